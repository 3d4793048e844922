package com.ralbetec.jalnoren.baseservice.plugins.interfaces;

import org.jetbrains.annotations.l;

public interface ISentry extends IBasePlugin {

    /**
     * 错误重定向
     */
    void caughtLuaError(@l String message);

    /**
     * Counterpart of caughtLuaError for errors from the U3d side.
     */
    void caughtU3dError(@l String message);
}
