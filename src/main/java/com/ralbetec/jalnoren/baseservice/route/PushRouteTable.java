/*
 * Handles route requests that navigate the user: a push payload, an installed app, a browser, an
 * in-app web view, the home screen, the member center or a conversion-code page. It also reads
 * notification permission and opens its settings through BizPush. Every action is registered under
 * the module name "push" as an IPC action in initRouteTable. Handlers read string and boolean
 * parameters from the request, reject a missing required URL or key with a parameter error, and
 * launch screens from AppContextHolder's current activity. Member-center actions first check that
 * BizMemberCenter's module is enabled and fail otherwise.
 */
package com.ralbetec.jalnoren.baseservice.route;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.ralbetec.jalnoren.base.AppContextHolder;
import com.ralbetec.jalnoren.base.proxy.LogUtil;
import com.ralbetec.jalnoren.base.route.BBRoute;
import com.ralbetec.jalnoren.base.route.BBRouteFunction;
import com.ralbetec.jalnoren.base.route.BBRouteRequest;
import com.ralbetec.jalnoren.base.route.BBRouteResponse;
import com.ralbetec.jalnoren.baseservice.BBAppHelper;
import com.ralbetec.jalnoren.baseservice.activity.CommonWebViewActivity;
import com.ralbetec.jalnoren.baseservice.manager.AiolosAnalytics;
import com.ralbetec.jalnoren.baseservice.plugins.helper.BizMemberCenter;
import com.ralbetec.jalnoren.baseservice.plugins.helper.BizPush;
import com.ralbetec.jalnoren.baseservice.purchasetrace.PurchaseTraceData;
import com.ralbetec.jalnoren.utils.ApkUtil;
import com.ralbetec.jalnoren.utils.BBSpUtil;
import com.ralbetec.jalnoren.utils.BusinessMarketUtil;

/**
 * <p>
 * 功能模块：推送服务
 */
public class PushRouteTable {
    private static final String MODULE_NAME = "push";

    public static void initRouteTable() {
        addIPCAction("openPush", PushRouteTable::openPush);
        addIPCAction("openActivity", PushRouteTable::openActivity);
        addIPCAction("openBrowser", PushRouteTable::openBrowser);
        addIPCAction("openApp", PushRouteTable::openApp);
        addIPCAction("openWebView", PushRouteTable::openWebView);
        addIPCAction("openHome", PushRouteTable::openHome);
        addIPCAction("openGame", PushRouteTable::openGame);
        addIPCAction("toMemberCenter", PushRouteTable::toMemberCenter);
        addIPCAction("toConvertCode", PushRouteTable::toConvertCode);
        // These two handlers are private and registered through lambdas, so this table reaches
        // them only through the route.
        addIPCAction("areNotificationsEnabled", (request -> areNotificationsEnabled(request)));
        addIPCAction("openPushSetting", (request -> openPushSetting(request)));
    }


    private static void addIPCAction(String action, BBRouteFunction routeFunction) {
        BBRoute.addIPCAction(MODULE_NAME, action, routeFunction);
    }

    private static BBRouteResponse areNotificationsEnabled(BBRouteRequest request) {
        // Returns BizPush's answer directly with no module check, unlike the member-center
        // actions.
        return BBRoute.getRequestSuccess(BizPush.getInstance().areNotificationsEnabled());
    }

    private static BBRouteResponse openPushSetting(BBRouteRequest request) {
        BizPush.getInstance().openPushSetting();
        return BBRoute.getRequestSuccess();
    }


    /**
     * id:pushId等
     * type:push厂商类型
     * uri:跳转地址
     */
    public static BBRouteResponse openPush(BBRouteRequest request) {
        String id = request.getStringParam("id", null);
        String type = request.getStringParam("type", null);
        String uri = request.getStringParam("uri", null);
        // The analytics event is recorded before type or uri are checked, so every call is
        // counted, including ones that end up doing nothing. type and id may be null at this
        // point.
        AiolosAnalytics.get().recordEvent("b99f7371-8ffd-4908-b30c-1cdab041e40c", type, id);
        // A null type is mapped to "" because switching on a null String throws
        // NullPointerException. Only "getui" does anything further; other types fall to the empty
        // default and still return success.
        switch (type == null ? "" : type) {
            case "getui":
                LogUtil.d("getui: " + uri);
                // An empty uri ends handling after the event and the log line, and the call still
                // reports success.
                if (TextUtils.isEmpty(uri)) {
                    break;
                }
                LogUtil.d("uri：" + uri);
                if (uri.contains("jalnoren://push/openHome")) {
                }
                // The uri is passed to BBRouteHelper.openPushProtocol unchanged, whatever it
                // contains.
                BBRouteHelper.openPushProtocol(uri);
                break;
            default:
        }

        return BBRoute.getRequestSuccess();
    }


