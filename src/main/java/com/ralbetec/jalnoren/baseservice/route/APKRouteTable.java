/*
 * Registers handlers for the "apk" route module through BBRoute.addIPCAction and implements them
 * as static functions that take a BBRouteRequest and return a BBRouteResponse. These actions can
 * be routed only after initRouteTable has registered them; each entry maps an action name to a
 * method reference. Handlers read named parameters with defaults and answer a parameter error when
 * a required one is empty. Otherwise they delegate to ApkUtil, BusinessMarketUtil,
 * BizDownloadHelper, UserUtil or AppBusinessHelper and wrap the outcome in a success or failure
 * response. Some actions answer a fixed failure or only show a toast.
 */
package com.ralbetec.jalnoren.baseservice.route;

import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.ralbetec.jalnoren.base.AppContextHolder;
import com.ralbetec.jalnoren.base.proxy.LogUtil;
import com.ralbetec.jalnoren.base.route.BBRoute;
import com.ralbetec.jalnoren.base.route.BBRouteFunction;
import com.ralbetec.jalnoren.base.route.BBRouteRequest;
import com.ralbetec.jalnoren.base.route.BBRouteResponse;
import com.ralbetec.jalnoren.baseservice.business.AppBusinessHelper;
import com.ralbetec.jalnoren.baseservice.module.download.BizDownloadHelper;
import com.ralbetec.jalnoren.baseservice.plugins.helper.BizBase;
import com.ralbetec.jalnoren.utils.ApkUtil;
import com.ralbetec.jalnoren.utils.BusinessMarketUtil;
import com.ralbetec.jalnoren.utils.NetUtil;
import com.ralbetec.jalnoren.utils.UserUtil;

import java.util.List;

import org.json.JSONObject;

public class APKRouteTable {

    /**
     * Fixes the module name to "apk" for every registration made by initRouteTable.
     */
    private static void addIPCAction(String action, BBRouteFunction function) {
        BBRoute.addIPCAction("apk", action, function);
    }

    /**
     * Four actions (existsApk, downloadApk, getApkDlProgress and installApkWithInfo) stay
     * registered but answer only a failure response. install and installApk show a not-found toast
     * and still report success.
     */
    public static void initRouteTable() {
        addIPCAction("isAppInstalled", APKRouteTable::isAppInstalled);
        addIPCAction("existsApk", APKRouteTable::existsApk);
        addIPCAction("isWXInstalled", APKRouteTable::isWXInstalled);
        addIPCAction("isQQInstalled", APKRouteTable::isQQInstalled);
        addIPCAction("checkSamsungMarket", APKRouteTable::checkSamsungMarket);
        addIPCAction("checkXiaoMiMarket", APKRouteTable::checkXiaoMiMarket);
        addIPCAction("checkDownloadMarket", APKRouteTable::checkDownloadMarket);
        addIPCAction("getApkVersionCode", APKRouteTable::getApkVersionCode);
        addIPCAction("openOtherMarket", APKRouteTable::openOtherMarket);
        addIPCAction("openLink", APKRouteTable::openLink);
        addIPCAction("openMarketOrTip", APKRouteTable::openMarketOrTip);
        addIPCAction("downloadApk", APKRouteTable::downloadApk);
        addIPCAction("downloadFromServer", APKRouteTable::downloadFromServer);
        addIPCAction("getApkDlProgress", APKRouteTable::getApkDlProgress);
        addIPCAction("installApkWithInfo", APKRouteTable::installApkWithInfo);
        addIPCAction("install", APKRouteTable::install);
        addIPCAction("installApk", APKRouteTable::installApk);
        addIPCAction("launchApp", APKRouteTable::launchApp);
        addIPCAction("uninstallApp", APKRouteTable::uninstallApp);
        addIPCAction("openApp", APKRouteTable::openApp);
        addIPCAction("joinQQGroup", APKRouteTable::joinQQGroup);
        addIPCAction("baseInfo", APKRouteTable::baseInfo);
    }

    /**
     * 是否安装该APP
     */
    public static BBRouteResponse isAppInstalled(BBRouteRequest request) {

        // The anonymous TypeToken keeps the generic List<String> type, so the parameter is read as
        // a list of strings; a missing or empty list is a parameter error.
        List<String> appKeys = request.getListParam("appKeys", new TypeToken<List<String>>() {
        }.getType());
        if (appKeys == null || appKeys.size() == 0) {
            return BBRoute.getRequestParamError("");
        }
        return BBRoute.getRequestSuccess(ApkUtil.isInstalleds(appKeys));
    }

