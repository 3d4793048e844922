package com.jalnoren.plugin.adbase.welcomeinsert;

/**
 * 引导页插屏广告回调
 */
public interface WelcomeInsertCallback {
    /** 展示之后回调 */
    void onAdShow();

    /** 关闭之后回调 */
    void onAdClose();
}
