/*
 * Builds and opens a debug page for the Google Play purchase module. Its buttons set the
 * configured SKU list, start or preset purchases of fixed test products, show owned purchases, and
 * consume owned purchase tokens. A switch stores a simulated Play Pass flag in shared preferences.
 * Widgets are added in the page's init, and the page is handed to the DebugLog system to be shown.
 */
package com.jalnoren.plugin.googleplaypurchases;

import android.text.TextUtils;

import com.jalnoren.bean.OwnPurchaseBean;
import com.jalnoren.managers.AppConfigManager;
import com.jalnoren.managers.paymethod.PayMethod;
import com.jalnoren.plugin.googleplaypurchases.common.BillingManager;
import com.jalnoren.plugin.googleplaypurchases.manager.GooglePlayPurchaseManager;
import com.jalnoren.plugins.pao.AccountPao;
import com.jalnoren.utils.SharedPrefsHelper;
import com.ralbetec.jalnoren.base.proxy.JsonUtil;
import com.ralbetec.jalnoren.ds.base.DebugLog;
import com.ralbetec.jalnoren.ds.base.page.Page;
import com.ralbetec.jalnoren.ds.base.widget.ButtonWidget;
import com.ralbetec.jalnoren.ds.base.widget.SwitchWidget;
import com.ralbetec.jalnoren.utils.CollectionUtil;
import com.ralbetec.jalnoren.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import rx.Observer;
import rx.schedulers.Schedulers;

public class GooglePurchaseDebugMenu {

    /**
     * Each call creates a new Page and opens it, and nothing is kept between calls.
     */
    public static void registerDebugWidgets() {
        Page page = new Page("谷歌内购模块") {
            @Override
            public void init() {
                addWidget(new ButtonWidget("商品信息") {
                    @Override
                    public void performClick() {
                        // Replaces the configured SKU list with a one-element list that holds only
                        // "remove_ads".
                        List<String> skus = new ArrayList<>();
                        skus.add("remove_ads");
                        AppConfigManager.INSTANCE.setSkus(skus);
                    }
                });

                addWidget(new ButtonWidget("购买去广告") {
                    @Override
                    public void performClick() {
                        // A pay method found in the config is used first. When the config has none
                        // for this SKU, a single-product method is built from the SKU string so
                        // the purchase can still start.
                        PayMethod productPayMethod = AppConfigManager.INSTANCE.getPayMethod("remove_ads");
                        if (productPayMethod == null) {
                            productPayMethod = PayMethod.createSingle("remove_ads");
                        }
                        AccountPao.INSTANCE.startPurchase(productPayMethod, null, false, false);
                    }
                });
                addWidget(new ButtonWidget("购买预注册-测试") {
                    @Override
                    public void performClick() {
                        // Same fallback as the button above, for the "remove_ads_7days" SKU.
                        PayMethod productPayMethod = AppConfigManager.INSTANCE.getPayMethod("remove_ads_7days");
                        if (productPayMethod == null) {
                            productPayMethod = PayMethod.createSingle("remove_ads_7days");
                        }
                        AccountPao.INSTANCE.startPurchase(productPayMethod, null, false, false);
                    }
                });
                addWidget(new ButtonWidget("购买预注册-测试") {
                    @Override
                    public void performClick() {
                        // This button has the same title as the one above, but it starts no
                        // purchase. It only stores the resolved pay method in the config.
                        PayMethod productPayMethod = AppConfigManager.INSTANCE.getPayMethod("remove_ads_7days");
                        if (productPayMethod == null) {
                            productPayMethod = PayMethod.createSingle("remove_ads_7days");
                        }
                        AppConfigManager.INSTANCE.setPayMethod(productPayMethod);
                    }
                });
                addWidget(new ButtonWidget("获取已付费信息") {
                    @Override
                    public void performClick() {
                        // Owned purchases are read with a false argument, turned into JSON and
                        // shown as a short toast.
                        ToastUtil.showToastShort("付费信息:" + JsonUtil.toJson(AppConfigManager.INSTANCE.getOwnedPurchases(false)));
                    }
                });
                addWidget(new ButtonWidget("消耗所有内购") {
                    @Override
                    public void performClick() {
                        // Connects on an io thread. onError and onCompleted do nothing, so a
                        // failed connection gives no feedback.
                        BillingManager.INSTANCE.createConnectionObservable().subscribeOn(Schedulers.io()).subscribe(new Observer<Boolean>() {
                            @Override
                            public void onCompleted() {
                            }

                            @Override
                            public void onError(Throwable e) {
                            }

                            @Override
                            public void onNext(Boolean isSuccess) {
                                // onNext does not check isSuccess, so consumption is tried
                                // whatever value the connection reports. Unlike the next button,
                                // it does not skip empty tokens.
                                List<OwnPurchaseBean> ownPurchases = GooglePlayPurchaseManager.INSTANCE.getOwnPurchases();
                                for (OwnPurchaseBean ownPurchaseBean : ownPurchases) {
                                    BillingManager.INSTANCE.consumePurchaseToken(ownPurchaseBean.getPurchaseToken());
                                }
                                // Clears the list object returned by the manager after every token
                                // has been sent for consumption.
                                ownPurchases.clear();
                            }
                        });

                    }
                });
                addWidget(new ButtonWidget("消耗内购") {
                    @Override
                    public void performClick() {
                        // Unlike the button above, this one does not open a billing connection
                        // first. It consumes through whatever state BillingManager already has.
                        List<OwnPurchaseBean> ownPurchases = GooglePlayPurchaseManager.INSTANCE.getOwnPurchases();
                        if (!CollectionUtil.isEmpty(ownPurchases)) {
                            for (OwnPurchaseBean ownPurchaseBean : ownPurchases) {
                                // Purchases with a null or empty token are skipped. With tokens
                                // "a", "" and "b", only "a" and "b" are consumed.
                                if (TextUtils.isEmpty(ownPurchaseBean.getPurchaseToken())) {
                                    continue;
                                }
                                BillingManager.INSTANCE.consumePurchaseToken(ownPurchaseBean.getPurchaseToken());
                            }
                        }
                    }
                });

                addWidget(new SwitchWidget("模拟playpass") {
                    @Override
                    public void changeSwitch(boolean isOpen) {
                        // Stores the switch state under this key. getValue reads the same key
                        // back.
                        SharedPrefsHelper.putBoolean("plugin_google_purchases_play_pass_test",isOpen);
                    }

                    @Override
                    public boolean getValue() {
                        // Reads as off when the key has never been written.
                        return SharedPrefsHelper.getBoolean("plugin_google_purchases_play_pass_test",false);
                    }
                });
            }
        };
        DebugLog.getSystem().openPage(page);
    }

}
