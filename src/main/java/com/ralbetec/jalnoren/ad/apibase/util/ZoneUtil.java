/*
 * Maps the device's default time zone ID to a continent-like area name. Three-letter IDs go
 * through a fixed lookup table, and longer IDs yield their first slash-separated segment.
 */
package com.ralbetec.jalnoren.ad.apibase.util;

import android.icu.util.TimeZone;
import android.os.Build;

import com.ralbetec.jalnoren.ad.core.internal.util.log.LogUtil;

import java.util.HashMap;
import java.util.Map;

public class ZoneUtil {
    public static final String AFRICA = "Africa";
    public static final String AMERICA = "America";
    public static final String ASIA = "Asia";
    public static final String AUSTRALIA = "Australia";
    public static final String EUROPE = "Europe";
    public static final String INDIA = "India";
    public static final String PACIFIC = "Pacific";

    /**
     * An anonymous HashMap subclass filled by an instance initializer; it is public and mutable,
     * so a change by any caller affects every later lookup.
     */
    public static final Map<String, String> SHORTEN_TIMEZONE_AREA_MAP = new HashMap<String, String>() {
        {
            put("MIT", PACIFIC);
            put("HST", AMERICA);
            put("AST", AMERICA);
            put("PST", PACIFIC);
            put("MST", AMERICA);
            put("PNT", AMERICA);
            put("CST", AMERICA);
            put("EST", AMERICA);
            put("IET", AMERICA);
            put("PRT", AMERICA);
            put("CNT", AMERICA);
            put("AGT", AMERICA);
            put("BET", AMERICA);
            put("GMT", EUROPE);
            put("UTC", EUROPE);
            put("WET", EUROPE);
            put("ECT", EUROPE);
            put("ART", EUROPE);
            put("CAT", AFRICA);
            put("EET", EUROPE);
            put("EAT", AFRICA);
            put("MET", ASIA);
            put("NET", ASIA);
            put("PLT", ASIA);
            put("IST", INDIA);
            put("BST", ASIA);
            put("VST", ASIA);
            put("CTT", ASIA);
            put("JST", ASIA);
            put("ACT", AUSTRALIA);
            put("AET", AUSTRALIA);
            put("SST", PACIFIC);
            put("NST", PACIFIC);
        }
    };

    public static String getContinentFromTimezone(String timezone) {
        if (timezone == null) {
            return null;
        }
        // Short IDs use only the table, e.g. "JST" gives "Asia" and "UTC" gives "Europe"; an
        // unlisted short ID gives null.
        if (timezone.length() <= 3) {
            return SHORTEN_TIMEZONE_AREA_MAP.get(timezone);
        }
        // The first segment is returned unchecked, e.g. "Asia/Shanghai" gives "Asia" but
        // "Etc/GMT+8" gives "Etc"; a long ID with no slash, such as "GMT+08:00", gives null.
        String[] parts = timezone.split("/");
        if (parts.length > 1) {
            return parts[0];
        }
        return null;
    }

    public static String getRegionOceanOrContinent() {
        String countryCode = null;
        // android.icu.util.TimeZone exists only from N, so older versions return null without
        // reading the zone; any exception is logged and also yields null.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            try {
                countryCode = getContinentFromTimezone(TimeZone.getDefault().getID());
            } catch (Exception e) {
                LogUtil.e(e::getMessage);
            }
        }
        return countryCode;
    }
}
