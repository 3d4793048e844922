package com.ralbetec.jalnoren.agreement.core.api;

import com.ralbetec.jalnoren.agreement.core.bean.ApiResponse;
import com.ralbetec.jalnoren.agreement.core.bean.ProtocolInfo;

import io.reactivex.b0;

import okhttp3.ResponseBody;

import org.jetbrains.annotations.NotNull;

import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Url;

public interface AgreementApi {

    @GET @NotNull b0<ResponseBody> getHtmlContent(@Url @NotNull String url);

    /**
     * POST with no body; the whole request is carried by url.
     */
    @POST @NotNull b0<ApiResponse<ProtocolInfo>> getProtocolUpdate(@Url @NotNull String url);
}
