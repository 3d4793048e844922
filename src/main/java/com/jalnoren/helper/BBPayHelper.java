/*
 * Answers purchase-state questions: whether the account is a member, ad-free, subscribed, a union
 * VIP, or has unlocked everything. Each public check first returns true when the debug-only Play
 * Pass test flag is set. Every check then returns false when the purchase business reports the
 * order bound to another account, otherwise reading AccountPao or a stored preference. isMembers
 * and isPaid test account-level membership and VIP SKUs before that binding check, so those win
 * even when the order belongs elsewhere. setIsUnionVip writes the UnionVip preference that isPaid
 * and isUnionVip read.
 */
package com.jalnoren.helper;

import com.jalnoren.plugins.ad.AdRegistry;
import com.jalnoren.plugins.pao.AccountPao;
import com.jalnoren.utils.SharedPrefsHelper;
import com.ralbetec.android.ipc.annotation.IPCMethod;
import com.ralbetec.jalnoren.base.AppContextHolder;
import com.ralbetec.jalnoren.base.proxy.LogUtil;
import com.ralbetec.jalnoren.overseas.account.base.AccountManager;
import com.ralbetec.jalnoren.overseas.account.base.bean.InAppOrderBean;
import com.ralbetec.jalnoren.utils.ToastUtil;

import java.util.List;

public class BBPayHelper {
    /**
     * Scans the account's VIP goods list and returns true on the first non-null order whose
     * non-null SKU AccountPao recognises as VIP; a null or empty list gives false.
     */
    private static boolean isAccountInAppVip() {
        List<InAppOrderBean> vipGoodsList = AccountManager.getData().getVipGoodsList();
        if (!(vipGoodsList == null || vipGoodsList.isEmpty())) {
            for (InAppOrderBean inAppOrderBean : vipGoodsList) {
                if (inAppOrderBean != null) {
                    String sku = inAppOrderBean.getSku();
                    if (sku != null && AccountPao.INSTANCE.isVipSku(sku)) {
                        // 当前订单的 Sku 是 VIP:
                        return true;
                    }
                }
            }
        }
        // 不是 VIP:
        return false;
    }

    // 订阅会员或买断会员：
    public static boolean isMembers() {
        if (isPlayPassTest()) {
            return true;
        } else {
            if (AccountManager.getData().isMembers() ||
                    isAccountInAppVip()) {
                // 当前账号是会员（无论订阅还是买断）：
                return true;
            } else {
                // Only reached when the account itself has no membership, so an order bound
                // elsewhere blocks just the local AccountPao purchases below.
                if (AccountManager.getPurchaseBusiness().isOrderBindOtherAccount()) {
                    // 当前订单绑定其它账户，本账户永远 false：
                    if (AppContextHolder.isDebug()) {
                        ToastUtil.showToastShort("订单已绑定其他账号");
                    }
                    return false;
                } else {
                    AccountPao accountPao = AccountPao.INSTANCE;
                    if (accountPao.isUnlockAllPurchased() || accountPao.isSubscribed()) {
                        // 订阅或买断是会员：
                        return true;
                    } else {
                        // 非订阅或非买断：
                        return false;
                    }
                }
            }
        }
    }

    public static boolean isNoAd() {
        if (isPlayPassTest()) return true;

        if (AccountManager.getPurchaseBusiness().isOrderBindOtherAccount()) {
            // 当前订单绑定其它账户，本账户永远 false：
            return false;
        } else {
            return AccountPao.INSTANCE.isNoAdPurchased();
        }
    }

    @IPCMethod
    public static boolean isPaid() {
        if (isPlayPassTest()) return true;

        // isPaid differs from isMembers only in its fallback: it accepts union VIP or the no-ad
        // purchase instead of unlock-all or subscription.
        if (AccountManager.getData().isMembers() ||
                isAccountInAppVip()) {
            // 当前账号是会员或持有 VIP 商品
            LogUtil.e("FIX_BUG", "BBPayHelper isPaid true");
            return true;
        } else {
            if (AccountManager.getPurchaseBusiness().isOrderBindOtherAccount()) {
                // 订单绑定账号和当前账号不一样
                LogUtil.e("FIX_BUG", "BBPayHelper isPaid false-订单绑定错误。");
                return false;
            } else {
                // 联合会员：
                return isUnionVipBySp() ||
                        // 当前订单绑定本账户的情况下，判断去广告商品是否已购买：
                        AccountPao.INSTANCE.isNoAdPurchased();
            }
        }
    }

    public static boolean isPlayPassTest() {
        if (AppContextHolder.isDebug()) {
            // Release builds never read this preference; it reads as false when unset.
            if (SharedPrefsHelper.getBoolean("plugin_google_purchases_play_pass_test", false)) {
                LogUtil.e("FIX_BUG", "BBPayHelper isPlayPassTest = true。");
                return true;
            }
        }
        return false;
    }

    public static boolean isSubscribeVip() {
        if (isPlayPassTest()) return true;

        if (AccountManager.getPurchaseBusiness().isOrderBindOtherAccount()) {
            // 当前订单绑定其它账户，本账户永远 false：
            return false;
        } else {
            return AccountPao.INSTANCE.isSubscribed();
        }
    }

    public static boolean isUnionVip() {
        if (isPlayPassTest()) return true;

        if (AccountManager.getPurchaseBusiness().isOrderBindOtherAccount()) {
            // 当前订单绑定其它账户，本账户永远 false：
            return false;
        } else {
            return isUnionVipBySp();
        }
    }

    // 联合会员的标识存在 Sp 中。
    private static boolean isUnionVipBySp() {
        // The same key is written by setIsUnionVip, and an unset key reads as false.
        return SharedPrefsHelper.getBoolean("UnionVip", false);
    }

    public static boolean isUnlockAll() {
        if (isPlayPassTest()) return true;

        if (AccountManager.getPurchaseBusiness().isOrderBindOtherAccount()) {
            // 当前订单绑定其它账户，本账户永远 false：
            return false;
        } else {
            return AccountPao.INSTANCE.isUnlockAllPurchased();
        }
    }

    public static void setIsUnionVip(boolean value) {
        SharedPrefsHelper.putBoolean("UnionVip", value);
        // Setting false never restores ads. Welcome ads are removed whenever any paid condition
        // holds, so a no-ad purchase alone also triggers removal on any call.
        if (isPaid()) {
            // isPaid 会读取 Sp 中的联合会员标识，所以要先写入 Sp，再移除广告。
            AdRegistry.welcomeAd.removeAll();
        }
    }
}
