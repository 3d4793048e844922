/*
 * OkHttp interceptor that routes only Retrofit calls whose service method carries
 * @ManagedRequestAnnotation through InterfaceCache. It adds cache headers to the outgoing request
 * and hands the network response to InterfaceCache, which returns the response given to the
 * caller. Every other request passes through unchanged.
 */
package com.ralbetec.jalnoren.bbnetwork.interceptor;

import androidx.annotation.NonNull;

import com.ralbetec.jalnoren.bbnetwork.annotation.ManagedRequestAnnotation;
import com.ralbetec.jalnoren.bbnetwork.manager.InterfaceCache;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Method;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import retrofit2.Invocation;

/**
 * 拦截被 @ManagedRequestAnnotation 注解的请求
 *
 * 仅处理被 @ManagedRequestAnnotation 注解的 API 方法，
 * 其他所有请求直接透传
 */
public class AnnotatedRequestInterceptor implements Interceptor {

    @NonNull
    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();

        // 获取 Invocation 以检查方法注解
        Invocation invocation = request.tag(Invocation.class);
        // Retrofit attaches an Invocation tag to the requests it creates, so requests built
        // directly on OkHttp have none and are passed on unchanged.
        if (invocation == null) {
            return chain.proceed(request);
        }

        Method method = invocation.method();
        // getAnnotations() only sees annotations kept at runtime, so the marker must have runtime
        // retention to be found.
        Annotation[] annotations = method.getAnnotations();
        boolean isAnnotated = false;
        for (Annotation annotation: annotations){
            if (annotation instanceof ManagedRequestAnnotation){
                isAnnotated = true;
                break;
            }
        }

        // 未注解的方法：直接透传，不做任何处理
        if (!isAnnotated) {
            return chain.proceed(request);
        }

        // 已注解的方法：使用 InterfaceCache 处理请求与响应
        Request requestWithCacheHeaders = InterfaceCache.getInstance().attachCacheHeader(request);
        // The request that proceeds is the one with cache headers, so later interceptors and the
        // server see them.
        Response response = chain.proceed(requestWithCacheHeaders);
        // Whatever InterfaceCache returns replaces the network response for the caller.
        return InterfaceCache.getInstance().applyCachedResponse(response);
    }
}
