/*
 * Static facade over a GraftTemplateDelegate: the lookup and launch helpers go through
 * getInstance, which returns the delegate installed with setImpl or, if there is none, a shared
 * BBGraftManager whose own methods act as fallbacks. The fallback reports every feature as
 * disabled, returns null template entries and config, returns empty or zero values, and answers
 * the login and VIP checks with true. Named helpers such as openMath pass fixed feature keys to
 * getTemplateEntry, and each open method launches an entry only when one is found, so with the
 * fallback nothing is launched.
 */
package com.ralbetec.jalnoren.graft;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.widget.RelativeLayout;

import com.ralbetec.android.ipc.annotation.IPCExport;
import com.ralbetec.jalnoren.base.AppContextHolder;
import com.ralbetec.jalnoren.base.proxy.LogUtil;
import com.ralbetec.jalnoren.graft.template.GraftPluginEntry;
import com.ralbetec.jalnoren.graft.template.GraftTemplate;
import com.ralbetec.jalnoren.graft.template.GraftTemplateDelegate;
import com.ralbetec.jalnoren.graft.template.TemplateHelper;
import com.ralbetec.jalnoren.overseas.account.base.callback.ResultCallback;

import java.util.Map;

/**
 * 嫁接接入统一入口 代码封装，自聚合层
 */
public class BBGraftManager implements GraftTemplateDelegate {

    /**
     * Null until setImpl installs a delegate; passing null to setImpl brings back the fallback.
     */
    private static GraftTemplateDelegate impl;
    /**
     * Fallback delegate built from this class itself, used by getInstance whenever impl is null.
     */
    private static final GraftTemplateDelegate noOpInstance = new BBGraftManager();

    /**
     * hqyEnable, jigsawEnable, mathEnable, princessEnable and this method each ask the current
     * delegate about one fixed key, and with the fallback all of them return false.
     */
    public static boolean abcEnable() {
        return BBGraftManager.getInstance().isFeatureEnabled("GRAFT_ABC");
    }

    public static GraftPluginEntry getABCManager() {
        return BBGraftManager.getInstance().getTemplateEntry("GRAFT_ABC");
    }

    public static GraftTemplateDelegate getInstance() {
        return impl != null ? impl : noOpInstance;
    }

    public static GraftPluginEntry getJigsawManager() {
        return BBGraftManager.getInstance().getTemplateEntry("GRAFT_JIGSAW");
    }

    public static GraftPluginEntry getMathManager() {
        return BBGraftManager.getInstance().getTemplateEntry("GRAFT_MATH");
    }

    public static GraftPluginEntry getHqyManager() {
        return BBGraftManager.getInstance().getTemplateEntry("GRAFT_HQY");
    }

    public static GraftPluginEntry getPrincessManager() {
        return BBGraftManager.getInstance().getTemplateEntry("GRAFT_PRINCESS");
    }

    public static boolean hqyEnable() {
        return BBGraftManager.getInstance().isFeatureEnabled("GRAFT_HQY");
    }

    /**
     * Returns the delegate's isPlacementBlocked answer for a null placement, which is false with
     * the fallback.
     */
    public static boolean isAvailableProcess() {
        return getInstance().isPlacementBlocked(null);
    }

    public static boolean jigsawEnable() {
        return BBGraftManager.getInstance().isFeatureEnabled("GRAFT_JIGSAW");
    }

    public static boolean mathEnable() {
        return BBGraftManager.getInstance().isFeatureEnabled("GRAFT_MATH");
    }

    /**
     * Looks up the entry by the given template name; with an unknown name or with the fallback the
     * entry is null and the call does nothing.
     */
    public static void open(Context ctx, String templateName, Bundle params) {
        GraftPluginEntry entry = BBGraftManager.getInstance().getTemplateEntry(templateName);
        if (entry != null) {
            entry.launch(ctx, params);
        }
    }

    public static void openABC(Context ctx, Bundle params) {
        GraftPluginEntry entry = BBGraftManager.getABCManager();
        if (entry != null) {
            entry.launch(ctx, params);
        }
    }

