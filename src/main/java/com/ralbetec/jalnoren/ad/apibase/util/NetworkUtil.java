/*
 * Turns two system services into small integer codes: the active connection's generation and the
 * SIM's operator. Each method catches every exception and returns 0 instead of throwing, so
 * callers always get a usable macro value.
 */
package com.ralbetec.jalnoren.ad.apibase.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

/**
 * Values of the tracking macros __NT__ (network type) and __CA__ (carrier).
 */
public class NetworkUtil {
    /** 0 unknown/none, 1 wifi, 2 2G, 3 3G, 4 4G, 5 5G. */
    @SuppressWarnings("deprecation")
    public static int getNetworkType(Context context) {
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
            // No connectivity service, no active network, or a network that is not yet connected
            // all count as 0.
            if (info == null || !info.isConnected()) {
                return 0;
            }
            if (info.getType() == ConnectivityManager.TYPE_WIFI) {
                return 1;
            }
            // Only the subtypes listed here are mapped directly: the older ones give 2, LTE gives
            // 4 and NR gives 5.
            switch (info.getSubtype()) {
                case TelephonyManager.NETWORK_TYPE_GPRS:
                case TelephonyManager.NETWORK_TYPE_EDGE:
                case TelephonyManager.NETWORK_TYPE_CDMA:
                case TelephonyManager.NETWORK_TYPE_1xRTT:
                case TelephonyManager.NETWORK_TYPE_IDEN:
                    return 2;
                case TelephonyManager.NETWORK_TYPE_LTE:
                    return 4;
                case TelephonyManager.NETWORK_TYPE_NR:
                    return 5;
                default:
                    // Any other subtype on a mobile connection counts as 3, including
                    // NETWORK_TYPE_UNKNOWN, which also gives 3. A non-wifi, non-mobile connection
                    // whose subtype is not listed gives 0.
                    return info.getType() == ConnectivityManager.TYPE_MOBILE ? 3 : 0;
            }
        } catch (Exception e) {
            return 0;
        }
    }

    /** The SIM's carrier: 1 China Mobile, 2 China Unicom, 3 China Telecom, 0 other or unknown. */
    public static int getProvider(Context context) {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String operator = tm == null ? null : tm.getSimOperator();
            // Without a telephony service the operator is null, and the result is 0.
            if (operator == null) {
                return 0;
            }
            // Matches the operator string exactly against the fixed codes listed; any code that is
            // not listed falls through to 0.
            switch (operator) {
                case "46000":
                case "46002":
                case "46004":
                case "46007":
                case "46008":
                    return 1;
                case "46001":
                case "46006":
                case "46009":
                    return 2;
                case "46003":
                case "46005":
                case "46011":
                    return 3;
                default:
                    return 0;
            }
        } catch (Exception e) {
            return 0;
        }
    }
}
