/*
 * Singleton that keeps the app key and channel from init. On each getAppInfo call, it combines
 * them with the package name and version from ConfigManager2 into a new AppBean.
 */
package com.jalnoren.aiolos.tracking;

import android.content.Context;

import com.jalnoren.aiolos.pojo.AppBean;
import com.jalnoren.aiolos.session.ConfigManager2;

/**
 * 描述：上报数据中的应用信息
 */
public class CrashReporter {

    private static final CrashReporter INSTANCE = new CrashReporter();
    private String appKey;
    private String channel;

    private CrashReporter() {
    }

    public static synchronized CrashReporter getInstance() {
        return INSTANCE;
    }

    public void init(Context context, String appKey, String channel) {
        this.appKey = appKey;
        this.channel = channel;
    }

    /**
     * Before init runs, app key and channel are null in the result. A new bean is built on every
     * call.
     */
    public AppBean getAppInfo() {
        AppBean bean = new AppBean();
        bean.setAppkey(appKey);
        bean.setChannel(channel);
        bean.setPackagename(ConfigManager2.packageName);
        bean.setVersion(ConfigManager2.appVersionName);
        return bean;
    }
}
