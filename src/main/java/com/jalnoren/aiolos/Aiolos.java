/*
 * Holds one eagerly created instance that forwards work to the session layer. startup stores the
 * config in ConfigManager2, then initializes the user-active database, the provider cache and the
 * session manager in that order. initDevice starts the session manager, the recordEvent overloads
 * hand events to it, and isMarked reads a stored flag.
 */
package com.jalnoren.aiolos;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.jalnoren.aiolos.db.ProviderCache;
import com.jalnoren.aiolos.db.UserActiveDatabase;
import com.jalnoren.aiolos.session.ConfigManager2;
import com.jalnoren.aiolos.session.SessionManager;
import com.jalnoren.aiolos.util.ApplicationHelper;
import com.jalnoren.aiolos.util.PrefsUtil;

/**
 * Aiolos 统计 SDK 入口：startup 按配置初始化，initDevice 在隐私同意后开始设备报道。
 */
public class Aiolos {

    private static final Aiolos INSTANCE = new Aiolos();

    private Aiolos() {
    }

    public static Aiolos getInstance() {
        return INSTANCE;
    }

    public void startup(AiolosConfigBuild config) {
        Application application = ApplicationHelper.getApplication();
        // Stored before any init call, so the managers initialized below can already read it.
        ConfigManager2.config = config;
        // 数据库初始化时生成 Provider 的 URI，ProviderCache 读写依赖它
        UserActiveDatabase.getInstance().init(application);
        ProviderCache.getInstance().init(application);
        SessionManager.getInstance().init(application);
    }

    /** 隐私同意后调用 */
    public void initDevice() {
        SessionManager.getInstance().start();
    }

    /** 是否已有过有效使用（EventReporter 在前台时长超过 10 时标记） */
    public boolean isMarked(Context context) {
        // Only the exact stored string "1" counts; a missing key falls back to "" and gives false.
        return TextUtils.equals("1", PrefsUtil.getString(context, "base_u_n", ""));
    }

    public void recordEvent(String eventId) {
        SessionManager.getInstance().recordEventById(eventId);
    }

    public void recordEvent(String eventId, String value) {
        // The two-argument form always passes an empty string as the third argument.
        SessionManager.getInstance().recordEventArgs(eventId, value, "");
    }
}
