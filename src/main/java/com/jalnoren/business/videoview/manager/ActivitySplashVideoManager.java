/*
 * Extends the VideoViewPlugin splash removal: after the superclass has handled the activity, the
 * hosting activity is closed as well.
 */
package com.jalnoren.business.videoview.manager;

import android.app.Activity;

import com.ralbetec.jalnoren.base.proxy.LogUtil;

import org.jetbrains.annotations.Nullable;

public final class ActivitySplashVideoManager extends VideoViewPlugin {

    @Override
    public void removeSplashView(@Nullable Activity activity) {
        super.removeSplashView(activity);
        // A null activity, or one already finishing or destroyed, is skipped, so a repeated
        // removal call does not finish it twice.
        if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
            LogUtil.d("BB_VideoView", "[Plugin] ActivitySplashVideoManager: onRemoveSplashView, finish activity");
            activity.finish();
        }
    }
}
