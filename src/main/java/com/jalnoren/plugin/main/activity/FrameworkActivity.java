/*
 * Hosts the game engine view and feeds the base game activity its screen size, aspect ratios,
 * orientation and background from AutoLayout, BackgroundManager and app flags. In onCreate it
 * records itself as the current activity, may start the app lifecycle, and registers an engine
 * listener that forwards game loaded and game start to GameLifecycleManager. Navigation bars are
 * hidden again on resume, on focus and, on some devices, whenever system UI reappears. The back
 * key can be swallowed depending on a launch extra and a flag. Receivers are registered as not
 * exported on newer API levels, and game padding is read and written on the engine's surface view.
 */
package com.jalnoren.plugin.main.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.SurfaceView;
import android.view.View;

import androidx.annotation.Nullable;

import com.jalnoren.app.App;
import com.jalnoren.app.AppFlags;
import com.jalnoren.managers.BackgroundManager;
import com.jalnoren.managers.GameLifecycleManager;
import com.jalnoren.plugins.pao.HuaweiDrmHelper;
import com.jalnoren.utils.deviceutils.DeviceUtil2;
import com.ralbetec.jalnoren.base.AppContextHolder;
import com.ralbetec.jalnoren.baseservice.engine.EngineListener;
import com.ralbetec.jalnoren.baseservice.engine.EngineManager;
import com.ralbetec.jalnoren.baseservice.logic.AndroidBug5497Workaround;
import com.ralbetec.jalnoren.baseservice.template.BaseGameMainActivity;
import com.ralbetec.jalnoren.baseservice.template.IGameCallback;
import com.ralbetec.jalnoren.utils.ApkUtil;
import com.taldavex.magina.autolayout.AutoLayout;

import java.util.Map;

public class FrameworkActivity extends BaseGameMainActivity implements IGameCallback {

    /**
     * Same key that PluginMain sets to "1" when launch params are present.
     */
    public static final String EXTRA_JUMP_ROTOR_PACKAGE = "IS_JUMP_ROTOR_PACKAGE";
    /**
     * True only when the launch intent carried a non-empty value for EXTRA_JUMP_ROTOR_PACKAGE; it
     * exempts the back key from blocking.
     */
    private boolean launchedFromJumpRotor = false;

    /**
     * Created only for one package in onCreate, so it stays null otherwise and the window attach
     * and detach hooks skip it.
     */
    private AndroidBug5497Workaround keyboardWorkaround;

    private void onPauseInternational() {
    }

    private void onResumeInternational() {
    }

    @Override
    protected int getScreenWidth() {
        return AutoLayout.getWidth();
    }

    @Override
    protected int getScreenHeight() {
        return AutoLayout.getHeight();
    }

    @Override
    protected int getEngineType() {
        return 0;
    }

    @Override
    protected float getGameRatio() {
        // Both ratios come from BackgroundManager, which also builds the background view.
        return BackgroundManager.getInstance().getRatio();
    }

    @Override
    protected float getMinGameRatio() {
        return BackgroundManager.getInstance().getMinRatio();
    }

    @Override
    protected boolean isScreenVertical() {
        return App.getFlags().vertical;
    }

    @Override
    protected View createBackgroundView(Context context) {
        return BackgroundManager.getInstance().buildBackgroundView(context);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Assigned before super.onCreate, so it is already set while the base class creates;
        // SchemeActivity checks this field to decide whether to launch the splash screen.
        App.getFlags().currentActivity = this;
        super.onCreate(savedInstanceState);
        if ("com.kid58.tiyong.characters".equals(App.getFlags().packageName)) {
            keyboardWorkaround = new AndroidBug5497Workaround();
        }

        // Any non-empty value counts, not only "1".
        if (getIntent() != null) {
            if (!TextUtils.isEmpty(getIntent().getStringExtra(EXTRA_JUMP_ROTOR_PACKAGE))) {
                launchedFromJumpRotor = true;
            }
        }

        // The lifecycle start runs here only when AppFlags.account is false, the same flag that
        // picks the main-activity startup priority in PluginMain.
        if (!AppFlags.account) {
            GameLifecycleManager.instance.onAppStart();
        }
        lockLandscapeIfNeeded();

        //初始化华为DRM
        if (AppContextHolder.getBooleanFlag("IS_HUAWEI_DRM", false)) {
            // The DRM helper is set up only when the app context's DRM boolean flag is set; the
            // flag defaults to false.
            HuaweiDrmHelper.init();
        }

        //添加Engine的回调监听
        EngineManager.addListener(new EngineListener() {

            // Of these callbacks only onGameLoaded and onGameStart add work, forwarding to
            // GameLifecycleManager; the rest keep the interface defaults.
            @Override
            public void onEngineStart() {
                EngineListener.super.onEngineStart();
            }

            @Override
            public void onGameLoaded() {
                GameLifecycleManager.instance.onGameLoaded();
            }

            @Override
            public void onGameStart() {
                GameLifecycleManager.instance.onGameStart();
            }

            @Override
            public void onGameCompleted() {
                EngineListener.super.onGameCompleted();
            }

            @Override
            public void intoGame() {
                EngineListener.super.intoGame();
            }

            @Override
            public void goBackToHomePage() {
                EngineListener.super.goBackToHomePage();
            }

            @Override
            public void onGameExit() {
                EngineListener.super.onGameExit();
            }

            @Override
            public void initHomePage() {
                EngineListener.super.initHomePage();
            }
        });
    }

