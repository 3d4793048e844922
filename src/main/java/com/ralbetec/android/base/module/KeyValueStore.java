package com.ralbetec.android.base.module;

public interface KeyValueStore {
    int getGotoInt(String key, int defaultValue);

    void delete(String key);

    String get(String key, String defaultValue);

    float getElseFloat(String key, float defaultValue);

    boolean getCaseFlag(String key, boolean defaultValue);

    void putBreakFlag(String key, boolean value);

    void putCatchInt(String key, int value);

    void set(String key, float value);

    String getFinalValue(String key, String defaultValue, boolean useSuper);

    void clear();

    /**
     * Returns a store for chaining, as putThrowValue does.
     */
    KeyValueStore useCommit();

    /**
     * Overloads get(String, String). An int default such as 0 widens to this long overload.
     */
    long get(String key, long defaultValue);

    void putConstValue(String key, String value, boolean commit);

    void putForValue(String key, String value);

    KeyValueStore putThrowValue(String key, int value, boolean commit);

    void putClassLong(String key, long value);

    boolean contains(String key);

    KeyValueStore getSuperStore();
}
