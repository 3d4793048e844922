/*
 * Queries the package manager about installed apps and starts other apps by intent. Listing
 * installed packages depends on WMRPermissionUtil and returns null when permission is missing or
 * the query fails. Both install checks treat the calling app's own package as installed without a
 * lookup. launchApp and openApp catch their failures, and only openApp reports the outcome through
 * its return value.
 */
package com.ralbetec.jalnoren.wmrecommend.base.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;

import java.util.List;

public class WMRApkUtil{

    /**
     * Returns null both when permission is missing and when the query throws, so callers must
     * check for null. Flag 0 asks only for basic package info.
     */
    public static List<PackageInfo> getInstallPackageInfoList(Context context) {
        List<PackageInfo> installList;
        try {
            if (!WMRPermissionUtil.isHasGetInstalledAppsPermission(context)) {
                installList = null;
            }else {
                installList = context.getPackageManager().getInstalledPackages(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        if (installList == null) {
            return null;
        }
        return installList;
    }

    /**
     * Checks for a launch intent, so an installed package that has no launcher activity reports
     * false here but true in isInstalled.
     */
    public static boolean isInstallNewMethod(Context context, String packageName) {
        try {
            if (TextUtils.isEmpty(packageName)) {
                return false;
            }
            if (context.getPackageName().equals(packageName)) {
                return true;
            }
            Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
            return intent != null;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * getPackageInfo throws when the package is absent, and any exception is read as not
     * installed.
     */
    public static boolean isInstalled(Context context, String packageName) {
        if (TextUtils.isEmpty(packageName)) {
            return false;
        }
        if (context.getPackageName().equals(packageName)) {
            return true;
        }
        boolean bInstall = false;
        PackageManager manger = context.getPackageManager();
        try {
            manger.getPackageInfo(packageName, 0);
            bInstall = true;
        } catch (Exception e) {
            bInstall = false;
        }

        return bInstall;
    }

    /**
     * True when the name starts with any of the listed prefixes. A null name throws.
     */
    private static boolean isMediaJalnoRenApp(String packageName) {
        return packageName.startsWith("com.ralbetec.") ||
                packageName.startsWith("com.yw.") ||
                packageName.startsWith("com.kid58.") ||
                packageName.startsWith("cn.kid") ||
                packageName.startsWith("com.ailiyong");

    }

    /**
     * A non-empty scheme URL takes precedence over the package's launch intent. If the package has
     * no launch intent, the null intent fails at setFlags and the exception is caught and printed.
     */
    public static void launchApp(Context context, String packageName, String schemeUrl) {
        try {
            Intent intent;
            if(!TextUtils.isEmpty(schemeUrl)){
                intent = new Intent(Intent.ACTION_VIEW, Uri.parse(schemeUrl));
            }else {
                PackageManager packageManager = context.getPackageManager();
                intent = packageManager.getLaunchIntentForPackage(packageName);
            }
            // FLAG_ACTIVITY_NEW_TASK lets the launch work from a non-Activity context such as the
            // application context.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Returns false when no activity handles the URI or when data is null, because either case
     * throws inside the try.
     */
    public static boolean openApp(Context context, String data){
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setData(Uri.parse(data));
            context.startActivity(intent);
            return true;
        }catch (Exception e){
            return false;
        }
    }
}
