/*
 * Declares the calls a hosting activity forwards to an engine view, following the activity's
 * lifecycle, new intents, results and memory callbacks, plus release and access to the game's
 * SurfaceView.
 */
package com.ralbetec.jalnoren.engine.template;

import android.app.Activity;
import android.content.Intent;
import android.view.SurfaceView;

/**
 * The engine's view, driven by the hosting activity's lifecycle.
 */
public interface IEngineView {
    void onCreate(Activity activity);

    void onStart(Activity activity);

    void onResume(Activity activity);

    void onPause(Activity activity);

    void onStop(Activity activity);

    void onDestroy(Activity activity);

    void onDestroy(Activity activity, boolean restartApp);

    void onNewIntent(Intent intent);

    void onActivityResult(int requestCode, int resultCode, Intent data);

    /**
     * level is the trim level passed on from the platform's memory callback.
     */
    void onTrimMemory(int level);

    void onLowMemory();

    void release();

    SurfaceView getGameSurfaceView();
}
