/*
 * Accepts lifecycle, page and event calls aimed at an IBBAiolosAnalysis core but never touches
 * that core: each method writes one fixed line through LogUtil2.logFormatted and returns. onStart
 * and onStop log under tag "bb_aiolos", while the event and page methods log under "bb_growingio".
 * Nothing is stored, so calls need no order.
 */
package com.ralbetec.android.analysis.interfaces;

import android.content.Context;

import com.ralbetec.android.analysis.mode.AnalysisModuleTypeMode;
import com.ralbetec.android.base.util.LogUtil2;

import java.util.Map;

public final class AiolosAnalysisEvents {
    public static void onStart(IBBAiolosAnalysis core, Context context) {
        LogUtil2.logFormatted("bb_aiolos", "onStart 空实现");
    }

    public static void onStop(IBBAiolosAnalysis core, Context context) {
        LogUtil2.logFormatted("bb_aiolos", "onStop 空实现");
    }

    /**
     * Neither the raw params map nor moduleTypes is read, so null or an empty varargs list behaves
     * the same as real data.
     */
    public static void eventPotWithParams(IBBAiolosAnalysis core, String eventCode, Map params, AnalysisModuleTypeMode... moduleTypes) {
        LogUtil2.logFormatted("bb_growingio", "eventPot(String code, Map<String, String> params) 空实现");
    }

     public static void eventPotWithDuration(IBBAiolosAnalysis core, String pageCode, String btnCode, String cid, int duration, AnalysisModuleTypeMode... configurators) {
        LogUtil2.logFormatted("bb_growingio", "eventPot( String code, String msg1, String msg2, int duration) 空实现");
    }

     public static void onPageEnd(IBBAiolosAnalysis core, String pageCode) {
        LogUtil2.logFormatted("bb_growingio", "onPageEnd 空实现");
    }

     public static void onPageStart(IBBAiolosAnalysis core, String pageCode) {
        LogUtil2.logFormatted("bb_growingio", "onPageStart 空实现");
    }
}
