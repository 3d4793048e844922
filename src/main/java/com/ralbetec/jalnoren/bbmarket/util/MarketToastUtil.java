/*
 * Shows toasts from any thread: each method wraps the toast in a Runnable and posts it to a
 * main-looper Handler kept in the shared ExecutorHolder.mainHandler field, which whichever method
 * runs first creates. Both toasts use the context from BBMCoreUtil.getContext().
 */
package com.ralbetec.jalnoren.bbmarket.util;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.ralbetec.jalnoren.bbmarket.R;

public final class MarketToastUtil {

    public static void showNoSupportMarketToast() {
        Runnable task = new Runnable() {
            @Override
            public void run() {
                // The string resource is resolved when the task runs on the main thread, not when
                // the method is called.
                Toast.makeText(BBMCoreUtil.getContext(), BBMCoreUtil.getContext().getString(R.string.bbmarket_no_support_market), Toast.LENGTH_SHORT).show();
            }
        };
        // 切到主线程显示
        if (ExecutorHolder.mainHandler == null) {
            ExecutorHolder.mainHandler = new Handler(Looper.getMainLooper());
        }
        ExecutorHolder.mainHandler.post(task);
    }

    public static void showToast(final String message) {
        Runnable task = new Runnable() {
            @Override
            public void run() {
                Toast.makeText(BBMCoreUtil.getContext(), message, Toast.LENGTH_SHORT).show();
            }
        };
        if (ExecutorHolder.mainHandler == null) {
            ExecutorHolder.mainHandler = new Handler(Looper.getMainLooper());
        }
        ExecutorHolder.mainHandler.post(task);
    }
}
