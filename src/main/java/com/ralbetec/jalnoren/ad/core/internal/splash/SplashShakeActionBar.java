/*
 * Drives a splash ad's shake action bar around a ShakeView. init inflates the layout and starts
 * the shake animation from a one-shot layout listener. The first click stops that animation. With
 * effect set, it then plays a post-shake animation and a 400 ms vibration, and runs the caller's
 * callback 500 ms after that animation ends. pause, resume and destroy act on the ShakeView's
 * current animator; destroy also unregisters the sensor listener when both it and the manager are
 * held.
 */
package com.ralbetec.jalnoren.ad.core.internal.splash;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Service;
import android.content.Context;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Build;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.ralbetec.jalnoren.ad.core.IBaseNativeViewListener;
import com.ralbetec.jalnoren.ad.core.R;
import com.ralbetec.jalnoren.ad.core.common.ThreadHelper;
import com.ralbetec.jalnoren.ad.core.internal.util.PermissionUtil;
import com.ralbetec.jalnoren.ad.core.internal.util.ScreenUtil;
import com.ralbetec.jalnoren.ad.core.internal.widget.ShakeView;

import java.util.ArrayList;
import java.util.List;

public class SplashShakeActionBar implements ISplashActionBar {

    private ViewGroup mViewGroup;
    private ShakeView mShakeView;
    private SensorManager mSensorManager;
    private SensorEventListener mSensorEventListener;
    /**
     * Set on the first onClick and never cleared, so every later click returns at once, even when
     * the first click found no ShakeView.
     */
    private boolean mHasClick;
    private Vibrator mVibrator;

    /**
     * Cancels any running animator before building a new one from the image view, then attaches
     * the ShakeView's own listener and starts it.
     */
    private void start(@NonNull ShakeView shakeView) {
        if (shakeView.mAnimator != null) {
            shakeView.mAnimator.cancel();
        }
        if (shakeView.mImageView != null) {
            shakeView.mAnimator = ShakeView.getAnimatorStart(shakeView.mImageView);
        }
        if (shakeView.mAnimator != null) {
            shakeView.mAnimator.addListener(shakeView.mAnimatorListenerAdapter);
            shakeView.mAnimator.start();
        }
    }

    @Override
    public void destroy() {
        if (mShakeView != null) {
            if (mShakeView.mAnimator != null) {
                mShakeView.mAnimator.cancel();
            }
            if (mShakeView.mImageView != null) {
                mShakeView.mImageView.clearAnimation();
            }
        }
        // The listener is nulled after unregistering, so a second destroy call skips the
        // unregister.
        if (mSensorEventListener != null && mSensorManager != null) {
            mSensorManager.unregisterListener(mSensorEventListener);
            mSensorEventListener = null;
        }
    }

    @Override
    public List<View> getClickViewList() {
        List<View> viewList = new ArrayList<>();
        // init must have succeeded first, because mViewGroup is used here without a null check; an
        // id missing from the layout adds a null entry to the list.
        viewList.add(mViewGroup.findViewById(R.id.ad_shake_view));
        viewList.add(mViewGroup.findViewById(R.id.ad_shake_text));
        viewList.add(mViewGroup.findViewById(R.id.ad_shake_action));
        return viewList;
    }

    @Override
    public View getRootView() {
        return mViewGroup;
    }


    @Override
    public void init(Context context, IBaseNativeViewListener mBaseNativeViewListener) {
        try {
            mVibrator = (Vibrator) context.getSystemService(Service.VIBRATOR_SERVICE);
            mViewGroup = (ViewGroup) View.inflate(context,
                    R.layout.ad_core_splash_shake_layout, null);
            mShakeView = mViewGroup.findViewById(R.id.ad_shake_view);
            // The listener removes itself on its first call, so the animation starts once, and
            // only after the view has been laid out.
            mShakeView.getViewTreeObserver()
                    .addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            try {
                                mShakeView.getViewTreeObserver().removeGlobalOnLayoutListener(
                                        this);
                                if (mShakeView != null) {
                                    start(mShakeView);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
        } catch (Exception e) {
            // Failures here are only printed, which leaves later fields unset.
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(boolean effect, final Runnable after) {
        // Only the first click takes effect.
        if (mHasClick) {
            return;
        }
        mHasClick = true;

        if (mShakeView == null) {
            return;
        }
        // Runs on the UI thread 500 ms after the post-shake animation ends: it stops the shake
        // animator and the image animation, then runs after.
        AnimatorListenerAdapter listenerAdapter = new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                ThreadHelper.postUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (mShakeView.mAnimator != null) {
                            mShakeView.mAnimator.cancel();
                        }
                        if (mShakeView.mImageView != null) {
                            mShakeView.mImageView.clearAnimation();
                        }
                        if (after != null) {
                            after.run();
                        }
                    }
                }, 500);
            }
        };
        mShakeView.mStop = true;
        // The shake animator is cancelled before the post-shake animation starts, so the two never
        // run together.
        if (mShakeView.mAnimator != null) {
            mShakeView.mAnimator.cancel();
        }
        // When effect is false no animation runs, so after is called at once and there is no
        // vibration.
        if (mShakeView.mImageView != null && effect) {
            // The post-shake animation receives 8 dp converted to pixels for this screen.
            Animator animator = ShakeView.getAnimatorAfterShake(mShakeView.mImageView, ScreenUtil.dip2px(mShakeView.getContext(), 8));
            animator.addListener(listenerAdapter);
            animator.start();
            // Vibration needs both the vibrator service and the VIBRATE permission. API 26 and
            // later use a one-shot effect at default amplitude; older versions use the plain 400
            // ms duration call.
            if (mVibrator != null && PermissionUtil.hasPermission(mShakeView.getContext(), Manifest.permission.VIBRATE)) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    mVibrator.vibrate(VibrationEffect.createOneShot(400, VibrationEffect.DEFAULT_AMPLITUDE));
                } else {
                    mVibrator.vibrate(400);
                }
            }
        } else if (after != null) {
            after.run();
        }
    }

    @Override
    public void pause() {
        // Only the animator held in the ShakeView is paused; the post-shake animator started by
        // onClick is not kept in a field, so it keeps running.
        if (mShakeView != null && mShakeView.mAnimator != null) {
            mShakeView.mAnimator.pause();
        }
    }

    @Override
    public void resume() {
        if (mShakeView != null && mShakeView.mAnimator != null) {
            mShakeView.mAnimator.resume();
        }
    }
}
