/*
 * Events a provider sends to its monitor: item attach, forced exposure and removal keyed by
 * position; scroll start, movement and stop; generic state changes; plus a full re-detection and a
 * state reset.
 */
package com.ralbetec.jalnoren.baseservice.exposure;

import android.view.View;

import androidx.annotation.NonNull;

public interface ScrollCallback {

    int DIRECTION_UP = 1;
    int DIRECTION_DOWN = 2;
    int DIRECTION_LEFT = 3;
    int DIRECTION_RIGHT = 4;

    void detectVisibleItems();
    void onItemAttach(@NonNull View itemView, int position, VisibleAware visibleCallback, NestVisibleAware nestVisibleAware);
    void onItemExposure(@NonNull View itemView, int position, VisibleAware visibleCallback, NestVisibleAware nestVisibleAware);
    void onItemRemove(@NonNull View itemView, int position, VisibleAware visibleCallback, NestVisibleAware nestVisibleAware);

    void onScroll(@NonNull View contentView, int dy);

    void onScrollStart(@NonNull View contentView);
    void onScrollStop(@NonNull View contentView);

    void onStateChange();

    void reset();
}
