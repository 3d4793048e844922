package com.ralbetec.jalnoren.ds.base;

import com.ralbetec.jalnoren.ds.base.controller.ActionController;

/**
 * Where other modules hand in their setting controllers (for example the domain environment
 * switches). They reach the debug system through DsDispatcher, which drops them unless the
 * debug system was set up.
 */
public class DebugSettingManager {
    private static final DebugSettingManager INSTANCE = new DebugSettingManager();

    public static DebugSettingManager getInstance() {
        return INSTANCE;
    }

    public void addController(ActionController controller) {
        DsDispatcher.INSTANCE.stopController(controller);
    }
}
