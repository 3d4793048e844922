/*
 * Process-wide singleton that holds cache settings and per-key bookkeeping for the network layer.
 * Size, directory, converter and version are stored and forwarded to one shared
 * CacheManager2.CacheBuilder, and getCache() builds a manager from it whenever disk entries are
 * read or written. Mode, default expiry and the file system are only stored here, and
 * OkHttpClientFactory reads them when it builds clients. Five concurrent maps track registered
 * keys, per-key expiry, per-key signs, rename aliases and free-form values, and clearCache()
 * empties all five. renameCacheAsync moves a stored entry to a new key on the RxJava io scheduler.
 */
package com.ralbetec.jalnoren.network;

import android.text.TextUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.util.concurrent.ConcurrentHashMap;

import java.io.File;
import java.lang.reflect.Type;
import java.util.Map;
import java.util.concurrent.ConcurrentMap;

import okhttp3.internal.io.FileSystem;

public class CacheClient {
    /**
     * Volatile so the double-checked locking in getInstance publishes a fully constructed
     * instance.
     */
    private volatile static com.ralbetec.jalnoren.network.CacheClient instance;
    /**
     * 默认不存储
     */
    private com.ralbetec.jalnoren.network.cache.model.CacheMode cacheMode = com.ralbetec.jalnoren.network.cache.model.CacheMode.NO_CACHE;
    /**
     * Mirrors the value last passed to the builder's setMaxSize; it is 0 until setCacheSize is
     * called.
     */
    private long cacheSize;
    private File cacheDir;
    private com.ralbetec.jalnoren.network.cache.converter.CacheConverter converter;
    /**
     * Equal to UNSET_VALUE until setDefaultExpiry is called; putExpiry and getExpiry fall back to
     * it.
     */
    private long defaultExpiry = -1;

    /**
     * Marks an expiry as not given: putExpiry treats any value not above -1 as unset and stores
     * defaultExpiry instead.
     */
    public final static int UNSET_VALUE = -1;
    /**
     * CacheKey --> Key Map
     */
    private final ConcurrentMap<String, String> cacheKeys = new ConcurrentHashMap<>();
    /**
     * CacheKey --> Ms Map
     */
    private final ConcurrentMap<String, Long> expiryTimes = new ConcurrentHashMap<>();
    /**
     * CacheKey --> sign Map
     */
    private final ConcurrentMap<String, String> signs = new ConcurrentHashMap<>();
    /**
     * old cacheKey -->new cachekey Map
     */
    private final ConcurrentMap<String, String> keyAliases = new ConcurrentHashMap<>();
    /**
     * key --> value Map
     */
    private final ConcurrentMap<String, String> customValues = new ConcurrentHashMap<>();
    /**
     * Only stored here; OkHttpClientFactory, when this is non-null, builds its HTTP disk cache
     * through the Cache constructor that takes a FileSystem.
     */
    private FileSystem fileSystem;
    /**
     * Takes ModuleManager.getContext() once, when the singleton is first created, not on each
     * getCache call; the setters below all update this one builder.
     */
    private com.ralbetec.jalnoren.network.cache.CacheManager2.CacheBuilder cacheBuilder =
            new com.ralbetec.jalnoren.network.cache.CacheManager2.CacheBuilder()
                    .setContext(com.ralbetec.android.base.ModuleManager.getContext())
                    .setConverter(new com.ralbetec.jalnoren.network.cache.converter.DefaultCacheConverter());

