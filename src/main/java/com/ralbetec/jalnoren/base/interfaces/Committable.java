/*
 * Declares reads, writes and removals of a store holding strings, booleans, ints, floats and longs
 * by key.
 */
package com.ralbetec.jalnoren.base.interfaces;

import java.util.List;

/**
 * A named key-value store. The three-argument forms choose asynchronous writing and reading.
 */
public interface Committable {

    List<String> allKeys();

    /**
     * Reports success as a boolean, as remove does, while the put calls return nothing.
     */
    boolean clearAll();

    String getString(String key, String defaultValue);

    /**
     * Only the string getter and putter have an async form; the other types are read and written
     * through the two-argument calls alone.
     */
    String getString(String key, String defaultValue, boolean async);

    boolean getBoolean(String key, boolean defaultValue);

    int getInt(String key, int defaultValue);

    float getFloat(String key, float defaultValue);

    long getLong(String key, long defaultValue);

    boolean contains(String key);

    void putString(String key, String data);

    void putString(String key, String data, boolean async);

    void putBoolean(String key, boolean data);

    void putInt(String key, int data);

    void putFloat(String key, float data);

    void putLong(String key, long data);

    boolean remove(String key);
}
