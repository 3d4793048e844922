/*
 * Registers "business" module actions. Every action uses the plain addAction path except
 * showParentCenter, which is registered as an IPC action. Handlers pass rating, feedback,
 * subscription and parent-center requests to their plugins. getActiveDays works out a value from
 * analysis data, isLatestConfig reads AppFlags, and setLittleFriendAppear only logs.
 */
package com.jalnoren.route.routetable;

import android.text.TextUtils;

import com.jalnoren.app.AppFlags;
import com.jalnoren.plugins.pao.FeedbackPlugin;
import com.jalnoren.plugins.pao.PluginConfig;
import com.ralbetec.jalnoren.analysis.proxy.AiolosAnalysisManager;
import com.ralbetec.jalnoren.base.AppContextHolder;
import com.ralbetec.jalnoren.base.proxy.JsonUtil;
import com.ralbetec.jalnoren.base.proxy.LogUtil;
import com.ralbetec.jalnoren.base.route.BBRoute;
import com.ralbetec.jalnoren.base.route.BBRouteFunction;
import com.ralbetec.jalnoren.base.route.BBRouteRequest;
import com.ralbetec.jalnoren.base.route.BBRouteResponse;
import com.ralbetec.jalnoren.baseservice.plugins.BBPluginHelper;
import com.ralbetec.jalnoren.baseservice.plugins.helper.BizParentCenter;
import com.ralbetec.jalnoren.subscribe.base.bean.SubscribeSourceRouteBean;
import com.ralbetec.jalnoren.utils.StringUtil;

import java.util.Map;

import org.json.JSONObject;

public class BusinessRouteTable {
    public static void registerRoutes() {
        addBusinessAction("setLittleFriendAppear", BusinessRouteTable::setLittleFriendAppear);
        //弹出家长评分
        addBusinessAction("openRateDialog",BusinessRouteTable::openRateDialog);
        //提交反馈
        addBusinessAction("postFeedback",BusinessRouteTable::postFeedback);
        //谷歌应用内评分
        addBusinessAction("googleRateInApp",BusinessRouteTable::googleRateInApp);
        //获得激活天数
        addBusinessAction("getActiveDays", BusinessRouteTable::getActiveDays);
        // Reports AppFlags.latestConfig as it stands at the moment of the call.
        addBusinessAction("isLatestConfig", BusinessRouteTable::isLatestConfig);
        //展示去广告弹框
        addBusinessAction("showRemoveAdDialog", BusinessRouteTable::showRemoveAdDialog);
        //以IPC接口注册，打开家长中心
        addBusinessIpcAction("showParentCenter", BusinessRouteTable::showParentCenter);
    }

    /**
     * 注册 Business 模块接口。
     */
    private static void addBusinessAction(String actionName, BBRouteFunction function) {
        BBRoute.addAction("business", actionName, function);
    }

    /**
     * 注册 Business 模块 IPC 接口。
     */
    private static void addBusinessIpcAction(String actionName, BBRouteFunction function) {
        BBRoute.addIPCAction("business", actionName, function);
    }

    private static BBRouteResponse isLatestConfig(BBRouteRequest request) {
        return BBRoute.getRequestSuccess(AppFlags.latestConfig);
    }

    /**
     * 该业务不存在，仅打印日志
     */
    public static BBRouteResponse setLittleFriendAppear(BBRouteRequest request) {
        // The action is kept registered so callers still get success, but nothing happens except a
        // debug log.
        LogUtil.d("【全线升级——谷歌】","setLittleFriendAppear 没这个业务");
        return BBRoute.getRequestSuccess();
    }

    /**
     * 弹出家长评分
     */
    public static BBRouteResponse openRateDialog(BBRouteRequest request){
        String from = request.getStringParam("from", "");
        // The callback type and name are read directly from the request keys rather than through
        // BBRouteUtil.
        FeedbackPlugin.showRate(
                from,
                request.getStringParam("callbackType", ""),
                request.getStringParam("callbackName", "")
        );
        return BBRoute.getRequestSuccess();
    }

    /**
     * 提交反馈
     */
    public static BBRouteResponse postFeedback(BBRouteRequest request){
        String content = request.getStringParam("feedbackContent", "");
        String callbackName = request.getStringParam("callbackName", "");
        String type = request.getStringParam("callbackType", "");
        // Empty feedback content is rejected with a parameter error and nothing is submitted.
        if(TextUtils.isEmpty(content)){
            return BBRoute.getRequestParamError("");
        }
        FeedbackPlugin.submitFeedback(content,type,callbackName);
        return BBRoute.getRequestSuccess();
    }

    public static BBRouteResponse googleRateInApp(BBRouteRequest request){
        String callBack = request.getStringParam("callbackName", "");
        // This only registers the caller's callback with FeedbackPlugin; no rating flow is started
        // here.
        FeedbackPlugin.registerCallback(request.getStringParam("callbackType", ""),callBack);
        return BBRoute.getRequestSuccess();
    }

    /**
     *  获取活跃天数
     */
    public static BBRouteResponse getActiveDays(BBRouteRequest request){
        // Stays 0 when no visit data is found or when anything in the try block throws.
        int activity = 0;
        try {
            String string;
            Map<String, String> aiolosHeader = AiolosAnalysisManager.getInstance().getAiolosHeader();
            // The analysis header map is preferred. Only when it is null is the device init info
            // parsed as JSON to find the same visitLastDay key.
            if(aiolosHeader!= null){
                String s = JsonUtil.toJson(aiolosHeader);
                LogUtil.d("【全线升级——谷歌】",s);
                string = aiolosHeader.get("visitLastDay");
            }else {
                String s = AiolosAnalysisManager.getInstance().getDeviceInitInfo();
                LogUtil.d("【全线升级——谷歌】",s);
                // A missing visitLastDay key becomes an empty string rather than an exception.
                string = new JSONObject(s).optString("visitLastDay", "");
            }
            // An empty or missing value skips StringUtil and leaves the result at 0.
            if (!TextUtils.isEmpty(string)) {
                activity = StringUtil.getNumberOfSpecifiedString(string, "1");
            }
        }catch (Exception e){
            // Any failure, such as device info that is not valid JSON, is only printed, and the
            // response is still success with 0.
            e.printStackTrace();
        }
        return BBRoute.getRequestSuccess(activity);
    }

    /**
     * 展示去广告弹框
     */
    public static BBRouteResponse showRemoveAdDialog(BBRouteRequest request) {
        // Both defaults are text labels used as the subscription source when the caller sends no
        // page or location.
        String page = request.getStringParam("page", "游戏层页面");
        String location = request.getStringParam("location", "顶部banner右侧按钮");
        PluginConfig.INSTANCE.showSubscribe(100, false, new SubscribeSourceRouteBean(page, location));
        return BBRoute.getRequestSuccess();
    }

    /**
     * 打开家长中心
     */
    public static BBRouteResponse showParentCenter(BBRouteRequest request) {
        // The parent center opens only when its module is enabled, over the current activity.
        if (BBPluginHelper.isModuleEnable("BB_BUSINESS_ParentCenter")) {
            BizParentCenter.getInstance().showParentCenter(
                    AppContextHolder.getCurrentActivity(), 1);
        } else {
            // When the module is disabled the response is a failure, and the parent center is not
            // opened.
            return BBRoute.getRequestFailed("不支持家长中心功能");
        }
        return BBRoute.getRequestSuccess();
    }
}
