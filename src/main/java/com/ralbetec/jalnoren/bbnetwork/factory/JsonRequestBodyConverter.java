/*
 * Turns a request argument into a JSON request body by sending its toString() text. The XXTea
 * converter factory hands it out only for JSONObject and JSONArray arguments, whose toString() is
 * compact JSON.
 */
package com.ralbetec.jalnoren.bbnetwork.factory;

import androidx.annotation.NonNull;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Converter;

final class JsonRequestBodyConverter<T> implements Converter<T, RequestBody> {
    /**
     * Declares the UTF-8 charset so that RequestBody.create encodes the text as UTF-8.
     */
    private static final MediaType jsonMediaType = MediaType.parse("application/json; charset=UTF-8");

    JsonRequestBodyConverter() {
    }

    @NonNull
    @Override
    public RequestBody convert(@NonNull T input) {
        return RequestBody.create(jsonMediaType, input.toString());
    }
}
