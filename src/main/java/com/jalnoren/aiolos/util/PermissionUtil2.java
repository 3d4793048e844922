/*
 * Checks whether this app holds a permission; only PERMISSION_GRANTED counts as true.
 */
package com.jalnoren.aiolos.util;

import android.content.Context;
import android.content.pm.PackageManager;

/***
 * 描述：权限工具类
 */
public class PermissionUtil2 {

    public static boolean hasPermission(Context context, String permission) {
        return context.checkSelfPermission(permission) ==
                PackageManager.PERMISSION_GRANTED;
    }

}
