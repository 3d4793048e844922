package com.ralbetec.jalnoren.safe.internal;

import android.content.Context;

import com.ralbetec.jalnoren.safe.PathCallback;

/**
 * Scans the shell's temporary folder for the debug servers whose ports DebugMonitor watches.
 */
public final class ShellCheck {
    private static final String[] SERVER_NAMES = {"frida", "android_server", "gdbserver"};

    /**
     * Returns true when a debug server lies in /data/local/tmp; the callback gets the listing.
     */
    public static boolean scan(Context context, PathCallback callback) throws Exception {
        String listing = ShellUtils.exec("ls /data/local/tmp");
        if (listing == null) {
            listing = "";
        }
        if (callback != null) {
            callback.onPathResult(listing);
        }
        for (String name : SERVER_NAMES) {
            if (listing.contains(name)) {
                return true;
            }
        }
        return false;
    }
}
