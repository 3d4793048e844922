/*
 * Contract for crash reporting: attach a user id and custom keys or maps, report exceptions by
 * path code with details or as a Throwable, and write leveled log lines by tag.
 */
package com.ralbetec.jalnoren.base.modules;

import java.util.Map;

/**
 * 异常上报接口
 */
public interface CrashReporter {

    void setUserId(String userId);

    void setCustomKey(String key, String value);

    void setCustomData(Map<String, String> map);

    void reportException(int path, String errMsg, String errCode, String errData);

    void reportException(int path, String errMsg);

    void reportException(Throwable exception);

    void d(String tag, String message);

    void i(String tag, String message);

    void v(String tag, String message);

    void w(String tag, String message);

    void e(String tag, String message);

}
