package com.ralbetec.android.util;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Process;

import java.io.FileInputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;

/** The name of the running process and whether it is the app's main process. */
public final class ProcessUtils {

    private static String currentProcessName;

    private ProcessUtils() {
    }

    /** The current process name; null when it cannot be read. */
    public static String getCurrentProcessName() {
        if (currentProcessName == null) {
            currentProcessName = readProcessName();
        }
        return currentProcessName;
    }

    private static String readProcessName() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            String name = Application.getProcessName();
            if (name != null && !name.isEmpty()) {
                return name;
            }
        }
        try (FileInputStream in = new FileInputStream("/proc/" + Process.myPid() + "/cmdline")) {
            byte[] buffer = new byte[256];
            int length = 0;
            int read;
            while (length < buffer.length && (read = in.read()) > 0) {
                buffer[length++] = (byte) read;
            }
            if (length > 0) {
                return new String(buffer, 0, length, StandardCharsets.UTF_8).trim();
            }
        } catch (Exception ignored) {
            // next: the activity manager
        }
        ActivityManager manager = (ActivityManager) Utils.getApp().getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = manager == null ? null : manager.getRunningAppProcesses();
        if (processes != null) {
            for (ActivityManager.RunningAppProcessInfo info : processes) {
                if (info.pid == Process.myPid()) {
                    return info.processName;
                }
            }
        }
        return null;
    }

    /** Whether this is the main process, the one named after the package. */
    public static boolean isMainProcess() {
        return Utils.getApp().getPackageName().equals(getCurrentProcessName());
    }
}
