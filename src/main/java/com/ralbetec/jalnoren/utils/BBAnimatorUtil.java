/*
 * Static helpers that animate views: touch listeners that shrink a view on press and restore it on
 * release, with or without BBSoundUtil's click sound first. It also offers a one-shot press pulse
 * and show and dismiss animations for dialog content and its dimming backdrop. The default scale
 * and duration sit in two static fields. setScaleConfig changes them for clickAnimation and for
 * every OnScaleTouchListener made with the no-argument constructor, because those read the fields
 * on each touch instead of keeping a copy. A scale or duration of zero turns the press effects
 * off.
 */
package com.ralbetec.jalnoren.utils;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.Keyframe;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewPropertyAnimator;

import androidx.core.content.ContextCompat;

import com.ralbetec.jalnoren.base.AppContextHolder;

public class BBAnimatorUtil {

    /**
     * Scale reached at the bottom of a press; 0.8 shrinks a view to 80% of its size.
     */
    private static float scaleValue = 0.8f;
    private static long scaleDuration = 100;

    /**
     * view 点击动画
     * 0-最小-0
     */
    public static void clickAnimation(final View view) {
        // A zero scale or duration means disabled, so the view is left untouched.
        if (view != null && scaleValue != 0 && scaleDuration != 0) {
            // The animation starts from the current scale, so a new press during a running pulse
            // does not jump. It dips to scaleValue and ends at 1, and the whole dip and return
            // take scaleDuration.
            ObjectAnimator scaleX = ObjectAnimator.ofFloat(view, "scaleX", view.getScaleX(), scaleValue, 1.0f);
            ObjectAnimator scaleY = ObjectAnimator.ofFloat(view, "scaleY", view.getScaleY(), scaleValue, 1.0f);
            AnimatorSet scaleSet = new AnimatorSet();
            scaleSet.playTogether(scaleX, scaleY);
            scaleSet.setDuration(scaleDuration);
            scaleSet.start();
        }
    }

