/*
 * Account login module. One eager instance serves as both the plugin and its own default
 * implementation. autoLogin checks the isAutoLogin config, the login state and a stored cancel
 * timestamp. It then either starts third-party auto login or runs onFinish at once. A cancel
 * during auto login stores the timestamp, which blocks later attempts until clearLoginTimes
 * removes it.
 */
package com.jalnoren.plugins.helper;

import android.content.Context;

import com.jalnoren.plugins.interfaces.IAccountPlugin;
import com.jalnoren.plugins.interfaces.ModuleCallbackHelper;
import com.jalnoren.utils.SharedPrefsHelper;
import com.ralbetec.jalnoren.baseservice.impl.ConfigManager;
import com.ralbetec.jalnoren.baseservice.plugins.interfaces.PluginModuleChecker;
import com.ralbetec.jalnoren.baseservice.template.BaseManagerTemplate;
import com.ralbetec.jalnoren.overseas.account.base.AccountManager;
import com.ralbetec.jalnoren.overseas.account.base.callback.RequestCallback;

/**
 * 账号登录模块
 *
 */
public class AccountPlugin extends BaseManagerTemplate<IAccountPlugin> implements IAccountPlugin {

    /**
     * Created at class load; getInstance passes it through the template's getImpl, and
     * getDefaultModule returns this same object.
     */
    private static final AccountPlugin INSTANCE = new AccountPlugin();

    public static IAccountPlugin getInstance() {
        return INSTANCE.getImpl();
    }

    private static final String KEY_ACCOUNT_USER_CANCEL_LOGIN_TIME = "ACCOUNT_USER_CANCEL_LOGIN_TIME";
    private static final String KEY_ACCOUNT_LOGIN_TIP_EXPLORE_TIME = "ACCOUNT_LOGIN_TIP_EXPLORE_TIME";

    /**
     * Stores the current time in milliseconds; once set, autoLogin skips its attempt.
     */
    public static void recordCancelLoginTime() {
        SharedPrefsHelper.putLong(KEY_ACCOUNT_USER_CANCEL_LOGIN_TIME, System.currentTimeMillis());
    }

    /**
     * Any positive stored value counts, however old; the default 0 means never recorded or already
     * cleared.
     */
    private static boolean wasLoginCancelledRecently() {
        long cancelTime = SharedPrefsHelper.getLong(KEY_ACCOUNT_USER_CANCEL_LOGIN_TIME, 0L);
        return cancelTime > 0;
    }

    /**
     * Removing the cancel key lets autoLogin try again.
     */
    public static void clearLoginTimes() {
        SharedPrefsHelper.remove(KEY_ACCOUNT_USER_CANCEL_LOGIN_TIME);
        SharedPrefsHelper.remove(KEY_ACCOUNT_LOGIN_TIP_EXPLORE_TIME);
    }

    /**
     * A null onFinish is allowed; on the skip path it runs synchronously before this method
     * returns.
     */
    public static void autoLogin(Context context, Runnable onFinish) {
        Boolean autoLoginObj = ConfigManager.getInstance().getConfig("matrix_Account_Config", "isAutoLogin", false, Boolean.class);
        // Only a value equal to Boolean.TRUE proceeds, so a null config result also skips auto
        // login.
        if (Boolean.TRUE.equals(autoLoginObj) && !AccountManager.getData().isLogin() && !wasLoginCancelledRecently()) {
            AccountManager.getAccountBusiness().thirdLoginAuto(context, new RequestCallback<Object>() {
                @Override
                public void onCancel() {
                    // Cancel is the only outcome that records the timestamp; fail and success just
                    // finish.
                    recordCancelLoginTime();
                    if (onFinish != null) {
                        onFinish.run();
                    }
                }

                @Override
                public void onFail(String message) {
                    if (onFinish != null) {
                        onFinish.run();
                    }
                }

                @Override
                public void onSuccess(Object data) {
                    if (onFinish != null) {
                        onFinish.run();
                    }
                }
            });
        } else {
            if (onFinish != null) {
                onFinish.run();
            }
        }
    }

    @Override
    public void onInit() {
    }

    @Override
    protected IAccountPlugin getDefaultModule() {
        return this;
    }
    @Override
    public String getPluginDesc() {
        return "";
    }

    @Override
    public void requestLogin(Context context, LoginCallback callback) {
        // The helper reports onCancel to the callback straight away.
        ModuleCallbackHelper.notifyCallback(this, context, callback);
    }

    @Override
    public String getModuleName() {
        return "BB_BUSINESS_Account";
    }

    @Override
    public boolean isModuleEnable() {
        return PluginModuleChecker.isModuleContained(this); // 判断模块是否可用
    }

    @Override
    public boolean isModuleExist() {
        return PluginModuleChecker.isModuleInApp(this); // 判断模块是否存在
    }

    @Override
    public void onRelease() {
    }

}
