/*
 * Turns text into the 32-character lower-case hex MD5 of its UTF-8 bytes; md5For32BitLowercase is
 * another name for the same call.
 */
package com.ralbetec.jalnoren.utils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/*
 * Use:MD5 摘要
 */
public class MD5Util {

    /** Lower-case hex MD5 of the text's UTF-8 bytes; "" for null. */
    public static String MD5Encode(String text) {
        if (text == null) {
            return "";
        }
        try {
            // If no MD5 provider is present, the catch below returns "", the same result as null
            // input.
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                // "%02x" keeps leading zeros and prints a negative byte unsigned: 10 gives "0a"
                // and -1 gives "ff", so 16 digest bytes always make 32 characters.
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            return "";
        }
    }

    public static String md5For32BitLowercase(String text) {
        return MD5Encode(text);
    }
}
