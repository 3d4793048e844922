/*
 * A base screen that every page extends. onCreate applies an orientation passed in the Intent, can
 * finish early when the process was restarted before SDK init, then sets up the window (cutout
 * support, translucent and hidden system bars, keep-screen-on, music volume keys, auto layout) and
 * finally calls the initActivity hook. Cutout size and display rotation are kept in static fields
 * shared by all instances. refreshNotch recomputes them on a background task and posts the
 * resulting edge rectangle to the main thread for onNotchUpdate and registered listeners. Window
 * insets are merged with that rectangle into systemUIRect for ISystemUIAdapter listeners. Touches
 * are also watched so the first tap on an interactive view in the process triggers privacy data
 * collection.
 */
package com.ralbetec.jalnoren.baseservice.template;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Point;
import android.graphics.Rect;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.Display;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowInsets;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.graphics.Insets;
import androidx.core.view.WindowInsetsCompat;

import com.ralbetec.jalnoren.base.AppContextHolder;
import com.ralbetec.jalnoren.base.proxy.LogUtil;
import com.ralbetec.jalnoren.base.proxy.ThreadManager;
import com.ralbetec.jalnoren.base.thread.TaskDisposable;
import com.ralbetec.jalnoren.baseservice.AppModuleManager;
import com.ralbetec.jalnoren.baseservice.BBActivityResultManager;
import com.ralbetec.jalnoren.baseservice.BBAppHelper;
import com.ralbetec.jalnoren.baseservice.BBNotchChangeManager;
import com.ralbetec.jalnoren.baseservice.BBPermissionRequestManager;
import com.ralbetec.jalnoren.baseservice.R;
import com.ralbetec.jalnoren.baseservice.ScreenFoldManager;
import com.ralbetec.jalnoren.baseservice.core.BBAudioManager;
import com.ralbetec.jalnoren.baseservice.interfaces.INotchChangeListener;
import com.ralbetec.jalnoren.baseservice.interfaces.INotchChangeManager;
import com.ralbetec.jalnoren.baseservice.interfaces.ISystemUIAdapter;
import com.ralbetec.jalnoren.baseservice.manager.ScreenOrientationManager;
import com.ralbetec.jalnoren.baseservice.manager.StartProcessManager;
import com.ralbetec.jalnoren.utils.HandlerUtil;
import com.ralbetec.jalnoren.utils.NotchScreenUtil;
import com.taldavex.magina.autolayout.AutoLayout;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * 页面基类
 */
public class BaseActivity extends AppCompatActivity implements ScreenOrientationManager.IScreenOrientationChangeListener, BBAudioManager.OnAudioFocusChangeListener, INotchChangeManager, ScreenFoldManager.OnScreenFoldListen {

    /**
     * Static, so it is shared by every instance: a new page compares against the rotation stored
     * by earlier pages; -1 means nothing has been stored yet, which makes the change test in
     * refreshNotch pass.
     */
    private static int rotation = -1;
    /**
     * Static cutout size from the last accepted refresh; 0 means not yet measured or no cutout,
     * which onAttachedToWindow uses to trigger a refresh.
     */
    private static int notchSize;
    /**
     * Makes only the first onResume pass isFirst=true to refreshNotch.
     */
    private boolean hasRefreshNotch = false;

    /**
     * Per-edge cutout insets, replaced with a new Rect on each accepted refresh; read by
     * processWindowInsets and handed to new notch listeners.
     */
    private Rect notchRect = new Rect(0, 0, 0, 0);
    /**
     * Mutated in place by processWindowInsets, so posted callbacks read whatever values it holds
     * when they run.
     */
    private Rect systemUIRect = new Rect(0, 0, 0, 0);

    /**
     * Status bar height taken from the last window insets; while it is 0, getStatusBarHeight falls
     * back to the platform dimension.
     */
    private int mStatusBarHeight;
    /**
     * Extra read by getScreenRotation in the started page and written by addScreenRotation in the
     * caller.
     */
    public static final String EXTRAS_SCREEN_ROTATION = "extras_screen_rotation";
    private boolean enablePendingTransition = false;
    /**
     * Lets the visibility listener re-hide the bars only once per instance.
     */
    private boolean hasHideNavigation = false;
    /**
     * Starts true; onMusicPause clears it, and safeToResumeMusic or onMusicResume set it back and
     * resume playback.
     */
    private boolean hasAudioFocused = true;

