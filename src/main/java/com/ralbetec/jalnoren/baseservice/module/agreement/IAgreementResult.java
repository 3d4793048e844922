/*
 * Outcome callback: onResult carries a flag about loading ads, and onExitApp reports that the app
 * is exiting.
 */
package com.ralbetec.jalnoren.baseservice.module.agreement;

public interface IAgreementResult {
    /**
     * 协议结果回调
     */
    void onResult(boolean requiredLoadAd);

    /**
     * 退出应用时回调
     */
    void onExitApp();
}
