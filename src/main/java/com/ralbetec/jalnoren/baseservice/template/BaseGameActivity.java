/*
 * Builds a game screen by wrapping an engine view, created through EngineFactory, in a black
 * full-screen RelativeLayout. The engine view is sized to the game's aspect ratio, with a
 * background view filling the bars when the screen is relatively taller than getGameRatio or wider
 * than getMinGameRatio allows. initEngine runs before the superclass onCreate, and addEngineView
 * then installs rootView as the content view. Lifecycle and activity-result callbacks reach the
 * engine only when enable() is true; memory and key events reach it whenever it exists.
 * isEngineViewResume is shared by the lifecycle and audio focus paths. Two delayed watchdog tasks
 * surround engine and surface destruction.
 */
package com.ralbetec.jalnoren.baseservice.template;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.ralbetec.jalnoren.base.AppContextHolder;
import com.ralbetec.jalnoren.base.proxy.LogUtil;
import com.ralbetec.jalnoren.base.proxy.ThreadManager;
import com.ralbetec.jalnoren.base.thread.TaskDisposable;
import com.ralbetec.jalnoren.engine.EngineFactory;
import com.ralbetec.jalnoren.engine.template.BaseEngineView;
import com.ralbetec.jalnoren.engine.template.ISurfaceViewDestroyListener;
import com.ralbetec.jalnoren.utils.ReflectUtil;
import com.taldavex.magina.autolayout.AutoLayout;
import com.taldavex.magina.autolayout.AutoLayoutInfo;

/**
 * 游戏实例Activity基类
 */
public abstract class BaseGameActivity extends BaseActivity {

    /**
     * Created once in initEngine and left null if the factory returned null or threw; onDestroy
     * resets it to null, so most callers check it first.
     */
    protected BaseEngineView engineView;

    /**
     * Full-screen parent of the optional background view and the engine view; it is created in
     * initEngine and is never reassigned.
     */
    protected RelativeLayout rootView;

    /**
     * While true, rootView's onInterceptTouchEvent returns true, so child views, the engine view
     * included, stop receiving touch events.
     */
    private boolean disableGameTouchEvent;
    /**
     * Set true after engine onResume and false after engine onPause; audioFocus and audioUnFocus
     * read it so they only resume or pause the engine when its state differs.
     */
    private boolean isEngineViewResume;

    /**
     * Armed at the start of onDestroy and cancelled after the engine's onDestroy returns; if it
     * fires first, onDestroyTimeOut runs.
     */
    private TaskDisposable destroyTask;
    /**
     * Armed from beforeSurfaceDestroyed and cancelled from afterSurfaceDestroyed; if it fires
     * first, onSurfaceViewDestroyTimeOut runs.
     */
    private TaskDisposable surfaceViewDestroyTask;
    //引擎类型
    protected abstract int getEngineType();

    //游戏屏幕高度
    protected abstract int getScreenHeight();

    //游戏屏幕宽度
    protected abstract int getScreenWidth();

    //游戏是不是竖屏
    protected abstract boolean isScreenVertical();

    //游戏宽高比。假设游戏标准比例为 16：9，那么传入9 / 16f,以此类推
    //为0时不做比例适配处理
    protected abstract float getGameRatio();

    //最小游戏宽高比，默认为0不限制
    protected float getMinGameRatio() {
        // Zero disables the second sizing branch, which requires minGameRatio > 0.
        return 0;
    }

    //是否保存GameSurfaceView
    protected boolean saveEngineView() {
        // When true the engine view is built with the application context instead of this
        // activity, and the same flag is passed to the engine's onDestroy.
        return false;
    }

    /**
     * 创建产品自定义背景
     */
    protected View createBackgroundView(Context context) {
        // Returning null makes both sizing branches fall back to a new RatioLinearLayout as the
        // background.
        return null;
    }

    /**
     * 获取引擎对象
     */
    protected BaseEngineView getEngineView() {
        return engineView;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate, so rootView exists even when enable() is false; onDestroy
        // and refreshEngineViewLayout rely on that.
        initEngine();
        super.onCreate(savedInstanceState);
        // When disabled, the engine view has already been created but the content view is never
        // set.
        if (!enable()) {
            return;
        }
        beforeSetContentView(savedInstanceState);
        addEngineView();
    }

    /**
     * 设置ContentView之前的自定义行为
     */
    protected void beforeSetContentView(Bundle savedInstanceState) {
    }

