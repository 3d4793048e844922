/*
 * Holds the two switches read by SafeDetector.initSafeSdk: disableAntiDebug stops initialization
 * before its background thread starts, and disableAntiDebugStatic is copied into
 * LogConfig.debugLogEnabled. Both start as false.
 */
package com.ralbetec.jalnoren.safe;

public class SafeConfig {
    private boolean disableAntiDebug;
    private boolean disableAntiDebugStatic;

    public boolean getDisableAntiDebug() {
        return disableAntiDebug;
    }

    public boolean getDisableAntiDebugStatic() {
        return disableAntiDebugStatic;
    }

    public void setDisableAntiDebugStatic(boolean disableAntiDebugStatic) {
        this.disableAntiDebugStatic = disableAntiDebugStatic;
    }

    public void setDisableAntiDebug(boolean disableAntiDebug) {
        this.disableAntiDebug = disableAntiDebug;
    }
}
