package com.jalnoren.app;

import java.security.Permission;

/**
 * Records the process exit the app asks for, and turns it into an exception, instead of ending
 * the test JVM. Install it with System.setSecurityManager and put the previous one back after.
 */
public final class ExitTrap extends SecurityManager {
    public volatile Integer status;

    public boolean exited() {
        return status != null;
    }

    @Override
    public void checkPermission(Permission perm) {
    }

    @Override
    public void checkExit(int status) {
        this.status = status;
        throw new SecurityException("exit " + status);
    }
}
