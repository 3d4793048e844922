/*
 * Grades the device into ordered levels, from LEVEL_LOW (9) up to LEVEL_MAX (13), in two ways: one
 * from core count, total RAM, pad detection and CPU max frequency, the other from this process's
 * heap limit. Each grade is computed on the first call and kept in a static field, where 0 means
 * not yet computed, so later calls return the cached value. needLimitMemoryUsage combines both
 * grades with the platform version to decide whether memory use should be reduced.
 */
package com.ralbetec.jalnoren.ad.core.internal.util;

import com.ralbetec.jalnoren.ad.core.internal.util.log.LogUtil;
import android.os.Build;

import com.ralbetec.jalnoren.ad.core.BBAdPlatform;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 设备等级校验
 *
 */
public class DeviceVerifyUtil {
    public static final String TAG = UIUtil.class.getSimpleName();
    /**
     * Records which branch of getPhoneLevel chose the level. It is only meaningful together with
     * phoneLevel, since the same numbers repeat across levels, and it stays -1 if that computation
     * throws before reaching a branch.
     */
    private static int condition = -1;
    /**
     * Total device memory in bytes, fetched once and reused, as the GiB thresholds below imply.
     */
    private static long totalMem = -1;
    // 0 表示尚未计算
    private static int runningPhoneLevel = 0;
    private static int phoneLevel = 0;

    /**
     * The values ascend with capability, so callers can compare levels with <= and >=.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface PhoneLevel {
        int LEVEL_LOW = 9;

        int LEVEL_NORMAL = 10;

        int LEVEL_MIDDLE = 11;

        int LEVEL_HIGHT = 12;

        int LEVEL_MAX = 13;
    }

    public static int getCondition() {
        return condition;
    }

    /**
     * 获取手机真实等级
     */
    public static int getPhoneLevel() {
        if (phoneLevel != 0) {
            return phoneLevel;
        }
        try {
            if (totalMem == -1) {
                totalMem = DeviceInfoUtil.getTotalMemory(BBAdPlatform.getInstance().getContext());
            }
            int availableProcessorsNum = Runtime.getRuntime().availableProcessors();
            // Four or fewer cores always grades LOW, whatever the memory.
            if (availableProcessorsNum <= 4) {
                phoneLevel = PhoneLevel.LEVEL_LOW;
                condition = 1;
            } else if (totalMem < 2.2 * 1024 * 1024 * 1024) {
                phoneLevel = PhoneLevel.LEVEL_LOW;
                condition = 2;
            } else if (!DeviceInfoUtil.isPad(BBAdPlatform.getInstance().getContext()) && totalMem < 3.2 * 1024 * 1024 * 1024) {//pad 屏蔽
                phoneLevel = PhoneLevel.LEVEL_LOW;
                condition = 3;
            } else {
                if (availableProcessorsNum < 8) {
                    // The L suffix keeps 5 GiB from overflowing int. Frequency is in kHz, so 1.9
                    // GHz is 1,900,000. Example: a 6-core non-pad device with 4 GiB and a 1.8 GHz
                    // max grades LOW with condition 4; at 2.0 GHz it falls through to NORMAL.
                    if (totalMem < 5 * 1024 * 1024 * 1024L && DeviceInfoUtil.getCPUMaxFreqKHz() < 1.9 * 1000 * 1000) {
                        phoneLevel = PhoneLevel.LEVEL_LOW;
                        condition = 4;
                    } else if (totalMem <= 7 * 1024 * 1024 * 1024L) {
                        phoneLevel = PhoneLevel.LEVEL_NORMAL;
                        condition = 1;
                    } else if (totalMem < 9 * 1024 * 1024 * 1024L) {
                        phoneLevel = PhoneLevel.LEVEL_MIDDLE;
                        condition = 1;
                    } else {
                        phoneLevel = PhoneLevel.LEVEL_MIDDLE;
                        condition = 2;
                    }
                } else {
                    if (totalMem < 5 * 1024 * 1024 * 1024L && DeviceInfoUtil.getCPUMaxFreqKHz() < 1.9 * 1000 * 1000) {
                        phoneLevel = PhoneLevel.LEVEL_LOW;
                        condition = 5;
                    } else if (totalMem < 7 * 1024 * 1024 * 1024L) {
                        phoneLevel = PhoneLevel.LEVEL_MIDDLE;
                        condition = 3;
                    } else if (totalMem < 9 * 1024 * 1024 * 1024L) {
                        phoneLevel = PhoneLevel.LEVEL_HIGHT;
                        condition = 1;
                    } else {
                        phoneLevel = PhoneLevel.LEVEL_MAX;
                        condition = 1;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            // On failure the level falls back to HIGHT, and that value is cached for later calls.
            phoneLevel = PhoneLevel.LEVEL_HIGHT;
        }
        LogUtil.i(TAG, () -> "phoneLevel:" + phoneLevel);
        return phoneLevel;
    }

    /**
     * 获取手机运行等级
     */
    public static int getRunningPhoneLevel() {
        if (runningPhoneLevel != 0) {
            return runningPhoneLevel;
        }
        try {
            // This is the heap limit in MiB. For example, 256 grades HIGHT and 512 grades MAX.
            final int maxMemory = (int) (Runtime.getRuntime().maxMemory() / (1024 * 1024));
            if (maxMemory < 130) {
                runningPhoneLevel = PhoneLevel.LEVEL_LOW;
            } else if (maxMemory < 150) {
                runningPhoneLevel = PhoneLevel.LEVEL_NORMAL;
            } else if (maxMemory < 200) {
                runningPhoneLevel = PhoneLevel.LEVEL_MIDDLE;
            } else if (maxMemory < 300) {
                runningPhoneLevel = PhoneLevel.LEVEL_HIGHT;
            } else {
                runningPhoneLevel = PhoneLevel.LEVEL_MAX;
            }
        } catch (Exception e) {
            e.printStackTrace();
            // On failure the level falls back to MIDDLE and stays cached.
            runningPhoneLevel = PhoneLevel.LEVEL_MIDDLE;
        }
        LogUtil.i(TAG, () -> "runningPhoneLevel:" + runningPhoneLevel);
        return runningPhoneLevel;

    }

    /**
     * 判断是否需要对内存使用做限制，降低内存使用
     */
    public static boolean needLimitMemoryUsage() {
        // Short-circuit order means getPhoneLevel is only evaluated when the heap grade is above
        // LOW. Any API level below N (24) also forces limiting.
        return getRunningPhoneLevel() <= PhoneLevel.LEVEL_LOW
                || getPhoneLevel() <= PhoneLevel.LEVEL_LOW
                || Build.VERSION.SDK_INT < Build.VERSION_CODES.N;
    }

}
