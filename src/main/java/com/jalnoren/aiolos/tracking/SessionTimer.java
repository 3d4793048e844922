/*
 * Tracks the time of the last activity and renews the session through SessionManager once more
 * than sessionTimeoutSeconds have passed since then. EventManager.record calls keepAlive before it
 * reads the session id, so an event is stamped after any renewal.
 */
package com.jalnoren.aiolos.tracking;

import android.app.Application;

import com.jalnoren.aiolos.session.ConfigManager2;
import com.jalnoren.aiolos.session.SessionManager;
import com.jalnoren.aiolos.util.LogUtil2;

/**
 * 描述：会话计时。超过 sessionTimeoutSeconds 没有活动时会话失效，下一次活动开始新会话。
 */
public class SessionTimer {

    private static final SessionTimer INSTANCE = new SessionTimer();
    private Application application;
    /** 最近一次活动时间，0 表示还没有活动 */
    private long lastActiveTime;

    private SessionTimer() {
    }

    public static synchronized SessionTimer getInstance() {
        return INSTANCE;
    }

    public void init(Application application) {
        this.application = application;
        // Starting the clock here means the first keepAlive after init renews the session only if
        // the timeout has already passed since init.
        lastActiveTime = System.currentTimeMillis();
    }

    /**
     * 记录一次活动；会话已超时则先换新会话
     *
     * @return 是否开始了新会话
     */
    public synchronized boolean keepAlive() {
        // Before init lastActiveTime is 0, so the first call only starts the clock and keeps the
        // current session.
        boolean newSession = lastActiveTime > 0 && !isSessionValid();
        if (newSession) {
            LogUtil2.info("【生命周期】:会话超时，开始新会话");
            SessionManager.getInstance().clearSessionId();
            // The old id is cleared before a new one is created.
            SessionManager.getInstance().createSessionId();
        }
        // Updated on every call, whether or not the session was renewed.
        lastActiveTime = System.currentTimeMillis();
        return newSession;
    }

    public void onEvent(String value) {
        LogUtil2.info("【生命周期】:会话事件:" + value);
        keepAlive();
    }

    public synchronized boolean isSessionValid() {
        // With sessionTimeoutSeconds 1800, activity within 1,800,000 ms keeps the session valid;
        // the 1000L makes the product a long, so large timeouts do not overflow int.
        return lastActiveTime > 0
                && System.currentTimeMillis() - lastActiveTime <= ConfigManager2.sessionTimeoutSeconds * 1000L;
    }
}
