/*
 * Sends video-plugin analytics through two channels: AnalysisManager events keyed by EventKeys,
 * and Umeng events keyed by the ids declared here. The builder methods turn an OpenAppBean into
 * ordered lists of AnalysisBean records, one per status step, each cloned from a base record and
 * then changed. One static start time links startPlayTimer and reportPlayDuration, so only one
 * play can be timed at a time and the report must follow the start.
 */
package com.jalnoren.plugin.videool.analysis;

import android.text.TextUtils;

import com.jalnoren.bean.AnalysisBean;
import com.ralbetec.jalnoren.analysis.proxy.UmengAnalysisManager;
import com.ralbetec.jalnoren.base.proxy.AnalysisManager;
import com.ralbetec.jalnoren.baseservice.bean.OpenAppBean;
import com.ralbetec.jalnoren.utils.NetUtil;

import java.util.ArrayList;
import java.util.List;

public class AnalysisReporter {

    public static final String sessionEventId = "27de4c6a93984d359a16e9a4899a99aa";
    public static final String adEventId = "7ccf2c83da4f4976a6c9325a119961e5";
    public static final String umengSessionEventId = "dd96d8f98b7740199f5ed04f3cc45556";
    public static final String umengPlayEventId = "878a14f036134fa19e5586be0d60dd87";

    /**
     * 上报联网方式
     */
    public static void reportNetwork() {
        String networkDes;
        // Mobile data is checked before Wi-Fi, so if both report true the event records the data
        // network; with neither, it falls to the last label.
        if (NetUtil.isUseTraffic()) {
            networkDes = "数据网络";
        } else if (NetUtil.isWiFiActive()) {
            networkDes = "WIFI";
        } else {
            networkDes = "无网络";
        }
        AnalysisManager.recordEvent(EventKeys.SessionKeys.sessionReport, networkDes);
    }

