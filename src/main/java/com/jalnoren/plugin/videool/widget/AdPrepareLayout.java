/*
 * A pre-roll ad overlay that shows an image and a one-second countdown, then notifies an
 * OnCountdownFinishListener. startCountdown sets the seconds and starts a CountdownTimer, a
 * Handler on the calling thread's looper. On each tick the timer reads and decrements this view's
 * countdownSeconds, unless paused has been set through setPause. Once the count reaches zero or
 * below, the timer calls release, which fires the listener and stops the timer.
 */
package com.jalnoren.plugin.videool.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalnoren.plugin.videool.R;
import com.ralbetec.jalnoren.utils.BitmapUtil;

import java.lang.ref.WeakReference;

/**
 * 描述：准备播放广告
 *
 */

public class AdPrepareLayout extends RelativeLayout {
    private static final int COUNTDOWN_INTERVAL = 1000;
    /**
     * Used when the supplied length is empty or "0".
     */
    private final int defaultCountdown = 5;
    private boolean paused ;
    private int countdownSeconds;
    private ImageView adImage;
    private TextView timeText;

    private CountdownTimer timer;
    private TextView adTip;
    private OnCountdownFinishListener listener;

    public AdPrepareLayout(Context context) {
        super(context);
        initViews();
    }

    public AdPrepareLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public AdPrepareLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    /**
     * Static and holding the view only weakly, so queued runs do not keep the view alive; the view
     * itself still holds the timer strongly.
     */
    private static class CountdownTimer extends Handler implements Runnable {

        private WeakReference<AdPrepareLayout> activityRef;

        public void start() {
            stop();
            post(this);
        }

        public void stop() {
            removeCallbacksAndMessages(null);
        }

        public void setLayout(AdPrepareLayout layout) {
            activityRef = new WeakReference<>(layout);
        }

        @Override
        public void run() {
            try {
                // Reposting first keeps the ticks going even while paused; a paused tick simply
                // skips the countdown work.
                postDelayed(this, COUNTDOWN_INTERVAL);
                if (!activityRef.get().paused) {
                    // The first tick runs at once, so with 5 the label goes 5, 4, 3, 2, 1, 0 a
                    // second apart, and release fires on the tick that shows 0, about five seconds
                    // after start; the text update and decrement below still run on that tick.
                    if (activityRef.get().countdownSeconds <= 0) {
                        activityRef.get().release();
                    }
                    activityRef.get().updateCountdownText(activityRef.get().countdownSeconds);
                    activityRef.get().countdownSeconds--;
                }
            }catch (Exception e){
                e.printStackTrace();
                // Any exception, including a null from a collected view reference, ends the
                // ticking.
                stop();
            }

        }

    }

    private void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.layout_video_pre_ad, this, true);
        adImage = (ImageView) findViewById(R.id.rl_ad_pre_img);
        adTip = (TextView) findViewById(R.id.tv_ad_pre_adtip);
        timeText = (TextView) findViewById(R.id.tv_ad_pre_time);
    }

    public void setTipVisible(boolean visible) {
        adTip.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void release() {
        if (listener!=null) {
            listener.onCountdownFinish();
        }
        // The listener is notified before the timer stops; timer is dereferenced here, so release
        // assumes a countdown has been started.
        timer.stop();
        timer = null;
    }

    public void updateCountdownText(int leftSeconds) {
        timeText.setText("倒计时 : " + leftSeconds + "s");
    }

    public void setAdImage(String filePath) {
        Bitmap bitmap = BitmapUtil.getBitmapFromPath(filePath);
        adImage.setImageBitmap(bitmap);
    }

    public void setPause(boolean flag) {
        paused = flag;
    }

    public interface OnCountdownFinishListener {
        void onCountdownFinish();
    }

    public void startCountdown(String resp, OnCountdownFinishListener listener) {
        this.listener = listener;
        // An empty or "0" value falls back to 5 seconds; other text goes through parseInt, so a
        // non-numeric string throws NumberFormatException to the caller.
        if (TextUtils.isEmpty(resp) || "0".equals(resp)) {
            countdownSeconds = defaultCountdown;
        } else {
            countdownSeconds = Integer.parseInt(resp);
        }
        // An earlier timer is stopped before being replaced, so two timers never tick the same
        // count.
        if (timer != null) {
            timer.stop();
        }
        timer = new CountdownTimer();
        timer.setLayout(this);
        timer.start();
    }
}
