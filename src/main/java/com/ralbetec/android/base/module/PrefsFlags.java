/*
 * Contract of three boolean state queries plus a setter for the enabled flag.
 */
package com.ralbetec.android.base.module;

public interface PrefsFlags {
    boolean isEnabled();

    void setEnabled(boolean value);

    boolean isCached();

    boolean isReady();
}
