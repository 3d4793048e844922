/*
 * Every call runs under this object's lock, so two threads using the same CacheCore never reach
 * the disk cache at once. clear takes no key and so skips hashing. Two CacheCore instances built
 * on one DiskCache do not share a lock.
 */
package com.ralbetec.jalnoren.network.cache.core;

import com.ralbetec.jalnoren.network.encrypt.Md5Util;

import java.lang.reflect.Type;

/**
 * Thread-safe access to the disk cache; keys are stored as their MD5.
 */
public class CacheCore {
    private final DiskCache disk;

    public CacheCore(DiskCache disk) {
        this.disk = disk;
    }

    public synchronized <T> T load(Type type, String key, long expiry) {
        return disk.load(type, Md5Util.md5String(key), expiry);
    }

    public synchronized <T> boolean save(String key, T value) {
        return disk.save(Md5Util.md5String(key), value);
    }

    public synchronized boolean containsKey(String key) {
        return disk.containsKey(Md5Util.md5String(key));
    }

    public synchronized boolean remove(String key) {
        return disk.remove(Md5Util.md5String(key));
    }

    public synchronized boolean clear() {
        return disk.clear();
    }
}
