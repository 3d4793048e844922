/*
 * Keeps one debug flag, isUseLocalTime, read once via the inherited getBoolean (default false)
 * into a static cache that setUseLocalTime rewrites with putBoolean.
 */
package com.ralbetec.jalnoren.baseservice.debug;

import com.ralbetec.jalnoren.base.sp.BaseSp;

import org.jetbrains.annotations.NotNull;

public final class BaseServiceDebugSpUtil extends BaseSp {
    @NotNull
    public static final BaseServiceDebugSpUtil INSTANCE = new BaseServiceDebugSpUtil();

    /**
     * Must stay below INSTANCE, because static initializers run in order and getBoolean needs
     * INSTANCE built.
     */
    private static boolean isUseLocalTime = INSTANCE.getBoolean("isUseLocalTime", false);

    private BaseServiceDebugSpUtil() {
    }

    @Override
    @NotNull
    protected String getSpName() {
        return "bb_business_debug_sp_util";
    }

    public final boolean isUseLocalTime() {
        return isUseLocalTime;
    }

    public final void setUseLocalTime(boolean useLocalTime) {
        putBoolean("isUseLocalTime", useLocalTime);
        isUseLocalTime = useLocalTime;
    }
}
