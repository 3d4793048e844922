package com.ralbetec.android.util;

/**
 * Whether InstallUtil may follow installs and removals through the package broadcast: only in
 * the normal check mode; the strict mode polls the installed state instead.
 */
public final class InstallGuard {

    private InstallGuard() {
    }

    public static boolean isInstallAllowed(InstallUtil.InstallAppListener listener) {
        return listener != null && !listener.isStrictModeOfCheck();
    }
}
