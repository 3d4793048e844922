/*
 * Gives business code one entry point to the market SDK and forwards each call to the
 * implementation held in MarketManagerConfig.impl. The singleton allows init only once, and
 * isError then gates each forwarded query and jump: with no implementation or before init, they
 * log and return false, 0 or an empty string. setAllowToCheckInstallMarketInfo forwards whenever
 * an implementation exists and also stores the permission in Constants. The deprecated helpers at
 * the end return fixed values without touching the implementation.
 */
package com.ralbetec.jalnoren.bbmarket;

import com.ralbetec.jalnoren.bbmarket.bean.BBMarketConfig;
import com.ralbetec.jalnoren.bbmarket.bean.JumpMarketData;
import com.ralbetec.jalnoren.bbmarket.common.Constants;
import com.ralbetec.jalnoren.bbmarket.interfaces.IBBMarketSDK;
import com.ralbetec.jalnoren.bbmarket.manager.MarketManagerConfig;
import com.ralbetec.jalnoren.bbmarket.manager.ManagerLock;
import com.ralbetec.jalnoren.bbmarket.util.LogUtil2;

import java.util.List;

/**
 * <b>Description:</b> 市场SDK 对外提供 业务层 请使用这个类进行 相关的调用
 * <br>
 *
 */
public class BBMarketSDKManager implements IBBMarketSDK {

    /**
     * Created on the first get() and shared afterwards.
     */
    private static BBMarketSDKManager instance;
    /**
     * Set only after init reaches the implementation; while false, isError blocks the forwarded
     * calls.
     */
    private boolean isInit;// 是否已经初始化

    public static BBMarketSDKManager get() {
        if (instance == null) {
            // Checks again under the lock so two threads racing on first use still create one
            // instance.
            synchronized (ManagerLock.class) {
                if (instance == null) {
                    instance = new BBMarketSDKManager();
                }
            }
        }
        return instance;
    }

    /**
     * 判断是否可以走后续的方法
     *
     * @param methodName
     * @return 如果返回true 则不可以 继续走后续的方法
     */
    private boolean isError(String methodName) {
        // Returning true makes the caller stop and return its default result.
        if (getImpl() == null) {
            LogUtil2.log("", methodName + "");
            return true;
        } else if (!isInit) {
            LogUtil2.log("", methodName + "");
            return true;
        }
        return false;
    }

    public IBBMarketSDK getImpl() {
        return MarketManagerConfig.impl;
    }

    @Override
    public void init(BBMarketConfig config) {
        if (isInit) {// 是否已经初始化
            LogUtil2.log("", "");
            return;
        }
        // Without an implementation isInit stays false, so a later init can still succeed once one
        // is set.
        if (getImpl() == null) {// 是否存在实现类
            LogUtil2.log("", "");
            return;
        }
        getImpl().init(config);
        // Set after delegating, so if the implementation's init throws, init can be called again.
        isInit = true;
    }

    @Override
    public void setAllowToCheckInstallMarketInfo(boolean isAllow) {
        LogUtil2.log("", isAllow + "");
        if (getImpl() != null) getImpl().setAllowToCheckInstallMarketInfo(isAllow);
        if (isAllow) {// 设置业务层是否允许获取 应用市场的信息
            // Stored as 1 for allowed and 0 for denied; the market check that follows is blocked
            // by isError and does nothing before init.
            Constants.checkMarketInstallInfoState.set(1);
            suitableAppMarketAvailableLogic();
        } else {
            Constants.checkMarketInstallInfoState.set(0);
        }
    }

    @Override
    public boolean isSuitableAppMarketAvailable() {//判断是否有合适的可用应用市场
        if (isError("isSuitableAppMarketAvailable")) return false;
        return getImpl().isSuitableAppMarketAvailable();
    }

    @Override
    public int getAutoDownType(String marketTag, String type, String imei, String md5Key) {
        if (isError("getAutoDownType")) return 0;
        return getImpl().getAutoDownType(marketTag, type, imei, md5Key);
    }

    @Override
    public String getMarketTag(String appPackageName, boolean isSuitableApp) { //获取当前设备的MarketTag
        if (isError("getMarketTag")) return "";
        return getImpl().getMarketTag(appPackageName, isSuitableApp);
    }

    @Override
    public String getMarketTag(String appPackageName) {
        // Same as asking with isSuitableApp false.
        return getMarketTag(appPackageName, false);
    }

    @Override
    @Deprecated
    public boolean isShowWeMediaWithInstalledRightMarket() {//已经安装正规市场的前提下 是否显示自媒体
        if (isError("isShowWeMediaWithInstalledRightMarket")) return false;
        return getImpl().isShowWeMediaWithInstalledRightMarket();
    }

    @Override
    public void giveMePraise(String appPackageName, String comment) {
        if (isError("giveMePraise")) return;
        getImpl().giveMePraise(appPackageName, comment);
    }

    @Override
    public void jumpMarket(JumpMarketData jumpMarketData) {
        if (isError("jumpMarketData")) return;
        getImpl().jumpMarket(jumpMarketData);
    }

    @Override
    public void jumpMarket(String appPackageName) {
        if (isError("jumpMarketPackageName")) return;
        getImpl().jumpMarket(appPackageName);
    }

    @Override
    public void jumpMarketWithDefaultMethod(String appPackageName) {
        // When blocked, the package name is logged in place of a method name.
        if (isError(appPackageName)) return;
        getImpl().jumpMarketWithDefaultMethod(appPackageName);
    }

    @Override
    public void suitableAppMarketAvailableLogic() {
        if (isError("suitableAppMarketAvailableLogic")) return;
        getImpl().suitableAppMarketAvailableLogic();
    }

    /** ---------------------------------- 业务层简化相关 ------------------------------------------ **/
    //业务层尽量不要直接使用这些方法

    @Deprecated
    public int getAutoDownTypeWithMarketTag(String marketTag) { //已废弃 根据市场渠道获取当前机型的 是否支持走云 自动安装
        // Always 0; the implementation is never consulted.
        return 0;
    }

    @Deprecated
    public boolean isSupportSilentDownload(String marketTag) {// 已废弃 判断市场是否支持 走后台静默安装
        return false;
    }

    @Deprecated
    public boolean isSupportHuaweiUnionDownload(String marketTag) {// 已废弃 判断是否支持华为商店的渠道统计下载量
        return false;
    }

    /**
     * Accepts the list and does nothing with it.
     */
    @Deprecated
    public void setSupportHuaweiDownloadList(List<String> supportHuaweiDownloadList) {
    }
}
