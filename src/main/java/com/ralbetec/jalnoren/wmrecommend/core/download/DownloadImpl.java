/*
 * Holds the one download component; init ignores its config and creates HttpClientHolder.instance
 * at most once per process, without setting the holder's client.
 */
package com.ralbetec.jalnoren.wmrecommend.core.download;

import com.ralbetec.jalnoren.wmrecommend.core.bean.WMRConfig;
import com.ralbetec.jalnoren.wmrecommend.core.interfaces.IBaseWeMediaRecommend;

/** Makes the material and APK downloads possible: ApkDownloader downloads nothing before init. */
public final class DownloadImpl implements IBaseWeMediaRecommend {

    private static final DownloadImpl INSTANCE = new DownloadImpl();

    public static DownloadImpl getInstance() {
        return INSTANCE;
    }

    @Override
    public void init(WMRConfig config) {
        // Locking on the holder class stops two concurrent init calls from each creating a holder,
        // and any later call finds the instance set and does nothing.
        synchronized (HttpClientHolder.class) {
            if (HttpClientHolder.instance == null) {
                HttpClientHolder.instance = new HttpClientHolder();
            }
        }
    }
}
