package com.ralbetec.jalnoren.ad.core.internal.util;

import android.content.Context;
import android.text.TextUtils;

import com.ralbetec.jalnoren.ad.core.BBAdPlatformHelper;

public class ProcessUtils {
    /** Whether this is the app's main process (named after the package). */
    public static boolean isMainProcess(Context context) {
        if (context == null) {
            return false;
        }
        String processName = BBAdPlatformHelper.getCurrentProcessName(context);
        return TextUtils.isEmpty(processName) || TextUtils.equals(processName, context.getPackageName());
    }
}
