package com.ralbetec.jalnoren.baseservice.exposure;

import android.view.View;

/**
 * <p>
 * 曝光接口，用于item曝光监测
 */
public interface VisibleAware {

    /**
     * 当item的可见性改变后回调
     */
    void onVisibleStateChange(View itemView, boolean visible);

    /**
     * 通过传入的百分比值判断是否是可见条件
     */
    boolean isExposed(float percent);
}
