/*
 * Issues GET, JSON POST and multipart upload requests through the ApiService from
 * NetworkApiProvider for callers in other platforms. requestGet and postJson first store tryUrl in
 * ApiUrlBuilder and then read the request headers back from it in the same call; uploadMultipart
 * sends no such headers. Every request is subscribed on the io scheduler, and the
 * PlatformRequestObserver receives its results on the Android main thread.
 */
package com.jalnoren.utils;

import android.text.TextUtils;

import com.jalnoren.utils.downloadutils.ApiUrlBuilder;
import com.jalnoren.utils.network.ApiService;
import com.jalnoren.utils.network.NetworkApiProvider;
import com.jalnoren.utils.network.PlatformRequestObserver;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.json.JSONObject;

/**
 * 描述：提供给其他平台调用http请求工具类
 */
public class HttpRequestUtil {
    /**
     * 执行get请求
     *
     * @param url      请求地址
     * @param param    请求参数
     * @param observer 请求订阅者
     */
    public static void requestGet(String url, Map<String, String> param, String tryUrl, PlatformRequestObserver observer) {
        // The try URL is stored before the request is built; the headers for this request are then
        // read from ApiUrlBuilder.
        ApiUrlBuilder.setTryUrl(tryUrl);
        ApiService apiService = NetworkApiProvider.getInstance();
        // 无参数时使用无参数的get
        (param == null ? apiService.getRequest(url, ApiUrlBuilder.getTryHeaders())
                : apiService.getRequest(url, param, ApiUrlBuilder.getTryHeaders()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * 执行post请求，post对应的请求体为json格式
     *
     * @param url      请求地址
     * @param json     数据
     * @param observer 请求订阅者
     */
    public static void postJson(String url, String tryUrl, String json, PlatformRequestObserver observer) {
        ApiUrlBuilder.setTryUrl(tryUrl);
        // json is sent as given, without any check that it parses.
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), json);
        ApiService apiService = NetworkApiProvider.getInstance();
        apiService.postRequest(url, body, ApiUrlBuilder.getTryHeaders())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * 上传文件
     * @param url url地址
     * @param param 参数(json)
     * @param fileParams 表单字段，值为File时按文件上传
     * @param fileType 文件类型
     * @param observer 请求订阅者
     */
    public static void uploadMultipart(String url, String param, JSONObject fileParams, String fileType, PlatformRequestObserver observer) {
        // Any exception before subscribe is printed and passed to the observer's onError.
        try {
            // A null fileType makes the switch throw. The outer catch reports it to the observer
            // and no request is sent.
            String mimeType = mimeTypeOf(fileType);
            // 创建Builder
            MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
            // 获取参数keyString,value 的Map
            Map<String, String> parameterMap = new HashMap<>();
            // A null or empty param leaves parameterMap empty; text that isn't a JSON object of
            // strings also ends as an empty map.
            if (!TextUtils.isEmpty(param)) {
                try {
                    Gson gson = new Gson();
                    Type entityType = new TypeToken<Map<String, String>>() {
                    }.getType();
                    parameterMap = gson.fromJson(param, entityType);
                } catch (Exception e) {
                    parameterMap = new HashMap<>();
                }
                // Gson returns null for the input "null", which would otherwise pass a null map to
                // uploadFile.
                if (parameterMap == null) {
                    parameterMap = new HashMap<>();
                }
            }
            if (fileParams != null) {
                Iterator<String> iterator = fileParams.keys();
                while (iterator.hasNext()) {
                    String key = iterator.next();
                    Object value = fileParams.get(key);
                    // File values become file parts named after the file and typed with mimeType;
                    // any other value is sent as text via toString, so 3 becomes "3".
                    if (value instanceof File) {
                        File fileObj = (File) value;
                        // 封装形成RequestBody
                        RequestBody requestBody = RequestBody.create(MediaType.parse(mimeType), fileObj);
                        builder.addFormDataPart(key, fileObj.getName(), requestBody);
                    } else {
                        builder.addFormDataPart(key, value.toString());
                    }
                }
            }
            ApiService apiService = NetworkApiProvider.getInstance();
            // parameterMap is passed to uploadFile separately from the multipart body built from
            // fileParams.
            apiService.uploadFile(url, parameterMap, builder.build())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(observer);
        } catch (Exception e) {
            e.printStackTrace();
            // Errors raised after subscribe reach the observer through RxJava instead of this
            // catch.
            observer.onError(e);
        }
    }


    /**
     * Only "png" maps to image/png; any other value, for example "jpg", gives
     * application/octet-stream.
     */
    private static String mimeTypeOf(String type) {
        switch (type) {
            case "png":
                return MimeType.png;
            default:
                return MimeType.octetStream;
        }
    }

    /**
     * An inner class holding only compile-time constants, read as HttpRequestUtil.MimeType.png
     * without an instance.
     */
    public class MimeType {
        public final static String png = "image/png";
        public final static String jpeg = "image/jpeg";
        public final static String wav = "audio/x-wav";
        public final static String octetStream = "application/octet-stream";
    }
}
