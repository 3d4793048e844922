/*
 * Implements CommitCapable on one Android SharedPreferences file named by spName, opened lazily in
 * private mode from AppContextHolder's context. Each put, remove and clearAll opens an editor,
 * makes one change and ends it through commitOrApply. That writes synchronously once useCommit has
 * been called and asynchronously before then. The async variants ignore their flag and behave like
 * the plain calls.
 */
package com.ralbetec.jalnoren.base.sp;

import android.content.Context;
import android.content.SharedPreferences;

import com.ralbetec.jalnoren.base.AppContextHolder;
import com.ralbetec.jalnoren.base.interfaces.CommitCapable;

import java.util.ArrayList;
import java.util.List;

public class SharedPreferenceImpl implements CommitCapable {

    private String spName;
    private SharedPreferences preferences;
    private boolean commitNow;

    public SharedPreferenceImpl(String spName) {
        this.spName = spName;
    }

    /**
     * Returns null without caching while AppContextHolder has no context, so a later call can
     * still open the file. The check is repeated under a lock on this instance, so concurrent
     * first calls open the file once.
     */
    private SharedPreferences getPreferences() {
        if (preferences == null) {
            if (AppContextHolder.getContext() == null) {
                return null;
            }
            synchronized (this) {
                if (preferences != null) {
                    return preferences;
                }
                preferences = AppContextHolder.getContext().getSharedPreferences(spName, Context.MODE_PRIVATE);
            }
        }
        return preferences;
    }


    /**
     * commit writes to disk before returning; apply updates memory at once and writes in the
     * background. commitNow starts false and is never reset, so after useCommit every write on
     * this instance commits.
     */
    private void commitOrApply(SharedPreferences.Editor editor) {
        if (this.commitNow) {
            editor.commit();
        } else {
            editor.apply();
        }
    }

    /**
     * Returns null, not an empty list, when the file holds no keys; otherwise a new list of key
     * names, so changing the list does not change the store.
     */
    @Override
    public List<String> allKeys() {
        if (getPreferences().getAll() != null && getPreferences().getAll().size() != 0) {
            return new ArrayList<>(getPreferences().getAll().keySet());
        }
        return null;
    }

    /**
     * Returns true whatever the write's outcome; remove does the same.
     */
    @Override
    public boolean clearAll() {
        SharedPreferences.Editor editor = getPreferences().edit();
        editor.clear();
        commitOrApply(editor);
        return true;
    }

    @Override
    public String getString(String key, String defaultValue) {
        return getPreferences().getString(key, defaultValue);
    }

    @Override
    public boolean getBoolean(String key, boolean defaultValue) {
        return getPreferences().getBoolean(key, defaultValue);
    }

    @Override
    public int getInt(String key, int defaultValue) {
        return getPreferences().getInt(key, defaultValue);
    }

    @Override
    public float getFloat(String key, float defaultValue) {
        return getPreferences().getFloat(key, defaultValue);
    }

    @Override
    public long getLong(String key, long defaultValue) {
        return getPreferences().getLong(key, defaultValue);
    }

    @Override
    public boolean contains(String key) {
        return getPreferences().contains(key);
    }

    @Override
    public void putString(String key, String data) {
        SharedPreferences.Editor editor = getPreferences().edit();
        editor.putString(key, data);
        commitOrApply(editor);
    }

    @Override
    public void putBoolean(String key, boolean data) {
        SharedPreferences.Editor editor = getPreferences().edit();
        editor.putBoolean(key, data);
        commitOrApply(editor);
    }

    @Override
    public void putInt(String key, int data) {
        SharedPreferences.Editor editor = getPreferences().edit();
        editor.putInt(key, data);
        commitOrApply(editor);
    }

    @Override
    public void putFloat(String key, float data) {
        SharedPreferences.Editor editor = getPreferences().edit();
        editor.putFloat(key, data);
        commitOrApply(editor);
    }

    @Override
    public void putLong(String key, long data) {
        SharedPreferences.Editor editor = getPreferences().edit();
        editor.putLong(key, data);
        commitOrApply(editor);
    }

    @Override
    public boolean remove(String key) {
        SharedPreferences.Editor editor = getPreferences().edit();
        editor.remove(key);
        commitOrApply(editor);
        return true;
    }

    /**
     * Changes this instance in place and returns it, so every holder of this instance switches to
     * synchronous writes.
     */
    @Override
    public CommitCapable useCommit() {
        this.commitNow = true;
        return this;
    }


    /**
     * The async flag has no effect: the read is served from the loaded preferences, and putString
     * below likewise writes as the plain call does.
     */
    @Override
    public String getString(String key, String defaultValue, boolean async) {
        return getString(key, defaultValue);
    }

    @Override
    public void putString(String key, String data, boolean async) {
        putString(key, data);
    }
}
