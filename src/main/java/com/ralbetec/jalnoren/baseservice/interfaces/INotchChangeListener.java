package com.ralbetec.jalnoren.baseservice.interfaces;

/**
 * Receives the notch insets (left, top, right, bottom) measured by BaseActivity.
 */
public interface INotchChangeListener {
    void onNotchUpdate(int left, int top, int right, int bottom);
}
