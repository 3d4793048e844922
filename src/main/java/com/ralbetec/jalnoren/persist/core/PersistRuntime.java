/*
 * Static holder for process-wide persistence settings: the root dir, the cache name, three flags,
 * a list of registered keys and an optional Reporter for events. initMmkv starts MMKV behind a
 * ReentrantLock and marks it done only on success. registerProvider publishes
 * PersistProvider.INSTANCE to PersistManager. The setters only record values, so order matters
 * only where a reader runs later, as initMmkv does with rootDir.
 */
package com.ralbetec.jalnoren.persist.core;

import android.content.Context;
import android.text.TextUtils;

import com.ralbetec.jalnoren.base.AppContextHolder;
import com.ralbetec.jalnoren.base.proxy.LogUtil;
import com.ralbetec.jalnoren.base.proxy.PersistManager;
import com.ralbetec.jalnoren.persist.core.interfaces.Reporter;
import com.tencent.mmkv.MMKV;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.locks.ReentrantLock;

public class PersistRuntime {
    public static final String logTag = "PersistManager";
    public static final String defaultName = "DEFAULT";
    private static ReentrantLock lock = new ReentrantLock();
    private static boolean mmkvInited = false;
    private static String rootDir;
    private static String cacheName;
    /**
     * Defaults to true until setFlags changes it; tryFlag and newFlag start as false.
     */
    private static boolean defaultFlag = true;
    private static boolean newFlag;
    private static boolean tryFlag;
    private static Reporter provider;
    /**
     * A copy-on-write list, so addKey and containsKey can run on different threads without extra
     * locking; the same key can be added more than once.
     */
    private static List<String> keyRegistry = new CopyOnWriteArrayList();
    private static List<String> extraKeys;

    public static void logIfDebug(String str, Object... objArr) {
        // PersistFlags.LOG_DISABLED is true, so this call never reaches LogUtil.
        if (!PersistFlags.LOG_DISABLED) {
            LogUtil.e(str, objArr);
        }
    }

    public static Context getContext() {
        return AppContextHolder.getContext();
    }

    public static String getDefaultDir() {
        return AppContextHolder.getDefaultDir();
    }

    public static String getPrivateRoot() {
        return AppContextHolder.getPrivateRoot();
    }

    public static String getCacheName() {
        return cacheName;
    }

    public static void setCacheName(String str) {
        cacheName = str;
    }

    public static String getRootDir() {
        return rootDir;
    }

    public static void setRootDir(String str) {
        rootDir = str;
    }

    public static void setCallback(Reporter reporter) {
        provider = reporter;
    }

    public static void reportEvent(String event, String value) {
        try {
            // The field is read once into a local, so the null check and the call use the same
            // reporter. Any Throwable from the reporter is printed and not passed to the caller.
            Reporter reporter = provider;
            if (reporter != null) {
                reporter.reportEvent(event, value);
            }
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }

    /**
     * Same forwarding as reportEvent, using the three-argument report call.
     */
    public static void report(String event, String key, Object value) {
        try {
            Reporter reporter = provider;
            if (reporter != null) {
                reporter.report(event, key, value);
            }
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }

    // Initialises MMKV once, using the custom root dir when one was set.
    public static void initMmkv() {
        // Fast path without the lock; the flag is checked again after locking so only one thread
        // runs the initialisation.
        if (!mmkvInited) {
            try {
                if (lock == null) {
                    lock = new ReentrantLock();
                }
                lock.lock();
                if (mmkvInited) {
                    if (lock.isHeldByCurrentThread()) {
                        lock.unlock();
                        return;
                    }
                    return;
                }
                // If MMKV already has a root dir, that dir is reused and initialize is skipped, so
                // rootDir is ignored in that case.
                String root = MMKV.getRootDir();
                if (TextUtils.isEmpty(root)) {
                    if (TextUtils.isEmpty(rootDir)) {
                        root = MMKV.initialize(AppContextHolder.getContext());
                    } else {
                        root = MMKV.initialize(AppContextHolder.getContext(), rootDir);
                    }
                }
                LogUtil.initialize().log("mmkv root: " + root);
                // Set only after initialisation succeeds; if anything throws, it stays false and
                // the next call tries again.
                mmkvInited = true;
                if (lock.isHeldByCurrentThread()) {
                    lock.unlock();
                }
            } catch (Throwable e) {
                // A failure is logged rather than rethrown, and the lock is released if this
                // thread still holds it.
                try {
                    LogUtil.initialize().log("mmkv 初始化失败: " + e.getMessage());
                    if (lock.isHeldByCurrentThread()) {
                        lock.unlock();
                    }
                } finally {
                    if (lock.isHeldByCurrentThread()) {
                        lock.unlock();
                    }
                }
            }
        }
    }

    public static void registerProvider() {
        // initWithFlags in PersistApi also reaches this call after setting the flags.
        PersistManager.setPersistManager(PersistProvider.INSTANCE);
    }

    public static void setFlags(boolean z, boolean z2) {
        tryFlag = z;
        defaultFlag = z2;
    }

    public static void setNewFlag(boolean z) {
        newFlag = z;
    }

    public static void addKey(String str) {
        keyRegistry.add(str);
    }

    public static boolean containsKey(String str) {
        // Any exception from the lookup is treated as the key not being registered.
        try {
            return keyRegistry.contains(str);
        } catch (Exception e) {
            return false;
        }
    }

    public static boolean isEnabled() {
        return AppContextHolder.isEnabled();
    }

    public static boolean isTrySet() {
        return tryFlag;
    }

    public static boolean isDefaultSet() {
        return defaultFlag;
    }

    public static boolean isNewSet() {
        return newFlag;
    }
}
