/*
 * Offers one static listener registration whose body performs no action, so the listener passed in
 * is neither stored nor called.
 */
package com.ralbetec.jalnoren.ad.strategy.api;

/**
 * 广告配置监听相关帮助类
 */
public final class AdConfigsHelper {

    public static void registerConfigsListener(BAdConfigsListener listener) {
        // 空实现
    }
}
