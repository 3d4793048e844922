/*
 * Contract for a splash view that can be bound to a View, resumed, asked whether it is playing and
 * removed from an activity.
 */
package com.jalnoren.business.videoview.template;

import android.app.Activity;
import android.view.View;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface SplashView {
    boolean isPlaying();

    void bindView(@Nullable View splashView);

    void removeSplashView(@Nullable Activity activity);

    void onResume();

    final class SplashViewDefaults {

        /**
         * Ignores its argument and returns true for every view.
         */
        public static boolean isEnabled(@NotNull SplashView splashView) {
            return true;
        }
    }
}
