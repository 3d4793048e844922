/*
 * Supplies the account plugin entry point and a fallback IAccount whose methods do nothing and
 * return empty values: empty strings, zero, false or an empty map. getInstance passes through the
 * template's getImpl, and getDefaultModule offers this helper itself as the default module.
 * Separately, a static Callback is built on the first getCallback call and forwards account-data,
 * init and login-state events to BizAccountCallbacks, passing the callback itself as the source;
 * setCallback can replace it.
 */
package com.ralbetec.jalnoren.baseservice.plugins.helper;

import android.app.Activity;

import com.ralbetec.jalnoren.baseservice.bean.AccountLoginConfig;
import com.ralbetec.jalnoren.baseservice.plugins.account.IAccount;
import com.ralbetec.jalnoren.baseservice.plugins.account.IAccountCallback;
import com.ralbetec.jalnoren.baseservice.plugins.account.IAccountStateListener;
import com.ralbetec.jalnoren.baseservice.plugins.interfaces.PluginModuleChecker;
import com.ralbetec.jalnoren.baseservice.template.BaseManagerTemplate;

import java.util.Collections;
import java.util.Map;

/**
 * 账号插件辅助帮助类：该类提供插件的单例和插件是否可用判断方法
 *
 */
public class BizAccountHelper extends BaseManagerTemplate<IAccount>
        implements IAccount {

    private static final BizAccountHelper INSTANCE = new BizAccountHelper();
    /**
     * Shared by all callers; stays null until getCallback or setCallback assigns it.
     */
    private static Callback callback;

    /**
     * 获取当前模块的单例
     */
    public static IAccount getInstance() {
        return INSTANCE.getImpl();
    }

    /**
     * Returns this helper, so the template's default is the same object that holds the fallback
     * behaviour.
     */
    @Override
    protected IAccount getDefaultModule() {
        return this;
    }

    /**
     * Delegates to PluginModuleChecker with this helper; the result depends entirely on that
     * checker.
     */
    @Override
    public boolean isModuleEnable() {
        return PluginModuleChecker.isModuleContained(this);
    }

    @Override
    public boolean isModuleExist() {
        return PluginModuleChecker.isModuleInApp(this);
    }

    @Override
    public void showLogin(Activity activity, AccountLoginConfig accountLoginConfig) {

    }

    @Override
    public void enableInAppPurchasing(boolean enable) {

    }

    /**
     * Fallback account values: an empty string here, and 0L for the VIP times below.
     */
    @Override
    public String getAccount() {
        return "";
    }

    @Override
    public Long getVipEndTime() {
        return 0L;
    }

    @Override
    public Long getVipStartTime() {
        return 0L;
    }

    @Override
    public void showLogout(int id) {

    }

    @Override
    public String getUserInfo() {
        return "";
    }

    @Override
    public String getUserInfoForWeb() {
        return "";
    }

    /**
     * Fixed module name for the account plugin.
     */
    @Override
    public String getModuleName() {
        return "BB_BUSINESS_Account";
    }

    @Override
    public void setBabyIndex(int babyIndex) {

    }

    @Override
    public int getBabyIndex() {
        return 0;
    }

    @Override
    public String getBabyInfoJson() {
        return "";
    }

    @Override
    public long getBirthday() {
        return 0;
    }

    @Override
    public void updateBabyInfo(String nickName, long birthday, int gender) {

    }

    @Override
    public void loadVipGoodsList(IAccountCallback callback) {

    }

    @Override
    public void addAccountListener(IAccountStateListener listener) {

    }

    @Override
    public void removeAccountListener(IAccountStateListener listener) {

    }

    /**
     * Reports not logged in, consistent with the zero account id and empty user info.
     */
    @Override
    public boolean isLogin() {
        return false;
    }

    @Override
    public void showLoginForEngine(AccountLoginConfig accountLoginConfig) {

    }

    @Override
    public void doLoginAction() {

    }

    @Override
    public void cleanRefreshState() {

    }

    @Override
    public void logout() {

    }

    @Override
    public String getVipGoodsListJson() {
        return "";
    }

    @Override
    public void showLoginDevicePage() {

    }

    @Override
    public void checkContent(String text, IAccountCallback callback) {

    }

    @Override
    public String getInAppGoodsInfoListJson() {
        return "";
    }

    @Override
    public void showVipOrderOut(Activity activity) {

    }

    @Override
    public void sysInAppOrder(String orderInfo) {

    }

    @Override
    public void loginByTokenSign(String loginInfo, IAccountCallback callback) {

    }

    /**
     * Collections.emptyMap is immutable, so callers must copy it before adding headers.
     */
    @Override
    public Map<String, String> getUserHead() {
        return Collections.emptyMap();
    }

    @Override
    public void showGameLogin(String tipsStr) {

    }

    @Override
    public void showModifyPasswordDialog(int isMembers) {

    }

    @Override
    public void showSetupPasswordDialog(int isMembers) {

    }

    /**
     * isMembers, isMembersOverdue and isPayVip all report false here.
     */
    @Override
    public boolean isMembers() {
        return false;
    }

    @Override
    public boolean isMembersOverdue() {
        return false;
    }

    @Override
    public boolean isPayVip() {
        return false;
    }

    @Override
    public long getTrafficBytes() {
        return 0;
    }

    @Override
    public void synUserInfo() {

    }

    @Override
    public void synAccountData(IAccountCallback callback) {

    }

    @Override
    public long getRegisterDate() {
        return 0;
    }

    /**
     * 0 without an account module, the same as a user who is not logged in.
     */
    @Override
    public long getAccountId() {
        return 0;
    }

    /**
     * Creates the default forwarding callback on the first call; later calls return the same
     * object until setCallback replaces it, and setting null makes the next call build a fresh
     * default.
     */
    public static Callback getCallback() {

        if (callback == null) {
            callback = new Callback() {
                @Override
                public void onInitAccountData() {
                    // Passes the callback itself as the first argument, as do the other two
                    // methods.
                    BizAccountCallbacks.onAccountRegister(this);
                }

                @Override
                public void init() {
                    // init is mapped to the logout notification, not to registration.
                    BizAccountCallbacks.onAccountLogout(this);
                }

                @Override
                public void loginStateChange(boolean isLogin, boolean isMembers, boolean isMembersOverdue, boolean isPayVIP) {
                    // All four flags are passed through unchanged.
                    BizAccountCallbacks.onAccountLoginFlags(this, isLogin, isMembers, isMembersOverdue, isPayVIP);

                }

            };
        }
        return callback;
    }

    /**
     * Replaces the shared callback for every later getCallback call.
     */
    public static void setCallback(Callback callback) {
        BizAccountHelper.callback = callback;
    }

    /**
     * Three account events; the default implementation in getCallback maps each to one
     * BizAccountCallbacks method.
     */
    public interface Callback {
        void onInitAccountData();

        void init();

        void loginStateChange(boolean isLogin, boolean isMembers, boolean isMembersOverdue, boolean isPayVIP);

    }
}
