/*
 * Sets up the in-app debug tooling, and only when AppContextHolder reports a debuggable build. A
 * network log listener is registered first. In dev mode, logging is also initialised and a
 * DebugSystemModule is registered. DsDispatcher then gets DebugMenu as its config and DsEntry as
 * its system, and EntranceLifecycleCallbacks is attached to the Application.
 */
package com.ralbetec.jalnoren.debug;

import com.ralbetec.android.base.ModuleAlreadyAddedException;
import com.ralbetec.jalnoren.base.AppContextHolder;
import com.ralbetec.jalnoren.base.ModuleRegistry;
import com.ralbetec.jalnoren.ds.base.DsDispatcher;
import com.ralbetec.jalnoren.ds.manager.EntranceLifecycleCallbacks;
import com.ralbetec.jalnoren.ds.manager.LogInitializer;
import com.ralbetec.jalnoren.ds.manager.NetLogManager;

import org.jetbrains.annotations.NotNull;

public final class DebugSystemHelper {
    @NotNull
    public static final DebugSystemHelper INSTANCE = new DebugSystemHelper();

    private DebugSystemHelper() {
    } 

    public final void init() throws ModuleAlreadyAddedException {
        // The dev-mode steps sit inside the debuggable check, so a non-debuggable build skips them
        // even in dev mode.
        if (AppContextHolder.isDebuggable()) {
            NetLogManager.INSTANCE.registerLogListener();
            if (AppContextHolder.isDevMode()) {
                LogInitializer.INSTANCE.init();
                ModuleRegistry.register("SDK_DebugSystem", new DebugSystemModule());
            }
            DsDispatcher dsDispatcher = DsDispatcher.INSTANCE;
            dsDispatcher.setConfig(DebugMenu.INSTANCE);
            dsDispatcher.setSystem(DsEntry.INSTANCE);
            // Each call to init adds one more callbacks instance to the Application.
            AppContextHolder.getApplication().registerActivityLifecycleCallbacks(new EntranceLifecycleCallbacks());
        }
    }


}
