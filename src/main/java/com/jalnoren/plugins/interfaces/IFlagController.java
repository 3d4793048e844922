/*
 * Two setters take a clicked-state boolean; isFlagSet queries the resulting flag.
 */
package com.jalnoren.plugins.interfaces;

/**
 * 添加首页添加一个标记点击后不再恢复的接口
 *
 */
public interface IFlagController {
    void setFlagA(boolean isClickedFunction);

    void setFlagB(boolean isClickedFunction);

    boolean isFlagSet();
}
