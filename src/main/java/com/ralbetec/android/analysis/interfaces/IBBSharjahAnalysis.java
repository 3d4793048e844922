package com.ralbetec.android.analysis.interfaces;

import android.content.Context;

import com.ralbetec.android.analysis.sharjah.bean.PagePathDataEntry;

import java.util.Map;

/**
 * The Sharjah module of BBAnalysis: reading/playing reports of a content page. The defaults are
 * the calls it does not take (SharjahAnalysisEvents).
 */
public interface IBBSharjahAnalysis extends IBBAnalysis {

    void customEventsReportWithReadInfo(String contentType, PagePathDataEntry page, PagePathDataEntry fromPage,
                                        boolean isAuthor, int play, long duration, int totalDuration, int intervalStart,
                                        int playMode, int vipType, int flag, Map excluded);

    void customEventsReportWithReadInfo(String contentType, PagePathDataEntry page, PagePathDataEntry fromPage,
                                        boolean isAuthor, int paused, long duration, String totalDuration, int intervalStart,
                                        int flag, Map excluded);

    void customEventsReportWithReadInfo(String contentType, int back, PagePathDataEntry page, PagePathDataEntry fromPage,
                                        boolean isAuthor, int paused, long duration, String totalDuration, int intervalStart,
                                        int flag, Map excluded);

    void customEventsReportWithReadInfo(String contentType, boolean isAuthor, boolean isDeleted, int paused, long duration,
                                        int totalDuration, int intervalStart, int playMode, int vipType, int flag, Map excluded);

    void customEventsReportWithReadInfo(String contentType, int back, PagePathDataEntry page, PagePathDataEntry fromPage,
                                        boolean isAuthor, int paused, long duration, int totalDuration, int intervalStart,
                                        int playMode, int vipType, int flag, Map excluded);

    void customEventsReportWithReadInfo(String contentType, int back, boolean isAuthor, boolean isDeleted, int paused,
                                        long duration, int totalDuration, int intervalStart, int playMode, int vipType,
                                        int flag, Map excluded);

    void customEventsReportWithReadInfo(String contentType, boolean isAuthor, boolean isDeleted, int paused, long duration,
                                        String totalDuration, int intervalStart, int flag, Map excluded);

    void customEventsReportWithReadInfo(String contentType, int back, boolean isAuthor, boolean isDeleted, int paused,
                                        long duration, String totalDuration, int intervalStart, int flag, Map excluded);

    @Override
    default void onPageStart(String pageCode) {
        SharjahAnalysisEvents.onPageStart(this, pageCode);
    }

    @Override
    default void onPageEnd(String pageCode) {
        SharjahAnalysisEvents.onPageEnd(this, pageCode);
    }

    @Override
    default void onStart(Context context) {
        SharjahAnalysisEvents.onStart(this, context);
    }

    @Override
    default void onResume(Context context) {
        SharjahAnalysisEvents.onResume(this, context);
    }

    @Override
    default void onPause(Context context) {
        SharjahAnalysisEvents.onPause(this, context);
    }

    @Override
    default void onStop(Context context) {
        SharjahAnalysisEvents.onStop(this, context);
    }
}
