/*
 * Bridges JavaScript in a web page to native code: each @JavascriptInterface method can be called
 * by the page once an instance is registered through addJavascriptInterface. Most methods pass
 * their arguments unchanged to the AiolosAnalytics singleton or to UmengAnalysisManager. The
 * closing and routing calls act on the Context given to the constructor, and finish it only when
 * it is an Activity. Subclasses supply back navigation, the title and install-state handling, and
 * may override hooks for closing, loading indicators and route requests. openProtocol asks
 * closePageImpl before routing. Query methods return plain strings or JSON that the page can read
 * directly.
 */
package com.ralbetec.jalnoren.baseservice.module.webview;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.ralbetec.jalnoren.analysis.proxy.UmengAnalysisManager;
import com.ralbetec.jalnoren.base.AppContextHolder;
import com.ralbetec.jalnoren.base.proxy.LogUtil;
import com.ralbetec.jalnoren.base.route.BBRoute;
import com.ralbetec.jalnoren.base.route.BBRouteRequest;
import com.ralbetec.jalnoren.baseservice.BBAppHelper;
import com.ralbetec.jalnoren.baseservice.manager.AiolosAnalytics;
import com.ralbetec.jalnoren.baseservice.plugins.helper.BizAccountHelper;
import com.ralbetec.jalnoren.utils.ApkUtil;
import com.ralbetec.jalnoren.utils.BBInstallUtil;
import com.ralbetec.jalnoren.utils.HandlerUtil;
import com.ralbetec.jalnoren.utils.NetUtil;
import com.ralbetec.jalnoren.utils.ReflectUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Js 操作<br>
 */
public abstract class BaseJsOperation {

    /**
     * Used both to finish the page and to tag route requests in openProtocol; when it is not an
     * Activity, the finish calls do nothing.
     */
    private final Context mContext;

    public BaseJsOperation(Context context) {
        mContext = context;
    }

    /**
     * Writes under the BBWebView tag only while AppContextHolder reports a debug build.
     */
    private void showLog(String msg) {
        if (AppContextHolder.isDebug()) {
            LogUtil.d("BBWebView", msg);
        }
    }

    /**
     * Finishes on the calling thread, which for bridge calls is the JavaBridge thread rather than
     * the UI thread. Any exception is swallowed, so the page gets no error.
     */
    @JavascriptInterface
    public void closeBrowsers() {
        try {
            if (mContext instanceof Activity) {
                ((Activity) mContext).finish();
            }
        } catch (Exception e) {
            //ignore
        }
    }

    /**
     * Delegates to closePageImpl; the boolean it returns is not passed back to the page.
     */
    @JavascriptInterface
    public void closePage() {
        showLog("closePage");
        closePageImpl();
    }

    /**
     * Hook for subclasses that can close the page themselves; return true when handled. The
     * default false makes openProtocol route the close-click URL like any other.
     */
    protected boolean closePageImpl() {
        return false;
    }

    /**
     * Does the same as closeBrowsers, but posts the finish through HandlerUtil.runOnUiThread so
     * that it runs on the UI thread.
     */
    @JavascriptInterface
    public void closeWebActivity() {
        HandlerUtil.runOnUiThread(() -> {
            try {
                if (mContext instanceof Activity) {
                    ((Activity) mContext).finish();
                }
            } catch (Exception e) {
                //ignore
            }
        });
    }

    @JavascriptInterface
    public void endEvent(String event) {
        AiolosAnalytics.get().endEvent(event);
    }

    @JavascriptInterface
    public void enterModule(String moduleName) {
        AiolosAnalytics.get().enterModule(moduleName);
    }

    @JavascriptInterface
    public void exitModule(String moduleName) {
        AiolosAnalytics.get().exitModule(moduleName);
    }

    /**
     * Returns the same AiolosAnalytics device id that getInfo writes under device_id.
     */
    @JavascriptInterface
    public String getDeviceid(Context context) {
        return AiolosAnalytics.get().getDeviceId();
    }

    /**
     * Builds the JSON for the page. apps is the BBInstallUtil list, uninstall is always an empty
     * array, and appkey is the and_aiolos_appkey meta-data, defaulting to empty. appId is never
     * set, so Gson leaves it out because it is null.
     */
    @JavascriptInterface
    public String getInfo() {
        BoxInfoBean boxInfoBean = new BoxInfoBean();
        List<String> installedApps = BBInstallUtil.get().getInstalledApps();
        ArrayList<String> uninstallList = new ArrayList<>();
        boxInfoBean.setApps(installedApps);
        boxInfoBean.setUninstall(uninstallList);
        boxInfoBean.setAppKey(AppContextHolder.getMetaData("and_aiolos_appkey", ""));
        boxInfoBean.setDeviceId(AiolosAnalytics.get().getDeviceId());
        boxInfoBean.setChannelId(BBAppHelper.getChannel());
        boxInfoBean.setPackName(ApkUtil.dealPackageName(AppContextHolder.getPackageName()));
        return new Gson().toJson(boxInfoBean);
    }

