/*
 * Declares the Retrofit calls of the ad module, each given its full address per call through @Url
 * rather than a shared base path. The three POST calls carry the AD_HEADER marker, which
 * AdGsonConverterFactory looks for to take over their body conversion. reportAd has no marker and
 * expects its body as a String.
 */
package com.ralbetec.jalnoren.ad.strategy.server;

import com.ralbetec.jalnoren.ad.core.bean.AdPlacementResponse;
import com.ralbetec.jalnoren.ad.core.bean.BaseResponseBean;
import com.ralbetec.jalnoren.ad.core.internal.strategy.bean.AdStatBean;
import com.ralbetec.jalnoren.ad.strategy.error.bean.CrashDataReport;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Url;

/**
 * The ad servers: placement config, stats and crash uploads (signed by AdHeader, bodies in AES through
 * AdGsonConverterFactory), and tracking pings.
 */
public interface AdProtocol {
    /**
     * Must equal "dynamic-header:" plus the full name of the class given to
     * AdGsonConverterFactory.create, spaces aside, or isMine will not claim these calls and
     * another converter handles their bodies.
     */
    String AD_HEADER = "dynamic-header:com.ralbetec.jalnoren.ad.strategy.server.base.AdHeader";

    @POST
    @Headers(AD_HEADER)
    Call<AdPlacementResponse> getPlaces(@Url String url, @Body Map<String, String> params);

    @GET
    Call<String> reportAd(@Url String url);

    @POST
    @Headers(AD_HEADER)
    Call<BaseResponseBean> postStats(@Url String url, @Header("IsBase64") String isBase64, @Body AdStatBean adStatBean);

    @POST
    @Headers(AD_HEADER)
    Call<BaseResponseBean> postCrashRecord(@Url String url, @Header("IsBase64") String isBase64, @Body CrashDataReport report);
}
