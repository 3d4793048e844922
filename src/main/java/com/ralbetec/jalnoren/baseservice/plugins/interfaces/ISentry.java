/*
 * Declares a plugin contract with two entry points, caughtLuaError and caughtU3dError, each taking
 * a non-null message.
 */
package com.ralbetec.jalnoren.baseservice.plugins.interfaces;

import org.jetbrains.annotations.NotNull;

public interface ISentry extends IBasePlugin {

    /**
     * 错误重定向
     */
    void caughtLuaError(@NotNull String message);

    void caughtU3dError(@NotNull String message);
}
