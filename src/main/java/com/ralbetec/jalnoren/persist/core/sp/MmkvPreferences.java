package com.ralbetec.jalnoren.persist.core.sp;

import android.text.TextUtils;

import com.ralbetec.jalnoren.base.interfaces.CommitCapable;
import com.ralbetec.jalnoren.base.sp.SharedPreferenceImpl;
import com.ralbetec.jalnoren.persist.core.PersistRuntime;
import com.tencent.mmkv.MMKV;

/**
 * A store kept in MMKV (multi-process mode, encrypted with the given key when there is one). Where
 * MMKV cannot start, the store is a SharedPreferences file of the same name.
 */
public class MmkvPreferences extends ParcelablePreferences {

    public MmkvPreferences(String name, String cryptKey) {
        super(open(name, cryptKey));
    }

    private static CommitCapable open(String name, String cryptKey) {
        PersistRuntime.initMmkv();
        if (TextUtils.isEmpty(MMKV.getRootDir())) {
            return new SharedPreferenceImpl(name);
        }
        return new SharedPreferenceImpl(name, MMKV.mmkvWithID(name, MMKV.MULTI_PROCESS_MODE, TextUtils.isEmpty(cryptKey) ? null : cryptKey));
    }
}
