/*
 * Contract for the banner used in review builds: preload with or without an AdActionListener,
 * check loaded state, show into a ViewGroup with a position name and an Integer consumer, and
 * close. The DEFAULT constant never loads. Its load() goes through AdVerifyBannerHelper to
 * load(null), and load(listener) calls onFail(null) on any non-null listener.
 */
package com.ralbetec.jalnoren.baseservice.plugins.ad;

import android.app.Activity;
import android.view.ViewGroup;

import androidx.core.util.Consumer;

/**
 * 审核版banner
 */
public interface IAdVerifyBanner {

    IAdVerifyBanner DEFAULT = new IAdVerifyBanner() {
        @Override
        public void load() {
            AdVerifyBannerHelper.loadBanner(this);
        }

        @Override
        public boolean isLoaded() {
            return false;
        }

        @Override
        public void load(final AdActionListener listener) {
            // The null guard is needed because load() reaches this method with a null listener
            // through the helper.
            if (listener != null) {
                listener.onFail(null);
            }
        }

        @Override
        public boolean show(Activity act, ViewGroup viewGroup, String position, Consumer<Integer> resultConsumer) {
            return false;
        }

        @Override
        public void close() {

        }
    };

    /**
     * 预加载
     */
    void load();

    /**
     * 是否已加载
     */
    boolean isLoaded();

    /**
     * 预加载，带回调
     */
    void load(AdActionListener listener);

    /**
     * 展示
     */
    boolean show(Activity act, ViewGroup v, String positionName,
                 Consumer<Integer> finishCallback);


    /**
     * 关闭
     */
    void close();
}
