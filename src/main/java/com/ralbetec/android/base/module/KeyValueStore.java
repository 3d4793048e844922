/*
 * Key-value storage contract with typed getters that each take a default, typed puts, delete,
 * contains and clear. Some puts take a commit flag. putInt with commit, useCommit and
 * getSuperStore each return a KeyValueStore.
 */
package com.ralbetec.android.base.module;

public interface KeyValueStore {
    int getInt(String key, int defaultValue);

    void delete(String key);

    String get(String key, String defaultValue);

    float getFloat(String key, float defaultValue);

    boolean getBoolean(String key, boolean defaultValue);

    void putBoolean(String key, boolean value);

    void putInt(String key, int value);

    void set(String key, float value);

    String getFinalValue(String key, String defaultValue, boolean useSuper);

    void clear();

    /**
     * Returns a store for chaining, as the putInt overload with commit does.
     */
    KeyValueStore useCommit();

    /**
     * get is overloaded by the type of its default: a long default selects this method and a
     * String default selects the String one.
     */
    long get(String key, long defaultValue);

    void putString(String key, String value, boolean commit);

    void putString(String key, String value);

    KeyValueStore putInt(String key, int value, boolean commit);

    void putLong(String key, long value);

    boolean contains(String key);

    KeyValueStore getSuperStore();
}
