/*
 * Hashes bytes or a string with MD5 and returns the 16-byte digest as 32 uppercase hex characters;
 * if the platform lacks MD5, the exception is printed and an empty string is returned.
 */
package com.ralbetec.jalnoren.network.encrypt;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5Util {
    private static final char[] HEX_DIGITS = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};

    /**
     * md5 二进制
     */
    public static String md5Bytes(byte[] message) {
        String hexStr = "";
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            digest.update(message);
            byte[] bytes = digest.digest();

            hexStr = toHex(bytes);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return hexStr;
    }

    /**
     * md5 字符串
     */
    public static String md5String(String message) {
        String hexStr = "";
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            // getBytes() with no argument uses the platform default charset, so the same text can
            // hash differently where that default differs.
            digest.update(message.getBytes());
            byte[] bytes = digest.digest();

            hexStr = toHex(bytes);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return hexStr;
    }

    private static String toHex(byte[] bytes) {
        StringBuilder ret = new StringBuilder(bytes.length * 2);

        for (int i = 0; i < bytes.length; i++) {
            // The masks stop sign extension of negative bytes: byte 0xAB is -85, yet (b & 0xf0)
            // >>> 4 gives 10 ('A') and b & 0x0f gives 11 ('B').
            ret.append(HEX_DIGITS[(bytes[i] & 0xf0) >>> 4]);
            ret.append(HEX_DIGITS[bytes[i] & 0x0f]);
        }

        return ret.toString();
    }
}
