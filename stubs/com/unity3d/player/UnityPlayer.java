/*
 * Plain stand-in for the Unity engine's com.unity3d.player.UnityPlayer (the engine is not rebuilt):
 * a view that shows a plain surface and renders nothing; made in an activity, that activity becomes
 * currentActivity, as with the engine. Messages sent to the engine are logged;
 * the lifecycle calls do nothing, destroy empties the view and reports the player quitted.
 */
package com.unity3d.player;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.util.Log;
import android.view.InputEvent;
import android.view.SurfaceView;
import android.widget.FrameLayout;

public class UnityPlayer extends FrameLayout {
    private static final String TAG = "UnityPlayer";

    public static Activity currentActivity;

    private final IUnityPlayerLifecycleEvents lifecycleEvents;

    public UnityPlayer(Context context, IUnityPlayerLifecycleEvents lifecycleEvents) {
        super(context);
        this.lifecycleEvents = lifecycleEvents;
        if (context instanceof Activity) {
            currentActivity = (Activity) context;
        }
        setBackgroundColor(Color.BLACK);
        addView(new SurfaceView(context), new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public static void UnitySendMessage(String gameObject, String method, String message) {
        Log.i(TAG, "UnitySendMessage " + gameObject + "." + method + "(" + message + ")");
    }

    public boolean injectEvent(InputEvent event) {
        return false;
    }

    public void configurationChanged(Configuration newConfig) {
    }

    public void pause() {
    }

    public void resume() {
    }

    public void lowMemory() {
    }

    public void newIntent(Intent intent) {
    }

    public void windowFocusChanged(boolean hasFocus) {
    }

    public void destroy() {
        removeAllViews();
        if (lifecycleEvents != null) {
            lifecycleEvents.onUnityPlayerQuitted();
        }
    }
}
