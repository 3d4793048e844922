/*
 * Holds the shared settings for the self-media ad views. The UI group has a process-wide map of UI
 * text and a splash tip margin. The ClickType group has the integer click codes that the click
 * callback in BaseWeMediaRenderView switches on.
 */
package com.ralbetec.jalnoren.ad.wemedia

/**
 * 自媒体的一些常量
 */
interface WeMediaConstants {

    /**
     * 一些UI信息
     */
    interface UI {
        /**
         * Both fields are mutable statics shared by every view, and adTipStatus reads globalUiMap
         * on each call.
         */
        companion object {
            /**
             * 全局配置的一些ui信息的Map
             * 目前支持的：
             * 1. adTagText:广告标识文案，如"广告"
             */
            var globalUiMap: MutableMap<String, String> = hashMapOf()

            /**
             * 开屏广告标识距底部的距离
             */
            var SPLASH_AD_TIP_MARGIN_BOTTOM = 66f
        }
    }

    /**
     * 点击类型
     */
    interface ClickType {
        /**
         * The codes run from 1 to 7. actionState has no branch for DOWNLOAD_END or INSTALL_END, so
         * those two go straight to the download runnable.
         */
        companion object {
            /**
             * 跳转应用市场
             */
            const val MARKET = 1

            /**
             * 安装app
             */
            const val INSTALL = 2

            /**
             * 打开应用
             */
            const val LAUNCH = 3

            /**
             * 开始下载
             */
            const val DOWNLOAD = 4

            /**
             * 正在下载
             */
            const val DOWNLOAD_ING = 5

            /**
             * 下载完毕
             */
            const val DOWNLOAD_END = 6

            /**
             * 安装完毕
             */
            const val INSTALL_END = 7
        }
    }
}
