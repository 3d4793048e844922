/*
 * A thin wrapper over a CountDownHelper made for a limit in milliseconds. setOnCountListener,
 * start and destory pass straight to the helper's own listener, start and cancel calls.
 */
package com.ralbetec.jalnoren.utils;

import com.ralbetec.jalnoren.autolayout.extensions.utils.CountDownHelper;

/*
 * Use:倒计时，基于 CountDownHelper
 */
public class CountTimeHelp {

    /** Ticks (remaining millis, hours, minutes, seconds) and the end. */
    public interface OnCountListener extends CountDownHelper.CountDownListener {
    }

    private final CountDownHelper helper;

    private CountTimeHelp(CountDownHelper helper) {
        this.helper = helper;
    }

    /**
     * This is the only way to get an instance, because the constructor is private.
     */
    public static CountTimeHelp newCountDownHelp(long limitMillis) {
        return new CountTimeHelp(CountDownHelper.newCountDown(limitMillis));
    }

    public void setOnCountListener(OnCountListener listener) {
        helper.setOnCountListener(listener);
    }

    public void start() {
        helper.start();
    }

    /** Stops the count for good. */
    public void destory() {
        helper.cancel();
    }
}
