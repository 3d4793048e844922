/*
 * Static entry point that routes log messages and the show call to an AppCallbacks module fetched
 * from ModuleRegistry under TAG. loadSystem makes one lookup, guarded by double-checked locking on
 * the volatile fields. If the lookup throws or returns null, AppCallbacks.Empty.INSTANCE is used
 * from then on, with no retry.
 */
package com.ralbetec.jalnoren.ds.base;

import com.ralbetec.jalnoren.base.ModuleRegistry;
import com.ralbetec.jalnoren.ds.base.base.AppCallbacks;

public class DebugLog {

    public static final String TAG = "SDK_DebugSystem";
    private static DebugLog instance = new DebugLog();
    private volatile boolean loadAttempted = false;
    private volatile AppCallbacks system;

    public static void log(String log){
        getSystem().onMessage(log);
    }

    public static void show(){
        // The value returned by getViewHost is discarded.
        getSystem().getViewHost();
    }

    public static AppCallbacks getSystem() {
        return instance.loadSystem();
    }

    protected AppCallbacks loadSystem() {
        if (system == null && !loadAttempted) {
            synchronized (this) {
                // Rechecked inside the lock so that only the first thread performs the lookup;
                // later threads return the loaded module or the default.
                if (system != null || loadAttempted) {
                    return system == null ? defaultSystem() : system;
                }

                try {
                    system = (AppCallbacks) ModuleRegistry.getModule(getTag());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Set even when the lookup failed, so a failed lookup is never repeated.
                loadAttempted = true;
            }
        }

        return system == null ? defaultSystem() : system;
    }

    protected AppCallbacks defaultSystem() {
        return AppCallbacks.Empty.INSTANCE;
    }

    protected String getTag() {
        return TAG;
    }
}
