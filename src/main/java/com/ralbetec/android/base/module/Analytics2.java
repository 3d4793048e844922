/*
 * Declares an analytics contract: five calls that each take a tag and a message, event reporting
 * with a priority, bundle key, category, action and string parameter map, keyed data reports, user
 * id and user data setters, exception reporting and testCrash.
 */
package com.ralbetec.android.base.module;

import java.util.Map;

public interface Analytics2 {
    void i(String tag, String message);

    void w(String tag, String message);

    void e(String tag, String message);

    void d(String tag, String message);

    void v(String tag, String message);

    void reportEvent(int priority, String bundleKey, String category, String action, Map<String, String> params);

    void reportWithData(String key, Map<String, String> params);

    void testCrash();

    void setUserId(String userId);

    void putUserData(String key, String value);

    void reportException(Throwable throwable);
}
