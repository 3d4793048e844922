/*
 * Abstract base for jumping to an app market. jumpMarket validates the JumpMarketData, logs it as
 * JSON through Gson and hands it to the subclass's doJumpMarket, turning any exception into a
 * toast. Separately, checkMarketInstalledAsync runs InstalledMarketCheckTask on a lazily created
 * shared single-thread scheduler. That task fills suitableMarketAvailable and a persisted flag,
 * which isSuitableMarketAvailable later reads. Subclasses supply getLogTag and doJumpMarket, and
 * must fill candidateMarketPackages before the check runs.
 */
package com.ralbetec.jalnoren.bbmarket.logic;

import android.text.TextUtils;

import com.ralbetec.jalnoren.bbmarket.bean.JumpMarketData;
import com.ralbetec.jalnoren.bbmarket.manager.MarketManagerConfig;
import com.ralbetec.jalnoren.bbmarket.util.ExecutorHolder;
import com.ralbetec.jalnoren.bbmarket.util.JsonUtil2;
import com.ralbetec.jalnoren.bbmarket.util.LogUtil2;
import com.ralbetec.jalnoren.bbmarket.util.MarketToastUtil;
import com.ralbetec.jalnoren.bbmarket.util.MmkvHelper;

import java.util.ArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public abstract class MarketJumpLogic {
    //是否可用应用市场，非null表示已计算过一次，null表示一次都未计算过
    public volatile Boolean suitableMarketAvailable;
    //适配的应用市场包名
    public ArrayList<String> candidateMarketPackages;

    //region 应用市场跳转数据校验
    public final boolean validateJumpData(JumpMarketData data) {
        if (data == null) {
            LogUtil2.log("i", getLogTag(), "jumpMarket 数据异常 data == null");
            return true;
        }

        String jumpPackageName = data.getJumpMarketPackageName();
        if (TextUtils.isEmpty(jumpPackageName)) {
            LogUtil2.log("i", getLogTag(), "jumpMarket 数据异常");
            LogUtil2.log("i", getLogTag(), "jumpMarket packageName:" + data.getJumpMarketPackageName());
            return true;
        }
        String marketTag = data.getMarketTag();
        if (TextUtils.isEmpty(marketTag)) {
            MarketToastUtil.showNoSupportMarketToast();
            return true;
        }
        return false;
    }


    //endregion

    //region 其它方法

    /**
     * 是否有可用应用市场
     */
    public final boolean isSuitableMarketAvailable() {
        // With checking allowed, the answer comes from this session's scan; otherwise the value
        // saved by an earlier scan is used, defaulting to false.
        boolean isAllowedToCheckIMInfo = MarketManagerConfig.allowToCheckInstallMarketInfo;

        if (isAllowedToCheckIMInfo) {
            // Null means no scan has stored a result yet. That is also the case right after
            // checkMarketInstalledAsync returns, since the scan runs later on another thread.
            if (suitableMarketAvailable == null) {
                LogUtil2.log("BBM_已安装逻辑", "还未触发suitableAppMarketAvailableLogic代码，请检查调用流程！！！");
                return false;
            }
            return suitableMarketAvailable;
        } else {
            return MmkvHelper.getInstance().getBoolean("BBM_SP_IS_SUITABLE_APP_MARKET_AVAILABLE", false);
        }
    }

    public abstract String getLogTag();
    //endregion

    //region 已安装逻辑
    public void checkMarketInstalledAsync() {
        Runnable checkTask = new InstalledMarketCheckTask(this);
        ScheduledExecutorService executor = ExecutorHolder.scheduledExecutor;
        // 懒加载单线程调度池（双重检查加锁）
        if (executor == null || executor.isShutdown()) {
            synchronized (ExecutorHolder.lock) {
                executor = ExecutorHolder.scheduledExecutor;
                if (executor == null || executor.isShutdown()) {
                    ExecutorHolder.scheduledExecutor = Executors.newSingleThreadScheduledExecutor();
                    executor = ExecutorHolder.scheduledExecutor;
                }
            }
        }
        if (executor != null) {
            // Zero delay runs the scan as soon as the single thread is free, after any tasks
            // scheduled earlier.
            executor.schedule(checkTask, 0, TimeUnit.MILLISECONDS);
        }
    }
    //endregion

    //region 跳转应用市场

    public final void jumpMarket(JumpMarketData data) {
        try {
            //校验
            if (validateJumpData(data)) {
                return;
            }

            String jsonData = JsonUtil2.gson.toJson(data);
            LogUtil2.log("i", getLogTag(), "jumpMarket:" + jsonData);

            doJumpMarket(data);
        } catch (Exception e) {
            e.printStackTrace();
            MarketToastUtil.showNoSupportMarketToast();
        }
    }

    /**
     * Reached only after validateJumpData passes, so the target package and market tag are
     * non-empty.
     */
    public abstract void doJumpMarket(JumpMarketData data);

    //endregion
}
