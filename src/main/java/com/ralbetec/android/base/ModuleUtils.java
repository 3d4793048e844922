/*
 * Returns null for any argument; BaseModule.getIModuleImpl delegates here.
 */
package com.ralbetec.android.base;

public final class ModuleUtils {

    public static Object getModuleImpl(DebugSettings moduleApi) {
        return null;
    }

}