    public static BBRouteResponse existsApk(BBRouteRequest request) {

        return BBRoute.getRequestFailed("功能移除");

    }

    public static BBRouteResponse isWXInstalled(BBRouteRequest request) {
        return BBRoute.getRequestSuccess(ApkUtil.isInstalled("com.tencent.mm"));
    }

    public static BBRouteResponse isQQInstalled(BBRouteRequest request) {
        // Counts as installed when either of the two package names is present; the second is
        // checked only if the first is absent.
        return BBRoute.getRequestSuccess(ApkUtil.isInstalled("com.tencent.mobileqq") || ApkUtil.isInstalled("com.tencent.mobileqqi"));

    }

    public static BBRouteResponse checkSamsungMarket(BBRouteRequest request) {
        return BBRoute.getRequestSuccess(BusinessMarketUtil.checkSamsungMarket());
    }

    public static BBRouteResponse checkXiaoMiMarket(BBRouteRequest request) {
        return BBRoute.getRequestSuccess(BusinessMarketUtil.checkXiaoMiMarket());
    }

    public static BBRouteResponse checkDownloadMarket(BBRouteRequest request) {

        // Requests whose platform is 3 also get true when NetUtil reports traffic use, even if
        // checkDownloadMarket is false; every other platform gets the market check alone.
        if (request.getPlatform() == 3) {
            return BBRoute.getRequestSuccess(BusinessMarketUtil.checkDownloadMarket() || NetUtil.isUseTraffic());
        } else {
            return BBRoute.getRequestSuccess(BusinessMarketUtil.checkDownloadMarket());
        }

    }

    public static BBRouteResponse getApkVersionCode(BBRouteRequest request) {

        // With a null default, an absent appKey and an empty one both fall into the parameter
        // error below.
        String appKey = request.getStringParam("appKey", null);

        if (TextUtils.isEmpty(appKey)) {
            return BBRoute.getRequestParamError("");
        }
        return BBRoute.getRequestSuccess(ApkUtil.getApkVersionCode(appKey));
    }

    /**
     * openOtherMarket, openLink, openMarketOrTip and openApp read the same parameters and make the
     * same BusinessMarketUtil.openApp call, so they behave identically. appName may be empty, and
     * skipDialog and isUseActivity default to false and true.
     */
    public static BBRouteResponse openOtherMarket(BBRouteRequest request) {
        String appKey = request.getStringParam("appKey", "");
        String appName = request.getStringParam("appName", "");
        if (TextUtils.isEmpty(appKey)) {
            return BBRoute.getRequestParamError("");
        }
        boolean skipDialog = request.getBooleanParam("skipDialog", false);
        boolean isUseActivity = request.getBooleanParam("isUseActivity", true);

        BusinessMarketUtil.openApp(appKey, appName, skipDialog, isUseActivity);

        // The response is success whatever openApp did, once the call returns.
        return BBRoute.getRequestSuccess();
    }

    public static BBRouteResponse openLink(BBRouteRequest request) {
        String appKey = request.getStringParam("appKey", "");
        String appName = request.getStringParam("appName", "");
        if (TextUtils.isEmpty(appKey)) {
            return BBRoute.getRequestParamError("");
        }
        boolean skipDialog = request.getBooleanParam("skipDialog", false);
        boolean isUseActivity = request.getBooleanParam("isUseActivity", true);

        BusinessMarketUtil.openApp(appKey, appName, skipDialog, isUseActivity);
        return BBRoute.getRequestSuccess();
    }

    public static BBRouteResponse openMarketOrTip(BBRouteRequest request) {

        String appKey = request.getStringParam("appKey", "");
        String appName = request.getStringParam("appName", "");
        if (TextUtils.isEmpty(appKey)) {
            return BBRoute.getRequestParamError("");
        }
        boolean skipDialog = request.getBooleanParam("skipDialog", false);
        boolean isUseActivity = request.getBooleanParam("isUseActivity", true);

        BusinessMarketUtil.openApp(appKey, appName, skipDialog, isUseActivity);

        return BBRoute.getRequestSuccess();
    }

    public static BBRouteResponse openApp(BBRouteRequest request) {
        String appKey = request.getStringParam("appKey", "");
        String appName = request.getStringParam("appName", "");
        if (TextUtils.isEmpty(appKey)) {
            return BBRoute.getRequestParamError("");
        }
        boolean skipDialog = request.getBooleanParam("skipDialog", false);
        boolean isUseActivity = request.getBooleanParam("isUseActivity", true);

        BusinessMarketUtil.openApp(appKey, appName, skipDialog, isUseActivity);

        return BBRoute.getRequestSuccess();
    }

