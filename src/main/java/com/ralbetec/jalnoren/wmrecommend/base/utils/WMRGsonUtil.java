/*
 * Shares one Gson for the SDK's JSON, and its fromJson methods turn any parse failure into null.
 */
package com.ralbetec.jalnoren.wmrecommend.base.utils;

import com.google.gson.Gson;

import java.lang.reflect.Type;

public class WMRGsonUtil {

    /**
     * Gson is thread-safe, so this one instance serves every caller.
     */
    private static final Gson gson = new Gson();

    public static Gson getGson() {
        return gson;
    }

    public static String toJson(Object object) {
        return gson.toJson(object);
    }

    /** Parses the JSON, or returns null when it is empty or malformed. */
    public static <T> T fromJson(String json, Class<T> clazz) {
        try {
            return gson.fromJson(json, clazz);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Used for generic targets such as a List of beans; failures give null in the same way.
     */
    public static <T> T fromJson(String json, Type type) {
        try {
            return gson.fromJson(json, type);
        } catch (Exception e) {
            return null;
        }
    }
}
