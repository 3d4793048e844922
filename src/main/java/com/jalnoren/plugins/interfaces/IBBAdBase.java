/*
 * Adds to the base ad interface a first preload, immersive ad info as a string, a continue-reward
 * dialog check and a next-media step.
 */
package com.jalnoren.plugins.interfaces;

import androidx.annotation.Nullable;

import com.ralbetec.jalnoren.baseservice.plugins.ad.IAdBase;

public interface IBBAdBase extends IAdBase {
    void adFirstPreLoad();

    String getImmersiveAdInfo();

    /**
     * 是否显示续看广告弹窗
     */
    boolean showContinueRewardDialog();

    void weMediaNext(@Nullable String packageName, @Nullable String flag, @Nullable String adType, boolean isInterupt);


}
