package com.ralbetec.jalnoren.ad.core.common;

import android.os.SystemClock;
import android.view.View;

/**
 * Passes a click on only when the last one passed is at least 500 ms ago (no double clicks).
 */
public class OnLimitClickHelper implements View.OnClickListener {
    private static final long LIMIT_MS = 500;
    private final View.OnClickListener listener;
    private long lastClickTime;

    public OnLimitClickHelper(View.OnClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        long now = SystemClock.elapsedRealtime();
        if (lastClickTime != 0 && now - lastClickTime < LIMIT_MS) {
            return;
        }
        lastClickTime = now;
        if (listener != null) {
            listener.onClick(v);
        }
    }
}
