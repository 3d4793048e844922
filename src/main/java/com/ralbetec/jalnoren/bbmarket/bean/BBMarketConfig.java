/*
 * Mutable settings object passed to the market SDK's init, which stores it in
 * MarketManagerConfig.config for BBMCoreUtil and the jump logic to read later. Each field is a
 * plain getter and setter pair with no checks. Unset fields keep Java defaults (false, 0, null),
 * except runEnvironment, which starts as DOMESTIC.
 */
package com.ralbetec.jalnoren.bbmarket.bean;

import com.ralbetec.jalnoren.bbmarket.common.Constants;
import com.ralbetec.jalnoren.bbmarket.interfaces.IBBMBusinessInterface;

/**
 * <des>市场SDK初始化配置</des>
 */
public class BBMarketConfig {
    private boolean debug;
    private boolean showLog;
    /**
     * Returned as is by BBMCoreUtil.getChannel, so a null here comes back as null, while a missing
     * config gives an empty string.
     */
    private String channel;
    private String aiolosProductId;
    private int appId;
    private int businessId;
    private String domainInfo;
    private boolean supportToUseDefaultMethodToOpenMarket;
    /**
     * BBMCoreUtil.isDomestic compares this with DOMESTIC, and MarketManager.init then picks
     * MarketJumpLogic2 on a match, GoogleMarketJumpLogic otherwise.
     */
    private int runEnvironment = Constants.RunEnvironment.DOMESTIC;
    /**
     * Optional; GoogleMarketJumpLogic reads null as no current activity and no half sheet, and
     * opens the plain details link from the SDK context.
     */
    private IBBMBusinessInterface businessInterface;

    public boolean isDebug() {
        return debug;
    }

    public void setDebug(boolean debug) {
        this.debug = debug;
    }

    public boolean isShowLog() {
        return showLog;
    }

    public void setShowLog(boolean showLog) {
        this.showLog = showLog;
    }

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public String getAiolosProductId() {
        return aiolosProductId;
    }

    public void setAiolosProductId(String aiolosProductId) {
        this.aiolosProductId = aiolosProductId;
    }

    public int getAppId() {
        return appId;
    }

    public void setAppId(int appId) {
        this.appId = appId;
    }

    public int getBusinessId() {
        return businessId;
    }

    public void setBusinessId(int businessId) {
        this.businessId = businessId;
    }

    public String getDomainInfo() {
        return domainInfo;
    }

    public void setDomainInfo(String domainInfo) {
        this.domainInfo = domainInfo;
    }

    public boolean isSupportToUseDefaultMethodToOpenMarket() {
        return supportToUseDefaultMethodToOpenMarket;
    }

    public void setSupportToUseDefaultMethodToOpenMarket(boolean support) {
        this.supportToUseDefaultMethodToOpenMarket = support;
    }

    public int getRunEnvironment() {
        return runEnvironment;
    }

    public void setRunEnvironment(int runEnvironment) {
        this.runEnvironment = runEnvironment;
    }

    public IBBMBusinessInterface getBusinessInterface() {
        return businessInterface;
    }

    public void setBusinessInterface(IBBMBusinessInterface businessInterface) {
        this.businessInterface = businessInterface;
    }
}
