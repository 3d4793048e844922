package com.ralbetec.jalnoren.persist.core;

import com.ralbetec.android.base.module.PreferenceStore;
import com.ralbetec.jalnoren.base.interfaces.CommitCapable;
import com.ralbetec.jalnoren.base.interfaces.Storage;
import com.ralbetec.jalnoren.persist.core.sp.SpRegistry;

import java.util.HashMap;

/**
 * Published as the PersistManager by PersistRuntime.registerProvider.
 */
public final class PersistProvider implements com.ralbetec.jalnoren.base.modules.PersistModule {
    public static final PersistProvider INSTANCE = new PersistProvider();

    public PersistProvider() {
        // Reading the field makes sure SpRegistry is initialised up front.
        HashMap ipcCache = SpRegistry.ipcCache;
    }

    @Override
    public final Storage getFilePersist(String name) {
        // No file-backed storage is offered here; callers always get null. getXmlPersist behaves
        // the same way.
        return null;
    }

    @Override
    public final CommitCapable createSharePreference(String sp, boolean needMultiProcess, int engineType, String secretKey) {
        return SpRegistry.getPreferences(sp, needMultiProcess, engineType, secretKey);
    }

    @Override
    public final PreferenceStore getPlatformAvatars(String name) {
        // Same as openSp(name, null), so no default sp name is applied, even for keys that were
        // never registered.
        return PersistModule.getInstance().openSp(name, null);
    }

    @Override
    public final Storage getXmlPersist(String name) {
        return null;
    }

    /**
     * Uses mode 1 and a null last argument, the same values openSp's registry lookup uses for
     * mode.
     */
    @Override
    public final CommitCapable createSharePreferenceCompat(String sp, boolean needMultiProcess) {
        return SpRegistry.getPreferences(sp, needMultiProcess, TYPE_MMKV, null);
    }
}
