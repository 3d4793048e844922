package com.ralbetec.android.util;

/** Time checks on millisecond stamps. */
public final class TimeUtils {

    private TimeUtils() {
    }

    /**
     * Whether now lies between the start and end stamps; 0 leaves that side open, so 0 and 0
     * always hold.
     */
    public static boolean compareTimeCurrentStamp(long startTime, long endTime) {
        long now = System.currentTimeMillis();
        return (startTime == 0 || now > startTime) && (endTime == 0 || now < endTime);
    }
}