    /**
     * 设置点击动画
     */
    public static void setClickScale(final View view) {
        if (view == null) {
            return;
        }
        // Android keeps one touch listener per view, so this replaces any listener set earlier,
        // including one set by the other helpers here.
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    clickAnimation(view);
                }
                // Returning false lets the view's own touch handling run as well, so clicks and
                // the pressed state still work.
                return false;
            }
        });
    }

    public static void setClickScaleAndSound(final View view) {
        if (view == null) {
            return;
        }
        view.setOnTouchListener(new OnScaleAndSoundTouchListener());
    }

    /**
     * The click sound plays on every press, even when scaling is disabled, because it runs before
     * super.onTouch checks the config.
     */
    public static class OnScaleAndSoundTouchListener extends OnScaleTouchListener {

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                BBSoundUtil.get().playClickSound();
            }
            return super.onTouch(v, event);
        }
    }

    public static void setClickSound(final View view) {
        if (view == null) {
            return;
        }
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    BBSoundUtil.get().playClickSound();
                }
                // Returns false for the same reason as in setClickScale, so the view still handles
                // its clicks.
                return false;
            }
        });
    }

    /**
     * The values are not validated. Passing 0 for either one disables clickAnimation and
     * default-configured listener scaling, including listeners that are already attached.
     */
    public static void setScaleConfig(float newScaleValue, long newScaleDuration) {
        scaleValue = newScaleValue;
        scaleDuration = newScaleDuration;
    }

    /**
     * 通用的点击缩放 touchListener
     */
    public static class OnScaleTouchListener implements View.OnTouchListener {
        float scale;
        long duration;
        /**
         * True only when the two-argument constructor supplied its own scale and duration;
         * otherwise the static defaults are read on every touch.
         */
        boolean customConfig = false;

        public OnScaleTouchListener() {
            this.customConfig = false;
        }

        public OnScaleTouchListener(float scale, long duration) {
            this.scale = scale;
            this.duration = duration;
            this.customConfig = true;
        }

        private long getDuration() {
            if (customConfig) {
                return duration;
            }
            return scaleDuration;
        }

        private float getScale() {
            if (customConfig) {
                return scale;
            }
            return scaleValue;
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (v == null) {
                return false;
            }

            // Each half of the gesture animates over half the duration. With the defaults, the
            // view goes down to 0.8 in 50 ms and back to 1 in 50 ms.
            if (getDuration() != 0 && getScale() != 0) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN: {
                        v.animate().scaleX(getScale()).scaleY(getScale()).setDuration(getDuration() / 2).start();
                    }
                    break;
                    // Cancel also restores the size, so a gesture taken over by a parent does not
                    // leave the view shrunk.
                    case MotionEvent.ACTION_CANCEL:
                    case MotionEvent.ACTION_UP: {
                        v.animate().scaleX(1f).scaleY(1f).setDuration(getDuration() / 2).start();
                    }
                    break;
                }
                // The event is passed to the view by hand and true is returned, so the view still
                // gets its clicks while this listener consumes the gesture. When scaling is
                // disabled, returning false lets the view handle the event on its own.
                v.onTouchEvent(event);
                return true;
            } else {
                return false;
            }
        }
    }

    public static void dialogShowAnimation(View contentView, View shelterView) {
        dialogShowAnimation(contentView, shelterView, null);
    }

    /**
     * dialog关闭动画 淡出
     */
    public static void dialogDismissAnimation(View dialogView, Animator.AnimatorListener listener) {
        if (dialogView != null) {
            // Fades from opaque to transparent in 100 ms; the optional listener gets the
            // animator's start and end callbacks.
            ObjectAnimator alpha = ObjectAnimator.ofFloat(dialogView, View.ALPHA, 1f, 0f);
            alpha.setDuration(100);
            if (listener != null) {
                alpha.addListener(listener);
            }
            alpha.start();
        }
    }

    public static void dialogDismissAnimation(View dialogView) {
        dialogDismissAnimation(dialogView, null);
    }

    /**
     * dialog显示动画 放大回弹
     */
    public static void dialogShowAnimation(View contentView, View shelterView, Animator.AnimatorListener listener) {
        if (contentView != null) {
            // Scale keyframes: 0.3 at the start, an overshoot to 1.1 at 81% of the time, then 1 at
            // the end, which gives the bounce. The same keyframes drive both axes.
            Keyframe kf0 = Keyframe.ofFloat(0f, 0.3f);
            Keyframe kf1 = Keyframe.ofFloat(0.81f, 1.1f);
            Keyframe kf2 = Keyframe.ofFloat(1f, 1f);
            PropertyValuesHolder ptvhX = PropertyValuesHolder.ofKeyframe(View.SCALE_X, kf0, kf1, kf2);
            PropertyValuesHolder ptvhY = PropertyValuesHolder.ofKeyframe(View.SCALE_Y, kf0, kf1, kf2);

            // Alpha rises from 0 to 1 across the whole animation while the scale bounces.
            Keyframe kfALpha0 = Keyframe.ofFloat(0f, 0f);
            Keyframe kfALpha1 = Keyframe.ofFloat(1f, 1f);
            PropertyValuesHolder ptvhAlpha = PropertyValuesHolder.ofKeyframe(View.ALPHA, kfALpha0, kfALpha1);
            // 1000 * 37 / 100 is integer arithmetic and gives 370 ms.
            ObjectAnimator objectAnimator = ObjectAnimator.ofPropertyValuesHolder(contentView, ptvhX, ptvhY, ptvhAlpha).setDuration(1000 * 37 / 100);
            if (listener != null) {
                objectAnimator.addListener(listener);
            }
            objectAnimator.start();
        }
        if (shelterView != null) {
            // The backdrop color is set first, then the backdrop fades in from transparent over
            // the same 370 ms, alongside the content animation.
            shelterView.setBackgroundColor(ContextCompat.getColor(AppContextHolder.getAppContext(), com.ralbetec.jalnoren.baseservice.R.color.baseservice_black70));
            ObjectAnimator alphaObjectAnimator = ObjectAnimator.ofFloat(shelterView, View.ALPHA, 0f, 1f);
            alphaObjectAnimator.setDuration(1000 * 37 / 100);
            alphaObjectAnimator.start();
        }
    }
}
