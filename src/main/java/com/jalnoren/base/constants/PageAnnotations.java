/*
 * Groups two source-only annotation types that serve as namespaces of string labels for page types
 * and entry points, readable from Java and Kotlin. Each annotation's fields are implicitly public
 * static final and alias constants in a nested holder class, which also exposes its single
 * instance through a field. Because retention is SOURCE, the annotations leave no trace in
 * compiled classes, while the string constants are inlined at each use.
 */
package com.jalnoren.base.constants;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import kotlin.annotation.AnnotationRetention;

public final class PageAnnotations {
    /**
     * SOURCE retention is declared for both the Java and the Kotlin compiler, so neither keeps the
     * annotation after compiling.
     */
    @Retention(RetentionPolicy.SOURCE)
    @kotlin.annotation.Retention(AnnotationRetention.SOURCE)
    public @interface PageType {
        String route = PageTypeValues.route;
        String gameLayerPage = PageTypeValues.gameLayerPage;
        String welcomePage = PageTypeValues.welcomePage;
        String webPage = PageTypeValues.webPage;
        String homePage = PageTypeValues.homePage;
        String otherPage = PageTypeValues.otherPage;
        String parentCenter = PageTypeValues.parentCenter;

        /**
         * Exposes the holder's only instance, created once when the holder class is initialized;
         * the private constructor prevents any other.
         */
        PageTypeValues pageTypes = PageTypeValues.INSTANCE;

        final class PageTypeValues {
            public static final String route = "路由";
            public static final String gameLayerPage = "游戏层页面";
            public static final String welcomePage = "欢迎页";
            public static final String webPage = "网页";
            public static final String homePage = "首页";

            public static final String otherPage = "其他";
            public static final String parentCenter = "家长中心";
            final static PageTypeValues INSTANCE = new PageTypeValues();

            private PageTypeValues() {}
        }
    }

    @Retention(RetentionPolicy.SOURCE)
    @kotlin.annotation.Retention(AnnotationRetention.SOURCE)
    public @interface EntryPoint {
        String subPackageEntry = EntryPointValues.subPackageEntry;
        String videoEntry = EntryPointValues.videoEntry;
        String videoAlbum = EntryPointValues.videoAlbum;
        String gameLayerEntry = EntryPointValues.gameLayerEntry;

        /**
         * Some aliases differ in name from the holder field they point to, as this one reads
         * popupAfterClose, so trace a label by its value rather than by its name.
         */
        String popupAfterInterstitialClose = EntryPointValues.popupAfterClose;
        String parentCenterInstantOpen = EntryPointValues.parentCenterOpenNow;
        String parentCenterSubscribe = EntryPointValues.parentCenterPlans;
        String otherEntry = EntryPointValues.otherEntryValue;

        String homeSubscribeEntry = EntryPointValues.homeSubscribeEntry;
        String homeAdEntry = EntryPointValues.homeAdEntry;
        String topBannerRightButton = EntryPointValues.topBannerButton;

        /**
         * Same single-instance pattern as pageTypes.
         */
        EntryPointValues entryPoints = EntryPointValues.INSTANCE;


        final class EntryPointValues {
            public static final String subPackageEntry = "子包入口";
            public static final String videoEntry = "视频入口";
            public static final String videoAlbum = "视频专辑";
            public static final String gameLayerEntry = "游戏层入口";
            public static final String popupAfterClose = "插屏关闭后弹窗";
            public static final String parentCenterOpenNow = "家长中心-立即开通";
            public static final String parentCenterPlans = "家长中心-订阅套餐信息";
            public static final String otherEntryValue = "其他";
            public static final String homeSubscribeEntry = "首页订阅入口";
            public static final String homeAdEntry = "首页去广告入口";
            public static final String topBannerButton = "顶部banner右侧按钮";
            final static EntryPointValues INSTANCE = new EntryPointValues();

            private EntryPointValues() {}
        }

    }
}
