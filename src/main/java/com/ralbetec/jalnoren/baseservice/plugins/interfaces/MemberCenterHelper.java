/*
 * Provides static shortcuts into the member center. Two methods forward to the four-argument
 * IMemberCenter.toMemberCenter, passing null for the argument they lack and, where it is absent,
 * false for fromPush. startMemberCenter instead configures a MemberCenterBuilder and starts the
 * Activity from that builder.
 */
package com.ralbetec.jalnoren.baseservice.plugins.interfaces;

import android.app.Activity;

import com.ralbetec.jalnoren.baseservice.module.membercenter.MemberCenterBuilder;
import com.ralbetec.jalnoren.baseservice.purchasetrace.PurchaseTraceData;

public final class MemberCenterHelper {

    /**
     * Returns a new MemberCenterBuilder made directly; the plugin argument is not consulted.
     */
    public static MemberCenterBuilder createBuilder(IMemberCenter plugin) {
        return new MemberCenterBuilder();
    }

    public static void toMemberCenterWithTrace(IMemberCenter plugin, Activity activity, PurchaseTraceData traceData) {
        plugin.toMemberCenter(activity, null, traceData, false);
    }

    public static void toMemberCenterByCallback(IMemberCenter plugin, Activity activity, String callbackMethod, boolean fromPush) {
        plugin.toMemberCenter(activity, callbackMethod, null, fromPush);
    }

    public static void startMemberCenter(IMemberCenter plugin, Activity activity, String callbackMethod,
                                         PurchaseTraceData traceData, boolean fromPush) {
        // Chains the three values onto a fresh builder and launches from the given Activity; no
        // method is called on the plugin.
        new MemberCenterBuilder()
                .setCallbackMethod(callbackMethod)
                .setPurchaseTraceData(traceData)
                .setFromPush(fromPush)
                .startActivity(activity);
    }

    /**
     * The body is empty, so nothing is sent.
     */
    public static void sendH5PayEventNoOp(IMemberCenter plugin, String type, String price, String currency, String subId) {
    }

    /**
     * Returns 0 in every case.
     */
    public static long getZeroCountDownEndTime(IMemberCenter plugin) {
        return 0;
    }
}
