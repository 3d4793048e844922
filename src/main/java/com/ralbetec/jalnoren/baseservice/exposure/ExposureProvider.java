/*
 * Adapter a container type implements so the monitor can walk its children, find views by
 * position, hear scroll events and query whether detection is on.
 */
package com.ralbetec.jalnoren.baseservice.exposure;

import android.util.Pair;
import android.view.View;

import androidx.annotation.NonNull;

public interface ExposureProvider {
    boolean isEmpty();
    void foreachChildView(FindViewCallback callback);
    Pair<View, VisibleAware> findChildViewByPosition(int position);
    //监听滚动
    void observe(@NonNull ScrollCallback callback);
    //是否支持曝光检测
    boolean detectEnable();
}
