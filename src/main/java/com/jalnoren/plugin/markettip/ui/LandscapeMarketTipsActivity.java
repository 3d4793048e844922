/*
 * Landscape rating-prompt screen. When the base class has scaled the background image, it calls
 * bindLayout with the image width. bindLayout places the app name label from a 2339-px-wide
 * design, then waits until the button has been laid out before it aims the mask hole at it and
 * starts the entrance animation. The animation fades the mask in, shrinks the hole and pulses it,
 * then fades in and plays the SVGA guide. After an animation that was not cancelled, a main-thread
 * handler closes the screen 2.5 s later. The button, back key and onDestroy each clear that
 * pending close.
 */
package com.jalnoren.plugin.markettip.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import androidx.annotation.NonNull;

import com.jalnoren.plugin.markettip.databinding.MarketTipsLayoutLandscapeBinding;
import com.ralbetec.jalnoren.base.AppContextHolder;
import com.ralbetec.jalnoren.utils.BBClickUtils;
import com.taldavex.magina.autolayout.AutoLayout;
import com.taldavex.magina.autolayout.util.AutoLayoutCompat;

/**
 * 给好评提示界面
 */
public class LandscapeMarketTipsActivity extends MarketTipsActivity<MarketTipsLayoutLandscapeBinding> {

    /**
     * Width of the background in design pixels; TIP_HEIGHT and TIP_WIDTH are the label's top and
     * start offsets in that same design.
     */
    private static final float DESIGN_WIDTH = 2339f;
    private static final float TIP_HEIGHT = 272F;

    private static final float TIP_WIDTH = 423F;

    /**
     * Replaced in playEntranceAnimation; onBackPressed and onDestroy cancel whichever instance is
     * current.
     */
    private AnimatorSet animatorSet;

    /**
     * Only ever holds the delayed auto-close, so removeCallbacksAndMessages(null) clears exactly
     * that.
     */
    private final Handler closeHandler = new Handler(Looper.getMainLooper());

    private void onCloseClick(View view) {
        if (BBClickUtils.isFastDoubleClick(view)) {
            return;
        }
        // Drops the pending auto-close so the close is not reported a second time by the timer.
        closeHandler.removeCallbacksAndMessages(null);
        notifyClosed();
        finish();
    }

    /**
     * 启动界面
     */
    public static void start() {
        Intent intent = new Intent(AppContextHolder.getContext(), LandscapeMarketTipsActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        AppContextHolder.getContext().startActivity(intent);
    }

    @Override
    boolean isPortrait() {
        return false;
    }

    @Override
    protected void bindLayout(View view, int maskWidth) {
        float scale = AutoLayout.getScale();
        animatorSet = new AnimatorSet();
        // Converts design offsets to screen pixels: a 1170 px image gives radio 0.5, top 136 and
        // start 211.5.
        float radio = maskWidth / DESIGN_WIDTH;
        float baseLineTop = TIP_HEIGHT * radio;
        float baseLineStart = TIP_WIDTH * radio;

        binding = MarketTipsLayoutLandscapeBinding.bind(view);
        // Dividing by scale turns the screen-pixel offsets back into unscaled values. The guard
        // avoids dividing by zero and leaves the label where the layout placed it.
        if (scale != 0f) {
            AutoLayoutCompat.setRelativeSizeAndMarginsDefault(binding.appNameView, 0, 0,
                    baseLineStart / scale, baseLineTop / scale, 0, 0);
        }

        binding.buttonLayout.post(new Runnable() {
            @Override
            public void run() {
                // Runs after layout so the button has a real position and width. setTargetView
                // must come before playEntranceAnimation because the radius getters depend on the
                // width it stores.
                binding.maskView.setTargetView(binding.buttonLayout);
                adjustCloseButton();
                playEntranceAnimation();
            }
        });

        binding.buttonLayout.setOnClickListener(this::onCloseClick);
    }

    /**
     * 调整引导动画的水平位置
     */
    private void adjustCloseButton() {
        //适配
        float scale = AutoLayout.getScale();
        // Offsets the guide by half the button width minus 46 scaled px; a 400 px button at scale
        // 1 gives 154.
        float centerX = binding.buttonLayout.getWidth() / 2f;
        binding.svgaView.setTranslationX(centerX - 46 * scale);

    }

    /**
     * 播放进场动画
     */
    private void playEntranceAnimation() {
        // Keeps the spotlight hidden until the fade-in starts at 200 ms.
        binding.maskView.setAlpha(0);
        animatorSet = new AnimatorSet();

        //蒙层动画
        ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(binding.maskView, "alpha", 0f, 0.72f);
        alphaAnimator.setDuration(200);
        alphaAnimator.setStartDelay(200);

        // Read after setTargetView; a 300 px button at scale 1 gives max 310.5, min 158.5 and mid
        // 211.5.
        float maxRadius = binding.maskView.getMaxRadius();
        float minRadius = binding.maskView.getMinRadius();
        float midRadius = binding.maskView.getMidRadius();
        ValueAnimator radiusAnimator = ValueAnimator.ofFloat(maxRadius, minRadius);
        radiusAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(@NonNull ValueAnimator animation) {
                float radius = (float) animation.getAnimatedValue();
                binding.maskView.setRadius(radius);
            }
        });
        radiusAnimator.setDuration(250);
        radiusAnimator.setStartDelay(200);

        // Shrink runs 200–450 ms, then this pulse runs min→mid→min from 450 to 650 ms, so the two
        // never write the radius at the same time.
        ValueAnimator radiusPulseAnimator = ValueAnimator.ofFloat(minRadius, midRadius, minRadius);
        radiusPulseAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(@NonNull ValueAnimator animation) {
                float radius = (float) animation.getAnimatedValue();
                binding.maskView.setRadius(radius);
            }
        });
        radiusPulseAnimator.setDuration(200);
        radiusPulseAnimator.setStartDelay(450);

        binding.svgaView.setAlpha(0);
        ObjectAnimator svgaViewAnimator = ObjectAnimator.ofFloat(binding.svgaView, "alpha", 0f, 1f);
        svgaViewAnimator.setStartDelay(350);
        svgaViewAnimator.setDuration(150);
        // The guide starts playing only once it is fully opaque, at 500 ms.
        svgaViewAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                binding.svgaView.startAnimation();
            }
        });

        animatorSet.addListener(new AnimatorListenerAdapter() {
            // cancel() also triggers onAnimationEnd, so this flag stops a back press or onDestroy
            // from scheduling a close.
            private boolean canceled;

            @Override
            public void onAnimationCancel(Animator animation) {
                super.onAnimationCancel(animation);
                canceled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                if (canceled) {
                    return;
                }
                //动画结束后延迟关闭
                closeHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        notifyClosed();
                        finish();
                    }
                }, 2500);
            }
        });
        // The whole set ends at 650 ms, the latest child's end, so the auto-close fires about 3.15
        // s after the start.
        animatorSet.playTogether(alphaAnimator, svgaViewAnimator, radiusAnimator, radiusPulseAnimator);
        animatorSet.start();
    }

    @Override
    public void onBackPressed() {
        // The base call records the back-key close and notifies, so the timer must not fire a
        // second close.
        super.onBackPressed();
        if (animatorSet != null) {
            animatorSet.cancel();
        }
        closeHandler.removeCallbacksAndMessages(null);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        closeHandler.removeCallbacksAndMessages(null);
        // If bindLayout never ran, binding is null and the exception this raises is caught and
        // printed.
        try {
            if (animatorSet != null) {
                animatorSet.cancel();
                animatorSet = null;
            }
            binding.svgaView.stopAnimation(true);
            binding.svgaView.clear();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
