/*
 * Holds two process-wide game flags in static fields, reached through the INSTANCE singleton:
 * in-game purchases start off and the welcome insert starts on. Setting the purchase flag also
 * forwards the new value to BizAccountHelper.enableInAppPurchasing, while the welcome-insert flag
 * is only stored.
 */
package com.ralbetec.jalnoren.baseservice.manager;

import com.ralbetec.jalnoren.baseservice.plugins.helper.BizAccountHelper;

import org.jetbrains.annotations.NotNull;

/**
 * 配置游戏业务场景，例如：是否有游戏内购，是否需要在进入游戏是显示广告或展示推荐视频
 */
public final class GameBusinessConfigManager {
    @NotNull
    public static final GameBusinessConfigManager INSTANCE = new GameBusinessConfigManager();
    private static boolean isSupportInGamePurchases = false;
    private static boolean isSupportShowWelcomeInsert = true;

    public final boolean isSupportInGamePurchases() {
        return isSupportInGamePurchases;
    }

    public final boolean isSupportShowWelcomeInsert() {
        return isSupportShowWelcomeInsert;
    }

    public final void setSupportInGamePurchases(boolean isSupportInGamePurchases) {
        GameBusinessConfigManager.isSupportInGamePurchases = isSupportInGamePurchases;
        // Passes the field after assigning it, so the helper receives the same value this manager
        // now reports.
        BizAccountHelper.getInstance().enableInAppPurchasing(GameBusinessConfigManager.isSupportInGamePurchases);
    }

    public final void setSupportShowWelcomeInsert(boolean isSupportShowWelcomeInsert) {
        GameBusinessConfigManager.isSupportShowWelcomeInsert = isSupportShowWelcomeInsert;
    }

    private GameBusinessConfigManager() {
    }
}
