/*
 * Callbacks for CountDownTimerSupport, run on the main thread; onCancel may be left out.
 */
package com.ralbetec.jalnoren.ad.core.internal.util.countdowntimer;

public interface OnCountDownTimerListener {
    void onTick(long millisUntilFinished);

    void onFinish();

    default void onCancel() {
    }
}
