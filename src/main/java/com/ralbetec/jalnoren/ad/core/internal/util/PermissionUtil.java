/*
 * Tells whether a permission is granted to this app or to the IPC caller; a null context gives
 * false.
 */
package com.ralbetec.jalnoren.ad.core.internal.util;

import android.content.Context;
import android.content.pm.PackageManager;

public class PermissionUtil {
    public static boolean hasPermission(Context context, String permission) {
        return context != null && context.checkCallingOrSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }
}
