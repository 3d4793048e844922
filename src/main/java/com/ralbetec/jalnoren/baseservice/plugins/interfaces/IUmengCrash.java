/*
 * Adds a printLog method, taking a priority, a tag and a message, on top of CrashReporter.
 */
package com.ralbetec.jalnoren.baseservice.plugins.interfaces;

import com.ralbetec.jalnoren.base.modules.CrashReporter;

public interface IUmengCrash extends IBasePlugin, CrashReporter {

    void printLog(int priority, String tag, String msg);

}
