/*
 * Declares one plugin method that returns a non-null channel string.
 */
package com.ralbetec.jalnoren.baseservice.plugins.interfaces;

import org.jetbrains.annotations.NotNull;

public interface ITTChannel extends IBasePlugin {

    @NotNull
    String getChannel();
}
