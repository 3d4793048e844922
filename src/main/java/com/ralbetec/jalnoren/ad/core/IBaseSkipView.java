package com.ralbetec.jalnoren.ad.core;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/**
 * Hooks for a custom skip button: its layout, whether it is shown, its parent container, the
 * countdown and its layout params.
 */
public interface IBaseSkipView {

    /**
     * 设置直接使用sdk的view
     *
     * @param context 上下文
     * @return view
     */
    View getSkipViewLayout(Context context);

    /**
     * 是否需要显示跳过按钮
     */
    boolean preserveSkipView();

    /**
     * 获取要填充skip按钮的父容器
     * @param defaultParent 默认父容器
     * @return 可以是指定view,也可以是默认视图,也可是根view
     */
    ViewGroup getSkipContainerView(ViewGroup defaultParent);

    /**
     * 处理时间
     */
    void handleCountdown(int countdown);

    /**
     * Receives the ad container so the params can match that container's ViewGroup type.
     */
    ViewGroup.LayoutParams getLayoutParams(ViewGroup adContainer);
}
