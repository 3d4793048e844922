/*
 * Module name strings used as identifiers across the app. Fields marked final are compile-time
 * constants inlined into callers at build time; the rest are plain static fields read at run time,
 * so any code can reassign them, every later reader sees the new value, and they cannot serve as
 * switch case labels.
 */
package com.jalnoren.base.constants;

/**
 * 模块名称
 */
public class ModuleNames {
    /**
     * All three shop fields hold the same value, so code comparing by value cannot tell them
     * apart.
     */
    public static final String shop = "Shop";
    public static final String shopAlt = "Shop";
    public static final String shopAlt2 = "Shop";

    /**
     * Not final, so unlike shop this is not a constant expression and its value can change while
     * the app runs.
     */
    public static String main = "Main";

    public static String shutdown = "Shutdown";

    public static String account = "Account";

    public static String subscribe = "Subscribe";

    public static final String googleIdentifier = "GoogleIdentifier";

    public static String webView = "WebView";

    public static String deeplink = "Deeplink";

    public static final String removeAds = "RemoveAds";
    public static String nineLogo = "NineLogo";

    public static String googleAd = "GoogleAd";

    public static String googleUpdate = "GoogleUpdate";

    public static String googleVerify = "GoogleVerify";

    public static String googleWebView = "GoogleWebView";

    public static String firebaseAnalytics = "FirebaseAnalytis";

    public static String gameAssets = "GameAssets";

    public static String pcAccount = "PcAccount";
    public static String appSetting = "AppSetting";

    public static String pcDownload = "PcDownload";

    public static String magicView = "MagicView";

    public static final String ump = "Ump";

    public static final String payBase = "PayBase";

    public static String admob = "Admob";

    public static String adMobile = "AdMobile";
    public static String ironSource = "IronSource";

    public static String parentCenter = "ParentCenter";

    public static String aboutUs = "AboutUs";

    public static String welcomeInsert = "WelcomeInsert";

    public static String adImmersive = "AdImmersive";

    public static String backgroundManager = "BackgroundManager";

    public static String cocos2dx = "Cocos2dx";

    public static String unity3d = "Unity3d";

    public static String videoOl = "VideoOl";
    public static final String charactersLoading = "CharactersLoading";

    public static String downloadManager = "DownloadManager";

    public static String remoteConfig = "RemoteConfig";

    public static String audioPlay = "AudioPlay";

    public static String scenePause = "ScenePause";

    public static String firebasePerformance = "FirebasePerformance";
    public static String debugSystem = "DebugSystem";

    public static String threadManager = "ThreadManager";

    public static final String cocos2dxPack = "Cocos2dxPack";
    public static final String unityAvProVideo = "UnityAVProVideo";
    public static String charactersRest = "CharactersRest";

    /**
     * Like most fields here this one is mutable; only the fields marked final can be used as
     * annotation values or switch labels.
     */
    public static String googlePlayPurchases="GooglePlayPurchases";
    public static final String rate = "Rate";
    public static final String base = "Base";
}
