/*
 * Detection gate that returns true for any provider.
 */
package com.ralbetec.jalnoren.baseservice.exposure;

public final class ExposureChecks {
    public ExposureChecks() {
    }

    public static boolean canDetect(ExposureProvider exposureProvider){
        return true;
    }
}
