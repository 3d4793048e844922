/*
 * Crash-reporting contract that combines CrashReporter with the plugin module checks and adds user
 * data, logging and a test crash.
 */
package com.ralbetec.jalnoren.baseservice.plugins.interfaces;

import com.ralbetec.jalnoren.base.modules.CrashReporter;

/**
 * Bugly模块api
 *
 */

public interface IBugly extends CrashReporter, IBasePlugin {
    void putUserData(String key, String value);

    /**
     * Redeclared from CrashReporter without changes.
     */
    @Override
    void reportException(int logLevel, String moduleTag, String e, String rom);

    void printLog(int logLevel, String moduleTag, String log);

    void testCrash();
}
