/*
 * A singleton module, registered as persist_avatars, whose edit call opens a named preference file
 * through SpRegistry and hands back that file's PreferenceStore wrapper. Its own PreferenceStore
 * data methods store nothing and return fixed values such as false, zero, null or empty arrays.
 * Reads and writes therefore need to go through the store that edit or openSp returns. Names
 * registered through PersistRuntime.addKey are opened with a null last argument, and all other
 * names get defaultSpName.
 */
package com.ralbetec.jalnoren.persist.core;

import android.os.Parcelable;
import android.text.TextUtils;

import com.ralbetec.android.base.BaseModule;
import com.ralbetec.android.base.module.LegacyStore;
import com.ralbetec.android.base.module.PreferenceStore;
import com.ralbetec.jalnoren.base.AppContextHolder;
import com.ralbetec.jalnoren.base.interfaces.CommitCapable;
import com.ralbetec.jalnoren.base.proxy.PersistManager;
import com.ralbetec.jalnoren.persist.core.sp.MmkvPreferences;
import com.ralbetec.jalnoren.persist.core.sp.ParcelablePreferences;
import com.ralbetec.jalnoren.persist.core.sp.SpRegistry;

import java.util.Set;

public class PersistModule extends BaseModule<PreferenceStore> implements PreferenceStore {
    /**
     * Built when the class loads, so the app context is read from AppContextHolder at that moment.
     */
    private static final PersistModule INSTANCE = new PersistModule();
    /**
     * Only stored and read back here; openSp does not use it.
     */
    private static String subDir;
    /**
     * Starts as DEFAULT from PersistRuntime and is read on each edit call, so a later
     * setDefaultSpName affects only stores opened after it.
     */
    private static String defaultSpName = PersistRuntime.defaultName;

    public PersistModule() {
        super(AppContextHolder.getContext());
    }

    public static void setSubDir(String str) {
        subDir = str;
    }

    public static PersistModule getInstance() {
        return INSTANCE;
    }

    public static String getSubDir() {
        return subDir;
    }

    public static void setDefaultSpName(String str) {
        defaultSpName = str;
    }

    public PreferenceStore openSp(String str, String str2) {
        ParcelablePreferences parcelablePreferences;
        // An empty or null name maps to cache_data, so edit("") and edit(null) open the same file.
        if (TextUtils.isEmpty(str)) {
            str = "cache_data";
        }
        // The final file name comes from PersistManager.getFileName, and the registry lookup asks
        // for multi-process support with the MMKV engine, passing str2 as the last argument.
        String fileName = PersistManager.getFileName(str);
        CommitCapable preferences = SpRegistry.getPreferences(fileName, true, PersistManager.TYPE_MMKV, str2);
        // Any result that is not a ParcelablePreferences, including null, is treated as no store
        // and replaced below.
        if (preferences instanceof ParcelablePreferences) {
            parcelablePreferences = (ParcelablePreferences) preferences;
        } else {
            parcelablePreferences = null;
        }
        // Falls back to a plain MMKV-backed store when the registry has none.
        if (parcelablePreferences == null) {
            synchronized (PersistModule.class) {
                if (parcelablePreferences == null) {
                    // The replacement uses the same file name and str2 as the registry lookup.
                    parcelablePreferences = new MmkvPreferences(fileName, str2);
                }
            }
        }
        // Callers receive the wrapper from getWrapper, not the preferences object itself.
        return parcelablePreferences.getWrapper();
    }

    @Override // com.ralbetec.android.base.module.PreferenceStore
    public PreferenceStore edit(String str) {
        // Example: if setDefaultSpName was never called, edit("user") runs openSp("user",
        // "DEFAULT"). If "user" was passed to PersistRuntime.addKey, it runs openSp("user", null)
        // instead.
        return openSp(str, PersistRuntime.containsKey(str) ? null : defaultSpName);
    }

    @Override // com.ralbetec.android.base.BaseModule
    public String getModuleName() {
        return "persist_avatars";
    }

    @Override // com.ralbetec.android.base.BaseModule
    public String[] listDependencies() {
        return new String[0];
    }

    @Override // com.ralbetec.android.base.BaseModule
    public int getModuleVersion() {
        return 0;
    }

    @Override // com.ralbetec.android.base.BaseModule
    public PreferenceStore getIModuleImpl() {
        return this;
    }

    @Override // com.ralbetec.android.base.BaseModule
    public void release() {
    }

    @Override // com.ralbetec.android.base.BaseModule
    public String desc() {
        return null;
    }

    @Override
    public boolean putDouble(String str, double d) {
        return false;
    }

    @Override
    public String[] allKeys() {
        return new String[0];
    }

    @Override
    public boolean putBoolean(String str, boolean z) {
        return false;
    }

    @Override
    public boolean getBoolean(String str, boolean z) {
        return false;
    }

    @Override
    public boolean putInt(String str, int i) {
        return false;
    }

    @Override
    public boolean putLong(String str, long j) {
        return false;
    }

    @Override
    public void clear() {
    }

    @Override
    public Parcelable getParcelable(String str, Parcelable parcelable) {
        return null;
    }

    @Override
    public void delete(String str) {
    }

    @Override
    public float getFloat(String str, float f) {
        return 0.0f;
    }

    @Override
    public double getDouble(String str, double d) {
        return 0.0d;
    }

    @Override
    public boolean putBytes(String str, byte[] bArr) {
        return false;
    }

    @Override
    public boolean putString(String str, String str2) {
        return false;
    }

    @Override
    public long get(String str, long j) {
        return 0L;
    }

    @Override
    public int getInt(String str, int i) {
        return 0;
    }

    @Override
    public boolean putStringSet(String str, Set<String> set) {
        return false;
    }

    @Override
    public boolean putParcelable(String str, Parcelable parcelable) {
        return false;
    }

    @Override
    public void putObject(String str, Object obj) {
        // Both putObject overloads delegate to LegacyStore, passing this module as the store to
        // write into.
        LegacyStore.putLegacyDefault(this, str, obj);
    }

    @Override
    public void putObject(String str, Object obj, boolean z) {
        LegacyStore.putLegacy(this, str, obj, z);
    }

    @Override
    public boolean set(String str, float f) {
        return false;
    }

    @Override
    public boolean contains(String str) {
        return false;
    }

    @Override
    public Set<String> getStringSet(String str, Set<String> set) {
        return null;
    }

    @Override
    public byte[] get(String str, byte[] bArr) {
        return new byte[0];
    }

    @Override
    public String get(String str, String str2) {
        return null;
    }
}
