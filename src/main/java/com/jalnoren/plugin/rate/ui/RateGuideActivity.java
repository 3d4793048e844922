/*
 * Full-screen rating dialog with five star buttons and a close button. A star tap records a stat,
 * fills stars up to the tapped one, locks further taps and plays staggered pop-in animations.
 * About 200 ms after the animations end, the rating is handled. One to four stars shows a
 * thank-you toast and closes. Five stars marks the app as rated, starts the store review flow and
 * closes. rateSubmitted ties the rating path to onDestroy: the home chain is advanced on destroy
 * unless the review callback will advance it.
 */
package com.jalnoren.plugin.rate.ui;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.OvershootInterpolator;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.jalnoren.base.BaseAppActivity;
import com.jalnoren.plugin.rate.R;
import com.jalnoren.plugin.rate.manager.RateGuide;
import com.jalnoren.plugin.rate.manager.RateHelper;
import com.jalnoren.utils.UIUtil2;
import com.ralbetec.jalnoren.base.AppContextHolder;
import com.ralbetec.jalnoren.base.proxy.AnalysisManager;
import com.ralbetec.jalnoren.utils.BBAnimatorUtil;
import com.ralbetec.jalnoren.utils.ClickUtils;
import com.ralbetec.jalnoren.utils.LanguageUtil;
import com.ralbetec.jalnoren.utils.ToastUtil;
import com.taldavex.magina.autolayout.util.AutoLayoutCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * 评分弹窗
 */
public class RateGuideActivity extends BaseAppActivity implements View.OnClickListener {

    /**
     * The stars are kept in layout order, so the star at index i stands for a rating of i + 1.
     */
    private final List<RelativeLayout> starViews = new ArrayList<>();
    private RelativeLayout closeButton;

    // 用于管理星星动画
    private AnimatorSet starAnimatorSet;

    @Override
    protected View initContentView() {
        return View.inflate(this, R.layout.layout_magic_view_foreign_rate_guide, null);
    }

    @Override
    protected void initView() {
        super.initView();

        initViews();
    }

    // 重置星星缩放状态
    private void resetScale(View view) {
        view.setScaleX(0f);
        view.setScaleY(0f);
    }

    /**
     * 创建单个星星的动画
     *
     * @param target 目标View
     * @return ObjectAnimator
     */
    private ObjectAnimator createStarAnimator(View target) {
        resetScale(target);
        // The overshoot interpolator lets each star scale slightly past full size before settling
        // at 1 over 400 ms.
        ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(target,
                PropertyValuesHolder.ofFloat("scaleX", 0f, 1f),
                PropertyValuesHolder.ofFloat("scaleY", 0f, 1f)
        );
        animator.setInterpolator(new OvershootInterpolator());
        animator.setDuration(400);
        return animator;
    }

    /**
     * 播放指定数量星星的动画
     *
     * @param selectedStars      选中的星星的数量
     * @param animatorListenerAdapter 监听
     */
    private void playStarAnimations(int selectedStars, Animator.AnimatorListener animatorListenerAdapter) {
        // 取消之前的动画
        cancelStarAnimator();

        // 创建新的动画集合
        List<Animator> animators = new ArrayList<>(selectedStars);

        for (int i = 0; i < starViews.size(); i++) {
            View star = starViews.get(i);
            if (i < selectedStars) {
                // 需要播放动画的星星
                ObjectAnimator animator = createStarAnimator(star);
                // Delays are staggered at 120 ms each. For 3 stars, the starts are at 0, 120 and
                // 240 ms, so the set ends at 640 ms.
                animator.setStartDelay(i * 120L); // 每个星星延迟
                animators.add(animator);
            } else {
                // 不需要动画的星星，重置状态
                star.setScaleX(1f);
                star.setScaleY(1f);
            }
        }

        // 播放所有需要的动画
        starAnimatorSet = new AnimatorSet();
        // playTogether still staggers the stars, because each animator keeps its own start delay.
        starAnimatorSet.playTogether(animators);
        starAnimatorSet.addListener(animatorListenerAdapter);
        starAnimatorSet.start();
    }

    /**
     * 取消之前的动画
     */
    private void cancelStarAnimator() {
        // A finished set is left alone, so only a set still in progress is cancelled before the
        // new one starts.
        if (starAnimatorSet != null && starAnimatorSet.isRunning()) {
            starAnimatorSet.cancel();
        }
    }

