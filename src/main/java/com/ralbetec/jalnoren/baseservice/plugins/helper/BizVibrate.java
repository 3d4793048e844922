/*
 * Default vibration module for BaseManagerTemplate with some base behaviour, in which one shared
 * instance provides itself as the default module and names itself. PluginModuleChecker answers the
 * enable and exist checks. Three vibration calls forward to VibrateDefaults with this module as
 * the first argument. Cancel, the amplitude short vibration and the repeating pattern are empty.
 */
package com.ralbetec.jalnoren.baseservice.plugins.helper;

import com.ralbetec.jalnoren.baseservice.plugins.interfaces.IVibrate;
import com.ralbetec.jalnoren.baseservice.plugins.interfaces.PluginModuleChecker;
import com.ralbetec.jalnoren.baseservice.plugins.interfaces.VibrateDefaults;
import com.ralbetec.jalnoren.baseservice.template.BaseManagerTemplate;

/**
 * 震动插件的默认实现 提供了一些基础实现
 */
public class BizVibrate extends BaseManagerTemplate<IVibrate> implements IVibrate {

    private static final BizVibrate INSTANCE = new BizVibrate();

    public static IVibrate getInstance() {
        return INSTANCE.getImpl();
    }

    @Override
    protected BizVibrate getDefaultModule() {
        return this;
    }

    @Override
    public String getModuleName() {
        return "BB_BUSINESS_Vibrate";
    }

    @Override
    public boolean isModuleEnable() {
        return PluginModuleChecker.isModuleContained(this);
    }

    @Override
    public boolean isModuleExist() {
        return PluginModuleChecker.isModuleInApp(this);
    }

    /**
     * duration is passed through unchanged, so its units and range are whatever
     * VibrateDefaults.vibrateShort expects.
     */
    @Override
    public void shortVibration(long duration) {
        VibrateDefaults.vibrateShort(this, duration);
    }

    @Override
    public void longVibration(long[] pattern) {
        VibrateDefaults.vibrateLong(this, pattern);
    }

    @Override
    public void vibrateCancel() {

    }

    /**
     * The pattern and amplitude arrays are forwarded together, with no length check here.
     */
    @Override
    public void longVibration(long[] pattern, double[] amplitudes) {
        VibrateDefaults.vibrateLongPattern(this, pattern, amplitudes);
    }

    @Override
    public void shortVibration(long milliseconds, double amplitude) {

    }

    @Override
    public void longVibration(long[] pattern, double[] amplitudes, boolean isRepeat) {

    }
}
