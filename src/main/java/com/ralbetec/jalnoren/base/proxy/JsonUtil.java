/*
 * Keeps one shared Gson for converting objects to and from JSON, and formats org.json text so it
 * is readable in logs.
 */
package com.ralbetec.jalnoren.base.proxy;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.Type;

/**
 * Gson 解析工具：写出时保留 null 字段。
 */
public class JsonUtil {

    /**
     * Built once and shared by every call; a Gson instance can be used from several threads.
     */
    private static final Gson GSON = new GsonBuilder().serializeNulls().create();

    private JsonUtil() {
    }

    public static String toJson(Object object) {
        return GSON.toJson(object);
    }

    public static <T> T fromJson(String json, Class<T> classOfT) {
        return GSON.fromJson(json, classOfT);
    }

    public static <T> T fromJson(String json, Type typeOfT) {
        return GSON.fromJson(json, typeOfT);
    }

    public static <T> T fromJson(JsonElement json, Type typeOfT) {
        return GSON.fromJson(json, typeOfT);
    }

    /**
     * Indents a JSONObject, or a String starting with "{" or "[", by 4 spaces and drops empty
     * lines. Other data gives "".
     */
    public static String getJsonFormatStringFromObject(Object data) {
        String msg = "";
        try {
            if (data instanceof JSONObject) {
                msg = ((JSONObject) data).toString(4);
            } else if (data instanceof String) {
                msg = (String) data;
                if (msg.startsWith("{")) {
                    msg = new JSONObject(msg).toString(4);
                } else if (msg.startsWith("[")) {
                    msg = new JSONArray(msg).toString(4);
                }
            }
        } catch (JSONException e) {
            // 非法 JSON 原样返回
        }
        // After a JSONException a String keeps its raw text, because msg was set before parsing; a
        // JSONObject that fails leaves "".
        if (TextUtils.isEmpty(msg)) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        // The "\/" escapes that org.json writes become "/", and each kept line ends in "\n":
        // {"a":1} gives "{\n    \"a\": 1\n}\n".
        for (String line : msg.replace("\\/", "/").split("\n")) {
            if (!line.isEmpty()) {
                sb.append(line).append("\n");
            }
        }
        return sb.toString();
    }
}
