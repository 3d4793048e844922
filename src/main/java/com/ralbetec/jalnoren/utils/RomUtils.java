/*
 * Tells the phone maker apart by matching Build.BRAND and Build.MANUFACTURER, both lower-cased,
 * against name lists; each public check passes its own list to one shared test.
 */
package com.ralbetec.jalnoren.utils;

import android.os.Build;
import android.text.TextUtils;

import java.util.Locale;

/*
 * Use:按厂商判断系统 ROM
 */
public class RomUtils {

    private static boolean is(String... names) {
        String brand = lower(Build.BRAND);
        String manufacturer = lower(Build.MANUFACTURER);
        for (String name : names) {
            // Substring match on either field: a device with brand "Redmi" and manufacturer
            // "Xiaomi" passes isXiaomi through both.
            if (brand.contains(name) || manufacturer.contains(name)) {
                return true;
            }
        }
        return false;
    }

    private static String lower(String value) {
        // Locale.ROOT keeps lower-casing the same under any default locale; null or empty becomes
        // "", which contains none of the non-empty names.
        return TextUtils.isEmpty(value) ? "" : value.toLowerCase(Locale.ROOT);
    }

    public static boolean isHuawei() {
        return is("huawei");
    }

    public static boolean isHonor() {
        return is("honor");
    }

    public static boolean isXiaomi() {
        return is("xiaomi", "redmi");
    }

    public static boolean isOppo() {
        return is("oppo", "realme", "oneplus");
    }

    public static boolean isVivo() {
        return is("vivo", "iqoo");
    }

    public static boolean isSamsung() {
        return is("samsung");
    }
}
