/*
 * Decides whether the app may read the list of installed apps. isHasGetInstalledAppsPermission
 * allows access outright when the platform does not define that permission as dangerous. Otherwise
 * it asks hasPermission, which calls ContextCompat.checkSelfPermission by reflection so this class
 * needs no androidx import. A missing androidx class or any reflection failure counts as granted.
 * The platform check is stored as "1" or "0" under a fixed key in WMRAppGlobal, so later calls
 * read the stored answer.
 */
package com.ralbetec.jalnoren.wmrecommend.base.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.PermissionInfo;
import android.text.TextUtils;

import com.ralbetec.android.base.ModuleManager;
import com.ralbetec.jalnoren.wmrecommend.base.WMRAppGlobal;
import com.ralbetec.jalnoren.wmrecommend.base.WMRLog;
import com.ralbetec.jalnoren.wmrecommend.base.bean.PermissionBean;

import java.lang.reflect.Method;

public class WMRPermissionUtil {

    public static boolean hasPermission(String permission) {
        Class<?> clazz = null;
        try {
            clazz = Class.forName("androidx.core.content.ContextCompat");
        } catch (Exception ex) {
            WMRLog.i("WMR_CORE", "androidx.core.content.ContextCompat" + "found error!!!");
        }
        try {
            if (clazz == null) {
                try {
                    clazz = Class.forName("androidx.core.content.ContextCompat");
                } catch (Exception ex) {
                    WMRLog.i("WMR_CORE", "androidx.core.content.ContextCompat" + "found error!!!");
                }
            }
            // Without androidx the permission is treated as granted.
            if (clazz == null) {
                return true;
            }
            Method int_method = clazz.getMethod("checkSelfPermission", Context.class, String.class);
            // Uses the context from ModuleManager rather than one passed by the caller.
            int result = (int) int_method.invoke(null, ModuleManager.getContext(), permission);
            if (result != PackageManager.PERMISSION_GRANTED) {
                WMRLog.i("WMR_CORE", "You can fix this by adding the following to your AndroidManifest.xml file:\n" + "<uses-permission android:name=\"" + permission + "\" />");
                return false;
            }
        } catch (Exception ex) {
            WMRLog.i("WMR_CORE", ex.toString());
            return true;
        }
        return true;
    }

    /**
     * For example, if the permission is not supported this returns true without checking. If it is
     * supported and checkSelfPermission reports denied, this returns false.
     */
    public static boolean isHasGetInstalledAppsPermission(Context context) {
        return !isSupportGetInstalledAppsPermission(context) || hasPermission(PermissionBean.ALL_GET_INSTALLED_APPS);
    }

    public static boolean isSupportGetInstalledAppsPermission(Context context) {
        final String key = "IS_SUPPORT_GET_INSTALLED_APPS_PERMISSION";
        // Any cached non-empty value other than "1" reads as unsupported.
        String result = WMRAppGlobal.getString(key);
        if (!TextUtils.isEmpty(result)) {
            return "1".equals(result);
        }
        try {
            PermissionInfo pi = context.getPackageManager().getPermissionInfo(PermissionBean.ALL_GET_INSTALLED_APPS, 0);
            // Only a permission declared by the "android" package counts. The mask strips the flag
            // bits so that only the base protection level is compared with dangerous.
            if ((null != pi) && ("android".equals(pi.packageName))) {
                if (PermissionInfo.PROTECTION_DANGEROUS == (PermissionInfo.PROTECTION_MASK_BASE & pi.protectionLevel)) {
                    WMRAppGlobal.setString(key, "1");
                    return true;
                }
            }
        } catch (Exception e) {
            WMRLog.e("WMR_权限", "是否支持已安装列表权限捕获代码处的日志输出");
        }
        // This point is reached when the permission is unknown, not dangerous, or the lookup
        // threw. "0" is stored in every such case, so the first answer is reused afterwards.
        WMRLog.e("WMR_权限", "不支持已安装列表权限");
        WMRAppGlobal.setString(key, "0");
        return false;
    }
}
