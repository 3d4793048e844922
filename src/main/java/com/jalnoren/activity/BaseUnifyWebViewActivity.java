/*
 * Web view activity with an optional custom action bar whose close button can be held back by a
 * countdown. startWebView packs the URL, title, ad flag, title visibility and countdown into the
 * intent and picks a portrait or landscape subclass. initData reads these back into fields that
 * createTitleLayout uses. With a countdown, a ValueAnimator counts seconds down in the close label
 * and then swaps in the close icon. It pauses while the app is in the background, through a
 * ForegroundStateManager listener that onDestroy removes.
 */
package com.jalnoren.activity;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Intent;
import android.os.BaseBundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.jalnoren.R;
import com.ralbetec.jalnoren.base.manager.ForegroundStateManager;
import com.ralbetec.jalnoren.baseservice.activity.BaseWebViewActivity;
import com.taldavex.magina.autolayout.util.AutoLayoutCompat;

public class BaseUnifyWebViewActivity extends BaseWebViewActivity {

    /**
     * Keys shared by startWebView and initData. The URL travels under its own literal key instead.
     */
    public static final String EXTRA_KEY_TITLE = "KEY_TITLE";
    public static final String EXTRA_IS_SHOW_TITLE = "IS_SHOW_TITLE";
    public static final String EXTRA_IS_OWN_AD = "IS_OWN_AD";
    public static final String EXTRA_KEY_COUNTDOWN = "KEY_COUNTDOWN";

    /**
     * Decides both whether the custom bar is built and whether system back is ignored. Through
     * launch it is true only for a non-empty title.
     */
    public boolean showTitle;

    private String title = "";

    /**
     * Zero means no countdown, so the close icon shows at once.
     */
    private int countdownSeconds = 0;
    private LinearLayout parentLayout = null;
    private View backView = null;
    private ImageView closeIcon = null;
    private RelativeLayout closeLayout = null;
    private TextView titleView = null;
    private TextView closeTextView = null;
    private RelativeLayout closeContainer = null;
    /**
     * Non-null only while a countdown runs. It is cleared when the countdown ends or on destroy,
     * and the foreground listener checks it before pausing or resuming.
     */
    private ValueAnimator countdownAnimator = null;
    private ForegroundStateManager.StateListener foregroundListener = null;

    /**
     * The title bar is shown only for a non-empty title, and there is no countdown.
     */
    public static void launch(Activity activity, boolean isPortrait, String url, String title, boolean isOwnAd) {
        startWebView(activity, isPortrait, url, title, isOwnAd, !TextUtils.isEmpty(title), 0);
    }

    public static void launchWithCountdown(Activity activity, boolean isPortrait, String url, String title, boolean isOwnAd, int countdownSeconds) {
        startWebView(activity, isPortrait, url, title, isOwnAd, !TextUtils.isEmpty(title), countdownSeconds);
    }

    /**
     * Does nothing for a null activity or an empty URL. Example: isPortrait true opens
     * UnifyWebViewPortraitActivity and false opens UnifyWebViewLandscapeActivity, both with the
     * same extras.
     */
    public static void startWebView(Activity activity, boolean isPortrait, String url, String title, boolean isOwnAd, boolean isShowTitle, int countdownSeconds) {
        if (activity == null || TextUtils.isEmpty(url)) {
            return;
        }
        Intent intent;
        if (isPortrait) {
            intent = new Intent(activity, UnifyWebViewPortraitActivity.class);
        } else {
            intent = new Intent(activity, UnifyWebViewLandscapeActivity.class);
        }
        intent.putExtra("URL_KEY", url);
        intent.putExtra(EXTRA_KEY_TITLE, title);
        intent.putExtra(EXTRA_IS_OWN_AD, isOwnAd);
        intent.putExtra(EXTRA_IS_SHOW_TITLE,isShowTitle);
        intent.putExtra(EXTRA_KEY_COUNTDOWN, countdownSeconds);
        activity.startActivity(intent);
    }

    @Override
    public View createTitleLayout() {
        // Returning null means no bar, no countdown and no foreground listener are set up.
        if (!showTitle) {
            return null;
        }
        View rootView = View.inflate(this, R.layout.view_unify_actionbar, null);
        parentLayout = rootView.findViewById(R.id.ll_parent);
        backView = rootView.findViewById(R.id.iv_back);
        closeLayout = rootView.findViewById(R.id.rl_close);
        closeContainer = rootView.findViewById(R.id.rl_close_container);
        titleView = rootView.findViewById(R.id.tv_title);
        // This is the same view as titleView, looked up a second time.
        TextView mTitleView = rootView.findViewById(R.id.tv_title);
        closeIcon = rootView.findViewById(R.id.iv_close);
        closeTextView = rootView.findViewById(R.id.tv_close);
        backView.setOnClickListener(this::onBackClicked);
        mTitleView.setText(title);
        closeContainer.setOnClickListener(this::onCloseClicked);
        // Must follow the lookups above, because the countdown writes into closeTextView and
        // showCloseIcon touches closeIcon.
        startCountdown();
        registerForegroundListener();
        return rootView;
    }

    @Override
    protected void initData() {
        super.initData();
        Intent intent = getIntent();
        if (intent != null) {
            BaseBundle extras = intent.getExtras();
            if (extras != null) {
                // Missing keys give a null title, false showTitle and a zero countdown. With no
                // extras at all, the field defaults stay.
                title = extras.getString(EXTRA_KEY_TITLE);
                showTitle = extras.getBoolean(EXTRA_IS_SHOW_TITLE);
                countdownSeconds = extras.getInt(EXTRA_KEY_COUNTDOWN, 0);
            }
        }
    }

