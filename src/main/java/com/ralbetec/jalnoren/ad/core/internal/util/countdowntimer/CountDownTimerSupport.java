/*
 * Counts down on the main thread, always measuring from a wall-clock end time rather than summing
 * intervals. start, pause and resume post or remove one shared tick runnable. remainingMillis
 * carries the time left across a pause, while endTime is recomputed on each start or resume.
 */
package com.ralbetec.jalnoren.ad.core.internal.util.countdowntimer;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

/**
 * A countdown on the main thread that can pause and resume: ticks every interval with the time left,
 * then finishes; stop cancels it.
 */
public class CountDownTimerSupport {
    private final long intervalMillis;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private long remainingMillis;
    private long endTime;
    private boolean running;
    private boolean paused;
    private OnCountDownTimerListener listener;

    /**
     * Each run computes the time left from endTime, so late posts do not add up. The next post
     * waits min(interval, left), so the finish lands on time. For example, 5000 ms at 1000 ms
     * intervals ticks near 5000, 4000, 3000, 2000 and 1000, then finishes.
     */
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            // A tick still queued after pause or stop ends here.
            if (!running || paused) {
                return;
            }
            long left = endTime - SystemClock.elapsedRealtime();
            if (left <= 0) {
                running = false;
                if (listener != null) {
                    listener.onFinish();
                }
                return;
            }
            if (listener != null) {
                listener.onTick(left);
            }
            handler.postDelayed(this, Math.min(intervalMillis, left));
        }
    };

    public CountDownTimerSupport(long millisInFuture, long countDownInterval) {
        this.remainingMillis = millisInFuture;
        this.intervalMillis = countDownInterval;
    }

    public void setOnCountDownTimerListener(OnCountDownTimerListener listener) {
        this.listener = listener;
    }

    public void start() {
        if (running) {
            return;
        }
        running = true;
        paused = false;
        // remainingMillis only changes in pause, so starting again after a finish counts the
        // length from construction or from the last pause.
        endTime = SystemClock.elapsedRealtime() + remainingMillis;
        handler.post(tick);
    }

    public void pause() {
        if (!running || paused) {
            return;
        }
        paused = true;
        // Clamped at 0, so a resume after the end time finishes on its first tick.
        remainingMillis = Math.max(0, endTime - SystemClock.elapsedRealtime());
        handler.removeCallbacks(tick);
    }

    public void resume() {
        if (!running || !paused) {
            return;
        }
        paused = false;
        endTime = SystemClock.elapsedRealtime() + remainingMillis;
        handler.post(tick);
    }

    public boolean isPause() {
        return paused;
    }

    /**
     * Callbacks are removed even when not running, and onCancel fires only for a running timer,
     * paused or not.
     */
    public void stop() {
        handler.removeCallbacks(tick);
        if (running) {
            running = false;
            paused = false;
            if (listener != null) {
                listener.onCancel();
            }
        }
    }
}
