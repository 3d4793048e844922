package com.ralbetec.android.security;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Test stand-in for the app's native key library (bbc), which is not on this host. Every native
 * call of Core refuses, as a missing key does, and no key is made here: the exception is one that
 * the callers' error paths take, where the UnsatisfiedLinkError of the absent library counts as
 * fatal to Retrofit and OkHttp and ends the calling thread. Set for every test in
 * robolectric.properties, with ShadowSignatureVerify.
 */
@Implements(Core.class)
public class ShadowCore {

    static IllegalStateException refused() {
        return new IllegalStateException("the native key library is not on this host");
    }

    @Implementation
    protected static long NewSecurity() {
        throw refused();
    }

    @Implementation
    protected static void SecurityInitialize(long handle, byte[] serverMetaKey, byte[] keySha256) {
        throw refused();
    }

    @Implementation
    protected static byte[] SecurityDecrypt(long handle, byte[] data) {
        throw refused();
    }

    @Implementation
    protected static byte[] SecurityEncrypt(long handle, byte[] data) {
        throw refused();
    }

    @Implementation
    protected static byte[] Decrypt(byte[] data, byte[] key, byte[] keySha256) {
        throw refused();
    }

    @Implementation
    protected static byte[] DecryptByEmbededKey(byte[] data) {
        throw refused();
    }

    @Implementation
    protected static byte[] Encrypt(byte[] data, byte[] key, byte[] keySha256) {
        throw refused();
    }

    @Implementation
    protected static byte[] EncryptByEmbededKey(byte[] data) {
        throw refused();
    }

    @Implementation
    protected static String StringForMd5() {
        throw refused();
    }
}