    /**
     * Returns a source that emits one Boolean saying whether an entry now exists under newKey.
     */
    private ObservableOnSubscribe<Boolean> renameCache(final String oldKey, final String newKey, final Type type) {
        // The expiry is read when the source is created, not when it is subscribed, so expiry
        // changes made in between are not seen.
        final long expiry = getExpiry(oldKey);
        // When both keys are non-empty, differ, and oldKey is not registered in cacheKeys, the
        // work goes to the manager's isCacheValid. In every other case the inline source below
        // runs, so with usable keys it runs only when oldKey is registered.
        if (!TextUtils.isEmpty(oldKey) && !TextUtils.isEmpty(newKey) && !oldKey.equals(newKey) && cacheKeys != null && !cacheKeys.containsKey(oldKey)) {
            return getCache().isCacheValid(type, oldKey, expiry, newKey);
        }
        return new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(ObservableEmitter<Boolean> emitter) throws Exception {
                // Rejects empty or equal keys, and emits false when newKey is already registered,
                // leaving that key untouched.
                if (TextUtils.isEmpty(oldKey) || TextUtils.isEmpty(newKey) || oldKey.equals(newKey) || (cacheKeys != null && cacheKeys.containsKey(newKey))) {
                    emitter.onNext(false);
                } else {
                    // Loads the entry stored under oldKey with its expiry; a null result emits
                    // false and leaves every map unchanged.
                    Object o = getCache().getCacheCore().load(type, oldKey, expiry);
                    if (o != null) {
                        // oldKey stays as a key in cacheKeys, but its value becomes newKey; newKey
                        // itself is not added as a key.
                        if (cacheKeys != null && cacheKeys.containsKey(oldKey)) {
                            cacheKeys.remove(oldKey);
                            cacheKeys.put(oldKey, newKey);
                        }
                        // Expiry moves only when oldKey had an explicit entry, and putExpiry
                        // applies the UNSET_VALUE fallback again for the new key.
                        if (expiryTimes != null && expiryTimes.containsKey(oldKey)) {
                            expiryTimes.remove(oldKey);
                            putExpiry(newKey, expiry);
                        }
                        if (signs != null && signs.containsKey(oldKey)) {
                            String newSign = signs.get(oldKey);
                            signs.remove(oldKey);
                            signs.put(newKey, newSign);
                        }
                        // Saves the loaded object under newKey; the entry under oldKey is not
                        // deleted here.
                        getCache().getCacheCore().save(newKey, o);
                        // Records the rename, so resolveKey(oldKey) returns newKey before the
                        // cacheKeys lookup is reached.
                        keyAliases.put(oldKey, newKey);
                        emitter.onNext(true);
                    } else {
                        emitter.onNext(false);
                    }
                }
                // Reached on every path that does not throw, so a subscriber gets exactly one
                // value followed by completion; an exception from load or save is delivered as
                // onError by Observable.create instead.
                emitter.onComplete();
            }
        };
    }

    private com.ralbetec.jalnoren.network.cache.CacheManager2.CacheBuilder getCacheBuilder() {
        return cacheBuilder;
    }

    /**
     * Writes one log line for each cacheKeys entry and then one for each signs entry, each line
     * showing the key and the value around a dash separator.
     */
    private void logEntries() {
        if (cacheKeys != null) {
            for (Map.Entry<String, String> entry : cacheKeys.entrySet()) {
                com.ralbetec.android.base.util.LogUtil2.logArgs(com.ralbetec.jalnoren.network.NetworkConstants.LOG_TAG, entry.getKey() + "  ——  " + entry.getValue());
            }
        }

        if (signs != null) {
            for (Map.Entry<String, String> entry : signs.entrySet()) {
                com.ralbetec.android.base.util.LogUtil2.logArgs(com.ralbetec.jalnoren.network.NetworkConstants.LOG_TAG, entry.getKey() + "  ——  " + entry.getValue());
            }
        }
    }

    /**
     * Called by setCacheKey, which holds the same monitor, so re-entering this synchronized method
     * does not block.
     */
    private synchronized void putKeyMapping(String key, String targetKey) {
        if (cacheKeys != null) {
            cacheKeys.put(key, targetKey);
        }
    }

    /**
     * Double-checked locking on the class: once the instance exists, the first unlocked check
     * returns it without taking the lock.
     */
    public static com.ralbetec.jalnoren.network.CacheClient getInstance() {
        if (instance == null) {
            synchronized (com.ralbetec.jalnoren.network.CacheClient.class) {
                if (instance == null) {
                    instance = new com.ralbetec.jalnoren.network.CacheClient();
                }
            }
        }

        return instance;
    }


    /**
     * Registers key as mapping to itself, so resolveKey(key) returns key and hasCacheKey(key)
     * becomes true; renameCache then sends such a key down its inline path. A null key throws
     * NullPointerException from ConcurrentHashMap.
     */
    public synchronized void setCacheKey(String key) {
        putKeyMapping(key, key);
        com.ralbetec.android.base.util.LogUtil2.logArgs(com.ralbetec.jalnoren.network.NetworkConstants.LOG_TAG, "CacheClient setCacheKey key=" + key);
    }

    File getCacheDir() {
        return cacheDir;
    }

    /**
     * Empties only the five in-memory maps. Mode, size, directory, expiry settings and entries
     * already saved through getCache() are left as they are.
     */
    public void clearCache() {
        if (cacheKeys != null) {
            cacheKeys.clear();
        }

        if (expiryTimes != null) {
            expiryTimes.clear();
        }

        if (signs != null) {
            signs.clear();
        }

        if (keyAliases != null) {
            keyAliases.clear();
        }

        if (customValues != null) {
            customValues.clear();
        }
    }

    com.ralbetec.jalnoren.network.cache.converter.CacheConverter getConverter() {
        return converter;
    }


    long getCacheSize() {
        return cacheSize;
    }

    com.ralbetec.jalnoren.network.cache.model.CacheMode getCacheMode() {
        return cacheMode;
    }

    /**
     * Keeps the field and the builder in step, so the next getCache() is built with the new
     * maximum.
     */
    com.ralbetec.jalnoren.network.CacheClient setCacheSize(long size) {
        this.cacheSize = size;
        cacheBuilder.setMaxSize(size);
        return this;
    }


    /**
     * The boolean result is dropped. Any error is logged and does not reach RxJavaPlugins' global
     * error handler.
     */
    public void renameCacheAsync(String oldKey, String newKey, Type type) {
        // Subscription, emission and disposal all run on the io scheduler, so the call returns at
        // once and the caller has no way to learn whether the rename happened.
        Observable.create(renameCache(oldKey, newKey, type))
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.schedulers.Schedulers.io())
                .unsubscribeOn(io.reactivex.schedulers.Schedulers.io())
                .subscribe(new io.reactivex.functions.Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean result) {
                    }
                }, new io.reactivex.functions.Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        com.ralbetec.android.base.util.LogUtil2.logArgs(com.ralbetec.jalnoren.network.NetworkConstants.LOG_TAG, "CacheClient renameCacheAsync error=" + throwable);
                    }
                });
    }

    public synchronized void removeSign(String cacheKey) {
        com.ralbetec.android.base.util.LogUtil2.logArgs(com.ralbetec.jalnoren.network.NetworkConstants.LOG_TAG, "CacheClient putSign key=" + cacheKey);
        if (signs != null) {
            signs.remove(cacheKey);
        }
    }

    long getDefaultExpiry() {
        return defaultExpiry;
    }

    com.ralbetec.jalnoren.network.CacheClient setCacheDir(File cacheDir) {
        // checkNotNull runs before anything is assigned, so when it throws, neither the field nor
        // the builder is updated.
        this.cacheDir = com.ralbetec.jalnoren.network.util.CommonUtils.checkNotNull(cacheDir, "directory == null");
        cacheBuilder.setDiskDir(cacheDir);
        return this;
    }

    /**
     * True for keys registered with setCacheKey and for old keys kept after a rename; false for
     * every key after clearCache.
     */
    public synchronized boolean hasCacheKey(String key) {
        if (cacheKeys != null) {
            return cacheKeys.containsKey(key);
        }
        return false;
    }

    /**
     * A missing key returns null; a stored value is never null, because ConcurrentHashMap does not
     * accept null values.
     */
    public synchronized String getCustomValue(String key) {
        if (customValues != null && customValues.containsKey(key)) {
            return customValues.get(key);
        }
        return null;
    }


    /**
     * Example: with defaultExpiry 600000, putExpiry("a", -1) stores 600000 and putExpiry("a", 0)
     * stores 0. Empty or null keys are ignored, and the call still returns this so calls can be
     * chained.
     */
    synchronized com.ralbetec.jalnoren.network.CacheClient putExpiry(String cacheKey, long expiry) {
        if (!TextUtils.isEmpty(cacheKey) && expiryTimes != null) {
            expiryTimes.put(cacheKey, expiry > UNSET_VALUE ? expiry : defaultExpiry);
        }

        return this;
    }

    /**
     * Each call goes through build() on the shared builder, so the result reflects every setter
     * applied up to that point.
     */
    public com.ralbetec.jalnoren.network.cache.CacheManager2 getCache() {
        return getCacheBuilder().build();
    }

    /**
     * Replaces the DefaultCacheConverter set on the builder at field initialization; getConverter
     * returns null until this is called, even though the builder already has a converter.
     */
    com.ralbetec.jalnoren.network.CacheClient setConverter(com.ralbetec.jalnoren.network.cache.converter.CacheConverter converter) {
        this.converter = com.ralbetec.jalnoren.network.util.CommonUtils.checkNotNull(converter, "converter == null");
        cacheBuilder.setConverter(this.converter);
        return this;
    }

    com.ralbetec.jalnoren.network.CacheClient setFileSystem(FileSystem fileSystem) {
        this.fileSystem = fileSystem;
        return this;
    }

    /**
     * Negative versions throw IllegalArgumentException; 0 is accepted and passed on to the
     * builder's setAppVersion.
     */
    com.ralbetec.jalnoren.network.CacheClient setCacheVersion(int cacheVersion) {
        if (cacheVersion < 0) {
            throw new IllegalArgumentException("cache version must > 0");
        }
        cacheBuilder.setAppVersion(cacheVersion);
        return this;
    }

    public synchronized String findKeyBySign(String sign) {
        if (keyAliases != null && keyAliases.containsValue(sign)) {
            return signs.get(sign);
        }

        if (signs != null && cacheKeys.containsKey(sign)) {
            return signs.get(sign);
        }

        return null;
    }


    /**
     * Only stored here; OkHttpClientFactory.createClient reads it on every call to choose which
     * cached client to return.
     */
    com.ralbetec.jalnoren.network.CacheClient setCacheMode(com.ralbetec.jalnoren.network.cache.model.CacheMode cacheMode) {
        this.cacheMode = cacheMode;
        return this;
    }

    /**
     * Example: with no entry for "a" and defaultExpiry -1, this returns -1; an empty key returns
     * defaultExpiry without a lookup.
     */
    synchronized long getExpiry(String cacheKey) {
        if (!TextUtils.isEmpty(cacheKey) && expiryTimes != null) {
            Long expiry = expiryTimes.get(cacheKey);
            return (expiry == null ? defaultExpiry : expiry);
        }

        return defaultExpiry;
    }

    /**
     * The alias map wins over cacheKeys, so a renamed key resolves to its new name; an unknown key
     * returns null from cacheKeys.get.
     */
    public synchronized String resolveKey(String aliasKey) {
        if (keyAliases != null && keyAliases.containsKey(aliasKey)) {
            return keyAliases.get(aliasKey);
        }

        if (cacheKeys != null) {
            return cacheKeys.get(aliasKey);
        }

        return null;
    }

    /**
     * Null until setFileSystem is called; OkHttpClientFactory then uses the public Cache
     * constructor instead.
     */
    public FileSystem getFileSystem() {
        return fileSystem;
    }

    /**
     * An empty or null sign is ignored and leaves any earlier sign for cacheKey in place; a null
     * cacheKey with a non-empty sign throws NullPointerException.
     */
    public synchronized void putSign(String cacheKey, String currentSign) {
        com.ralbetec.android.base.util.LogUtil2.logArgs(com.ralbetec.jalnoren.network.NetworkConstants.LOG_TAG, "CacheClient putSign key=" + cacheKey + "， sign=" + currentSign);
        if (signs != null && !TextUtils.isEmpty(currentSign)) {
            signs.put(cacheKey, currentSign);
        }
    }

    /**
     * ConcurrentHashMap rejects nulls, so a null key or value throws NullPointerException; it does
     * not clear the entry.
     */
    public synchronized void putCustomValue(String key, String value) {
        if (customValues != null) {
            customValues.put(key, value);
        }
    }

    /**
     * Affects only later fallbacks: expiries already stored by putExpiry keep their values.
     * OkHttpClientFactory reads this value only when it builds a new DEFAULT-mode client, so a
     * client already cached there keeps the old value.
     */
    com.ralbetec.jalnoren.network.CacheClient setDefaultExpiry(long defaultExpiry) {
        this.defaultExpiry = defaultExpiry;
        return this;
    }

}
