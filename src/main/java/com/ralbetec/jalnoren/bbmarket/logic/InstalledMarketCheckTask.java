/*
 * Runnable that MarketJumpLogic.checkMarketInstalledAsync schedules on its single worker thread.
 * It walks candidateMarketPackages in order and stops at the first installed one. It stores the
 * answer both in the logic's volatile field and under a persisted MMKV key, the two sources
 * isSuitableMarketAvailable reads.
 */
package com.ralbetec.jalnoren.bbmarket.logic;

import com.ralbetec.jalnoren.bbmarket.util.AppInstallUtil;
import com.ralbetec.jalnoren.bbmarket.util.LogUtil2;
import com.ralbetec.jalnoren.bbmarket.util.MmkvHelper;

public final class InstalledMarketCheckTask implements Runnable {
    public final MarketJumpLogic marketJumpLogic;

    public InstalledMarketCheckTask(MarketJumpLogic marketJumpLogic) {
        this.marketJumpLogic = marketJumpLogic;
    }

    @Override
    public final void run() {
        // An empty list falls through to false; a null list throws on the worker thread and leaves
        // the field unchanged.
        for (String pkgName : marketJumpLogic.candidateMarketPackages) {
            if (AppInstallUtil.isAppInstalled(pkgName)) {
                marketJumpLogic.suitableMarketAvailable = Boolean.TRUE;
                MmkvHelper.getInstance().putBoolean("BBM_SP_IS_SUITABLE_APP_MARKET_AVAILABLE", true);
                LogUtil2.log("BBM_已安装逻辑", "存在应用市场:" + pkgName + "。");
                return;
            }
        }
        marketJumpLogic.suitableMarketAvailable = Boolean.FALSE;
        MmkvHelper.getInstance().putBoolean("BBM_SP_IS_SUITABLE_APP_MARKET_AVAILABLE", false);
        LogUtil2.log("BBM_已安装逻辑", "该设备未安装满足条件的应用市场");
    }

}
