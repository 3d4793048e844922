/*
 * Registers a set of utility commands under the "util" module of BBRoute and implements each one
 * as a static handler that turns a BBRouteRequest into a BBRouteResponse. initRouteTable has to
 * run before any of these commands can be dispatched. Most entries go through addIPCAction; four
 * of them (startScreenRecord, stopScreenRecord, showToast and setGameState) go through addAction.
 * A typical handler reads named parameters with defaults and answers with a param error when a
 * required one is empty. It then answers with a failure when the optional business module behind
 * the feature is disabled, and otherwise hands the work to a helper singleton and returns success.
 * Many handlers return success as soon as work is handed off, so the response does not carry the
 * outcome of dialogs, pickers, downloads or login flows that finish later.
 */
package com.ralbetec.jalnoren.baseservice.route;

import android.app.ActivityManager;
import android.os.Build;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.ralbetec.jalnoren.analysis.proxy.TertiaryEventRecorder;
import com.ralbetec.jalnoren.base.AppContextHolder;
import com.ralbetec.jalnoren.base.manager.AppStateReporter;
import com.ralbetec.jalnoren.base.proxy.LogUtil;
import com.ralbetec.jalnoren.base.proxy.ThreadManager;
import com.ralbetec.jalnoren.base.route.BBRoute;
import com.ralbetec.jalnoren.base.route.BBRouteFunction;
import com.ralbetec.jalnoren.base.route.BBRouteRequest;
import com.ralbetec.jalnoren.base.route.BBRouteResponse;
import com.ralbetec.jalnoren.baseservice.BBAppHelper;
import com.ralbetec.jalnoren.baseservice.activity.CommonWebViewActivity;
import com.ralbetec.jalnoren.baseservice.bean.AccountLoginConfig;
import com.ralbetec.jalnoren.baseservice.bean.ShareDataBean;
import com.ralbetec.jalnoren.baseservice.bean.VideoOlBean;
import com.ralbetec.jalnoren.baseservice.manager.GlobalPlatformCallbackManager;
import com.ralbetec.jalnoren.baseservice.manager.SaveImageToAlbumManager;
import com.ralbetec.jalnoren.baseservice.module.verify.IVerifySuccessListener;
import com.ralbetec.jalnoren.baseservice.net.BBNetWorkHelper;
import com.ralbetec.jalnoren.baseservice.plugins.BBPluginHelper;
import com.ralbetec.jalnoren.baseservice.plugins.account.IAccount;
import com.ralbetec.jalnoren.baseservice.plugins.account.IAccountCallback;
import com.ralbetec.jalnoren.baseservice.plugins.account.AccountCallbackHelper;
import com.ralbetec.jalnoren.baseservice.plugins.album.IAlbumPickListener;
import com.ralbetec.jalnoren.baseservice.plugins.helper.BizAccountHelper;
import com.ralbetec.jalnoren.baseservice.plugins.helper.BizAlbum;
import com.ralbetec.jalnoren.baseservice.plugins.helper.BizBase;
import com.ralbetec.jalnoren.baseservice.plugins.helper.BizCamera;
import com.ralbetec.jalnoren.baseservice.plugins.helper.BizImageCrop;
import com.ralbetec.jalnoren.baseservice.plugins.helper.BizPayHelper;
import com.ralbetec.jalnoren.baseservice.plugins.helper.BizPcFeedback;
import com.ralbetec.jalnoren.baseservice.plugins.helper.BizScreenRecord;
import com.ralbetec.jalnoren.baseservice.plugins.helper.BizShare;
import com.ralbetec.jalnoren.baseservice.plugins.helper.BizVerifyHelper;
import com.ralbetec.jalnoren.baseservice.plugins.helper.BizVibrate;
import com.ralbetec.jalnoren.baseservice.plugins.helper.BizVideoOl;
import com.ralbetec.jalnoren.baseservice.plugins.helper.BizVideoView;
import com.ralbetec.jalnoren.baseservice.purchasetrace.PurchaseTraceData;
import com.ralbetec.jalnoren.utils.ApkUtil;
import com.ralbetec.jalnoren.utils.BBDeviceUtil;
import com.ralbetec.jalnoren.utils.BBFileUtil;
import com.ralbetec.jalnoren.utils.BitmapUtil;
import com.ralbetec.jalnoren.utils.BusinessAdUtil;
import com.ralbetec.jalnoren.utils.BusinessMarketUtil;
import com.ralbetec.jalnoren.utils.NetUtil;
import com.ralbetec.jalnoren.utils.NotchScreenUtil;
import com.ralbetec.jalnoren.utils.PermissionUtil;
import com.ralbetec.jalnoren.utils.RxBus;
import com.ralbetec.jalnoren.utils.SDCardUtil;
import com.ralbetec.jalnoren.utils.ToastUtil;
import com.ralbetec.jalnoren.utils.UserUtil;
import com.ralbetec.jalnoren.utils.WebViewMediaPlayerUtil;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Util组件的RouteTable
 */
public class UtilRouteTable {

    /**
     * Codes that getDomainState returns in place of the environment names reported by
     * BBNetWorkHelper: "DEV" becomes "1", "DEBUG" "2", "PRE" "3" and "RELEASE" "4". Callers
     * receive these strings, not the names.
     */
    private static final String DOMAINSTATE_DEV = "1";
    private static final String DOMAINSTATE_DEBUG = "2";
    private static final String DOMAINSTATE_PRE = "3";
    private static final String DOMAINSTATE_RELEASE = "4";

    /**
     * Registers a handler with BBRoute.addAction under the fixed module "util", so a caller
     * addresses it as util plus the action string. Dispatch rules for this kind of entry belong to
     * BBRoute.
     */
    private static void addAction(String action, BBRouteFunction function) {
        BBRoute.addAction("util", action, function);
    }

    /**
     * Same as addAction but registers through BBRoute.addIPCAction, still under "util". Which of
     * the two a command uses decides how BBRoute exposes it, not how the handler behaves.
     */
    private static void addIPCAction(String action, BBRouteFunction function) {
        BBRoute.addIPCAction("util", action, function);
    }

