/*
 * Reads device facts: the CPU's top speed from sysfs, total memory from ActivityManager, and
 * whether the screen counts as a tablet's.
 */
package com.ralbetec.jalnoren.ad.core.internal.util;

import android.app.ActivityManager;
import android.content.Context;
import android.content.res.Configuration;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;

public class DeviceInfoUtil {
    /** The highest max frequency of the CPU cores in kHz (0 when unknown). */
    public static int getCPUMaxFreqKHz() {
        int max = 0;
        // Cores are read from cpu0 upward until the first missing file, and an unreadable or
        // non-numeric file is skipped; cores reporting 1800000 and 2400000 give 2400000.
        for (int i = 0; ; i++) {
            File file = new File("/sys/devices/system/cpu/cpu" + i + "/cpufreq/cpuinfo_max_freq");
            if (!file.exists()) {
                break;
            }
            try (BufferedReader reader = new BufferedReader(new FileReader(file))) {
                String line = reader.readLine();
                if (line != null) {
                    max = Math.max(max, Integer.parseInt(line.trim()));
                }
            } catch (Exception ignored) {
            }
        }
        return max;
    }

    /** Total memory in bytes. */
    public static long getTotalMemory(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(info);
        return info.totalMem;
    }

    public static boolean isPad(Context context) {
        // Large and extra-large screen layouts both count as a pad, because the size values rise
        // from small to extra-large.
        return (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK)
                >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }
}
