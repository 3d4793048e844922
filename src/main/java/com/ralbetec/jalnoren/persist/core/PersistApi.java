package com.ralbetec.jalnoren.persist.core;

import com.ralbetec.android.base.ModuleManager;

public class PersistApi {
    public static void setRootDir(String str) {
        PersistRuntime.setRootDir(str);
    }

    /**
     * Sets the sub dir before registering, so the module already has it when looked up as
     * "persist_avatars". Any failure is printed and swallowed.
     */
    public static void initAvatarStore(String str) {
        try {
            PersistModule.setSubDir(str);
            ModuleManager.putModule("persist_avatars", PersistModule.getInstance());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void setCacheName(String str) {
        PersistRuntime.setCacheName(str);
    }

    public static void initMmkv() {
        PersistRuntime.initMmkv();
    }

    public static void registerProvider() {
        PersistRuntime.registerProvider();
    }

    public static void setFlags(boolean z, boolean z2) {
        PersistRuntime.setFlags(z, z2);
    }

    public static void registerKey(String str) {
        PersistRuntime.addKey(str);
    }

    /**
     * Forces defaultFlag to true, with z as the try flag, then publishes PersistProvider as the
     * PersistManager.
     */
    public static void initWithFlags(boolean z) {
        setFlags(z, true);
        PersistRuntime.registerProvider();
    }

    public static void setFlagNew(boolean z) {
        PersistRuntime.setNewFlag(z);
    }

    /**
     * Registers the module without touching the sub dir, so any earlier setSubDir value stays.
     */
    public static void initAvatarStoreDefault() {
        try {
            ModuleManager.putModule("persist_avatars", PersistModule.getInstance());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
