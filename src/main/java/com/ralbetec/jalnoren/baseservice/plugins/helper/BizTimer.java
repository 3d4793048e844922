/*
 * Default time-tracking and rest module for BaseManagerTemplate, in which one shared instance
 * supplies itself as the default module and reports its name. The enable and exist checks are
 * deferred to PluginModuleChecker. Start, stop, rest and setting calls do nothing. The queries
 * report no rest: false for the sleep and rest checks, zero remaining time and an empty start
 * time.
 */
package com.ralbetec.jalnoren.baseservice.plugins.helper;

import com.ralbetec.jalnoren.baseservice.plugins.interfaces.ITimer;
import com.ralbetec.jalnoren.baseservice.plugins.interfaces.PluginModuleChecker;
import com.ralbetec.jalnoren.baseservice.template.BaseManagerTemplate;

/**
 * 统计时长模块 默认实现
 */
public class BizTimer extends BaseManagerTemplate<ITimer> implements ITimer {

    private static final BizTimer INSTANCE = new BizTimer();

    public static ITimer getInstance() {
        return INSTANCE.getImpl();
    }

    @Override
    protected BizTimer getDefaultModule() {
        return this;
    }

    @Override
    public String getModuleName() {
        return "BB_BUSINESS_Timer";
    }

    @Override
    public boolean isModuleEnable() {
        return PluginModuleChecker.isModuleContained(this);
    }

    @Override
    public boolean isModuleExist() {
        return PluginModuleChecker.isModuleInApp(this);
    }

    @Override
    public void startTime() {

    }

    @Override
    public void stopTime() {

    }

    @Override
    public void tenSecondsIntoRest() {

    }

    @Override
    public void intoRest() {

    }

    @Override
    public void debugToRest() {

    }

    @Override
    public void resetRestUseTime() {

    }

    @Override
    public boolean isSleepTime() {
        return false;
    }

    @Override
    public void outSleepRest() {

    }

    /**
     * Switches are not stored, so the queries below ignore anything set here.
     */
    @Override
    public void setRestSwitch(boolean b) {

    }

    @Override
    public void setEnableNightRest(boolean enableNightRest) {

    }

    @Override
    public int getResidualRestTime() {
        return 0;
    }

    @Override
    public void updateData() {

    }

    @Override
    public boolean checkIntoRest() {
        return false;
    }

    @Override
    public String getRestStartTime() {
        return "";
    }

    /**
     * The value is dropped, and getRestStartTime still returns an empty string afterwards.
     */
    @Override
    public void setRestStartTime(String restStartTime) {

    }

    @Override
    public void releaseTime() {

    }
}
