/*
 * Singleton that turns a color resource id into an ARGB int through the context that
 * AutoLayout.getContext() returns.
 */
package com.ralbetec.jalnoren.autolayout.extensions.utils;

import android.content.Context;

import com.taldavex.magina.autolayout.AutoLayout;

import org.jetbrains.annotations.NotNull;

public final class ColorHelper {
    @NotNull
    public final static ColorHelper INSTANCE = new ColorHelper();

    private ColorHelper() {

    }

    /**
     * 获取颜色
     */
    @SuppressWarnings("deprecation")
    public final int getColor(int colorId) {
        Context context = AutoLayout.getContext();
        // The single-argument Resources.getColor resolves the color without any theme.
        return context.getResources().getColor(colorId);
    }
}
