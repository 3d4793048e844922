/*
 * Builds the RxJava pipelines that the cache strategies combine: one reads a stored response and
 * wraps it as a cache hit, and three turn a network source into CacheResponse values while writing
 * any response that carries data back to the cache. The ApiResponse success flag doubles as an
 * origin marker: it is set true for data read from the local cache and false for data fresh from
 * the network. Null data and non-ApiResponse payloads become DataException and ServerException, so
 * each subclass can choose its fallback. The per-key sign registry in the CacheClient singleton is
 * shared state that loadRemoteWithCache reads and clears.
 */
package com.ralbetec.jalnoren.network.cache.stategy;

import android.text.TextUtils;

import com.ralbetec.android.base.util.LogUtil2;
import com.ralbetec.android.util.GsonUtils;
import com.ralbetec.jalnoren.network.ApiResponse;
import com.ralbetec.jalnoren.network.CacheClient;
import com.ralbetec.jalnoren.network.cache.CacheManager2;
import com.ralbetec.jalnoren.network.cache.model.CacheResponse;
import com.ralbetec.jalnoren.network.exception.DataException;
import com.ralbetec.jalnoren.network.exception.ServerException;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Function;

import java.lang.reflect.Type;

/**
 * Subclasses implement execute from IStrategy by chaining these package-private helpers; both
 * strategies here put a remote helper ahead of loadCache.
 */
public abstract class CacheStrategy implements IStrategy {

    /**
     * 获取缓存数据
     */
    <T> Observable<CacheResponse<T>> loadCache(final CacheManager2 cacheManager, Type convert,
                                       final String key, final long expireAt, boolean isOnErrorResumeEmpty) {
        // CacheManager2 produces the stored value for the given type and expiry; each value is
        // checked here and wrapped with the cache flag set to true.
        Observable<CacheResponse<T>> cache = cacheManager.<T>loadCache(convert, key, expireAt)
                .flatMap(new Function<T, ObservableSource<CacheResponse<T>>>() {
                    @Override
                    public ObservableSource<CacheResponse<T>> apply(@NonNull T t) throws Exception {
                        // A missing entry is turned into an error, so the caller sees a miss as a
                        // failure rather than as an item.
                        if (t == null) {
                            return Observable.error(new NullPointerException("Not find the cache!"));
                        }
                        if (t instanceof ApiResponse) {
                            ApiResponse apiResponse = (ApiResponse) t;
                            LogUtil2.logArgs("bbnetwork", "load from cache, data = " + apiResponse);
                            apiResponse.setSuccess(true); //表示数据来源于缓存
                        }
                        return Observable.just(new CacheResponse<>(true, t));
                    }
                });
        // When true, any failure in reading the cache, including the miss above, ends the stream
        // with no item; when false, the error reaches the subscriber, where the strategies'
        // concatDelayError holds it back.
        if (isOnErrorResumeEmpty) {
            cache = cache.onErrorResumeNext(new Function<Throwable, ObservableSource<? extends CacheResponse<T>>>() {
                @Override
                public ObservableSource<? extends CacheResponse<T>> apply(@NonNull Throwable throwable) throws Exception {
                    return Observable.empty();
                }
            });
        }
        return cache;
    }

