/*
 * A Retrofit converter factory that claims a call only when its method carries a @Headers value
 * equal to a marker built from the given class. For any other call it returns null, which makes
 * Retrofit try the next registered factory. Claimed calls get a Gson TypeAdapter for their
 * declared type, wrapped in the ad response or request converter.
 */
package com.ralbetec.jalnoren.ad.strategy.server.base;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.http.Headers;

/**
 * Converts the bodies (AES and JSON) of the calls signed by the given header class only, so other
 * services of the shared network registry keep their own converters.
 */
public class AdGsonConverterFactory extends Converter.Factory {
    private final Gson gson = new Gson();
    private final String headerMark;

    private AdGsonConverterFactory(Class<?> headerClass) {
        // For AdHeader this builds the same text as AdProtocol.AD_HEADER, which is how the ad
        // calls are recognised.
        this.headerMark = "dynamic-header:" + headerClass.getName();
    }

    public static AdGsonConverterFactory create(Class<?> headerClass) {
        return new AdGsonConverterFactory(headerClass);
    }

    private boolean isMine(Annotation[] annotations) {
        if (annotations != null) {
            for (Annotation annotation : annotations) {
                if (annotation instanceof Headers) {
                    for (String header : ((Headers) annotation).value()) {
                        // Spaces are stripped from the annotation value before comparing, so
                        // "dynamic-header: com.x.AdHeader" still matches; the marker itself is
                        // built without spaces.
                        if (headerMark.equals(header.replace(" ", ""))) {
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        if (!isMine(annotations)) {
            return null;
        }
        TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));
        return new AdGsonResponseBodyConverter<>(adapter);
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations,
                                                          Annotation[] methodAnnotations, Retrofit retrofit) {
        // Request bodies are judged by the method annotations because @Headers sits on the method,
        // not on the @Body parameter.
        if (!isMine(methodAnnotations)) {
            return null;
        }
        TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));
        return new AdGsonRequestBodyConverter<>(gson, adapter);
    }
}
