/*
 * Tests whether the default locale's country, or a given region code, is the US or one of a fixed
 * set of European countries. userInfoCanNotRead applies that test only when
 * ApkUtil.isInternationalApp is true and returns false otherwise.
 */
package com.ralbetec.jalnoren.utils;

import java.util.Locale;

public class CountryUtil {
    public static String getCountry() {
        // The region may be an empty string when the default locale has none; it is also printed
        // to standard output with no newline.
        String country = Locale.getDefault().getCountry();
        System.out.print("country:" + country);
        return country;
    }

    public static boolean isEuropeOrUS() {
        return isEuropeOrUS(getCountry());
    }

    public static boolean userInfoCanNotRead() {
        if (ApkUtil.isInternationalApp()) {
            return isEuropeOrUS();
        }
        return false;
    }

    /**
     * Comparison is exact and case-sensitive, so "us" or null returns false, as does any code
     * outside the listed set.
     */
    public static boolean isEuropeOrUS(String country) {
        if (!"US".equals(country) && !"ES".equals(country) && !"IT".equals(country) && !"DE".equals(country) && !"FR".equals(country) && !"PL".equals(country) && !"GB".equals(country) && !"RO".equals(country) && !"PT".equals(country) && !"NL".equals(country) && !"SE".equals(country) && !"BE".equals(country) && !"BG".equals(country) && !"CZ".equals(country) && !"AT".equals(country) && !"GR".equals(country) && !"HU".equals(country) && !"FI".equals(country) && !"LT".equals(country) && !"IE".equals(country) && !"SK".equals(country) && !"HR".equals(country) && !"DK".equals(country) && !"LV".equals(country) && !"CY".equals(country) && !"EE".equals(country) && !"SI".equals(country) && !"MT".equals(country) && !"LU".equals(country) && !"CH".equals(country) && !"NO".equals(country) && !"IS".equals(country) && !"LI".equals(country)) {
            return false;
        }
        return true;
    }
}
