package com.ralbetec.android.util.process.access;

import android.app.ActivityManager;
import android.content.Context;

import java.util.List;

/** The one place that asks the system for the running processes of the app. */
public final class RunningAppProcessAccess {

    private RunningAppProcessAccess() {
    }

    /** The app's running processes; null without an activity manager. */
    public static List<ActivityManager.RunningAppProcessInfo> getAppProcessesImpl(Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        return manager == null ? null : manager.getRunningAppProcesses();
    }
}
