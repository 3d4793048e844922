/*
 * Hashes text to an upper-case hex MD5 string and decrypts AES data that arrives Base64-encoded.
 * decryptBase64AES passes its input through base64Decode before the cipher sees it.
 */
package com.ralbetec.jalnoren.ad.core.internal.util;

import android.util.Base64;

import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class EncryptUtils {
    /** MD5 of the text (UTF-8) as upper-case hex; empty for null. */
    public static String encryptMD5ToString(String data) {
        if (data == null) {
            return "";
        }
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(data.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // %02X on a byte prints its unsigned value, so -1 becomes "FF". The 16 digest
                // bytes give 32 characters.
                sb.append(String.format("%02X", b));
            }
            return sb.toString();
        } catch (Exception e) {
            return "";
        }
    }

    public static byte[] base64Decode(byte[] input) {
        return Base64.decode(input, Base64.NO_WRAP);
    }

    /** Base64-decodes the data, then decrypts it with AES (transformation, key, and iv when not null). */
    public static byte[] decryptBase64AES(byte[] data, byte[] key, String transformation, byte[] iv) throws Exception {
        Cipher cipher = Cipher.getInstance(transformation);
        // The key must be 16, 24 or 32 bytes long, or init throws, and the exception reaches the
        // caller.
        SecretKeySpec keySpec = new SecretKeySpec(key, "AES");
        // With no iv the cipher is set up from the key alone, as for a mode without one.
        if (iv == null) {
            cipher.init(Cipher.DECRYPT_MODE, keySpec);
        } else {
            cipher.init(Cipher.DECRYPT_MODE, keySpec, new IvParameterSpec(iv));
        }
        // Bad Base64 or bad padding also throws out of this method rather than returning null.
        return cipher.doFinal(base64Decode(data));
    }
}