    /**
     * Returns eight records: for each status 1 to 4, a record with apiTag 1 followed by a copy
     * with apiTag 3, all carrying the ad id in str2. The adds come last, so if reading appBean or
     * cloning throws, the returned list is empty.
     */
    public static List<AnalysisBean> buildAdEvents(OpenAppBean appBean) {
        List<AnalysisBean> analysisBeans = new ArrayList<>();
        try {
            AnalysisBean analysisBean = new AnalysisBean();
            analysisBean.status = "1";
            analysisBean.apiTag = "1";
            analysisBean.str1 = EventKeys.ActionKeys.adOpenStatusOne;
            analysisBean.str2 = appBean.adId;
            // The copy is taken after str1 and str2 are set, so it differs from the original only
            // in apiTag.
            AnalysisBean analysisBeanCopy = analysisBean.clone();
            analysisBeanCopy.apiTag = "3";

            // Statuses 2 to 4 are cloned from the status 1 original, not from its apiTag 3 copy,
            // so they start with apiTag 1 and the ad id already set.
            AnalysisBean analysisBean2 = analysisBean.clone();
            analysisBean2.status = "2";
            analysisBean2.str1 = EventKeys.ActionKeys.adOpenStatusTwo;
            AnalysisBean analysisBeanCopy2 = analysisBean2.clone();
            analysisBeanCopy2.apiTag = "3";

            AnalysisBean analysisBean3 = analysisBean.clone();
            analysisBean3.status = "3";
            analysisBean3.str1 = EventKeys.ActionKeys.adOpenStatusThree;
            AnalysisBean analysisBeanCopy3 = analysisBean3.clone();
            analysisBeanCopy3.apiTag = "3";

            AnalysisBean analysisBean4 = analysisBean.clone();
            analysisBean4.status = "4";
            analysisBean4.str1 = EventKeys.ActionKeys.adOpenStatusFour;
            AnalysisBean analysisBeanCopy4 = analysisBean4.clone();
            analysisBeanCopy4.apiTag = "3";

            analysisBeans.add(analysisBean);
            analysisBeans.add(analysisBeanCopy);
            analysisBeans.add(analysisBean2);
            analysisBeans.add(analysisBeanCopy2);
            analysisBeans.add(analysisBean3);
            analysisBeans.add(analysisBeanCopy3);
            analysisBeans.add(analysisBean4);
            analysisBeans.add(analysisBeanCopy4);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return analysisBeans;
    }

    /**
     * Returns four records, statuses 1 to 4 in order, all with apiTag 1 and the push id in str2;
     * no apiTag 3 copies are made here. An exception before the adds leaves the list empty.
     */
    public static List<AnalysisBean> buildPushEvents(OpenAppBean appBean) {
        List<AnalysisBean> analysisBeans = new ArrayList<>();
        try {
            AnalysisBean analysisBean = new AnalysisBean();
            analysisBean.status = "1";
            analysisBean.apiTag = "1";
            analysisBean.str1 = EventKeys.ScreenKeys.pushOpenStatusOne;
            analysisBean.str2 = appBean.pushId;

            AnalysisBean analysisBean2 = analysisBean.clone();
            analysisBean2.status = "2";
            analysisBean2.str1 = EventKeys.ScreenKeys.pushOpenStatusTwo;
            analysisBean2.str2 = appBean.pushId;

            AnalysisBean analysisBean3 = analysisBean.clone();
            analysisBean3.status = "3";
            analysisBean3.str1 = EventKeys.ScreenKeys.pushOpenStatusThree;
            analysisBean3.str2 = appBean.pushId;

            AnalysisBean analysisBean4 = analysisBean.clone();
            analysisBean4.status = "4";
            analysisBean4.str1 = EventKeys.ScreenKeys.pushOpenStatusFour;
            analysisBean4.str2 = appBean.pushId;

            analysisBeans.add(analysisBean);
            analysisBeans.add(analysisBean2);
            analysisBeans.add(analysisBean3);
            analysisBeans.add(analysisBean4);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return analysisBeans;
    }

    /**
     * 统计时长的起始时间
     */
    private static long startTime = 0;

    public static void startPlayTimer() {
        startTime = System.currentTimeMillis();
    }

    /**
     * Whole elapsed seconds are computed first, and the event is sent only if a start was recorded
     * and at least one full second passed. Example: a start at 10000 ms and an end at 135500 ms
     * give 125 s, reported as 3 minutes. Under one second nothing is sent and startTime keeps its
     * value, so a later call still measures from the same start.
     */
    public static void reportPlayDuration() {
        long endTime = System.currentTimeMillis();
        long runTime = (endTime - startTime) / 1000;
        if (startTime != 0 && runTime > 0) {
            String timeDes = formatDuration(runTime);
            if (!TextUtils.isEmpty(timeDes)) {
                AnalysisManager.recordEvent(EventKeys.ActionKeys.playDuration, timeDes);
                startTime = 0;
            }
        }
    }

    /**
     * Rounds up by integer division plus one, so 1 to 59 seconds give 1 minute and exactly 60 give
     * 2; zero or negative input gives an empty string. The addition is numeric because it is
     * evaluated before the text is appended.
     */
    public static String formatDuration(long seconds) {
        if (seconds > 0) {
            return seconds / 60 + 1 + "分钟";
        }
        return "";
    }

    public static void sendPlayEvent(String event) {
        // The given string becomes the value of the Umeng play event.
        UmengAnalysisManager.getInstance().recordEvent(umengPlayEventId, event);
    }

    public static void sendSessionEvent(String event) {
        // The given string becomes the value of the Umeng session event.
        UmengAnalysisManager.getInstance().recordEvent(umengSessionEventId, event);
    }

    /**
     * Has the same eight-record shape as buildAdEvents, but uses the video ad status keys. Each
     * status 1 to 4 record with apiTag 1 is followed by its apiTag 3 copy, and all carry the ad id
     * in str2.
     */
    public static List<AnalysisBean> buildVideoAdEvents(OpenAppBean openAppBean) {
        List<AnalysisBean> analysisBeans = new ArrayList<>();
        try {
            AnalysisBean analysisBean = new AnalysisBean();
            analysisBean.status = "1";
            analysisBean.apiTag = "1";
            analysisBean.str1 = EventKeys.ActionKeys.videoAdOpenStatusOne;
            analysisBean.str2 = openAppBean.adId;

            AnalysisBean analysisBean2 = analysisBean.clone();
            analysisBean2.apiTag = "3";

            AnalysisBean analysisBean3 = analysisBean.clone();
            analysisBean3.status = "2";
            analysisBean3.str1 = EventKeys.ActionKeys.videoAdOpenStatusTwo;
            AnalysisBean analysisBean4 = analysisBean3.clone();
            analysisBean4.apiTag = "3";

            AnalysisBean analysisBean5 = analysisBean.clone();
            analysisBean5.status = "3";
            analysisBean5.str1 = EventKeys.ActionKeys.videoAdOpenStatusThree;

            AnalysisBean analysisBean6 = analysisBean5.clone();
            analysisBean6.apiTag = "3";

            AnalysisBean analysisBean7 = analysisBean.clone();
            analysisBean7.status = "4";
            analysisBean7.str1 = EventKeys.ActionKeys.videoAdOpenStatusFour;

            AnalysisBean analysisBean8 = analysisBean7.clone();
            analysisBean8.apiTag = "3";

            analysisBeans.add(analysisBean);
            analysisBeans.add(analysisBean2);
            analysisBeans.add(analysisBean3);
            analysisBeans.add(analysisBean4);
            analysisBeans.add(analysisBean5);
            analysisBeans.add(analysisBean6);
            analysisBeans.add(analysisBean7);
            analysisBeans.add(analysisBean8);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return analysisBeans;
    }

    /**
     * Returns four records with apiTag 2 for statuses 1 to 4. Each holds the description in str2
     * and the ad id in str3, which the clones carry over from the first record.
     */
    public static List<AnalysisBean> buildDescribeEvents(OpenAppBean openAppBean) {
        List<AnalysisBean> analysisBeans = new ArrayList<>();
        AnalysisBean analysisBean;
        AnalysisBean analysisBean2;
        AnalysisBean analysisBean3;
        AnalysisBean analysisBean4;
        try {
            analysisBean = new AnalysisBean();
            analysisBean.status = "1";
            analysisBean.apiTag = "2";
            analysisBean.str1 = EventKeys.ItemKeys.describeStatusOne;
            analysisBean.str2 = openAppBean.describe;
            analysisBean.str3 = openAppBean.adId;

            analysisBean2 = analysisBean.clone();
            analysisBean2.status = "2";
            analysisBean2.str1 = EventKeys.ItemKeys.describeStatusTwo;

            analysisBean3 = analysisBean.clone();
            analysisBean3.status = "3";
            analysisBean3.str1 = EventKeys.ItemKeys.describeStatusThree;

            analysisBean4 = analysisBean.clone();
            analysisBean4.status = "4";
            analysisBean4.str1 = EventKeys.ItemKeys.describeStatusFour;

            analysisBeans.add(analysisBean);
            analysisBeans.add(analysisBean2);
            analysisBeans.add(analysisBean3);
            analysisBeans.add(analysisBean4);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return analysisBeans;
    }

}
