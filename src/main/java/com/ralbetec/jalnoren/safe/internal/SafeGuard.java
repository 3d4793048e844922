package com.ralbetec.jalnoren.safe.internal;

import android.content.Context;
import android.os.Process;
import android.util.Log;

import com.ralbetec.jalnoren.safe.SafeConfig;

/**
 * Holds the anti-debug config and switches, and ends the process when a check fires.
 */
public final class SafeGuard {
    public static volatile SafeConfig config;
    public static volatile boolean DISABLE_ANTI_DEBUG = false;
    public static volatile boolean FORCE_ANTI_DEBUG = false;

    /**
     * Reads a system property through android.os.SystemProperties, or null when it cannot be read.
     */
    public static String getProperty(String key) {
        try {
            Class<?> clazz = Class.forName("android.os.SystemProperties");
            return (String) clazz.getMethod("get", String.class).invoke(null, key);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * A debugger, tracer or debug port was found: the process is ended.
     */
    public static void handleDetection(Context context) {
        Log.e("JalnoRenSafe", "detected, kill process " + Process.myPid());
        Process.killProcess(Process.myPid());
        System.exit(0);
    }
}