    /**
     * Maps each action string to its handler and must run before dispatch. Action strings are
     * matched as written and can differ from the method names. For example "showloading" and
     * "hideloading" are lowercase while their handlers are showLoading and hideLoading, so callers
     * must send the lowercase strings.
     */
    public static void initRouteTable() {
        addIPCAction("getNetworkType", UtilRouteTable::getNetworkType);
        addIPCAction("joinQQGroup", UtilRouteTable::joinQQGroup);
        addIPCAction("isCompletePng", UtilRouteTable::isCompletePng);
        addIPCAction("saveImageToAlbum", UtilRouteTable::saveImageToAlbum);
        addIPCAction("saveVideoToAlbum", UtilRouteTable::saveVideoToAlbum);
        addAction("startScreenRecord", UtilRouteTable::startScreenRecord);
        addAction("stopScreenRecord", UtilRouteTable::stopScreenRecord);
        addIPCAction("openAlbum", UtilRouteTable::openAlbum);
        addIPCAction("isCurrentHaveSDCardPermission", UtilRouteTable::isCurrentHaveSDCardPermission);
        addIPCAction("addGameLog", UtilRouteTable::addGameLog);
        addIPCAction("giveMePraise", UtilRouteTable::giveMePraise);
        addIPCAction("shareOne", UtilRouteTable::shareOne);
        addIPCAction("playBoxMovie", UtilRouteTable::playBoxMovie);
        addAction("showToast", UtilRouteTable::showToast);
        addIPCAction("openBrowser", UtilRouteTable::openBrowser);
        addIPCAction("imageScaleByPercentage", UtilRouteTable::imageScaleByPercentage);
        addIPCAction("imageScaleBySize", UtilRouteTable::imageScaleBySize);
        addIPCAction("getSDAvailableSizeByte", UtilRouteTable::getSDAvailableSizeByte);
        addIPCAction("getAvailMemory", UtilRouteTable::getAvailMemory);
        addIPCAction("getTotalMemory", UtilRouteTable::getTotalMemory);
        addIPCAction("getSystemVersion", UtilRouteTable::getSystemVersion);
        addIPCAction("getNotchSize", UtilRouteTable::getNotchSize);
        addIPCAction("hasNotch", UtilRouteTable::hasNotch);
        addIPCAction("openMiniProgram", UtilRouteTable::openMiniProgram);
        addIPCAction("hasCameraPermission", UtilRouteTable::hasCameraPermission);
        addIPCAction("requestCameraPermission", UtilRouteTable::requestCameraPermission);
        addIPCAction("takePickture", UtilRouteTable::takePickture);
        addIPCAction("imageCrop", UtilRouteTable::imageCrop);
        addIPCAction("imagePickAndCrop", UtilRouteTable::imagePickAndCrop);
        addIPCAction("supportBundle", UtilRouteTable::supportBundle);
        addIPCAction("needLimitMemoryUsage", UtilRouteTable::needLimitMemoryUsage);
        addIPCAction("closeWebClick", UtilRouteTable::closeWebClick);
        addIPCAction("share", UtilRouteTable::share);
        addIPCAction("getDomainState", UtilRouteTable::getDomainState);
        addIPCAction("openWebView", UtilRouteTable::openWebView);
        addIPCAction("hasSimCard", UtilRouteTable::hasSimCard);
        addIPCAction("getPaySdk", UtilRouteTable::getPaySdk);
        addIPCAction("vibrate", UtilRouteTable::vibrate);
        addIPCAction("vibrateLong", UtilRouteTable::vibrateLong);
        addIPCAction("vibrateCancel", UtilRouteTable::vibrateCancel);
        addIPCAction("parentCheck", UtilRouteTable::parentCheck);
        addIPCAction("playAudio", UtilRouteTable::playAudio);
        addIPCAction("stopAudio", UtilRouteTable::stopAudio);
        addIPCAction("showOffline", UtilRouteTable::showOffline);
        addIPCAction("showloading", UtilRouteTable::showLoading);
        addIPCAction("hideloading", UtilRouteTable::hideLoading);
        addIPCAction("openRecordNumberWeb", UtilRouteTable::openRecordNumberWeb);
        addIPCAction("getRecordNumber", UtilRouteTable::getRecordNumber);
        addIPCAction("setCrashTag", UtilRouteTable::setCrashTag);
        addAction("setGameState", UtilRouteTable::setGameState);
        addIPCAction("openQQGroup", UtilRouteTable::openQQGroup);
    }

    /**
     * 获取网络类型
     * @param request request
     * @return BBRouteResponse
     */
    public static BBRouteResponse getNetworkType(BBRouteRequest request) {
        // Wraps the network type with getJsonResult instead of getRequestSuccess. The resulting
        // response shape is whatever BBRoute builds for JSON results.
        return BBRoute.getJsonResult(NetUtil.getNetworkType());
    }

    /**
     * 加入QQ群
     * @param request request
     * @return BBRouteResponse
     */
    public static BBRouteResponse joinQQGroup(BBRouteRequest request) {
        // With no parameters, skipDialog defaults to false and isUseActivity to true. The group
        // key is not taken from the request; it always comes from BizBase.
        boolean skipDialog = request.getBooleanParam("skipDialog", false);
        boolean isUseActivity = request.getBooleanParam("isUseActivity", true);
        UserUtil.joinQQGroup(BBAppHelper.getMainActivity(), BizBase.getInstance().getQQGroupKey(), skipDialog, isUseActivity);
        return BBRoute.getRequestSuccess();
    }

    /**
     * 判断是否为完整的png照片
     * @param request request
     * @return BBRouteResponse
     */
    public static BBRouteResponse isCompletePng(BBRouteRequest request) {
        String filePath = request.getStringParam("filePath", null);
        // A missing or empty filePath is rejected before any file access, so BBFileUtil only ever
        // sees a non-empty path.
        if (TextUtils.isEmpty(filePath)) {
            return BBRoute.getRequestParamError("");
        }
        // 判断是否完整 png
        return BBRoute.getRequestSuccess(BBFileUtil.isCompletePng(filePath));
    }