    /**
     * 锁定屏幕方向
     */
    private void lockLandscapeIfNeeded() {
        // The vertical flag wins: with vertical true nothing is locked even if the config is
        // landscape; only vertical false with a landscape config locks the orientation.
        if (!App.getFlags().vertical && App.getConfig().isLandscape()) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The workaround is attached to the decor view here and cleared on detach, so each attach
        // is paired with one clear.
        if (keyboardWorkaround != null) {
            keyboardWorkaround.assist(getWindow().getDecorView());
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (keyboardWorkaround != null) {
            keyboardWorkaround.clear();
        }
    }

    @Override
    protected boolean onInterceptKeyEvent(KeyEvent event) {
        // The base class handles every key first, so it still sees a back press that is then
        // swallowed.
        boolean isIntercept = super.onInterceptKeyEvent(event);
        // Back is swallowed only when the activity was not launched with the jump extra and
        // blockBackKey is set; in every other case the base result is returned. Example:
        // launchedFromJumpRotor true with blockBackKey true returns the base result.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (!launchedFromJumpRotor) {
                if (App.getFlags().blockBackKey) {
                    //拦截返回，不要再往后走
                    return true;
                }
            }
        }

        return isIntercept;
    }

    @Override
    public boolean showHomePage(boolean animate, Bundle bundle) {
        // Always reports true without showing anything itself.
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        if (ApkUtil.isInternationalApp()) {
            onPauseInternational();
        }
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        //需要在每次resume的时候重新调用才隐藏导航栏
        hideNavigation();
        if (ApkUtil.isInternationalApp()) {
            onResumeInternational();
        }
    }

    @Override
    public void hideNavigation() {
        // Hides system UI on each call. Where DeviceUtil2 asks for it, it also installs a
        // visibility listener, which replaces any earlier one on the decor view.
        setSystemUiInVisibilityHide();
        if (DeviceUtil2.shouldListenUiVisibility()) {
            getWindow().getDecorView().setOnSystemUiVisibilityChangeListener(visibility -> handleSystemUiVisibility(visibility));
        }
    }

    /**
     * Only the exact value SYSTEM_UI_FLAG_VISIBLE, which is zero, triggers re-hiding; any other
     * flag combination is left as it is.
     */
    private void handleSystemUiVisibility(int visibility) {
        // 当系统 UI 可见性改变时，重新设置隐藏导航栏
        if (visibility == View.SYSTEM_UI_FLAG_VISIBLE) { // 系统 UI 可见
            setSystemUiInVisibilityHide();
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // Hiding happens before the base class handles the focus change.
        if (hasFocus) {
            // 当 Activity 获取焦点时，重新设置隐藏导航栏
            hideNavigation();
        }
        super.onWindowFocusChanged(hasFocus);
    }

    @Override
    public Intent registerReceiver(@Nullable BroadcastReceiver receiver, IntentFilter filter) {
        // On API 26 and above the not-exported flag is added, so broadcasts from other apps are
        // not delivered to receivers registered through this activity; older levels use the plain
        // overload. The four-argument overload below follows the same rule.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            return super.registerReceiver(receiver, filter, RECEIVER_NOT_EXPORTED);
        }
        return super.registerReceiver(receiver, filter);
    }

    @Override
    public Intent registerReceiver(@Nullable BroadcastReceiver receiver, IntentFilter filter, @Nullable String broadcastPermission, @Nullable Handler scheduler) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            return super.registerReceiver(receiver, filter, broadcastPermission, scheduler, RECEIVER_NOT_EXPORTED);
        }
        return super.registerReceiver(receiver, filter, broadcastPermission, scheduler);
    }

    @Override
    public int getLeftPadding() {
        // Zero when there is no surface view or reading its padding throws.
        View surfaceView = getGameSurfaceView();
        if (surfaceView != null) {
            try {
                return surfaceView.getPaddingLeft();
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
        return 0;
    }

    @Override
    public SurfaceView getGameSurfaceView() {
        try {
            // Any Throwable, such as one from a null engine view, is printed and turned into a
            // null result, so the callers here check for null.
            return getEngineView().getGameSurfaceView();
        } catch (Throwable e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public Map<String, Object> getHomePageShowParams(boolean nextHideAnim) {
        return null;
    }

    @Override
    public void setGamePadding(int left, int top, int right, int bottom) {
        // Does nothing when the surface view is missing; a failure while setting padding is
        // printed and dropped.
        View surfaceView = getGameSurfaceView();
        if (surfaceView != null) {
            try {
                surfaceView.setPadding(left, top, right, bottom);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void finish() {
        super.finish();
    }
}
