/*
 * Connects the market SDK to the app's module framework, and every market call is forwarded to the
 * shared BBMarketSDKManager instance. The class acts as both the module and its own IBBMarket
 * implementation. In afterSDKInit it builds a BBMarketConfig from app settings, manifest metadata
 * and network domain info, then initialises the SDK. Later, onPrivacyDataCollect allows the SDK to
 * check installed market info, so that check is kept apart from setup and only unlocked after
 * consent.
 */
package com.jalnoren.plugin.bbmarket;

import android.app.Activity;
import android.content.Context;

import com.ralbetec.jalnoren.base.AppContextHolder;
import com.ralbetec.jalnoren.baseservice.BBAppHelper;
import com.ralbetec.jalnoren.baseservice.module.BBAppModule;
import com.ralbetec.jalnoren.baseservice.net.BBNetWorkHelper;
import com.ralbetec.jalnoren.baseservice.plugins.interfaces.IBBMarket;
import com.ralbetec.jalnoren.baseservice.plugins.interfaces.PluginModuleChecker;
import com.ralbetec.jalnoren.bbmarket.BBMarketSDKManager;
import com.ralbetec.jalnoren.bbmarket.bean.BBMarketConfig;
import com.ralbetec.jalnoren.bbmarket.bean.JumpMarketData;
import com.ralbetec.jalnoren.bbmarket.interfaces.IBBMBusinessInterface;
import com.ralbetec.jalnoren.utils.ApkUtil;

import org.jetbrains.annotations.Nullable;

/**
 * 描述：BB市场插件
 */
public class PluginBBMarket extends BBAppModule<IBBMarket> implements IBBMarket {
    public PluginBBMarket(Context context) {
        super(context);
    }

    @Override
    protected IBBMarket getModuleImpl() {
        // The module returns itself, so callers that ask the framework for the implementation get
        // this same object.
        return this;
    }

    @Override
    public int getPriority() {
        return 201;
    }

    @Override
    public String getModuleName() {
        return "BB_BUSINESS_BBMarket";
    }

    @Override
    public boolean isModuleEnable() {
        // Enabled status is checked with isModuleContained, while existence below uses
        // isModuleInApp; the two are separate checks.
        return PluginModuleChecker.isModuleContained(this);
    }

    @Override
    public boolean isModuleExist() {
        return PluginModuleChecker.isModuleInApp(this);
    }

    @Override
    public String desc() {
        return "跳转市场组件";
    }

    @Override
    public void afterSDKInit() {
        // The base lifecycle runs first, and the SDK is configured and initialised after it.
        super.afterSDKInit();
        //初始化海内外市场SDK
        initBBMarketSDK();
    }

    @Override
    public void onPrivacyDataCollect() {
        // Only this callback sets the permission flag, so no market-info check is enabled from
        // setup code.
        super.onPrivacyDataCollect();
        //隐私同意后允许SDK检查已安装的市场信息
        BBMarketSDKManager.get().setAllowToCheckInstallMarketInfo(true);
    }

    /**
     * 初始化海内外市场SDK
     */
    private void initBBMarketSDK() {
        // All settings must be on the config before init at the end, since the SDK receives the
        // config only once.
        BBMarketConfig builder = new BBMarketConfig();
        //设置是否debug环境
        builder.setDebug(AppContextHolder.isDebug());
        //设置是否显示日志
        builder.setShowLog(AppContextHolder.isShowLog());
        //渠道
        builder.setChannel(BBAppHelper.getChannel());
        //对应Aiolos的产品id
        builder.setAiolosProductId(ApkUtil.getAiolosProductId());
        //app在BB分配的id
        builder.setAppId(AppContextHolder.getMetaInt("APP_BUSINESS_ID", 0));
        //业务id
        builder.setBusinessId(AppContextHolder.getMetaInt("and_app_product_id", 0));
        //设置不同环境的域名信息
        builder.setDomainInfo(BBNetWorkHelper.getDomainInfo());

        // The TV check and the international check are independent, so one app can get both the
        // default-open option and the overseas settings.
        if (ApkUtil.isTvApp()) {
            //TV应用支持使用默认接口跳转市场
            builder.setSupportToUseDefaultMethodToOpenMarket(true);
        }
        if (ApkUtil.isInternationalApp()) {
            //设置海外环境
            builder.setRunEnvironment(1);
            // The callbacks read live values on each call: the current activity at that moment,
            // and the half-sheet flag from a freshly loaded config.
            builder.setBusinessInterface(new IBBMBusinessInterface() {
                @Override
                public Activity getCurAct() {
                    return AppContextHolder.getCurrentActivity();
                }

                @Override
                public boolean isOpenHalfSheetGoogleMarket() {
                    return HalfSheetGoogleMarket.Companion.loadConfig().isOpenHalfSheetGoogleMarket();
                }
            });
        }

        //海内外市场组件初始化。
        BBMarketSDKManager.get().init(builder);
    }

    @Override
    public boolean isSupportHuaweiUnionDownload(String sourceChannelId) {
        return BBMarketSDKManager.get().isSupportHuaweiUnionDownload(sourceChannelId);
    }

    @Override
    public String getMarketTag(String sourceChannelId) {
        return BBMarketSDKManager.get().getMarketTag("");
    }

    @Override
    @Nullable
    public String getMarketTag(@Nullable String marketPackageName, boolean saveToTxt) {
        return BBMarketSDKManager.get().getMarketTag(marketPackageName, saveToTxt);
    }

    @Override
    public boolean isSuitableAppMarketAvailable() {
        return BBMarketSDKManager.get().isSuitableAppMarketAvailable();
    }

    @Override
    public void jumpMarket(String pkg, String sourceChannelId) {
        // Both values are wrapped in JumpMarketData, while the one-argument overload passes only
        // the package string to a separate SDK method.
        JumpMarketData jumpMarketData = new JumpMarketData(pkg, sourceChannelId);
        BBMarketSDKManager.get().jumpMarket(jumpMarketData);
    }

    @Override
    public void jumpMarket(String pkg) {
        BBMarketSDKManager.get().jumpMarket(pkg);
    }

    @Override
    public void giveMePraise(@Nullable String pkg, @Nullable String sourceChannelId) {
        // Either nullable argument is passed to the SDK unchanged.
        BBMarketSDKManager.get().giveMePraise(pkg, sourceChannelId);
    }
}