    private void initEngine() {
        //游戏的根视图，用于包含背景和引擎视图
        rootView = new RelativeLayout(this) {
            @Override
            public boolean onInterceptTouchEvent(MotionEvent ev) {
                if (disableGameTouchEvent) {
                    return true;
                }
                return super.onInterceptTouchEvent(ev);
            }
        };
        rootView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        //设置背景色为黑色
        rootView.setBackgroundColor(0xFF000000);
        //创建游戏视图
        try {
            // Any exception here is printed and swallowed, so the null check below handles a
            // thrown exception and a null result the same way.
            engineView = EngineFactory
                    .createEngineView(getEngineType(), saveEngineView() ? getApplicationContext() : this);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Release builds carry on with an empty black rootView and no engine; debug builds abort
        // onCreate with a RuntimeException after the callback and log.
        if (engineView == null) {
            //引擎无法创建回调
            onEngineViewNoFind();
            LogUtil.printBorder().error("EngineManager", "BaseEngineView 创建失败 请检查是否已注入对应SDK");
            if (AppContextHolder.isDebug()) {
                throw new RuntimeException("BaseEngineView Create Failed,please check weather the module is init ?");
            }
        } else {
            engineView.onCreate(this);
            // The engine takes its size from AutoLayout, while the ratio math below uses
            // getScreenWidth and getScreenHeight from the subclass.
            AutoLayoutInfo autoLayoutInfo = AutoLayout.getAutoLayoutInfo(this);
            //设置屏幕分辨率
            engineView.setScreenSize(autoLayoutInfo.getWidth(), autoLayoutInfo.getHeight());
            // Both false keep the surface in the normal layer behind the window, so views drawn in
            // the window can appear over the game.
            if (engineView.getGameSurfaceView() != null) {
                engineView.getGameSurfaceView().setZOrderOnTop(false);
                engineView.getGameSurfaceView().setZOrderMediaOverlay(false);
            }
            // The two callbacks bracket surface destruction with the surface watchdog task.
            engineView.setSurfaceViewDestroyListener(new ISurfaceViewDestroyListener() {
                @Override
                public void beforeSurfaceDestroyed() {
                    startSurfaceViewDestroyTask();
                }

                @Override
                public void afterSurfaceDestroyed() {
                    endSurfaceViewDestroyTask();
                }
            });
            //设置游戏横竖屏
            engineView.setScreenOrientation(isScreenVertical());

            // Default: the engine fills rootView. This applies when neither branch matches or when
            // an exception is thrown while computing the ratios.
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            try {
                float gameRatio = getGameRatio();
                float minGameRatio = getMinGameRatio();
                // Height over width for both orientations. A zero width gives Infinity instead of
                // an exception, so any positive gameRatio then selects the first branch.
                float cure = getScreenHeight() * 1.0f / getScreenWidth();
                //横竖屏游戏统一为高 /宽
                if (gameRatio > 0 && gameRatio < cure) {
                    // First branch: the screen is relatively taller than the game. The background
                    // is added before the engine view, so it is drawn underneath and fills the
                    // bars.
                    View customBgView = createBackgroundView(this);
                    //置底 用于补背景
                    if (customBgView != null) {
                        rootView.addView(customBgView,
                                new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                    } else {
                        RatioLinearLayout background = new RatioLinearLayout(this);
                        rootView.addView(background,
                                new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                    }

                    // Example: vertical game, width 1080, height 2400 (cure 2.222), gameRatio 1.5.
                    // The engine gets full width and height (int)(1080*1.5)=1620, centred with
                    // 390-pixel bars. For landscape the computed value becomes the width instead.
                    params = new RelativeLayout.LayoutParams(
                            isScreenVertical() ? ViewGroup.LayoutParams.MATCH_PARENT : (int) (getScreenWidth() * gameRatio),
                            isScreenVertical() ? (int) (getScreenWidth() * gameRatio) : ViewGroup.LayoutParams.MATCH_PARENT);
                    params.addRule(RelativeLayout.CENTER_IN_PARENT);
                } else if (minGameRatio > 0 && minGameRatio > cure) {
                    // Second branch, checked only when the first does not match: the screen is
                    // relatively wider than minGameRatio allows.
                    View customBgView = createBackgroundView(this);
                    //置底 用于补背景
                    if (customBgView != null) {
                        rootView.addView(customBgView,
                                new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                    } else {
                        RatioLinearLayout background = new RatioLinearLayout(this);
                        rootView.addView(background,
                                new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                    }
                    // Example: vertical game, width 1080, height 1800 (cure 1.667), minGameRatio
                    // 2.0. The engine gets full height and width (int)(1800/2.0)=900, centred with
                    // 90-pixel side bars.
                    params = new RelativeLayout.LayoutParams(
                            isScreenVertical() ? (int) (getScreenHeight() / minGameRatio) : ViewGroup.LayoutParams.MATCH_PARENT,
                            isScreenVertical() ? ViewGroup.LayoutParams.MATCH_PARENT : (int) (getScreenHeight() / minGameRatio));
                    params.addRule(RelativeLayout.CENTER_IN_PARENT);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // The engine view is added after any background, so it is drawn on top.
            engineView.setLayoutParams(params);

            rootView.addView(engineView);
        }
    }

    /**
     * 找不到引擎回调
     */
    protected void onEngineViewNoFind() {
    }

    /**
     * Called from onCreate only when enable() is true; subclasses can override it to place
     * rootView differently.
     */
    protected void addEngineView() {
        //游戏引擎View
        setContentView(rootView);
    }

    /**
     * Read on each later touch event reaching rootView; no views are changed here.
     */
    protected void disableGameTouchEvent(boolean disableGameTouchEvent) {
        this.disableGameTouchEvent = disableGameTouchEvent;
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (!enable()) {
            return;
        }
        // Debug builds rethrow engine errors; release builds only print the trace. The same
        // pattern is used in every forwarded lifecycle callback.
        try {
            if (engineView != null) {
                engineView.onStart(this);
            }
        } catch (Exception e) {
            if (AppContextHolder.isDebug()) {
                throw e;
            }
            e.printStackTrace();
        }
    }

    @Override
    protected void pauseMusic() {
        super.pauseMusic();
        try {
            audioUnFocus();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected boolean registerAudioFocusChangeListener() {
        return false;
    }

    @Override
    protected void resumeMusic() {
        // Resuming music also takes audio focus, which resumes the engine through audioFocus if it
        // is paused.
        super.resumeMusic();
        try {
            audioFocus();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (!enable()) {
            return;
        }
        try {
            if (engineView != null) {
                engineView.onResume(this);
                // Recording the state lets a later audioFocus skip a second onResume.
                isEngineViewResume = true;
            }
        } catch (Exception e) {
            if (AppContextHolder.isDebug()) {
                throw e;
            }
            e.printStackTrace();
        }
    }

    /**
     * 用于背景音乐恢复
     */
    protected void audioFocus() {
        try {
            // Resumes the engine only if it is paused, then notifies the native layer by
            // reflection; any failure, including a missing class, is printed and ignored.
            if (engineView != null && !isEngineViewResume) {
                engineView.onResume(this);
                isEngineViewResume = true;
            }
            ReflectUtil.invokeStaticMethod("com.jalnoren.bbmodule.system.jni.CallNative", "audioFocus");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 用于背景音乐停止
     */
    protected void audioUnFocus() {
        try {
            // Reverse order to audioFocus: the native side comes first. If the reflective call
            // throws, the rest of the try is skipped and the engine is not paused.
            ReflectUtil.invokeStaticMethod("com.jalnoren.bbmodule.system.jni.CallNative", "audioUnFocus");
            if (engineView != null && isEngineViewResume) {
                engineView.onPause(this);
                isEngineViewResume = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (!enable()) {
            return;
        }
        try {
            if (engineView != null) {
                engineView.onPause(this);
                // Cleared so a later audioFocus resumes the engine again.
                isEngineViewResume = false;
            }
        } catch (Exception e) {
            if (AppContextHolder.isDebug()) {
                throw e;
            }
            e.printStackTrace();
        }
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        // Not gated by enable(), unlike the lifecycle callbacks.
        if (engineView != null) {
            engineView.onLowMemory();
        }
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        if (engineView != null) {
            engineView.onTrimMemory(level);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (engineView != null) {
            // The engine handles the key first. Returning true consumes it, so the activity's
            // default handling, such as finishing on back, does not run.
            if (engineView.onKeyDown(keyCode, event)) {
                return true;
            }
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Same ordering as onKeyDown: the engine decides first whether the release is consumed.
        if (engineView != null) {
            if (engineView.onKeyUp(keyCode, event)) {
                return true;
            }
        }

        return super.onKeyUp(keyCode, event);
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (!enable()) {
            return;
        }
        try {
            if (engineView != null) {
                engineView.onStop(this);
            }
        } catch (Exception e) {
            if (AppContextHolder.isDebug()) {
                throw e;
            }
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        try {
            // The watchdog is armed before teardown. If engine onDestroy throws, endDestroyTask is
            // skipped and the task is left to fire.
            startDestroyTask();
            // Detaches the background and engine views before the engine is destroyed.
            rootView.removeAllViews();
            if (engineView != null) {
                engineView.onDestroy(this, saveEngineView());
            }
            endDestroyTask();
            engineView = null;
        } catch (Exception e) {
            if (AppContextHolder.isDebug()) {
                throw e;
            }
            e.printStackTrace();
        }
        // Runs after engine teardown, including when a release build caught an exception.
        super.onDestroy();
    }

    private void startDestroyTask() {
        // A non-positive delay disables the watchdog, and the null check stops a repeated call
        // from scheduling a second task.
        if (getDestroyTime() > 0 && destroyTask == null) {
            destroyTask = ThreadManager.delay(new Runnable() {
                @Override
                public void run() {
                    onDestroyTimeOut();
                }
            }, getDestroyTime());
        }
    }

    private void endDestroyTask() {
        try {
            if (destroyTask != null) {
                // A failed cancel is only printed; the field is cleared anyway so a new task can
                // be armed later.
                destroyTask.cancel();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        destroyTask = null;
    }

    protected int getDestroyTime() {
        // Delay passed to ThreadManager.delay for the destroy watchdog; zero or less disables it.
        return 4800;
    }

    /**
     * Hook run by the destroy watchdog when the engine teardown outlasts getDestroyTime; the
     * default does nothing.
     */
    protected void onDestroyTimeOut() {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (!enable()) {
            return;
        }
        try {
            if (engineView != null) {
                engineView.onActivityResult(requestCode, resultCode, data);
            }
        } catch (Exception e) {
            if (AppContextHolder.isDebug()) {
                throw e;
            }
            e.printStackTrace();
        }
    }

    private void startSurfaceViewDestroyTask() {
        // Same guard as startDestroyTask: a positive delay is required and at most one pending
        // task exists.
        if (getSurfaceViewDestroyTime() > 0 && surfaceViewDestroyTask == null) {
            surfaceViewDestroyTask = ThreadManager.delay(new Runnable() {
                @Override
                public void run() {
                    onSurfaceViewDestroyTimeOut();
                }
            }, getSurfaceViewDestroyTime());
        }
    }

    private void endSurfaceViewDestroyTask() {
        try {
            if (surfaceViewDestroyTask != null) {
                // Runs from afterSurfaceDestroyed; a failed cancel is printed, and the field is
                // cleared either way.
                surfaceViewDestroyTask.cancel();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        surfaceViewDestroyTask = null;
    }

    /**
     * Hook run when surface destruction outlasts getSurfaceViewDestroyTime; the default does
     * nothing.
     */
    protected void onSurfaceViewDestroyTimeOut() {
    }

    protected int getSurfaceViewDestroyTime() {
        // Delay for the surface watchdog; zero or less disables it.
        return 4000;
    }

    protected View getGameRootLayout() {
        return rootView;
    }

    /**
     * 刷新引擎的LayoutParams
     */
    public void refreshEngineViewLayout() {

        // Removes the background and engine, then reruns the sizing logic from initEngine, so a
        // new background is created by createBackgroundView on each call.
        rootView.removeAllViews();

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        try {
            float gameRatio = getGameRatio();
            float minGameRatio = getMinGameRatio();
            float cure = getScreenHeight() * 1.0f / getScreenWidth();
            //横竖屏游戏统一为高 /宽
            if (gameRatio > 0 && gameRatio < cure) {
                View customBgView = createBackgroundView(this);
                //置底 用于补背景
                if (customBgView != null) {
                    rootView.addView(customBgView,
                            new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                } else {
                    RatioLinearLayout background = new RatioLinearLayout(this);
                    rootView.addView(background,
                            new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                }

                params = new RelativeLayout.LayoutParams(
                        isScreenVertical() ? ViewGroup.LayoutParams.MATCH_PARENT : (int) (getScreenWidth() * gameRatio),
                        isScreenVertical() ? (int) (getScreenWidth() * gameRatio) : ViewGroup.LayoutParams.MATCH_PARENT);
                params.addRule(RelativeLayout.CENTER_IN_PARENT);
            } else if (minGameRatio > 0 && minGameRatio > cure) {
                View customBgView = createBackgroundView(this);
                //置底 用于补背景
                if (customBgView != null) {
                    rootView.addView(customBgView,
                            new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                } else {
                    RatioLinearLayout background = new RatioLinearLayout(this);
                    rootView.addView(background,
                            new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                }
                params = new RelativeLayout.LayoutParams(
                        isScreenVertical() ? (int) (getScreenHeight() / minGameRatio) : ViewGroup.LayoutParams.MATCH_PARENT,
                        isScreenVertical() ? ViewGroup.LayoutParams.MATCH_PARENT : (int) (getScreenHeight() / minGameRatio));
                params.addRule(RelativeLayout.CENTER_IN_PARENT);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Requires engineView to be non-null, meaning created and not yet destroyed.
        engineView.setLayoutParams(params);

        rootView.addView(engineView);
    }

    /**
     * 实现震屏效果
     */
    public void surfaceViewShake() {
        if (engineView == null) {
            return;
        }
        // Two padding changes in a row each request a new layout of the engine view; the padding
        // ends at zero.
        engineView.setPadding(1, 0, 1, 0);
        engineView.setPadding(0, 0, 0, 0);
    }

}
