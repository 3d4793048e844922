/*
 * Stand-in for the EasyProtector library (com.lahm.library), which no reachable registry serves:
 * plain versions of the two checks ProtectCheckHelper calls, written from that caller.
 */
package com.lahm.library;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.os.Debug;

public final class d {

    private d() {
    }

    /** Whether a debugger is attached to this app. */
    public static boolean try_(Context context) {
        boolean debuggable = (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        return debuggable && Debug.isDebuggerConnected();
    }

    /** Whether the app runs on an emulator, by the build's names. */
    public static boolean new_() {
        String fingerprint = Build.FINGERPRINT == null ? "" : Build.FINGERPRINT;
        String hardware = Build.HARDWARE == null ? "" : Build.HARDWARE;
        return fingerprint.startsWith("generic") || fingerprint.contains("emulator")
                || hardware.equals("goldfish") || hardware.equals("ranchu")
                || (Build.PRODUCT != null && Build.PRODUCT.startsWith("sdk_gphone"));
    }
}
