/*
 * Sorts the app's declared permissions into a fixed six-slot array by kind: phone 0, location 1,
 * storage 2, installed apps 3, microphone 4, camera 5. getFilteredPermissions reads the manifest
 * list through getRequestedPermissions and keeps only the entries AgreementSettings.hasPermission
 * accepts.
 */
package com.ralbetec.jalnoren.agreement.core.common

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import com.ralbetec.jalnoren.base.AppContextHolder

/**
 * 权限处理帮助类
 */
object PermissionHelper {

    /** 获取安装应用列表权限 */
    const val installedAppsPermission = "com.android.permission.GET_INSTALLED_APPS"

    /**
     * 过滤权限列表
     *
     * @return 权限列表
     */
    fun getFilteredPermissions(): Array<String?>? {
        val context = AppContextHolder.getContext() ?: return null

        // 权限类型有：电话、位置、存储、应用安装列表、麦克风、相机
        val newPermissions = arrayOfNulls<String>(6)

        // 获取所有权限配置
        getRequestedPermissions(context)?.takeIf { it.isNotEmpty() }?.filter { AgreementSettings.hasPermission(it) }?.forEach {
            when (it) {
                Manifest.permission.READ_PHONE_STATE -> newPermissions[0] = it
                Manifest.permission.ACCESS_COARSE_LOCATION -> newPermissions[1] = it

                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE -> {
                    // Read and write storage share slot 2; the first of the two in manifest order
                    // wins, and a later one never replaces it.
                    if (!newPermissions.contains(Manifest.permission.WRITE_EXTERNAL_STORAGE) &&
                        !newPermissions.contains(Manifest.permission.READ_EXTERNAL_STORAGE)
                    ) {
                        newPermissions[2] = it
                    }
                }

                installedAppsPermission -> newPermissions[3] = it
                Manifest.permission.RECORD_AUDIO -> newPermissions[4] = it
                Manifest.permission.CAMERA -> newPermissions[5] = it
            }
        } ?: return null

        // If nothing passes the filter this is six nulls; null itself comes only from a missing
        // context or from an empty or failed lookup.
        return newPermissions
    }

    /**
     * 获取应用中定义的权限列表
     *
     * @return 权限列表
     */
    fun getRequestedPermissions(context: Context): ArrayList<String>? = try {
        context.packageManager.getPackageInfo(context.packageName, PackageManager.GET_PERMISSIONS).requestedPermissions
            ?.takeIf { it.isNotEmpty() }
            ?.let { permissions ->
                ArrayList<String>().apply {
                    addAll(permissions.toList())
                }
            }
    } catch (e: Exception) {
        e.printStackTrace()
        // Lookup failures are logged and reported as null, the same as for an app that declares no
        // permissions.
        null
    }
}
