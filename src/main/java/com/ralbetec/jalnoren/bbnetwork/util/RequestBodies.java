/*
 * Builds OkHttp request bodies with the application/json UTF-8 media type, either by serializing
 * any object through GsonUtils or from a key-value map collected by JsonBodyBuilder.
 */
package com.ralbetec.jalnoren.bbnetwork.util;

import com.google.gson.Gson;
import com.ralbetec.android.util.GsonUtils;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * post请求包体生成
 */
public class RequestBodies {

    public static RequestBody toJsonBody(Object object) {
        String jsonParams = GsonUtils.toJson(object);
        return createJsonBody(jsonParams);
    }

    public static JsonBodyBuilder builder() {
        return new JsonBodyBuilder();
    }

    public static RequestBody createJsonBody(String jsonParams) {
        return RequestBody.create(MediaType.parse("application/json;charset=utf-8"), jsonParams);
    }

    public static class JsonBodyBuilder {
        /**
         * A HashMap, so putting a key again replaces its value; getParams returns this live map
         * rather than a copy.
         */
        Map<String, Object> params = new HashMap<>();

        public RequestBody toRequestBody() {
            // Serializes the map as it is at call time, so each call reflects every put made so
            // far.
            String json = new Gson().toJson(params);
            return createJsonBody(json);
        }

        public JsonBodyBuilder put(String key, Object value) {
            params.put(key, value);
            return this;
        }

        public Map<String, Object> getParams() {
            return params;
        }
    }
}
