/*
 * Maps named report calls onto the overloaded customEventsReportWithReadInfo of an
 * IBBSharjahAnalysis core, while the page and lifecycle hooks only log a fixed message under tag
 * "bb_sharjah". Each report method forwards its own arguments in the same order and inserts a
 * literal 0 just before the excluded map. Which overload runs is fixed at compile time by the
 * argument types, so changing a parameter's type, such as int versus String totalDuration,
 * switches the target. A null core makes any report method throw NullPointerException.
 */
package com.ralbetec.android.analysis.interfaces;

import android.content.Context;

import com.ralbetec.android.analysis.sharjah.bean.PagePathDataEntry;
import com.ralbetec.android.base.util.LogUtil2;

import java.util.Map;

public final class SharjahAnalysisEvents {
    /**
     * Page and lifecycle hooks in this class never reach the core; only the report methods do.
     */
    public static void onPageEnd(IBBSharjahAnalysis core, String pageCode) {
        LogUtil2.logFormatted("bb_sharjah", "onPageEnd 空实现");
    }

    public static void reportCustomEventWithInfo(
            IBBSharjahAnalysis core, String contentType, PagePathDataEntry pagePathDataEntry,
            PagePathDataEntry fromPage, boolean isAuthor, int play, long duration,
            int totalDuration, int intervalStart, int playMode, int vipType, Map excluded) {

        // Pass-through with both page entries and an int totalDuration, followed by playMode and
        // vipType, then the fixed 0 and excluded. Arguments are not checked here, so null page
        // entries or a null excluded map reach the core unchanged.
        core.customEventsReportWithReadInfo(
                contentType,
                pagePathDataEntry,
                fromPage,
                isAuthor,
                play,
                duration,
                totalDuration,
                intervalStart,
                playMode,
                vipType,
                0,
                excluded
        );
    }

    public static void onPageStart(IBBSharjahAnalysis core, String pageCode) {
        LogUtil2.logFormatted("bb_sharjah", "onPageStart 空实现");
    }

    public static void onPause(IBBSharjahAnalysis core, Context context) {
        LogUtil2.logFormatted("bb_sharjah", "onPause 空实现");
    }

    public static void onResume(IBBSharjahAnalysis core, Context context) {
        LogUtil2.logFormatted("bb_sharjah", "onResume 空实现");
    }

    public static void reportCustomEventWithBeanAndString(IBBSharjahAnalysis core, String contentType,
                                                   PagePathDataEntry pagePathDataEntry, PagePathDataEntry fromPage, boolean isAuthor,
                                                   int paused, long duration, String totalDuration, int intervalStart, Map excluded) {

        // A String totalDuration selects a shorter overload with no playMode or vipType, so the
        // fixed 0 follows intervalStart directly.
        core.customEventsReportWithReadInfo(
                contentType,
                pagePathDataEntry,
                fromPage,
                isAuthor,
                paused,
                duration,
                totalDuration,
                intervalStart,
                0,
                excluded
        );
    }

    public static void onStart(IBBSharjahAnalysis core, Context context) {
        LogUtil2.logFormatted("bb_sharjah", "onStart 空实现");
    }

    public static void reportCustomEventWithIntAndBeans(IBBSharjahAnalysis core, String contentType, int back,
                                                 PagePathDataEntry pagePathDataEntry, PagePathDataEntry fromPage, boolean isAuthor,
                                                 int paused, long duration, String totalDuration, int intervalStart, Map excluded) {

        // Like the String-duration report above, but with the int back placed right after
        // contentType.
        core.customEventsReportWithReadInfo(
                contentType,
                back,
                pagePathDataEntry,
                fromPage,
                isAuthor,
                paused,
                duration,
                totalDuration,
                intervalStart,
                0,
                excluded
        );
    }

    public static void reportCustomEventWithFlags(IBBSharjahAnalysis core, String contentType, boolean isAuthor,
                                           boolean isDeleted, int paused, long duration, int totalDuration, int intervalStart,
                                           int playMode, int vipType, Map excluded) {
        // No page entries here; the boolean flags isAuthor and isDeleted are sent instead, with an
        // int totalDuration, playMode and vipType.
        core.customEventsReportWithReadInfo(
                contentType,
                isAuthor,
                isDeleted,
                paused,
                duration,
                totalDuration,
                intervalStart,
                playMode,
                vipType,
                0,
                excluded
        );
    }

    public static void reportCustomEventWithCodesAndInts(
            IBBSharjahAnalysis core, String contentType, int back, PagePathDataEntry pagePathDataEntry,
            PagePathDataEntry fromPage, boolean isAuthor, int paused, long duration, int totalDuration,
            int intervalStart, int playMode, int vipType, Map excluded) {

        // The widest form: back, both page entries, the int totalDuration, playMode and vipType
        // are all forwarded before the fixed 0.
        core.customEventsReportWithReadInfo(
                contentType,
                back,
                pagePathDataEntry,
                fromPage,
                isAuthor,
                paused,
                duration,
                totalDuration,
                intervalStart,
                playMode,
                vipType,
                0,
                excluded
        );
    }

    public static void reportCustomEventWithIntFlags(
            IBBSharjahAnalysis core, String contentType, int back, boolean isAuthor, boolean isDeleted,
            int paused, long duration, int totalDuration, int intervalStart, int playMode, int vipType, Map excluded) {

        // Same as the flag report but with back inserted right after contentType.
        core.customEventsReportWithReadInfo(
                contentType,
                back,
                isAuthor,
                isDeleted,
                paused,
                duration,
                totalDuration,
                intervalStart,
                playMode,
                vipType,
                0,
                excluded
        );
    }

    public static void onStop(IBBSharjahAnalysis core, Context context) {
        LogUtil2.logFormatted("bb_sharjah", "onStop 空实现");
    }

    public static void reportCustomEventWithStringFlags(IBBSharjahAnalysis core, String contentType, boolean isAuthor,
                                                 boolean isDeleted, int paused, long duration, String totalDuration, int intervalStart,
                                                 Map excluded) {

        // Flag form with a String totalDuration, so no playMode or vipType is passed.
        core.customEventsReportWithReadInfo(
                contentType,
                isAuthor,
                isDeleted,
                paused,
                duration,
                totalDuration,
                intervalStart,
                0,
                excluded
        );
    }

    public static void reportCustomEventWithIntAndString(IBBSharjahAnalysis core, String contentType, int back,
                                                  boolean isAuthor, boolean isDeleted, int paused, long duration, String totalDuration,
                                                  int intervalStart, Map excluded) {

        // Flag form with back and a String totalDuration; the fixed 0 follows intervalStart.
        core.customEventsReportWithReadInfo(
                contentType,
                back,
                isAuthor,
                isDeleted,
                paused,
                duration,
                totalDuration,
                intervalStart,
                0,
                excluded
        );
    }
}
