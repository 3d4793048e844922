/*
 * Holds the process-wide IMinorsModeApi and creates a MinorsModeApiImpl lazily on the first getApi
 * call, unless setApi has supplied another implementation.
 */
package com.ralbetec.android.minors;

import androidx.annotation.Nullable;

import com.ralbetec.android.minors.api.IMinorsModeApi;

public final class MinorsModeSdk {

    public static final String VERSION = "1.0.0";

    /**
     * volatile is needed for the double-checked locking in getApi to publish a fully built
     * instance.
     */
    private static volatile IMinorsModeApi api;

    private MinorsModeSdk() {
    }

    public static IMinorsModeApi getApi() {
        if (api == null) {
            synchronized (MinorsModeSdk.class) {
                if (api == null) {
                    api = new MinorsModeApiImpl();
                    MinorsModeLog.i("getApi: 创建默认实现 MinorsModeApiImpl, SDK 版本 " + VERSION);
                }
            }
        }
        return api;
    }

    public static void setApi(@Nullable IMinorsModeApi impl) {
        synchronized (MinorsModeSdk.class) {
            // Passing null clears the instance, so the next getApi call builds and initializes a
            // new MinorsModeApiImpl.
            api = impl;
        }
        MinorsModeLog.i("setApi: " + (impl == null
                ? "恢复默认实现" : impl.getClass().getName()));
    }

    public static void setLogEnabled(boolean enabled) {
        MinorsModeLog.setEnabled(enabled);
    }
}
