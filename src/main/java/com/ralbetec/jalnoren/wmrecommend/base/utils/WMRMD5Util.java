/*
 * Hashes text to an MD5 hex string, or returns an empty string when hashing fails.
 */
package com.ralbetec.jalnoren.wmrecommend.base.utils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

public class WMRMD5Util {

    /** Lowercase hex MD5 of the UTF-8 bytes of the text. */
    public static String MD5Encode(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // b & 0xFF reads the byte as 0 to 255, so -1 prints as ff; %02x gives two digits
                // per byte, so the result is always 32 characters.
                sb.append(String.format("%02x", b & 0xFF));
            }
            return sb.toString();
        } catch (Exception e) {
            // Null text fails at getBytes and also ends here.
            return "";
        }
    }
}
