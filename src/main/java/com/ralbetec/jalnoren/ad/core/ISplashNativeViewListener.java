/*
 * Extends IBaseNativeViewListener with two callbacks, onSkip and onTimeOver.
 */
package com.ralbetec.jalnoren.ad.core;

public interface ISplashNativeViewListener extends IBaseNativeViewListener {
    void onSkip();

    void onTimeOver();
}
