/*
 * init must run first: it stores the config and picks the jump logic from BBMCoreUtil.isDomestic,
 * and the jump and market-availability calls go through that logic. Jumps by package name are
 * wrapped into JumpMarketData, using the tag from getMarketTag. Down types come only from
 * DownTypeUtil. The default-method jump uses MarketIntentUtil directly and does not touch the
 * chosen logic.
 */
package com.ralbetec.jalnoren.bbmarket.manager;

import android.text.TextUtils;

import com.ralbetec.jalnoren.bbmarket.bean.BBMarketConfig;
import com.ralbetec.jalnoren.bbmarket.bean.JumpMarketData;
import com.ralbetec.jalnoren.bbmarket.interfaces.IBBMarketSDK;
import com.ralbetec.jalnoren.bbmarket.logic.GoogleMarketJumpLogic;
import com.ralbetec.jalnoren.bbmarket.logic.MarketJumpLogic;
import com.ralbetec.jalnoren.bbmarket.logic.MarketJumpLogic2;
import com.ralbetec.jalnoren.bbmarket.util.BBMCoreUtil;
import com.ralbetec.jalnoren.bbmarket.util.DownTypeUtil;
import com.ralbetec.jalnoren.bbmarket.util.MarketIntentUtil;
import com.ralbetec.jalnoren.bbmarket.util.MmkvHelper;

/**
 * <des>市场SDK的实现：国内环境走 MarketJumpLogic2（按ROM、渠道与市场列表选市场），海外走 Google Play</des>
 */
public final class MarketManager implements IBBMarketSDK {
    /**
     * Set by each init call; a second init replaces both this logic and the stored config.
     */
    private MarketJumpLogic logic;

    @Override
    public void init(BBMarketConfig config) {
        MarketManagerConfig.config = config;
        logic = BBMCoreUtil.isDomestic() ? new MarketJumpLogic2() : new GoogleMarketJumpLogic();
    }

    @Override
    public void jumpMarket(String jumpMktPkgName) {
        // The package name goes in as getMarketTag's strategy argument, which that method ignores;
        // the tag comes from the logic's last choice.
        jumpMarket(new JumpMarketData(getMarketTag(jumpMktPkgName), jumpMktPkgName));
    }

    @Override
    public void jumpMarket(JumpMarketData data) {
        logic.jumpMarket(data);
    }

    @Override
    public String getMarketTag(String showGuideStrategyType) {
        return getMarketTag(showGuideStrategyType, false);
    }

    /**
     * The market picked by the last check; before any check in this process, the one it stored.
     */
    @Override
    public String getMarketTag(String showGuideStrategyType, boolean showGuide) {
        // Before init the logic is null, so this branch also returns the Play package then, just
        // as it does for non-domestic logic.
        if (!(logic instanceof MarketJumpLogic2)) {
            return GoogleMarketJumpLogic.GOOGLE_PLAY;
        }
        String tag = ((MarketJumpLogic2) logic).selectedTag;
        // With no tag chosen yet, the value stored under SP_MARKET_TAG is used, or an empty string
        // when nothing is stored.
        return TextUtils.isEmpty(tag) ? MmkvHelper.getMmkv().getString("SP_MARKET_TAG", "") : tag;
    }

    @Override
    public int getAutoDownType(String marketTag, String jumpMarketPackageName, String marketSilentData, String showGuideStrategyType) {
        // showGuideStrategyType is not used; the type depends only on the other three arguments.
        return DownTypeUtil.getDownType(marketTag, jumpMarketPackageName, marketSilentData);
    }

    @Override
    public void jumpMarketWithDefaultMethod(String jumpMktPkgName) {
        MarketIntentUtil.openMarketByDefault(BBMCoreUtil.getContext(), jumpMktPkgName);
    }

    /**
     * 去市场给本应用（或指定应用）好评
     */
    @Override
    public void giveMePraise(String jumpMktPkgName, String showGuideStrategyType) {
        // A null or empty package name means this app's own package.
        jumpMarket(TextUtils.isEmpty(jumpMktPkgName) ? BBMCoreUtil.getPackageName() : jumpMktPkgName);
    }

    /**
     * Own media (which leads to a market) is shown when a suitable market is installed.
     */
    @Override
    public boolean isShowWeMediaWithInstalledRightMarket() {
        return isSuitableAppMarketAvailable();
    }

    @Override
    public void setAllowToCheckInstallMarketInfo(boolean isAllowed) {
        MarketManagerConfig.allowToCheckInstallMarketInfo = isAllowed;
    }

    @Override
    public boolean isSuitableAppMarketAvailable() {
        return logic.isSuitableMarketAvailable();
    }

    @Override
    public void suitableAppMarketAvailableLogic() {
        logic.checkMarketInstalledAsync();
    }
}