    /**
     * 保存图片到相册
     * @param request request
     * @return BBRouteResponse
     */
    public static BBRouteResponse saveImageToAlbum(BBRouteRequest request) {
        String filePath = request.getStringParam("filePath", null);
        String imgUrl = request.getStringParam("url", null);
        String base64 = request.getStringParam("base64", null);
        // The three sources are tried in a fixed order (local path, then url, then base64), and
        // the first non-empty one wins. For example, a request with both filePath and url saves
        // only the local file. The platform is turned into a string by appending "" before it is
        // handed to SaveImageToAlbumManager.
        if (!TextUtils.isEmpty(filePath)) {
            // 本地图片
            SaveImageToAlbumManager.get().saveImageToAlbumWithLocal(filePath, request.getPlatform() + "");
            return BBRoute.getRequestSuccess();
        }
        if (!TextUtils.isEmpty(imgUrl)) {
            // 在线图片
            SaveImageToAlbumManager.get().saveImageToAlbumWithOnline(imgUrl, request.getPlatform() + "");
            return BBRoute.getRequestSuccess();
        }
        if (!TextUtils.isEmpty(base64)) {
            // base64
            SaveImageToAlbumManager.get().saveImageToAlbumWithBase64(base64, request.getPlatform() + "");
            return BBRoute.getRequestSuccess();
        }
        // Reached only when all three sources are empty or absent.
        return BBRoute.getRequestParamError("");
    }

    /**
     * 保存视频到相册
     * @param request request
     * @return BBRouteResponse
     */
    public static BBRouteResponse saveVideoToAlbum(BBRouteRequest request) {
        String filePath = request.getStringParam("filePath", null);
        // The path check comes before the module check, so an empty path yields a param error even
        // when the album module is disabled.
        if (TextUtils.isEmpty(filePath)) {
            return BBRoute.getRequestParamError("");
        }
        if (!BBPluginHelper.isModuleEnable("BB_BUSINESS_Album")) {
            // A disabled "BB_BUSINESS_Album" module is reported as a failed request, not as a
            // param error.
            return BBRoute.getRequestFailed("未实现IAlbum接口");
        }
        BizAlbum.getInstance().saveVideoToAlbum(filePath);
        return BBRoute.getRequestSuccess();
    }

    /**
     * 开始录屏录像
     * @param request request
     * @return BBRouteResponse
     */
    public static BBRouteResponse startScreenRecord(BBRouteRequest request) {
        // Audio capture is opt-in: when the parameter is absent, isSupportRecordAudio is false.
        boolean isSupportRecordAudio = request.getBooleanParam("isSupportRecordAudio", false);
        if (!BizScreenRecord.getInstance().isModuleEnable()) {
            return BBRoute.getRequestFailed("未实现IScreenRecord接口");
        }
        // startRecord is called only after isModuleEnable passes; the handler returns success
        // without waiting for recording to begin.
        BizScreenRecord.getInstance().startRecord(isSupportRecordAudio);
        return BBRoute.getRequestSuccess();
    }

    /**
     * 结束屏幕录像
     * @param request request
     * @return BBRouteResponse
     */
    public static BBRouteResponse stopScreenRecord(BBRouteRequest request) {
        if (!BizScreenRecord.getInstance().isModuleEnable()) {
            return BBRoute.getRequestFailed("未实现IScreenRecord接口");
        }
        // Stopping goes through the same module check as starting, so a disabled module gives the
        // same failure message for both.
        BizScreenRecord.getInstance().stopRecord();
        return BBRoute.getRequestSuccess();
    }

    /**
     * openAlbum
     * @param request request
     * @return BBRouteResponse
     */
    public static BBRouteResponse openAlbum(BBRouteRequest request) {
        // The module check runs before any parameter is read, so a disabled album module fails
        // regardless of the request contents.
        if(!BBPluginHelper.isModuleEnable("BB_BUSINESS_Album")) {
            return BBRoute.getRequestFailed("未实现IAlbum接口");
        }
        boolean isScale = request.getBooleanParam("isScale", false);
        // targetLength defaults to 1024 when absent. It is passed to openAlbum together with
        // isScale, which defaults to false.
        int targetLength = request.getIntParam("targetLength", 1024);
        boolean isSkipDialog = request.getBooleanParam("skipDialog", false);
        boolean isUseActivity = request.getBooleanParam("isUseActivity", true);
        String dialogContent = request.getStringParam("dialogContent", "");
        // The listener argument is null, so the picked image never comes back through this
        // handler; BizAlbum deals with the result itself.
        BizAlbum.getInstance().openAlbum(isScale, targetLength, dialogContent, null, isSkipDialog, isUseActivity);
        return BBRoute.getRequestSuccess();
    }

    /**
     * 当前是否有sd卡写入权限
     * @param request request
     * @return BBRouteResponse
     */
    public static BBRouteResponse isCurrentHaveSDCardPermission(BBRouteRequest request) {
        // Only checks whether WRITE_EXTERNAL_STORAGE is currently granted and returns that
        // boolean. It never asks the user for the permission.
        return BBRoute.getRequestSuccess(PermissionUtil.hasPermission("android.permission.WRITE_EXTERNAL_STORAGE"));
    }

    /**
     * 添加游戏日志
     * @param request request
     * @return BBRouteResponse
     */
    public static BBRouteResponse addGameLog(BBRouteRequest request) {
        String msg = request.getStringParam("msg", null);
        if (TextUtils.isEmpty(msg)) {
            // An empty or missing msg is rejected, so LogUtil never receives an empty message from
            // this route.
            return BBRoute.getRequestParamError("");
        }
        int type = request.getIntParam("type", 0);
        // The type defaults to 0 and is passed as a string next to a fixed "0" second argument.
        // For example, type 3 is logged with arguments (msg, "0", "3").
        LogUtil.e(msg, "0", type + "");
        return BBRoute.getRequestSuccess();
    }

