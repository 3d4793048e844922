package com.ralbetec.jalnoren.utils;

import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import com.ralbetec.jalnoren.base.AppContextHolder;

/*
 * Use:系统页面跳转 Intent
 */
public class IntentActionUtil {

    /** The system page of this app's details, where its permissions are set. */
    public static Intent getAppSettingIntent() {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", AppContextHolder.getPackageName(), null));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }
}
