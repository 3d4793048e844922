/*
 * Converts strings to and from no-wrap Base64 of their UTF-8 bytes, passing null through as null.
 */
package com.jalnoren.aiolos.codec;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

/**
 * 描述：请求数据编解码（UTF-8 + Base64）
 */
public class DataCodec {

    public static String encode(String data) {
        if (data == null) {
            return null;
        }
        return Base64.encodeToString(data.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }

    public static String decode(String data) {
        if (data == null) {
            return null;
        }
        // Malformed Base64 input makes Base64.decode throw IllegalArgumentException.
        return new String(Base64.decode(data, Base64.NO_WRAP), StandardCharsets.UTF_8);
    }
}
