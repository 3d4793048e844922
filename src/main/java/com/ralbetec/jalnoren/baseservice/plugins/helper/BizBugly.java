/*
 * Crash-reporting plugin entry point: getInstance resolves through the template's getImpl, and
 * this helper is the default module, in which every logging, user-data and exception-reporting
 * method does nothing. Calls through the fallback therefore record nothing and never throw.
 */
package com.ralbetec.jalnoren.baseservice.plugins.helper;

import com.ralbetec.jalnoren.baseservice.plugins.interfaces.IBugly;
import com.ralbetec.jalnoren.baseservice.plugins.interfaces.PluginModuleChecker;
import com.ralbetec.jalnoren.baseservice.template.BaseManagerTemplate;

import java.util.Map;

/**
 * Bugly插件辅助帮助类：该类提供插件的单例和插件是否可用判断方法
 *
 */
public class BizBugly extends BaseManagerTemplate<IBugly> implements IBugly {

    private static final BizBugly INSTANCE = new BizBugly();

    /**
     * 获取当前模块的单例
     */
    public static IBugly getInstance(){
        return INSTANCE.getImpl();
    }

    @Override
    protected BizBugly getDefaultModule() {
        return this;
    }

    @Override
    public String getModuleName() {
        return "BB_BUSINESS_Bugly";
    }

    /**
     * Availability comes from PluginModuleChecker given this helper.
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
     * Key-value data and the user id are dropped, not stored for later reports.
     */
    @Override
    public void setCustomKey(String key, String value) {

    }

    @Override
    public void putUserData(String key, String value) {

    }

    @Override
    public void setCustomData(Map<String, String> data) {

    }


    /**
     * The level is ignored, as are the messages of the per-level v, d, i, w and e methods below.
     */
    @Override
    public void printLog(int level, final String tag, String msg) {
    }

    @Override
    public void setUserId(String userName) {

    }

    @Override
    public void v(String tag, String msg) {

    }

    @Override
    public void d(String tag, final String msg) {


    }

    @Override
    public void i(String tag, String msg) {

    }

    @Override
    public void w(String tag, String msg) {

    }

    @Override
    public void e(final String tag, final String msg) {

    }

    /**
     * All three reportException overloads discard their input, including the Throwable.
     */
    @Override
    public void reportException(int code, String msg, String info, String value) {

    }

    @Override
    public void reportException(Throwable e) {

    }

    @Override
    public void reportException(int code, String msg) {

    }

    /**
     * No crash is raised here.
     */
    @Override
    public void testCrash() {

    }
}
