package com.ralbetec.android.sign;

import android.content.Context;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Test stand-in for SignatureVerify's side of the native key library (see ShadowCore): the
 * signature check fails and every key read refuses.
 */
@Implements(SignatureVerify.class)
public class ShadowSignatureVerify {

    private static IllegalStateException refused() {
        return new IllegalStateException("the native key library is not on this host");
    }

    @Implementation
    protected static String decode(String key) {
        throw refused();
    }

    @Implementation
    protected static boolean checkSignatureNative(Context context) {
        return false;
    }

    @Implementation
    protected static String getSecretKey(Context context) {
        throw refused();
    }

    @Implementation
    protected static String getXXTeaKey(Context context) {
        throw refused();
    }

    @Implementation
    protected static String getADSecretKey(Context context) {
        throw refused();
    }

    @Implementation
    protected static String getADXXTeaKey(Context context) {
        throw refused();
    }

    @Implementation
    protected static String getCustomSecretKey(Context context, String secretKeyName) {
        throw refused();
    }

    @Implementation
    protected static String getCustomXXTeaKey(Context context, String xxTeaKeyName) {
        throw refused();
    }
}
