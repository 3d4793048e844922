/*
 * Exposes device, app, storage, keychain, permission, network and screen queries as named actions
 * in the "base" route module, each handled by a static function that takes a BBRouteRequest and
 * returns a BBRouteResponse. Handlers read named parameters with defaults, call the utility or
 * manager that owns the data, and wrap the answer. Strings go out through BBRoute.getJsonResult
 * and primitives or maps through getRequestSuccess. Missing keys or bad types give
 * getRequestParamError, and disabled modules give getRequestFailed. Nothing is reachable until
 * initRouteTable has bound each function to its action name. The only state kept here is the
 * cached device info and MAC address.
 */
package com.ralbetec.jalnoren.baseservice.route;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.ralbetec.jalnoren.base.AppContextHolder;
import com.ralbetec.jalnoren.base.route.BBRoute;
import com.ralbetec.jalnoren.base.route.BBRouteFunction;
import com.ralbetec.jalnoren.base.route.BBRouteRequest;
import com.ralbetec.jalnoren.base.route.BBRouteResponse;
import com.ralbetec.jalnoren.baseservice.BBAppHelper;
import com.ralbetec.jalnoren.baseservice.bean.BusinessAppInfo;
import com.ralbetec.jalnoren.baseservice.bean.GameSizeConf;
import com.ralbetec.jalnoren.baseservice.business.AppBusinessHelper;
import com.ralbetec.jalnoren.baseservice.constants.RequestCode;
import com.ralbetec.jalnoren.baseservice.debug.BaseServiceDebugSpUtil;
import com.ralbetec.jalnoren.baseservice.impl.AgreementManager;
import com.ralbetec.jalnoren.baseservice.manager.AiolosAnalytics;
import com.ralbetec.jalnoren.baseservice.manager.KeyChainProxy;
import com.ralbetec.jalnoren.baseservice.manager.RequestPermissionManager;
import com.ralbetec.jalnoren.baseservice.net.BBNetWorkHelper;
import com.ralbetec.jalnoren.baseservice.net.PackageDataApiManager;
import com.ralbetec.jalnoren.baseservice.plugins.helper.BizBase;
import com.ralbetec.jalnoren.baseservice.plugins.helper.BizHotFix;
import com.ralbetec.jalnoren.baseservice.plugins.helper.BizShutdown;
import com.ralbetec.jalnoren.bbnetwork.NetworkManager;
import com.ralbetec.jalnoren.utils.ApkUtil;
import com.ralbetec.jalnoren.utils.BBDeviceUtil;
import com.ralbetec.jalnoren.utils.BBSpUtil;
import com.ralbetec.jalnoren.utils.ChannelUtil;
import com.ralbetec.jalnoren.utils.HandlerUtil;
import com.ralbetec.jalnoren.utils.IntentActionUtil;
import com.ralbetec.jalnoren.utils.LanguageUtil;
import com.ralbetec.jalnoren.utils.PermissionUtil;
import com.ralbetec.jalnoren.utils.SDCardUtil;
import com.ralbetec.jalnoren.utils.ToastUtil;
import com.taldavex.magina.autolayout.AutoLayout;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 默认的Base路由表
 */
public class BaseRouteTable {

    /**
     * Binds a handler under the fixed module name "base" through BBRoute.addAction; initRouteTable
     * uses it for exactly three actions, the rest go through addIPCAction.
     */
    private static void addAction(String action, BBRouteFunction function) {
        BBRoute.addAction("base", action, function);
    }

    /**
     * Same binding under "base", but through BBRoute.addIPCAction; most actions registered in
     * initRouteTable use this path.
     */
    private static void addIPCAction(String action, BBRouteFunction function) {
        BBRoute.addIPCAction("base", action, function);
    }

    /**
     * Holds the last device info read while the app context was ready. Until the first such read
     * it is null, and that null is what getDeviceInfo passes on.
     */
    private static String deviceInfo;
    /**
     * Re-reads the device info on every call once AppContextHolder reports ready, so the cache
     * only serves calls made before that point.
     */
    public static BBRouteResponse getDeviceInfo(BBRouteRequest request) {
        if (AppContextHolder.isReady()) {
            deviceInfo = BBDeviceUtil.getDeviceInfo();
        }
        return BBRoute.getJsonResult(deviceInfo);
    }

