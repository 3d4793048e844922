/*
 * Lists installed, non-system packages whose names begin with "com.ralbetec", leaving out the
 * running app and a fixed set of package names. It returns an empty list when PermissionUtil
 * reports no permission to query installed apps. If an exception occurs, the packages collected up
 * to that point are returned.
 */
package com.jalnoren.utils;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.jalnoren.app.App;
import com.ralbetec.jalnoren.utils.ApkUtil;
import com.ralbetec.jalnoren.utils.PermissionUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 获取已安装的应用信息
 */
public class InstalledAppUtil extends ApkUtil {
    /***
     * 获取已安装的包名
     */
    public static List<String> listRalbetecApps() {
        List<String> mInstalledApps = new ArrayList<>();
        try {
            if (PermissionUtil.isHasGetInstalledAppsPermission()) {
                PackageManager pm = App.get().getPackageManager();
                // Flags 0 asks the PackageManager for basic package info only.
                List<PackageInfo> apps = pm.getInstalledPackages(0);
                for (int i = 0; i < apps.size(); i++) {
                    PackageInfo packageInfo = apps.get(i);
                    // 判断是否为非系统预装的应用程序，系统的flag为1，包括升级的系统应用
                    if ((packageInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0) {
                        // Example: "com.ralbetec.foo" is kept, "com.ralbetec.jalnoren.chants" is
                        // excluded by name, and "org.sample.app" fails the prefix test.
                        String packageName = packageInfo.packageName;
                        // Keeps packages whose name starts with "com.ralbetec". The running app's
                        // own package and the listed ones are left out.
                        if (!TextUtils.equals(packageName, App.get().packageName)
                                && !(TextUtils.equals(packageName, "com.ralbetec.jalnoren.recommendapp")
                                || TextUtils.equals(packageName, "com.ralbetec.jalnoren.wonderland")
                                || TextUtils.equals(packageName, "com.ralbetec.jalnoren.bbtime.android")
                                || TextUtils.equals(packageName, "com.ralbetec.jalnoren.recommendapp")
                                || TextUtils.equals(packageName, "com.ralbetec.jalnoren.chants")
                                || TextUtils.equals(packageName, "com.ralbetec.jalnoren.talk2kiki")
                                || TextUtils.equals(packageName, App.get().packageName))
                                && packageName.startsWith("com.ralbetec")) {
                            // Order follows getInstalledPackages, and each package name appears at
                            // most once.
                            mInstalledApps.add(packageName);
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mInstalledApps;
    }
}
