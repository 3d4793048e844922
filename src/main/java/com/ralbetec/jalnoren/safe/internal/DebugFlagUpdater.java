/*
 * Runnable that stores the given SafeConfig on SafeGuard, logs the SDK version, then reads two
 * system properties and sets SafeGuard's disable and force anti-debug flags from them.
 */
package com.ralbetec.jalnoren.safe.internal;

import android.util.Log;

import com.ralbetec.jalnoren.safe.BuildConfig;
import com.ralbetec.jalnoren.safe.SafeConfig;

public final class DebugFlagUpdater implements Runnable {

    public final SafeConfig callback;

    public DebugFlagUpdater(SafeConfig config) {
        this.callback = config;
    }

    @Override
    public final void run() {
        SafeGuard.config = callback;
        Log.e("JalnoRenSafe", "version:" + BuildConfig.sdkVersionCode);
        String disableAntiDebug = SafeGuard.getProperty("debug.babybusdisableantidebug");
        String forceAntiDebug = SafeGuard.getProperty("debug.babybusforceantidebug");
        String str = "debug.babybusdisableantidebug " + disableAntiDebug;
        // The raw property values are logged only while LogConfig.debugLogEnabled is on.
        if (LogConfig.debugLogEnabled) {
            Log.e("JalnoRenSafe", str);
        }
        String str2 = "debug.babybusforceantidebug " + forceAntiDebug;
        if (LogConfig.debugLogEnabled) {
            Log.e("JalnoRenSafe", str2);
        }
        // Only the exact string "1" sets a flag; null, empty, "0" or "true" all clear it, so each
        // run resets both flags from the current properties.
        if ("1".equals(disableAntiDebug)) {
            SafeGuard.DISABLE_ANTI_DEBUG = true;
        } else {
            SafeGuard.DISABLE_ANTI_DEBUG = false;
        }
        if ("1".equals(forceAntiDebug)) {
            SafeGuard.FORCE_ANTI_DEBUG = true;
        } else {
            SafeGuard.FORCE_ANTI_DEBUG = false;
        }
    }
}