    /**
     * Same caching rule as deviceInfo: null until a call happens with a ready context, then the
     * last value read.
     */
    private static String macAddress;
    /**
     * Refreshes the MAC address whenever the context is ready; otherwise answers with whatever was
     * cached, possibly null.
     */
    public static BBRouteResponse getLocalMacAddress(BBRouteRequest request) {
        if (AppContextHolder.isReady()) {
            macAddress = BBDeviceUtil.getMac();
        }
        return BBRoute.getJsonResult(macAddress);
    }

    /**
     * The debug flag is sent as a success payload, not as a JSON string result.
     */
    public static BBRouteResponse isNetworkDebug(BBRouteRequest request) {
        return BBRoute.getRequestSuccess(NetworkManager.getInstance().isDebug());
    }

    public static BBRouteResponse getVersionName(BBRouteRequest request) {
        return BBRoute.getJsonResult(BBDeviceUtil.getVersionName());
    }

    public static BBRouteResponse getSDTotalSize(BBRouteRequest request) {
        return BBRoute.getJsonResult(SDCardUtil.getSDTotalSize());
    }

    /**
     * Unlike getSDTotalSize, the available size is wrapped with getRequestSuccess rather than
     * getJsonResult.
     */
    public static BBRouteResponse getSDCardAvailaleSize(BBRouteRequest request) {
        return BBRoute.getRequestSuccess(SDCardUtil.getSDAvailableSize());
    }

    public static BBRouteResponse getSDCardPath(BBRouteRequest request) {
        return BBRoute.getJsonResult(SDCardUtil.getSDPath());
    }

    public static BBRouteResponse getDebug(BBRouteRequest request) {
        // Reads the debug flag from the business app info, not from the network layer used by
        // isNetworkDebug.
        return BBRoute.getRequestSuccess(AppBusinessHelper.getAppInfo().getDebug());
    }

    public static BBRouteResponse getCountry(BBRouteRequest request) {
        // Uses the JVM default locale's country code, e.g. "US" for en_US; it is an empty string
        // when the default locale has no country.
        return BBRoute.getJsonResult(Locale.getDefault().getCountry());
    }

    public static BBRouteResponse getLanguage(BBRouteRequest request){
        return BBRoute.getJsonResult(LanguageUtil.getLanguage());
    }

    public static BBRouteResponse getOldDeviceId(BBRouteRequest request) {
        // Reads the same AiolosAnalytics device id as getNewDeviceId, so both actions return the
        // same value.
        return BBRoute.getJsonResult(AiolosAnalytics.get().getDeviceId());
    }

    public static BBRouteResponse getNewDeviceId(BBRouteRequest request) {
        return BBRoute.getJsonResult(AiolosAnalytics.get().getDeviceId());
    }

    public static BBRouteResponse getAndroidId(BBRouteRequest request) {
        return BBRoute.getJsonResult(BBDeviceUtil.getAndroidID());
    }

    public static BBRouteResponse getDeviceModel(BBRouteRequest request) {
        return BBRoute.getJsonResult(BBDeviceUtil.getDeviceModel()) ;
    }

    public static BBRouteResponse getPackageName(BBRouteRequest request) {
        return BBRoute.getJsonResult(AppContextHolder.getApplication().getPackageName());
    }

    public static BBRouteResponse getCarrier(BBRouteRequest request) {
        return BBRoute.getJsonResult(BBDeviceUtil.getCarrier());
    }

    public static BBRouteResponse isTablet(BBRouteRequest request) {
        return BBRoute.getRequestSuccess(BBDeviceUtil.isTablet());
    }

    /**
     * A key is required. A missing value falls back to "" and is stored as an empty string rather
     * than rejected.
     */
    public static BBRouteResponse setSharedPreferences(BBRouteRequest request) {
        String key = request.getStringParam("key", "");
        String value = request.getStringParam("value", "");
        if (TextUtils.isEmpty(key)) {
            return BBRoute.getRequestParamError("");
        }
        // Stored through BBSpUtil, the same store that getSharedPreferences and getStringForKey
        // read from.
        BBSpUtil.INSTANCE.putString(key, value);
        return BBRoute.getRequestSuccess();
    }

