/*
 * Int codes 1 to 7 for the click state of a we-media item, moving from market, install and launch
 * to the download and finished states. The Companion mirrors them so Kotlin-style callers can use
 * the same values. No state is 0, so an unassigned int field matches none of them.
 */
package com.ralbetec.jalnoren.baseservice.constants;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import kotlin.annotation.AnnotationRetention;

import org.jetbrains.annotations.NotNull;

/**
 * 说明：微媒体点击状态
 *
 */
@kotlin.annotation.Retention(AnnotationRetention.SOURCE)
@Retention(RetentionPolicy.SOURCE)
public @interface WeMediaClickState {
    /**
     * The field shares the nested class's name and points at its single INSTANCE.
     */
    @NotNull
    Companion Companion = WeMediaClickState.Companion.INSTANCE;

    /**
     * 跳转应用市场
     */
    int MARKET = 1;

    /**
     * 安装
     */
    int INSTALL = 2;

    /**
     * 启动
     */
    int LAUNCH = 3;

    /**
     * 下载
     */
    int DOWNLOAD = 4;

    /**
     * 下载中
     */
    int DOWNLOAD_ING = 5;
    /**
     * State after a download has finished, following DOWNLOAD_ING (5).
     */
    int DOWNLOAD_END = 6;
    /**
     * State after installation has finished, following INSTALL (2).
     */
    int INSTALL_END = 7;

    /**
     * Mirrors every code as a compile-time constant taken from the annotation, so both stay equal.
     */
    final class Companion {
        /**
         * Private, so INSTANCE is the only Companion object.
         */
        private Companion() {
            super();
        }

    /**
     * 跳转应用市场
     */
    public static final int MARKET = WeMediaClickState.MARKET;

    /**
     * 安装
     */
    public static final int INSTALL = WeMediaClickState.INSTALL;

    /**
     * 启动
     */
    public static final int LAUNCH = WeMediaClickState.LAUNCH;

    /**
     * 下载
     */
    public static final int DOWNLOAD = WeMediaClickState.DOWNLOAD;

    /**
     * 下载中
     */
    public static final int DOWNLOAD_ING = WeMediaClickState.DOWNLOAD_ING;

    public static final int DOWNLOAD_END = WeMediaClickState.DOWNLOAD_END;

    public static final int INSTALL_END = WeMediaClickState.INSTALL_END;

    static final WeMediaClickState.Companion INSTANCE = new WeMediaClickState.Companion();
}
}
