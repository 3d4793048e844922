/*
 * Contract for an account plugin built on IBasePlugin. It covers queries for login, membership and
 * VIP state and for user and baby data, and screens for login, logout and password changes. It
 * also has operations that report back through an IAccountCallback. Login and membership changes
 * reach observers registered with addAccountListener, and callers detach them with
 * removeAccountListener. Purchase-related members load the VIP goods list and read it and in-app
 * goods back as JSON strings.
 */
package com.ralbetec.jalnoren.baseservice.plugins.account;

import android.app.Activity;

import com.ralbetec.jalnoren.baseservice.bean.AccountLoginConfig;
import com.ralbetec.jalnoren.baseservice.plugins.interfaces.IBasePlugin;

import java.util.Map;

public interface IAccount extends IBasePlugin {

    boolean isLogin();

    boolean isMembers();

    boolean isPayVip();

    String getAccount();

    String getUserInfo();

    String getUserInfoForWeb();

    Map<String, String> getUserHead();

    String getBabyInfoJson();

    /**
     * Returns a boxed Long, unlike the primitive long getters further down, so an implementation
     * may return null here and in getVipStartTime.
     */
    Long getVipEndTime();

    Long getVipStartTime();

    @Deprecated
    int getBabyIndex();

    @Deprecated
    void setBabyIndex(int babyIndex);

    void doLoginAction();

    /**
     * Needs an Activity plus the config, while showLoginForEngine below takes only the config.
     */
    void showLogin(Activity activity, AccountLoginConfig accountLoginConfig);

    void showLoginForEngine(AccountLoginConfig accountLoginConfig);

    void showLoginDevicePage();

    void showSetupPasswordDialog(int type);

    void showModifyPasswordDialog(int type);

    boolean isMembersOverdue();

    void showLogout(int loginType);

    void logout();

    void synUserInfo();

    void checkContent(String content, IAccountCallback accountCallback);

    void synAccountData(IAccountCallback accountCallback);

    void loginByTokenSign(String tokenSign, IAccountCallback accountCallback);

    /**
     * Pairs with removeAccountListener; each IAccountStateListener receives the login and
     * membership flags together in one call.
     */
    void addAccountListener(IAccountStateListener listener);

    void removeAccountListener(IAccountStateListener listener);

    void cleanRefreshState();

    void updateBabyInfo(String babyInfo, long birthday, int gender);

    long getBirthday();

    long getRegisterDate();

    long getTrafficBytes();

    void showVipOrderOut(Activity activity);

    long getAccountId();

    void showGameLogin(String from);

    void loadVipGoodsList(IAccountCallback callback);

    String getVipGoodsListJson();

    String getInAppGoodsInfoListJson();

    void enableInAppPurchasing(boolean enable);

    void sysInAppOrder(String orderId);
}
