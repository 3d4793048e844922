/*
 * Names the device's ROM vendor by matching Build.MANUFACTURER or Build.BRAND, case-insensitively,
 * against fixed lists of vendor names.
 */
package com.ralbetec.jalnoren.bbmarket.util;

import android.os.Build;

/**
 * <des>设备ROM厂商</des>
 */
public final class RomUtil {
    public static final String[] ROM_HUAWEI = {"huawei"};
    public static final String[] ROM_OPPO = {"oppo", "realme", "oneplus"};
    public static final String[] ROM_VIVO = {"vivo"};
    public static final String[] ROM_XIAOMI = {"xiaomi", "redmi"};
    public static final String[] ROM_HONOR = {"honor"};

    public static final class RomInfo {
        public final String name;

        RomInfo(String name) {
            this.name = name;
        }
    }

    /**
     * 按 Build.MANUFACTURER / BRAND 识别，name 为所属厂商数组的第一个元素；未识别为 "unknown"
     */
    public static RomInfo getRom() {
        // The first vendor list that matches wins, so Huawei is checked before Honor; a device
        // with manufacturer "HUAWEI" and brand "HONOR" yields "huawei", though isHonor would still
        // return true for it.
        for (String[] rom : new String[][]{ROM_HUAWEI, ROM_HONOR, ROM_OPPO, ROM_VIVO, ROM_XIAOMI}) {
            if (is(rom)) {
                return new RomInfo(rom[0]);
            }
        }
        return new RomInfo("unknown");
    }

    public static boolean isHonor() {
        return is(ROM_HONOR);
    }

    private static boolean is(String[] names) {
        for (String name : names) {
            // Either field may match: manufacturer "Xiaomi" with brand "Redmi" matches the Xiaomi
            // list, and getRom reports its first entry, "xiaomi".
            if (name.equalsIgnoreCase(Build.MANUFACTURER) || name.equalsIgnoreCase(Build.BRAND)) {
                return true;
            }
        }
        return false;
    }
}