    /**
     * Rejects an empty key before touching the store, so an absent key never reaches
     * BBSpUtil.remove.
     */
    public static BBRouteResponse removeSharedPreferences(BBRouteRequest request) {
        String key = request.getStringParam("key", "");
        if (TextUtils.isEmpty(key)) {
            return BBRoute.getRequestParamError("");
        }
        BBSpUtil.INSTANCE.remove(key);
        return BBRoute.getRequestSuccess();
    }

    /**
     * The "type" parameter picks the typed getter and is matched case-sensitively. Empty or
     * "string" reads a string, and "Int" or "double" fall through to the failure response. Absent
     * keys yield the defaults "", 0, false, 0L or 0f.
     */
    public static BBRouteResponse getSharedPreferences(BBRouteRequest request) {
        String key = request.getStringParam("key", "");
        String type = request.getStringParam("type", "");
        if (TextUtils.isEmpty(key)) {
            return BBRoute.getRequestParamError("");
        }
        if(TextUtils.isEmpty(type) || TextUtils.equals(type, "string")) {
            return BBRoute.getJsonResult(BBSpUtil.INSTANCE.getString(key, ""));
        } else if(TextUtils.equals(type, "int")) {
            return BBRoute.getRequestSuccess(BBSpUtil.INSTANCE.getInt(key, 0));
        } else if(TextUtils.equals(type, "boolean")) {
            return BBRoute.getRequestSuccess(BBSpUtil.INSTANCE.getBoolean(key, false));
        } else if (TextUtils.equals(type, "long")) {
            return BBRoute.getRequestSuccess(BBSpUtil.INSTANCE.getLong(key, 0));
        } else if (TextUtils.equals(type, "float")) {
            return BBRoute.getRequestSuccess(BBSpUtil.INSTANCE.getFloat(key, 0));
        }
        // Reached only when type is non-empty and not one of the five supported names; this
        // returns a failure, not a parameter error.
        return BBRoute.getRequestFailed("参数异常");
    }

    public static BBRouteResponse getChannel(BBRouteRequest request) {
        return BBRoute.getJsonResult(ChannelUtil.getModificationChannel());
    }

    /**
     * Read-then-clear: the stored params are returned once and replaced by "", so a second call
     * returns "" until they are stored again. Reading must come before the overwrite.
     */
    public static BBRouteResponse getSchemeUrlParams(BBRouteRequest request) {
        String params = BBSpUtil.INSTANCE.getString("SCHEME_URL_PARAMS", "");
        BBSpUtil.INSTANCE.putString("SCHEME_URL_PARAMS", "");
        return BBRoute.getJsonResult(params);
    }

    /**
     * exitApp is posted to the UI thread, so this success response may be returned before the exit
     * actually runs.
     */
    public static BBRouteResponse exit(BBRouteRequest request) {
        HandlerUtil.runOnUiThread(BizBase.getInstance()::exitApp);
        return BBRoute.getRequestSuccess();
    }

    /**
     * The key defaults to null and the type to "string". The type is lower-cased with
     * Locale.ENGLISH so that "INT" matches "int" even under locales with special case rules.
     * Values come from AppContextHolder's typed getters.
     */
    public static BBRouteResponse getMetaData(BBRouteRequest request) {
        String key = request.getStringParam("key", null);
        if (TextUtils.isEmpty(key)) {
            return BBRoute.getRequestParamError("");
        }
        String parmType = request.getStringParam("parmType", "string").toLowerCase(Locale.ENGLISH);
        switch (parmType) {
            case "string":
                return BBRoute.getJsonResult(AppContextHolder.getString(key, ""));
            case "int":
                return BBRoute.getRequestSuccess(AppContextHolder.getInt(key, 0));
            case "long":
                return BBRoute.getRequestSuccess(AppContextHolder.getLong(key, 0L));
            case "double":
                return BBRoute.getRequestSuccess(AppContextHolder.getDouble(key, 0.0D));
            case "boolean":
                return BBRoute.getRequestSuccess(AppContextHolder.getBoolean(key, false));
            default:
                // An unknown parmType is reported as a parameter error, unlike
                // getSharedPreferences, which reports a failure.
                return BBRoute.getRequestParamError("");
        }
    }

