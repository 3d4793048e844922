/*
 * Contract for the four-grid recommendation ad on the launch screen: check loaded state, show it
 * into a list of views, close it for an Activity, record a click with its source, and read its
 * MagicView4LogoBean data. DEFAULT does nothing, returns false from both boolean methods and
 * returns null from getData.
 */
package com.ralbetec.jalnoren.baseservice.plugins.ad;

import android.app.Activity;
import android.view.View;

import com.ralbetec.jalnoren.baseservice.bean.MagicView4LogoBean;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * 开屏魔力四格广告数据
 *
 */

public interface IAdWelcomeRecommend {

    /**
     * 是否已经加载
     */
    boolean isLoaded();

    /**
     * 显示开屏魔力四宫格广告
     */
     boolean show(@Nullable List<? extends View> magicViewList);

    /**
     * 关闭开屏魔力四宫格广告
     */
    void close(@Nullable Activity activity);

    /**
     * 点击魔力四宫格
     */
    void click(@Nullable String from);

    /**
     * 获取魔力四宫格广告数据
     */
    @Nullable
    List<MagicView4LogoBean> getData();


    /**
     * 默认空实现
     */
    final class DEFAULT implements IAdWelcomeRecommend {
        @NotNull
        public static final DEFAULT INSTANCE = new DEFAULT();

        private DEFAULT() {
        }

        @Override
        public boolean isLoaded() {
            return false;
        }

        @Override
        public boolean show(@Nullable List<? extends View> magicViewList) {
            return false;
        }

        @Override
        public void close(@Nullable Activity activity) {

        }

        @Override
        public void click(@Nullable String from) {

        }

        /**
         * Returns null rather than an empty list, so callers must null-check the result of getData
         * before iterating over it.
         */
        @Nullable
        @Override
        public List<MagicView4LogoBean> getData() {
            return null;
        }
    }
}
