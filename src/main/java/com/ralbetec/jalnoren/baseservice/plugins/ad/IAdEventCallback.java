/*
 * Receives click and show events of an ad, each with an optional, nullable position.
 */
package com.ralbetec.jalnoren.baseservice.plugins.ad;

import org.jetbrains.annotations.Nullable;

public interface IAdEventCallback {

    /**
     * 广告被点击
     */
    void click(@Nullable Integer position);

    /**
     * 广告被显示
     */
    void show(@Nullable Integer position);
}
