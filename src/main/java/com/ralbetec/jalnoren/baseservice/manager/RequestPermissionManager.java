/*
 * Manages Android runtime permission requests: it decides whether to ask, shows a delayed tip view
 * while the system dialog is up, and handles the results. Every request goes through
 * requestPermissionsByTipImpl. It checks a persisted map of each permission's first result and
 * either reports a denial at once or calls ActivityCompat.requestPermissions. The host activity
 * must forward onRequestPermissionsResult here. That call cancels the tip, records analytics and
 * saves results. For CUSTOM_PERMISSION it also reports to the game engine and the web view. All
 * state is static: the cached result map, the pending tip runnable and view, the last request
 * code, the tip list and an optional callback.
 */
package com.ralbetec.jalnoren.baseservice.manager;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.text.TextUtils;

import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.core.app.ActivityCompat;

import com.google.gson.reflect.TypeToken;
import com.ralbetec.android.util.GsonUtils;
import com.ralbetec.jalnoren.base.AppContextHolder;
import com.ralbetec.jalnoren.base.proxy.AnalysisManager;
import com.ralbetec.jalnoren.base.proxy.JsonUtil;
import com.ralbetec.jalnoren.base.proxy.LogUtil;
import com.ralbetec.jalnoren.base.proxy.ThreadManager;
import com.ralbetec.jalnoren.base.sp.BaseSp;
import com.ralbetec.jalnoren.baseservice.BBAppHelper;
import com.ralbetec.jalnoren.baseservice.bean.PermissionTipBean;
import com.ralbetec.jalnoren.baseservice.constants.RequestCode;
import com.ralbetec.jalnoren.baseservice.impl.ConfigManager;
import com.ralbetec.jalnoren.baseservice.plugins.helper.BizAdBaseHelper;
import com.ralbetec.jalnoren.baseservice.plugins.helper.BizBase;
import com.ralbetec.jalnoren.baseservice.widget.PermissionTipView;
import com.ralbetec.jalnoren.engine.OldEngineCallbackManager;
import com.ralbetec.jalnoren.utils.ApkUtil;
import com.ralbetec.jalnoren.utils.AssetsUtil;
import com.ralbetec.jalnoren.utils.BBDeviceUtil;
import com.ralbetec.jalnoren.utils.BBFileUtil;
import com.ralbetec.jalnoren.utils.BBSpUtil;
import com.ralbetec.jalnoren.utils.BaseWebViewUtil;
import com.ralbetec.jalnoren.utils.HandlerUtil;
import com.ralbetec.jalnoren.utils.PermissionUtil;
import com.ralbetec.jalnoren.utils.RxBus;
import com.ralbetec.jalnoren.utils.SDCardUtil;

