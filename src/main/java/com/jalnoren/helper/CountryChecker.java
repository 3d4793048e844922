package com.jalnoren.helper;

import com.jalnoren.utils.DebugLog;
import com.ralbetec.jalnoren.utils.CountryUtil;

/**
 * The device's country, read once, and whether the consent form applies there (CountryUtil's
 * Europe and US list).
 */
public class CountryChecker {
    private static volatile String country;

    public static String getCountry() {
        if (country == null) {
            country = CountryUtil.getCountry();
        }
        return country;
    }

    public static boolean isCheckCountry() {
        return CountryUtil.isEuropeOrUS(getCountry());
    }

    public static void printSuitableCountries() {
        DebugLog.debugWithTag("CountryChecker", "country " + getCountry() + " suitable " + isCheckCountry());
    }
}
