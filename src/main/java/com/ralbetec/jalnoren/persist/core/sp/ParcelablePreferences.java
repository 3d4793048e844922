/*
 * Forwards each plain get and put to the wrapped store unchanged, and adds three kinds of value
 * that it encodes into the store's strings. Byte arrays use Base64 without line breaks, string
 * sets go through a JSON array, and parcelables are marshalled into a Parcel and then stored as
 * bytes. Each reader returns the given default when the key is missing or its text cannot be
 * decoded.
 */
package com.ralbetec.jalnoren.persist.core.sp;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Base64;

import com.ralbetec.android.base.module.PreferenceStore;
import com.ralbetec.jalnoren.base.interfaces.CommitCapable;
import com.ralbetec.jalnoren.persist.core.SpModuleWrapper;

import org.json.JSONArray;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * A store of the persist module: the plain values go to the backing store, byte arrays, string sets
 * and parcelables are kept in it as strings (Base64, a JSON array, a marshalled Parcel).
 */
public class ParcelablePreferences implements CommitCapable {

    protected final CommitCapable store;
    private SpModuleWrapper wrapper;

    public ParcelablePreferences(CommitCapable store) {
        this.store = store;
    }

    /**
     * The wrapper is built on the first request and reused after that; synchronized keeps two
     * threads from creating two wrappers.
     */
    public synchronized PreferenceStore getWrapper() {
        if (wrapper == null) {
            wrapper = new SpModuleWrapper(this);
        }
        return wrapper;
    }

    public void putBytes(String key, byte[] value) {
        store.putString(key, value == null ? null : Base64.encodeToString(value, Base64.NO_WRAP));
    }

    public byte[] get(String key, byte[] defValue) {
        String value = store.getString(key, null);
        try {
            // Base64.decode throws IllegalArgumentException on malformed text; that case and a
            // missing key both return defValue.
            return value == null ? defValue : Base64.decode(value, Base64.NO_WRAP);
        } catch (IllegalArgumentException e) {
            return defValue;
        }
    }

    public void putStringSet(String key, Set<String> value) {
        store.putString(key, value == null ? null : new JSONArray(value).toString());
    }

    public Set<String> getStringSet(String key, Set<String> defValue) {
        String value = store.getString(key, null);
        // A missing key returns defValue itself, while a stored value always comes back as a new
        // HashSet, so changing the result never changes the store.
        if (value == null) {
            return defValue;
        }
        try {
            JSONArray array = new JSONArray(value);
            Set<String> set = new HashSet<>();
            for (int i = 0; i < array.length(); i++) {
                set.add(array.getString(i));
            }
            return set;
        } catch (Exception e) {
            return defValue;
        }
    }

    public void putParcelable(String key, Parcelable value) {
        // A null parcelable removes the key, unlike putBytes and putStringSet, which write a null
        // string.
        if (value == null) {
            store.remove(key);
            return;
        }
        Parcel parcel = Parcel.obtain();
        try {
            // writeParcelable records the class name before the fields, which is what lets
            // getParcelable recreate the right class.
            parcel.writeParcelable(value, 0);
            putBytes(key, parcel.marshall());
        } finally {
            parcel.recycle();
        }
    }

    public Parcelable getParcelable(String key, Parcelable defValue) {
        byte[] bytes = get(key, (byte[]) null);
        if (bytes == null) {
            return defValue;
        }
        Parcel parcel = Parcel.obtain();
        try {
            parcel.unmarshall(bytes, 0, bytes.length);
            // After unmarshall the read position sits at the end of the data; without the reset to
            // 0, readParcelable would find nothing to read.
            parcel.setDataPosition(0);
            // The parcelable's class is looked up with this class's own loader. If that loader
            // cannot reach the class, readParcelable throws, and the method returns defValue.
            Parcelable value = parcel.readParcelable(getClass().getClassLoader());
            return value == null ? defValue : value;
        } catch (RuntimeException e) {
            return defValue;
        } finally {
            parcel.recycle();
        }
    }

    @Override
    public CommitCapable useCommit() {
        // useCommit switches the inner store and returns this wrapper, so calls chained on the
        // result still use the encodings above.
        store.useCommit();
        return this;
    }

    @Override
    public List<String> allKeys() {
        return store.allKeys();
    }

    @Override
    public boolean clearAll() {
        return store.clearAll();
    }

    @Override
    public String getString(String key, String defaultValue) {
        return store.getString(key, defaultValue);
    }

    @Override
    public String getString(String key, String defaultValue, boolean async) {
        return store.getString(key, defaultValue, async);
    }

    @Override
    public boolean getBoolean(String key, boolean defaultValue) {
        return store.getBoolean(key, defaultValue);
    }

    @Override
    public int getInt(String key, int defaultValue) {
        return store.getInt(key, defaultValue);
    }

    @Override
    public float getFloat(String key, float defaultValue) {
        return store.getFloat(key, defaultValue);
    }

    @Override
    public long getLong(String key, long defaultValue) {
        return store.getLong(key, defaultValue);
    }

    @Override
    public boolean contains(String key) {
        return store.contains(key);
    }

    @Override
    public void putString(String key, String data) {
        store.putString(key, data);
    }

    @Override
    public void putString(String key, String data, boolean async) {
        store.putString(key, data, async);
    }

    @Override
    public void putBoolean(String key, boolean data) {
        store.putBoolean(key, data);
    }

    @Override
    public void putInt(String key, int data) {
        store.putInt(key, data);
    }

    @Override
    public void putFloat(String key, float data) {
        store.putFloat(key, data);
    }

    @Override
    public void putLong(String key, long data) {
        store.putLong(key, data);
    }

    @Override
    public boolean remove(String key) {
        return store.remove(key);
    }
}
