/*
 * Contract for a VIP banner ad: preload, check loaded state, show it in an optional container of
 * an optional Activity, then close and destroy it for an Activity. DEFAULT is a single shared
 * instance whose methods do nothing. Its isLoaded and show return false, so callers can use it
 * where no real banner is provided.
 */
package com.ralbetec.jalnoren.baseservice.plugins.ad;

import android.app.Activity;
import android.view.ViewGroup;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * IAdVipBannerDown接口，用于vip横幅广告操作
 *
 */
public interface IAdVipBannerDown {

    /**
     * 预加载
     */
    void load();

    /**
     * 判断广告是否已经完成加载
     */
    boolean isLoaded();

    /**
     * 插入
     */
    boolean show(@Nullable Activity activity, @Nullable ViewGroup container);

    /**
     * 关闭
     */
    void close(@Nullable Activity activity);

    /**
     * 销毁
     */
    void destroy(@Nullable Activity activity);
    /**
     * 默认空实现
     */
    final class DEFAULT implements IAdVipBannerDown {
        @NotNull
        public static final DEFAULT INSTANCE = new DEFAULT();

        private DEFAULT() {
        }

        @Override
        public void load() {

        }


        @Override
        public boolean isLoaded() {
            return false;
        }

        /**
         * Returns false and leaves the container untouched, so the caller can tell that no banner
         * was shown.
         */
        @Override
        public boolean show(@Nullable Activity activity, @Nullable ViewGroup container) {
            return false;
        }

        @Override
        public void close(@Nullable Activity activity) {
        }

        @Override
        public void destroy(@Nullable Activity activity) {

        }
    }
}
