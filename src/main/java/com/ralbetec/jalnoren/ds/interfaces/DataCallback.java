/*
 * Callback interface handing a loaded list of widgets to its receiver.
 */
package com.ralbetec.jalnoren.ds.interfaces;

import com.ralbetec.jalnoren.ds.base.base.BaseWidget;

import java.util.List;

public interface DataCallback {
    void onDataLoaded(List<BaseWidget> widgets);
}
