package com.jalnoren.helper;

/**
 * Runs before the SDKs start: reads the device's country, which the consent region depends on.
 */
public class EarlyInitHelper {
    public static void prepare() {
        CountryChecker.getCountry();
    }
}
