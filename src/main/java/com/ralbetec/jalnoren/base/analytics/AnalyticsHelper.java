/*
 * Offers a static report entry taking a reporter, a required event name of 1 to 24 characters and
 * an optional label of at most 36.
 */
package com.ralbetec.jalnoren.base.analytics;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.Size;

public final class AnalyticsHelper {
    public static void report(AnalyticsReporter reporter,
                              @NonNull @Size(max = 24L, min = 1L) String event,
                              @Nullable @Size(max = 36) String label) {
    }
}
