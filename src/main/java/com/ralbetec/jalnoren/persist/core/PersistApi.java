/*
 * Static entry points that forward setup calls to PersistRuntime and register the PersistModule
 * singleton with ModuleManager under the name persist_avatars. Most setters here only store a
 * value for later readers. initMmkv reads the root dir, so setRootDir must run before initMmkv to
 * have any effect.
 */
package com.ralbetec.jalnoren.persist.core;

import com.ralbetec.android.base.ModuleManager;

public class PersistApi {
    public static void setRootDir(String rootDir) {
        PersistRuntime.setRootDir(rootDir);
    }

    public static void initAvatarStore(String subDir) {
        try {
            // The sub dir is set before registration so the registered singleton already holds it;
            // an exception from either call is printed and not rethrown.
            PersistModule.setSubDir(subDir);
            ModuleManager.putModule("persist_avatars", PersistModule.getInstance());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void setCacheName(String cacheName) {
        PersistRuntime.setCacheName(cacheName);
    }

    public static void initMmkv() {
        PersistRuntime.initMmkv();
    }

    public static void registerProvider() {
        PersistRuntime.registerProvider();
    }

    public static void setFlags(boolean tryFlag, boolean defaultFlag) {
        PersistRuntime.setFlags(tryFlag, defaultFlag);
    }

    public static void registerKey(String key) {
        PersistRuntime.addKey(key);
    }

    /**
     * Forces defaultFlag to true and sets tryFlag, then publishes PersistProvider as the
     * PersistManager.
     */
    public static void initWithFlags(boolean tryFlag) {
        // tryFlag and defaultFlag are both written before the provider is published.
        setFlags(tryFlag, true);
        PersistRuntime.registerProvider();
    }

    public static void setFlagNew(boolean newFlag) {
        PersistRuntime.setNewFlag(newFlag);
    }

    public static void initAvatarStoreDefault() {
        try {
            // Registers without touching the sub dir, so a value left by an earlier
            // initAvatarStore call stays in place.
            ModuleManager.putModule("persist_avatars", PersistModule.getInstance());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