    /**
     * Despite its name, this reads any of five types from BBSpUtil, and the type is matched
     * case-insensitively. "double" reads the stored float and widens it, so 1.5f returns 1.5 but
     * 0.1f returns 0.10000000149011612.
     */
    public static BBRouteResponse getStringForKey(BBRouteRequest request) {
        String key = request.getStringParam("key", "");
        String parmType = request.getStringParam("parmType", "string");
        if (TextUtils.isEmpty(key)) {
            return BBRoute.getRequestParamError("");
        }
        switch (parmType.toLowerCase(Locale.ENGLISH)) {
            case "string":
                return BBRoute.getJsonResult(BBSpUtil.INSTANCE.getString(key, ""));
            case "int":
                return BBRoute.getRequestSuccess(BBSpUtil.INSTANCE.getInt(key, 0));
            case "long":
                return BBRoute.getRequestSuccess(BBSpUtil.INSTANCE.getLong(key, 0L));
            case "double":
                return BBRoute.getRequestSuccess(Double.valueOf(BBSpUtil.INSTANCE.getFloat(key, 0.0f)));
            case "boolean":
                return BBRoute.getRequestSuccess(BBSpUtil.INSTANCE.getBoolean(key, false));
        }
        return BBRoute.getRequestParamError("");
    }

    /**
     * Both key and value must be non-empty. After validation the handler only shows a not-found
     * toast through BBRouteHelper and reports success; it does not write the value anywhere.
     */
    public static BBRouteResponse setKeyChain(BBRouteRequest request) {
        String key = request.getStringParam("key", "");
        String value = request.getStringParam("value", "");
        if (TextUtils.isEmpty(key) || TextUtils.isEmpty(value)) {
            return BBRoute.getRequestParamError("");
        }
        BBRouteHelper.showNotFoundToast("setKeyChain");
        return BBRoute.getRequestSuccess();
    }

    /**
     * After the key check it shows the same toast as setKeyChain and always answers with an empty
     * JSON string.
     */
    public static BBRouteResponse getKeyChain(BBRouteRequest request) {
        String key = request.getStringParam("key", "");
        if (TextUtils.isEmpty(key)) {
            return BBRoute.getRequestParamError("");
        }
        BBRouteHelper.showNotFoundToast("setKeyChain");
        return BBRoute.getJsonResult("");
    }

    /**
     * The platform from the request is turned into text by string concatenation, so the proxy
     * receives its textual form. An absent key is a parameter error.
     */
    public static BBRouteResponse getAKeyChain(BBRouteRequest request) {
        String key = request.getStringParam("key", null);
        if (TextUtils.isEmpty(key)) {
            return BBRoute.getRequestParamError("");
        }
        String result = KeyChainProxy.get().platformGetExtra(key, "", request.getPlatform() + "");
        return BBRoute.getJsonResult(result);
    }

    /**
     * Returns whatever KeyChainProxy reports for all its data, with no parameters required.
     */
    public static BBRouteResponse getAllAKeyChain(BBRouteRequest request) {
        String result = KeyChainProxy.get().getAllData();
        return BBRoute.getJsonResult(result);
    }

    /**
     * Removal is scoped by the request's platform, in the same textual form getAKeyChain uses.
     */
    public static BBRouteResponse removeAKeyChainKey(BBRouteRequest request) {
        String key = request.getStringParam("key", null);
        if (TextUtils.isEmpty(key)) {
            return BBRoute.getRequestParamError("");
        }
        KeyChainProxy.get().platformRemoveKey(key, request.getPlatform() + "");
        return BBRoute.getRequestSuccess();
    }

    /**
     * Validates the key, then shows the same not-found toast as setKeyChain and reports success.
     */
    public static BBRouteResponse deleteKeyChain(BBRouteRequest request) {
        String key = request.getStringParam("key", "");
        if (TextUtils.isEmpty(key)) {
            return BBRoute.getRequestParamError("");
        }
        BBRouteHelper.showNotFoundToast("setKeyChain");
        return BBRoute.getRequestSuccess();
    }

