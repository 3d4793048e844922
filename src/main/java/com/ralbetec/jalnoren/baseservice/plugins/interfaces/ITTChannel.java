package com.ralbetec.jalnoren.baseservice.plugins.interfaces;

import org.jetbrains.annotations.l;

public interface ITTChannel extends IBasePlugin {

    /**
     * The channel is returned as a String.
     */
    @l
    String getChannel();
}
