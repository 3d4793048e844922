package com.ralbetec.jalnoren.network.cache.model;

/**
 * Data handed on by a cache strategy, with whether it came from the cache.
 */
public class CacheResponse<T> {
    public final boolean isCache;
    public final T data;

    public CacheResponse(boolean isCache, T data) {
        this.isCache = isCache;
        this.data = data;
    }

    @Override
    public String toString() {
        return "CacheResponse{isCache=" + isCache + ", data=" + data + '}';
    }
}