    public static BBRouteResponse getGUID(BBRouteRequest request) {
        return BBRoute.getJsonResult(BBDeviceUtil.getUUID());
    }

    public static BBRouteResponse isInternationalApp(BBRouteRequest request) {
        return BBRoute.getRequestSuccess(ApkUtil.isInternationalApp());
    }

    /**
     * Answers only when the hotfix module is enabled. "type" defaults to 2, and only 2 or 3 are
     * accepted, so 1 or 4 return a parameter error.
     */
    public static BBRouteResponse getGamePatchPath(BBRouteRequest request) {
        if (!BizHotFix.getInstance().isModuleEnable()) {
            return BBRoute.getRequestFailed("不支持热修复功能");
        }
        int type = request.getIntParam("type", 2);
        if (type != 2 && type != 3) {
            return BBRoute.getRequestParamError("");
        }
        String patchPath = BizHotFix.getInstance().getGamePatchPath(type);
        return BBRoute.getJsonResult(patchPath);
    }

    /**
     * Fails with a message when the shutdown module is not enabled; otherwise it delegates and
     * reports success right away.
     */
    public static BBRouteResponse exitGameForSuperApp(BBRouteRequest request) {
        if (!BizShutdown.getInstance().isModuleEnable()) {
            return BBRoute.getRequestFailed("未实现IShutDown接口");
        }
        BizShutdown.getInstance().exitGameForSuperApp();
        return BBRoute.getRequestSuccess();
    }

    /**
     * Only the key is required. The value defaults to null and is passed to the proxy as is,
     * scoped by the request's platform.
     */
    public static BBRouteResponse setAKeyChain(BBRouteRequest request) {
        String key = request.getStringParam("key", null);
        String value = request.getStringParam("value", null);
        if (TextUtils.isEmpty(key)) {
            return BBRoute.getRequestParamError("");
        }
        KeyChainProxy.get().platformPutExtra(key, value, request.getPlatform() + "");
        return BBRoute.getRequestSuccess();
    }

    /**
     * "permissions" is expected as a JSON string array, e.g. ["android.permission.CAMERA"].
     * Malformed JSON, an empty array or a missing parameter all fall through to
     * requestFirstPermissions on the main activity. Both paths report success.
     */
    public static BBRouteResponse requestPermissions(BBRouteRequest request) {
        String permissionArr = request.getStringParam("permissions", null);
        if (!TextUtils.isEmpty(permissionArr)) {
            String[] permissions = null;
            try {
                // The anonymous TypeToken subclass captures String[] so Gson can deserialize the
                // array type.
                java.lang.reflect.Type type = new TypeToken<String[]>() {
                }.getType();
                permissions = new Gson().fromJson(permissionArr, type);
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
            }
            // isJumpPermissionPage defaults to false and is used only on the custom-permission
            // path.
            boolean isJumpPermissionPage = request.getBooleanParam("isJumpPermissionPage", false);
            if (permissions != null && permissions.length > 0) {
                RequestPermissionManager.requestPermissionsByTipImpl(AppContextHolder.getCurrentActivity(), permissions, RequestCode.CUSTOM_PERMISSION, isJumpPermissionPage, null);
                return BBRoute.getRequestSuccess();
            }
        }
        // The fallback uses BBAppHelper's main activity, while the custom path uses
        // AppContextHolder's current activity.
        RequestPermissionManager.requestFirstPermissions(BBAppHelper.getMainActivity());
        return BBRoute.getRequestSuccess();
    }

    public static BBRouteResponse getAiolosServiceCache(BBRouteRequest request) {
        return BBRoute.getJsonResult(AiolosAnalytics.get().getDevInitData());
    }

    /**
     * The permission name must be non-empty. The answer is a boolean success payload from
     * PermissionUtil.
     */
    public static BBRouteResponse hasPermission(BBRouteRequest request) {
        String permissionName = request.getStringParam("permissionName", null);
        if (TextUtils.isEmpty(permissionName)) {
            return BBRoute.getRequestParamError("");
        }
        return BBRoute.getRequestSuccess(PermissionUtil.hasPermission(permissionName));
    }