    /**
     * Per-page design size from setScreenBaseSize; used only when both width and height are
     * non-zero.
     */
    private int baseWidth;
    private int baseHeight;

    /**
     * Handle of the pending refreshNotch task, cancelled when a newer refresh starts and in
     * onDestroy so a stale result is not posted.
     */
    private TaskDisposable taskDisposable;
    private List<INotchChangeListener> notchUpdateListeners = new ArrayList<>();
    private List<ISystemUIAdapter> systemUIAdapterList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Only on API 26 exactly, the orientation copied from the manifest into the activity's
        // info is reset to -1 before super.onCreate reads it.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            //8.0 上重置 mActivityInfo 中的屏幕方向
            fixOrientation();
        }
        super.onCreate(savedInstanceState);
        // Registered before the early-finish check, so it happens for every instance; removal
        // happens in onDestroy.
        ScreenFoldManager.INSTANCE.bindActivity(this);
        //设置公共屏幕方向
        setCommonScreenRotation();
        initBase();
        // initBase has already run at this point. When a restart is detected, the page finishes
        // and enable() turns false, skipping window setup and initActivity. Overriding needInitSDK
        // to return false skips the check.
        if (needInitSDK() && !AppModuleManager.get().hasInitSDK() && BBAppHelper.onProcessRestart(this)) {
            finish();
            mEnable = false;
            return;
        }
        // In release builds any Throwable from setup is printed and swallowed, so the page stays
        // open with partial setup; in debug builds it is rethrown.
        try {
            NotchScreenUtil.openNotchSupport(this);
            //半透明切换
            if (translucentNavigation()) {
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                getWindow().getDecorView().setForceDarkAllowed(false);
            }
            //去除导航栏
            hideNavigation();
            // When the bars reappear (visibility 0) for the first time, a re-hide is posted. After
            // that hasHideNavigation stays true and this listener does nothing, so re-hiding
            // relies on window focus and onResume.
            getWindow().getDecorView().setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
                @Override
                public void onSystemUiVisibilityChange(int visibility) {
                    LogUtil.e("Test556", "********** onSystemUiVisibilityChange **********");
                    if (visibility == View.SYSTEM_UI_FLAG_VISIBLE && !hasHideNavigation) {
                        hasHideNavigation = true;
                        HandlerUtil.post(new Runnable() {
                            @Override
                            public void run() {
                                hideNavigation();
                            }
                        });
                    }
                }
            });
            //控制媒体音量
            setVolumeControlStream(AudioManager.STREAM_MUSIC);
            //设置屏幕常亮
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            //初始化屏幕适配
            setAutoLayout();
            // Defaults to false, so a page gets audio focus handling only if it opts in.
            if (registerAudioFocusChangeListener()) {
                BBAudioManager.getInstance().addListener(this);
            }
            if (isAdaptFold()) {
                ScreenFoldManager.INSTANCE.addOnScreenFoldListen(this);
            }
            setupWindowInsetsListener();
            // Called last, after all window setup, and only when the restart check did not finish
            // the page.
            initActivity(savedInstanceState);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
            if (AppContextHolder.isDebug()) {
                throw throwable;
            }
        }
    }

    protected void initBase() {
    }

    protected void initActivity(@Nullable Bundle savedInstanceState) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable @org.jetbrains.annotations.Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarded after super so fragments still receive the result and the shared manager can
        // route it to its callbacks.
        BBActivityResultManager.getInstance().onActivityResult(this, requestCode, resultCode, data);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(newBase);
        // Locale is reset after super.attachBaseContext, once the base context exists.
        BBAppHelper.resetLocale(this);
    }

    /**
     * Opt-in hook. When it returns true, the page joins BBAudioManager in onCreate, requests focus
     * in onResume, and resumes music on focus, key and touch input.
     */
    protected boolean registerAudioFocusChangeListener() {
        return false;
    }


    /**
     * Fade-in and a null exit animation are used only after enableDefaultPendingTransition(true).
     */
    protected void configFinishAnimation() {
        if (isEnablePendingTransition()) {
            overridePendingTransition(R.anim.fade_in, R.anim.slide_null);
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Must follow super.finish, because the pending transition applies to the finish that was
        // just started.
        configFinishAnimation();
    }


    @Override
    protected void onDestroy() {
        if (taskDisposable != null) {
            taskDisposable.cancel();
        }
        taskDisposable = null;
        // Removal is unconditional, even when the page never registered these listeners.
        BBAudioManager.getInstance().removeListener(this);
        ScreenFoldManager.INSTANCE.removeOnScreenFoldListen(this);
        super.onDestroy();
    }

    @Override
    public Intent registerReceiver(@Nullable BroadcastReceiver receiver, IntentFilter filter) {
        // The flag-taking overload exists from API 26, and there RECEIVER_NOT_EXPORTED stops other
        // apps from sending to these receivers. Older versions use the plain call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            return super.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            return super.registerReceiver(receiver, filter);
        }
    }

    @Override
    public Intent registerReceiver(@Nullable BroadcastReceiver receiver
            , IntentFilter filter, @Nullable String broadcastPermission, @Nullable Handler scheduler) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            return super.registerReceiver(receiver, filter, broadcastPermission, scheduler, Context.RECEIVER_NOT_EXPORTED);
        } else {
            return super.registerReceiver(receiver, filter, broadcastPermission, scheduler);
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Regaining focus, for example after a dialog or the bars were shown, reapplies the
        // hidden-bar flags.
        if (hasFocus) {
            hideNavigation();
        }
        if (hasFocus
                && registerAudioFocusChangeListener()) {
            safeToResumeMusic();
        }
    }


    protected void hideNavigation() {
        setSystemUiInVisibilityHide();
    }

    /**
     * ORs flags onto the current visibility and never clears any. The layout flags are always set
     * so content draws behind the bars. With the defaults, both bars are hidden with
     * IMMERSIVE_STICKY, and addSystemUIFlags gets the final say.
     */
    protected void setSystemUiInVisibilityHide() {
        int visibility = getWindow().getDecorView().getSystemUiVisibility();
        visibility |= View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        visibility |= View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
        visibility |= View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION;
        if (isHideStatusBar()) {
            // 加上后，如果界面不处于全屏状态，启动默认显示系统栏后，timeout以后会恢复到之前的状态
            visibility |= View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        }
        if (isHideNavigation()) {
            visibility |= View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        }
        visibility = addSystemUIFlags(visibility);
        getWindow().getDecorView().setSystemUiVisibility(visibility);
    }

    /**
     * Receives the fully built flags and returns the value that is actually applied.
     */
    protected int addSystemUIFlags(int flags) {
        return flags;
    }

    protected boolean isHideStatusBar() {
        return true;
    }

    protected boolean isHideNavigation() {
        return true;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Any key press can resume paused music. A subclass that returns true from
        // onInterceptKeyEvent consumes the key and skips normal dispatch.
        safeToResumeMusic();
        if (onInterceptKeyEvent(event)) {
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        safeToResumeMusic();
        // Only ACTION_UP counts, and only after the startup process has finished. The event is
        // always passed on to super, whether or not the click is counted.
        if (ev.getAction() == MotionEvent.ACTION_UP && enableEffectiveClickDetection()) {
            if (!sFirstEffectiveClickFired) {
                View targetView = findTouchedView(getWindow().getDecorView(), ev.getRawX(), ev.getRawY());
                if (targetView != null && hasEffectiveListener(targetView)) {
                    sFirstEffectiveClickFired = true;
                    onFirstEffectiveClick();
                }
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Static and volatile, and never reset here, so the first-click action fires at most once per
     * process across all pages.
     */
    static volatile boolean sFirstEffectiveClickFired = false;

    /**
     * Touches before StartProcessManager reports done are not counted.
     */
    protected boolean enableEffectiveClickDetection() {
        return StartProcessManager.getInstance().hasDone();
    }

    /**
     * Depth-first hit test in screen coordinates, with edges inclusive. Hidden or gone views and
     * their subtrees are skipped. Children are tried from the last index down, so the topmost
     * child wins. A parent is returned only if no child matched and it has a listener itself; a
     * clickable button inside a clickable frame yields the button.
     */
    static View findTouchedView(View root, float rawX, float rawY) {
        if (root == null || root.getVisibility() != View.VISIBLE) {
            return null;
        }
        int[] loc = new int[2];
        root.getLocationOnScreen(loc);
        if (rawX < loc[0] || rawX > loc[0] + root.getWidth()
                || rawY < loc[1] || rawY > loc[1] + root.getHeight()) {
            return null;
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = group.getChildCount() - 1; i >= 0; i--) {
                View child = findTouchedView(group.getChildAt(i), rawX, rawY);
                if (child != null) {
                    return child;
                }
            }
        }
        if (hasEffectiveListener(root)) {
            return root;
        }
        return null;
    }

    static boolean hasEffectiveListener(View view) {
        // A SurfaceView counts as interactive without any listener.
        if (view instanceof SurfaceView) {
            return true;
        }
        if (view.hasOnClickListeners() || view.isClickable() || view.isLongClickable()) {
            return true;
        }
        // Otherwise View's private listener info is read by reflection to find a touch listener.
        // No listener info, or any reflection failure, gives false.
        try {
            Field field = View.class.getDeclaredField("mListenerInfo");
            field.setAccessible(true);
            Object listenerInfo = field.get(view);
            if (listenerInfo == null) {
                return false;
            }
            Field touchField = listenerInfo.getClass().getDeclaredField("mOnTouchListener");
            touchField.setAccessible(true);
            return touchField.get(listenerInfo) != null;
        } catch (Exception e) {
            return false;
        }
    }

    private void onFirstEffectiveClick() {
        LogUtil.d("BaseActivity", "onFirstEffectiveClick: " + this.getClass().getSimpleName());
        // The one place where the first genuine user click is reported to the module manager.
        AppModuleManager.get().tryToCollectPrivacyData();
    }

    /**
     * Hook that can consume key events before normal dispatch; the default consumes none.
     */
    protected boolean onInterceptKeyEvent(KeyEvent event) {
        return false;
    }

    /**
     * 兼容异形屏幕旋转处理
     */
    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        NotchScreenUtil.updateCutModeHeight(this);
        // Since notchSize is static, this refreshes only when no page has measured a cutout yet,
        // and only for pages that track orientation.
        if (notchSize == 0 && registerOrientationEventListener()) {
            refreshNotch(false);
        }
    }


    @Override
    protected void onStart() {
        super.onStart();
        // Reapplied on every start, so changes from setScreenBaseSize take effect the next time
        // the page starts.
        setAutoLayout();
        if (registerOrientationEventListener()) {
            // The orientation listener stays registered between onStart and onStop only.
            ScreenOrientationManager.getInstance().addListener(this);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        ScreenOrientationManager.getInstance().removeListener(this);
    }

    /**
     * 监听到方向变化
     */
    @Override
    public void onOrientationChanged(int orientation) {
        // Compares the reported angle with 360 - rotation*90. Example: with stored rotation 1
        // (ROTATION_90) the expected value is 270, so 265 gives 5 and no refresh, while 90 gives
        // 180 and triggers one. With rotation -1 the expected value is 450, so any angle from 0 to
        // 359 refreshes.
        if (Math.abs(360 - rotation * 90 - orientation) > 90) {
            refreshNotch(false);
        }
    }

    /**
     * Opt-in hook controlling both the onAttachedToWindow refresh and orientation listening.
     */
    protected boolean registerOrientationEventListener() {
        return false;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarded after super so the shared manager can deliver results to its requesters.
        BBPermissionRequestManager.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onResume() {
        super.onResume();
        hideNavigation();
        try {
            if (hasNotch()) {
                // On a cutout device, the first resume forces a refresh. Later resumes refresh
                // only if rotation or cutout size changed. Exceptions here are printed and
                // ignored.
                refreshNotch(!hasRefreshNotch);
                hasRefreshNotch = true;
            }

            if (registerAudioFocusChangeListener()) {
                BBAudioManager.getInstance().requestAudioFocus();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置公共的屏幕方向
     */
    protected void setCommonScreenRotation() {
        //检查本地的屏幕
        int screenRotation = getScreenRotation();
        // -100 is the sentinel returned when no extra was passed; the manifest orientation is then
        // kept.
        if (screenRotation == -100) {
            return;
        }
        setRequestedOrientation(screenRotation);
    }

    /**
     * 设置自动布局
     */
    protected void setAutoLayout() {
        // AutoLayout.init takes height before width, matching the getter order here.
        AutoLayout.init(this, getScreenBaseHeight(), getScreenBaseWidth());
    }

    protected int getScreenBaseHeight() {
        // A product of zero means at least one side is unset. For example, setScreenBaseSize(1920,
        // 0) still uses the app-wide size for both.
        if (baseHeight * baseWidth != 0) {
            return baseHeight;
        }
        return BBAppHelper.getScreenBaseHeight();
    }

    protected int getScreenBaseWidth() {
        if (baseHeight * baseWidth != 0) {
            return baseWidth;
        }
        return BBAppHelper.getScreenBaseWidth();
    }

    /**
     * 从启动参数读取屏幕方向，未设置时返回 -100
     */
    protected int getScreenRotation() {
        return this.getIntent().getIntExtra(EXTRAS_SCREEN_ROTATION, -100);
    }


    protected boolean isOrientationLandscape() {
        // Requested landscape or sensor-landscape counts directly. Any other request that is not a
        // portrait mode falls back to the current configuration. For example, UNSPECIFIED on a
        // landscape-configured device returns true.
        return getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                || getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
                || (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                && getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT
                && (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE));
    }

    protected boolean hasNotch() {
        return NotchScreenUtil.hasNotch(this);
    }

    /**
     * Takes height first and width second. Nothing changes until setAutoLayout runs again.
     */
    protected void setScreenBaseSize(int baseHeight, int baseWidth) {
        this.baseWidth = baseWidth;
        this.baseHeight = baseHeight;
    }

    protected int getNavigationBarHeight() {
        int result = 0;
        // Reads the platform dimension and returns 0 if it is missing. It does not check whether
        // the bar is currently shown.
        int resourceId = getResources().getIdentifier("navigation_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    protected boolean hasNavigationBar() {
        Display d = getWindowManager().getDefaultDisplay();
        Point realDisplaySize = new Point();
        Point displaySize = new Point();
        d.getRealSize(realDisplaySize);
        d.getSize(displaySize);
        // Any difference between the real display size and the usable size, on either axis, is
        // treated as a navigation bar.
        return realDisplaySize.y != displaySize.y || realDisplaySize.x != displaySize.x;
    }

    protected boolean needInitSDK() {
        return true;
    }

    protected void forceRefreshNotch() {
        refreshNotch(true);
    }

    /**
     * Synchronized so cancelling the old task and storing the new handle happen together. The work
     * runs on a background task from ThreadManager, and the result is posted back to the main
     * thread.
     */
    protected synchronized void refreshNotch(boolean isFirst) {
        LogUtil.e(("BaseActivity"), "**************调用方法  refreshNotch**************" +
                getClass().getSimpleName());
        if (taskDisposable != null) {
            taskDisposable.cancel();
        }
        taskDisposable = ThreadManager.run(new Runnable() {
            @Override
            public void run() {
                try {
                    int rotationS = getWindowManager().getDefaultDisplay().getRotation();
                    int notchSizeS = NotchScreenUtil.getNotchSize(BaseActivity.this);
                    boolean canUpdate;
                    //判断是横屏
                    if (isOrientationLandscape()) {
                        canUpdate = rotationS != Surface.ROTATION_0
                                && rotationS != Surface.ROTATION_180;
                    } else {
                        canUpdate = rotationS != Surface.ROTATION_90
                                && rotationS != Surface.ROTATION_270;
                    }
                    // Without isFirst, only a change compared with the static values stored by any
                    // page, or a first-ever measurement, is applied.
                    if (canUpdate
                            && (isFirst
                            || (rotation == -1
                            || rotationS != rotation || notchSizeS != notchSize))) {
                        LogUtil.e(("BaseActivity"), "**************屏幕发生旋转**************" +
                                ":" + rotationS);
                        rotation = rotationS;
                        notchSize = notchSizeS;
                        if (notchSize <= 0) {
                            notchRect = new Rect(0, 0, 0, 0);
                        } else {
                            // The cutout edge follows the rotation: 0 puts it at the top, 90 on
                            // the left, 270 on the right and 180 at the bottom. For example, size
                            // 80 at ROTATION_90 gives Rect(80, 0, 0, 0).
                            notchRect = new Rect(rotation == Surface.ROTATION_90 ? notchSize : 0,
                                    rotation == Surface.ROTATION_0 ? notchSize : 0,
                                    rotation == Surface.ROTATION_270 ? notchSize : 0,
                                    rotation == Surface.ROTATION_180 ? notchSize : 0);
                        }
                        // The listener callbacks run on the main thread and read notchRect when
                        // they run. processWindowInsets only picks up the new rect when the next
                        // insets arrive.
                        HandlerUtil.post(new Runnable() {
                            @Override
                            public void run() {
                                onNotchUpdateImpl(notchRect.left, notchRect.top, notchRect.right, notchRect.bottom);
                            }
                        });
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }


            }
        });

    }

    /**
     * Order: the page's own hook first, then registered listeners in the order they were added,
     * then the global BBNotchChangeManager.
     */
    protected void onNotchUpdateImpl(int l, int t, int r, int b) {
        onNotchUpdate(l, t, r, b);
        if (notchUpdateListeners != null && notchUpdateListeners.size() > 0) {
            for (int i = 0; i < notchUpdateListeners.size(); i++) {
                notchUpdateListeners.get(i).onNotchUpdate(l, t, r, b);
            }
        }
        BBNotchChangeManager.getInstance().onNotchUpdate(l, t, r, b);
    }

    protected void onNotchUpdate(int l, int t, int r, int b) {
    }

    protected void setLightSystemUI(boolean isLight) {
        // Sets or clears both light-bar bits together and leaves every other visibility flag
        // untouched.
        int currentSystemUI = getWindow().getDecorView().getSystemUiVisibility();
        if (isLight) {
            currentSystemUI |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR;
        } else {
            currentSystemUI &= ~(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR);
        }
        getWindow().getDecorView().setSystemUiVisibility(currentSystemUI);
    }

    protected void setLightStatusBar(boolean isLight) {
        // Sets or clears only the light status bar bit, leaving the rest unchanged.
        int currentSystemUI = getWindow().getDecorView().getSystemUiVisibility();
        if (isLight) {
            currentSystemUI |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            currentSystemUI &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        getWindow().getDecorView().setSystemUiVisibility(currentSystemUI);
    }

    protected void setLightNavigationBar(boolean isLight) {
        // Sets or clears only the light navigation bar bit, leaving the rest unchanged.
        int currentSystemUI = getWindow().getDecorView().getSystemUiVisibility();
        if (isLight) {
            currentSystemUI |= View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR;
        } else {
            currentSystemUI &= ~View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR;
        }
        getWindow().getDecorView().setSystemUiVisibility(currentSystemUI);
    }

    protected boolean isLandscape() {
        // Any orientation other than portrait, including undefined, counts as landscape here.
        return getResources().getConfiguration().orientation != Configuration.ORIENTATION_PORTRAIT;
    }

    /**
     * 计算状态栏高度
     */
    protected int getStatusBarHeight() {
        // The inset value is preferred once insets have arrived; otherwise the platform dimension
        // is used, and 0 if neither is available.
        if (mStatusBarHeight > 0) {
            return mStatusBarHeight;
        }
        int result = 0;

        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    /**
     * 是否使用半透明导航栏
     */
    protected boolean translucentNavigation() {
        // Hook read only in onCreate, so changing it later has no effect on the current window.
        return true;
    }


    @Override
    public void addNotchUpdateListener(INotchChangeListener notchChangeListener) {
        // Duplicates, compared with equals, are ignored. A new listener immediately gets the
        // current rect (all zeros before the first refresh) through a posted call.
        if (!notchUpdateListeners.contains(notchChangeListener)) {
            notchUpdateListeners.add(notchChangeListener);
            if (this.notchRect != null) {
                HandlerUtil.post(new Runnable() {
                    @Override
                    public void run() {
                        notchChangeListener.onNotchUpdate(notchRect.left, notchRect.top, notchRect.right, notchRect.bottom);
                    }
                });
            }
        }
    }

    @Override
    public void removeNotchUpdateListener(INotchChangeListener notchChangeListener) {
        notchUpdateListeners.remove(notchChangeListener);
    }

    public void addSystemUIListener(ISystemUIAdapter systemUIAdapter) {
        // Like notch listeners: no duplicates, plus a posted initial call with systemUIRect as it
        // is when the call runs.
        if (!systemUIAdapterList.contains(systemUIAdapter)) {
            systemUIAdapterList.add(systemUIAdapter);
            if (this.systemUIRect != null) {
                HandlerUtil.post(new Runnable() {
                    @Override
                    public void run() {
                        systemUIAdapter.adapterSystemUI(systemUIRect.left, systemUIRect.top, systemUIRect.right, systemUIRect.bottom);
                    }
                });
            }
        }
    }

    public void removeSystemUIListener(ISystemUIAdapter systemUIAdapter) {
        systemUIAdapterList.remove(systemUIAdapter);
    }

    /**
     * Hook called by processWindowInsets before the registered adapters.
     */
    protected void adapterSystemUI(int l, int t, int r, int b) {

    }

    protected boolean enable() {
        // False only when onCreate finished the page because of a process restart.
        return mEnable;
    }

    private boolean mEnable = true;

    /**
     * Uses reflection to set screenOrientation to -1 (unspecified) in the Activity's private info.
     * Returns false if the field can't be reached.
     */
    protected boolean fixOrientation() {
        try {
            Field field = Activity.class.getDeclaredField("mActivityInfo");
            field.setAccessible(true);
            ActivityInfo o = (ActivityInfo) field.get(this);
            o.screenOrientation = -1;
            field.setAccessible(false);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public static void startActivityForResultWithScreenRotation(Activity activity, Intent intent, int requestCode) {
        // Puts the caller's orientation into the Intent before starting, so the target page's
        // onCreate can apply it.
        addScreenRotation(activity, intent);
        activity.startActivityForResult(intent, requestCode);
    }

    public static void startActivityWithScreenRotation(Activity activity, Intent intent) {
        addScreenRotation(activity, intent);
        activity.startActivity(intent);
    }

    public static void addScreenRotation(Activity activity, Intent intent) {
        // 竖屏传 7，其余传 6
        int orientation = 6;
        // 7 and 6 are ActivityInfo's SCREEN_ORIENTATION_SENSOR_PORTRAIT and SENSOR_LANDSCAPE, so
        // the target page keeps the caller's axis but follows the sensor within it.
        if (activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            orientation = 7;
        }
        addScreenRotation(intent, orientation);
    }

    public static void addScreenRotation(Intent intent, int orientation) {
        intent.putExtra(EXTRAS_SCREEN_ROTATION, orientation);
    }


    /**
     * 页面播放音频唤醒
     */
    private void safeToResumeMusic() {
        // Acts only after onMusicPause has cleared the flag. The flag is set before the background
        // work, so repeated touches or keys don't queue multiple resumes.
        if (!hasAudioFocused && registerAudioFocusChangeListener()) {
            hasAudioFocused = true;
            ThreadManager.run(new Runnable() {
                @Override
                public void run() {
                    BBAudioManager.getInstance().requestAudioFocus();
                    resumeMusic();
                }
            });
        }
    }

    @Override
    public void onMusicPause() {
        // pauseMusic runs on a ThreadManager task, while the flag is cleared at once on the
        // calling thread.
        ThreadManager.run(new Runnable() {
            @Override
            public void run() {
                pauseMusic();
            }
        });
        hasAudioFocused = false;
    }

    @Override
    public void onMusicResume() {
        // Same guard as safeToResumeMusic, but this path does not request audio focus again.
        if (!hasAudioFocused) {
            hasAudioFocused = true;
            ThreadManager.run(new Runnable() {
                @Override
                public void run() {
                    resumeMusic();
                }
            });
        }
    }

    protected void pauseMusic() {
    }

    protected void resumeMusic() {
    }

    protected void enableDefaultPendingTransition(boolean b) {
        enablePendingTransition = b;
    }

    protected boolean isEnablePendingTransition() {
        return enablePendingTransition;
    }

    @Override
    protected void onPause() {
        super.onPause();
        try {
            // Focus is abandoned on every pause, even for pages that never opted in to audio
            // handling.
            BBAudioManager.getInstance().abandonFocus();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void updateWindowInsets() {
        WindowInsets insets = getWindow().getDecorView().getRootWindowInsets();
        if (insets == null) {
            LogUtil.e("Test556", "********** updateWindowInsets insets == null **********");
            return;
        }
        LogUtil.e("Test556", "********** updateWindowInsets **********");
        processWindowInsets(getWindow().getDecorView().getRootWindowInsets(), getWindow().getDecorView());
    }

    private void setupWindowInsetsListener() {
        // Replaces any other decor-view insets listener and returns the insets unconsumed, so
        // child views still receive them.
        getWindow().getDecorView().setOnApplyWindowInsetsListener((view, windowInsets) -> {
            LogUtil.e("Test556", "********** setOnApplyWindowInsetsListener **********");
            processWindowInsets(windowInsets, view);
            return windowInsets;
        });
    }

    private void processWindowInsets(WindowInsets windowInsets, View view) {
        WindowInsetsCompat insetsCompat = WindowInsetsCompat.toWindowInsetsCompat(windowInsets, view);
        Insets statusBars = insetsCompat.getInsets(WindowInsetsCompat.Type.statusBars());
        mStatusBarHeight = statusBars.top;
        Insets insets = insetsCompat.getInsets(WindowInsetsCompat.Type.navigationBars());
        // Each edge takes the larger of the navigation-bar inset and the cutout inset, and the top
        // is also at least the status bar height. For example, nav bottom 48, cutout top 80 and
        // status 60 give (0, 80, 0, 48).
        systemUIRect.left = Math.max(insets.left, notchRect.left);
        systemUIRect.top = Math.max(Math.max(insets.top, notchRect.top), mStatusBarHeight);
        systemUIRect.right = Math.max(insets.right, notchRect.right);
        systemUIRect.bottom = Math.max(insets.bottom, notchRect.bottom);
        // Runs synchronously in the insets callback: the page's hook first, then adapters in the
        // order they were added.
        adapterSystemUI(systemUIRect.left, systemUIRect.top, systemUIRect.right, systemUIRect.bottom);
        if (systemUIAdapterList != null && systemUIAdapterList.size() > 0) {
            for (int i = 0; i < systemUIAdapterList.size(); i++) {
                systemUIAdapterList.get(i).adapterSystemUI(systemUIRect.left, systemUIRect.top, systemUIRect.right, systemUIRect.bottom);
            }
        }
    }

    /**
     * Opt-in hook. When it returns true, onCreate subscribes the page to fold changes.
     */
    public boolean isAdaptFold() {
        return false;
    }

    @Override
    public void onFoldChange(boolean isFolded) {
        //折叠屏幕回调
        NotchScreenUtil.updateCutModeHeight(this);
        // After a fold change the cutout height is recomputed and the refresh is forced, even when
        // rotation and cached size look unchanged.
        forceRefreshNotch();
    }
}