    /**
     * 获取网络数据
     */
    <T> Observable<CacheResponse<T>> loadRemote(final CacheManager2 cacheManager,
                                        final String key, Observable<T> source) {
        // Each network value is handled on its own; a response with data is stored under key
        // before it is passed on, and the Boolean result of the store is ignored.
        return source.flatMap(new Function<T, ObservableSource<CacheResponse<T>>>() {
            @Override
            public ObservableSource<CacheResponse<T>> apply(@NonNull final T newData) throws Exception {
                if (newData instanceof ApiResponse) {
                    ApiResponse apiResponse = (ApiResponse) newData;
                    // The response is marked as network-sourced before it is stored, so the object
                    // handed to put already carries false.
                    apiResponse.setSuccess(false);
                    if (apiResponse.getData() != null) {
                        // onErrorReturn swallows a failed cache write, so the caller still
                        // receives the network response flagged as not from cache.
                        return cacheManager.put(key, newData).map(new Function<Boolean, CacheResponse<T>>() {
                            @Override
                            public CacheResponse<T> apply(@NonNull Boolean aBoolean) throws Exception {
                                return new CacheResponse<>(false, newData);
                            }
                        }).onErrorReturn(new Function<Throwable, CacheResponse<T>>() {
                            @Override
                            public CacheResponse<T> apply(@NonNull Throwable throwable) throws Exception {
                                //此处不用报错,只返回网络过来的数据
                                return new CacheResponse<>(false, newData);
                            }
                        });
                    } else {
                        String msg = apiResponse.getMessage();
                        if (TextUtils.isEmpty(msg)) {
                            msg = "remote: response data is null!";
                        }
                        // The response travels inside the DataException so a strategy's error
                        // handler can still emit it; a fixed text is used when the server gave no
                        // message.
                        return Observable.error(new DataException(msg, newData));
                    }
                }
                // Any value that is not an ApiResponse is reported as a server error.
                return Observable.error(new ServerException("server error!"));
            }
        });
    }

    /**
     * 获取网络数据,并获取单个接口最后访问时间
     */
    <T> Observable<CacheResponse<T>> loadRemoteWithCache(final CacheManager2 cacheManager,
                                                 final String key, final long expireAt, Observable<T> source, final Type convert) {
        // Follows loadRemote with two extra codes: on "__Cache__" the response's data is replaced
        // by the stored copy, and for "__RemoteDataNotChange__", which loadRemoteWithCacheCheck
        // sets, the timestamp lookup is skipped; a missing copy, missing data or a foreign type
        // also clears the key's sign in CacheClient.
        return source.flatMap(new Function<T, ObservableSource<CacheResponse<T>>>() {
            @Override
            public ObservableSource<CacheResponse<T>> apply(@NonNull final T newData) throws Exception {
                if (newData instanceof ApiResponse) {
                    ApiResponse apiResponse = (ApiResponse) newData;
                    apiResponse.setSuccess(false);
                    //如果是缓存命中
                    if ("__Cache__".equals(apiResponse.getCode())) {
                        try {
                            // The stored response is read synchronously through the cache core
                            // instead of the Observable used by loadCache, and the unchecked cast
                            // assumes it is an ApiResponse.
                            ApiResponse<T> cacheData = (ApiResponse<T>) cacheManager.getCacheCore().<T>load(convert, key, expireAt);
                            // Without a usable local copy, the sign is cleared and the whole
                            // method is applied again to the same source, which subscribes to it
                            // afresh and repeats the request.
                            if (cacheData == null || cacheData.getData() == null) {
                                CacheClient.getInstance().removeSign(key);
                                return loadRemoteWithCache(cacheManager, key, expireAt, source,convert);
                            }
                            // The stored response's error message field is read as a timestamp and
                            // copied onto the network response when it is non-empty.
                            String cacheMessage = cacheData.getErrorMessage();
                            T localData = cacheData.getData();
                            if (!TextUtils.isEmpty(cacheMessage)) {
                                ((ApiResponse) newData).setTimestamp(cacheMessage);
                            }
                            // For example, a "__Cache__" reply with null data and a stored copy
                            // holding a list is emitted carrying that list, with success true, and
                            // is written back under the same key below.
                            apiResponse.setSuccess(true);
                            apiResponse.setData(localData);
                        } catch (Exception e) {
                            e.printStackTrace();
                            // Any failure in reading or casting the stored copy takes the same
                            // path as a miss.
                            CacheClient.getInstance().removeSign(key);
                            return loadRemoteWithCache(cacheManager, key, expireAt, source,convert);
                        }
                    } else {
                        //如果是网络数据，则获取最新的更新时间
                        if (!"__RemoteDataNotChange__".equals(apiResponse.getCode())) {
                            if (apiResponse.isSuccess()) {
                                // Looks up the value that CacheClient holds for this key's sign
                                // and records it as the timestamp; when that lookup is empty and
                                // there is no data, the sign is cleared instead.
                                String result = CacheClient.getInstance().findKeyBySign(key);
                                if (!TextUtils.isEmpty(result) || apiResponse.getData() != null) {
                                    ((ApiResponse) newData).setTimestamp(result);
                                } else {
                                    //异常,取消标记(数据不完整)
                                    CacheClient.getInstance().removeSign(key);
                                }
                            }
                        }
                    }
                    // Reached both for cache hits and for network data; as in loadRemote, a failed
                    // write still yields the network response.
                    if (apiResponse.getData() != null) {
                        return cacheManager.put(key, newData).map(new Function<Boolean, CacheResponse<T>>() {
                            @Override
                            public CacheResponse<T> apply(@NonNull Boolean aBoolean){
                                return new CacheResponse<>(false, newData);
                            }
                        }).onErrorReturn(new Function<Throwable, CacheResponse<T>>() {
                            @Override
                            public CacheResponse<T> apply(@NonNull Throwable throwable){
                                //此处不用报错,只返回网络过来的数据
                                return new CacheResponse<>(false, newData);
                            }
                        });
                    } else {
                        // A response without data clears the key's sign before the DataException,
                        // which carries the response, is raised.
                        CacheClient.getInstance().removeSign(key);
                        String msg = apiResponse.getMessage();
                        if (TextUtils.isEmpty(msg)) {
                            msg = "special:response data is null!!!";
                        }
                        return Observable.error(new DataException(msg, newData));
                    }
                }
                // Values that are not ApiResponse objects clear the sign too before failing with a
                // server error.
                CacheClient.getInstance().removeSign(key);
                return Observable.error(new ServerException("server error!"));
            }
        });
    }

