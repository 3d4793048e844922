/*
 * Decides, per Retrofit method, whether Gson-based conversion handles its bodies, judging from the
 * method's @Headers entries. With no dynamic-header entry, or with one naming either business
 * header class, request bodies go through the JSON converter or Gson and responses through Gson.
 * Otherwise both factory methods return null, which makes Retrofit ask the next registered
 * converter factory.
 */
package com.ralbetec.jalnoren.bbnetwork.factory;

import com.ralbetec.jalnoren.bbnetwork.common.NetworkHeaderNames;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Headers;

/**
 * 根据请求头决定是否提供转换器。
 * 仅当方法未声明 dynamic-header，或 dynamic-header 指向以下 XXTea 业务头时生效：
 * - com.ralbetec.jalnoren.bbnetwork.header.AppBusinessXXTeaHeader
 * - com.ralbetec.jalnoren.android.header.BusinessXXTeaHeader
 */
public class XXTeaConverterFactory extends Converter.Factory {
    /**
     * Built once in the constructor and used for every delegated request and response converter.
     */
    private final GsonConverterFactory gsonFactory;

    private XXTeaConverterFactory() {
        gsonFactory = GsonConverterFactory.create();
    }

    public static XXTeaConverterFactory create() {
        return new XXTeaConverterFactory();
    }

    /**
     * 检查Headers注解是否表明应该使用XXTea转换器
     *
     * @param annotations 方法的注解列表
     * @return 任一 dynamic-header 指向 XXTea 业务头，或没有 dynamic-header 时返回true
     */
    public static boolean shouldUseXXTea(Annotation[] annotations) {
        // Becomes true once any dynamic-header entry is seen; a matching entry returns true before
        // this matters.
        boolean hasDynamicHeader = false;
        for (Annotation annotation : annotations) {
            if (annotation instanceof Headers) {
                String[] headers = ((Headers) annotation).value();
                for (String header : headers) {
                    // The test runs on the whole annotation string, such as "dynamic-header:
                    // com.x.Y", so the class name only has to occur somewhere in it.
                    if (header.startsWith("dynamic-header")) {
                        if (header.contains(NetworkHeaderNames.appHeaderClassName)
                                || header.contains(NetworkHeaderNames.businessHeaderClassName)) {
                            return true;
                        }
                        hasDynamicHeader = true;
                    }
                }
            }
        }
        // Examples: no @Headers gives true; only "dynamic-header: com.other.Header" gives false;
        // an unrelated entry such as "Cache-Control: no-cache" alone gives true.
        return !hasDynamicHeader;
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(
            Type type,
            Annotation[] parameterAnnotations,
            Annotation[] methodAnnotations,
            Retrofit retrofit) {
        if (shouldUseXXTea(methodAnnotations)) {
            // Exact class match only, so subclasses of JSONObject or JSONArray fall through to
            // Gson.
            if (type == JSONObject.class || type == JSONArray.class) {
                return new JsonRequestBodyConverter<>();
            }
            return gsonFactory.requestBodyConverter(type, parameterAnnotations, methodAnnotations, retrofit);
        } else {
            return null;
        }
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(
            Type type,
            Annotation[] annotations,
            Retrofit retrofit) {
        if (shouldUseXXTea(annotations)) {
            return gsonFactory.responseBodyConverter(type, annotations, retrofit);
        } else {
            return null;
        }
    }
}
