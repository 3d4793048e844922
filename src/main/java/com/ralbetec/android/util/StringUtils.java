package com.ralbetec.android.util;

/** Strings of the app's resources. */
public final class StringUtils {

    private StringUtils() {
    }

    public static String getString(int resId) {
        return Utils.getApp().getString(resId);
    }
}
