/*
 * Single callback that passes status bar height, navigation bar height and two bar offsets to an
 * implementer.
 */
package com.ralbetec.jalnoren.baseservice.interfaces;

public interface ISystemUIAdapter {
    void adapterSystemUI(int statusHeight, int navigationBarHeight, int barTop, int barBottom);
}
