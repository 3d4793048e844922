/*
 * Provides a fallback for IShare.shareScreenshot that does nothing at all, so the given listener
 * is never called back.
 */
package com.ralbetec.jalnoren.baseservice.plugins.share;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class ShareDefaults {
    public static void shareScreenshot(IShare iShare, String content, @NonNull String screenShortPath, @Nullable ShareListener onShareListener) {

    }
}
