/*
 * Checks installation by asking the package manager for the package info with no flags: found
 * means installed, NameNotFoundException means not. Null or empty names give false without a
 * lookup, and isAppInstalled is the same check.
 */
package com.ralbetec.jalnoren.bbmarket.util;

import android.content.pm.PackageManager;
import android.text.TextUtils;

/**
 * <des>应用是否已安装</des>
 */
public final class AppInstallUtil {

    public static boolean isInstalled(String packageName) {
        if (TextUtils.isEmpty(packageName)) {
            return false;
        }
        try {
            BBMCoreUtil.getContext().getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static boolean isAppInstalled(String packageName) {
        return isInstalled(packageName);
    }
}
