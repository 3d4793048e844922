/*
 * Lets a caller on the util route ask for external storage write permission. If it is already
 * granted, the result "1" is dispatched through NativeCallBridge under
 * EXTERNAL_STORAGE_PERMISSION_CALLBACK. Otherwise the system permission request is started on the
 * current activity.
 */
package com.jalnoren.route.routetable;

import androidx.core.app.ActivityCompat;

import com.jalnoren.utils.NativeCallBridge;
import com.ralbetec.jalnoren.base.AppContextHolder;
import com.ralbetec.jalnoren.base.route.BBRoute;
import com.ralbetec.jalnoren.base.route.BBRouteFunction;
import com.ralbetec.jalnoren.base.route.BBRouteRequest;
import com.ralbetec.jalnoren.base.route.BBRouteResponse;
import com.ralbetec.jalnoren.utils.PermissionUtil;

public class PermissionRouteTable {

    private static final String USER_ROUTE_PATH = "util";

    public static void registerRoutes() {
        registerAction("requestExternalStoragePermission", PermissionRouteTable::requestExternalStoragePermission);
    }

    private static void registerAction(String actionName, BBRouteFunction action) {
        BBRoute.addAction(USER_ROUTE_PATH, actionName, action);
    }

    public static BBRouteResponse requestExternalStoragePermission(BBRouteRequest request) {
        if (PermissionUtil.hasPermission(android.Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            // 已授权
            sendPermissionCallback("1");
        } else {
            // 未授权则申请
            ActivityCompat.requestPermissions(
                    AppContextHolder.getCurrentActivity(),
                    new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    12001
            );
        }
        // Success is returned in both branches right after the permission is checked or requested,
        // so the response never says whether permission was granted.
        return BBRoute.getRequestSuccess();
    }


    /** 发送权限回调 */
    private static void sendPermissionCallback(String result) {
        NativeCallBridge.dispatchCallback("EXTERNAL_STORAGE_PERMISSION_CALLBACK", "RESULT", result);
    }

}
