/*
 * Static helpers named after AnalyticListener events. Every method has an empty body, so none of
 * them calls the listener or checks it for null.
 */
package com.ralbetec.jalnoren.verify.base.listener;

public final class AnalyticListenerHelper {
    public static void setShowFlag(AnalyticListener listener, boolean flag) {

    }

    public static void notifyShowAgeVerify(AnalyticListener listener) {

    }

    public static void setFromSource(AnalyticListener listener, String type) {

    }

    public static void notifyAgeVerifyResult(AnalyticListener listener, String type) {

    }

    public static void setSuccessFlag(AnalyticListener listener, boolean flag) {

    }

    public static void notifyResetPassword(AnalyticListener listener) {

    }
}
