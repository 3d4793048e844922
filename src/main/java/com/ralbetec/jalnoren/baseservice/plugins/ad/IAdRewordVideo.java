/*
 * Contract for rewarded video ads: preload, check whether loading is allowed and whether an ad is
 * ready, show with flags for activity ads and muted audio, and release audio. Readiness has two
 * queries, isLoaded and isLoadedWithoutLoad. DEFAULT is one shared instance that does nothing.
 */
package com.ralbetec.jalnoren.baseservice.plugins.ad;

import org.jetbrains.annotations.NotNull;

/**
 * AdRewordVideo接口，用于激励视频广告操作
 *
 */
public interface IAdRewordVideo {

    /**
     * 预加载激励视频广告
     */
    void load();

    /**
     * 是否允许请求激励视频广告
     */
    boolean isCanLoad();

    /**
     * 判断激励视频广告是否已经完成加载
     */
    boolean isLoaded();

    /**
     * 判断激励视频广告是否已经完成加载而不触发加载
     */
    boolean isLoadedWithoutLoad();

    /**
     * 展示激励视频广告
     */
    void show(boolean activityAd, boolean disableAudio);

    /**
     * 释放音频
     */
    void releaseAudio();

    /**
     * 默认空实现
     */
    final class DEFAULT implements IAdRewordVideo {
        /**
         * Single shared instance, since the constructor below is private.
         */
        @NotNull
        public static final DEFAULT INSTANCE = new DEFAULT();

        private DEFAULT() {
        }

        @Override
        public void load() {
        }

        @Override
        public boolean isCanLoad() {
            return false;
        }

        @Override
        public boolean isLoaded() {
            return false;
        }

        /**
         * Returns false just as isLoaded does, so this implementation reports no ready ad from
         * either query.
         */
        @Override
        public boolean isLoadedWithoutLoad() {
            return false;
        }

        @Override
        public void show(boolean activityAd, boolean disableAudio) {

        }

        @Override
        public void releaseAudio() {

        }
    }
}
