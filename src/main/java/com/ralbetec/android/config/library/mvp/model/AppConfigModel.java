package com.ralbetec.android.config.library.mvp.model;

import com.ralbetec.android.config.library.bean.ServerData;
import com.ralbetec.android.config.library.head.ConfigNestedProjuctXXTeaHeader;
import com.ralbetec.android.config.library.head.ConfigXXTeaHeader;
import com.ralbetec.jalnoren.network.BaseResponse;
import com.ralbetec.jalnoren.network.ClientRegistry;
import com.ralbetec.jalnoren.network.NetworkConfig;

import java.util.Map;

import io.reactivex.Observable;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

/**
 * Requests to the config server below the base URL given to initSimple/initPackageInfo. Global
 * requests carry ConfigXXTeaHeader, nested product requests ConfigNestedProjuctXXTeaHeader (which
 * takes the product from the EnginePackageInfo parameter).
 */
public class AppConfigModel {

    static final String PATH_CONFIG = "Config/GetConfig";
    static final String PATH_CONFIG_PAGE = "Config/GetConfigV2";
    static final String PATH_STAT = "Config/Stat";

    private final ConfigApi api;

    public AppConfigModel() {
        this(ClientRegistry.getDefault());
    }

    public AppConfigModel(NetworkConfig network) {
        api = network.create(ConfigApi.class);
    }

    /** All configs of the product, with the caller's parameter (old interface). */
    public Observable<BaseResponse<ServerData>> getConfig(String baseUrl, String param) {
        return api.getConfig(baseUrl + PATH_CONFIG, param);
    }

    /** The configs of one key (all when key is empty), limited to the keys in tags. */
    public Observable<BaseResponse<ServerData>> getConfigPageData(String baseUrl, String key, String tags) {
        return api.getConfigPageData(baseUrl + PATH_CONFIG_PAGE, key, tags);
    }

    /** As getConfigPageData, for the nested product described by engineJson. */
    public Observable<BaseResponse<ServerData>> getConfigPageDataWithEngine(String baseUrl, String key, String tags, String engineJson) {
        return api.getConfigPageDataWithEngine(baseUrl + PATH_CONFIG_PAGE, key, tags, engineJson);
    }

    /** A stat report of config use. */
    public Observable<BaseResponse<Object>> report(String baseUrl, Map<String, String> params) {
        return api.report(baseUrl + PATH_STAT, params);
    }

    interface ConfigApi {
        @Headers({ConfigXXTeaHeader.CONFIG_XXTEA_HEAD_STR})
        @GET
        Observable<BaseResponse<ServerData>> getConfig(@Url String url, @Query("CustomParam") String param);

        @Headers({ConfigXXTeaHeader.CONFIG_XXTEA_HEAD_STR})
        @GET
        Observable<BaseResponse<ServerData>> getConfigPageData(@Url String url, @Query("ConfigKey") String key,
                                                               @Query("ConfigKeyList") String tags);

        @Headers({ConfigNestedProjuctXXTeaHeader.CONFIG_XXTEA_HEAD_STR})
        @GET
        Observable<BaseResponse<ServerData>> getConfigPageDataWithEngine(@Url String url, @Query("ConfigKey") String key,
                                                                         @Query("ConfigKeyList") String tags,
                                                                         @Query(ConfigNestedProjuctXXTeaHeader.QUERY_ENGINE_PACKAGE_INFO) String engineJson);

        @Headers({ConfigXXTeaHeader.CONFIG_XXTEA_HEAD_STR})
        @GET
        Observable<BaseResponse<Object>> report(@Url String url, @QueryMap Map<String, String> params);
    }
}
