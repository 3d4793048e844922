package com.ralbetec.android.util;

import android.os.Build;

/** Tells the phone maker's system apart. */
public final class RomUtils {

    private RomUtils() {
    }

    public static boolean isOppo() {
        return "oppo".equalsIgnoreCase(Build.BRAND) || "oppo".equalsIgnoreCase(Build.MANUFACTURER);
    }
}
