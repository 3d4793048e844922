/*
 * Registers the one BBUnityModule instance with ModuleManager under "SDK_Unity" and "SDK_Engine".
 * If addModule throws ModuleAlreadyAddedException, putModule is skipped and the exception is only
 * printed.
 */
package com.ralbetec.jalnoren.unity;

import com.ralbetec.android.base.ModuleAlreadyAddedException;
import com.ralbetec.android.base.ModuleManager;

public class BBUnityConfig {

    public BBUnityConfig() {

    }

    /**
     * 初始化数据
     */
    public static void init() {
        try {
            ModuleManager.addModule("SDK_Unity", BBUnityModule.getInstance());
            ModuleManager.putModule("SDK_Engine", BBUnityModule.getInstance());
        } catch (ModuleAlreadyAddedException e) {
            e.printStackTrace();
        }

    }
}
