package com.ralbetec.jalnoren.network.cache.stategy;

import com.ralbetec.jalnoren.network.cache.CacheManager2;
import com.ralbetec.jalnoren.network.cache.model.CacheResponse;

import io.reactivex.Observable;

import java.lang.reflect.Type;

/**
 * A cache strategy: combines the remote source with the cache under the key.
 */
public interface IStrategy {
    <T> Observable<CacheResponse<T>> execute(CacheManager2 cacheManager, String key, long expireAt, Observable<T> source, Type type);
}
