/*
 * Gives an IBBGrowingIOAnalysis core a set of app lifecycle, page and event hooks. Each hook only
 * writes a fixed message under tag "bb_growingio" and returns without using the core, context or
 * event arguments. Because nothing is stored, the hooks can be called in any order and any number
 * of times.
 */
package com.ralbetec.android.analysis.interfaces;

import android.content.Context;

import com.ralbetec.android.analysis.mode.AnalysisModuleTypeMode;
import com.ralbetec.android.base.util.LogUtil2;

import java.util.Map;

public final class GrowingIOAnalysisEvents {
    public static void onStart(IBBGrowingIOAnalysis core, Context context) {
        LogUtil2.logFormatted("bb_growingio", "onStart 空实现");
    }

    public static void onPageEnd(IBBGrowingIOAnalysis core, String pageCode) {
        LogUtil2.logFormatted("bb_growingio", "onPageEnd 空实现");
    }

    /**
     * Logs the same text as onStart, so the two calls cannot be told apart in the log output.
     */
    public static void onAppStart(IBBGrowingIOAnalysis core, Context context) {
        LogUtil2.logFormatted("bb_growingio", "onStart 空实现");
    }

    public static void onPageStart(IBBGrowingIOAnalysis core, String pageCode) {
        LogUtil2.logFormatted("bb_growingio", "onPageStart 空实现");
    }

    /**
     * The eventPot variants differ only in the arguments they accept; each logs a message naming
     * the matching signature and drops the values.
     */
    public static void eventPotWithMessages(IBBGrowingIOAnalysis core, String pageCode, String btnCode, String cid, AnalysisModuleTypeMode... configurators) {
        LogUtil2.logFormatted("bb_growingio", "eventPot( String code, String msg1, String msg2) 空实现");
    }

    public static void onPause(IBBGrowingIOAnalysis core, Context context) {
        LogUtil2.logFormatted("bb_growingio", "onPause 空实现");
    }

    public static void eventPotWithDuration(IBBGrowingIOAnalysis core, String pageCode, String btnCode, String cid, int duration, AnalysisModuleTypeMode... configurators) {
        LogUtil2.logFormatted("bb_growingio", "eventPot( String code, String msg1, String msg2, int duration) 空实现");
    }

    /**
     * The raw Map and the configurators varargs are never read, so null or no configurators have
     * no effect.
     */
    public static void eventPotWithParams(IBBGrowingIOAnalysis core, String eventCode, Map params, AnalysisModuleTypeMode... configurators) {
        LogUtil2.logFormatted("bb_growingio", "eventPot(String code, Map<String, String> params) 空实现");
    }

    public static void eventPotWithSecondCode(IBBGrowingIOAnalysis core, String pageCode, String btnCode, AnalysisModuleTypeMode... configurators) {
        LogUtil2.logFormatted("bb_growingio", "eventPot( String code, String secondCode) 空实现");
    }

    public static void onResume(IBBGrowingIOAnalysis core, Context context) {
        LogUtil2.logFormatted("bb_growingio", "onResume 空实现");
    }
}
