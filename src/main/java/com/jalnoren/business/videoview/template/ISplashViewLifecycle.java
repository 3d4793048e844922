/*
 * Callback contract for a splash view: binding to and backgrounding an activity, resuming,
 * reporting playback and removal; @Keep stops code shrinking from renaming or removing it.
 */
package com.jalnoren.business.videoview.template;

import android.app.Activity;

import androidx.annotation.Keep;

@Keep
public interface ISplashViewLifecycle {
    void onResume();

    void onBackground(Activity activity);

    boolean isPlaying();

    void bindView(Activity activity);

    void removeView();
}
