/*
 * Decides whether the UI should use the pad layout. One eagerly created instance holds
 * showViewType, and isPad reads it through isNewPad. A forced phone or pad mode is returned as is;
 * otherwise both a large screen layout and a physical diagonal of at least 7 inches are required.
 * The size checks use ModuleManager's context, not a passed one.
 */
package com.ralbetec.android.util;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;
import android.view.WindowMetrics;

import androidx.annotation.IntDef;

import com.ralbetec.android.base.ModuleManager;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 是否是pad的工具类
 */
public class PhoneOrPadCheckUtils {

    /**
     * Built at class load, so getInstance never returns null; showViewType starts at 0,
     * TYPE_AUTO_CHANGE_MODE.
     */
    private  static volatile PhoneOrPadCheckUtils phoneOrPadCheckUtils = new PhoneOrPadCheckUtils();

    public static class DeviceViewTypeMode {
        /**
         * 跟随设备大小变化展示 phone / pad
         */
        public static final int TYPE_AUTO_CHANGE_MODE = 0;
        /**
         * phone样式
         */
        public static final int TYPE_PHONE_MODE = 1;
        /**
         * pad样式
         */
        public static final int TYPE_PAD_MODE = 2;

        /**
         * Source-only annotation that lets lint flag int values outside the three modes.
         */
        @Retention(RetentionPolicy.SOURCE)
        @IntDef({DeviceViewTypeMode.TYPE_AUTO_CHANGE_MODE, DeviceViewTypeMode.TYPE_PHONE_MODE, DeviceViewTypeMode.TYPE_PAD_MODE})
        public @interface ViewType {
        }
    }


    /**
     * 目标显示的样式
     */
    private int showViewType;

    public static PhoneOrPadCheckUtils getInstance() {
        return phoneOrPadCheckUtils;
    }

    public static boolean isPad() {
        return getInstance().isNewPad();
    }

    /**
     * Estimates the diagonal in inches from pixel size divided by density. Example: 1200 by 1920
     * pixels at 240 dpi gives 5 and 8 inches, sqrt(25 + 64) is about 9.4, so the result is true.
     */
    public static boolean isPadScreenSize() {
        //x * x + y * y = inch * inch
        //inch = sqrt(x * x + y * y)
        double x, y;
        WindowManager windowManager = (WindowManager) ModuleManager.getContext().getSystemService(Context.WINDOW_SERVICE);
        // Above Q the current window's bounds and the configuration's densityDpi are used; earlier
        // versions use the default display's pixel counts with per-axis xdpi and ydpi. The newer
        // path measures the window, so a split-screen window measures smaller than the whole
        // screen.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
            if (windowManager.getCurrentWindowMetrics() == null) {
                return false;
            }
            WindowMetrics windowMetrics = windowManager.getCurrentWindowMetrics();
            Rect screenRect = windowMetrics.getBounds();
            if (screenRect == null) {
                return false;
            }
            Configuration configuration = ModuleManager.getContext().getResources().getConfiguration();
            x = Math.pow((double) screenRect.width() / configuration.densityDpi, 2);
            y = Math.pow((double) screenRect.height() / configuration.densityDpi, 2);

        } else {
            Display display = windowManager.getDefaultDisplay();
            DisplayMetrics dm = new DisplayMetrics();
            display.getMetrics(dm);
            x = Math.pow(dm.widthPixels / dm.xdpi, 2);
            y = Math.pow(dm.heightPixels / dm.ydpi, 2);
        }

        double screenInches = Math.sqrt(x + y);
        return  screenInches >= 7d;

    }
    /**
     * True for LARGE or XLARGE layouts: the size bits are masked out of screenLayout and compared
     * against LARGE.
     */
    public static boolean isTabletDevice(Context context) {
        return (context.getResources().getConfiguration().screenLayout
                & Configuration.SCREENLAYOUT_SIZE_MASK)
                >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    public int getShowViewType() {
        return showViewType;
    }

    /**
     * Forced modes win; any other value measures the device, and both checks must pass.
     */
    public boolean isNewPad() {
        if (getShowViewType() == DeviceViewTypeMode.TYPE_PHONE_MODE) {
            return false;
        }

        if (getShowViewType() == DeviceViewTypeMode.TYPE_PAD_MODE) {
            return true;
        }
        return isTabletDevice(ModuleManager.getContext())  && isPadScreenSize();
    }
    /**
     * Expects a DeviceViewTypeMode value; anything else acts like auto mode, since isNewPad only
     * tests for phone and pad.
     */
    public void setShowViewType(int showViewType) {
        this.showViewType = showViewType;
    }
}