    /**
     * 给个好评
     * @param request request
     * @return BBRouteResponse
     */
    public static BBRouteResponse giveMePraise(BBRouteRequest request) {
        String appKey = request.getStringParam("appKey", null);
        if (TextUtils.isEmpty(appKey)) {
            return BBRoute.getRequestParamError("");
        }
        boolean isSkipDialog = request.getBooleanParam("skipDialog", false);
        boolean isUseActivity = request.getBooleanParam("isUseActivity", true);
        // appKey is the only required value. An empty string and a null are passed as the second
        // and third arguments, and the two flags keep the same defaults as the other dialog-based
        // handlers.
        BusinessMarketUtil.giveMePraise(appKey, "", null, isSkipDialog, isUseActivity);
        return BBRoute.getRequestSuccess();
    }

    /**
     * 分享弹窗
     * @param request request
     * @return BBRouteResponse
     */
    @Deprecated
    public static BBRouteResponse shareOne(BBRouteRequest request) {
        int platform = request.getIntParam("platform", 0);
        String title = request.getStringParam("title", null);
        String text = request.getStringParam("text", null);
        String imgPath = request.getStringParam("imagePath", null);
        String url = request.getStringParam("url", null);
        // These two validation branches answer through getRequestSuccess with a message string,
        // not through getRequestParamError. A missing platform reads as 0 and takes the first
        // branch.
        if (platform == 0) {
            return BBRoute.getRequestSuccess("platform  error");
        }
        // Either url or imagePath is enough; only when both are empty does the request stop here.
        if (TextUtils.isEmpty(url) && TextUtils.isEmpty(imgPath)) {
            return BBRoute.getRequestSuccess("url or imagePath error");
        }
        if (!BizShare.getInstance().isModuleEnable()) {
            return BBRoute.getRequestFailed("未实现IShare接口");
        }
        boolean isSkipDialog = request.getBooleanParam("skipDialog", false);
        boolean isUseActivity = request.getBooleanParam("isUseActivity", true);
        // title and text may still be null here; they are passed on as read.
        BizShare.getInstance().shareOne(platform, title, text, imgPath, url, isSkipDialog, isUseActivity);
        return BBRoute.getRequestSuccess();
    }

    /**
     * 播放影片
     * @param request request
     * @return BBRouteResponse
     */
    public static BBRouteResponse playBoxMovie(BBRouteRequest request) {
        String filePath = request.getStringParam("filePath", null);
        if (TextUtils.isEmpty(filePath)) {
            return BBRoute.getRequestParamError("");
        }
        // Availability is checked on BizVideoView, but playback is started through
        // BizVideoOl.toCustomVideo with a bean that carries only the video path.
        if (!BizVideoView.getInstance().isModuleEnable()) {
            return BBRoute.getRequestFailed("不支持VideoView功能");
        }
        VideoOlBean videoBean = new VideoOlBean();
        videoBean.setVideoPath(filePath);
        BizVideoOl.getInstance().toCustomVideo(videoBean);
        return BBRoute.getRequestSuccess();
    }

    /**
     * 显示toast
     * @param request request
     * @return BBRouteResponse
     */
    @SuppressWarnings("unused")
    public static BBRouteResponse showToast(BBRouteRequest request) {
        String toast = request.getStringParam("toastStr", null);
        boolean isLong = request.getBooleanParam("isLongToast", false);
        boolean isForce = request.getBooleanParam("isForce", false);
        // toastStr is required. isLongToast picks the long duration when true and the short one
        // otherwise.
        if(TextUtils.isEmpty(toast)) {
            return BBRoute.getRequestParamError("");
        }
        if(isLong) {
            ToastUtil.showToastLong(toast);
        } else {
            ToastUtil.showToastShort(toast);
        }
        return BBRoute.getRequestSuccess();
    }

    /**
     * 打开浏览器
     * @param request request
     * @return BBRouteResponse
     */
    public static BBRouteResponse openBrowser(BBRouteRequest request) {
        String url = request.getStringParam("url", null);
        if (TextUtils.isEmpty(url)) {
            return BBRoute.getRequestParamError("");
        }
        // The url goes straight to ApkUtil.openBrowser with 0 as the second argument; its format
        // is not checked here.
        ApkUtil.openBrowser(url, 0);
        return BBRoute.getRequestSuccess();
    }

    /**
     * 按照比例缩放图片
     * @param request request
     * @return BBRouteResponse
     */
    public static BBRouteResponse imageScaleByPercentage(BBRouteRequest request) {
        String pathIn = request.getStringParam("pathIn", null);
        String pathOut = request.getStringParam("pathOut", null);
        double scale = request.getDoubleParam("scale", 0);
        // A scale of 0, which is also the value when the parameter is absent, counts as missing.
        // The double is narrowed to float for BitmapUtil, so 0.5 is passed as 0.5f.
        if(TextUtils.isEmpty(pathIn) || TextUtils.isEmpty(pathOut) || scale == 0) {
            return BBRoute.getRequestParamError("");
        }
        // The top activity is used as the context. An IOException while reading pathIn or writing
        // pathOut is turned into a failed response carrying "代码异常".
        try {
            BitmapUtil.scaleImage(AppContextHolder.getTopActivity(), pathIn, pathOut, (float) scale);
            return BBRoute.getRequestSuccess();
        } catch (IOException e) {
            e.printStackTrace();
            return BBRoute.getRequestFailed("代码异常");
        }
    }

    /**
     * 按照大小缩放图片
     * @param request request
     * @return BBRouteResponse
     */
    public static BBRouteResponse imageScaleBySize(BBRouteRequest request) {
        String pathIn = request.getStringParam("pathIn", null);
        String pathOut = request.getStringParam("pathOut", null);
        double width = request.getDoubleParam("width", 0);
        double height = request.getDoubleParam("height", 0);
        // Zero for either dimension, including an absent one, is a param error. The casts below
        // truncate toward zero, so a width of 120.9 becomes 120.
        if(TextUtils.isEmpty(pathIn) || TextUtils.isEmpty(pathOut) || width == 0 || height == 0) {
            return BBRoute.getRequestParamError("");
        }
        try {
            BitmapUtil.scaleImage(AppContextHolder.getTopActivity(), pathIn, pathOut, (int)width, (int)height);
            return BBRoute.getRequestSuccess();
        } catch (IOException e) {
            e.printStackTrace();
            return BBRoute.getRequestFailed("代码异常");
        }
    }

