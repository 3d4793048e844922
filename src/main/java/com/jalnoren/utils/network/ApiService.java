package com.jalnoren.utils.network;

import java.util.Map;

import io.reactivex.Observable;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

/**
 * Plain requests to full urls, for the engine's own HTTP calls (HttpRequestUtil), with the headers
 * the engine passed.
 */
public interface ApiService {

    @GET
    Observable<Response<ResponseBody>> getRequest(@Url String url, @HeaderMap Map<String, String> headers);

    @GET
    Observable<Response<ResponseBody>> getRequest(@Url String url, @QueryMap Map<String, String> params,
                                                  @HeaderMap Map<String, String> headers);

    @POST
    Observable<Response<ResponseBody>> postRequest(@Url String url, @Body RequestBody body,
                                                   @HeaderMap Map<String, String> headers);

    /** The form fields and files go in the multipart body; params go in the query. */
    @POST
    Observable<Response<ResponseBody>> uploadFile(@Url String url, @QueryMap Map<String, String> params,
                                                  @Body MultipartBody body);
}