    /**
     * 获取网络数据,并与缓存数据比较是否变化
     */
    <T> Observable<CacheResponse<T>> loadRemoteWithCacheCheck(final CacheManager2 cacheManager, final Type convert, final String key, final long expireAt, Observable<T> source) {
        // Stores every response that carries data, first comparing it with the stored copy so that
        // unchanged data can be marked.
        return source.flatMap(new Function<T, ObservableSource<CacheResponse<T>>>() {
            @Override
            public ObservableSource<CacheResponse<T>> apply(@NonNull final T newData) throws Exception {
                if (newData instanceof ApiResponse) {
                    ApiResponse apiResponse = (ApiResponse) newData;
                    Object requestData = apiResponse.getData();
                    if (requestData == null) {
                        String msg = apiResponse.getMessage();
                        if (TextUtils.isEmpty(msg)) {
                            msg = "remote: response data is null!";
                        }
                        // Unlike loadRemote, this exception is built from the message alone,
                        // without the response object.
                        return Observable.error(new DataException(msg));
                    } else {
                        //处理数据未变更case
                        try {
                            ApiResponse<T> cacheData = (ApiResponse<T>) cacheManager.getCacheCore().<T>load(convert, key, expireAt);
                            // Only a stored response flagged as success with non-null data takes
                            // part in the comparison.
                            if (cacheData != null && cacheData.isSuccess() && cacheData.getData() != null) {
                                Object localData = cacheData.getData();
                                String localDataJson = GsonUtils.getGson().toJson(localData);
                                String requestDataJson = GsonUtils.getGson().toJson(requestData);
                                // Equality is judged on the Gson JSON text, so the two match only
                                // when they serialise to identical strings: a stored list [1,2]
                                // and a new list [1,2] match, while [2,1] does not.
                                if (localDataJson.equals(requestDataJson)) {
                                    // The marked response is the one that is stored and emitted
                                    // below.
                                    apiResponse.setCode("__RemoteDataNotChange__");
                                }
                            }
                        } catch (Exception e) {
                            // A failed read or comparison is only logged; the new response is
                            // still stored and emitted without the mark.
                            e.printStackTrace();
                        }
                        return cacheManager.put(key, newData).map(new Function<Boolean, CacheResponse<T>>() {
                            @Override
                            public CacheResponse<T> apply(@NonNull Boolean aBoolean) throws Exception{
                                return new CacheResponse<>(false, newData);
                            }
                        }).onErrorReturn(new Function<Throwable, CacheResponse<T>>() {
                            @Override
                            public CacheResponse<T> apply(@NonNull Throwable throwable) throws Exception{
                                return new CacheResponse<>(false, newData);
                            }
                        });
                    }
                }
                return Observable.error(new ServerException("server error!"));
            }
        });
    }

}