    /**
     * 获取sd卡可用空间大小（字节）
     * @param request request
     * @return BBRouteResponse
     */
    public static BBRouteResponse getSDAvailableSizeByte(BBRouteRequest request) {
        // The value passed to SDCardUtil depends on isInternationalApp: 200000000 in one case and
        // 300000000 in the other. The returned number comes straight from
        // getGameSDAvailableSizeByte.
        if (ApkUtil.isInternationalApp()) {
            return BBRoute.getRequestSuccess(SDCardUtil.getGameSDAvailableSizeByte(200000000));
        } else {
            return BBRoute.getRequestSuccess(SDCardUtil.getGameSDAvailableSizeByte(300000000));
        }
    }

    /**
     * 获取可用内存
     * @param request request
     * @return BBRouteResponse
     */
    public static BBRouteResponse getAvailMemory(BBRouteRequest request) {
        // "activity" is the value of Context.ACTIVITY_SERVICE. If the service lookup gives null,
        // the handler still reports success with 0 instead of failing.
        ActivityManager am = (ActivityManager) AppContextHolder.getContext().getSystemService("activity");
        ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
        if (am == null) {
            return BBRoute.getRequestSuccess(0);
        }
        am.getMemoryInfo(mi);
        // availMem is the system's available memory in bytes, filled in by getMemoryInfo.
        return BBRoute.getRequestSuccess(mi.availMem);
    }

    /**
     * 获取总内存
     * @param request request
     * @return BBRouteResponse
     */
    public static BBRouteResponse getTotalMemory(BBRouteRequest request) {
        // Same lookup as getAvailMemory. The null case again answers success with 0.
        ActivityManager am = (ActivityManager) AppContextHolder.getContext().getSystemService("activity");
        ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
        if (am == null) {
            return BBRoute.getRequestSuccess(0);
        }
        am.getMemoryInfo(mi);
        // totalMem is the total memory known to the kernel, in bytes.
        return BBRoute.getRequestSuccess(mi.totalMem);
    }

    /**
     * 获取系统版本
     * @param request request
     * @return BBRouteResponse
     */
    public static BBRouteResponse getSystemVersion(BBRouteRequest request) {
        // Returns the user-visible Android release string, such as "13", as a JSON result.
        return BBRoute.getJsonResult(Build.VERSION.RELEASE);
    }

    /**
     * 获取刘海屏高度
     * @param request request
     * @return BBRouteResponse
     */
    public static BBRouteResponse getNotchSize(BBRouteRequest request) {
        // The size is whatever NotchScreenUtil.getNotchUnitSize computes from the application
        // context; no activity is needed.
        return BBRoute.getRequestSuccess(NotchScreenUtil.getNotchUnitSize(AppContextHolder.getContext()));
    }

    /**
     * 是否是刘海屏
     * @param request request
     * @return BBRouteResponse
     */
    public static BBRouteResponse hasNotch(BBRouteRequest request) {
        return BBRoute.getRequestSuccess(NotchScreenUtil.hasNotch(AppContextHolder.getContext()));
    }

    /**
     * 打开小程序
     * @param request request
     * @return BBRouteResponse
     */
    public static BBRouteResponse openMiniProgram(BBRouteRequest request) {
        String miniId = request.getStringParam("miniId", null);
        String path = request.getStringParam("path", "");
        int type = request.getIntParam("type", 0);
        // miniId may be null and path defaults to "". The boolean from BusinessAdUtil becomes the
        // payload, so a false outcome still comes back as a successful request carrying false.
        boolean ok = BusinessAdUtil.openMiniProgram(type, miniId, path);
        return BBRoute.getRequestSuccess(ok);
    }

    /**
     * 判断相机权限
     * @param request request
     * @return BBRouteResponse
     */
    public static BBRouteResponse hasCameraPermission(BBRouteRequest request) {
        if (!BBPluginHelper.isModuleEnable("BB_BUSINESS_Camera")) {
            // Unlike requestCameraPermission, a disabled camera module is answered as
            // success(false). Callers can therefore treat it as "no permission" without handling a
            // failure.
            return BBRoute.getRequestSuccess(false);
        }
        boolean hasPermission = BizCamera.getInstance().hasCameraPermission();
        return BBRoute.getRequestSuccess(hasPermission);
    }

    /**
     * 调用相机权限
     * @param request request
     * @return BBRouteResponse
     */
    public static BBRouteResponse requestCameraPermission(BBRouteRequest request) {
        if (!BBPluginHelper.isModuleEnable("BB_BUSINESS_Camera")) {
            return BBRoute.getRequestFailed("未实现ICamera接口");
        }
        // The permission request is started and the handler returns at once; the user's answer is
        // not part of this response.
        BizCamera.getInstance().requestCameraPermission();
        return BBRoute.getRequestSuccess();
    }

    /**
     * 使用相机拍照
     * @param request request
     * @return BBRouteResponse
     */
    public static BBRouteResponse takePickture(BBRouteRequest request) {
        if (!BBPluginHelper.isModuleEnable("BB_BUSINESS_Camera")) {
            return BBRoute.getRequestFailed("未实现ICamera接口");
        }
        // The photo is taken with the current top activity; the captured image is delivered by
        // BizCamera, not returned here.
        BizCamera.getInstance().takePicture(AppContextHolder.getTopActivity());
        return BBRoute.getRequestSuccess();
    }

    /**
     * 图片裁剪
     * @param request request
     * @return BBRouteResponse
     */
    public static BBRouteResponse imageCrop(BBRouteRequest request) {
        String cropPath = request.getStringParam("cropPath", null);
        // Output size defaults to 300 by 300. cropPath is passed to crop exactly as read, null
        // included.
        int outputX = request.getIntParam("outputX", 300);
        int outputY = request.getIntParam("outputY", 300);
        if (!BizImageCrop.getInstance().isModuleEnable()) {
            return BBRoute.getRequestFailed("未实现IImageCrop接口");
        }
        BizImageCrop.getInstance().crop(cropPath, outputX, outputY);
        return BBRoute.getRequestSuccess();
    }