import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class RequestPermissionManager {
    /**
     * Preference key for a boolean flag written after any GAME_PERMISSION_ALL result; read by
     * isRequestedPermissionsBefore and never reset here.
     */
    private static final String REQUEST_PERMISSION = "REQUEST_PERMISSION";
    /**
     * Preference key holding the app version name saved with the first batch result;
     * isRequestedPermissions compares it with the running version, so a new version asks again.
     */
    private static final String REQUEST_PERMISSION_VERSION = "REQUEST_PERMISSION_VERSION";
    private static final String REQUEST_PERMISSION_DIALOG_EXPLORE_VERSION = "REQUEST_PERMISSION_DIALOG_EXPLORE_VERSION";

    /**
     * 权限设置json文件路径
     */
    private static final String JSON_PATH = "bbs_main/permission_info.json";

    /**
     * 请求权限操作
     */
    private final static String SP_REQUEST_PERMISSION_RESULT = "SP_REQUEST_PERMISSION_RESULT";
    /**
     * Lazily filled cache of the first stored grant result per permission name (0 granted, -1
     * denied); null until isRequestedPermission or saveRequestResult loads it.
     */
    private static Map<String, Integer> stringIntegerMap;
    /**
     * Updated only when a request actually reaches the system dialog, not when the stored-denial
     * path returns early.
     */
    public static int mRequestCode;

    /**
     * Single static slot, told only when a request is cut short by a stored denial; a later setter
     * call replaces it.
     */
    private static PermissionCallback sPermissionCallback;
    /**
     * The tip shown over the system dialog; dismissed and cleared when results arrive, and
     * replaced when a new tip is scheduled.
     */
    private static PermissionTipView mPermissionTipView;
    /**
     * Pending delayed task that creates the tip view; kept so it can be cancelled if the dialog
     * closes before the 500 ms delay runs out.
     */
    private static Runnable permissionTipRunnable;

    /**
     * Filled on a background thread by init; stays null until then, and also if the asset is
     * missing or empty.
     */
    private static List<PermissionTipBean> permissionTipBeanList;


    /**
     * 获取权限提示的JSON文件数据结构集合
     *
     * @return 权限提示的JSON文件数据结构集合
     */
    public static List<PermissionTipBean> getPermissionTipList() {
        // Can return null if init has not finished or found no data.
        return permissionTipBeanList;
    }

    /**
     * The event label is the last dot segment of the name, e.g. "android.permission.CAMERA" gives
     * "CAMERA"; 0 is PERMISSION_GRANTED, anything else counts as failure.
     */
    public static void handleRequestPermissionResultEvent(String permission, int grantResult) {
        if (isNeedRecordEvent(permission)) {
            String[] split = permission.split("\\.");
            AnalysisManager.recordEvent("J810BE32F_08DD_DFD4_E37B_642653C9F3C7", split[split.length - 1], grantResult == 0 ? "成功" : "失败");
        }
    }

    /**
     * Called just before the system dialog, so each tracked permission logs one request event and
     * later one result event.
     */
    public static void recordRequestPermissionEvent(String[] permissions) {
        for (String permission : permissions) {
            if (isNeedRecordEvent(permission)) {
                String[] split = permission.split("\\.");
                AnalysisManager.recordEvent("Y0891648E_894D_0714_99FF_F9B1B45C51AD", split[split.length - 1]);
            }
        }
    }

    /**
     * permissions and grantResults are parallel arrays; grantResults must be at least as long as
     * permissions.
     */
    private static void handleRequestResult(@NonNull String[] permissions, @NonNull int[] grantResults) {
        for (int i = 0; i < permissions.length; i++) {
            String permission = permissions[i];
            int grantResult = grantResults[i];
            handleRequestPermissionResultEvent(permission, grantResult);
            // Checks the live permission state rather than grantResult, so the test write runs
            // whenever storage is writable after this result.
            if (Manifest.permission.WRITE_EXTERNAL_STORAGE.equals(permission) && PermissionUtil.hasPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                // The file write runs off the calling thread through ThreadManager.
                ThreadManager.run(() -> {
                    LogUtil.e("RequestPermissionManager", "handleRequestExternalResult success");
                    BBFileUtil.writeToFile(Environment.getExternalStorageDirectory(), SDCardUtil.JALNOREN_PATH + "permissionTest", "success".getBytes());
                });
            } else if (Manifest.permission.READ_PHONE_STATE.equals(permission)) {
                if (grantResult == PackageManager.PERMISSION_GRANTED) {
                    // Only the granted result triggers the device-ID read; a denial does nothing
                    // further.
                    BBDeviceUtil.getIMEI();
                }
            }
        }

    }

    /**
     * Asynchronous, so callers of getPermissionTipList right after init may still see null.
     */
    public static void init() {
        ThreadManager.run(() -> {
            if (AssetsUtil.checkFileExist(AppContextHolder.getContext(), JSON_PATH)) {
                String data = AssetsUtil.getAssetsString(AppContextHolder.getContext(), JSON_PATH);
                if (TextUtils.isEmpty(data)) {
                    showLog("data is empty");
                } else {
                    showLog("data:" + data);
                    // Replaces any earlier list; a parse that yields null leaves the field null.
                    permissionTipBeanList = JsonUtil.fromJson(data, new TypeToken<List<PermissionTipBean>>() {
                    }.getType());
                }
            } else {
                showLog("未找到资源文件");
            }
        });
    }

    /**
     * Six permissions are tracked for analytics; any other name is ignored by both event
     * recorders.
     */
    private static boolean isNeedRecordEvent(String permission) {
        switch (permission) {
            case Manifest.permission.READ_PHONE_STATE:
            case Manifest.permission.READ_MEDIA_IMAGES:
            case Manifest.permission.CAMERA:
            case Manifest.permission.WRITE_CALENDAR:
            case Manifest.permission.WRITE_EXTERNAL_STORAGE:
            case Manifest.permission.RECORD_AUDIO:
                return true;
            default:
                return false;
        }
    }

    /**
     * The analytics set plus READ_CALENDAR and READ_EXTERNAL_STORAGE; only these can trigger a tip
     * view.
     */
    private static boolean isPermissionSupportTip(String permission) {
        switch (permission) {
            case Manifest.permission.READ_CALENDAR:
            case Manifest.permission.READ_EXTERNAL_STORAGE:
            case Manifest.permission.READ_PHONE_STATE:
            case Manifest.permission.READ_MEDIA_IMAGES:
            case Manifest.permission.CAMERA:
            case Manifest.permission.WRITE_CALENDAR:
            case Manifest.permission.WRITE_EXTERNAL_STORAGE:
            case Manifest.permission.RECORD_AUDIO:
                return true;
            default:
                return false;
        }
    }

    /**
     * Returns true when a stored first result for a relevant requested permission is not granted,
     * which stops a new dialog. Example: stored {CAMERA: -1}, request [CAMERA, RECORD_AUDIO] gives
     * true.
     */
    private static boolean isRequestedPermission(String[] permissions) {
        if (stringIntegerMap == null) {
            String permissionSetString = BBSpUtil.INSTANCE.getString(SP_REQUEST_PERMISSION_RESULT, "");
            if (!TextUtils.isEmpty(permissionSetString)) {
                stringIntegerMap = JsonUtil.fromJson(permissionSetString, new TypeToken<Map<String, Integer>>() {
                }.getType());
            }
        }
        // Reached when preferences hold nothing or parsing gave null; an empty map is cached so
        // the next call skips the preference read.
        if (stringIntegerMap == null) {
            stringIntegerMap = new HashMap<>();
            showLog("未申请过，继续往下走");
            return false;
        }

        // Storage requests only look at the keys saveRequestResultLogic writes: READ_MEDIA_IMAGES
        // on API 33 and above, external read/write below it.
        if (PermissionUtil.isRequestStoragePermission(permissions)) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) { //新的存储权限逻辑
                for (String permission : permissions) {
                    if (TextUtils.equals(permission, Manifest.permission.READ_MEDIA_IMAGES)) {
                        if (stringIntegerMap.containsKey(permission)) {
                            //true 用户仍然选择  -1拒绝
                            return stringIntegerMap.get(permission) != PackageManager.PERMISSION_GRANTED;
                        }
                        // Only the first READ_MEDIA_IMAGES entry is considered; if it has no
                        // stored result the method falls through to false.
                        break;
                    }
                }
            } else {
                for (String permission : permissions) {
                    if (TextUtils.equals(permission, Manifest.permission.WRITE_EXTERNAL_STORAGE) || TextUtils.equals(permission, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                        if (stringIntegerMap.containsKey(permission)) {
                            //true 用户仍然选择  -1拒绝
                            return stringIntegerMap.get(permission) != PackageManager.PERMISSION_GRANTED;
                        }
                    }
                }
            }

        } else {
            // The first permission in array order that has a stored entry decides, even if a later
            // one was stored as denied.
            for (String permission : permissions) {
                if (stringIntegerMap.containsKey(permission)) {
                    //true 用户仍然选择  -1拒绝
                    return stringIntegerMap.get(permission) != PackageManager.PERMISSION_GRANTED;
                }
            }
        }


        // No requested permission has a stored result, so the request may proceed.
        return false;
    }


    /**
     * 是否已经申请过权限
     */
    public static boolean isRequestedPermissions() {
        // An empty value means no GAME_PERMISSION_ALL result has been saved yet.
        String version = BBSpUtil.INSTANCE.getString(REQUEST_PERMISSION_VERSION, "");
        if (TextUtils.isEmpty(version)) {
            return false;
        }
        return TextUtils.equals(version, AppContextHolder.getVersionName());
    }

    /**
     * 是否已经申请过权限
     */
    public static boolean isRequestedPermissionsBefore() {
        // True after any earlier batch result, whatever the version was at that time.
        return BBSpUtil.INSTANCE.getBoolean(REQUEST_PERMISSION, false);
    }


    /**
     * 判断是否需要申请权限
     *
     * @param activity          activity
     * @param permissionList    需要申请的权限数组
     * @param specifyPermission 需要校验的的权限
     */
    public static boolean needRequestPermission(Activity activity, List<String> permissionList, String specifyPermission) {
        // True only when the permission is in the list and currently denied;
        // Activity.checkSelfPermission needs API 23 or above.
        return permissionList.contains(specifyPermission) && activity.checkSelfPermission(specifyPermission) == PackageManager.PERMISSION_DENIED;
    }

    /**
     * 判断是否需要申请权限
     *
     * @param activity          activity
     * @param permissionList    需要申请的权限数组
     * @param specifyPermission 需要校验的的权限
     */
    public static boolean needRequestPermission33(Activity activity, List<String> permissionList, String specifyPermission) {
        // Below API 33 this always reports no need, for permissions that exist only from Android
        // 13.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            return false;
        }
        return permissionList.contains(specifyPermission) && activity.checkSelfPermission(specifyPermission) == PackageManager.PERMISSION_DENIED;
    }

    /**
     * Must be called from the activity's result callback; the pending tip task is cancelled first
     * so no tip appears after the dialog has closed.
     */
    public static void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (permissionTipRunnable != null) {
            HandlerUtil.cancel(permissionTipRunnable);
            permissionTipRunnable = null;
        }

        if (mPermissionTipView != null) {
            mPermissionTipView.dismiss();
            mPermissionTipView = null;
        }

        // GAME_PERMISSION_ALL comes from requestFirstPermissions and CUSTOM_PERMISSION from
        // requestPermissionsRouteTable. Only GAME_PERMISSION_ALL marks the version as requested.
        if (requestCode == RequestCode.GAME_PERMISSION_ALL) {
            // Both markers are written only for the batch request code; CUSTOM_PERMISSION results
            // never mark the version as requested.
            saveIsRequestedPermission();  // 保存已经申请过权限
            requestedPermissionsOnce();
        }
        // RouteTable 业务层请求的权限
        if (requestCode == RequestCode.CUSTOM_PERMISSION) {
            onRequestPermissionsResultRouteTable(permissions, grantResults);
        }
        // Event recording and result saving run for every request code, not only the two above.
        handleRequestResult(permissions, grantResults);
        // Stores results after analytics; saveRequestResult keeps the first value seen per
        // permission.
        saveRequestResultLogic(permissions, grantResults);
    }

    /**
     * result is true only if every entry is granted, and it is also true for an empty array.
     */
    public static void onRequestPermissionsResultRouteTable(@NonNull String[] permissions, @NonNull int[] grantResults) {
        boolean result = true;
        for (int grantResult : grantResults) {
            showLog("onRequestPermissionsResultRouteTable grant:" + grantResult);
            if (grantResult != PackageManager.PERMISSION_GRANTED) {
                result = false;
            }
        }
        for (int i = 0; i < permissions.length; i++) {
            showLog("onRequestPermissionsResultRouteTable permission:" + permissions[i]);
        }
        // Entry is 0 when the system would show a rationale and 1 otherwise, which also covers
        // granted and never-asked permissions; this needs a non-null current activity.
        int[] notPromptAgainResults = new int[permissions.length];
        for (int i = 0; i < permissions.length; i++) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(AppContextHolder.getCurrentActivity(), permissions[i])) {
                notPromptAgainResults[i] = 0;
            } else {
                notPromptAgainResults[i] = 1;
            }
        }

        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("result", result);
        paramsMap.put("permissions", permissions);
        paramsMap.put("grantResults", grantResults);
        paramsMap.put("notPromptAgainResults", notPromptAgainResults);
        // The same JSON payload goes to the game engine callback and, through postJsResult, to the
        // web view.
        OldEngineCallbackManager.gameCallback("REQUEST_PERMISSIONS_CALLBACK", "REQUEST_PERMISSIONS_CALLBACK", GsonUtils.toJson(paramsMap));
        String json = GsonUtils.toJson(paramsMap);
        postJsResult(json);
    }

    /**
     * Builds the JS call on the UI thread and posts it on the "WEBVIEW_LOAD_JS" RxBus channel; any
     * exception is printed and swallowed.
     */
    private static void postJsResult(final String callbackStr) {
        HandlerUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    String js = BaseWebViewUtil.getJavascriptMethodStr("requestPermissionsCallback", callbackStr);
                    RxBus.get().post("WEBVIEW_LOAD_JS", js);
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
            }
        });
    }

    /**
     * 显示日志
     *
     * @param message 打印日志
     */
    public static void showLog(String message) {
        LogUtil.i("PERMISSION_INFO", message);
    }

    /**
     * Holds the callback until clearPermissionCallback is called, so callers should clear it when
     * their screen goes away.
     */
    public static void setPermissionCallback(PermissionCallback permissionCallback) {
        sPermissionCallback = permissionCallback;
    }

    public static void clearPermissionCallback() {
        sPermissionCallback = null;
    }


    public interface PermissionCallback {

        /**
         * Receives the whole array passed to the request, not only the permissions that were
         * denied.
         */
        void onPermissionDeniedAndNeverAsk(String[] permissions);
    }


    /**
     * android M 以上大陆申请权限
     */
    public static void requestFirstPermissions(Activity activity) {
        // 只有大陆版才执行统一请求权限
        if (ApkUtil.isInternationalApp() || ApkUtil.isDomesticChannelInternationalApp() || !PermissionUtil.isOverMarshmallow()) {
            // Each early return logs a numbered step (1 to 5) so logs show which gate stopped the
            // batch; this first gate excludes international flavors and devices below Marshmallow.
            LogUtil.i("EngineManager", "requestFirstPermissions 1");
            return;
        }

        if (isRequestedPermissions()) {
            LogUtil.i("EngineManager", "requestFirstPermissions 2");
            return;
        }

        // Only a non-empty result from getFailBusinessPermissions is requested; a null or empty
        // list at either step ends the flow.
        List<String> permissionList = PermissionUtil.getFirstRequestPermission(activity);
        if (permissionList == null || permissionList.isEmpty()) {
            LogUtil.i("EngineManager", "requestFirstPermissions 3");
            return;
        }

        List<String> result = PermissionUtil.getFailBusinessPermissions(activity, permissionList);
        // 判断是否是这次新增权限，还是之前已经申请过
        if (result == null || result.isEmpty()) {
            LogUtil.i("EngineManager", "requestFirstPermissions 4");
            return;
        }

        // The remote switch is checked last, after it is known there is something to ask for.
        if (!requestPermissionsEnable()) {
            LogUtil.i("EngineManager", "requestFirstPermissions 5");
            return;
        }

        // The version marker is saved only when the result comes back, so an interrupted dialog is
        // retried on a later launch.
        requestPermissionsByTip(activity, result.toArray(new String[0]), RequestCode.GAME_PERMISSION_ALL);
    }

    /**
     * 权限申请设置功能开关
     */
    private static boolean requestPermissionsEnable() {
        // time comes from remote config with -1 as the default. -1 disables the batch, 0 enables
        // it at once, 1 enables it from the day after the first start, and N enables it on later
        // days.
        int time = ConfigManager.getInstance().getConfig("matrix_Permission_Request_Control", "time", -1);

        // 关闭功能，直接新版本不走权限申请逻辑
        if (time == -1) {
            return false;
        }

        // 立即生效只需要返回时间是0
        if (time == 0) {
            return true;
        }

        // 取当天凌晨时间
        Calendar calendar = Calendar.getInstance();
        // Truncates the current local time to today's midnight.
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        long currentTime = calendar.getTimeInMillis();

        // 次日生效，只要比较首次启动时间是否早于当天凌晨
        if (time == 1) {
            // True when the first start was on any earlier day.
            return BBAppHelper.getAppStartInfo().getFirstStartTime() < currentTime;
        }

        // 第N天生效
        return currentTime - BBAppHelper.getAppStartInfo().getFirstStartTime() > TimeUnit.DAYS.toMillis(time - 1);
    }


    /**
     * 运营配置权限请求,返回权限申请结果
     */
    @RequiresApi(Build.VERSION_CODES.M)
    public static void requestPermissionsRouteTable(String[] permissionArray) {
        // Uses whatever activity is current at call time; its result arrives under
        // CUSTOM_PERMISSION and goes to onRequestPermissionsResultRouteTable.
        requestPermissionsByTip(AppContextHolder.getCurrentActivity(), permissionArray, RequestCode.CUSTOM_PERMISSION);
    }


    /**
     * Sets the version-independent flag read by isRequestedPermissionsBefore.
     */
    public static void requestedPermissionsOnce() {
        BBSpUtil.INSTANCE.putBoolean(REQUEST_PERMISSION, true);
    }


    public static void saveIsRequestedPermission() {
        // Writes the current version, so isRequestedPermissions returns true until the version
        // name changes.
        BBSpUtil.INSTANCE.putString(REQUEST_PERMISSION_VERSION, AppContextHolder.getVersionName());
    }

    /**
     * 流程：请求权限
     *
     * @return true 正常申请权限 false 如果已经拒绝过不再弹弹窗
     */
    public static boolean requestPermissionsByTip(@NonNull Activity activity, @NonNull String[] permissions,
                                                 @IntRange(from = 0) int requestCode) {
        // No settings-page jump and no override on this path.
        return requestPermissionsByTipImpl(activity, permissions, requestCode, false, null);
    }

    /**
     * 流程：请求权限
     *
     * @param activity                 调起权限申请的Activity
     * @param permissions              需要申请的权限
     * @param requestCode              请求code
     * @param openSettingsPageWhenDeny 当权限被拒绝openSettingsPageWhenDeny=true时直接跳转到设置页面
     * @param override                 拦截开启权限设置页面逻辑
     * @return true 正常申请权限 false 如果已经拒绝过不再弹弹窗
     */
    public static boolean requestPermissionsByTipImpl(@NonNull Activity activity, @NonNull String[] permissions,
                                                      @IntRange(from = 0) int requestCode, boolean openSettingsPageWhenDeny, Runnable override) {
        // After an earlier denial no system dialog is shown. CUSTOM_PERMISSION callers still get a
        // callback with every entry DENIED, the settings page or override may run, and the
        // registered callback is told. The method then returns false.
        boolean saved = isRequestedPermission(permissions);
        // After a stored denial no system dialog is shown.
        if (saved) {
            if (requestCode == RequestCode.CUSTOM_PERMISSION) {
                // Synthetic all-denied results the same length as the request, so
                // CUSTOM_PERMISSION callers still get exactly one callback.
                int[] grantResults = new int[(permissions.length)];
                Arrays.fill(grantResults, PackageManager.PERMISSION_DENIED);
                onRequestPermissionsResultRouteTable(permissions, grantResults);
            }
            // A non-null override replaces the default jump to the app's permission page.
            if (openSettingsPageWhenDeny) {
                if (override == null) {
                    PermissionUtil.jumpToPermissionPage(AppContextHolder.getContext());
                } else {
                    override.run();
                }
            }
            if (sPermissionCallback != null) {
                sPermissionCallback.onPermissionDeniedAndNeverAsk(permissions);
            }
            return false;
        } else {
            mRequestCode = requestCode;
        }
        // Order matters: the request event is logged first, then the tip is scheduled 500 ms
        // ahead, and then the dialog opens so the tip appears over it.
        recordRequestPermissionEvent(permissions);
        showPermissionTipView(activity, permissions);
        ActivityCompat.requestPermissions(activity, permissions, requestCode);
        return true;
    }

    /**
     * Returns false when there is no activity or no screen handles the intent. The result arrives
     * later with request code ALL_FILES_ACCESS_PERMISSION.
     */
    private static boolean requestAllFilesAccess(Activity activity) {
        if (activity == null) {
            return false;
        }
        Intent mIntent = new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION);
        mIntent.addCategory(Intent.CATEGORY_DEFAULT);
        // The package URI points the settings screen at this app's own entry.
        Uri fileUri = Uri.fromParts("package", AppContextHolder.getPackageName(), null);
        mIntent.setData(fileUri);

        try {
            activity.startActivityForResult(mIntent, RequestCode.ALL_FILES_ACCESS_PERMISSION);
            return true;
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
            return false;
        }
    }


    /**
     * Filters storage keys the same way isRequestedPermission reads them. On API 33 and above only
     * READ_MEDIA_IMAGES is stored from a storage request; other entries in it are dropped.
     */
    private static void saveRequestResultLogic(String[] permissions, int[] grantResults) {
        if (PermissionUtil.isRequestStoragePermission(permissions)) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) { // 兼容安卓13无物理存储权限申请问题
                for (int i = 0; i < permissions.length; i++) {
                    if (TextUtils.equals(permissions[i], Manifest.permission.READ_MEDIA_IMAGES)) {
                        saveRequestResult(permissions[i], grantResults[i]);
                    }
                }
            } else {
                for (int i = 0; i < permissions.length; i++) {
                    if (TextUtils.equals(permissions[i], Manifest.permission.WRITE_EXTERNAL_STORAGE) || TextUtils.equals(permissions[i], Manifest.permission.READ_EXTERNAL_STORAGE)) {
                        saveRequestResult(permissions[i], grantResults[i]);
                    }
                }
            }
        } else {
            for (int i = 0; i < permissions.length; i++) {
                saveRequestResult(permissions[i], grantResults[i]);
            }
        }
    }


    /**
     * Re-reads preferences every time and replaces the cached map, so the cache matches storage
     * after each save.
     */
    private static void saveRequestResult(String permission, int grantResult) {
        RequestPermissionManager.showLog("saveRequestResult permission:" + permission);
        RequestPermissionManager.showLog("saveRequestResult grantResult:" + grantResult);
        BaseSp baseSPUtil = BBSpUtil.INSTANCE;
        String permissionSetString = baseSPUtil.getString(SP_REQUEST_PERMISSION_RESULT, "");
        if (TextUtils.isEmpty(permissionSetString)) {
            stringIntegerMap = new HashMap<>();
            stringIntegerMap.put(permission, grantResult);
            baseSPUtil.putString(SP_REQUEST_PERMISSION_RESULT, JsonUtil.toJson(stringIntegerMap));
        } else {
            stringIntegerMap = JsonUtil.fromJson(permissionSetString, new TypeToken<Map<String, Integer>>() {
            }.getType());
            //防止多次佩重复保存
            if (!stringIntegerMap.containsKey(permission)) {
                stringIntegerMap.put(permission, grantResult);
            }
            baseSPUtil.putString(SP_REQUEST_PERMISSION_RESULT, JsonUtil.toJson(stringIntegerMap));
        }
    }

    /**
     * 设置那些权限需要提示⚠️
     */
    private static void showPermissionTipView(Activity activity, String[] permissions) {
        // No tip for empty input or the international flavor.
        if (permissions == null || permissions.length == 0 || ApkUtil.isInternationalApp()) {
            return;
        }
        //判断权限是否支持提示
        boolean supportTip = false;
        // Only the first permission that supports a tip gets one; the loop breaks after scheduling
        // it.
        for (String permission : permissions) {
            supportTip = isPermissionSupportTip(permission);
            if (supportTip) {
                String mPermission = permission;
                // Cancels a pending task and dismisses a visible tip so at most one tip exists at
                // a time.
                if (permissionTipRunnable != null) {
                    HandlerUtil.cancel(permissionTipRunnable);
                }

                if (mPermissionTipView != null) {
                    mPermissionTipView.dismiss();
                }

                // The game banner is removed before the tip shows, and the dismiss listener
                // restores it.
                permissionTipRunnable = () -> {
                    removeBanner();
                    mPermissionTipView = new PermissionTipView(AppContextHolder.getContext());
                    mPermissionTipView.setOnDismissListener(RequestPermissionManager::addBanner);
                    mPermissionTipView.show(activity, mPermission);
                };

                // Posted with a 500 ms delay so the tip appears after the system dialog opens;
                // onRequestPermissionsResult cancels it if the result comes first.
                HandlerUtil.postTaskDelay(permissionTipRunnable, 500);

                break;
            }
        }
    }

    private static void removeBanner() {
        // Acts only when the game added a banner and the current activity is a game activity;
        // addBanner uses the same checks.
        if (BizAdBaseHelper.getInstance().banner().isGameAddBanner()) {
            Activity activity = AppContextHolder.getCurrentActivity();
            if (activity != null) {
                if (BizBase.getInstance().isGameActivity(activity)) {
                    BizAdBaseHelper.getInstance().banner().remove(activity);
                }
            }
        }
    }

    private static void addBanner() {
        if (BizAdBaseHelper.getInstance().banner().isGameAddBanner()) {
            Activity activity = AppContextHolder.getCurrentActivity();
            if (activity != null) {
                if (BizBase.getInstance().isGameActivity(activity)) {
                    BizAdBaseHelper.getInstance().banner().show(activity);
                }
            }
        }
    }

}
