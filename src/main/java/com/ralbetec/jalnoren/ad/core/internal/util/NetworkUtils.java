/*
 * Checks, through the system's connectivity service, whether a network is connected, using the
 * context held by the SDK's platform helper.
 */
package com.ralbetec.jalnoren.ad.core.internal.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.ralbetec.jalnoren.ad.core.BBAdPlatformHelper;

public class NetworkUtils {
    /** Whether the device has a connected network (false before the SDK has a context). */
    @SuppressWarnings("deprecation")
    public static boolean isNetActive() {
        Context context = BBAdPlatformHelper.getContext();
        if (context == null) {
            return false;
        }
        // The service lookup can return null, which counts as offline.
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return false;
        }
        // With no active network, getActiveNetworkInfo gives null, so the result is false.
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
