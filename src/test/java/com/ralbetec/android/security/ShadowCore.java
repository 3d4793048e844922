package com.ralbetec.android.security;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.IOException;

/**
 * Test stand-in for the app's native key library (bbc), which is not on this host. Every native
 * call of Core refuses, as a missing key does, and no key is made here. The refusal is an
 * IOException, so a request that needs the key fails as a request: the UnsatisfiedLinkError of the
 * absent library counts as fatal to Retrofit and OkHttp, and OkHttp cancels a call whose
 * interceptor throws an unchecked exception without telling Retrofit's callers. Set for every
 * test in robolectric.properties, with ShadowSignatureVerify.
 */
@Implements(Core.class)
public class ShadowCore {

    public static IOException refused() {
        return new IOException("the native key library is not on this host");
    }

    @Implementation
    protected static long NewSecurity() throws IOException {
        throw refused();
    }

    @Implementation
    protected static void SecurityInitialize(long handle, byte[] serverMetaKey, byte[] keySha256) throws IOException {
        throw refused();
    }

    @Implementation
    protected static byte[] SecurityDecrypt(long handle, byte[] data) throws IOException {
        throw refused();
    }

    @Implementation
    protected static byte[] SecurityEncrypt(long handle, byte[] data) throws IOException {
        throw refused();
    }

    @Implementation
    protected static byte[] Decrypt(byte[] data, byte[] key, byte[] keySha256) throws IOException {
        throw refused();
    }

    @Implementation
    protected static byte[] DecryptByEmbededKey(byte[] data) throws IOException {
        throw refused();
    }

    @Implementation
    protected static byte[] Encrypt(byte[] data, byte[] key, byte[] keySha256) throws IOException {
        throw refused();
    }

    @Implementation
    protected static byte[] EncryptByEmbededKey(byte[] data) throws IOException {
        throw refused();
    }

    @Implementation
    protected static String StringForMd5() throws IOException {
        throw refused();
    }
}
