/*
 * Retrofit converter factory base that routes both of Retrofit's lookup hooks to abstract methods,
 * so a subclass writes only the creation logic for request bodies and response bodies.
 */
package com.ralbetec.jalnoren.network.converter;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

public abstract class BaseConverterFactory extends Converter.Factory {

    /**
     * Retrofit calls this for each body parameter type and gets the subclass result unchanged; by
     * Retrofit's contract, a null result lets the next registered factory try.
     */
    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type,
                                                          Annotation[] parameterAnnotations,
                                                          Annotation[] methodAnnotations, Retrofit retrofit) {

        return createRequestConverter(type, parameterAnnotations, methodAnnotations, retrofit);
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations,
                                                            Retrofit retrofit) {
        return createResponseConverter(type, annotations, retrofit);
    }

    /**
     * 提供子类实现
     */
    public abstract Converter<ResponseBody, ?> createResponseConverter(Type type, Annotation[] annotations, Retrofit retrofit);

    public abstract Converter<?, RequestBody> createRequestConverter(Type type, Annotation[] parameterAnnotations,
                                                                     Annotation[] methodAnnotations, Retrofit retrofit);
}
