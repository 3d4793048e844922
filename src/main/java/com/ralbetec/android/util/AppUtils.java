package com.ralbetec.android.util;

import android.content.pm.PackageManager;

/** Facts about the running app. */
public final class AppUtils {

    private AppUtils() {
    }

    /** The app's version code, -1 when the package manager does not know it. */
    public static int getAppVersionCode() {
        try {
            return Utils.getApp().getPackageManager().getPackageInfo(Utils.getApp().getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return -1;
        }
    }
}
