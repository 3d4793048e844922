/*
 * Central entry point of the route layer. initRouteTable registers the actions of each category
 * table it calls with BBRoute. The openProtocol variants forward a protocol string to BBRoute
 * tagged with a numeric source code. The CLASSIFY_* strings are category keys, and the tables
 * shown here pass them to BBRoute so that an action is addressed by category plus action id.
 * getPurchaseTraceData turns a route request's source, from, name and extra parameters into a
 * PurchaseTraceData, filling in platform-dependent defaults when the name is missing.
 */
package com.ralbetec.jalnoren.baseservice.route;

import android.app.Activity;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.google.gson.reflect.TypeToken;
import com.ralbetec.jalnoren.base.AppContextHolder;
import com.ralbetec.jalnoren.base.proxy.JsonUtil;
import com.ralbetec.jalnoren.base.route.BBRoute;
import com.ralbetec.jalnoren.base.route.BBRouteRequest;
import com.ralbetec.jalnoren.baseservice.activity.CommonWebViewActivity;
import com.ralbetec.jalnoren.baseservice.purchasetrace.PurchaseTraceData;
import com.ralbetec.jalnoren.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class BBRouteHelper {
    // 账号
    public static final String CLASSIFY_ACCOUNT = "account";
    // 广告
    public static final String CLASSIFY_AD = "ad";
    // 统计
    public static final String CLASSIFY_ANALYSIS = "analysis";
    // Apk安装
    public static final String CLASSIFY_APK = "apk";
    // 基础
    public static final String CLASSIFY_BASE = "base";
    // bugly
    public static final String CLASSIFY_BUGLY = "bugly";
    // 业务
    public static final String CLASSIFY_BUSINESS = "business";
    // 照相机
    public static final String CLASSIFY_CAMERA = "camera";
    // 崩溃
    public static final String CLASSIFY_CRASH = "crash";
    // 定制化
    public static final String CLASSIFY_CUSTOM = "custom";
    // 下载
    public static final String CLASSIFY_DOWNLOAD_MANAGER = "download";
    //文件管理
    public static final String CLASSIFY_FILE = "file";
    // 游戏
    public static final String CLASSIFY_GAME = "game";
    //硬件功能
    public static final String CLASSIFY_HARDWARE = "hardware";
    // 音乐
    public static final String CLASSIFY_MUSIC = "music";
    // 消息推送
    public static final String CLASSIFY_PUSH = "push";
    //录音
    public static final String CLASSIFY_RECORD = "record";
    public static final String CLASSIFY_REST = "rest";
    //跟读评测
    public static final String CLASSIFY_SOUND_EVALUATION = "soundevaluation";
    // 助手工具类
    public static final String CLASSIFY_UTIL = "util";
    // 视频
    public static final String CLASSIFY_VIDEO = "video";
    // 自媒体
    public static final String CLASSIFY_WE_MEDIA = "wemedia";
    public static final String CLASSIFY_WORLD = "world";

    /**
     * The tables add their actions to BBRoute inside their own initRouteTable, so this must run
     * before any protocol targeting these categories is opened.
     */
    public static void initRouteTable(){
        AccountRouteTable.initRouteTable();
        AdRouteTable.initRouteTable();
        AnalysisRouteTable.initRouteTable();
        APKRouteTable.initRouteTable();
        BaseRouteTable.initRouteTable();
        BuglyRouteTable.initRouteTable();
        BusinessRouteTable.initRouteTable();
        CameraRouteTable.initRouteTable();
        CrashRouteTable.initRouteTable();
        CustomRouteTable.initRouteTable();
        DownloadManagerTable.initRouteTable();
        FileRouteTable.initRouteTable();
        GameRouteTable.initRouteTable();
        HardwareRouteTable.initRouteTable();
        PushRouteTable.initRouteTable();
        RecordRouteTable.initRouteTable();
        RestRouteTable.initRouteTable();
        SoundEvaluationTable.initRouteTable();
        UtilRouteTable.initRouteTable();
        VideoRouteTable.initRouteTable();
        WeMediaRouteTable.initRouteTable();
        WorldRouteTable.initRouteTable();
    }

    /**
     * Uses source code 0 and returns whatever string BBRoute produces.
     */
    public static String openProtocol(String protocol){
        return BBRoute.openProtocol(0,protocol);
    }

    /**
     * Goes through BBRoute.create instead of the one-call form so that a contextTag parameter can
     * be attached before opening.
     */
    public static String openProtocolWithContext(int from, String protocol, String contextTag){
        return BBRoute.create(from,protocol).addParam("contextTag",contextTag).openProtocol();
    }

    public static String openProtocol(int from,String protocol){
        return BBRoute.openProtocol(from,protocol);
    }

    /**
     * The push and scheme variants differ from openProtocol only in the fixed source code, 4 or 5,
     * handed to BBRoute.
     */
    public static String openPushProtocol(String protocol){
        return BBRoute.openProtocol(4,protocol);
    }

    public static String openSchemeProtocol(String protocol){
        return BBRoute.openProtocol(5,protocol);
    }

    /**
     * Does nothing unless AppContextHolder reports a debug build; in debug it toasts the method
     * name so that unimplemented routes are visible while testing.
     */
    public static void showNotFoundToast(String methodName) {
        if (AppContextHolder.isDebug()) {
            ToastUtil.showToastShort("method:" + methodName + "无实现！！！");
        }
    }

    /**
     * Non-silent form: an empty name parameter still yields a record with a platform-based trigger
     * instead of null.
     */
    public static PurchaseTraceData getPurchaseTraceData(@NonNull BBRouteRequest request) {
        return getPurchaseTraceData(request, false);
    }

    /**
     * With an empty name, silent mode returns null. Otherwise web requests first try the current
     * activity's cached trace data, and the trigger falls back to a fixed label chosen by
     * platform.
     */
    public static PurchaseTraceData getPurchaseTraceData(@NonNull BBRouteRequest request, boolean isSilent) {
        Map<String, String> exportMap = null;
        String source = request.getStringParam("source", null);
        // from is read as a list of strings through the Gson TypeToken, and its null or empty case
        // is handled below.
        List<String> from = request.getListParam("from", new TypeToken<List<String>>() {
        }.getType());
        String trigger = request.getStringParam("name", null);
        String extra = request.getStringParam("extra", null);
        if (TextUtils.isEmpty(trigger)) {
            if (isSilent) {
                return null;
            }
            // 3: web, 1: game
            if (request.getPlatform() == 3) {
                // Only the web branch looks at the current activity. If that activity is a
                // CommonWebViewActivity holding cached trace data, that object is returned as is,
                // and the request's own source, from and extra are ignored.
                Activity activity = AppContextHolder.getCurrentActivity();
                if (activity instanceof CommonWebViewActivity) {
                    PurchaseTraceData purchaseTraceData = ((CommonWebViewActivity) activity).getWebCachePurchaseTraceData();
                    if (purchaseTraceData != null) {
                        return purchaseTraceData;
                    }
                }
                trigger = "网页";
            } else if (request.getPlatform() == 1) {
                trigger = "游戏层入口";
            } else {
                trigger = "其他";
            }
        }
        // Example: a request with no from parameter ends with from holding the single entry "路由",
        // so the record always carries at least one origin.
        if (from == null || from.size() == 0) {
            from = new ArrayList();
            from.add("路由");
        }
        // extra is optional and is expected to be a JSON object whose values are strings.
        if (!TextUtils.isEmpty(extra)) {
            try {
                exportMap = JsonUtil.fromJson(extra, new TypeToken<Map<String, String>>() {
                }.getType());
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
        // from is copied into a String[] for the constructor; exportMap stays null when extra is
        // empty or cannot be parsed.
        return new PurchaseTraceData(trigger, source, from.toArray(new String[0]), exportMap);
    }
}