    public static BBRouteResponse setPreventRecordingScreen(BBRouteRequest request) {
        // Acts on whichever activity AppContextHolder reports as current at call time.
        BBDeviceUtil.setPreventRecordingScreen(AppContextHolder.getCurrentActivity());
        return BBRoute.getRequestSuccess();
    }

    public static BBRouteResponse clearPreventRecordingScreen(BBRouteRequest request) {
        BBDeviceUtil.clearPreventRecordingScreen(AppContextHolder.getCurrentActivity());
        return BBRoute.getRequestSuccess();
    }

    /**
     * This handler ignores the request and always answers with BBRoute's undefined response.
     */
    public static BBRouteResponse getFrameworkCode(BBRouteRequest request) {
        return BBRoute.getRequestUnDefine();
    }

    /**
     * Builds a "|"-prefixed list of the app's requested permissions; for example, ["A","B"]
     * becomes "|A|B". With no permissions, or on any exception such as a missing package, it
     * returns "".
     */
    private static String getPermission() {
        StringBuilder permission = new StringBuilder();
        PackageInfo info;
        try {
            info = AppContextHolder.getApplication().getPackageManager().getPackageInfo(AppContextHolder.getAppPackageName(), PackageManager.GET_PERMISSIONS);
            String[] permissions = info.requestedPermissions;
            if (permissions != null && permissions.length != 0) {
                for (String perm : permissions) {
                    permission.append("|");
                    permission.append(perm);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return permission.toString();
    }

    /**
     * Answers only when AgreementManager is enabled. appId carries the package name and company
     * carries the cert type. On a JSONException the partly filled object is still returned.
     */
    public static BBRouteResponse getPrivacyProtocolInfo(BBRouteRequest request) {
        if (!AgreementManager.enable()) {
            return BBRoute.getRequestFailed("不支持隐私协议功能");
        }
        JSONObject jsonObject = new JSONObject();
        try {
            BusinessAppInfo businessAppInfo = AppBusinessHelper.getAppInfo();
            jsonObject.put("appName", businessAppInfo.getAppName());
            jsonObject.put("channel", businessAppInfo.getChannel());
            jsonObject.put("appId", businessAppInfo.getPackName());
            jsonObject.put("company", businessAppInfo.getCertType());
            jsonObject.put("sign", businessAppInfo.getCompanySign());
            jsonObject.put("appSdK", AppContextHolder.getString("APP_SDK",""));
            jsonObject.put("permissions", getPermission());
            // Vertical apps report the configured width and height as they are. Otherwise they are
            // swapped, so a 1920x1080 config gives width "1080" and height "1920". Both are sent
            // as strings.
            if (businessAppInfo.isScreenVertical()) {
                jsonObject.put("width", GameSizeConf.getInstance().getWidth() + "");
                jsonObject.put("height", GameSizeConf.getInstance().getHeight() + "");
            } else {
                jsonObject.put("width", GameSizeConf.getInstance().getHeight() + "");
                jsonObject.put("height", GameSizeConf.getInstance().getWidth() + "");
            }
            jsonObject.put("isModal", "1");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return BBRoute.getJsonResult(jsonObject.toString());
    }

    public static BBRouteResponse test(BBRouteRequest request) {
        ToastUtil.showToastLong("测试路由成功");
        return BBRoute.getRequestSuccess();
    }

    /**
     * Passes the application context, not the current activity, to PermissionUtil.
     */
    public static BBRouteResponse jumpToPermissionPage(BBRouteRequest request) {
        PermissionUtil.jumpToPermissionPage(AppContextHolder.getApplication());
        return BBRoute.getRequestSuccess();
    }

    /**
     * Starts the settings intent from the application context rather than an activity.
     */
    public static BBRouteResponse jumpToApplicationSettingPage(BBRouteRequest request) {
        AppContextHolder.getApplication().startActivity(IntentActionUtil.getAppSettingIntent());
        return BBRoute.getRequestSuccess();
    }

    public static BBRouteResponse getAppConfig(BBRouteRequest request) {
        return BBRoute.getRequestSuccess(BBAppHelper.getAppConfig());
    }

    /**
     * The local-time debug switch is checked first and overrides the parameter. Otherwise
     * useDeviceTime, default true, picks NetworkManager.currentTimeMillis, and false picks
     * getServerTime.
     */
    public static BBRouteResponse getNetworkTime(BBRouteRequest request){
        if (BaseServiceDebugSpUtil.INSTANCE.isUseLocalTime()) {
            return BBRoute.getRequestSuccess(System.currentTimeMillis());
        }
        if (request.getBooleanParam("useDeviceTime", true)) {
            return BBRoute.getRequestSuccess(NetworkManager.getInstance().currentTimeMillis());
        } else {
            return BBRoute.getRequestSuccess(NetworkManager.getInstance().getServerTime());
        }
    }

    public static BBRouteResponse getScreenSizeOfDevice(BBRouteRequest request) {
        return BBRoute.getRequestSuccess(BBDeviceUtil.getScreenSizeOfDevice(AppContextHolder.getCurrentActivity()));
    }

    public static BBRouteResponse isFirstInstall(BBRouteRequest request) {
        return BBRoute.getRequestSuccess(ApkUtil.isFirstInstall());
    }

    /**
     * "type" is compared as an exact string: "2" package data, "1" account, "5" account sync, "8"
     * account sync CN. Anything else, including the default "0", " 1" or "01", falls to the common
     * base URL.
     */
    public static BBRouteResponse getBaseUrl(BBRouteRequest request) {
        String type = request.getStringParam("type", "0");
        if ("2".equals(type)) {
            String baseUrl = PackageDataApiManager.getInstance().getBaseUrl();
            return BBRoute.getJsonResult(baseUrl);
        } else if ("1".equals(type)) {
            String baseUrl = BBNetWorkHelper.getAccountBaseUrl();
            return BBRoute.getJsonResult(baseUrl);
        } else if ("5".equals(type)) {
            String baseUrl = BBNetWorkHelper.getAccountSyncBaseUrl();
            return BBRoute.getJsonResult(baseUrl);
        } else if ("8".equals(type)) {
            String baseUrl = BBNetWorkHelper.getAccountSyncCnBaseUrl();
            return BBRoute.getJsonResult(baseUrl);
        }
        String baseUrl = BBNetWorkHelper.getCommonBaseUrl();
        return BBRoute.getJsonResult(baseUrl);
    }

    /**
     * Private, but still reachable because initRouteTable registers it by method reference. It
     * starts the settings screen from the current activity.
     */
    private static BBRouteResponse jumpToSystemSettingPage(BBRouteRequest request) {
        Intent intent = new Intent(Settings.ACTION_SETTINGS);
        AppContextHolder.getCurrentActivity().startActivity(intent);
        return BBRoute.getRequestSuccess();
    }

    /**
     * Private like jumpToSystemSettingPage, and exposed only through its addAction registration.
     */
    private static BBRouteResponse isFoldableDevice(BBRouteRequest request) {
        return BBRoute.getRequestSuccess(BBDeviceUtil.isFoldableDevice());
    }

    /**
     * Returns a map with screenWidth and screenHeight taken from AutoLayout.
     */
    public static BBRouteResponse getScreenWH(BBRouteRequest request) {
        Map<String, Object> map = new HashMap<>();
        map.put("screenWidth", AutoLayout.getInstance().getScreenWidth());
        map.put("screenHeight", AutoLayout.getInstance().getScreenHeight());
        return BBRoute.getRequestSuccess(map);
    }

    /**
     * Must run before any "base" action can be dispatched. Each action name equals its handler's
     * method name, and every handler in this class is bound here. All use IPC registration except
     * requestPermissions, jumpToSystemSettingPage and isFoldableDevice.
     */
    public static void initRouteTable() {
        //设置IPC路由
        addIPCAction("exit", BaseRouteTable::exit);
        addIPCAction("getMetaData", BaseRouteTable::getMetaData);
        addIPCAction("getDebug", BaseRouteTable::getDebug);
        addIPCAction("isNetworkDebug", BaseRouteTable::isNetworkDebug);
        addIPCAction("getLanguage", BaseRouteTable::getLanguage);
        addIPCAction("getDeviceInfo", BaseRouteTable::getDeviceInfo);
        addIPCAction("getVersionName", BaseRouteTable::getVersionName);
        addIPCAction("getPackageName", BaseRouteTable::getPackageName);
        addIPCAction("getCountry", BaseRouteTable::getCountry);
        addIPCAction("getLocalMacAddress", BaseRouteTable::getLocalMacAddress);
        addIPCAction("isTablet", BaseRouteTable::isTablet);
        addIPCAction("getDeviceModel", BaseRouteTable::getDeviceModel);
        addIPCAction("getCarrier", BaseRouteTable::getCarrier);
        addIPCAction("getAndroidId", BaseRouteTable::getAndroidId);
        addIPCAction("getOldDeviceId", BaseRouteTable::getOldDeviceId);
        addIPCAction("getNewDeviceId", BaseRouteTable::getNewDeviceId);
        addIPCAction("getSDTotalSize", BaseRouteTable::getSDTotalSize);
        addIPCAction("getSDCardAvailaleSize", BaseRouteTable::getSDCardAvailaleSize);
        addIPCAction("getSDCardPath", BaseRouteTable::getSDCardPath);
        addIPCAction("getStringForKey", BaseRouteTable::getStringForKey);
        addIPCAction("setKeyChain", BaseRouteTable::setKeyChain);
        addIPCAction("getKeyChain", BaseRouteTable::getKeyChain);
        addIPCAction("deleteKeyChain", BaseRouteTable::deleteKeyChain);
        addIPCAction("getGUID", BaseRouteTable::getGUID);
        addIPCAction("getGamePatchPath", BaseRouteTable::getGamePatchPath);
        addIPCAction("exitGameForSuperApp", BaseRouteTable::exitGameForSuperApp);
        addIPCAction("setSharedPreferences", BaseRouteTable::setSharedPreferences);
        addIPCAction("getSharedPreferences", BaseRouteTable::getSharedPreferences);
        addIPCAction("setAKeyChain", BaseRouteTable::setAKeyChain);
        addIPCAction("getAKeyChain", BaseRouteTable::getAKeyChain);
        addIPCAction("getAllAKeyChain", BaseRouteTable::getAllAKeyChain);
        addIPCAction("removeAKeyChainKey", BaseRouteTable::removeAKeyChainKey);
        addIPCAction("getChannel", BaseRouteTable::getChannel);
        addIPCAction("getSchemeUrlParams", BaseRouteTable::getSchemeUrlParams);
        addIPCAction("jumpToPermissionPage", BaseRouteTable::jumpToPermissionPage);
        addIPCAction("jumpToApplicationSettingPage", BaseRouteTable::jumpToApplicationSettingPage);
        addIPCAction("isInternationalApp", BaseRouteTable::isInternationalApp);
        addIPCAction("removeSharedPreferences", BaseRouteTable::removeSharedPreferences);
        addIPCAction("getAiolosServiceCache", BaseRouteTable::getAiolosServiceCache);
        addIPCAction("hasPermission", BaseRouteTable::hasPermission);

        // Registered with addAction, not addIPCAction, unlike the permission checks around it.
        addAction("requestPermissions", BaseRouteTable::requestPermissions);

        addIPCAction("setPreventRecordingScreen", BaseRouteTable::setPreventRecordingScreen);
        addIPCAction("clearPreventRecordingScreen", BaseRouteTable::clearPreventRecordingScreen);
        addIPCAction("getFrameworkCode", BaseRouteTable::getFrameworkCode);
        addIPCAction("getPrivacyProtocolInfo", BaseRouteTable::getPrivacyProtocolInfo);
        addIPCAction("test", BaseRouteTable::test);

        addIPCAction("getAppConfig", BaseRouteTable::getAppConfig);
        addIPCAction("getNetworkTime", BaseRouteTable::getNetworkTime);
        addIPCAction("getScreenSizeOfDevice", BaseRouteTable::getScreenSizeOfDevice);
        addIPCAction("isFirstInstall", BaseRouteTable::isFirstInstall);
        addIPCAction("getBaseUrl", BaseRouteTable::getBaseUrl);

        // Both of these, like requestPermissions, use the non-IPC registration.
        addAction("jumpToSystemSettingPage", BaseRouteTable::jumpToSystemSettingPage);
        addAction("isFoldableDevice", BaseRouteTable::isFoldableDevice);

        addIPCAction("getScreenWH", BaseRouteTable::getScreenWH);
    }

}
