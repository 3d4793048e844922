package com.ralbetec.android.util;

/**
 * Tells the phone maker's system apart: the checks of its twin, the app's utils RomUtils
 * (isOppo counts the Oppo family's brands too).
 */
public final class RomUtils extends com.ralbetec.jalnoren.utils.RomUtils {

    private RomUtils() {
    }
}
