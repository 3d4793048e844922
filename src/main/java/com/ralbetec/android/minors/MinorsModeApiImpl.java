/*
 * Reports and controls the device's minors mode by reading Settings.Secure values, and gates most
 * calls on a support flag that init computes once. The constructor runs init, which combines the
 * device setting with the app's manifest meta-data into supported and then registers an internal
 * state observer that only logs. Query methods read secure settings, and the start methods open
 * system pages by intent action. The watch methods return a registered ContentObserver that this
 * class does not track, so unregistering it falls to the caller. verifyParentalCredential checks
 * its inputs and hands the host activity to MinorsModeCredentialFragment for the password check.
 */
package com.ralbetec.android.minors;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.ContentObserver;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.ralbetec.android.base.ModuleManager;
import com.ralbetec.android.minors.api.IMinorsModeApi;
import com.ralbetec.android.minors.api.MinorsModeConstants;
import com.ralbetec.android.minors.util.MainThreadPoster;

public class MinorsModeApiImpl implements IMinorsModeApi {

    /**
     * Combined device and app support, set only by refreshSupportState, which only init calls, so
     * later changes to either source are not picked up.
     */
    private boolean supported;

    /**
     * Guards init so that repeated calls, including the one the constructor already makes, do
     * nothing.
     */
    private boolean initialized;

    /**
     * Observer registered by registerStateWatcher; it is null when none is registered or when
     * support was off at init.
     */
    @Nullable
    private ContentObserver stateObserver;

