/*
 * Defines the string keys under which core modules are registered and looked up in ModuleManager.
 * ModuleRegistryImpl.addModule rejects a name that is already present. BASE, UTIL, IPC and NETWORK
 * are exempted by ModuleManager.checkDependencies when they are listed as dependencies.
 */
package com.ralbetec.android.base;

/**
 * 模块名的定义，具有唯一性
 */
public class ModuleKeys {

    /**
     * 基础库 - 核心库
     */
    public static final String BASE = "base";
    public static final String UTIL = "util";
    public static final String IPC = "ipc";
    public static final String NETWORK = "network";
    public static final String CACHE_DATA = "cache_data";
    /**
     * 调试菜单
     */
    public static final String DEVELOPER = "developer";
    public static final String LOG = "log";
    /**
     * 数据库
     */
    public static final String DATABASE = "bb_database";
    public static final String PERSIST = "persist";
    public static final String SIGNATURE = "signature";
    public static final String PERSIST_AVATARS = "persist_avatars";

    /**
     * Protected so that ModuleNames can extend this class for the constants; the throw still
     * prevents any instance.
     */
    protected ModuleKeys() {
        throw new UnsupportedOperationException("can't instantiate ...");
    }

    /**
     * 模块等级
     */
    @SuppressWarnings("unused")
    public interface ModuleLevel {
        int LEVEL_1 = 1;

        int LEVEL_2 = 2;

        int LEVEL_3 = 3;

        int LEVEL_4 = 4;
    }

}
