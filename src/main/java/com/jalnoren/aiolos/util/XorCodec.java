/*
 * Masks strings reversibly. encodeString XORs each char with a fixed constant and adds the "::::"
 * prefix; decodeString strips the prefix and applies the same XOR, so decoding an encoded string
 * restores it. Also holds a time-window check and an init flag lookup.
 */
package com.jalnoren.aiolos.util;

import android.text.TextUtils;

import com.jalnoren.aiolos.session.ConfigManager2;

/**
 * 描述：xor 异或 加解密
 */
public class XorCodec {

    public static boolean isWithinWeekWindow(long t) {
        long now = TimeWindow.getInstance().getCurrentTime();
        long future = TimeWindow.getInstance().getMaxTime();
        // 604800000 ms is seven days: the result is true when t is later than seven days before
        // now and earlier than the TimeWindow maximum.
        return now - 604800000 < t && t < future;
    }

    public static String encodeString(String s) {
        try {
            if (TextUtils.isEmpty(s)) return s;
            // Prefixed input is returned as is, so encoding twice equals encoding once.
            if (s.startsWith("::::")) return s;
            char[] chars = s.toCharArray();
            for (int i = 0; i < chars.length; i++) {
                chars[i] = (char) (chars[i] ^ 0x99);
            }
            return "::::" + String.valueOf(chars);
        }
        catch (Throwable e) {
            e.printStackTrace();
        }
        return s;
    }

    public static String decodeString(String e) {
        try {
            if (TextUtils.isEmpty(e)) return e;
            // Input without the prefix passes through unchanged.
            if (!e.startsWith("::::")) return e;
            char[] chars = e.replaceFirst("::::", "").toCharArray();
            for (int i = 0; i < chars.length; i++) {
                chars[i] = (char) (chars[i] ^ 0x99);
            }
            return String.valueOf(chars);
        }
        catch (Throwable ee) {
            ee.printStackTrace();
        }
        return e;
    }

    public static boolean isInitEnabled() {
        return ConfigManager2.getConfig().isEnableToInit();
    }

}
