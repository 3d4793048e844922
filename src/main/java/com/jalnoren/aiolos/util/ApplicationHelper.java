/*
 * Fetches the running Application by calling ActivityThread.currentApplication through reflection;
 * any reflection failure is logged and gives null.
 */
package com.jalnoren.aiolos.util;

import android.app.Application;

/**
 * 描述：未初始化时通过 ActivityThread 获取当前 Application
 */
public class ApplicationHelper {

    public static Application getApplication() {
        try {
            return (Application) Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
