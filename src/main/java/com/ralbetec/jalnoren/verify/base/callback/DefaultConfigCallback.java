/*
 * Reports whether traffic should be limited by asking the system connectivity service about the
 * active network.
 */
package com.ralbetec.jalnoren.verify.base.callback;

import android.content.Context;
import android.net.ConnectivityManager;

import com.ralbetec.jalnoren.base.AppContextHolder;

/**
 * Default answers: traffic is limited when the active network is metered.
 */
public class DefaultConfigCallback implements VerifyConfigCallback {
    @Override
    public boolean limitTraffic() {
        ConnectivityManager cm = (ConnectivityManager) AppContextHolder.getContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no connectivity service or no active network the answer is false, so an offline
        // device is not treated as metered.
        return cm != null && cm.getActiveNetworkInfo() != null && cm.isActiveNetworkMetered();
    }
}
