/*
 * Declares one Retrofit POST call whose full URL and raw body come from the caller, emitting the
 * String response wrapped in an RxJava Observable.
 */
package com.ralbetec.jalnoren.pc.core.network;

import io.reactivex.Observable;

import okhttp3.RequestBody;

import org.jetbrains.annotations.NotNull;

import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Url;

public interface RequestService {

    @POST
    @NotNull
    Observable<Response<String>> postRequest(@Url @NotNull String url, @Body @NotNull RequestBody body);
}
