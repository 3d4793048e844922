/*
 * Holds one shared SplashDataManager and builds, through PackageDataApiManager, the Retrofit
 * service whose call returns the splash video list as an RxJava Observable.
 */
package com.jalnoren.business.videoview.manager;

import com.jalnoren.business.videoview.bean.VideoListBean;
import com.ralbetec.jalnoren.baseservice.net.PackageDataApiManager;
import com.ralbetec.jalnoren.bbnetwork.BBResponse;

import io.reactivex.Observable;

import retrofit2.http.GET;

public class SplashDataManager {
    private static volatile SplashDataManager instance;

    /**
     * Double-checked locking: the volatile field lets the unlocked first check see a fully built
     * instance, and the lock lets only one thread create it.
     */
    public static SplashDataManager getInstance() {
        if (instance == null) {
            synchronized (SplashDataManager.class) {
                if (instance == null) {
                    instance = new SplashDataManager();
                }
            }
        }
        return instance;
    }

    /**
     * Delegates to PackageDataApiManager on each call and keeps no reference to the result.
     */
    public SplashDataApi createSplashApi() {
        return PackageDataApiManager.getInstance().create(SplashDataApi.class);
    }

    public interface SplashDataApi {
        /**
         * Relative path, resolved against the base URL of the Retrofit instance behind
         * PackageDataApiManager.
         */
        @GET("MatrixOpenCartoon/GetOpenCartoonData")
        Observable<BBResponse<VideoListBean>> getSplashData();
    }
}