    /**
     * key    应用标识
     * name   名称
     * skipDialog  是否跳过弹窗
     * isUseActivity 默认true
     * 开启应用
     */
    public static BBRouteResponse openApp(BBRouteRequest request) {
        // key defaults to "", so a missing key fails the isEmpty check with a parameter error.
        // isUseActivity defaults to true and skipDialog to false, and all four values go to
        // BusinessMarketUtil.openApp.
        String url = request.getStringParam("key", "");
        String name = request.getStringParam("name", "");
        boolean skipDialog = request.getBooleanParam("skipDialog", false);
        boolean isUseActivity = request.getBooleanParam("isUseActivity", true);
        if (TextUtils.isEmpty(url)) {
            return BBRoute.getRequestParamError("");
        } else {
            BusinessMarketUtil.openApp(url, name, skipDialog, isUseActivity);
        }
        return BBRoute.getRequestSuccess();
    }

    /**
     * url 网址
     * 打开浏览器
     */
    public static BBRouteResponse openBrowser(BBRouteRequest request) {
        String url = request.getStringParam("url", null);
        if (TextUtils.isEmpty(url)) {
            return BBRoute.getRequestParamError("");
        }
        ApkUtil.openBrowser(url, 0);
        return BBRoute.getRequestSuccess();
    }

    /**
     * 打开Activity
     */
    public static BBRouteResponse openActivity(BBRouteRequest request) {
        // 9.68.70已移除
        return BBRoute.getRequestFailed("9.68.70移除");
    }

    /**
     * url 打开游戏的url，保存后待使用
     */
    public static BBRouteResponse openGame(BBRouteRequest request) {
        String url = request.getStringParam("url", null);
        LogUtil.d("url：" + url);
        // Nothing is checked or launched here. The url, null when absent, is stored under
        // "SCHEME_URL_PARAMS" in BBSpUtil and success is returned.
        BBSpUtil.INSTANCE.putString("SCHEME_URL_PARAMS", url);
        return BBRoute.getRequestSuccess();
    }


    /**
     * url 网址
     * 打开Web View
     */
    public static BBRouteResponse openWebView(BBRouteRequest request) {
        // Unlike the other handlers, url is read with getUrlParam rather than getStringParam.
        // external only counts when it is exactly "1".
        String url = request.getUrlParam("url");
        String external = request.getStringParam("external", null);
        if (TextUtils.isEmpty(url)) {
            return BBRoute.getRequestParamError("");
        }
        if (TextUtils.equals("1", external)) {
            ApkUtil.openBrowser(url, 0);
        } else {
            boolean landscape = request.getBooleanParam("landscape", false);
            boolean addHeader = request.getBooleanParam("addHeader", false);
            // landscape is inverted for toActivity, so the default false passes true and
            // landscape=true passes false. Reload on account change is always switched on.
            CommonWebViewActivity.toActivity(!landscape, url).addHeader(addHeader).setAccountChangeReload(true).startActivity(AppContextHolder.getCurrentActivity());
        }
        return BBRoute.getRequestSuccess();
    }

    public static BBRouteResponse openHome(BBRouteRequest request) {
        // If the main activity already exists, success is returned without starting anything.
        if (BBAppHelper.getMainActivity() != null) {
            return BBRoute.getRequestSuccess();
        }
        Context context = AppContextHolder.getCurrentActivity().getBaseContext();
        if (context == null) {
            return BBRoute.getRequestFailed("Context为空");
        }
        // Relaunches the app's own launcher activity with FLAG_ACTIVITY_CLEAR_TOP, started from
        // the current activity's base context.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
        return BBRoute.getRequestSuccess();
    }


    public static BBRouteResponse toMemberCenter(BBRouteRequest request) {
        // Trace data is built from the request before the module check, so it is read even when
        // the call then fails.
        PurchaseTraceData purchaseTraceData = BBRouteHelper.getPurchaseTraceData(request);
        if (!BizMemberCenter.getInstance().isModuleEnable()) {
            return BBRoute.getRequestFailed("未实现IMemberCenter接口");
        }
        // Platform 1 gets the callback name "MEMBER_CENTER_CALLBACK"; any other platform value
        // passes an empty string.
        if (request.getPlatform() == 1) {
            BizMemberCenter.getInstance().toMemberCenter(AppContextHolder.getCurrentActivity(), "MEMBER_CENTER_CALLBACK", purchaseTraceData, true);
        } else {
            BizMemberCenter.getInstance().toMemberCenter(AppContextHolder.getCurrentActivity(), "", purchaseTraceData, true);
        }
        return BBRoute.getRequestSuccess();
    }

    /**
     * from 转化码来源
     * extra 跳转后页面需要显示的文字
     */
    public static BBRouteResponse toConvertCode(BBRouteRequest request) {
        String from = request.getStringParam("from", null);
        String extra = request.getStringParam("extra", null);
        String source = request.getStringParam("source", null);
        if (!BizMemberCenter.getInstance().isModuleEnable()) {
            return BBRoute.getRequestFailed("未实现IMemberCenter接口");
        }
        // from and extra are forwarded as read and may be null; the trailing true is passed as-is.
        BizMemberCenter.getInstance().toConvertActivity(from, extra, true);
        return BBRoute.getRequestSuccess();
    }
}