    /**
     * Bound to the main looper, so the internal observer's onChange runs on the main thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    public MinorsModeApiImpl() {
        // Initialization is eager, so constructing the object already reads settings and may
        // register an observer.
        init();
    }

    private void registerStateWatcher() {
        // Dropping any earlier observer first keeps at most one internal registration.
        unregisterStateWatcher();
        Context context = ModuleManager.getContext();
        if (context == null) {
            MinorsModeLog.w("registerInternalStateWatcher: context == null");
            return;
        }
        // This returns null when unsupported, so it relies on refreshSupportState having run
        // first; the callback only logs.
        stateObserver = startWatchingMinorsModeState(context, handler, enabled ->
                MinorsModeLog.i("内部监听：未成年人模式开启状态变化 -> " + enabled));
        if (stateObserver != null) {
            MinorsModeLog.i("已主动注册开启状态内部监听");
        }
    }

    private boolean launchAction(@NonNull Context context, @NonNull String action) {
        Intent intent = new Intent(action);
        // Resolving first avoids starting an intent that no activity handles, which would throw
        // ActivityNotFoundException.
        if (context.getPackageManager().resolveActivity(intent, 0) != null) {
            // Starting an activity from a non-Activity context, such as the application context,
            // needs a new task flag or Android throws.
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
            MinorsModeLog.i("已跳转页面 action=" + action);
            return true;
        }
        MinorsModeLog.w("系统不支持该页面 action=" + action);
        return false;
    }

    private boolean readAppSupportFlag() {
        boolean supportFlag = false;
        try {
            // Reads the integer meta-data support_minors_mode from the app's own manifest, and
            // only the value 1 counts. Any exception, such as there being no meta-data bundle at
            // all, leaves the flag false.
            supportFlag = 1 == ModuleManager.getContext().getPackageManager()
                    .getApplicationInfo(ModuleManager.getContext().getPackageName(),
                            PackageManager.GET_META_DATA).metaData
                    .getInt("support_minors_mode", 0);
            MinorsModeLog.d("app supportMinorsMode = " + supportFlag);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return supportFlag;
    }

    private void unregisterStateWatcher() {
        if (stateObserver == null) {
            return;
        }
        Context context = ModuleManager.getContext();
        if (context != null) {
            // If no context is available the observer cannot be unregistered here, but the
            // reference is still cleared.
            context.getContentResolver().unregisterContentObserver(stateObserver);
        }
        stateObserver = null;
    }

    // Returns true (and logs) when minors mode is not supported by device and app.
    private boolean blockIfUnsupported(String method) {
        if (!supported) {
            MinorsModeLog.d("method:" + method);
            MinorsModeLog.d("isSupportMinorsMode:" + supported);
            return true;
        }
        return false;
    }

    private void refreshSupportState() {
        boolean isSupportMinors = isDeviceSupported();
        boolean isSupportBase = readAppSupportFlag();
        // Both must hold. For example, a device setting of 1 with app meta-data of 0 gives false,
        // and every gated method then returns its default.
        supported = isSupportMinors && isSupportBase;
    }

    private boolean isDeviceSupported() {
        boolean supportFlag = false;
        // A missing minors_mode setting reads as 0, so absence means unsupported.
        if (1 == Settings.Secure.getInt(ModuleManager.getContext().getContentResolver(),
                "minors_mode", 0)) {
            supportFlag = true;
        }
        MinorsModeLog.d("device supportMinorsMode = " + supportFlag);
        return supportFlag;
    }

    @Override
    public int getMinorsModeAgeRange(@NonNull Context context) {
        if (blockIfUnsupported("getMinorsModeAgeRange")) {
            // 0 comes back both when unsupported and when the setting is absent, so callers cannot
            // tell these cases from a stored 0.
            return 0;
        }
        // Uses the caller's context rather than the module context.
        int ageRange = Settings.Secure.getInt(context.getContentResolver(),
                "minors_mode_age_range",
                0);
        MinorsModeLog.d("getMinorsModeAgeRange = " + ageRange
                + "(" + MinorsModeConstants.ageRangeText(ageRange) + ")");
        return ageRange;
    }

    @Override
    public void init() {
        if (initialized) {
            MinorsModeLog.d("init: 已初始化，跳过");
            return;
        }
        refreshSupportState();
        registerStateWatcher();
        initialized = true;
        MinorsModeLog.i("init: 初始化完成");
    }

    @Override
    public boolean isActionSupported(@NonNull Context context, @NonNull String action) {
        // Not gated by support; it only asks whether any activity resolves the action.
        Intent intent = new Intent(action);
        return context.getPackageManager().resolveActivity(intent, 0) != null;
    }

    @Override
    public boolean isEnableMinorsMode() {
        if (blockIfUnsupported("isEnableMinorsMode")) {
            return false;
        }
        // Only exactly 1 means enabled, and any other stored value, such as 2, reads as false.
        int state = Settings.Secure.getInt(ModuleManager.getContext().getContentResolver(),
                "minors_mode_enabled", 0);
        boolean enable = state == 1;
        MinorsModeLog.d("getMinorsModeState = " + enable);
        return enable;
    }

    @Override
    public boolean startChildManagement(@NonNull Context context) {
        if (blockIfUnsupported("startChildManagement")) {
            return false;
        }
        // Returns false both when unsupported and when no activity handles the action; the same
        // holds for the two methods below.
        return launchAction(context, "com.android.action.PARENTAL_CHILD_MANAGEMENT");
    }

    @Override
    public boolean startEnterMinorsMode(@NonNull Context context) {
        if (blockIfUnsupported("startEnterMinorsMode")) {
            return false;
        }
        return launchAction(context, "com.android.action.ENTER_MINORS_MODE");
    }

    @Override
    public boolean startExitMinorsMode(@NonNull Context context) {
        if (blockIfUnsupported("startExitMinorsMode")) {
            return false;
        }
        return launchAction(context, "com.android.action.EXIT_MINORS_MODE");
    }

    @Override
    public ContentObserver startWatchingMinorsModeAgeRange(@NonNull Context context,
                                                           Handler handler,
                                                           @Nullable AgeRangeCallback ageRangeCallback) {
        if (blockIfUnsupported("startWatchingMinorsModeAgeRange")) {
            // Callers get null instead of an observer when unsupported.
            return null;
        }
        Uri ageRangeUri = Settings.Secure.getUriFor("minors_mode_age_range");
        ContentObserver observer = new ContentObserver(handler) {
            @Override
            public void onChange(boolean selfChange, @Nullable Uri uri) {
                // Only changes to the watched URI are reported, and a null uri does not match, so
                // it is ignored.
                if (ageRangeUri.equals(uri)) {
                    // Re-reads the value through getMinorsModeAgeRange, so it passes the support
                    // gate again.
                    int ageRange = getMinorsModeAgeRange(context);
                    MinorsModeLog.i("年龄区间变化 onChange -> " + ageRange
                            + "(" + MinorsModeConstants.ageRangeText(ageRange) + ")");
                    if (ageRangeCallback != null) {
                        ageRangeCallback.onAgeRangeChanged(ageRange);
                    }
                }
            }
        };
        // notifyForDescendants is false, so only this exact settings URI triggers onChange, and
        // the observer stays registered until the caller unregisters it.
        context.getContentResolver().registerContentObserver(ageRangeUri, false, observer);
        MinorsModeLog.i("已注册年龄区间监听");
        return observer;
    }

    @Override
    public ContentObserver startWatchingMinorsModeState(@NonNull Context context,
                                                        Handler handler,
                                                        @Nullable StateCallback stateCallback) {
        if (blockIfUnsupported("startWatchingMinorsModeState")) {
            return null;
        }
        Uri stateUri = Settings.Secure.getUriFor("minors_mode_enabled");
        ContentObserver observer = new ContentObserver(handler) {
            @Override
            public void onChange(boolean selfChange, @Nullable Uri uri) {
                if (stateUri.equals(uri)) {
                    // Re-reads the setting through isEnableMinorsMode instead of using the
                    // notification, so the callback gets the value current at that moment.
                    boolean enable = isEnableMinorsMode();
                    MinorsModeLog.i("开启状态变化 onChange -> " + enable);
                    if (stateCallback != null) {
                        stateCallback.onMinorsModeStateChanged(enable);
                    }
                }
            }
        };
        context.getContentResolver().registerContentObserver(stateUri, false, observer);
        MinorsModeLog.i("已注册开启状态监听");
        return observer;
    }

    @Override
    public boolean supportMinorsMode() {
        // Returns the value cached at init; nothing is refreshed here.
        return supported;
    }

    @Override
    public void verifyParentalCredential(@Nullable Activity activity,
                                         @Nullable CredentialCallback callback) {
        // Checks run in a fixed order (support, enabled state, a non-null activity, then a
        // FragmentActivity), and the first failure ends the call with onError.
        if (blockIfUnsupported("verifyParentalCredential")) {
            if (callback != null) {
                callback.onError("不支持未成年模式");
            }
            return;
        }
        if (!isEnableMinorsMode()) {
            if (callback != null) {
                callback.onError("未成年模式未开启");
            }
            return;
        }
        if (activity == null) {
            MinorsModeLog.w("verify: activity == null");
            if (callback != null) {
                callback.onError("activity == null");
            }
            return;
        }
        // startVerification casts to FragmentActivity to reach its support fragment manager, so
        // other activity types are rejected here.
        if (!(activity instanceof FragmentActivity)) {
            MinorsModeLog.w("verify: 宿主非 FragmentActivity，activity="
                    + activity.getClass().getName());
            if (callback != null) {
                callback.onError("宿主非 FragmentActivity");
            }
            return;
        }
        MinorsModeLog.i("verifyParentalCredential 发起家长密码验证");
        MainThreadPoster.post(new Runnable() {
            @Override
            public void run() {
                MinorsModeCredentialFragment.startVerification(activity, callback);
            }
        });
    }
}
