/*
 * Declares one plugin method that shows a rate prompt and returns a boolean.
 */
package com.ralbetec.jalnoren.baseservice.plugins.interfaces;

public interface IRate extends IBasePlugin {

    /**
     * 显示四维弹窗
     */
    boolean showRate(String msg, String yesText, boolean commitPost, boolean isVertical);
}
