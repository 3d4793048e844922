/*
 * Checks the update config step by step and returns false at the first failed check: missing
 * config, a time window not in force, or a target version not above the installed one. Between the
 * null check and the time check it resets the NoRemind flag whenever the target version differs
 * from the stored one, and a visible MandatoryUpdate button bypasses the stored NoRemind choice.
 */
package com.ralbetec.android.config.library.helper;

import com.ralbetec.android.base.util.CachedPreferences;
import com.ralbetec.android.base.util.LogUtil2;
import com.ralbetec.android.config.library.ConfigKeys;
import com.ralbetec.android.config.library.ConfigModule;
import com.ralbetec.android.config.library.bean.ServerButtonBean;
import com.ralbetec.android.config.library.bean.UpdateConfigBean;
import com.ralbetec.android.util.AppUtils;
import com.ralbetec.android.util.TimeUtils;

import java.util.List;

/**
 * Decides whether the update dialog shows, from the server update config and the NoRemind choice
 * stored in "appGlobalConfig" per target version.
 */
class UpdateDialogHelper {
    private static final String TAG = "UpdateDialogHelper";

    protected boolean shouldShowUpdateDialog() {
        UpdateConfigBean bean = ConfigModule.getInstance().getUpdateConfig();
        if (bean == null) {
            LogUtil2.logFormatted(TAG, " [showUpdateDialog] update dialog bean is null ");
            return false;
        }
        CachedPreferences prefs = CachedPreferences.getInstance(ConfigKeys.appGlobalConfigKey);
        // A new target version asks again, even after NoRemind.
        if (bean.getTargetUpdateVersion() != prefs.getInt(ConfigKeys.softUpdateRemindVerKey, 0)) {
            // Storing the new target makes the reset happen once per target version; later calls
            // with the same target leave a stored NoRemind in place.
            prefs.putInt(ConfigKeys.softUpdateRemindVerKey, bean.getTargetUpdateVersion());
            prefs.putBoolean(ConfigKeys.softUpdateIsRemindKey, true);
        }
        if (!TimeUtils.compareTimeCurrentStamp(bean.getStartTime(), bean.getEndTime())) {
            LogUtil2.logFormatted(TAG, " [showUpdateDialog] update dialog time is out ");
            return false;
        }
        // Example: target 120 with installed version code 120 stops here; only a target above the
        // installed code can show.
        if (bean.getTargetUpdateVersion() <= AppUtils.getAppVersionCode()) {
            LogUtil2.logFormatted(TAG, " [showUpdateDialog] update dialog version is little ");
            return false;
        }
        // A visible mandatory button shows the dialog whatever the user chose before.
        List<ServerButtonBean> buttons = bean.getButtonList();
        if (buttons != null) {
            for (ServerButtonBean button : buttons) {
                if ("MandatoryUpdate".equals(button.getActionCode()) && button.getIsShow() == 1) {
                    return true;
                }
            }
        }
        // Default true: with no stored choice the dialog shows.
        if (!prefs.getBoolean(ConfigKeys.softUpdateIsRemindKey, true)) {
            LogUtil2.logFormatted(TAG, " [showUpdateDialog] has set no remind ");
            return false;
        }
        return true;
    }
}
