/*
 * Default crash and log reporting module for BaseManagerTemplate, in which one shared instance
 * provides itself as the default module and names itself. The enable and exist checks are
 * delegated to PluginModuleChecker. Of all its members, only the four-argument reportException
 * does any work, handing off to CrashReportHelper. The e, w, i, d, v, user id, custom key and
 * other report methods are no-ops.
 */
package com.ralbetec.jalnoren.baseservice.plugins.helper;

import com.ralbetec.jalnoren.base.modules.CrashReportHelper;
import com.ralbetec.jalnoren.baseservice.plugins.interfaces.IUmengCrash;
import com.ralbetec.jalnoren.baseservice.plugins.interfaces.PluginModuleChecker;
import com.ralbetec.jalnoren.baseservice.template.BaseManagerTemplate;

import java.util.Map;

public class BizUmengCrash extends BaseManagerTemplate<IUmengCrash> implements IUmengCrash {

    private static final BizUmengCrash INSTANCE = new BizUmengCrash();

    public static IUmengCrash getInstance() {
        return INSTANCE.getImpl();
    }

    @Override
    protected BizUmengCrash getDefaultModule() {
        return this;
    }

    @Override
    public String getModuleName() {
        return "BB_BUSINESS_UmengCrash";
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
     * e, w, i, d and v all discard both strings.
     */
    @Override
    public void e(String comment, String message) {

    }

    @Override
    public void w(String comment, String message) {

    }

    @Override
    public void i(String comment, String message) {

    }

    @Override
    public void d(String comment, String message) {

    }

    @Override
    public void v(String comment, String message) {

    }

    @Override
    public void setUserId(String userId) {

    }

    /**
     * Passes this module and all four arguments, in order and unchanged, to
     * CrashReportHelper.reportCrash; the other two reportException overloads never reach it.
     */
    @Override
    public void reportException(int i, String tag, String message, String preMessage) {
        CrashReportHelper.reportCrash(this, i, tag, message,preMessage);
    }

    @Override
    public void reportException(int i, String message) {

    }

    @Override
    public void reportException(Throwable throwable) {

    }

    @Override
    public void printLog(int priority, String tag, String msg) {

    }

    @Override
    public void setCustomKey(String key, String value) {

    }

    @Override
    public void setCustomData(Map<String, String> data) {

    }
}
