/*
 * Lazily creates a single ApiService through NetworkManager.create with double-checked locking.
 * The volatile field is read once without the lock, then checked again inside it, so only the
 * first thread to get the lock creates the service and every caller receives that same object.
 */
package com.jalnoren.utils.network;

import com.ralbetec.jalnoren.bbnetwork.NetworkManager;

/**
 * BBNetwork-ApiService 实例获取类
 */
public class NetworkApiProvider {
    private static volatile ApiService instance;

    public static ApiService getInstance() {

        if (instance == null) {
            synchronized (ApiService.class) {
                if (instance == null) {
                    instance = NetworkManager.create(ApiService.class);
                }
            }
        }

        return instance;
    }

}
