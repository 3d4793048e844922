/*
 * Shows toasts from any thread by posting the work through HandlerUtil.runOnUiThread, and drops
 * the request when AppContextHolder reports the app inactive. The shared mToast keeps the last
 * toast built by showToast, so each new one cancels the previous one; showToastInBottom builds its
 * own toast and leaves mToast alone. On SDK 24 and 25 the static block looks up the toast's
 * internal mTN object and its mHandler field. setHook then swaps that handler for a SafeHandler
 * that catches exceptions thrown while toast messages are dispatched.
 */
package com.ralbetec.jalnoren.utils;

import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.widget.Toast;

import com.ralbetec.jalnoren.base.AppContextHolder;
import com.ralbetec.jalnoren.base.proxy.LogUtil;

import java.lang.reflect.Field;

/*
 * Use:Toast工具类
 */

public class ToastUtil {
    private static Toast mToast;

    private static Field sField_TN;
    private static Field sField_TN_Handler;

    static {
        int sdkInt = Build.VERSION.SDK_INT;
        // Only API 24 and 25 pass this test. On other levels both fields stay null and setHook
        // never calls hook. If a lookup fails here, hook catches the resulting exception and the
        // toast still shows.
        if (sdkInt <= 25 && sdkInt > 23) {
            try {
                sField_TN = Toast.class.getDeclaredField("mTN");
                sField_TN.setAccessible(true);
                sField_TN_Handler = sField_TN.getType().getDeclaredField("mHandler");
                sField_TN_Handler.setAccessible(true);
            } catch (Exception e) {
            }
        }
    }


    public static void showToastShort(int resId) {
        showToast(resId, Toast.LENGTH_SHORT);
    }

    public static void showToastShort(String msg) {
        showToast(msg, Toast.LENGTH_SHORT);
    }

    public static void showToastLong(String msg) {
        showToast(msg, Toast.LENGTH_LONG);
    }

    /**
     * Only shows the toast and logs in debug builds. Otherwise the call does nothing.
     */
    public static void showDebugToast(String msg) {
        if (AppContextHolder.isDebug()) {
            showToast(msg, Toast.LENGTH_SHORT);
            LogUtil.d(msg);
        }
    }

    public static void showToast(int msg, int duration) {
        showToast(AppContextHolder.getContext().getString(msg), duration);
    }

    /**
     * 在屏幕底部弹toast
     *
     * @param msg
     */
    public static void showToastInBottom(final String msg) {
        if (!AppContextHolder.isAppActive())
            return;
        HandlerUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    Toast toast = Toast.makeText(AppContextHolder.getContext().getApplicationContext(), msg, Toast.LENGTH_SHORT);
                    setHook(toast);
                    // Anchored to the bottom edge and raised 200 pixels.
                    toast.setGravity(Gravity.BOTTOM, 0, 200);
                    toast.show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public static void cancleToast() {
        if (mToast != null)
            mToast.cancel();
    }

    /**
     * 打印toast
     *
     * @param msg
     * @param duration
     */
    private static void showToast(final String msg, final int duration) {
        if (!AppContextHolder.isAppActive())
            return;
        HandlerUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    // The previous toast is cancelled before mToast is reassigned. Otherwise that
                    // toast could no longer be reached to dismiss it.
                    cancleToast();
                    mToast = Toast.makeText(AppContextHolder.getContext().getApplicationContext(), msg, duration);
                    // The hook is set before show, so the replaced handler receives the toast's
                    // messages.
                    setHook(mToast);
                    mToast.setText(msg);
                    mToast.show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * super.dispatchMessage calls handleMessage, which forwards to the original handler, so any
     * exception from it is caught and printed. It is built inside the UI-thread runnables, so the
     * no-argument Handler constructor binds it to that thread's Looper.
     */
    private static class SafeHandler extends Handler {
        private Handler mOriginImpl;

        SafeHandler(Toast toast, Handler originHandle) {
            this.mOriginImpl = originHandle;
        }

        @Override
        public void dispatchMessage(Message msg) {
            try {
                super.dispatchMessage(msg);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void handleMessage(Message msg) {
            mOriginImpl.handleMessage(msg);
        }
    }

    private static void hook(Toast toast) {
        try {
            Object tn = sField_TN.get(toast);
            Handler originHandler = (Handler) sField_TN_Handler.get(tn);
            // Replaces the handler inside mTN itself, so only this toast instance is affected.
            sField_TN_Handler.set(tn, new SafeHandler(toast, originHandler));
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    private static void setHook(Toast toast) {
        int sdkInt = Build.VERSION.SDK_INT;
        if (sdkInt <= 25 && sdkInt > 23) {
            hook(toast);
        }
    }
}