    @Override
    protected boolean registerOrientationEventListener() {
        return true;
    }

    protected void goBackInWebView() {
        if (mIBaseWebView != null && mIBaseWebView.webViewCanGoBack()) {
            mIBaseWebView.webViewGoBack();
            hideErrorLayout();
        }
    }

    private void startCountdown() {
        // With no countdown, the close icon replaces the label straight away.
        if (countdownSeconds == 0) {
            showCloseIcon();
            return;
        }

        // Counts linearly from the given seconds to zero over that many seconds. For example, 5
        // gives a 5000 ms run whose values go from 5 down to 0.
        countdownAnimator = ValueAnimator.ofInt(countdownSeconds, 0);
        countdownAnimator.setInterpolator(new LinearInterpolator());
        countdownAnimator.setDuration(countdownSeconds * 1000L);

        countdownAnimator.addUpdateListener(this::updateCountdownText);

        countdownAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(@NonNull Animator animation) {
            }

            @Override
            public void onAnimationEnd(@NonNull Animator animation) {
                onCountdownFinished();
                // Clearing the field lets the foreground listener and onDestroy skip a finished
                // animator.
                countdownAnimator = null;
            }

            @Override
            public void onAnimationCancel(@NonNull Animator animation) {
            }

            @Override
            public void onAnimationRepeat(@NonNull Animator animation) {
            }
        });

        countdownAnimator.start();
    }

    private void updateCountdownText(ValueAnimator animator) {
        // ofInt yields Integer values, so this is the current whole-second count.
        int seconds = (int) animator.getAnimatedValue();
        closeTextView.setText(String.valueOf(seconds));
    }

    private void onCountdownFinished() {
        showCloseIcon();
    }

    private void showCloseIcon() {
        if (closeTextView != null) {
            closeTextView.setVisibility(View.GONE);
        }
        if (closeIcon != null) {
            closeIcon.setVisibility(View.VISIBLE);
        }
    }

    private void registerForegroundListener() {
        // Prevents adding a second listener if the bar is built again.
        if (foregroundListener != null) {
            return;
        }
        foregroundListener = new ForegroundStateManager.StateListener() {
            @Override
            public void onAppForegroundStateChange(boolean isForeground) {
                ValueAnimator animator = countdownAnimator;
                if (animator == null) {
                    return;
                }
                // Pausing in the background stops the countdown from elapsing while the app is not
                // in front. Resuming continues from the same value.
                if (isForeground) {
                    animator.resume();
                } else {
                    animator.pause();
                }
            }

            @Override
            public void onProcessForegroundStateChange(boolean isForeground) {
            }
        };
        ForegroundStateManager.getInstance().addListener(foregroundListener);
    }

    private void onCloseClicked(View view) {
        // Taps during the countdown do nothing; the activity closes only once the icon is visible.
        if (closeIcon.getVisibility() == View.VISIBLE) {
            finish();
        }
    }

    private void onBackClicked(View view) {
        goBackInWebView();
    }

    @Override
    public void onBackPressed() {
        // While the custom bar is shown, system back is swallowed. The bar's back arrow steps back
        // in the web view, and close ends the activity.
        if(showTitle) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling a running animator also fires onAnimationEnd, which shows the icon and clears
        // the field. Removing the listener drops the manager's reference to this activity.
        if (countdownAnimator != null) {
            countdownAnimator.cancel();
            countdownAnimator = null;
        }
        if (foregroundListener != null) {
            ForegroundStateManager.getInstance().removeListener(foregroundListener);
            foregroundListener = null;
        }
    }

    @Override
    public void onNotchUpdate(int left, int top, int right, int bottom) {
        // Skips when the bar was never built.
        if (parentLayout == null || backView == null || closeIcon == null){
            return;
        }
        float defaultMarginRight = AutoLayoutCompat.scaleIntValue(56);
        AutoLayoutCompat.setPaddingScaled(parentLayout, 0f, top, 0f, 0f);
        // Bar height is the top inset plus 92, so the bar grows by the notch height.
        AutoLayoutCompat.setRelativeSize(parentLayout, 0f, top + 92f);
        AutoLayoutCompat.setRelativeSizeAndMarginsDefault(backView, 0f, 0f, left, 0f, 0f, 0f);
        AutoLayoutCompat.setRelativeSizeAndMarginsDefault(closeIcon, 0f, 0f, 0f, 0f, defaultMarginRight + right, 0f);
        AutoLayoutCompat.setRelativeSizeAndMarginsDefault(closeLayout, 0f, 0f, 0f, 0f, defaultMarginRight + right, 0f);
        // The title gets equal margins on both sides: the larger of the two occupied side widths
        // plus a scaled 130. Example: a scaled 56, right inset 0 and a 40-wide icon give 96, while
        // left inset 30 and a 60-wide back view give 90. So 96 plus the scaled 130 is used on each
        // side.
        float sideMargin = Math.max(defaultMarginRight + right + closeIcon.getWidth(), left + backView.getWidth()) + AutoLayoutCompat.scaleIntValue(130);
        AutoLayoutCompat.setRelativeSizeAndMarginsDefault(titleView, 0f, 0f, sideMargin, 0f, sideMargin, 0f);
    }
}
