/*
 * Holds no state; its private constructor leaves INSTANCE as the sole object.
 */
package com.ralbetec.jalnoren.ds.binding;

import org.jetbrains.annotations.NotNull;

public final class BindingUtils {
    @NotNull
    public static final BindingUtils INSTANCE = new BindingUtils();

    private BindingUtils() {
    }

}
