/*
 * Builds a Retrofit service over a shared OkHttp builder and exposes one call. That call issues a
 * GET to a given report address and returns the body as a string Observable.
 */
package com.ralbetec.jalnoren.ad.apibase.net;

import com.ralbetec.jalnoren.network.ClientRegistry;

import io.reactivex.Observable;

import okhttp3.OkHttpClient;
import okhttp3.OkHttpClientByCloned;

import retrofit2.http.GET;
import retrofit2.http.Url;

public class ApiBaseModel {

    private ApiBaseService ownAdModelService;

    public ApiBaseModel() {
        new OkHttpClientByCloned();
        OkHttpClient.Builder builder = OkHttpClientByCloned.getBuilder();
        // Falls back to a default builder when no shared builder is available.
        if (builder == null) {
            builder = new OkHttpClient.Builder();
        }
        try {
            ownAdModelService = ClientRegistry.getDefault().createServiceWithClient(ApiBaseService.class, builder.build());
        } catch (IllegalStateException e) {
            // 未设置基础地址时先设置再创建
            ClientRegistry.getDefault().setBaseUrl("http://api.example");
            // The retry is not guarded, so a second failure propagates out of the constructor.
            ownAdModelService = ClientRegistry.getDefault().createServiceWithClient(ApiBaseService.class, builder.build());
            e.printStackTrace();
        }
    }

    public interface ApiBaseService {
        @GET
        Observable<String> reportAd(@Url String url);
    }

    public Observable<String> reportAd(String url) {
        return ownAdModelService.reportAd(url);
    }
}
