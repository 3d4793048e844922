/*
 * Time helpers: the current wall-clock time in milliseconds (currentTime and currentTimeMillis
 * give the same value), the first install time read from the package manager through the session's
 * Application, and the default time-zone id.
 */
package com.jalnoren.aiolos.util;

import android.content.Context;

import com.jalnoren.aiolos.session.SessionManager;

import java.util.TimeZone;

/**
 * 描述：时间工具类
 */
public class InstallTimeUtil {

    public static long currentTime() {
        return System.currentTimeMillis();
    }

    public static long currentTimeMillis() {
        return System.currentTimeMillis();
    }

    /** 应用首次安装时间，读取失败时为 0 */
    public static long getInstallTime() {
        try {
            Context context = SessionManager.getInstance().getApplication();
            // Any failure, a null application included, is caught and gives 0.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).firstInstallTime;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    public static String getTimeZone() {
        return TimeZone.getDefault().getID();
    }
}
