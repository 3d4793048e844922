/*
 * Static helpers on ApiResponse: hasData returns false for any argument, and applyResult takes no
 * action.
 */
package com.ralbetec.jalnoren.network;

public final class ResponseUtils {
    public static boolean hasData(com.ralbetec.jalnoren.network.ApiResponse apiResponse) {
        return false;
    }

    public static void applyResult(com.ralbetec.jalnoren.network.ApiResponse apiResponse, boolean isNetworkAvailable) {
    }
}
