/*
 * Wraps a GsonConverterFactory built from the given Gson and forwards request and response body
 * conversion to it, so Retrofit reads and writes the service's bodies with that Gson's settings.
 */
package com.ralbetec.jalnoren.wmrecommend.core.network.base;

import com.google.gson.Gson;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/** Retrofit's JSON converter for the recommend service, with the given Gson. */
public class GsonConverter extends Converter.Factory {

    /**
     * Built once in the constructor; every converter lookup is passed on to it, so the Gson given
     * there decides how types map to JSON.
     */
    private final GsonConverterFactory factory;

    public GsonConverter(Gson gson) {
        this.factory = GsonConverterFactory.create(gson);
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        return factory.responseBodyConverter(type, annotations, retrofit);
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations,
                                                          Annotation[] methodAnnotations, Retrofit retrofit) {
        return factory.requestBodyConverter(type, parameterAnnotations, methodAnnotations, retrofit);
    }
}
