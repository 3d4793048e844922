/*
 * Base dialog that turns its window into a borderless, full-screen, immersive surface and can
 * animate its appearance. onCreate sets the window flags, and every setContentView overload
 * stretches the window afterwards. show() and regained focus hide the system bars again. It also
 * watches touch releases for the first tap on a view with an effective listener, sharing a static
 * flag with BaseActivity so later taps in either one do not fire the privacy collection hook
 * again.
 */
package com.ralbetec.jalnoren.baseservice.template;

import android.animation.Animator;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ralbetec.jalnoren.base.proxy.LogUtil;
import com.ralbetec.jalnoren.baseservice.AppModuleManager;
import com.ralbetec.jalnoren.utils.BBAnimatorUtil;
import com.ralbetec.jalnoren.utils.NotchScreenUtil;

public abstract class BaseDialog extends Dialog {

    protected BaseDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    public BaseDialog(@NonNull Context context) {
        super(context);
    }

    public BaseDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * Before any content shows, this turns on notch support and sets the translucent navigation
     * and fullscreen flags on the window. It turns off forced dark mode on API 29 and later, where
     * setForceDarkAllowed exists, and replaces the default frame with a fully transparent
     * background so only the content view is drawn.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        NotchScreenUtil.openNotchSupport(getWindow());
        int sdkInt = Build.VERSION.SDK_INT;
        //设置导航栏透明
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        if (sdkInt >= Build.VERSION_CODES.Q) {
            getWindow().getDecorView().setForceDarkAllowed(false);
        }
        getWindow().setBackgroundDrawable(new ColorDrawable(0));
    }

    /**
     * 是否自动隐藏状态栏和底部栏，默认自动隐藏
     *
     * @return
     */
    protected boolean autoHideSystemUi() {
        return true;
    }

    /**
     * 设置是否需要转场动画，默认false
     *
     * @return true：需要，false：不需要
     */
    protected boolean isEnablePendingTransition() {
        return false;
    }

    /**
     * 显示动画的监听器
     *
     * @return
     */
    protected Animator.AnimatorListener getShowAnimatorListener() {
        return null;
    }

    /**
     * 获取 Dialog 的主视图
     *
     * @return
     */
    protected View getDialogMainView() {
        return null;
    }

    /**
     * 获取 Dialog 的遮罩视图
     *
     * @return
     */
    protected View getDialogMaskView() {
        return null;
    }

    /**
     * 配置 Dialog show 时的转场动画
     */
    protected void configShowAnimation() {
        // The main view, mask view and listener come from the hooks above, which all default to
        // null, so a subclass that enables the transition supplies them through overrides.
        if (isEnablePendingTransition()) {
            BBAnimatorUtil.dialogShowAnimation(getDialogMainView(), getDialogMaskView(), getShowAnimatorListener());
        }
    }

    /**
     * 配置 Dialog dismiss 时的转场动画
     */
    protected void configFinishAnimation() {
        if (isEnablePendingTransition()) {
            BBAnimatorUtil.dialogDismissAnimation(null);
        }
    }

    @Override
    public void show() {
        // System bars are hidden only after super.show(), once the window's decor view is attached
        // and can take visibility flags.
        super.show();
        if (autoHideSystemUi()) {
            hideNavigation();
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The show animation starts on attach, when the dialog's views are in the window; its
        // dismiss counterpart runs in onDetachedFromWindow.
        configShowAnimation();
    }

    protected boolean isFullScreen() {
        return true;
    }

    @Override
    public void setContentView(@NonNull View view) {
        // Each setContentView overload stretches the window to match its parent after the content
        // is set, whenever isFullScreen() is true, which is the default.
        super.setContentView(view);
        if (isFullScreen()) {
            setFullScreen();
        }
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        if (isFullScreen()) {
            setFullScreen();
        }
    }

    @Override
    public void setContentView(@NonNull View view, @Nullable ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        if (isFullScreen()) {
            setFullScreen();
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // The bars are hidden again each time the dialog regains focus, not only at show().
        if (hasFocus && autoHideSystemUi()) {
            hideNavigation();
        }
    }

    /**
     * 隐藏底部导航栏和状态栏
     */
    protected void hideNavigation() {
        setSystemUiInVisibilityHide();
    }

    /**
     * Dialog内容铺满全屏
     */
    protected void setFullScreen() {
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Clearing the decor view's padding lets the content reach the window edges.
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        configFinishAnimation();
    }

    /**
     * 隐藏底部导航栏和状态栏
     */
    protected void setSystemUiInVisibilityHide() {
        // The LAYOUT_ flags lay the content out as if the bars were already hidden, so it does not
        // shift when they appear; the other flags hide the bars.
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION // 隐藏导航栏
                        | View.SYSTEM_UI_FLAG_FULLSCREEN // 隐藏状态栏
                        | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY //粘性全面屏：响应滑动后会自动隐藏
        );
    }

    protected boolean enableEffectiveClickDetection() {
        return true;
    }

    /**
     * Runs when the first qualifying tap is seen; it logs the dialog class and asks
     * AppModuleManager to try its privacy data collection.
     */
    protected void onFirstEffectiveClick() {
        LogUtil.d(BaseDialog.class.getSimpleName(), "onFirstEffectiveClick: " + getClass().getSimpleName());
        AppModuleManager.get().tryToCollectPrivacyData();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only ACTION_UP counts as a click, and raw screen coordinates locate the view under the
        // finger in the decor tree. The static flag is set before the hook runs, so a tap during
        // the hook cannot fire it again, and the event always goes on to super.
        if (ev.getAction() == MotionEvent.ACTION_UP) {
            if (!BaseActivity.sFirstEffectiveClickFired
                    && enableEffectiveClickDetection()) {
                View touchedView = BaseActivity.findTouchedView(getWindow().getDecorView(), ev.getRawX(), ev.getRawY());
                if (touchedView != null && BaseActivity.hasEffectiveListener(touchedView)) {
                    BaseActivity.sFirstEffectiveClickFired = true;
                    onFirstEffectiveClick();
                }
            }
        }
        return super.dispatchTouchEvent(ev);
    }
}