    /**
     * Joins the entries with commas and no trailing comma. For example, [a, b, c] gives "a,b,c". A
     * null or empty list gives "".
     */
    @JavascriptInterface
    public String getInstalledStr() {
        List<String> installedApps = BBInstallUtil.get().getInstalledApps();
        StringBuilder result = new StringBuilder();
        if (installedApps != null) {
            for (int i = 0; i < installedApps.size(); i++) {
                if (i == installedApps.size() - 1) {
                    result.append(installedApps.get(i));
                } else {
                    result.append(installedApps.get(i)).append(",");
                }
            }
        }
        return result.toString();
    }

    /**
     * 获取遮罩类型：下载市场检查通过或使用流量时返回0，否则返回1<br>
     */
    @JavascriptInterface
    public String getMaskType() {
        try {
            // Calls checkDownloadMarket by reflection; if the lookup or the call throws, the catch
            // falls through to "1".
            Boolean isDownloadMarket = (Boolean) ReflectUtil.invokeStaticMethod("com.jalnoren.utils.BusinessMarketUtil", "checkDownloadMarket");
            // Short-circuits, so traffic is checked only when the market check is false. For
            // example, market true gives "0"; market false with traffic in use gives "0"; both
            // false give "1".
            return (isDownloadMarket || NetUtil.isUseTraffic()) ? "0" : "1";
        } catch (Exception ignore) {
            //ignore
        }
        return "1";
    }


    @JavascriptInterface
    public long getTimeStamp() {
        return AiolosAnalytics.get().getTimeStamp();
    }

    @JavascriptInterface
    public void goBack() {
        goBackImpl();
    }

    /**
     * goBack calls this directly on the bridge thread, so an implementation that touches views
     * must switch to the UI thread itself.
     */
    public abstract void goBackImpl();

    /**
     * Always reports true to the page.
     */
    @JavascriptInterface
    public boolean isMatrixApp() {
        return true;
    }

    @JavascriptInterface
    public void logoutAccount() {
        showLog("js:logoutAccount");
        BizAccountHelper.getInstance().logout();
    }

    @JavascriptInterface
    public void onExit() {
        AiolosAnalytics.get().onExit();
    }

    /**
     * The lifecycle methods exposed to JavaScript do nothing here.
     */
    @JavascriptInterface
    public void onPause() {
    }

    @JavascriptInterface
    public void onResume() {
    }

    @JavascriptInterface
    public void onStart() {
    }

    @JavascriptInterface
    public void onStop() {
    }

    /**
     * 打开Scheme协议
     * @param url 协议
     * @return 结果
     */
    @JavascriptInterface
    public String openProtocol(String url) {
        showLog("openProtocol = " + url);
        // A null or empty URL returns "" before any routing.
        if (TextUtils.isEmpty(url)) {
            return "";
        }

        try {
            // A close-click URL is offered to closePageImpl first; only when that returns false is
            // it routed like any other URL.
            if (url.startsWith("jalnoren://util/closeWebClick") ) {
                if (closePageImpl()) {
                    return "";
                }
            }
            // Creates the request with type 3 and runs the subclass hook. After that it adds
            // contextTag, set to the Context's toString, when a Context exists.
            BBRouteRequest request = BBRoute.create(3, url);
            onRouteRequestCreate(request);
            if (mContext != null) {
                request.addParam("contextTag", mContext.toString());
            }
            // Returns the router's result string; any exception during routing ends in "".
            return request.openProtocol();
        } catch (Exception e) {
            //ignore
        }
        return "";
    }

    /**
     * Runs before contextTag is added, so parameters added here sit next to it in the request.
     */
    public void onRouteRequestCreate(BBRouteRequest request) {}

    @JavascriptInterface
    public void recordEvent(String event) {
        AiolosAnalytics.get().recordEvent(event);
    }

    @JavascriptInterface
    public void recordEvent(String event, String label) {
        AiolosAnalytics.get().recordEvent(event, label);
    }

    @JavascriptInterface
    public void recordEvent(String event, String label, String count) {
        AiolosAnalytics.get().recordEvent(event, label, count);
    }

