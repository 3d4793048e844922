/*
 * Sends verification popup tracking events through one replaceable listener held by a lazily
 * created singleton. recordClick and recordShow each build a small map (reason, plus action for
 * clicks) and pass it with a fixed event id and an empty form array to the listener. Until
 * register is called, a default listener only writes a warning log. Registering null makes both
 * record methods do nothing.
 */
package com.ralbetec.jalnoren.verify.base.manager;

import com.ralbetec.jalnoren.base.proxy.LogUtil;
import com.ralbetec.jalnoren.verify.base.listener.VerifyShaJiaListener;

import java.util.HashMap;
import java.util.Map;

public class VerifyShaJiaManager {

    //埋点事件 参数key
    private static final String KEY_REASON = "reason";
    private static final String KEY_ACTION = "action";
    //埋点事件id
    private static final String EVENT_ID_CLICK = "弹窗-家长验证点击";
    private static final String EVENT_ID_SHOW = "弹窗-家长验证曝光";

    private static final String TAG = "VerifyShaJiaManager";

    /**
     * Volatile so that other threads see a fully built instance under the double-checked locking
     * in get.
     */
    private static volatile VerifyShaJiaManager instance;

    private VerifyShaJiaManager() {

    }

    public static VerifyShaJiaManager get() {
        if (instance == null) {
            synchronized (VerifyShaJiaManager.class) {
                if (instance == null) {
                    instance = new VerifyShaJiaManager();
                }
            }
        }
        return instance;
    }

    /**
     * Default listener, replaced by register, so events are at least visible in the log before a
     * real listener is set up.
     */
    private VerifyShaJiaListener listener = new VerifyShaJiaListener() {
        @Override
        public void recordEvent(String eventId, String[] form, Map<String, String> extras) {
            LogUtil.w(TAG, "默认实现: eventId = [" + eventId + "], form = [" + form + "], extras = [" + extras + "]");
        }
    };

    public void recordClick(String action, String reason) {
        if (listener != null) {
            // A fresh map per call, so listeners may keep or change it without affecting later
            // events. A null reason or action is stored as a null value.
            Map<String, String> extras = new HashMap<>(2);
            extras.put(KEY_REASON, reason);
            extras.put(KEY_ACTION, action);
            listener.recordEvent(EVENT_ID_CLICK, new String[]{}, extras);
        }
    }

    public void recordShow(String reason) {
        if (listener != null) {
            Map<String, String> extras = new HashMap<>(2);
            extras.put(KEY_REASON, reason);
            listener.recordEvent(EVENT_ID_SHOW, new String[]{}, extras);
        }
    }

    /**
     * Replaces any earlier listener rather than adding one, so only the latest registration
     * receives events.
     */
    public void register(VerifyShaJiaListener listener) {
        this.listener = listener;
    }
}