    /**
     * 图片选取，并裁剪
     * @param request request
     * @return BBRouteResponse
     */
    public static BBRouteResponse imagePickAndCrop(BBRouteRequest request) {
        int outputX = request.getIntParam("outputX", 300);
        int outputY = request.getIntParam("outputY", 300);
        boolean isSkipDialog = request.getBooleanParam("skipDialog", false);
        boolean isUseActivity = request.getBooleanParam("isUseActivity", true);
        String dialogContent = request.getStringParam("dialogContent", "");
        // Both modules are checked before the album opens, so the crop step inside the pick
        // callback is not reached with cropping unavailable.
        if (!BBPluginHelper.isModuleEnable("BB_BUSINESS_Album")) { //相册选择
            return BBRoute.getRequestFailed("未实现IAlbum接口");
        }
        if (!BizImageCrop.getInstance().isModuleEnable()) { //裁剪功能
            return BBRoute.getRequestFailed("未实现IImageCrop接口");
        }

        // The output sizes are captured by the anonymous listener. Only a successful pick leads to
        // a crop of the picked path, and onFail does nothing. The route returns success before the
        // user has picked anything.
        BizAlbum.getInstance().openAlbum(dialogContent, new IAlbumPickListener() {
            @Override
            public void onSucceed(String path) {
                BizImageCrop.getInstance().crop(path, outputX, outputY);
            }

            @Override
            public void onFail() {

            }
        }, isSkipDialog, isUseActivity);
        return BBRoute.getRequestSuccess();
    }

    /**
     * 是否包打包成bundle形式
     * @param request request
     * @return BBRouteResponse
     */
    public static BBRouteResponse supportBundle(BBRouteRequest request) {
        // Reads the "SUPPORT_BUNDLE" flag from AppContextHolder and reports false when it was
        // never set.
        boolean supportBundle = AppContextHolder.getBoolean("SUPPORT_BUNDLE", false);
        return BBRoute.getRequestSuccess(supportBundle);
    }

    /**
     * 是否需要限制内存使用
     * @param request request
     * @return BBRouteResponse
     */
    public static BBRouteResponse needLimitMemoryUsage(BBRouteRequest request) {
        return BBRoute.getRequestSuccess(BBDeviceUtil.needLimitMemoryUsage());
    }

    /**
     * 发送自动关闭Webview广播
     * @param request request
     * @return BBRouteResponse
     */
    public static BBRouteResponse closeWebClick(BBRouteRequest request){
        // Posts true on the "CLOSE_WEBVIEW" RxBus channel and returns. Which views close depends
        // on the subscribers to that channel.
        RxBus.get().post("CLOSE_WEBVIEW", true);
        return BBRoute.getRequestSuccess();
    }

    /**
     * 分享
     * @param request request
     * @return BBRouteResponse
     */
    public static BBRouteResponse share(BBRouteRequest request){
        // All share fields are read as strings, unlike shareOne, where platform is an int. When
        // skipDialog is absent it defaults to false.
        String platform = request.getStringParam("platform", null);
        String type = request.getStringParam("type", null);
        String title = request.getStringParam("title", null);
        String text = request.getStringParam("text", null);
        String image = request.getStringParam("image", null);
        String url = request.getStringParam("url", null);
        String appletUserName = request.getStringParam("appletUserName", null);
        String path = request.getStringParam("path", null);
        String miniprogramType = request.getStringParam("miniprogramType", null);
        boolean skipDialog = request.getBooleanParam("skipDialog", false);
        ShareDataBean shareData = new ShareDataBean();
        shareData.setPlatform(platform);
        shareData.setType(type);
        // Request names map to bean fields as follows: text to description, title to contentTitle,
        // and image to imageUrl.
        shareData.setDescription(text);
        shareData.setContentTitle(title);
        shareData.setImageUrl(image);
        shareData.setUrl(url);
        shareData.setAppletUserName(appletUserName);
        shareData.setPath(path);
        shareData.setMiniProgramType(miniprogramType);
        shareData.setSkipDialog(skipDialog);
        // isErrorParam judges the whole bean, so every setter must run before this check.
        if(shareData.isErrorParam()) {
            return BBRoute.getRequestParamError("");
        }
        // The module check follows parameter validation, so bad parameters are reported even when
        // sharing is disabled.
        if (!BizShare.getInstance().isModuleEnable()) {
            return BBRoute.getRequestFailed("未实现IShare接口");
        }
        BizShare.getInstance().share(shareData);
        return BBRoute.getRequestSuccess();
    }

    /**
     * 获取域名状态
     * @param request request
     * @return BBRouteResponse
     */
    public static BBRouteResponse getDomainState(BBRouteRequest request){
        String domainState;
        // Environment names outside the four known ones fall to the default branch. That branch
        // reports "2" in a debug build and "4" otherwise.
        switch (BBNetWorkHelper.getDomainState()){
            case "DEV":
                domainState = DOMAINSTATE_DEV;
                break;
            case "DEBUG":
                domainState = DOMAINSTATE_DEBUG;
                break;
            case "PRE":
                domainState = DOMAINSTATE_PRE;
                break;
            case "RELEASE":
                domainState = DOMAINSTATE_RELEASE;
                break;
            default:
                domainState = AppContextHolder.isDebug() ? DOMAINSTATE_DEBUG : DOMAINSTATE_RELEASE;
                break;
        }
        return BBRoute.getJsonResult(domainState);
    }

