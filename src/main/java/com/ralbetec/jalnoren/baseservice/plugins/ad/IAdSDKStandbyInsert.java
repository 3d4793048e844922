/*
 * Contract for a backup interstitial ad: reset its timer, pass whether ads are allowed, load,
 * show, and check whether it is loaded. DEFAULT implements every method without effect, and
 * isStandbyInsertLoaded returns false.
 */
package com.ralbetec.jalnoren.baseservice.plugins.ad;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * 主备服务--插屏接口
 */
public interface IAdSDKStandbyInsert {

    /**
     * 重置备用插屏时间
     */
    void resetStandbyTime();

    /**
     * Despite the is prefix this returns nothing. The Boolean is nullable, so implementations
     * receive null as well as true and false.
     */
    void isAllowStandbyAd(@Nullable Boolean isAllowAd);

    /**
     * 加载插屏广告
     */
    void loadStandbyInsert();

    /**
     * 展示插屏
     */
    void showStandbyInsert();

    /**
     * 插屏是否已加载
     */
    boolean isStandbyInsertLoaded();


    final class DEFAULT implements IAdSDKStandbyInsert {
        @NotNull
        public static final DEFAULT INSTANCE = new DEFAULT();

        private DEFAULT() {
        }

        @Override
        public void resetStandbyTime() {

        }

        @Override
        public void isAllowStandbyAd(@Nullable Boolean isAllowAd) {

        }

        @Override
        public void loadStandbyInsert() {

        }

        @Override
        public void showStandbyInsert() {

        }

        @Override
        public boolean isStandbyInsertLoaded() {
            return false;
        }
    }
}
