/*
 * Portrait rating-prompt screen. bindLayout places the app name label from a 1080-px-wide design
 * and starts the entrance right away. The mask fades to 0.8 alpha while the SVGA guide is decoded
 * from assets, then fades in and starts playing. There is no spotlight targeting or radius
 * animation here. Two and a half seconds after the set ends, a main-thread handler closes the
 * screen. The end callback also fires on cancel, so every cancel is followed by clearing that
 * handler.
 */
package com.jalnoren.plugin.markettip.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import androidx.annotation.NonNull;

import com.jalnoren.plugin.markettip.databinding.MarketTipsLayoutPortraitBinding;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.ralbetec.jalnoren.base.AppContextHolder;
import com.ralbetec.jalnoren.utils.BBClickUtils;
import com.taldavex.magina.autolayout.AutoLayout;
import com.taldavex.magina.autolayout.util.AutoLayoutCompat;

/**
 * 给好评提示界面
 *
 */
public class PortraitMarketTipsActivity extends MarketTipsActivity<MarketTipsLayoutPortraitBinding> {

    /**
     * With a 1080 px image, radio is 1, which puts the label 258 px down and 337 px in.
     */
    private static final float DESIGN_WIDTH = 1080f;
    private static final float TIP_HEIGHT = 258;

    private static final float TIP_WIDTH = 337;

    private AnimatorSet animatorSet;

    /**
     * Holds only the delayed auto-close posted when the entrance set ends.
     */
    private final Handler closeHandler = new Handler(Looper.getMainLooper());

    private void onCloseClick(View view) {
        // Ignores fast double taps so the close is not reported twice.
        if (BBClickUtils.isFastDoubleClick(view)) {
            return;
        }
        closeHandler.removeCallbacksAndMessages(null);
        notifyClosed();
        finish();
    }

    /**
     * 启动界面
     */
    public static void start() {
        Intent intent = new Intent(AppContextHolder.getContext(), PortraitMarketTipsActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        AppContextHolder.getContext().startActivity(intent);
    }

    @Override
    boolean isPortrait() {
        return true;
    }


    @Override
    protected void bindLayout(View view, int maskWidth) {
        float scale = AutoLayout.getScale();
        animatorSet = new AnimatorSet();
        float radio = maskWidth / DESIGN_WIDTH;
        float baseLineTop = TIP_HEIGHT * radio;
        float baseLineStart = TIP_WIDTH * radio;

        binding = MarketTipsLayoutPortraitBinding.bind(view);
        // Dividing by scale turns the pixel offsets back into unscaled values; the guard avoids
        // dividing by zero.
        if (scale != 0f) {
            AutoLayoutCompat.setRelativeSizeAndMarginsDefault(binding.appNameView, 0, 0,
                    baseLineStart / scale, baseLineTop / scale, 0, 0);
        }

        // Starts transparent so the 200–400 ms fade begins from invisible.
        binding.maskView.setAlpha(0f);
        ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(binding.maskView, "alpha", 0f, 0.8f);
        alphaAnimator.setDuration(200);
        alphaAnimator.setStartDelay(200);

        binding.svgaView.setAlpha(0);
        SVGAParser parser = new SVGAParser(this);
        // Decoding is asynchronous and sets the video item in its callback; onError leaves the
        // view without one.
        parser.decodeFromAssets("market_tips/market_tips_guide.svga", new SVGAParser.ParseCompletion() {
            @Override
            public void onComplete(@NonNull SVGAVideoEntity svgaVideoEntity) {
                binding.svgaView.setVideoItem(svgaVideoEntity);
            }

            @Override
            public void onError() {

            }
        }, null);

        ObjectAnimator svgaViewAnimator = ObjectAnimator.ofFloat(binding.svgaView, "alpha", 0f, 1f);
        svgaViewAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // Playback begins only after the fade completes, at 500 ms.
                binding.svgaView.startAnimation();
            }
        });
        svgaViewAnimator.setDuration(150);
        svgaViewAnimator.setStartDelay(350);
        // The set ends at 500 ms, when the later animation, the SVGA fade, finishes.
        animatorSet.playTogether(alphaAnimator, svgaViewAnimator);
        // With no cancel check, a cancel also schedules the close, so callers must clear
        // closeHandler after cancelling.
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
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
        animatorSet.start();

        // The close button works as soon as bindLayout runs, even while the entrance is playing.
        binding.buttonLayout.setOnClickListener(this::onCloseClick);
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Cancelling schedules the close through the end callback; the next line removes it, as
        // the base class has already reported the back-key close.
        if (animatorSet != null) {
            animatorSet.cancel();
        }
        closeHandler.removeCallbacksAndMessages(null);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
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
        // After the cancel above, whose end callback posts the close again.
        closeHandler.removeCallbacksAndMessages(null);

    }
}
