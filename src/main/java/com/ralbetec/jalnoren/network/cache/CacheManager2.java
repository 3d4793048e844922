/*
 * Process-wide disk cache manager built from CacheBuilder settings: directory, converter, app
 * version and size limit. Each setting is fixed in the first instance that getInstance creates.
 * All storage goes through one CacheCore over a DiskCache. transformWithStrategy loads an
 * IStrategy class by name from the CacheMode and applies it to an upstream Observable, then maps
 * each CacheResponse back to T. The strategy-free methods wrap single CacheCore calls in
 * Observables through SafeObservableOnSubscribe, which turns null results and thrown errors into
 * onError.
 */
package com.ralbetec.jalnoren.network.cache;

import android.content.Context;
import android.os.Environment;
import android.os.StatFs;

import com.ralbetec.jalnoren.network.cache.converter.CacheConverter;
import com.ralbetec.jalnoren.network.cache.converter.DefaultCacheConverter;
import com.ralbetec.jalnoren.network.cache.core.CacheCore;
import com.ralbetec.jalnoren.network.cache.core.DiskCache;
import com.ralbetec.jalnoren.network.cache.model.CacheMode;
import com.ralbetec.jalnoren.network.cache.model.CacheResponse;
import com.ralbetec.jalnoren.network.cache.stategy.IStrategy;
import com.ralbetec.jalnoren.network.util.CommonUtils;
import com.ralbetec.jalnoren.network.util.GenericTypeUtils;

import io.reactivex.annotations.NonNull;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.exceptions.Exceptions;
import io.reactivex.functions.Function;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;

import java.io.File;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

// 缓存管理对象
public final class CacheManager2 {
    /**
     * Set once by getInstance; whichever builder reaches it first fixes the settings for the whole
     * process.
     */
    private static CacheManager2 instance;
    private final Context context;
    //缓存目录
    private final File diskDir;
    //缓存版本
    private final int appVersion;
    private final long maxSize;
    private final CacheConverter converter;
    /**
     * Created once in the constructor from this manager's converter, directory, version and size,
     * and used by every load, save and remove below.
     */
    private final CacheCore cacheCore;

    /**
     * Uses a fresh CacheBuilder directly, without build(), so none of build's defaults for the
     * directory or size are applied.
     */
    private CacheManager2() {
        this(new CacheBuilder());
    }

    private CacheManager2(CacheBuilder builder) {
        context = builder.context;
        diskDir = builder.diskDir;
        appVersion = builder.appVersion;
        maxSize = builder.maxSize;
        converter = builder.converter;
        //创建缓存的核心
        cacheCore = new CacheCore(new DiskCache(converter, diskDir, appVersion, maxSize));
    }

    /**
     * Later calls return the existing instance and ignore their builder, so a second build() with
     * other settings still yields the first manager.
     */
    public static CacheManager2 getInstance(CacheBuilder builder) {
        if(instance == null) {
            synchronized (CacheManager2.class) {
                if(instance == null) {
                    instance = builder != null ? new CacheManager2(builder) : new CacheManager2();
                }
            }
        }
        return instance;
    }

    public static final class CacheBuilder {
        /**
         * The value -1, which load passes as the priority argument to CacheCore.load.
         */
        public static final long NO_EXPIRY = -1;
        private static final int MAX_DISK_SIZE = 50 * 1024 * 1024;//50M
        private static final int MIN_DISK_SIZE = 5 * 1024 * 1024;//5M
        private CacheConverter converter;
        private File diskDir;
        private long maxSize;
        private int appVersion;
        private Context context;

        public CacheBuilder() {
            converter = new DefaultCacheConverter();
            appVersion = 1;
        }

        /**
         * Copies the manager's settings so newBuilder() can start from them, although build still
         * returns the existing singleton.
         */
        public CacheBuilder(CacheManager2 manager) {
            context = manager.context;
            appVersion = manager.appVersion;
            maxSize = manager.maxSize;
            diskDir = manager.diskDir;
            converter = manager.converter;
            context = manager.context;
        }

        public CacheBuilder setConverter(CacheConverter converter) {
            this.converter = converter;
            return this;
        }

        public CacheBuilder setDiskDir(File diskDir) {
            this.diskDir = diskDir;
            return this;
        }

        public CacheBuilder setMaxSize(long maxSize) {
            this.maxSize = maxSize;
            return this;
        }

