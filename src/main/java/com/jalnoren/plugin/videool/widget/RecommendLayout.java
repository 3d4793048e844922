/*
 * Custom RelativeLayout that inflates a recommendation layout into itself, shifts its video
 * container right by the screen notch size, and shows an app icon loaded from a local file path.
 * Every constructor runs initView, so the child view fields are set before any public method can
 * run. startPulse posts a runnable that plays a short scale animation on the icon and reposts
 * itself every 10 seconds. The chain keeps going until stopPulse or release removes it from the
 * view's message queue.
 */
package com.jalnoren.plugin.videool.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jalnoren.plugin.videool.R;
import com.ralbetec.jalnoren.baseservice.imageloader.BBImageLoader;
import com.ralbetec.jalnoren.utils.NotchScreenUtil;

public class RecommendLayout extends RelativeLayout {

    private RelativeLayout videoContainer;
    private ImageView background;
    private ImageView appIcon;
    private ImageView appTag;

    public RecommendLayout(@NonNull Context context) {
        super(context);
        initView();
    }

    public RecommendLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public RecommendLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.layout_recommend, this, true);
        videoContainer = findViewById(R.id.rel_video_recommend);
        background = findViewById(R.id.iv_recommend_bg);
        appIcon = findViewById(R.id.iv_video_recommend_app);
        appTag = findViewById(R.id.iv_video_recommend_app_tag);
        RelativeLayout.LayoutParams layoutParams = (LayoutParams) videoContainer.getLayoutParams();
        // The notch size is added to the margin taken from the inflated layout, so the container
        // sits right of the notch.
        int leftMargin = layoutParams.leftMargin + NotchScreenUtil.getNotchSize(getContext());
        // The sum is kept as the left margin. For example, a margin of 10 plus a notch of 20 gives
        // 30, so the left margin becomes 30.
        layoutParams.setMargins(leftMargin, layoutParams.topMargin, layoutParams.rightMargin, layoutParams.bottomMargin);
        // Setting the params again makes the view lay itself out with the new margin.
        videoContainer.setLayoutParams(layoutParams);
    }

    /**
     * 显示推荐图标
     *
     * @param imgPath 图标路径
     */
    public void showRecommend(String imgPath) {
        //中间图标
        BBImageLoader.loadImage(appIcon, "file://" + imgPath);
        // The container only becomes visible here, after the icon load has been started.
        videoContainer.setVisibility(VISIBLE);
    }

    public void startPulse() {
        // post runs the first pulse on the UI thread without delay. Each call starts another
        // self-reposting chain, and stopPulse removes every queued instance at once.
        post(pulseRunnable);
    }

    public void release() {
        stopPulse();
    }

    public void stopPulse() {
        removeCallbacks(pulseRunnable);
    }

    /**
     * 推荐图标点击监听
     */
    public void setRecommendClick(OnClickListener onClickListener) {
        if (appIcon != null) {
            appIcon.setOnClickListener(onClickListener);
        }
    }

    public void setAppTagResource(int res) {
        // A resource id of 0 is skipped, so the tag keeps whatever image it already had.
        if (res != 0) appTag.setImageResource(res);
    }

    /**
     * 推荐图标呼吸动画，每10秒重复一次
     */
    private Runnable pulseRunnable = new Runnable() {
        @Override
        public void run() {
            // Exceptions are printed and swallowed; if one is thrown before postDelayed, no
            // further pulse is scheduled.
            try {
                if (appIcon != null) {
                    // Scales from 100% to 105% on both axes, pivoting at the horizontal centre and
                    // the bottom edge of the icon.
                    Animation animation = new ScaleAnimation(1.00f, 1.05f, 1.00f, 1.05f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 1.0f);
                    animation.setDuration(100);
                    // A repeat count of 2 plays the 100 ms animation three times, about 300 ms per
                    // pulse.
                    animation.setRepeatCount(2);
                    appIcon.startAnimation(animation);
                }
                // Reposts even when appIcon is null, so the 10-second cycle continues regardless.
                postDelayed(this, 10000);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    };

}
