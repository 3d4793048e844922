/*
 * Caches one store per name in a static map guarded by the map's own lock, so repeated requests
 * for the same name share one instance. The first request decides the engine and the key: later
 * calls with a different engineType or cryptKey still get the store created first.
 */
package com.ralbetec.jalnoren.persist.core.sp;

import com.ralbetec.jalnoren.base.interfaces.CommitCapable;
import com.ralbetec.jalnoren.base.modules.PersistModule;
import com.ralbetec.jalnoren.base.sp.SharedPreferenceImpl;

import java.util.HashMap;

/** The stores opened so far, one per name: MMKV ones, or SharedPreferences ones for TYPE_SP. */
public final class SpRegistry {

    public static final HashMap<String, CommitCapable> ipcCache = new HashMap<>();

    public static CommitCapable getPreferences(String name, boolean multiProcess, int engineType, String cryptKey) {
        synchronized (ipcCache) {
            CommitCapable store = ipcCache.get(name);
            if (store == null) {
                store = engineType == PersistModule.TYPE_SP
                        ? new ParcelablePreferences(new SharedPreferenceImpl(name))
                        : new MmkvPreferences(name, cryptKey);
                ipcCache.put(name, store);
            }
            return store;
        }
    }
}
