/*
 * Holds process-wide ad SDK settings as public static mutable fields, grouped into nested classes
 * per provider or ad kind. Any code can write them, and every reader sees the latest value, with
 * no synchronization or validation in between.
 */
package com.ralbetec.jalnoren.ad.core;

import java.util.Map;

/**
 * 广告sdk配置相关
 */
public class ExtraConfig {

    public static class Honor {
        /**
         * 是否多进程
         */
        public static boolean enableMultiProcess;
    }

    public static class Huawei {

        public static boolean enableResizeOrginBanner;
        /**
         * Defaults to 0 until assigned, since static int fields start at zero.
         */
        public static int sloganResId;

    }

    public static class Mangguo {
        public static String channelToken = "YOUR_MANGGUO_CHANNEL_TOKEN";
    }

    public static class Interstitial {

        public static boolean disableInterstitialMargin;
    }

    public static class Csj {
        @Deprecated
        public static boolean disableCsjDownloadNotification;

        /**
         * 是否多进程
         */
        public static boolean enableMultiProcess;

        /**
         * 是否强制sdk开启播放器, 默认开启
         */
        public static boolean forceNativeVideoPlayerFromSdk = true;
    }

    public static class Own {
        /**
         * 禁用模糊图片背景
         */
        public static boolean disableBlurImageBackgroud;

    }

    public static class Native {
        /**
         * 是否支持原生格式化文本能力
         */
        public static boolean enableFormatText;
    }


    public static class Gdt {
        /**
         * 是否多进程
         */
        public static boolean isMultiProcess;

        /**
         * Starts as null rather than an empty map until something assigns it.
         */
        public static Map<String, String> extraUserData;


        @Deprecated
        public static boolean enableCustomDownloadConfirm;


        /**
         * 是否需要sdk给预设banner的宽高
         */
        public static boolean enableResizeOrginBanner;

        /**
         * Like the other boolean switches that have no initializer, this starts false.
         */
        public static boolean enableNativeExpressAutoWidthAndHeight;

        public static boolean enableNativeFlowExpressAutoWidthAndHeight;
    }

}
