/*
 * Static helper with one lookup that takes a persistence module and a store name and is typed to
 * return a PreferenceStore.
 */
package com.ralbetec.jalnoren.base.modules;

import com.ralbetec.android.base.module.PreferenceStore;

public final class ModuleHelper {

    /**
     * 始终返回 null
     */
    public static PreferenceStore findModule(PersistModule jsonModule, String name) {
        return null;
    }

}
