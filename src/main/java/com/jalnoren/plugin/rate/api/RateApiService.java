/*
 * Retrofit interface for the rate feedback call. It makes one form-encoded POST whose full address
 * is supplied on each call through @Url, and it sends every value as a string field.
 */
package com.jalnoren.plugin.rate.api;

import com.jalnoren.bean.BaseRespBean;

import io.reactivex.Observable;
import retrofit2.Response;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Url;

/**
 * Rate feedback API: posts the text a user wrote on the rate screen to the account server.
 * The parameters are in the order RateHelper.postFeedback passes them.
 */
public interface RateApiService {

    /**
     * Each String parameter becomes the form field named in its annotation, so swapping two
     * arguments sends them under the wrong names with no compile error. The Observable emits the
     * whole Response, so the caller sees the HTTP status as well as the body.
     */
    @FormUrlEncoded
    @POST
    Observable<Response<BaseRespBean<Object>>> postFeedback(@Url String url,
                                                       @Field("deviceId") String deviceId,
                                                       @Field("contract") String contract,
                                                       @Field("model") String model,
                                                       @Field("feedbackTags") String feedbackTags,
                                                       @Field("type") String type,
                                                       @Field("content") String content,
                                                       @Field("appName") String appName,
                                                       @Field("channelId") String channelId,
                                                       @Field("osVersion") String osVersion,
                                                       @Field("timestamp") String timestamp);
}