    private void initViews() {
        closeButton = findViewById(R.id.rl_rate_btn_close);
        closeButton.setOnTouchListener(new BBAnimatorUtil.OnScaleAndSoundTouchListener());
        closeButton.setOnClickListener(this);
        BBAnimatorUtil.setClickScaleAndSound(closeButton);

        starViews.add(findViewById(R.id.rl_rate_star0));
        starViews.add(findViewById(R.id.rl_rate_star1));
        starViews.add(findViewById(R.id.rl_rate_star2));
        starViews.add(findViewById(R.id.rl_rate_star3));
        starViews.add(findViewById(R.id.rl_rate_star4));

        for (int i = 0; i < starViews.size(); i++) {
            RelativeLayout starView = starViews.get(i);
            final int index = i;
            // The index is copied into a final local so each listener keeps its own star position.
            starView.setOnClickListener(view -> onStarClicked(index, view));
            BBAnimatorUtil.setClickSound(starView);
        }

        // 本地化
        if (TextUtils.equals(LanguageUtil.getLanguage(), "vi")) {
            AutoLayoutCompat.setTextSize((TextView) findViewById(R.id.tv_rate_title), 54);
        }
    }

    @Override
    protected void initData() {

    }

    // 添加一个标志位来跟踪是否需要清理
    private boolean rateSubmitted = false;

    @Override
    protected void onDestroy() {
        // Closing, back, or a rating of 1 to 4 stars advances the home chain here. On a five-star
        // rating, the review callback advances it instead.
        if (!rateSubmitted) {
            // 未提交高分评价时，继续弹窗链
            RateGuide.getInstance().cancelRateLink();
        }
        super.onDestroy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AnalysisManager.recordEvent("4b618b58-abe0-4679-b09d-738ab6d3877e");
    }

    private void onStarsSelected(int starCount) {
        // The remark joins the prefix and the count, for example "click_start5".
        RateGuide.getInstance().recordStat("1", "click_start" + starCount);
        // 更新星星显示状态
        int selectedStars = starViews.size();
        for (int i = 0; i < selectedStars; i++) {
            if (i < starCount) {
                // Each star layout's second child is shown for selected stars and hidden for the
                // rest.
                starViews.get(i).getChildAt(1).setVisibility(View.VISIBLE);
            } else {
                starViews.get(i).getChildAt(1).setVisibility(View.INVISIBLE);
            }
        }

        // 禁用所有星星的点击事件
        for (RelativeLayout starView : starViews) {
            // Click listeners are removed so only one rating can be submitted per showing.
            starView.setOnClickListener(null);
        }

        playStarAnimations(starCount, new Animator.AnimatorListener() {

            private void submitRate(int rate) {
                // 不超过 4 星
                if (rate <= 4) {
                    AnalysisManager.recordEvent("015b19c6-cc7b-42f1-922d-1bab518afcc1");
                    ToastUtil.showToastShort(R.string.ate_btn_submit_success);
                    finish();
                    return;
                }

                // Set before finish so the resulting onDestroy skips cancelRateLink.
                rateSubmitted = true; // 表示已经提交评论
                // 标记已评价
                RateGuide.getInstance().onMoreThanFourStars();
                // 拉起谷歌点评的弹窗
                RateHelper rateHelper = new RateHelper();
                // The callback hides the rate button and advances the home chain once the review
                // flow ends.
                rateHelper.requestReviewWithCallback(RateGuideActivity.this, () -> {
                    RateGuide.getInstance().postHideRateButton();
                    RateGuide.getInstance().cancelRateLink();
                    return null;
                });
                finish();
            }

            @Override
            public void onAnimationStart(@NonNull Animator animation) {

            }

            @Override
            public void onAnimationEnd(@NonNull Animator animation) {
                // 上报数据
                UIUtil2.postDelayed(() -> submitRate(starCount), 200);
            }

            @Override
            public void onAnimationCancel(@NonNull Animator animation) {

            }

            @Override
            public void onAnimationRepeat(@NonNull Animator animation) {

            }
        });

        // The event value is the star count followed by "星", for example "4星".
        AnalysisManager.recordEvent("3e574c88-76ff-4995-a8b0-e61613edf658", starCount + "星");
    }

    private void onStarClicked(int index, View view) {
        // 根据点击的星星位置显示对应数量的星星
        int starCount = index + 1;
        onStarsSelected(starCount);
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, RateGuideActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // NEW_TASK is required because callers pass the application context, not an Activity.
        context.startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        // Rapid repeat taps are ignored, so the close stat is recorded at most once per quick tap.
        if (ClickUtils.isFastDoubleClick(v)) {
            return;
        }

        if (v == closeButton) {
            RateGuide.getInstance().onCloseClicked();
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // Back is reported with code "3" before the default handling closes the screen.
        RateGuide.getInstance().recordStat("3", "onBackPressed");
        super.onBackPressed();
    }

    @Override
    public void finish() {
        super.finish();
    }
}
