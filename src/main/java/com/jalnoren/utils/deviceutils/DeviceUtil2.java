package com.jalnoren.utils.deviceutils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import com.ralbetec.jalnoren.baseservice.BBAppHelper;

/**
 * Device answers the start flow and the game host ask for.
 */
public class DeviceUtil2 {
    private static String deviceId;

    /**
     * Nothing is read from the device at start: the device id is read on its first use.
     */
    public static void init() {
        deviceId = null;
    }

    /**
     * The ANDROID_ID, read once; "" when the device has none.
     */
    @SuppressLint("HardwareIds")
    public static String getDeviceId(Context context) {
        if (TextUtils.isEmpty(deviceId)) {
            String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            deviceId = id == null ? "" : id;
        }
        return deviceId;
    }

    public static boolean isBelowSystem13() {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU;
    }

    /**
     * A launch in a process that already ran the start flow is normal while that flow's home
     * activity is still alive; otherwise the process holds stale start state.
     */
    public static boolean isNormalLaunch() {
        return BBAppHelper.getMainActivity() != null;
    }

    /**
     * Before Android 11 the hidden navigation bar comes back on its own, so the game host listens
     * for it and hides it again.
     */
    public static boolean shouldListenUiVisibility() {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.R;
    }
}
