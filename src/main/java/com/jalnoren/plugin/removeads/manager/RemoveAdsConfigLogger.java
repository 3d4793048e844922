/*
 * Dumps the remove-ads entry configuration to the log and builds a debug page for checking and
 * toggling purchase state by hand. The page's buttons read live flags from PluginConfig, print the
 * config through logBasicSwitches, or open the purchase and subscribe screens on the current
 * activity. Its switches read and write boolean preferences directly. Every log line goes out
 * through logInfo, so all of them share the same tag pair.
 */
package com.jalnoren.plugin.removeads.manager;

import androidx.annotation.Nullable;

import com.jalnoren.bean.RemoveAdEntryConfigBean;
import com.jalnoren.plugin.removeads.activity.PurchaseActivity;
import com.jalnoren.plugin.removeads.activity.ToSubscribeActivity;
import com.jalnoren.plugins.pao.PluginConfig;
import com.jalnoren.utils.SharedPrefsHelper;
import com.ralbetec.jalnoren.base.AppContextHolder;
import com.ralbetec.jalnoren.base.proxy.JsonUtil;
import com.ralbetec.jalnoren.base.proxy.LogUtil;
import com.ralbetec.jalnoren.ds.base.DebugLog;
import com.ralbetec.jalnoren.ds.base.page.Page;
import com.ralbetec.jalnoren.ds.base.widget.ButtonWidget;
import com.ralbetec.jalnoren.ds.base.widget.SwitchWidget;
import com.ralbetec.jalnoren.subscribe.base.bean.SubscribeSourceRouteBean;
import com.ralbetec.jalnoren.utils.ToastUtil;

/**
 * 去广告配置日志打印工具类
 * <p>
 * 提供打印全局去广告配置信息以及调试测试页面。
 * </p>
 */
public class RemoveAdsConfigLogger {

    /**
     * Primary log tag; logInfo pairs it with a second tag, "V4", on each message.
     */
    private static final String TAG = "RemoveAds_TAG";

    /**
     * 打印全局获取到的去广告相关配置
     * <p>
     * 包括完整配置及各弹窗的显示开关。
     * </p>
     */
    private static void logGlobalConfig() {
        // Any failure while building or serialising the config only prints a stack trace, so the
        // debug action does not crash the caller.
        try {
            RemoveAdEntryConfigBean config = RemoveAdEntryConfigBean.Companion.create();
            // The full object is logged as JSON first, so the three flag lines below can be
            // checked against it.
            logInfo("全局配置：" + JsonUtil.toJson(config));

            // Each flag counts as false when its sub-config is null; for example, a config with no
            // reward entry logs false here rather than throwing.
            logInfo("全局配置：是否显示激励：" + ((config.getRewardRemoveAd() != null && config.getRewardRemoveAd().isShow())));
            logInfo("全局配置：是否显示解锁全部：" + ((config.getUnlockAllDialog() != null && config.getUnlockAllDialog().isShow())));
            logInfo("全局配置：是否显示插屏后引导：" + ((config.getInsertAfterDialog() != null && config.getInsertAfterDialog().isShow())));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Package-level entry used by the debug page button; it prints only the global config.
     */
    static void logBasicSwitches() {
        logGlobalConfig();
    }

    public static void showDebugDialog() {
        Page page = new Page("内购弹窗测试") {
            @Override
            public void init() {
                addWidget(new ButtonWidget("有没有去广告") {
                    @Override
                    public void performClick() {
                        // The flag is read each time the button is tapped, not once when the page
                        // is built.
                        ToastUtil.showToastShort("有没有去广告：" + PluginConfig.INSTANCE.isRemoveAdsEnabled());
                    }
                });
                addWidget(new ButtonWidget("有没有解锁全部") {
                    @Override
                    public void performClick() {
                        ToastUtil.showToastShort("有没有解锁全部：" + PluginConfig.INSTANCE.isUnlockAllEnabled());
                    }
                });
                addWidget(new ButtonWidget("打印全局配置基本开关信息") {
                    @Override
                    public void performClick() {
                        RemoveAdsConfigLogger.logBasicSwitches();
                    }
                });
                addWidget(new ButtonWidget("去广告弹窗样式") {
                    @Override
                    public void performClick() {
                        // Opens on whatever activity is current, with a fixed source route, so the
                        // purchase screen can be shown without going through a real entry point.
                        PurchaseActivity.Launcher.start(AppContextHolder.getCurrentActivity(), new SubscribeSourceRouteBean("家长中心", "首页去广告入口"));
                    }
                });
                addWidget(new ButtonWidget("订阅引导") {
                    @Override
                    public void performClick() {
                        ToSubscribeActivity.Companion.launch(AppContextHolder.getCurrentActivity());
                    }
                });
                // Each switch stores its state under its own preference key and reads it back with
                // a default of false, so an unset key shows as off.
                addWidget(new SwitchWidget("去广告") {

                    @Override
                    public void changeSwitch(boolean b) {
                        SharedPrefsHelper.putBoolean("PLUGIN_GOOGLEPLAYNB0_NOAD", b);
                    }

                    @Override
                    public boolean getValue() {
                        return SharedPrefsHelper.getBoolean("PLUGIN_GOOGLEPLAYNB0_NOAD", false);
                    }
                });

                addWidget(new SwitchWidget("解锁全部") {

                    @Override
                    public void changeSwitch(boolean b) {
                        SharedPrefsHelper.putBoolean("plugin_google_purchases_unlock_all", b);
                    }

                    @Override
                    public boolean getValue() {
                        return SharedPrefsHelper.getBoolean("plugin_google_purchases_unlock_all", false);
                    }
                });
                addWidget(new SwitchWidget("订阅") {

                    @Override
                    public void changeSwitch(boolean b) {
                        SharedPrefsHelper.putBoolean("plugin_google_purchases_subscribe_vip", b);
                    }

                    @Override
                    public boolean getValue() {
                        return SharedPrefsHelper.getBoolean("plugin_google_purchases_subscribe_vip", false);
                    }
                });
            }
        };
        // The page is only built here; showing it is handed to the debug system.
        DebugLog.getSystem().openPage(page);
    }

    /**
     * 打印普通信息
     * <p>
     * 用于输出去广告相关的普通日志信息。
     * </p>
     *
     * @param msg 要打印的信息
     */
    public static void logInfo(@Nullable String msg) {
        LogUtil.addTags(TAG, "V4").writeMessage(msg);
    }
}
