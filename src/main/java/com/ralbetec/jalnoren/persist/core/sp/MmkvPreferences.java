/*
 * Opens a named store on MMKV, or on a SharedPreferences-backed store when MMKV has no root
 * directory, and hands it to ParcelablePreferences, which layers the byte, set and parcelable
 * encodings on top. The nested MmkvStore maps each CommitCapable call directly onto the MMKV
 * instance.
 */
package com.ralbetec.jalnoren.persist.core.sp;

import android.text.TextUtils;

import com.ralbetec.jalnoren.base.interfaces.CommitCapable;
import com.ralbetec.jalnoren.base.sp.SharedPreferenceImpl;
import com.ralbetec.jalnoren.persist.core.PersistRuntime;
import com.tencent.mmkv.MMKV;

import java.util.Arrays;
import java.util.List;

/**
 * A store kept in MMKV (multi-process mode, encrypted with the given key when there is one). Where
 * MMKV cannot start, the store is a SharedPreferences file of the same name.
 */
public class MmkvPreferences extends ParcelablePreferences {

    public MmkvPreferences(String name, String cryptKey) {
        super(open(name, cryptKey));
    }

    private static CommitCapable open(String name, String cryptKey) {
        // The root directory is read only after initMmkv has run. If it is empty, the store falls
        // back to SharedPreferences.
        PersistRuntime.initMmkv();
        if (TextUtils.isEmpty(MMKV.getRootDir())) {
            return new SharedPreferenceImpl(name);
        }
        // An empty or null cryptKey becomes null, which opens the store unencrypted.
        // MULTI_PROCESS_MODE lets the app's other processes open the same store.
        return new MmkvStore(MMKV.mmkvWithID(name, MMKV.MULTI_PROCESS_MODE, TextUtils.isEmpty(cryptKey) ? null : cryptKey));
    }

    /** MMKV writes at once, so commit and apply are the same here. */
    private static final class MmkvStore implements CommitCapable {
        private final MMKV kv;

        MmkvStore(MMKV kv) {
            this.kv = kv;
        }

        @Override
        public CommitCapable useCommit() {
            // Returning this without changing any state makes useCommit a no-op for MMKV stores.
            return this;
        }

        @Override
        public List<String> allKeys() {
            String[] keys = kv.allKeys();
            // When MMKV returns a null key array, null is passed on rather than an empty list, so
            // callers must check for it.
            return keys == null ? null : Arrays.asList(keys);
        }

        @Override
        public boolean clearAll() {
            kv.clearAll();
            // MMKV's clearAll reports nothing, so true is returned every time.
            return true;
        }

        @Override
        public String getString(String key, String defaultValue) {
            return kv.getString(key, defaultValue);
        }

        @Override
        public String getString(String key, String defaultValue, boolean async) {
            // The async flag means nothing for MMKV and is ignored; reads and writes behave the
            // same either way.
            return getString(key, defaultValue);
        }

        @Override
        public boolean getBoolean(String key, boolean defaultValue) {
            return kv.getBoolean(key, defaultValue);
        }

        @Override
        public int getInt(String key, int defaultValue) {
            return kv.getInt(key, defaultValue);
        }

        @Override
        public float getFloat(String key, float defaultValue) {
            return kv.getFloat(key, defaultValue);
        }

        @Override
        public long getLong(String key, long defaultValue) {
            return kv.getLong(key, defaultValue);
        }

        @Override
        public boolean contains(String key) {
            return kv.containsKey(key);
        }

        @Override
        public void putString(String key, String data) {
            kv.putString(key, data);
        }

        @Override
        public void putString(String key, String data, boolean async) {
            putString(key, data);
        }

        @Override
        public void putBoolean(String key, boolean data) {
            kv.putBoolean(key, data);
        }

        @Override
        public void putInt(String key, int data) {
            kv.putInt(key, data);
        }

        @Override
        public void putFloat(String key, float data) {
            kv.putFloat(key, data);
        }

        @Override
        public void putLong(String key, long data) {
            kv.putLong(key, data);
        }

        @Override
        public boolean remove(String key) {
            kv.remove(key);
            // true is returned whether or not the key existed.
            return true;
        }
    }
}
