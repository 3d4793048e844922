package com.jalnoren.helper;

/**
 * Whether the consent form (UMP) applies here; decided once, before the SDKs start.
 */
public class UmpRegionHelper {
    private static volatile Boolean umpRegion;

    public static void init() {
        umpRegion = CountryChecker.isCheckCountry();
    }

    public static boolean isUmpRegion() {
        if (umpRegion == null) {
            init();
        }
        return umpRegion;
    }
}
