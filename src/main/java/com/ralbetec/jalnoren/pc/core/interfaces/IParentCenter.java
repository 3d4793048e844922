/*
 * Extends the base parent center contract with two registration calls: one taking a view creator,
 * one taking a menu unit.
 */
package com.ralbetec.jalnoren.pc.core.interfaces;

import com.ralbetec.jalnoren.pc.core.BaseMenuUnit;
import com.ralbetec.jalnoren.pc.core.BaseViewCreator;

import org.jetbrains.annotations.NotNull;

public interface IParentCenter extends com.ralbetec.jalnoren.pc.base.IParentCenter {
    void addView(@NotNull BaseViewCreator viewCreator);

    void addFragment(@NotNull BaseMenuUnit baseMenuUnit);
}
