package com.taldavex.magina.autolayout.listener;

/**
 * A view that names its own auto_scale_all key.
 */
public interface ScaleKeyView {
    String getScaleAllKey();
}
