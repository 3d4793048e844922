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
    public final Storage getFilePersist(String str) {
        // No file-backed storage is offered here; callers always get null. getXmlPersist behaves
        // the same way.
        return null;
    }

    @Override
    public final CommitCapable createSharePreference(String str, boolean z, int i, String str2) {
        return SpRegistry.getPreferences(str, z, i, str2);
    }

    @Override
    public final PreferenceStore getPlatformAvatars(String str) {
        // Same as openSp(str, null), so no default sp name is applied, even for keys that were
        // never registered.
        return PersistModule.getInstance().openSp(str, null);
    }

    @Override
    public final Storage getXmlPersist(String str) {
        return null;
    }

    /**
     * Uses mode 1 and a null last argument, the same values openSp's registry lookup uses for
     * mode.
     */
    @Override
    public final CommitCapable createSharePreferenceCompat(String str, boolean z) {
        return SpRegistry.getPreferences(str, z, 1, null);
    }
}
