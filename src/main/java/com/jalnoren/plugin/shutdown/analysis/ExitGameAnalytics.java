/*
 * Sends exit-game analytics and builds open-app status records. reportExitGame reads the
 * ExitGameAnalysisBean held by PluginShutdown and passes its id, label and value to sendByType.
 * sendByType picks the Umeng or Aiolos manager and the fullest recordEvent overload that the
 * non-empty fields allow. clearExitGameBean sets that shared bean to null, so reportExitGame sends
 * nothing until a new bean is set. reportEvent and buildOpenAppBeans do not use that bean.
 */
package com.jalnoren.plugin.shutdown.analysis;

import android.text.TextUtils;

import com.jalnoren.analytics.AnalyticsManager;
import com.jalnoren.bean.AnalysisBean;
import com.jalnoren.plugin.shutdown.PluginShutdown;
import com.ralbetec.jalnoren.analysis.proxy.UmengAnalysisManager;
import com.ralbetec.jalnoren.analysis.proxy.AiolosAnalysisManager;
import com.ralbetec.jalnoren.baseservice.bean.OpenAppBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ExitGameAnalytics {

    /**
     * 发送事件
     *
     * @param key   key
     * @param value value
     */
    public static void reportEvent(String key, String value) {
        // Each call builds a fresh one-entry map, so it records exactly one property under the
        // fixed exit event id.
        Map<String, String> properties = new HashMap<>();
        properties.put(key, value);
        AnalyticsManager.getInstance().recordEvent(AnalysisEventIds.exitEventId, properties);
    }

    public static void clearExitGameBean() {
        // After this, reportExitGame returns early until PluginShutdown holds a bean again.
        PluginShutdown.setExitGameAnalysisBean(null);
    }

    public static void reportExitGame() {
        ExitGameAnalysisBean exitGameAnalysisBean = PluginShutdown.getExitGameAnalysisBean();
        // No stored bean means nothing to report.
        if (exitGameAnalysisBean == null) {
            return;
        }

        // Codes 1 and 2 go straight to sendByType. Any code other than 1, 2 or 3 also goes there,
        // matches neither target, and sends nothing.
        if (exitGameAnalysisBean.sendType != ExitGameAnalysisBean.BOTH_TARGETS) {
            sendByType(exitGameAnalysisBean.sendType,
                    exitGameAnalysisBean.eventId,
                    exitGameAnalysisBean.eventLabel,
                    exitGameAnalysisBean.eventValue);
            return;
        }

        // 发送给友盟
        sendByType(ExitGameAnalysisBean.UMENG_TARGET,
                exitGameAnalysisBean.eventId,
                exitGameAnalysisBean.eventLabel,
                exitGameAnalysisBean.eventValue);

        // 发送给Aiolos
        sendByType(ExitGameAnalysisBean.AIOLOS_TARGET,
                exitGameAnalysisBean.eventId,
                exitGameAnalysisBean.eventLabel,
                exitGameAnalysisBean.eventValue);
    }

    /**
     * Returns the status "3" record followed by the status "4" record for the app key. Both adds
     * come after the clone, so if cloning throws, the stack trace is printed and an empty list is
     * returned. A null openAppBean throws NullPointerException, which is not caught.
     */
    public static List<AnalysisBean> buildOpenAppBeans(OpenAppBean openAppBean) {
        List<AnalysisBean> list = new ArrayList<>();
        try {
            AnalysisBean closeState = new AnalysisBean();
            closeState.status = "3";
            closeState.apiTag = "1";
            closeState.str1 = AnalysisKeys.keyBreak;
            closeState.str2 = openAppBean.appKey;

            // After cloning, only status and str1 are reassigned; apiTag and str2 are not set
            // again here.
            AnalysisBean openState = closeState.clone();
            openState.status = "4";
            openState.str1 = AnalysisKeys.keyCatch;

            list.add(closeState);
            list.add(openState);
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Falls back by emptiness, checking the fields in order. With id "X", label "L" and value "",
     * the first test fails and the second passes, so only recordEvent("X", "L") is called. An
     * empty id sends nothing. An empty label sends the id alone, even if the value is set. A
     * sendType other than 1 or 2 sends nothing.
     */
    private static void sendByType(int sendType, String eventId,
                                   String eventLabel, String eventValue) {
        // 发送事件信息
        if (!TextUtils.isEmpty(eventId) && !TextUtils.isEmpty(eventLabel)
                && !TextUtils.isEmpty(eventValue)) {
            // 发送给友盟
            if (sendType == ExitGameAnalysisBean.UMENG_TARGET) {
                UmengAnalysisManager.getInstance().recordEvent(eventId, eventLabel,
                        eventValue);
            }
            // 发送给Aiolos
            if (sendType == ExitGameAnalysisBean.AIOLOS_TARGET) {
                AiolosAnalysisManager.getInstance().recordEvent(eventId, eventLabel,
                        eventValue);
            }
        } else if (!TextUtils.isEmpty(eventId) && !TextUtils.isEmpty(eventLabel)) {
            // 发送给友盟
            if (sendType == ExitGameAnalysisBean.UMENG_TARGET) {
                UmengAnalysisManager.getInstance().recordEvent(eventId, eventLabel);
            }
            // 发送给Aiolos
            if (sendType == ExitGameAnalysisBean.AIOLOS_TARGET) {
                AiolosAnalysisManager.getInstance().recordEvent(eventId, eventLabel);
            }
        } else if (!TextUtils.isEmpty(eventId)) {
            // 发送给友盟
            if (sendType == ExitGameAnalysisBean.UMENG_TARGET) {
                UmengAnalysisManager.getInstance().recordEvent(eventId);
            }
            // 发送给Aiolos
            if (sendType == ExitGameAnalysisBean.AIOLOS_TARGET) {
                AiolosAnalysisManager.getInstance().recordEvent(eventId);
            }
        }
    }

}
