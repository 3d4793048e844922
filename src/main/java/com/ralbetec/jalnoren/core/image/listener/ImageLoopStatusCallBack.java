package com.ralbetec.jalnoren.core.image.listener;

import androidx.vectordrawable.graphics.drawable.Animatable2Compat;

/**
 * Told when an animated image starts and when it has played all its loops.
 */
public abstract class ImageLoopStatusCallBack extends Animatable2Compat.AnimationCallback {
}