    /**
     * The IPCExport annotation gives this the "GraftMain" process tag with async set; the body
     * only logs the current process info through LogUtil.
     */
    @IPCExport(processTag = "GraftMain",async = true)
    public static void openGraftMainProcess(){
        LogUtil.e("BBGraft","***************** openGraftMainProcess ******************* :" + AppContextHolder.getProcessInfo());
    }

    public static void openHqy(Context ctx, Bundle params) {
        GraftPluginEntry entry = BBGraftManager.getHqyManager();
        if (entry != null) {
            entry.launch(ctx, params);
        }
    }

    public static void openJigsaw(Context ctx, Bundle params) {
        GraftPluginEntry entry = BBGraftManager.getJigsawManager();
        if (entry != null) {
            entry.launch(ctx, params);
        }
    }

    public static void openMath(Context ctx, Bundle params) {
        GraftPluginEntry entry = BBGraftManager.getMathManager();
        if (entry != null) {
            entry.launch(ctx, params);
        }
    }

    public static void openPrincess(Context ctx, Bundle params) {
        GraftPluginEntry entry = BBGraftManager.getPrincessManager();
        if (entry != null) {
            entry.launch(ctx, params);
        }
    }

    @Override
    public void attachApplication(Application application) {
    }

    public static boolean princessEnable() {
        return BBGraftManager.getInstance().isFeatureEnabled("GRAFT_PRINCESS");
    }

    @Override
    public boolean reportEvent(String s, Map<String, String> map) {
        return false;
    }

    /**
     * Protected, so a real delegate is installed from a subclass or from code in the same package,
     * and the installed object then serves every later getInstance call.
     */
    protected static void setImpl(GraftTemplateDelegate graftTemplateDelegate) {
        impl = graftTemplateDelegate;
    }

    @Override
    public void showBannerAd(String s, RelativeLayout relativeLayout) {
    }

    @Override
    public void showNativeAd(String s, RelativeLayout relativeLayout) {
    }

    @Override
    public String dispatchProtocol(String s) {
        return "";
    }

    @Override
    public long getCacheDuration(String s) {
        return 0;
    }

    @Override
    public GraftPluginEntry getTemplateEntry(String s) {
        return null;
    }

    @Override
    public boolean canShowSplash(Activity activity) {
        return false;
    }

    @Override
    public Map<String, String> getExtraParams() {
        return null;
    }

    @Override
    public void init() {

    }

    @Override
    public void release() {

    }

    @Override
    public String getConfigValue(String s) {
        // Unlike the other fallbacks, this passes the work to TemplateHelper.resolveTemplateName
        // with this instance, so its result depends on that helper.
        return TemplateHelper.resolveTemplateName(this, s);
    }

    @Override
    public boolean enable() {
        return false;
    }

    @Override
    public void selectTemplate(String s) {
    }

    @Override
    public boolean isFeatureEnabled(String s) {
        return false;
    }

    @Override
    public void login() {
    }

    @Override
    public boolean isLogin() {
        return false;
    }

    @Override
    public void requestLoginCheck(Activity activity, ResultCallback<Boolean> callback) {
        // The fallback reports success with true so that callers waiting on the callback continue;
        // a null callback is skipped.
        if (callback != null) {
            callback.onResult(true);
        }
    }

    @Override
    public boolean isVip() {
        return false;
    }

    @Override
    public boolean isAdFree() {
        return false;
    }

    @Override
    public void requestVipCheck(Activity activity, ResultCallback<Boolean> callback) {
        // Works like the login check: a non-null callback gets true at once, on the calling
        // thread.
        if (callback != null) {
            callback.onResult(true);
        }
    }

    @Override
    public boolean hasTemplate(String s) {
        return false;
    }

    @Override
    public GraftTemplate getTemplateConfig() {
        return null;
    }

    @Override
    public boolean isAllowed(String s) {
        return false;
    }

    @Override
    public boolean isPlacementBlocked(String s) {
        return false;
    }

    @Override
    public boolean isTestMode() {
        return false;
    }

    @Override
    public boolean isNativeAdEnabled() {
        return false;
    }

}
