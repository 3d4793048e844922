/*
 * Places and fades in the caller's custom view from the shared builder inside the verification
 * layout, and forwards display cutout updates to the builder's listener. Each method runs inside a
 * try block, so a null builder is logged instead of thrown.
 */
package com.ralbetec.jalnoren.verify.base.manager;

import android.animation.ObjectAnimator;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.ralbetec.jalnoren.baseservice.plugins.interfaces.IVerify;
import com.ralbetec.jalnoren.verify.base.util.VerifyLogUtils;

public class VerifyCustomViewManager {
    public static IVerify.Builder builder;

    /**
     * 启动显示
     */
    public static void showCustomView(RelativeLayout container) {
        try {
            if (builder.customView != null) {
                // A view can have only one parent, so it is detached from any earlier container
                // first.
                if (builder.customView.getParent() != null && builder.customView.getParent() instanceof ViewGroup) {
                    ((ViewGroup) builder.customView.getParent()).removeView(builder.customView);
                }
                // Index 0 places it first in drawing order, behind the container's other children.
                container.addView(builder.customView, 0);
            }
        } catch (Exception e) {
            VerifyLogUtils.logException(e);
        }
    }

    /**
     * 启动进场动画
     */
    public static void startEnterAnim() {
        try {
            if (builder.customView != null) {
                // Alpha is set to zero before the 300 ms fade so the view does not flash at full
                // opacity.
                builder.customView.setAlpha(0);
                ObjectAnimator animator = ObjectAnimator.ofFloat(builder.customView, "alpha", 0f, 1f);
                animator.setDuration(300);
                animator.start();
            }
        } catch (Exception e) {
            VerifyLogUtils.logException(e);
        }
    }

    /**
     * 通知刘海屏更新
     */
    public static void onNotchUpdate(int top, int bottom, int left, int right) {
        try {
            if (builder.notchUpdateListener != null) {
                builder.notchUpdateListener.onNotchUpdate(top, bottom, left, right);
            }
        } catch (Exception e) {
            VerifyLogUtils.logException(e);
        }
    }
}
