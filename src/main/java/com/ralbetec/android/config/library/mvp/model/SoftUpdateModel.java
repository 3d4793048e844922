/*
 * Builds a Retrofit service from the default client for each model instance and issues one GET to
 * the full URL passed in, sending the ConfigXXTeaHeader header; the response body is parsed into
 * SoftUpdateData.
 */
package com.ralbetec.android.config.library.mvp.model;

import com.ralbetec.jalnoren.network.BaseResponse;
import com.ralbetec.jalnoren.network.ClientRegistry;

import io.reactivex.Observable;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Url;

import static com.ralbetec.android.config.library.head.ConfigXXTeaHeader.CONFIG_XXTEA_HEAD_STR;

/**
 * Asks the update URL of a dialog button for the package to download.
 */
public class SoftUpdateModel {

    /**
     * Created with the instance, so each new SoftUpdateModel calls create on the default client
     * again.
     */
    private final SoftUpdateApi api = ClientRegistry.getDefault().create(SoftUpdateApi.class);

    /**
     * The URL is used whole, not joined to a base path.
     */
    public Observable<BaseResponse<SoftUpdateData>> requestSoftUpdate(String url) {
        return api.requestSoftUpdate(url);
    }

    interface SoftUpdateApi {
        @Headers({CONFIG_XXTEA_HEAD_STR})
        @GET
        Observable<BaseResponse<SoftUpdateData>> requestSoftUpdate(@Url String url);
    }

    /** Where to download the update, and for which channel. */
    public static class SoftUpdateData {
        private String downLoUrl;
        private String channelCode;

        public String getDownLoUrl() {
            return downLoUrl;
        }

        public String getChannelCode() {
            return channelCode;
        }
    }
}