    /**
     * 打开网页
     * @param request request
     * @return BBRouteResponse
     */
    public static BBRouteResponse openWebView(BBRouteRequest request){
        // url is read through getUrlParam, while the other values come from the ordinary getters.
        // hasTitle is true only for the exact string "1". type defaults to "1", which makes
        // isCloseHorizontal true when the parameter is absent.
        String url = request.getUrlParam("url");
        String external = request.getStringParam("external", null);
        boolean hasTitle = "1".equals(request.getStringParam("hasTitle", null));
        String titleText = request.getStringParam("title", null);
        boolean isCloseHorizontal = "1".equals(request.getStringParam("type","1"));
        boolean isLandscape = request.getBooleanParam("landscape", false);
        JSONObject parentCheck = request.getJSONObjectParam("parentCheck");
        if(TextUtils.isEmpty(url)){
            return BBRoute.getRequestParamError("");
        }
        // external "1" sends the url to the system browser and skips login, parent verification
        // and purchase tracing entirely.
        if(TextUtils.equals("1",external)){
            ApkUtil.openBrowser(url, 0);
            return BBRoute.getRequestSuccess();
        }

        // The purchase trace data is built from the request before any branching, so the page
        // opened later carries it whichever path opens it.
        PurchaseTraceData traceData = BBRouteHelper.getPurchaseTraceData(request, true);

        boolean isLogin = request.getBooleanParam("isLogin", false);
        // isUseActivity is true when type is not "1" or when landscape is requested, and
        // toActivity receives its negation. For example, type "1" without landscape gives
        // isUseActivity false and toActivity(true, url), while type "2" gives toActivity(false,
        // url).
        final boolean isUseActivity = !isCloseHorizontal || isLandscape;
        // 登陆成功后
        final Runnable afterLogin = ()->CommonWebViewActivity.toActivity(!isUseActivity, url)
                .showTitle(hasTitle, titleText)
                .setPurchaseTraceInfo(traceData)
                .startActivity(AppContextHolder.getTopActivity());
        // The afterLogin runnable is the single place the page is opened. It runs from the login
        // callback, the verification callback or directly, and it fetches the top activity when it
        // runs, not when the request arrived.
        IAccount accountHelper = BizAccountHelper.getInstance();
        boolean isAccountLogin = accountHelper.isLogin();
        // Login is shown only when the caller sets isLogin and no account is logged in. In that
        // branch parentCheck is not consulted before the page opens.
        if(isLogin && !isAccountLogin){
            // Login uses style 2. The callback forwards start, success and failure to
            // AccountCallbackHelper, and the page opens only on success; a failed login leaves it
            // closed.
            AccountLoginConfig config = new AccountLoginConfig();
            config.setStyle(2);
            config.setCallBack(new IAccountCallback() {
                @Override
                public void onStart() {
                    AccountCallbackHelper.notifyStart(this);
                }

                @Override
                public void onSuccess() {
                    AccountCallbackHelper.notifySuccess(this);
                    afterLogin.run();
                }

                @Override
                public void onFailed(String error) {
                    AccountCallbackHelper.notifyFailed(this, error);
                }
            });
            BizAccountHelper.getInstance().showLogin(AppContextHolder.getTopActivity(), config);
        }else{
            // Verification runs only when parentCheck is present with a non-empty "type".
            // optString gives "" for a missing title. The page opens on onVerifySuccess whatever
            // byVoice is.
            if(parentCheck != null && !TextUtils.isEmpty(parentCheck.optString("type"))){
                String title = parentCheck.optString("title");
                BizVerifyHelper.newBuilder().setTitleKind(1)
                        .setTitle(title)
                        .setRequestVoice(BizVerifyHelper.getInstance().isBizVerifyRequestVoice())
                        .setPlace("网页").addSuccessListener(new IVerifySuccessListener(){
                    @Override public void onVerifySuccess(boolean byVoice){
                        afterLogin.run();
                    }
                }).show(AppContextHolder.getTopActivity());
            }else{
                afterLogin.run();
            }
        }
        // Success is returned at once, whether the page opened directly or is still waiting on
        // login or verification.
        return BBRoute.getRequestSuccess();
    }


    /**
     * Passes title and callbackName to GlobalPlatformCallbackManager exactly as read; both may be
     * null, and neither is checked here.
     */
    public static BBRouteResponse parentCheck(BBRouteRequest request){
        String title = request.getStringParam("title", null);
        String callbackName = request.getStringParam("callbackName",  null);
        GlobalPlatformCallbackManager.get().parentCheck(title, callbackName);
        return BBRoute.getRequestSuccess();
    }

    /**
     * 播放音乐
     * @param request request
     * @return BBRouteResponse
     */
    public static BBRouteResponse playAudio(BBRouteRequest request) {
        String url = request.getStringParam("url", null);
        if(TextUtils.isEmpty(url)) {
            return BBRoute.getRequestParamError("");
        }
        // url is required. timeout defaults to 0, and no completion listener is passed, so
        // playback results are not reported through this route.
        int timeout = request.getIntParam("timeout", 0);
        WebViewMediaPlayerUtil.get().playAudio(url, timeout, null);
        return BBRoute.getRequestSuccess();
    }

    /**
     * 停止播放音乐
     * @param request request
     * @return BBRouteResponse
     */
    public static BBRouteResponse stopAudio(BBRouteRequest request) {
        // Takes no parameters; stopping is left entirely to WebViewMediaPlayerUtil.
        WebViewMediaPlayerUtil.get().stopAudio();
        return BBRoute.getRequestSuccess();
    }

    /**
     * 是否有SIM卡
     * @param request request
     * @return BBRouteResponse
     */
    public static BBRouteResponse hasSimCard(BBRouteRequest request) {
        // Returns the boolean from BBDeviceUtil.hasSimCard as the success payload.
        return BBRoute.getRequestSuccess(BBDeviceUtil.hasSimCard());
    }

    /**
     * 获取支付SDK
     * @param request request
     * @return BBRouteResponse
     */
    public static BBRouteResponse getPaySdk(BBRouteRequest request) {
        // When the pay helper is disabled, the answer is an empty JSON array string "[]" via
        // getJsonResult, so callers still receive an array-shaped value.
        if(!BizPayHelper.getInstance().enable()) {
            return BBRoute.getJsonResult(new JSONArray().toString());
        }
        // When enabled, the pay SDK description from BizPayHelper is returned through
        // getRequestSuccess.
        return BBRoute.getRequestSuccess(BizPayHelper.getInstance().getPaySdk());
    }

    /**
     * 震动
     * @param request request
     * @return BBRouteResponse
     */
    public static BBRouteResponse vibrate(BBRouteRequest request) {
        try {
            // timing is required, and 0 (also the value when absent) is rejected. amplitude
            // defaults to -1 and is passed to shortVibration as is.
            long timing = request.getLongParam("timing", 0);
            double amplitude = request.getDoubleParam("amplitude", -1D);
            if(timing == 0 ) {
                return BBRoute.getRequestParamError("");
            }
            if (!BizVibrate.getInstance().isModuleEnable()) {
                return BBRoute.getRequestFailed("未实现IVibrate接口");
            }
            BizVibrate.getInstance().shortVibration(timing, amplitude);
            return BBRoute.getRequestSuccess();
        } catch (Exception e) {
            e.printStackTrace();
            return BBRoute.getRequestParamError("");
        }
    }

