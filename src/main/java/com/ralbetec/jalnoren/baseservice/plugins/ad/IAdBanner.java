/*
 * Contract for banner ads: it reports whether the game added a banner and whether loading is
 * allowed, shows or removes the banner for an Activity, or removes them all. The nested DEFAULT
 * singleton implements every method with no effect and returns false from each boolean method, so
 * callers can hold it instead of null.
 */
package com.ralbetec.jalnoren.baseservice.plugins.ad;

import android.app.Activity;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * AdBanner接口，用于横幅广告操作
 *
 */
public interface IAdBanner {


    /**
     * 游戏内是否添加了横幅广告给场景使用
     */
    boolean isGameAddBanner();

    /**
     * 设置游戏内是否添加了横幅广告给场景使用
     */
    void setGameAddBanner(boolean isGameAddBanner);

    /**
     * 是否允许请求横幅广告
     */
    boolean isCanLoad();

    /**
     * 展示横幅广告
     */
    boolean show(@Nullable Activity activity);

    /**
     * 移除横幅广告
     */
    void remove(@Nullable Activity act);

    /**
     * 销毁所有的横幅广告
     */
    void removeAll();

    /**
     * The private constructor keeps INSTANCE as the only object. setGameAddBanner stores nothing,
     * so isGameAddBanner stays false after any call.
     */
    final class DEFAULT implements IAdBanner {
        @NotNull
        public static final DEFAULT INSTANCE = new DEFAULT();

        private DEFAULT() {
        }

        @Override
        public boolean isGameAddBanner() {
            return false;
        }

        @Override
        public void setGameAddBanner(boolean isGameAddBanner) {

        }

        @Override
        public boolean isCanLoad() {
            return false;
        }

        @Override
        public boolean show(@Nullable Activity activity) {
            return false;
        }

        @Override
        public void remove(@Nullable Activity act) {

        }

        @Override
        public void removeAll() {

        }
    }
}
