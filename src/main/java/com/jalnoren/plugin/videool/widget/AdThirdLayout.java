/*
 * A third-level ad overlay that hosts a view supplied by the caller and counts down four seconds
 * before notifying an OnCountdownFinishListener. startCountdown resets countdown to 4 and starts a
 * Handler-based CountdownTimer that ticks once a second. Each tick decrements the shared countdown
 * field unless paused is set, and the timer calls release once the count reaches zero. The time
 * label is made visible when the count shows 3.
 */
package com.jalnoren.plugin.videool.widget;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalnoren.plugin.videool.R;

import java.lang.ref.WeakReference;

/**
 * 描述：三级广告
 *
 */

public class AdThirdLayout extends RelativeLayout {

    private static final int COUNTDOWN_INTERVAL = 1000;
    /**
     * A fixed start value; unlike the pre-roll overlay, no length is passed in.
     */
    private final int defaultCountdown = 4;
    private boolean paused;
    private int countdown;
    private RelativeLayout contentLayout;
    private TextView timeText;

    private AdThirdLayout.CountdownTimer timer;
    private OnCountdownFinishListener listener;

    public AdThirdLayout(Context context) {
        super(context);
        initViews();
    }

    public AdThirdLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public AdThirdLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private static class CountdownTimer extends Handler implements Runnable {

        private WeakReference<AdThirdLayout> activityRef;

        public void start() {
            stop();
            post(this);
        }

        public void stop() {
            removeCallbacksAndMessages(null);
        }

        public void setLayout(AdThirdLayout layout) {
            activityRef = new WeakReference<>(layout);
        }

        @Override
        public void run() {
            try {
                // A collected view ends the loop quietly, because returning before postDelayed
                // leaves nothing queued.
                if (activityRef.get() == null) {
                    return;
                }
                postDelayed(this, COUNTDOWN_INTERVAL);
                if (!activityRef.get().paused) {
                    // Starting from 4, the ticks show 4, 3, 2, 1; the fifth tick, about four
                    // seconds in, shows 0 and fires release, which stops the timer and removes the
                    // repost just queued.
                    if (activityRef.get().countdown <= 0) {
                        activityRef.get().release();
                    }
                    activityRef.get().updateCountdownText(activityRef.get().countdown);
                    activityRef.get().countdown--;
                }
            }catch (Exception e){
                // Errors are only printed here; the repost already queued keeps the loop running.
                e.printStackTrace();
            }

        }

    }

    private void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.layout_video_third_ad, this, true);
        contentLayout = (RelativeLayout) findViewById(R.id.lay_pre_ad);
        timeText = (TextView) findViewById(R.id.tv_ad_pre_time);
    }

    public void release() {
        if (listener!=null) {
            listener.onCountdownFinish();
        }
        // timer is dereferenced, so release assumes a countdown is running.
        timer.stop();
        timer = null;
    }

    public void updateCountdownText(int leftSeconds) {

        // The label is revealed only at 3, so the first tick's 4 is written while the label keeps
        // whatever visibility the layout file gives it.
        if (leftSeconds==3){
            timeText.setVisibility(View.VISIBLE);
        }
        timeText.setText("倒计时 : " + leftSeconds + "s");
    }

    public void addContent(View view) {
        // The view is added with default layout params, and repeated calls stack more children in
        // the container.
        contentLayout.addView(view);
    }

    /**
     * Pausing only freezes the count; the timer keeps posting a tick every second.
     */
    public void setPause(boolean flag) {
        paused = flag;
    }

    public interface OnCountdownFinishListener {
        void onCountdownFinish();
    }

    public void startCountdown(OnCountdownFinishListener listener) {
        this.listener = listener;
        this.countdown = defaultCountdown;
        if (timer != null) {
            timer.stop();
        }
        timer = new AdThirdLayout.CountdownTimer();
        timer.setLayout(this);
        timer.start();
    }
}
