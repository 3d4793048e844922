/*
 * Receives the display cutout insets as left, top, right and bottom.
 */
package com.ralbetec.jalnoren.verify.base.listener;

/**
 * 刘海屏状态回调
 */
public interface IVerifyNotchUpdate {
    void onNotchUpdate(int left, int top, int right, int bottom);
}
