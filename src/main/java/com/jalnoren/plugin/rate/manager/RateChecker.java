/*
 * Decides whether the rating entry points may appear: the rate button and the rating dialog in the
 * home popup chain. Both rely on canShowRate, which checks remote config switches and the
 * persisted guide flag, and then add their own network and launch checks. scheduleRateLink
 * registers a "Rate" entry with HomeLinkManager. When the chain reaches that entry,
 * tryShowFromHome opens the guide through RateGuide and persists a flag so the chain shows it at
 * most once.
 */
package com.jalnoren.plugin.rate.manager;

import com.jalnoren.managers.homelink.HomeLinkManager;
import com.jalnoren.managers.homelink.HomeLinkRegistration;
import com.jalnoren.plugin.rate.PluginRate;
import com.jalnoren.utils.SharedPrefsHelper;
import com.ralbetec.jalnoren.baseservice.BBAppHelper;
import com.ralbetec.jalnoren.baseservice.impl.ConfigManager;
import com.ralbetec.jalnoren.utils.NetUtil;

/**
 * 评价检查器
 *
 * <p>
 * 负责处理评价弹窗的展示相关的逻辑
 */
public class RateChecker {

    private static RateChecker instance;

    public static RateChecker getInstance() {
        if (instance == null) {
            instance = new RateChecker();
        }
        return instance;
    }

    // 是否展示过弹窗
    private static final String windowLinkShownKey = "IS_ALREADY_SHOW_RATE_IN_WINDOW_LINK";
    // 缓存评价按钮展示条件
    private Boolean canShowRate = null;
    // 游戏层评价开关
    private static final String gameRateKey = "matrix_Game_Rate";

    /**
     * 设置弹窗链已经展示过啦
     *
     * @param b 是否已经展示过啦
     */
    public void setWindowLinkShown(boolean b) {
        SharedPrefsHelper.putBoolean(windowLinkShownKey, b);
    }

    /**
     * 可以展示留评按钮
     *
     * @return 是否可以展示留评按钮
     */
    public boolean canShowRate() {
        // Only a cached false short-circuits. A cached true still reruns every check below. Once
        // false is cached, it holds for the life of this singleton, even if the config changes
        // later.
        if (canShowRate != null && !canShowRate) {
            PluginRate.showLog("canShowRateValue = false");
            return false;
        }

        // 关闭展示
        if (ConfigManager.getInstance().getConfig(gameRateKey, "switch", false)) {
            PluginRate.showLog("游戏层开关是开启，不展示");
            canShowRate = false;
            return false;
        }

        // 全局配置获取到的值为 false
        if (!ConfigManager.getInstance().getConfig("matrix_Show_Rate_Dialog", "show", false)) {
            PluginRate.showLog("全局配置获取到的值是false，不展示");
            canShowRate = false;
            return false;
        }

        // 之前评价过超过 4 星，可能已经触发过谷歌评价
        if (!RateGuide.getInstance().isRateGuideActive()) {
            PluginRate.showLog("之前评价超过4星，可能已经触发过谷歌评价，不展示");
            canShowRate = false;
            return false;
        }

        // 展示
        canShowRate = true;
        return true;
    }

    /**
     * 在首页弹窗链中注册评价弹窗
     */
    public void scheduleRateLink() {
        // The lambda's result tells the home chain whether this entry actually showed something.
        HomeLinkRegistration homeLinkRegistration = new HomeLinkRegistration("Rate", 1000, () -> {
            return tryShowFromHome();
        });
        HomeLinkManager.INSTANCE.registerHomeLink(homeLinkRegistration);
    }

    private Boolean tryShowFromHome() {
        if (canShowWindowLink()) {
            RateGuide.getInstance().showFromPage("首页");
            SharedPrefsHelper.putBoolean(windowLinkShownKey, true);
            return true;
        }

        return false;
    }

    /**
     * 可以展示留评按钮
     *
     * @return true 可以展示留评按钮
     */
    public boolean canShowRateButton() {
        // 关闭展示
        if (!canShowRate()) {
            PluginRate.showLog("按钮：开关逻辑 + 是否点击超过3星逻辑，不展示");
            return false;
        }

        // 网络异常，不展示
        if (!NetUtil.isNetActive()) {
            PluginRate.showLog("按钮：无网络，不展示");
            return false;
        }

        return true;
    }

    /**
     * 可以展示弹窗链接
     *
     * @return true 可以展示弹窗链接
     */
    public boolean canShowWindowLink() {
        // 关闭展示
        if (!canShowRate()) {
            PluginRate.showLog("弹窗链：开关逻辑 + 是否点击超过3星逻辑，不展示");
            return false;
        }

        // 已经展示过
        if (SharedPrefsHelper.getBoolean(windowLinkShownKey, false)) {
            PluginRate.showLog("弹窗链：已经展示过，不展示");
            return false;
        }

        // 网络异常，不展示
        if (!NetUtil.isNetActive()) {
            PluginRate.showLog("弹窗链：无网络，不展示");
            return false;
        }

        // 本次启动是第一次启动，不展示
        if (BBAppHelper.getAppStartInfo().getCurVersionAppStartCount() == 1) {
            PluginRate.showLog("弹窗链：是第一次启动，不展示");
            return false;
        }

        // 展示
        PluginRate.showLog("弹窗链 展示");
        return true;
    }
}
