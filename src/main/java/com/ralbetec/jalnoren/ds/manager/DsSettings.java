/*
 * Holds one process-wide expanded flag behind a single instance; the flag is static, starts true
 * at class load, and every caller shares it.
 */
package com.ralbetec.jalnoren.ds.manager;

import org.jetbrains.annotations.NotNull;

public final class DsSettings {
    @NotNull
    public static final DsSettings instance;
    private static boolean expanded;

    private DsSettings() {
    }

    public final boolean isExpanded() {
        return expanded;
    }

    public final void setExpanded(boolean value) {
        expanded = value;
    }

    static {
        DsSettings dsSettings = new DsSettings();
        instance = dsSettings;
        expanded = true;
    }
}
