/*
 * Listener passed to NetworkManager.init: onInitSuccess must be implemented, while getCertificates
 * returns null and onInitError does nothing unless overridden.
 */
package com.ralbetec.jalnoren.bbnetwork;

import androidx.annotation.NonNull;

import java.io.InputStream;
import java.util.Map;

public abstract class InitCallback {

    /**
     * 初始化成功回调
     *
     * @param params
     */
    public abstract void onInitSuccess(Map<String, String> params);

    /**
     * @return
     */
    public InputStream[] getCertificates() {
        return null;
    }

    public void onInitError(@NonNull String msg, @NonNull Throwable error) {

    }
}
