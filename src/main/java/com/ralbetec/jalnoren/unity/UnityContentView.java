/*
 * Hosts a UnityPlayer inside an engine view and forwards the host activity's lifecycle, key and
 * configuration events to it. The player is built in onCreate, which first sets the static
 * activity the player uses and rewrites the "unity" intent extra; before that, most callbacks
 * return early. A static contentView lets createContentView hand back the same view after
 * onDestroy ran with restartApp true. In that case the player is kept instead of being destroyed.
 */
package com.ralbetec.jalnoren.unity;

import android.app.Activity;
import android.content.ComponentCallbacks2;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.RelativeLayout;

import com.ralbetec.android.base.util.LogUtil2;
import com.ralbetec.jalnoren.engine.template.BaseEngineView;
import com.unity3d.player.IUnityPlayerLifecycleEvents;
import com.unity3d.player.UnityPlayer;

public class UnityContentView extends BaseEngineView implements IUnityPlayerLifecycleEvents {

    Activity mActivity;
    protected UnityPlayer mUnityPlayer;
    /**
     * Set only by onDestroy with restartApp true and cleared by a normal destroy; it is the
     * instance createContentView reuses.
     */
    private static UnityContentView contentView;

    public UnityContentView(Context context) {
        this(context, null);
    }

    public UnityContentView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UnityContentView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * The passed context is ignored when a kept view exists; otherwise the new view has no player
     * until onCreate runs.
     */
    public static UnityContentView createContentView(Context context) {
        if (contentView != null) {
            LogUtil2.logFormattedMessage("EngineManager", "复用UnityPlayer");
            return contentView;
        } else {
            return new UnityContentView(context);
        }
    }

    @Override
    public SurfaceView getGameSurfaceView() {
        // Tries three ways in turn: the player's first child, then a view with id unitySurfaceView
        // looked up by name in this package, then a depth-first search. Any exception, such as one
        // thrown while the player is still null, gives null.
        try {
            View player = mUnityPlayer.getChildAt(0);
            if (player instanceof SurfaceView) {
                SurfaceView surfaceView = (SurfaceView) player;
                return surfaceView;
            }
            View unitySurface = mUnityPlayer.findViewById(getResources().getIdentifier("unitySurfaceView", "id", getContext().getPackageName()));
            if (unitySurface instanceof SurfaceView) {
                SurfaceView unitySurfaceView = (SurfaceView) unitySurface;
                return unitySurfaceView;
            }
            SurfaceView surfaceView = findSurfaceView(mUnityPlayer);
            return surfaceView;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Depth-first in child order, checking the root itself first; returns the first SurfaceView
     * found, or null if the tree has none.
     */
    private static SurfaceView findSurfaceView(View rootView) {
        if (rootView instanceof SurfaceView) {
            return (SurfaceView) rootView;
        }
        if (rootView instanceof ViewGroup) {
            ViewGroup vg = (ViewGroup) rootView;
            for (int i = 0; i < vg.getChildCount(); i++) {
                View childView = vg.getChildAt(i);
                SurfaceView parse = findSurfaceView(childView);
                if (parse != null) {
                    return parse;
                }
            }
        }
        return null;
    }

    public void setFocus() {
        if (mUnityPlayer != null && !mUnityPlayer.hasFocus()) {
            mUnityPlayer.requestFocus();
        }
    }

    private Activity getActivity() {
        return mActivity;
    }

    /**
     * Hook for subclasses to rewrite the command line taken from the intent's "unity" extra; the
     * default returns it unchanged, null included.
     */
    protected String updateUnityCommandLineArguments(String cmdLine) {
        return cmdLine;
    }

    private void initView() {
        // Builds the player only once, so onCreate on a reused view keeps the existing player
        // instead of adding a second one.
        if (mUnityPlayer == null) {
            mUnityPlayer = new UnityPlayer(getContext(), this);
            mUnityPlayer.requestFocus();
            addView(mUnityPlayer, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if(mUnityPlayer == null){
            return super.dispatchKeyEvent(event);
        }
        // Once a player exists, every key event goes to it and its result is returned, bypassing
        // normal view dispatch.
        return mUnityPlayer.injectEvent(event);
    }

    @Override
    public void onCreate(Activity activity) {
        super.onCreate(activity);
        mActivity = activity;
        // Set before initView so the player created there sees this activity.
        UnityPlayer.currentActivity = activity;
        // Android accepts window features only before the activity's content is set, so this must
        // run early in the activity's setup.
        activity.requestWindowFeature(Window.FEATURE_NO_TITLE);

        String cmdLine = updateUnityCommandLineArguments(activity.getIntent().getStringExtra("unity"));
        // Written back to the intent before initView, so the rewritten value is in place when the
        // player is created.
        activity.getIntent().putExtra("unity", cmdLine);
        initView();
        setFocus();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (null == mUnityPlayer) {
            return;
        }
        mUnityPlayer.configurationChanged(newConfig);
    }

    @Override
    public void onDestroy(Activity activity) {
        onDestroy(activity, false);
    }

    @Override
    public void onDestroy(Activity activity, boolean restartApp) {
        // mActivity is always cleared. The static activity and contentView change only when a
        // player exists: with restartApp false the player is destroyed and the kept view dropped,
        // with true this view is stored for reuse.
        mActivity = null;
        if (mUnityPlayer != null) {
            try {
                UnityPlayer.currentActivity = null;
                if (!restartApp) {
                    contentView = null;
                    mUnityPlayer.destroy();
                } else {
                    contentView = this;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    @Override
    public void onLowMemory() {
        mUnityPlayer.lowMemory();
    }

    @Override
    public void onNewIntent(Intent intent) {
        mUnityPlayer.newIntent(intent);
    }

    @Override
    public void onPause(Activity activity) {
        if (mUnityPlayer == null) {
            return;
        }
        mUnityPlayer.pause();
    }

    @Override
    public void onResume(Activity activity) {
        super.onResume(activity);
        if (mUnityPlayer == null) {
            return;
        }
        mUnityPlayer.resume();
        setFocus();
        // Reports window focus to the player right after resuming it.
        onWindowFocusChanged(true);
    }

    @Override
    public void onStart(Activity activity) {
        super.onStart(activity);
        if (mUnityPlayer == null) {
            return;
        }
        // onStart also resumes the player and posts a redraw, so a normal start and resume resume
        // it twice.
        mUnityPlayer.resume();
        mUnityPlayer.postInvalidate();
    }

    @Override
    public void onStop(Activity activity) {
        if (mUnityPlayer == null) {
            return;
        }
        mUnityPlayer.pause();
    }

    @Override
    public void onTrimMemory(int level) {
        // Only TRIM_MEMORY_RUNNING_CRITICAL reaches the player; every other level is ignored.
        if (level == ComponentCallbacks2.TRIM_MEMORY_RUNNING_CRITICAL) {
            mUnityPlayer.lowMemory();
        }
    }

    @Override
    public int getEngineType() {
        return 2;
    }

    @Override
    public void onUnityPlayerUnloaded() {
        // Once onDestroy has cleared the activity this does nothing; otherwise the activity's task
        // moves to the back rather than finishing.
        if (getActivity() != null) {
            getActivity().moveTaskToBack(true);
        }
    }

    @Override
    public void onUnityPlayerQuitted() {

    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (mUnityPlayer == null) {
            return;
        }
        mUnityPlayer.windowFocusChanged(hasFocus);
    }

    @Override
    public void release() {

    }
}
