package com.jalnoren.utils.downloadutils;

import com.google.gson.JsonObject;
import com.ralbetec.jalnoren.baseservice.net.BBNetWorkHelper;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * Builds a JSON request body from parameters, and full urls on the account domain.
 */
public class ApiUrlBuilder {

    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    /** The url the engine last asked to try; only kept. */
    private static volatile String tryUrl;

    private final JsonObject params = new JsonObject();

    public static ApiUrlBuilder getInstance() {
        return new ApiUrlBuilder();
    }

    public static void setTryUrl(String url) {
        tryUrl = url;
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
