/*
 * Retrofit service whose two endpoints take their full address per call through @Url: a GET that
 * returns the raw HTML body, and a bodyless POST that returns protocol update info wrapped in
 * ApiResponse, both as RxJava Observables.
 */
package com.ralbetec.jalnoren.agreement.core.api;

import com.ralbetec.jalnoren.agreement.core.bean.ApiResponse;
import com.ralbetec.jalnoren.agreement.core.bean.ProtocolInfoBean;

import io.reactivex.Observable;

import okhttp3.ResponseBody;

import org.jetbrains.annotations.NotNull;

import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Url;

public interface AgreementApi {

    @GET @NotNull Observable<ResponseBody> getHtmlContent(@Url @NotNull String url);

    @POST @NotNull Observable<ApiResponse<ProtocolInfoBean>> getProtocolUpdate(@Url @NotNull String url);
}