    /**
     * 长时间震动
     * @param request request
     * @return BBRouteResponse
     */
    public static BBRouteResponse vibrateLong(BBRouteRequest request) {
        try {
            // Both arrays are parsed with Gson from JSON array strings, and an absent parameter
            // parses "[]" into an empty array. For example, "[0,200,100,300]" becomes
            // long[]{0,200,100,300}. Malformed JSON throws and is answered by the catch below as a
            // param error.
            long[] timings = new Gson().fromJson(request.getStringParam("timings", "[]"), long[].class);
            double[] amplitudes = new Gson().fromJson(request.getStringParam("amplitudes", "[]"), double[].class);
            boolean repeat = request.getBooleanParam("repeat", false);
            // This handler and vibrateCancel gate on getInstance returning null rather than on
            // isModuleEnable.
            if (BizVibrate.getInstance() == null) {
                return BBRoute.getRequestFailed("未实现IVibrate接口");
            }
            BizVibrate.getInstance().longVibration(timings, amplitudes, repeat);
            return BBRoute.getRequestSuccess();
        } catch (Exception e) {
            e.printStackTrace();
            return BBRoute.getRequestParamError("");
        }
    }

    /**
     * 关闭震动
     * @param request request
     * @return BBRouteResponse
     */
    public static BBRouteResponse vibrateCancel(BBRouteRequest request) {
        if (BizVibrate.getInstance() == null) {
            return BBRoute.getRequestFailed("未实现IVibrate接口");
        }
        // Cancels whatever vibration BizVibrate is running; no parameters are read.
        BizVibrate.getInstance().vibrateCancel();
        return BBRoute.getRequestSuccess();
    }

    /**
     * 显示进度条
     * @param request request
     * @return BBRouteResponse
     */
    public static BBRouteResponse showLoading(BBRouteRequest request) {
        // showLoading, hideLoading and showOffline each forward a single call to
        // GlobalPlatformCallbackManager and always report success.
        GlobalPlatformCallbackManager.get().showLoading();
        return BBRoute.getRequestSuccess();
    }

    /**
     * 影藏进度条
     * @param request request
     * @return BBRouteResponse
     */
    public static BBRouteResponse hideLoading(BBRouteRequest request) {
        GlobalPlatformCallbackManager.get().hideLoading();
        return BBRoute.getRequestSuccess();
    }

    /**
     * 展示离线
     * @param request request
     * @return BBRouteResponse
     */
    public static BBRouteResponse showOffline(BBRouteRequest request) {
        GlobalPlatformCallbackManager.get().showOffline();
        return BBRoute.getRequestSuccess();
    }

    /**
     * 打开备案网页
     * @param request request
     * @return BBRouteResponse
     */
    public static BBRouteResponse openRecordNumberWeb(BBRouteRequest request) {
        // Opens a fixed page in the browser with 0 as the second argument; nothing is read from
        // the request.
        ApkUtil.openBrowser("https://beian.miit.gov.cn/#/home", 0);
        return BBRoute.getRequestSuccess();
    }

    /**
     * 获取备案号
     * @param request request
     * @return BBRouteResponse
     */
    public static BBRouteResponse getRecordNumber(BBRouteRequest request) {
        // The record number is the caseNumber field of the app config, returned as a JSON result.
        String recordNumber = BBAppHelper.getAppConfig().caseNumber;
        return BBRoute.getJsonResult(recordNumber);
    }

    /**
     * 通知JAVA层的崩溃标识
     * @param request request
     * @return BBRouteResponse
     */
    public static BBRouteResponse setCrashTag(BBRouteRequest request) {
        String key = request.getStringParam("key", null);
        String value = request.getStringParam("value", null);
        // Both key and value are required, so AppStateReporter is never asked to store an empty
        // key or value from this route.
        if(TextUtils.isEmpty(key) || TextUtils.isEmpty(value)) {
            return BBRoute.getRequestParamError("");
        }
        AppStateReporter.getInstance().setState(key, value);
        return BBRoute.getRequestSuccess();
    }

    /**
     * 游戏执行状态记录
     * @param request request
     * @return BBRouteResponse
     */
    public static BBRouteResponse setGameState(BBRouteRequest request) {
        String state = request.getStringParam("state", "");
        String customInfo = request.getStringParam("customInfo", "");
        // The state is stored synchronously under the fixed key "gameState", so it is in place
        // before the handler returns. The event below is recorded later on a ThreadManager thread.
        AppStateReporter.getInstance().setState("gameState", state);
        //bb event
        ThreadManager.run(new Runnable() {
            @Override
            public void run() {
                // Both values default to "", so the event map never holds null. The event name is
                // "bbGameState".
                Map<String, String> params = new HashMap<>();
                params.put("state", state);
                params.put("customInfo", customInfo);
                TertiaryEventRecorder.getInstance().recordEvent("bbGameState", params);
            }
        });
        return BBRoute.getRequestSuccess();
    }

    /**
     * 打开QQ群
     * @param request request
     * @return BBRouteResponse
     */
    public static BBRouteResponse openQQGroup(BBRouteRequest request) {
        String qqgroup = request.getStringParam("qqGroup", "");
        String groupLink = request.getStringParam("groupLink", "");
        String groupQrcode = request.getStringParam("qrCode", "");

        // BizPcFeedback decides whether the group could be opened. When it could not, the error
        // message depends only on groupLink: an empty link gives "groupLink is empty", otherwise
        // "qrCode is empty". For example, groupLink "" with any qrCode gives the first message.
        if (BizPcFeedback.getInstance().openQQGroup(qqgroup, groupLink, groupQrcode)) {
            return BBRoute.getRequestSuccess();
        } else {
            if (groupLink.isEmpty()) {
                return BBRoute.getRequestParamError("groupLink is empty");
            } else {
                return BBRoute.getRequestParamError("qrCode is empty");
            }
        }
    }
}
