/*
 * Carries the parameters for one jump to an app market: target and source package names, market
 * tag, app ID, direct and silent data, download type and UTM map. The two-argument constructor
 * stores the tag and target package, then calls checkAutoDownType. In the domestic environment,
 * that method asks DownTypeUtil for the download type. For a direct download under the
 * com.huawei.appmarket tag with no app ID yet, it also looks the ID up in
 * Constants.HuaweiSilentData. The source package is filled from the current app on first read.
 */
package com.ralbetec.jalnoren.bbmarket.bean;

import android.text.TextUtils;

import com.ralbetec.jalnoren.bbmarket.common.Constants;
import com.ralbetec.jalnoren.bbmarket.util.BBMCoreUtil;
import com.ralbetec.jalnoren.bbmarket.util.DownTypeUtil;
import com.ralbetec.jalnoren.bbmarket.util.LogUtil2;
import com.ralbetec.jalnoren.bbmarket.util.MarketToastUtil;

import java.util.Map;

/**
 * <des>应用市场跳转数据</des>
 */
public class JumpMarketData {
    /**
     * 跳转应用市场的目标应用包名（不可省略）
     */
    private String jumpMarketPackageName;
    /**
     * 跳转应用市场前的正在使用的应用包名（可省略，为空时使用当前应用包名）
     */
    private String sourceAppJumpMarketPackageName;
    private String marketTag;
    /**
     * Zero means no app ID is known; checkAutoDownType looks one up only while it is still zero.
     */
    private int appID;
    private String marketDirectData;
    private String marketSilentData;
    /**
     * 跳转方式
     */
    private int autoDownType;
    private Map<String, String> utmMap;

    public String getJumpMarketPackageName() {
        return jumpMarketPackageName;
    }

    public String getMarketDirectData() {
        return marketDirectData;
    }

    public String getMarketSilentData() {
        return marketSilentData;
    }

    public String getMarketTag() {
        return marketTag;
    }

    public String getSourceAppJumpMarketPackageName() {
        // A null or empty value is replaced by the current app's package and written back to the
        // field, so later calls skip the lookup. toShowInfo reads the field directly, so it shows
        // the raw value until this getter has run once.
        if (TextUtils.isEmpty(sourceAppJumpMarketPackageName)) {
            sourceAppJumpMarketPackageName = BBMCoreUtil.getPackageName();
            LogUtil2.log("i", "BBM_CORE", "使用当前应用包名:" + sourceAppJumpMarketPackageName);
        }
        return sourceAppJumpMarketPackageName;
    }

    public Map<String, String> getUtmMap() {
        return utmMap;
    }

    public int getAutoDownType() {
        return autoDownType;
    }

    public void setJumpMarketPackageName(String jumpMarketPackageName) {
        this.jumpMarketPackageName = jumpMarketPackageName;
    }

    public void setMarketDirectData(String marketDirectData) {
        this.marketDirectData = marketDirectData;
    }

    public void setMarketSilentData(String marketSilentData) {
        this.marketSilentData = marketSilentData;
    }

    public void setMarketTag(String marketTag) {
        this.marketTag = marketTag;
    }

    public void setSourceAppJumpMarketPackageName(String sourceAppJumpMarketPackageName) {
        this.sourceAppJumpMarketPackageName = sourceAppJumpMarketPackageName;
    }

    public void setUtmMap(Map<String, String> utmMap) {
        this.utmMap = utmMap;
    }

    public void setAutoDownType(int autoDownType) {
        this.autoDownType = autoDownType;
    }

    public void setAppID(int appID) {
        this.appID = appID;
    }

    public int getAppID() {
        return appID;
    }

    public void checkAutoDownType() {
        // Outside the domestic environment, autoDownType keeps whatever it held: 0 (DEFAULT) for a
        // fresh object, unless setAutoDownType was called.
        if (!BBMCoreUtil.isDomestic()) {
            LogUtil2.log("i", "BBM_CORE", "非国内环境不执行checkAutoDownType代码");
            return;
        }
        // Recomputed on every domestic call, so a value set earlier through setAutoDownType is
        // overwritten here.
        autoDownType = DownTypeUtil.getDownType(marketTag, jumpMarketPackageName, marketSilentData);
        try {
            if ("com.huawei.appmarket".equals(marketTag) && autoDownType == Constants.AutoDownloadType.DIRECT && appID == 0) {
                // An unmapped package gives "null", which makes parseInt throw; the catch then
                // resets autoDownType to DEFAULT. A mapped package like "com.ralbetec.jalnoren.cat"
                // gives "272", so appID becomes 272.
                String appIDS = Constants.HuaweiSilentData.get(jumpMarketPackageName) + "";
                appID = Integer.parseInt(appIDS);
                LogUtil2.log("i", "BBM_CORE", "appID：" + appID);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure in the lookup falls back to DEFAULT, and appID stays 0.
            autoDownType = Constants.AutoDownloadType.DEFAULT;
        }
    }

    public String toShowInfo() {
        return "marketTag=" + marketTag
                + ", jumpMarketPackageName='" + jumpMarketPackageName
                + ", sourceAppJumpMarketPackageName=" + sourceAppJumpMarketPackageName
                + ", appID=" + appID
                + ", marketDirectData=" + marketDirectData
                + ", marketSilentData=" + marketSilentData
                + ", autoDownType=" + autoDownType;
    }

    /**
     * 推荐使用
     *
     * @param marketTag             打标Tag
     * @param jumpMarketPackageName 跳转应用市场的目标应用包名
     */
    public JumpMarketData(String marketTag, String jumpMarketPackageName) {
        // Both fields must be set before checkAutoDownType, which reads them. appID is still 0
        // here, so in the domestic environment a direct download under the com.huawei.appmarket
        // tag attempts the table lookup.
        this.marketTag = marketTag;
        this.jumpMarketPackageName = jumpMarketPackageName;
        checkAutoDownType();
    }

    /**
     * @deprecated 已废弃，建议使用：{@link #JumpMarketData(String, String)}
     */
    @Deprecated
    public JumpMarketData(String marketTag, String jumpMarketPackageName, boolean showGuide) {
        // Nothing is stored and checkAutoDownType is not run, so the target package stays null and
        // MarketJumpLogic.validateJumpData would reject this object.
        MarketToastUtil.showToast("api已经废弃，需调整参数");
    }

    /**
     * @deprecated 已废弃，建议使用：{@link #JumpMarketData(String, String)}
     */
    @Deprecated
    public JumpMarketData(String marketTag, String jumpMarketPackageName, int showGuide) {
        MarketToastUtil.showToast("api已经废弃，需调整参数");
    }

    /**
     * Leaves every field at its default; autoDownType is derived only if checkAutoDownType is
     * called after the setters.
     */
    public JumpMarketData() {
    }
}
