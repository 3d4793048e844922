/*
 * A compact player control bar with a play button, a BBSeekBar and a position/duration label.
 * startProgress stores the duration and position, then a ProgressUpdater Handler asks the
 * ControlCallback every 200 ms for the current position and pushes it into the seek bar and label;
 * showPaused stops that polling. User drags on the seek bar go out through the same callback, so
 * setCallback is needed before either direction does anything.
 */
package com.jalnoren.plugin.videool.widget;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalnoren.plugin.videool.R;
import com.ralbetec.jalnoren.utils.TimeUtil;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;

/**
 * 描述：视频Bar
 *
 */

public class ControlBarLayout extends RelativeLayout {

    private ImageView playButton;
    private BBSeekBar seekBar;
    private TextView timeText;
    private ProgressUpdater progressUpdater;
    private ControlCallback callback;
    /**
     * Duration and position are in milliseconds, since formatTime divides by 1000 before
     * formatting.
     */
    private long duration;
    private long position;

    public ControlBarLayout(Context context) {
        super(context);
        initViews();
    }

    public ControlBarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public ControlBarLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    /**
     * Static and holding the layout only weakly, so queued runs do not pin the view; each access
     * goes through get() inside a try, so a collected view only prints a stack trace.
     */
    private static class ProgressUpdater extends Handler implements Runnable {

        private WeakReference<ControlBarLayout> layoutRef;
        private String totalText;
        SimpleDateFormat minuteFormat, secondFormat;

        public ProgressUpdater(ControlBarLayout layout) {
            layoutRef = new WeakReference<>(layout);
            // Calling reset in the constructor zeroes the bar and label as soon as the updater is
            // created.
            reset();
        }

        private String formatTime(long millis) {
            return TimeUtil.getMinutes(millis / 1000);
        }

        /**
         * The total text is computed once here, so a change of duration needs another
         * startProgress call.
         */
        void startUpdates() {
            // stop first removes any queued run, so restarting never doubles the 200 ms loop.
            stop();
            try {
                long duration = layoutRef.get().duration;
                totalText = formatTime(duration);
                layoutRef.get().seekBar.setMaxProgress(duration);
            }catch (Exception e){
                e.printStackTrace();
            }

            post(this);
        }

        void reset() {
            stop();
            try {
                layoutRef.get().seekBar.setProgress(0L);
                String progressText = formatTime(0) + " / " + formatTime(0);
                layoutRef.get().timeText.setText(progressText);
            }catch (Exception e){
                e.printStackTrace();
            }
        }

        @Override
        public void run() {
            // Reposting before the work keeps polling alive even if this pass throws; only stop
            // ends it.
            postDelayed(this, 200);
            try {
                // Without a callback, the position passed to startProgress is shown unchanged on
                // every pass.
                if (layoutRef.get().callback != null) {
                    layoutRef.get().position = layoutRef.get().callback.getCurrentPosition();
                }
                layoutRef.get().seekBar.setProgress(layoutRef.get().position);
                String progressText = formatTime(layoutRef.get().position) + " / " + totalText;
                layoutRef.get().timeText.setText(progressText);
            }catch (Exception e){
                e.printStackTrace();
            }

        }

        void stop() {
            removeCallbacksAndMessages(null);
        }

    }

    private void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.layout_video_control_bar, this, true);
        playButton = (ImageView) findViewById(R.id.iv_play);
        seekBar = (BBSeekBar) findViewById(R.id.bbsb);
        timeText = (TextView) findViewById(R.id.tv_time);
        seekBar.setOnSeekBarChangeListener(new BBSeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(int progress, boolean isFromUser) {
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
            progressUpdater = new ProgressUpdater(this);
        }
        progressUpdater.startUpdates();
        // The button shows ic_play while progress runs, and showPaused switches it to ic_pause.
        playButton.setBackgroundResource(R.mipmap.ic_play);
    }

    /**
     * Zeroes the display but does not restart polling; before the first startProgress there is no
     * updater, so nothing happens.
     */
    public void resetProgress() {
        if (progressUpdater != null) {
            progressUpdater.reset();
        }
    }

    public void showPaused() {
        if (progressUpdater != null) {
            progressUpdater.stop();
        }
        playButton.setBackgroundResource(R.mipmap.ic_pause);
    }

    public void clickPlay() {
        // performClick runs the listener set through setPlayClickListener as if the user had
        // tapped.
        playButton.performClick();
    }

    public void setCallback(ControlCallback callback) {
        this.callback = callback;
    }

    public void setPlayClickListener(OnClickListener listener) {
        playButton.setOnClickListener(listener);
    }

    public interface ControlCallback {

        void onProgressChanged(int progress, boolean isFromUser);

        long getCurrentPosition();
    }

}
