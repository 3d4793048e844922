package com.ralbetec.jalnoren.ad.core;

import android.view.View;

import java.util.List;

/**
 * A skip view of a video patch that holds more than one view which skips.
 */
public interface IBaseVideoPathSkipView {
    List<View> getSkipView();
}
