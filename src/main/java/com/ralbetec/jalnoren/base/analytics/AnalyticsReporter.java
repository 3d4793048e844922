/*
 * Joins AnalyticsSource and AnalyticsSink and adds report for a required event name of 1 to 24
 * characters and an optional label of up to 36.
 */
package com.ralbetec.jalnoren.base.analytics;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.Size;

public interface AnalyticsReporter extends AnalyticsSource , AnalyticsSink {
    void report(@NonNull @Size(max = 24L, min = 1L) String event, @Nullable @Size(max = 36) String label);
}
