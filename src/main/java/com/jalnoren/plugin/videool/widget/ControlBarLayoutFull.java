/*
 * A full-screen control bar with the same flow as the compact one, but built on a VideoSeekBar
 * that commits long positions. startProgress saves duration and position and starts the
 * ProgressUpdater. Every 200 ms the updater asks ControlCallback for the position and updates the
 * seek bar and time label, until showPaused or reset stops it. The updater is an inner class that
 * reads the outer fields directly rather than through a weak reference.
 */
package com.jalnoren.plugin.videool.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalnoren.plugin.videool.R;
import com.ralbetec.jalnoren.utils.TimeUtil;

import java.text.SimpleDateFormat;

/**
 * 描述：全屏视频Bar
 *
 */

public class ControlBarLayoutFull extends RelativeLayout {

    private ImageView playButton;
    private VideoSeekBar seekBar;
    private TextView timeText;
    private ControlBarLayoutFull.ProgressUpdater progressUpdater;
    private ControlBarLayoutFull.ControlCallback callback;
    private long duration;
    private long position;

    public ControlBarLayoutFull(Context context) {
        super(context);
        initViews();
    }

    public ControlBarLayoutFull(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public ControlBarLayoutFull(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    /**
     * A non-static inner Handler whose queued runs hold the layout; the lint check for that
     * pattern is suppressed.
     */
    @SuppressLint("HandlerLeak")
    private class ProgressUpdater extends Handler implements Runnable {

        private String totalText;
        SimpleDateFormat minuteFormat, secondFormat;

        /**
         * reset reads seekBar and timeText, so the updater can only be built after initViews;
         * startProgress creates it lazily.
         */
        public ProgressUpdater() {
            reset();
        }

        private String formatTime(long millis) {
            return TimeUtil.getMinutes(millis / 1000);
        }

        void startUpdates() {
            stop();
            // The total text is fixed for each start; for example, 125000 ms becomes whatever
            // TimeUtil.getMinutes gives for 125 seconds.
            totalText = formatTime(duration);
            seekBar.setMaxProgress(duration);
            post(this);
        }

        void reset() {
            stop();
            seekBar.setProgress(0L);
            String progressText = formatTime(0) + " / " + formatTime(0);
            timeText.setText(progressText);
        }

        @Override
        public void run() {
            // Reposting first keeps the 200 ms poll going; there is no try here, so an exception
            // from the callback propagates out of the Handler.
            postDelayed(this, 200);
            if (callback != null) {
                position = callback.getCurrentPosition();
            }
            // Without a callback, position stays at the value from startProgress and the bar shows
            // it on every pass.
            seekBar.setProgress(position);
            String progressText = formatTime(position) + " / " + totalText;
            timeText.setText(progressText);
        }

        void stop() {
            removeCallbacksAndMessages(null);
        }

    }

    private void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.layout_video_control_bar_full, this, true);
        playButton = (ImageView) findViewById(R.id.iv_play);
        seekBar = (VideoSeekBar) findViewById(R.id.bbsb);
        timeText = (TextView) findViewById(R.id.tv_time);
        seekBar.setOnSeekBarChangeListener(new VideoSeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressCommitted(long progress, boolean isFromUser) {
                if (callback != null) {
                    callback.onProgressChanged(progress, isFromUser);
                }
            }
        });
    }

    //开始进度条
    public void startProgress(long duration, long position) {
        this.duration = duration;
        this.position = position;
        if (progressUpdater == null) {
            progressUpdater = new ProgressUpdater();
        }
        progressUpdater.startUpdates();
        // The running state shows video_iv_full_pause and the paused state video_iv_full_play, the
        // reverse of the compact bar's drawable choice.
        playButton.setBackgroundResource(R.mipmap.video_iv_full_pause);
    }

    public void resetProgress() {
        if (progressUpdater != null) {
            progressUpdater.reset();
        }
    }

    /**
     * Stops polling but leaves the last position on screen.
     */
    public void showPaused() {
        if (progressUpdater != null) {
            progressUpdater.stop();
        }
        playButton.setBackgroundResource(R.mipmap.video_iv_full_play);
    }

    public void clickPlay() {
        playButton.performClick();
    }

    public void setCallback(ControlBarLayoutFull.ControlCallback callback) {
        this.callback = callback;
    }

    public void setPlayClickListener(OnClickListener listener) {
        playButton.setOnClickListener(listener);
    }

    public interface ControlCallback {

        void onProgressChanged(long progress, boolean isFromUser);

        long getCurrentPosition();
    }

}
