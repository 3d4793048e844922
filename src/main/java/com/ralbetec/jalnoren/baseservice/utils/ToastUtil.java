/*
 * Shows toasts on the UI thread using the context held by AppContextHolder. The last toast from
 * showToast is kept in a static field so that each new call cancels it first. On API 24 and 25
 * only, the static initializer finds Toast's mTN field and that type's mHandler field by
 * reflection. setHook then swaps that handler for a SafeHandler, which passes every message to the
 * old handler but catches what it throws. If the lookup fails, the fields stay null and hook
 * prints the error without changing the toast. Calls made before AppContextHolder is initialized
 * show nothing.
 */
package com.ralbetec.jalnoren.baseservice.utils;

import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.widget.Toast;

import com.ralbetec.jalnoren.base.AppContextHolder;
import com.ralbetec.jalnoren.utils.HandlerUtil;

import java.lang.reflect.Field;

/**
 * Description: Toast工具类<br>
 */

public class ToastUtil {
    /**
     * Shared by showToast and cancleToast and written only inside the runnable posted to the UI
     * thread; the bottom toast never touches it.
     */
    private static Toast mToast;
    /**
     * 用于hook
     */
    private static Field sField_TN;
    private static Field sField_TN_Handler;
    /**
     * Handler.dispatchMessage calls handleMessage for messages without a callback, and
     * handleMessage goes to mOriginImpl. An exception from the original handling is therefore
     * caught and printed here instead of leaving the dispatch.
     */
    private static class SafeHandler extends Handler {
        private Handler mOriginImpl;

        SafeHandler(Toast toast, Handler impl) {
            mOriginImpl = impl;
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
            mOriginImpl.handleMessage(msg);//需要委托给原Handler执行
        }
    }

    static {
        // The range check admits only API 24 and 25, the levels above M and up to N_MR1; on other
        // levels both fields stay null.
        int sdkInt = Build.VERSION.SDK_INT;
        try {
            //仅在 Android 7.0、7.1 上获取 Toast 内部字段
            if (sdkInt <= Build.VERSION_CODES.N_MR1 && sdkInt > Build.VERSION_CODES.M) {
                sField_TN = Toast.class.getDeclaredField("mTN");
                sField_TN.setAccessible(true);
                sField_TN_Handler = sField_TN.getType().getDeclaredField("mHandler");
                sField_TN_Handler.setAccessible(true);
            }
        } catch (Exception e) {
        }
    }

    /**
     * 取消Toast
     */
    public static void cancleToast() {
        if (mToast != null) {
            mToast.cancel();
        }
    }

    /**
     * 用 SafeHandler 替换 Toast 内部的 Handler
     *
     * @param toast
     */
    private static void hook(Toast toast) {
        try {
            // Reads the toast's inner object, then its handler, and puts the wrapper in its place;
            // both callers do this before show().
            Object tn = sField_TN.get(toast);
            Handler preHandler = (Handler) sField_TN_Handler.get(tn);
            sField_TN_Handler.set(tn, new SafeHandler(toast, preHandler));
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * @param toast
     */
    private static void setHook(Toast toast) {
        int sdkInt = Build.VERSION.SDK_INT;
        if (sdkInt <= Build.VERSION_CODES.N_MR1 && sdkInt > Build.VERSION_CODES.M) {//在需要的版本才hook
            hook(toast);
        }
    }

    /**
     * 短时间显示Toast<br>
     *
     * @param stringRes
     */
    public static void showToastShort(int stringRes) {
        showToast(stringRes, Toast.LENGTH_SHORT);
    }

    /**
     * 短时间显示Toast<br>
     *
     * @param str
     */
    public static void showToastShort(String str) {
        showToast(str, Toast.LENGTH_SHORT);
    }

    /**
     * 长时间显示Toast<br>
     *
     * @param str
     */
    public static void showToastLong(String str) {
        showToast(str, Toast.LENGTH_LONG);
    }

    /**
     * 显示Toast<br>
     *
     * @param stringRes
     */
    public static void showToast(int stringRes, int duration) {
        showToast(AppContextHolder.getContext().getString(stringRes), duration);
    }

    /**
     * 显示Toast<br>
     *
     * @param str
     * @param duration
     */
    private static void showToast(final String str, final int duration) {
        if (!AppContextHolder.isInitialized()) {
            return;
        }

        HandlerUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Cancelling the previous toast first means rapid calls replace the message on
                    // screen rather than wait behind it.
                    cancleToast();//通过这个可以直接取消显示
                    mToast = Toast.makeText(AppContextHolder.getContext(), str, duration);
                    setHook(mToast);
                    mToast.setText(str);
                    mToast.show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 底部展示Toast
     *
     * @param msg
     */
    public static void showToastInBottom(final String msg) {
        if (!AppContextHolder.isInitialized()) {
            return;
        }
        HandlerUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Not stored in mToast, so cancleToast cannot cancel it and it does not cancel
                    // the last showToast toast; it sits 200 px above the bottom edge.
                    Toast toast = Toast.makeText(
                            AppContextHolder.getContext(), msg, Toast.LENGTH_SHORT);
                    setHook(toast);
                    toast.setGravity(Gravity.BOTTOM, 0, 200);
                    toast.show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
