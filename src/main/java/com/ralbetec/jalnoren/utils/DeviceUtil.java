/*
 * Exposes device hardware facts, mostly by delegating to BBDeviceUtil and caching each result in a
 * static field on the first call. It also returns Build constants and picks between two CPU ABI
 * names. The cached fields are unsynchronized, so concurrent first calls may each query the source
 * before the field is set.
 */
package com.ralbetec.jalnoren.utils;

import android.os.Build;
import android.text.TextUtils;

import com.ralbetec.jalnoren.base.AppContextHolder;

public class DeviceUtil {
    public static final String CPU_ARM64_V8A = "arm64-v8a";
    public static final String CPU_ARMEABI_V7A = "armeabi-v7a";
    private static final int INITIAL_VALUE = -1;
    /**
     * Each cache starts at -1 and is refilled on every call while it still holds -1, so a source
     * that itself returns -1 is queried again each time.
     */
    private static int NumberOfCPUCores = -1;
    private static int availableProcessors = -1;
    private static float cpuMaxFreqKHz = -1.0f;
    private static int ram = -1;
    private static long totalMem = -1;
    private static long totalStorage = -1;

    public static int getRam() {
        if (ram != -1) {
            return ram;
        }
        // Divides the total memory figure by 1048576 (1024*1024) and truncates, so 4294967296
        // becomes 4096; this cache is separate from totalMem, which holds the undivided value.
        int i = (int) (BBDeviceUtil.getTotalMemory() / 1048576);
        ram = i;
        return i;
    }

    public static int getNumberOfCPUCores() {
        if (NumberOfCPUCores == -1) {
            NumberOfCPUCores = BBDeviceUtil.getNumberOfCPUCores();
        }
        return NumberOfCPUCores;
    }

    public static float getCpuMaxFreqKHz() {
        if (cpuMaxFreqKHz != -1.0f) {
            return cpuMaxFreqKHz;
        }
        float maxCPUFreqMHz = BBDeviceUtil.getCPUMaxFreqKHz();
        cpuMaxFreqKHz = maxCPUFreqMHz;
        return maxCPUFreqMHz;
    }

    public static int availableProcessors() {
        if (availableProcessors == -1) {
            availableProcessors = Runtime.getRuntime().availableProcessors();
        }
        return availableProcessors;
    }

    public static long getTotalMem() {
        if (totalMem == -1) {
            totalMem = BBDeviceUtil.getTotalMemory();
        }
        return totalMem;
    }

    public static String getBrand() {
        return Build.BRAND;
    }

    public static String getModel() {
        return Build.MODEL;
    }

    public static long getTotalStorage() {
        if (totalStorage == -1) {
            totalStorage = BBDeviceUtil.getTotalStorage();
        }
        return totalStorage;
    }

    public static long getAvailableStorage() {
        return BBDeviceUtil.getAvailableStorage();
    }

    /**
     * Returns arm64-v8a if any entry equals it exactly, otherwise armeabi-v7a, including for a
     * null or empty array; for example {"armeabi-v7a","arm64-v8a"} yields arm64-v8a regardless of
     * order.
     */
    public static String getCpuArch(String[] abis) {
        try {
            if (abis == null || abis.length == 0) {
                return CPU_ARMEABI_V7A;
            }
            for (String cpu_abi : abis) {
                if (TextUtils.equals(CPU_ARM64_V8A, cpu_abi)) {
                    return CPU_ARM64_V8A;
                }
            }
            return CPU_ARMEABI_V7A;
        } catch (Exception e) {
            e.printStackTrace();
            return CPU_ARMEABI_V7A;
        }
    }

    /**
     * Pass this array to getCpuArch to pick between the two ABI names.
     */
    public static String[] getDeviceCpuArchitecture() {
        return Build.SUPPORTED_ABIS;
    }
}
