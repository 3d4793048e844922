/*
 * Makes every key read of SignatureVerify fail with the IOException from ShadowCore.refused(),
 * while the signature check returns false instead of throwing. The failures are checked
 * exceptions, so callers see a failed key read rather than a crash. Each call builds a new
 * exception, and the key names passed in are never read.
 */
package com.ralbetec.android.sign;

import android.content.Context;

import com.ralbetec.android.security.ShadowCore;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.IOException;

/**
 * Test stand-in for SignatureVerify's side of the native key library (see ShadowCore): the
 * signature check fails and every key read refuses.
 */
@Implements(SignatureVerify.class)
public class ShadowSignatureVerify {

    /**
     * Throws for any key, whatever value it is given.
     */
    @Implementation
    protected static String decode(String key) throws IOException {
        throw ShadowCore.refused();
    }

    @Implementation
    protected static boolean checkSignatureNative(Context context) {
        // The only method here that returns, so callers see a failed check and not an exception.
        return false;
    }

    @Implementation
    protected static String getSecretKey(Context context) throws IOException {
        throw ShadowCore.refused();
    }

    @Implementation
    protected static String getXXTeaKey(Context context) throws IOException {
        throw ShadowCore.refused();
    }

    @Implementation
    protected static String getADSecretKey(Context context) throws IOException {
        throw ShadowCore.refused();
    }

    @Implementation
    protected static String getADXXTeaKey(Context context) throws IOException {
        throw ShadowCore.refused();
    }

    /**
     * The custom key name is ignored, and the result is the same refusal as for the fixed keys.
     */
    @Implementation
    protected static String getCustomSecretKey(Context context, String secretKeyName) throws IOException {
        throw ShadowCore.refused();
    }

    @Implementation
    protected static String getCustomXXTeaKey(Context context, String xxTeaKeyName) throws IOException {
        throw ShadowCore.refused();
    }
}
