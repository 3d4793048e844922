/*
 * Lazily builds one shared RateApiService through NetworkManager. Double-checked locking on the
 * volatile field means concurrent first calls create it only once.
 */
package com.jalnoren.plugin.rate.api;

import com.ralbetec.jalnoren.bbnetwork.NetworkManager;

/**
 * 评价 Api 管理类
 */
public class RateApi {

    private static volatile RateApiService instance;

    public static RateApiService getApi() {
        if (null == instance) {
            synchronized (RateApiService.class) {
                if (instance == null) {
                    instance = NetworkManager.create(RateApiService.class);
                }
            }
        }
        return instance;
    }
}
