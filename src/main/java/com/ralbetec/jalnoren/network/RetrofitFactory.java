/*
 * Wraps one Retrofit.Builder and a list of registered factory class names, which is used to skip
 * duplicates. New factories start with a Gson converter and an RxJava2 async call adapter;
 * fromRetrofit starts from an existing Retrofit plus a copy of its name list. Custom converters
 * are inserted ahead of Gson by editing the builder's private converter list through reflection,
 * falling back to a plain append if that fails. build picks an OkHttpClient and produces the
 * Retrofit from the shared builder.
 */
package com.ralbetec.jalnoren.network;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import okhttp3.OkHttpClient;

import retrofit2.CallAdapter;
import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.RetrofitByCloned;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import com.ralbetec.android.base.util.LogUtil2;
import com.ralbetec.jalnoren.network.util.CommonUtils;

/**
 * Retrofit构造仓被
 */
class RetrofitFactory {

    /**
     * Volatile so the double-checked read in getInstance sees a fully constructed factory.
     */
    private static volatile RetrofitFactory instance;

    public static RetrofitFactory createEmpty() {
        return new RetrofitFactory();
    }

    public static RetrofitFactory fromRetrofit(Retrofit retrofit, List<String> factoryNames) {
        return new RetrofitFactory(retrofit, factoryNames);
    }

    /**
     * The single builder that every configuration call mutates; build() is called on it directly,
     * so later changes also affect any further build.
     */
    private Retrofit.Builder builder;
    private List<String> factoryNames;//用于纪录对应版本factory的名字

    /**
     * Class names are recorded alongside each registration, so a later attempt to add the Gson
     * converter class or the RxJava2 adapter class again is skipped.
     */
    private RetrofitFactory() {
        builder = new Retrofit.Builder();
        factoryNames = new ArrayList<>();
        //设置数据解析器
        builder.addConverterFactory(GsonConverterFactory.create());
        factoryNames.add(GsonConverterFactory.class.getName());
        //RxJava2适配器
        builder.addCallAdapterFactory(RxJava2CallAdapterFactory.createAsync());
        factoryNames.add(RxJava2CallAdapterFactory.class.getName());
    }

    protected static RetrofitFactory getInstance() {
        if(instance == null) {
            synchronized (RetrofitFactory.class) {
                if(instance == null) {
                    instance = new RetrofitFactory();
                }
            }
        }
        return instance;
    }

    /**
     * The names are copied into a new list so later registrations never touch the caller's list; a
     * null list just starts empty.
     */
    private RetrofitFactory(Retrofit retrofit, List<String> factoryNames) {
        builder = RetrofitByCloned.getBuilder(retrofit);
        this.factoryNames = new ArrayList<>();//此时factoryNames可能为null
        if(factoryNames != null) {//单独判断null（而不进行checkNotNull）
            this.factoryNames.addAll(factoryNames);
        }
    }


    Retrofit.Builder getBuilder() {
        return builder;
    }

    List<String> getFactoryNames() {
        return factoryNames;
    }

    RetrofitFactory baseUrl(String baseUrl) {
        builder.baseUrl(baseUrl);
        return this;
    }

    /**
     * 添加数据解析器
     *
     * add a converter factory for serialization and deserialization of objects.
     */
    RetrofitFactory addConverterFactory(Converter.Factory factory) {
        CommonUtils.checkNotNull(factory, "convert factory == null");
        // The class-wide lock serializes the duplicate check, the reflective list edit and the
        // name recording across all instances.
        synchronized (RetrofitFactory.class) {
            //避免重复添加数据转化器
            if(!isRegistered(factory)) {
                return this;
            }
            //将自定义转换器放在GsonConverterFactory之前，需要重新处理Retrofit.Builder中converterFactories的顺序
            String factoryName = factory.getClass().getName();
            try {
                // Retrofit tries converter factories in list order and uses the first one that
                // handles a type, so inserting at index 0 of this private list lets a custom
                // converter win over Gson.
                Field field = Retrofit.Builder.class.getDeclaredField("converterFactories");
                //预先把这个字段设为可见，这样我们通过反射才可以获取它的值
                field.setAccessible(true);
                @SuppressWarnings("unchecked")
                List<Converter.Factory> converterFactories = (List<Converter.Factory>) field.get(builder);
                if(converterFactories != null) {
                    //把我们自定义的数据解析器放在数据解析器列表的最前面
                    //但如果是GsonConverterFactory，则把它放在最后面
                    if(GsonConverterFactory.class.getName().equals(factoryName)) {
                        builder.addConverterFactory(factory);
                    }else {
                        converterFactories.add(0,factory);
                    }
                }else {
                    //如果converterFactories为NULL则使用builder的默认方法
                    builder.addConverterFactory(factory);
                }
                // The name is recorded only after the list edit succeeds; on any reflection
                // failure the catch blocks append the factory normally and record the name there
                // instead.
                factoryNames.add(factoryName);
            } catch (NoSuchFieldException e) {
                addConverterWithError(factory,factoryName,"NoSuchFieldException");
            } catch (IllegalArgumentException e) {
                addConverterWithError(factory,factoryName,"IllegalArgumentException");
            } catch (IllegalAccessException e) {
                addConverterWithError(factory,factoryName,"IllegalAccessException");
            } catch (Exception e) {
                addConverterWithError(factory,factoryName,e.getMessage());
            }
        }
        return this;
    }

    /**
     * Fallback path: a plain append, which places the factory behind any existing ones such as
     * Gson, plus name recording.
     */
    private void addConverterWithError(Converter.Factory factory,String factoryName,String errorTip) {
        builder.addConverterFactory(factory);
        factoryNames.add(factoryName);
    }

    private <T> boolean isRegistered(T factory) {
        String factoryName = factory.getClass().getName();
        if(factoryNames.contains(factoryName)) {
            LogUtil2.logArgs("bbnetwork","【"+factoryName+"】已存在");
            return false;
        }
        return true;
    }

    /**
     * add a call adapter factory for supporting service method return types other than {@link retrofit2.Call}.
     *
     * @see retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
     */
    RetrofitFactory addCallAdapterFactory(CallAdapter.Factory factory) {
        // Call adapters are appended without reordering, so the built-in RxJava2 adapter stays
        // ahead of any added later.
        CommonUtils.checkNotNull(factory, "call adapter factory == null");
        //避免重复添加适配器
        if(isRegistered(factory)) {
            builder.addCallAdapterFactory(factory);
            factoryNames.add(factory.getClass().getName());
        }
        return this;
    }

    /**
     * the call factory used to create HTTP requests.
     * <p>
     * If it is null, a default client is used.
     */
    Retrofit build(OkHttpClient okHttpClient,OkHttpClientFactory clientFactory) {
        // Client precedence: an explicit okHttpClient, else clientFactory.createClient(), else the
        // shared OkHttpClientFactory instance.
        OkHttpClient tempOkHttpClient = null;
        if(okHttpClient == null) {
            if(clientFactory != null) {
                tempOkHttpClient = clientFactory.createClient();
            }else {
                tempOkHttpClient = OkHttpClientFactory.getInstance().createClient();
            }
        }else {
            tempOkHttpClient = okHttpClient;
        }
        builder.client(tempOkHttpClient);
        // Retrofit's build throws IllegalStateException if baseUrl was never set on this builder.
        return builder.build();
    }

}
