/*
 * Static factories for RxJava transformers: one pair moves work onto the io scheduler and delivers
 * results on the Android main thread, optionally showing a dialog when subscription starts; the
 * rest build caching transformers. The caching variants hand off to CacheClient's cache manager,
 * using transformWithStrategy with a caller mapping or transformData, which unwraps CacheResponse
 * data. With SPECIALCACHE, the expiry and key are registered with CacheClient before the
 * transformer is built. The "Default" and "Mapped" variants read the expiry from
 * CacheClient.getExpiry for the key instead of taking it as an argument.
 */
package com.ralbetec.jalnoren.network;

import android.app.Dialog;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import com.ralbetec.jalnoren.network.cache.model.CacheMode;
import com.ralbetec.jalnoren.network.cache.model.CacheResponse;

import java.lang.reflect.Type;

/**
 * Observable转器
 */
public class ObservableTransformers {
    /**
     * 数据线程运行转化器(不显示Dialog)
     */
    public static <T> ObservableTransformer<T, T> ioTransformer() {
        // Passing null turns the dialog step into a no-op, so only the thread switching applies.
        return ioTransformerWithDialog(null);
    }

    /**
     * 数据线程运行转化器（指定Dialog形式），如果dialog为null，则不显示
     */
    public static <T> ObservableTransformer<T, T> ioTransformerWithDialog(final Dialog dialog) {
        return new ObservableTransformer<T, T>() {
            @Override
            public ObservableSource<T> apply(@NonNull Observable<T> upstream) {
                // Upstream subscription and disposal both run on the io scheduler, while every
                // item, error and completion is delivered on the Android main thread by the
                // observeOn at the end.
                return upstream
                        .subscribeOn(Schedulers.io())
                        .unsubscribeOn(Schedulers.io())
                        .doOnSubscribe(new Consumer<Disposable>() {
                            @Override
                            public void accept(@NonNull Disposable disposable) throws Exception {
                                // Because this sits below subscribeOn, the callback fires on the
                                // thread that calls subscribe, before the work moves to io, so the
                                // dialog is shown from the subscriber's thread.
                                if(dialog != null) {
                                    dialog.show();
                                }
                            }
                        })
                        .observeOn(AndroidSchedulers.mainThread());//MAIN线程回调显示
            }
        };
    }

    /**
     * 缓存可变转换器
     * @param cacheMode 缓存模式
     * @param cacheKey 缓存建
     * @param cacheExpiry 指定缓存失效时间（且开启了CacheMode.SPECIALCACHE）
     * @param type 缓存对应数据类型{@link CacheResponse}
     * @param mapFunction 数据映射表达式
     * @param <T> 数据类型
     */
    public static <T> ObservableTransformer<T, T> cacheTransformer(CacheMode cacheMode, final String cacheKey, long cacheExpiry,
                                                Type type, Function<? super CacheResponse<T>, T> mapFunction) {
        // Only SPECIALCACHE registers the expiry and key with CacheClient; the other modes leave
        // CacheClient untouched and just pass cacheExpiry through to the strategy.
        if(CacheMode.SPECIALCACHE == cacheMode) {
            CacheClient.getInstance().putExpiry(cacheKey,cacheExpiry);//添加缓存失效时间
            CacheClient.getInstance().setCacheKey(cacheKey);//添加到已缓存列表
        }
        return CacheClient.getInstance().getCache().transformWithStrategy(cacheMode,cacheKey,cacheExpiry,type,mapFunction);
    }

    /**
     * 简化的缓存转化器（不含映射表达式）
     * @param cacheMode 缓存模式
     * @param cacheKey 缓存建
     * @param cacheExpiry 指定缓存失效时间（且开启了CacheMode.SPECIALCACHE）
     * @param type 缓存对应数据类型
     * @param <T> 数据类型
     */
    public static <T> ObservableTransformer<T, T> cacheTransformerNoMap(CacheMode cacheMode, String cacheKey, long cacheExpiry,
                                                     Type type) {
        if(CacheMode.SPECIALCACHE == cacheMode) {
            CacheClient.getInstance().putExpiry(cacheKey,cacheExpiry);//添加缓存失效时间
            CacheClient.getInstance().setCacheKey(cacheKey);//添加到已缓存列表
        }
        // Unlike cacheTransformer, the returned transformer unwraps each CacheResponse to its data
        // field instead of applying a caller mapping.
        return CacheClient.getInstance().getCache().transformData(cacheMode,cacheKey,cacheExpiry,type);
    }

    /**
     * 简化的缓存转化器
     * @param cacheMode 缓存策略模式
     * @param cacheKey 缓存key
     * @param type 缓存数据类型
     * @param <T> 数据对应类型
     */
    public static <T> ObservableTransformer<T, T> cacheTransformerDefault(CacheMode cacheMode, String cacheKey,
                                               Type type) {
        // The expiry is whatever CacheClient.getExpiry returns for this key at call time; with
        // SPECIALCACHE, cacheTransformerNoMap then writes that same value back through putExpiry.
        return cacheTransformerNoMap(cacheMode,cacheKey,CacheClient.getInstance().getExpiry(cacheKey),type);
    }

    /**
     * 简化的缓存转化器,含映射表达式
     */
    public static <T> ObservableTransformer<T, T> cacheTransformerMapped(CacheMode cacheMode, String cacheKey,
                                               Type type, Function<? super CacheResponse<T>, T> mapFunction
    ) {
        // Same expiry lookup as cacheTransformerDefault, but the caller's mapFunction is kept.
        return cacheTransformer(cacheMode,cacheKey,CacheClient.getInstance().getExpiry(cacheKey),type,mapFunction);
    }
}