        public File createDiskDir(Context context, String diskDirName) {
            File cacheDir = null;
            try {
                // The external cache dir is used when storage is mounted or not removable; if that
                // throws or returns null, the internal cache dir is used instead.
                if((Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) || !Environment.isExternalStorageRemovable())) {
                    cacheDir = context.getExternalCacheDir();
                }else {
                    cacheDir = context.getCacheDir();
                }
            }catch (Exception e) {
                e.printStackTrace();
            }
            if(null == cacheDir) {
                cacheDir = context.getCacheDir();
            }
            return new File(cacheDir, diskDirName);
        }

        public CacheBuilder setAppVersion(int appVersion) {
            this.appVersion = appVersion;
            return this;
        }

        public CacheBuilder setContext(Context context) {
            this.context = context;
            return this;
        }

        /**
         * Order matters: the directory is derived from the context only when none was set, then
         * created, and only then used to size the cache, so calculateDefaultSize sees a real path.
         */
        public CacheManager2 build() {
            if(null == this.diskDir && null != this.context) {
                this.diskDir = this.createDiskDir(this.context, "data-cache");
            }

            CommonUtils.checkNotNull(this.diskDir, "diskDir==null");
            if(!this.diskDir.exists()) {
                this.diskDir.mkdirs();
            }

            if(null == this.converter) {
                this.converter = new DefaultCacheConverter();
            }

            if(this.maxSize <= 0L) {
                this.maxSize = calculateDefaultSize(this.diskDir);
            }

            // An appVersion below 1 is raised to 1, so for example 0 becomes 1.
            appVersion = Math.max(1, appVersion);
            return CacheManager2.getInstance(this);
        }

