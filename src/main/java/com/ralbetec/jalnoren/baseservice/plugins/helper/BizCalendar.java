/*
 * Calendar plugin entry point: getInstance resolves through the template's getImpl, and this
 * helper is the default module, whose event creation does nothing.
 */
package com.ralbetec.jalnoren.baseservice.plugins.helper;

import com.ralbetec.jalnoren.baseservice.plugins.interfaces.ICalendar;
import com.ralbetec.jalnoren.baseservice.plugins.interfaces.PluginModuleChecker;
import com.ralbetec.jalnoren.baseservice.template.BaseManagerTemplate;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * 日历插件辅助帮助类：该类提供插件的单例和插件是否可用判断方法
 *
 */
public class BizCalendar extends BaseManagerTemplate<ICalendar> implements ICalendar {

    private static final BizCalendar INSTANCE = new BizCalendar();

    /**
     * 获取当前模块的单例
     */
    public static ICalendar getInstance() {
        return INSTANCE.getImpl();
    }

    /**
     * Returns this helper with a covariant BizCalendar type.
     */
    @Override
    protected BizCalendar getDefaultModule() {
        return this;
    }

    @Override
    public String getModuleName() {
        return "BB_BUSINESS_Calendar";
    }

    /**
     * Both checks defer to PluginModuleChecker with this helper.
     */
    @Override
    public boolean isModuleEnable() {
        return PluginModuleChecker.isModuleContained(this);
    }

    @Override
    public boolean isModuleExist() {
        return PluginModuleChecker.isModuleInApp(this);
    }

    /**
     * No calendar event or reminder is created; title, description, start and end times, reminder
     * time and the all-day flag are all ignored, and no error reaches the caller.
     */
    @Override
    public void createEventWithReminder(@NotNull String title,
                                        @Nullable String description,
                                        long startMillis,
                                        long endMillis,
                                        long reminderTime,
                                        boolean allDay) {

    }

}
