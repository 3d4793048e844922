/*
 * Config store contract: boxed getters by key, a remove, and an async boolean lookup delivered as
 * a primitive through ValueCallback2.
 */
package com.jalnoren.plugins.interfaces;

/**
 * 基础插件
 *
 */
public interface IConfigStore {
    Long getLong(String key);

    Double getDouble(String key);

    String getString(String key);

    Boolean getBoolean(String key);

    void getBooleanAsync(String key, ValueCallback2 valueCallback);

    void remove(String key);

    public interface ValueCallback2 {
        void onResult(boolean result);
    }
}
