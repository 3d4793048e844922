/*
 * Contract to check whether a parent center is supported or open, and to show it.
 */
package com.ralbetec.jalnoren.pc.base;

import android.app.Activity;

import org.jetbrains.annotations.NotNull;

public interface IParentCenter {
    boolean isInParentCenter();

    boolean isSupport();

    void showParentCenter(@NotNull Activity activity, @NotNull EnterInfo enterInfo);
}