    public static BBRouteResponse downloadApk(BBRouteRequest request) {
        return BBRoute.getRequestFailed("功能移除，需配合6要素才能下载apk");
    }

    public static BBRouteResponse downloadFromServer(BBRouteRequest request) {

        String savePath = request.getStringParam("savePath", null);
        String url = request.getStringParam("url", null);
        String suffixName = request.getStringParam("suffixName", null);
        // url, savePath and suffixName must all be non-empty before a download is started.
        if (TextUtils.isEmpty(suffixName) || TextUtils.isEmpty(url) || TextUtils.isEmpty(savePath)) {
            return BBRoute.getRequestParamError("");

        }
        // The response is success once startDownloadFromServer returns; no outcome of the download
        // is passed back to this caller, and the last argument is null.
        BizDownloadHelper.startDownloadFromServer(url, savePath, suffixName, null);
        return BBRoute.getRequestSuccess();
    }

    public static BBRouteResponse getApkDlProgress(BBRouteRequest request) {

        return BBRoute.getRequestFailed("功能移除");
    }

    public static BBRouteResponse installApkWithInfo(BBRouteRequest request) {

        return BBRoute.getRequestFailed("功能移除");
    }

    public static BBRouteResponse install(BBRouteRequest request) {

        // Shows the not-found toast for this action name yet answers success, so the response
        // alone does not tell callers that nothing was installed.
        BBRouteHelper.showNotFoundToast("install");

        return BBRoute.getRequestSuccess();
    }

    public static BBRouteResponse installApk(BBRouteRequest request) {

        BBRouteHelper.showNotFoundToast("installApk");

        return BBRoute.getRequestSuccess();
    }

    public static BBRouteResponse launchApp(BBRouteRequest request) {

        String appKey = request.getStringParam("appKey", null);
        if (TextUtils.isEmpty(appKey)) {
            return BBRoute.getRequestParamError("");
        }

        // The app exits only when isCleanup is true and ApkUtil.launchApp reported success; a
        // failed launch keeps the app running, and the response is success either way.
        boolean isCleanup = request.getBooleanParam("isCleanup", false);
        if (ApkUtil.launchApp(appKey) && isCleanup) {
            BizBase.getInstance().exitApp();
        }
        return BBRoute.getRequestSuccess();
    }

    public static BBRouteResponse uninstallApp(BBRouteRequest request) {

        String appKey = request.getStringParam("appKey", null);
        if (TextUtils.isEmpty(appKey)) {
            return BBRoute.getRequestParamError("");
        }
        LogUtil.d("uninstallApp:" + appKey);
        // The uninstall result is not reported; the response is success once the call returns.
        ApkUtil.uninstallApp(appKey);
        return BBRoute.getRequestSuccess();
    }

    public static BBRouteResponse joinQQGroup(BBRouteRequest request) {
        String groupKey = request.getStringParam("groupKey", null);
        if (TextUtils.isEmpty(groupKey)) {
            return BBRoute.getRequestParamError("");
        }
        boolean skipDialog = request.getBooleanParam("skipDialog", false);
        boolean isUseActivity = request.getBooleanParam("isUseActivity", true);
        // Uses the current activity from AppContextHolder; the response follows the boolean from
        // UserUtil.joinQQGroup, with an empty message on failure.
        if (UserUtil.joinQQGroup(AppContextHolder.getCurrentActivity(), groupKey, skipDialog, isUseActivity)) {
            return BBRoute.getRequestSuccess();
        } else {
            return BBRoute.getRequestFailed("");
        }

    }

    /**
     * Private, yet reachable through the method reference registered in initRouteTable.
     */
    private static BBRouteResponse baseInfo(BBRouteRequest request) {
        JSONObject jsonObject = new JSONObject();
        // AppBusinessHelper.getAppInfo() is called once per field. If any put throws, the
        // exception is printed, and the fields added before it are still returned as a success.
        try {
            jsonObject.put("appName", AppBusinessHelper.getAppInfo().getAppName());
            jsonObject.put("packageName", AppBusinessHelper.getAppInfo().getPackName());
            jsonObject.put("productID", AppBusinessHelper.getAppInfo().getAppProductId());
            jsonObject.put("channelCode", AppBusinessHelper.getAppInfo().getChannel());
            jsonObject.put("versionCode", AppBusinessHelper.getAppInfo().getVersionCode());

        } catch (Exception e) {
            e.printStackTrace();
        }
        return BBRoute.getRequestSuccess(jsonObject);
    }
}
