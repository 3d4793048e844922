package com.ralbetec.jalnoren.baseservice.exposure;

import android.view.View;

import androidx.annotation.NonNull;

/**
 * Receives each child view found, with its position and optional awareness interfaces.
 */
public interface FindViewCallback {
    /**
     * 当一个（或批量）可见的 View 被找到时回调
     *
     * @param itemView         视图
     * @param position         位置
     * @param visibleCallback  VisibleAware 接口实现（如果有）
     */
    void onItemViewFound(@NonNull View itemView, int position, VisibleAware visibleCallback, NestVisibleAware nestAware);
}
