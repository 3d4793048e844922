package com.ralbetec.jalnoren.ad.core.bean;

import android.view.View;

/**
 * The container of a native view's controls and its size, for a network that wraps them in its own view.
 */
public class OperableViewContainerBean {
    private final View mRootView;
    private final int containerWidthPx;
    private final int containerHeightPx;

    public OperableViewContainerBean(View rootView, int containerWidthPx, int containerHeightPx) {
        this.mRootView = rootView;
        this.containerWidthPx = containerWidthPx;
        this.containerHeightPx = containerHeightPx;
    }

    public View getmRootView() { return mRootView; }

    public int getContainerWidthPx() { return containerWidthPx; }

    public int getContainerHeightPx() { return containerHeightPx; }
}
