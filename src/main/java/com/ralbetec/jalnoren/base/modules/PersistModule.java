/*
 * Contract for the storage backend: named XML or file storages, plus commit-capable preference
 * stores created by name, multi-process flag, engine type (one of the two constants below) and
 * secret key.
 */
package com.ralbetec.jalnoren.base.modules;

import com.ralbetec.android.base.module.PreferenceStore;
import com.ralbetec.jalnoren.base.interfaces.CommitCapable;
import com.ralbetec.jalnoren.base.interfaces.Storage;

public interface PersistModule {

    //SharedPreferences
    int TYPE_SP = 0;

    //MMKV
    int TYPE_MMKV = 1;

    Storage getXmlPersist(String name);

    Storage getFilePersist(String name);

    @Deprecated
    CommitCapable createSharePreferenceCompat(String sp, boolean needMultiProcess);

    CommitCapable createSharePreference(String sp, boolean needMultiProcess, int engineType, String secretKey);

    PreferenceStore getPlatformAvatars(String name);

}
