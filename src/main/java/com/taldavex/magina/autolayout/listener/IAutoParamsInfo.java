/*
 * Supplies an integer width and height; @Keep shields it from code shrinking.
 */
package com.taldavex.magina.autolayout.listener;

import androidx.annotation.Keep;

@Keep
public interface IAutoParamsInfo {
    int getWidth();

    int getHeight();
}