        // 默认大小为磁盘总容量的1/50，限制在5M到50M之间
        private static long calculateDefaultSize(File diskDir) {
            // Example: a 32 GiB volume gives about 687 MB, clamped down to 52428800 (50 MiB); a
            // 100 MiB volume gives 2 MiB, raised to 5242880 (5 MiB). If StatFs rejects the path,
            // size stays 0 and the result is 5 MiB.
            long size = 0L;

            try {
                StatFs statFs = new StatFs(diskDir.getAbsolutePath());
                // Block count and block size are widened to long before multiplying, so large
                // volumes do not overflow int.
                long totalBytes = (long) statFs.getBlockCount() * (long) statFs.getBlockSize();
                size = totalBytes / 50L;
            } catch (IllegalArgumentException ignored) {

            }

            return Math.max(Math.min(size, 52428800L), 5242880L);
        }
    }

    public long getMaxSize() {
        return maxSize;
    }

    public int getAppVersion() {
        return appVersion;
    }

    public CacheCore getCacheCore() {
        return cacheCore;
    }

    public Context getContext() {
        return context;
    }

    public CacheBuilder newBuilder() {
        return new CacheBuilder(this);
    }

    public File getDiskDir() {
        return diskDir;
    }

    public CacheConverter getConverter() {
        return converter;
    }

    /**
     * 根据指定的缓存策略进行转化
     * @param cacheMode 缓存方式
     * @param cacheKey  缓存键
     * @param priority  缓存有效期
     * @param type      类型
     * @param mapper    映射器{接口数据}
     * @param <T>       数据
     * @return          处理后的数据
     */
    public <T> ObservableTransformer<T,T> transformWithStrategy(CacheMode cacheMode, String cacheKey, long priority,
                                             Type type, Function<? super CacheResponse<T>,T> mapper) {

        // The strategy is instantiated once, when the transformer is created, and reused for every
        // upstream it is applied to.
        final IStrategy strategy = loadStrategy(cacheMode);

        return new ObservableTransformer<T, T>() {
            @Override
            public ObservableSource<T> apply(@NonNull Observable<T> upstream) {
                Type dataType = type;
                // Example: for CacheResponse<User> the raw type is CacheResponse, so dataType
                // becomes User and the strategy stores and loads plain User values; any other type
                // is passed on unchanged.
                if(type instanceof ParameterizedType && CacheResponse.class.isAssignableFrom(
                        (Class<?>) ((ParameterizedType) type).getRawType())) {
                    //是缓存型且带上一层CacheResponse
                    dataType = GenericTypeUtils.getTypeArgumentAt(type,0);//获取真实数据类型
                }
                //执行实际缓存策略
                return strategy.execute(CacheManager2.this,cacheKey,priority,upstream,dataType).map(mapper);
            }
        };
    }

    private IStrategy loadStrategy(CacheMode cacheMode) {
        //反射获取实际的缓存策略
        try {
            // The class name is IStrategy's package plus cacheMode.getClassName(); the class needs
            // an accessible no-argument constructor, and any failure becomes a RuntimeException
            // when the transformer is created.
            return (IStrategy) Class.forName(IStrategy.class.getPackage().getName() + "."
                    + cacheMode.getClassName()).newInstance();
        }catch (Exception e) {
            throw new RuntimeException("loadStrategy("+cacheMode+") err!!" + e.getMessage());
        }
    }

    /**
     * 根据指定的缓存策略进行转化，直接取出缓存响应中的数据
     */
    public <T> ObservableTransformer<T,T> transformData(CacheMode cacheMode, String cacheKey, long priority, Type type) {
        return transformWithStrategy(cacheMode, cacheKey, priority, type, new Function<CacheResponse<T>, T>() {
            @Override
            public T apply(@NonNull CacheResponse<T> response) throws Exception {
                // Drops the CacheResponse wrapper and emits only its data field.
                return response.data;
            }
        });
    }


    //====================以下api不需要策略
    /**
     * 判断缓存是否存在
     * @param key
     * @return
     */
    public Observable<Boolean> exists(final String key) {
        return Observable.create(new SafeObservableOnSubscribe<Boolean>() {
            @Override
            Boolean produce() throws Throwable {
                return cacheCore.containsKey(key);
            }
        });
    }

    /**
     * 判断缓存是否有效
     * @param type 保存的类型
     * @param requestKey 请求参数的key
     * @param priority 缓存
     * @param downKey 由request生成的key
     * @param <T>
     * @return
     */
    public <T> ObservableOnSubscribe<Boolean> isCacheValid(final Type type, final String requestKey,
                                        final long priority, final String downKey) {
        return new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(ObservableEmitter<Boolean> emitter) throws Exception {
                // Loads by requestKey with the given priority; if there is no entry, it emits
                // false and completes.
                Object cache = cacheCore.load(type,requestKey,priority);
                if(cache == null) {
                    emitter.onNext(Boolean.FALSE);
                    emitter.onComplete();
                    return;
                }
                //缓存存在时，判断key值是否相等，相等才使用缓存

                emitter.onNext(cacheCore.save(downKey,cache));
                emitter.onComplete();
            }
        };
    }

    public Observable<Boolean> remove(final String key) {
        return Observable.create(new SafeObservableOnSubscribe<Boolean>() {
            @Override
            Boolean produce() throws Throwable {
                return cacheCore.remove(key);
            }
        });
    }

    public Observable<Boolean> clearAll() {
        return Observable.create(new SafeObservableOnSubscribe<Boolean>() {
            @Override
            Boolean produce() throws Throwable {
                return cacheCore.clear();
            }
        });
    }

    public <T> Observable<T> load(final Type type, final String key) {
        return this.loadCache(type,key,CacheBuilder.NO_EXPIRY);
    }

    public <T> Observable<T> loadCache(final Type type, final String key, final long priority) {
        return Observable.create(new SafeObservableOnSubscribe<T>() {
            @Override
            T produce() {
                return cacheCore.load(type,key,priority);
            }
        });
    }

    public <T> Observable<Boolean> put(final String key, final T value) {
        return Observable.create(new SafeObservableOnSubscribe<Boolean>() {
            @Override
            Boolean produce() throws Throwable {
                // The save result is ignored; true is emitted whenever save returns without
                // throwing.
                cacheCore.save(key,value);
                return true;
            }
        });
    }

    /**
     * 默认回调适配器
     */
    private abstract static class  SafeObservableOnSubscribe<T> implements ObservableOnSubscribe<T> {
        /**
         * Runs synchronously on the subscribing thread; a null return is reported as an error
         * because RxJava 2 does not allow null items.
         */
        abstract T produce() throws Throwable;

        @Override
        public void subscribe(@NonNull ObservableEmitter<T> emitter) throws Exception {
            try {
                T result = produce();
                if(!emitter.isDisposed()) {
                    if(result != null) {
                        emitter.onNext(result);
                    }else {
                        emitter.onError(new NullPointerException("null value is not allowed"));
                    }
                }
            }catch (Throwable t) {
                //不再发射数据，终止任何的后续操作，向下调用操作数据
                if(!emitter.isDisposed()) {
                    emitter.onError(t);
                }
                // After the error is delivered, fatal throwables such as VirtualMachineError are
                // rethrown rather than swallowed.
                Exceptions.throwIfFatal(t);
                return;
            }
            // After onError the create emitter reports itself disposed, so this completion is
            // skipped in the null-result path.
            if(!emitter.isDisposed()) {
                emitter.onComplete();
            }
        }
    }//end SafeObservableOnSubscribe
}
