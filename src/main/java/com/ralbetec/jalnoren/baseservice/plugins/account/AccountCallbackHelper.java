/*
 * Final class of static helpers, one per IAccountCallback event: start, failure carrying a
 * message, and success.
 */
package com.ralbetec.jalnoren.baseservice.plugins.account;

public final class AccountCallbackHelper {

    public static void notifyStart(IAccountCallback callback) {

    }

    public static void notifyFailed(IAccountCallback callback, String msg) {

    }

    public static void notifySuccess(IAccountCallback callback) {

    }
}