    /**
     * Forwards to UmengAnalysisManager.
     */
    @JavascriptInterface
    public void sendEvent(final String eventId) {
        // 友盟事件上报
        UmengAnalysisManager.getInstance().recordEvent(eventId);
    }

    @JavascriptInterface
    public void sendEvent(final String accountId, final String value) {
        // 友盟事件上报(加label)
        UmengAnalysisManager.getInstance().recordEvent(accountId, value);
    }

    /**
     * Uses the same two-argument overload as sendEvent, so the age is recorded as the second
     * value.
     */
    @JavascriptInterface
    public void sendEventWithAge(String accountId, String age) {
        // 友盟事件上报(加age)
        UmengAnalysisManager.getInstance().recordEvent(accountId, age);
    }

    @JavascriptInterface
    public void sendEventWithMap(String eventId, String key, String value) {
        // 友盟事件上报(加map)
        UmengAnalysisManager.getInstance().recordEvent(eventId, key, value);
    }

    @JavascriptInterface
    public void setCS(String key, String value) {
        AiolosAnalytics.get().setCS(key, value);
    }

    @JavascriptInterface
    public void startEvent(String event) {
        AiolosAnalytics.get().startEvent(event);
    }

    @JavascriptInterface
    public void startEvent(String event, String label) {
        AiolosAnalytics.get().startEvent(event, label);
    }

    @JavascriptInterface
    public void startEvent(String event, String label, String count) {
        AiolosAnalytics.get().startEvent(event, label, count);
    }

    /**
     * startLoading and stopLoading only call their hooks, and both defaults do nothing.
     */
    @JavascriptInterface
    public void startLoading() {
        startLoadingImpl();
    }

    public void startLoadingImpl() {
    }

    @JavascriptInterface
    public void startTrack(String pageId, String pageName) {
        AiolosAnalytics.get().startTrack(pageId, pageName);
    }

    @JavascriptInterface
    public void startTrack(String pageId, String pageName, String count) {
        AiolosAnalytics.get().startTrack(pageId, pageName, count);
    }

    @JavascriptInterface
    public void startTrack(String pageId, Map<String, String> params) {
        AiolosAnalytics.get().startTrack(pageId, params);
    }

    @JavascriptInterface
    public void startTrack(String pageId, String pageName, Map<String, String> params) {
        AiolosAnalytics.get().startTrack(pageId, pageName, params);
    }

    @JavascriptInterface
    public void startTrackMap(String pageId, String pageName) {
        AiolosAnalytics.get().startTrackMap(pageId, pageName);
    }

    @JavascriptInterface
    public void startTrackMap(String pageId, String pageName, String count) {
        AiolosAnalytics.get().startTrackMap(pageId, pageName, count);
    }

    @JavascriptInterface
    public void stopLoading() {
        stopLoadingImpl();
    }

    public void stopLoadingImpl() {
    }

    protected abstract String getWebTitle();

    protected abstract void updateInstallState(String packageName, String url);

    /**
     * Serialized by Gson in getInfo. SerializedName sets the keys apps, uninstall, appkey,
     * channel_id and device_id; appId and packName keep their field names.
     */
    @SuppressWarnings("unused")
    static class BoxInfoBean {
        @SerializedName("apps")
        private List<String> apps;

        @SerializedName("uninstall")
        private List<String> uninstall;

        @SerializedName("appkey")
        private String appKey;
        @SerializedName("channel_id")

        private String channelId;

        @SerializedName("device_id")
        private String deviceId;

        private String appId;
        private String packName;

        public String getAppId() {
            // Maps null to "", but Gson reads the fields directly, so the JSON is not affected.
            return appId == null ? "" : appId;
        }

        public String getAppKey() {
            return appKey;
        }

        public List<String> getApps() {
            return apps;
        }

        public String getChannelId() {
            return channelId;
        }

        public String getDeviceId() {
            return deviceId;
        }

        public String getPackName() {
            return packName;
        }

        public List<String> getUninstall() {
            return uninstall;
        }

        public void setAppId(String appId) {
            this.appId = appId;
        }

        public void setAppKey(String appKey) {
            this.appKey = appKey;
        }

        public void setApps(List<String> apps) {
            this.apps = apps;
        }

        public void setChannelId(String channelId) {
            this.channelId = channelId;
        }

        public void setDeviceId(String deviceId) {
            this.deviceId = deviceId;
        }

        public void setPackName(String packName) {
            this.packName = packName;
        }

        public void setUninstall(List<String> uninstall) {
            this.uninstall = uninstall;
        }

    }

}
