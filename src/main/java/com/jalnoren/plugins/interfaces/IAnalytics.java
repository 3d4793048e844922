/*
 * Analytics contract: string-vararg events, field-based exception reports and recording of a
 * non-null Throwable.
 */
package com.jalnoren.plugins.interfaces;

import androidx.annotation.NonNull;

/**
 * 异常统计的插件
 *
 */
public interface IAnalytics {
    void sendEvent(String... params);

    void reportException(int trackException,String type,String place,String content);

    void recordException(@NonNull Throwable throwable);
}
