/*
 * Relays verification-screen events to the ad listener on the shared builder field, which
 * VerifyResultManager nulls when a result is delivered. Every method first checks that the builder
 * and its listener exist. If either is missing, the show and query methods return false and the
 * lifecycle methods do nothing.
 */
package com.ralbetec.jalnoren.verify.base.manager;

import android.app.Activity;
import android.view.ViewGroup;

import androidx.core.util.Consumer;
import androidx.lifecycle.Lifecycle;

import com.ralbetec.jalnoren.baseservice.plugins.interfaces.IVerify;
import com.ralbetec.jalnoren.verify.base.util.VerifyLogUtils;

public class VerifyAdManager {
    public static IVerify.Builder builder;

    public static void onActivityDestroy() {
        if (builder != null && builder.verifyAdListener != null) {
            builder.verifyAdListener.onDestroy();
        }
    }

    public static void onLifeEvent(Activity context, Lifecycle.Event event) {
        if (builder != null && builder.verifyAdListener != null) {
            builder.verifyAdListener.onLifeEvent(context, event);
        }
    }

    /**
     * Passes the consumer straight to the listener; unlike the two-argument overload, it logs when
     * the builder is missing.
     */
    public static boolean showAd(Activity context, ViewGroup container, Consumer<Integer> callback) {
        if (builder == null) {
            VerifyLogUtils.logDebug("广告-showAd-builder为空");
            return false;
        }
        if (builder.verifyAdListener == null) {
            return false;
        }
        return builder.verifyAdListener.showAd(context, container, callback);
    }

    public static boolean showAd(Activity activity, ViewGroup group) {
        if (builder == null) {
            return false;
        }
        if (builder.verifyAdListener == null) {
            return false;
        }
        return builder.verifyAdListener.showAd(activity, group);
    }

    public static boolean isShowAd() {
        if (builder == null) {
            VerifyLogUtils.logDebug("广告-builder为空");
            return false;
        }
        if (builder.verifyAdListener == null) {
            return false;
        }
        return builder.verifyAdListener.isShowAd();
    }

    /**
     * Ends the ad activity, then drops the listener and the builder so later calls do nothing; if
     * either is already null, nothing happens.
     */
    public static void finishActivity() {
        if (builder != null && builder.verifyAdListener != null) {
            builder.verifyAdListener.finishActivity();
            builder.verifyAdListener = null;
            builder = null;
        }
    }
}
