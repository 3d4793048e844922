/*
 * Contract for a download ad: check whether it has loaded, show its view, and close it. DEFAULT is
 * a shared instance that does nothing, and its loaded check always returns false.
 */
package com.ralbetec.jalnoren.baseservice.plugins.ad;

import org.jetbrains.annotations.NotNull;

/**
 * IDownloadAd接口，用于下载广告操作
 *
 */
public interface IDownloadAd {

    /**
     * 判断下载广告是否已经完成加载
     */
    boolean isDownloadAdLoaded();

    /**
     * 展示广告
     */
    void showAdView();

    /**
     * 关闭下载广告
     */
    void closeDownloadAd();

    /**
     * 默认空实现
     */
    final class DEFAULT implements IDownloadAd {
        /**
         * Only instance, since the constructor is private.
         */
        @NotNull
        public static final DEFAULT INSTANCE = new DEFAULT();

        private DEFAULT() {
        }

        @Override
        public boolean isDownloadAdLoaded() {
            return false;
        }

        @Override
        public void showAdView() {
        }

        @Override
        public void closeDownloadAd() {

        }
    }
}
