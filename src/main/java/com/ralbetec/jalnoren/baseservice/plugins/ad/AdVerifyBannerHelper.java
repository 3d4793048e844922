/*
 * Loads an IAdVerifyBanner with a null listener, as that interface's DEFAULT load() does.
 */
package com.ralbetec.jalnoren.baseservice.plugins.ad;

/**
 * 审核版Banner辅助方法
 *
 */
public final class AdVerifyBannerHelper {

    /**
     * 以空监听器加载
     */
    public static void loadBanner(IAdVerifyBanner banner) {
        banner.load(null);
    }
}
