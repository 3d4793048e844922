/*
 * resolveEncryptType ignores its provider argument and returns the encrypt type of the default
 * ClientRegistry.
 */
package com.ralbetec.jalnoren.network;

public final class EncryptHelper {
    public static com.ralbetec.jalnoren.network.encrypt.EncryptType resolveEncryptType(HeaderProvider provider) {
        return ClientRegistry.getDefault().getEncryptType();
    }
}
