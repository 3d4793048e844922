package com.jalnoren.utils.downloadutils;

import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.ralbetec.jalnoren.base.proxy.JsonUtil;
import com.ralbetec.jalnoren.baseservice.net.BBNetWorkHelper;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * Builds a JSON request body from parameters, and full urls on the account domain.
 */
public class ApiUrlBuilder {

    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    /** The headers (a JSON object) the engine passed with the request it asks for now. */
    private static volatile Map<String, String> tryHeaders = new HashMap<>();

    private final JsonObject params = new JsonObject();

    public static ApiUrlBuilder getInstance() {
        return new ApiUrlBuilder();
    }

    public static void setTryUrl(String headers) {
        Map<String, String> map = null;
        try {
            map = JsonUtil.fromJson(headers, new TypeToken<Map<String, String>>() {
            }.getType());
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        tryHeaders = map == null ? new HashMap<>() : map;
    }

    /** The headers of the request the engine asks for now; empty when it passed none. */
    public static Map<String, String> getTryHeaders() {
        return tryHeaders;
    }

    public static String getAccountUrl(String path) {
        return BBNetWorkHelper.getAccountUrl(path);
    }

    public ApiUrlBuilder param(String key, String value) {
        params.addProperty(key, value);
        return this;
    }

    public RequestBody build() {
        return RequestBody.create(JSON, params.toString());
    }
}
