/*
 * Network-first strategy: the remote stream, with its errors recorded and turned into items, is
 * concatenated ahead of the cache stream, and only the first item is kept. Because concat
 * subscribes to the cache only after the remote stream completes with no item, take(1) keeps the
 * cache from being read whenever the network or a DataException has produced a response.
 */
package com.ralbetec.jalnoren.network.cache.stategy;

import androidx.annotation.Keep;

import com.ralbetec.jalnoren.network.CacheClient;
import com.ralbetec.jalnoren.network.cache.CacheManager2;
import com.ralbetec.jalnoren.network.cache.model.CacheResponse;
import com.ralbetec.jalnoren.network.exception.DataException;

import io.reactivex.Observable;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Function;

import java.lang.reflect.Type;
import java.util.Arrays;

/**
 * Description 先请求网络，网络失败则使用缓存
 */
@Keep
public final class FirstRemoteStrategy extends CacheStrategy {

    /**
     * loadRemote writes remote results to the cache; the cache read passes false, so a miss
     * surfaces as an error that concatDelayError holds until the end.
     */
    @Override
    public <T> Observable<CacheResponse<T>> execute(final CacheManager2 cacheManager, final String key, final long expireAt, Observable<T> source, final Type convert) {

        //从缓存获取数据
        Observable<CacheResponse<T>> cache = loadCache(cacheManager, convert, key, expireAt, false);

        //获取网络数据，在获取了网络数据后，需要更新缓存
        Observable<CacheResponse<T>> remote = loadRemote(cacheManager, key, source)
                .onErrorReturn(new Function<Throwable, CacheResponse<T>>() {
                    @Override
                    public CacheResponse<T> apply(@NonNull Throwable throwable) throws Exception {
                        //保存本次错误信息
                        CacheClient.getInstance().putCustomValue(key, throwable.getMessage());
                        // A DataException holds the response object, which is emitted as a network
                        // result and so wins over the cache.
                        if (throwable instanceof DataException) {
                            T data = (T) ((DataException) throwable).getObject();
                            return new CacheResponse<>(false, data);
                        }
                        return null;
                    }
                });
        //网络数据为空则使用缓存
        //拼接返回数据
        return Observable.concatDelayError(Arrays.asList(remote, cache)).take(1);
    }
}
