/*
 * Preference storage contract for strings, string sets, booleans, ints, longs, floats, doubles,
 * byte arrays and Parcelables, with contains, allKeys, delete, clear and edit by key. The typed
 * puts return a boolean, while the two deprecated putObject overloads return nothing.
 */
package com.ralbetec.android.base.module;

import android.os.Parcelable;

import java.util.Set;

public interface PreferenceStore {
    boolean putString(String key, String value);

    /**
     * Deprecated, like the putObject overload with commit. The typed put methods return a boolean
     * result.
     */
    @Deprecated
    void putObject(String key, final Object value);

    boolean contains(String key);

    String[] allKeys();

    boolean putBoolean(String key, boolean value);

    /**
     * Byte arrays are read back through get with a byte[] default, and Parcelables through
     * getParcelable.
     */
    boolean putBytes(String key, final byte[] value);

    Parcelable getParcelable(String key, Parcelable defValue);

    Set<String> getStringSet(String key, Set<String> defValue);

    double getDouble(String key, double defaultValue);

    boolean putDouble(String key, double value);

    boolean getBoolean(String key, boolean defValue);

    boolean putStringSet(String key, Set<String> val);

    String get(String key, String defValue);

    int getInt(String key, int defValue);

    void delete(String key);

    float getFloat(String key, float defValue);

    /**
     * Float writes go through set rather than a putFloat method and are read back with getFloat.
     */
    boolean set(final String key, float value);

    PreferenceStore edit(String key);

    void clear();

    byte[] get(String key, byte[] defValue);

    boolean putLong(String key, long value);

    long get(String key, long defValue);

    @Deprecated
    void putObject(String key, Object value, boolean commit);

    boolean putParcelable(String key, Parcelable value);

    boolean putInt(String key, int value);
}
