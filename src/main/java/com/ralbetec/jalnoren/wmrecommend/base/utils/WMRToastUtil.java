/*
 * Shows short toasts, each built and shown inside a Runnable handed to WMRThreadUtil.postUiThread,
 * using ModuleManager's context unless the caller passes its own.
 */
package com.ralbetec.jalnoren.wmrecommend.base.utils;

import android.content.Context;
import android.widget.Toast;

import com.ralbetec.android.base.ModuleManager;
import com.ralbetec.jalnoren.wmrecommend.base.R;

public class WMRToastUtil {

    public static String getString(int resId) {
        // Resolves a string resource through ModuleManager.getContext, so it depends on that call
        // returning a context at the time of use.
        return ModuleManager.getContext().getString(resId);
    }

    public static void showNoSupportMarketToast() {
        WMRThreadUtil.postUiThread(new Runnable() {
            @Override
            public void run() {
                Toast toast = Toast.makeText(ModuleManager.getContext(), getString(R.string.no_support_market), Toast.LENGTH_SHORT);
                toast.show();
            }
        });
    }

    public static void showToast(final Context context, final String msg) {
        WMRThreadUtil.postUiThread(new Runnable() {
            @Override
            public void run() {
                // The caller's context is captured and is turned into its application context only
                // when the Runnable runs.
                Toast toast = Toast.makeText(context.getApplicationContext(), msg, Toast.LENGTH_SHORT);
                toast.show();
            }
        });
    }

    public static void showToast(final String msg) {
        WMRThreadUtil.postUiThread(new Runnable() {
            @Override
            public void run() {
                Toast toast = Toast.makeText(ModuleManager.getContext(), msg, Toast.LENGTH_SHORT);
                toast.show();
            }
        });
    }

}
