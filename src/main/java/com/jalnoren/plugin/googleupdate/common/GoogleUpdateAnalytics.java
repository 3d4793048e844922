/*
 * Records analytics events for app updates: prompt shown, skip, click, and update result. Each
 * report reads the update type and available version code from AppUpdateHelper.INSTANCE. It turns
 * the type into a label and records the event with that label and a channel_version string. Update
 * types other than 0 and 1 give an empty label, and then nothing is recorded.
 */
package com.jalnoren.plugin.googleupdate.common;

import android.text.TextUtils;

import com.jalnoren.analytics.Analytics;
import com.jalnoren.app.App;

/**
 * 应用更新事件统计
 * <p>
 * 统一处理版本更新相关的埋点上报。
 */
public final class GoogleUpdateAnalytics {

    /**
     * Only the shared INSTANCE is used, and no other instances are created.
     */
    private GoogleUpdateAnalytics() {
    }

    /**
     * Opaque event identifiers passed as is to Analytics.recordEvent.
     */
    private static final String EVENT_UPDATE_CLICK = "3fa770d4-80a1-474e-a668-9d9154156426";
    private static final String EVENT_UPDATE_SKIP = "dbf2bd44-f7dc-4cae-b832-c8c42f092306";
    private static final String EVENT_PROMPT_SHOWN = "d946deee-04da-457a-b7e9-00e9a2d2ca5c";
    private static final String EVENT_RESULT_11 = "f48abbba-c004-429c-9144-226f92b8daa3";
    private static final String EVENT_RESULT_4 = "3ad7c1fa-9364-49e6-8992-c96b29e58fd5";

    public static final GoogleUpdateAnalytics INSTANCE = new GoogleUpdateAnalytics();

    private String buildChannelLabel(int availableVersionCode) {
        // Channel id, an underscore, then the version code. Channel "abc" with code 57 gives
        // "abc_57".
        return App.getApp().channelId + "_" + availableVersionCode;
    }

    private String getUpgradeTypeLabel(int updateType) {
        // Type 0 maps to a flexible-upgrade label and 1 to a forced-upgrade label. Every other
        // value returns "", which each report method treats as a signal to skip recording.
        switch (updateType) {
            case 0:
                return "灵活升级";
            case 1:
                return "强制升级";
            default:
                return "";
        }
    }

    public void reportPromptShown() {

        AppUpdateHelper info = AppUpdateHelper.INSTANCE;
        String label = getUpgradeTypeLabel(info.getUpdateType());
        // An unknown update type stops here, before the version label is built.
        if (TextUtils.isEmpty(label)) {
            return;
        }

        String modeLabel = buildChannelLabel(info.getAvailableVersionCode());

        Analytics.getInstance().recordEvent(EVENT_PROMPT_SHOWN, label, modeLabel);
    }

    public void reportUpdateSkip() {
        AppUpdateHelper info = AppUpdateHelper.INSTANCE;
        String label = getUpgradeTypeLabel(info.getUpdateType());
        if (TextUtils.isEmpty(label)) {
            return;
        }

        String upgradeMode = buildChannelLabel(info.getAvailableVersionCode());

        Analytics.getInstance().recordEvent(EVENT_UPDATE_SKIP , label, upgradeMode);
    }

    public void reportUpdateClick() {
        AppUpdateHelper info = AppUpdateHelper.INSTANCE;
        String label = getUpgradeTypeLabel(info.getUpdateType());
        if (TextUtils.isEmpty(label)) {
            return;
        }

        String upgradeMode = buildChannelLabel(info.getAvailableVersionCode());

        Analytics.getInstance().recordEvent(EVENT_UPDATE_CLICK, label, upgradeMode);
    }

    /**
     * 根据更新结果上报事件
     *
     * @param resultCode 更新结果
     */
    public void reportUpdateResult(int resultCode) {
        AppUpdateHelper info = AppUpdateHelper.INSTANCE;
        String label = getUpgradeTypeLabel(info.getUpdateType());
        if (TextUtils.isEmpty(label)) {
            return;
        }

        String eventId;
        // Result 6 reuses the skip event that reportUpdateSkip records. 11 and 4 have their own
        // events, and any other code records nothing. For example, type 1 with result 6 records
        // EVENT_UPDATE_SKIP with the forced-upgrade label.
        switch (resultCode) {
            case 6:
                eventId = EVENT_UPDATE_SKIP;
                break;
            case 11:
                eventId = EVENT_RESULT_11;
                break;
            case 4:
                eventId = EVENT_RESULT_4;
                break;
            default:
                eventId = "";
                break;
        }

        // The version label is built only once an event has been chosen.
        if (!TextUtils.isEmpty(eventId)) {
            String upgradeMode = buildChannelLabel(info.getAvailableVersionCode());

            Analytics.getInstance().recordEvent(eventId, label, upgradeMode);
        }
    }
}
