/*
 * Keeps a pre-registration state in shared preferences and moves it between none, eligible and
 * registered. markEligible and ensureEligible set eligible unless the state is already registered.
 * confirmPreRegister only acts from eligible: it writes registered, records an analytics event and
 * shows a toast. resetPreRegister returns to none.
 */
package com.jalnoren.plugin.googleplaypurchases.manager;

import com.jalnoren.app.App;
import com.jalnoren.plugin.googleplaypurchases.R;
import com.jalnoren.utils.SharedPrefsHelper;
import com.ralbetec.jalnoren.analysis.proxy.AiolosAnalysisManager;
import com.ralbetec.jalnoren.utils.ToastUtil;

/**
 * 谷歌内购模块预注册管理器
 * <pre>
 *     说明：管理预注册相关的状态存储和业务逻辑
 */
public class PreRegisterManager {

    /**
     * The state is stored as an int under this key, and a missing entry reads as STATE_NONE.
     */
    private static final String KEY_PRE_REGISTER = "PRE-REGISTER-REWORD";
    private static final String EVENT_PRE_REGISTER = "M18756E41_96CB_4333_BE77_D64C885FB6BA";
    private static final int STATE_NONE = 0;
    private static final int STATE_ELIGIBLE = 1;
    private static final int STATE_REGISTERED = 2;

    /**
     * 标记用户有资格获得预注册奖励
     */
    public static void markEligible() {
        // Same logic as ensureEligible: a registered state is never moved back to eligible.
        int currentState = SharedPrefsHelper.getInt(KEY_PRE_REGISTER, STATE_NONE);
        if (currentState != STATE_REGISTERED) {
            SharedPrefsHelper.putInt(KEY_PRE_REGISTER, STATE_ELIGIBLE);
        }
    }

    /**
     * 确认并执行预注册，上报事件
     */
    public static void confirmPreRegister() {
        int currentState = SharedPrefsHelper.getInt(KEY_PRE_REGISTER, STATE_NONE);
        // The state is written before the event is recorded. For example, state 1 becomes 2 and
        // one event is sent. A second call then reads 2 and does nothing.
        if (currentState == STATE_ELIGIBLE) {
            SharedPrefsHelper.putInt(KEY_PRE_REGISTER, STATE_REGISTERED);

            // 上报预注册事件
            AiolosAnalysisManager.getInstance().recordEvent(EVENT_PRE_REGISTER);
            ToastUtil.showToastShort(App.getApp().getString(R.string.google_purchases_pre_register));
        }
    }

    /**
     * 重置预注册状态为初始状态
     */
    public static void resetPreRegister() {
        // After a reset, markEligible or ensureEligible followed by confirmPreRegister records the
        // event again.
        SharedPrefsHelper.putInt(KEY_PRE_REGISTER, STATE_NONE);
    }

    /**
     * 确保用户有资格获得预注册奖励
     */
    public static void ensureEligible() {
        int currentState = SharedPrefsHelper.getInt(KEY_PRE_REGISTER, STATE_NONE);
        if (currentState != STATE_REGISTERED) {
            SharedPrefsHelper.putInt(KEY_PRE_REGISTER, STATE_ELIGIBLE);
        }
    }

}
