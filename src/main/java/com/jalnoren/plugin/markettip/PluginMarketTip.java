/*
 * Wires the store install guide into the module system. Home-page creation registers
 * GoogleJumpGuide. The IMarketTip calls open MarketTipsActivity or ask MarketRatingGuide whether
 * to show. Both show overloads end in the same launch, and both isShow variants end in the same
 * check.
 */
package com.jalnoren.plugin.markettip;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.jalnoren.app.App;
import com.jalnoren.plugin.markettip.manager.GoogleJumpGuide;
import com.jalnoren.plugin.markettip.manager.MarketRatingGuide;
import com.jalnoren.plugin.markettip.ui.MarketTipsActivity;
import com.ralbetec.jalnoren.baseservice.plugins.interfaces.IMarketTip;
import com.ralbetec.jalnoren.baseservice.plugins.interfaces.PluginModuleChecker;
import com.ralbetec.jalnoren.baseservice.template.BaseAppModule;

/**
 * 描述：应用商店安装引导. Before an ad sends the user to the store for an app (place = its package),
 * a guide shows how to install it, at most once every 4 hours.
 */
public class PluginMarketTip extends BaseAppModule<IMarketTip> implements IMarketTip {

    public PluginMarketTip(Context context) {
        super(context);
    }

    @Override
    public void onHomePageCreate(Activity activity, Bundle savedInstanceState) {
        super.onHomePageCreate(activity, savedInstanceState);
        // The jump guide is registered each time the home page is created, after the base class
        // has handled the event.
        GoogleJumpGuide.register();
    }

    @Override
    public void show(String place, String type, String yesFunc) {
        // The activity is launched in the orientation App reports, with place, type and yesFunc
        // passed through unchanged.
        MarketTipsActivity.launch(App.get().isPortrait, place, type, yesFunc);
    }

    @Override
    public void show(String place, String type, String yesFunc, String shoeType) {
        // shoeType is ignored, and the call becomes the three-argument show.
        show(place, type, yesFunc);
    }

    @Override
    public boolean isShow(String place, String type) {
        // Only place decides; type is not passed to the guide.
        return MarketRatingGuide.getInstance().shouldShow(place);
    }

    @Override
    public boolean isShowForNewWeMediaLogic(String place, String type) {
        return isShow(place, type);
    }

    @Override
    public String desc() {
        return "应用商店安装引导";
    }

    @Override
    protected IMarketTip getModuleImpl() {
        return this;
    }

    @Override
    public String getModuleName() {
        return "BB_BUSINESS_MarketTip";
    }

    @Override
    public boolean isModuleEnable() {
        return PluginModuleChecker.isModuleContained(this);
    }

    @Override
    public boolean isModuleExist() {
        return PluginModuleChecker.isModuleInApp(this);
    }
}
