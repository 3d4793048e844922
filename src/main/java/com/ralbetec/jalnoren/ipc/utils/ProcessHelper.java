/*
 * Resolves the name of the current process by trying three sources in turn and returning the first
 * that gives an answer.
 */
package com.ralbetec.jalnoren.ipc.utils;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Process;

import java.io.FileInputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;

/**
 * Finds the name of the process this code runs in.
 */
public final class ProcessHelper {
    private ProcessHelper() {
    }

    /**
     * Application.getProcessName where available, else the running-process list, else
     * /proc/self/cmdline; "" when none answers.
     */
    public static String getCurrentProcessName(Context context) {
        // Application.getProcessName exists from API 28 (P); a null or empty result falls through
        // to the next source.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            String name = Application.getProcessName();
            if (name != null && !name.isEmpty()) {
                return name;
            }
        }
        if (context != null) {
            ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningAppProcessInfo> processes = manager == null ? null : manager.getRunningAppProcesses();
            if (processes != null) {
                for (ActivityManager.RunningAppProcessInfo info : processes) {
                    // This process is matched by pid in the running-process list. A missing list,
                    // a null context or no match falls through to reading cmdline.
                    if (info.pid == Process.myPid()) {
                        return info.processName;
                    }
                }
            }
        }
        // cmdline holds the process arguments separated by NUL bytes, and the name is the first of
        // them. Only the first 256 bytes are read, and the name ends at the first NUL. If read
        // returns -1, the loop does not run and the result is empty.
        try (FileInputStream in = new FileInputStream("/proc/self/cmdline")) {
            byte[] buffer = new byte[256];
            int length = in.read(buffer);
            int end = 0;
            while (end < length && buffer[end] != 0) {
                end++;
            }
            return new String(buffer, 0, end, StandardCharsets.UTF_8).trim();
        } catch (Exception e) {
            return "";
        }
    }
}
