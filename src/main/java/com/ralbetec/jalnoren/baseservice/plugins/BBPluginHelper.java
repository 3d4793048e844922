/*
 * Holds static start-up configuration for business modules and supplies fallback implementations
 * for absent ones. init registers a filter with AppModuleManager that admits a module when the
 * whitelist is empty or names it, and the disable list does not name it; setAvailableModuleList
 * and addDisableModule fill those lists. getOrCreateDefaultModule returns the registered module,
 * or else a cached dynamic proxy whose methods do nothing and return zero, false or null. The
 * other members are plain settings, plus a review-mode flag loaded from and saved through
 * BBSpUtil.
 */
package com.ralbetec.jalnoren.baseservice.plugins;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;

import com.ralbetec.jalnoren.base.proxy.LogUtil;
import com.ralbetec.jalnoren.baseservice.AppModuleManager;
import com.ralbetec.jalnoren.baseservice.plugins.ad.AdInitHelper;
import com.ralbetec.jalnoren.baseservice.plugins.agreement.AgreementInitConfig;
import com.ralbetec.jalnoren.baseservice.plugins.rest.RestInitConfig;
import com.ralbetec.jalnoren.utils.BBSpUtil;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BBPluginHelper {
    /**
     * Null until initVerifyForOpenMarketData or setVerifyForOpenMarket runs, meaning the stored
     * value has not been loaded yet.
     */
    private static Boolean isVerifyForOpenMarket;
    /**
     * 设置模块启用名单，默认为空
     */
    private static List<String> mAvailableModuleList = new ArrayList<>();
    /**
     * 设置模块禁用名单，用于启用部分模块的列表时，还想禁用已在 {@link #mAvailableModuleList} 中白名单中的模块
     */
    private static List<String> mDisableModuleList = new ArrayList<>();
    /**
     * 缓存模块的默认实现
     */
    private static final Map<String, Object> moduleDefaultImplMap = new HashMap<>();

    /**
     * 是否进行引擎预加载
     */
    private static boolean mPreLoadEngine = false;
    /**
     * 启动时的进程优先级，默认 -1
     */
    private static int mStartUpStartProcessPriority = -1;
    /**
     * videoview 的进程优先级，默认 -1
     */
    private static int mVideoViewStartProcessPriority = -1;
    /**
     * rest默认座位图片的资源 id，默认 -1
     */
    private static int mRestDefaultSeatImgId = -1;
    /**
     * Storage key for the review-mode flag and the tag of its log line.
     */
    public static final String KEY_IS_VERIFY_FOR_OPEN_MARKET = "IS_VERIFY_FOR_OPEN_MARKET";

    public static AdInitHelper initAd() {
        return AdInitHelper.getInstance();
    }

    public static RestInitConfig initRest() {
        return RestInitConfig.getInstance();
    }

    public static AgreementInitConfig initAgreement() {
        return AgreementInitConfig.getInstance();
    }

    /**
     * 初始化 所需模块
     */
    public static void init() {
        // The filter reads the lists whenever it is evaluated; for example, whitelist [A, B] with
        // disable list [B] admits only A, and an empty whitelist with [B] admits everything except
        // B.
        AppModuleManager.get().addCommonModule(
                "BB_BUSINESS_",
                moduleName -> (mAvailableModuleList.isEmpty() || mAvailableModuleList.contains(moduleName)) && !mDisableModuleList.contains(moduleName)

        );
    }

    public static boolean isModuleEnable(String moduleName) {
        // Asks AppModuleManager, not the local lists, so the answer reflects what was actually
        // registered.
        return AppModuleManager.get().contain(moduleName);
    }

    public static void setAvailableModuleList(List<String> moduleList) {
        // Appends rather than replaces, so repeated calls accumulate; a null list throws
        // NullPointerException.
        mAvailableModuleList.addAll(moduleList);
    }

    /**
     * @param moduleName           模块名称
     * @param reflectInterfaceName 模块接口类型
     * @param <T>                  泛型，模块接口类型
     * @return 模块为空时，返回由 DefaultInvocationHandler 实现的默认模块
     */
    @NonNull
    public static <T> T getOrCreateDefaultModule(@NonNull String moduleName, @NonNull Class<T> reflectInterfaceName) {
        // A registered module always takes precedence over the default proxy.
        Object module = AppModuleManager.get().getModule(
                moduleName, reflectInterfaceName);
        if (module != null) {
            return (T) module;
        }
        try {
            // Reuses the proxy cached under this module name, so callers get the same default
            // object each time.
            Object implProxy = moduleDefaultImplMap.get(moduleName);
            if (implProxy != null) {
                return (T) implProxy;
            }
        } catch (Exception e) {
            LogUtil.e(e);
        }
        // The proxy implements only the requested interface and is cached by module name, so later
        // calls with that name reuse it.
        Object proxy = Proxy.newProxyInstance(reflectInterfaceName.getClassLoader(), new Class[]{reflectInterfaceName}, new DefaultInvocationHandler());
        moduleDefaultImplMap.put(moduleName, proxy);
        return (T) proxy;
    }

    /**
     * Answers every interface call with a neutral value: null for void, false for booleans, zero
     * of the matching type for numbers and char, and null for any other type, such as String or a
     * collection.
     */
    private static class DefaultInvocationHandler implements InvocationHandler {

        @Override
        public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {

            Class<?> declaringClass = method.getDeclaringClass();
            // Object's toString, hashCode and equals must be answered by hand, because Proxy
            // routes them to this handler too.
            if (declaringClass == Object.class) { // 如果是 Object 类，需要覆写
                if ("toString".equals(method.getName())) {
                    // The proxy was created with one interface, so index 0 names it, for example
                    // "DefaultProxyImpl{IFoo}".
                    return "DefaultProxyImpl{" + proxy.getClass().getInterfaces()[0].getSimpleName() + "}";
                } else if ("hashCode".equals(method.getName())) {
                    return System.identityHashCode(proxy);
                } else if ("equals".equals(method.getName())) {
                    // Identity equality, consistent with the identity hash code above.
                    return proxy == args[0];
                }
            }

            Class<?> returnType = method.getReturnType();
            if (returnType == void.class) {
                return null;
            } else if (returnType == Boolean.class || returnType == boolean.class) {
                return Boolean.FALSE;
            } else if (returnType == Integer.class || returnType == int.class) {
                return 0x00000000;
            } else if (returnType == Long.class || returnType == long.class) {
                return 0x0L;
            } else if (returnType == Double.class || returnType == double.class) {
                return (double) 0x0;
            } else if (returnType == Float.class || returnType == float.class) {
                return (float) 0x0;
            } else if (returnType == Character.class || returnType == char.class) {
                return '\0';
            } else if (returnType == Byte.class || returnType == byte.class) {
                return (byte) 0x00;
            } else if (returnType == Short.class || returnType == short.class) {
                return (short) 0x00;
            }
            return null;
        }
    }

    /**
     * 是否进行引擎预加载
     *
     * @return true 是，false 否
     */
    public static boolean preLoadEngine() {
        return mPreLoadEngine;
    }

    /**
     * 设置是否进行引擎预加载
     *
     * @param preloadEngine true 是，false 否
     */
    public static void setPreLoadEngine(boolean preloadEngine) {
        BBPluginHelper.mPreLoadEngine = preloadEngine;
    }

    /**
     * Each priority and image id getter returns -1 until its setter is called; the setters do not
     * check the values.
     */
    public static int getStartUpStartProcessPriority() {
        return mStartUpStartProcessPriority;
    }

    public static void setStartUpStartProcessPriority(int mStartUpStartProcessPriority) {
        BBPluginHelper.mStartUpStartProcessPriority = mStartUpStartProcessPriority;
    }

    public static int getVideoViewStartProcessPriority() {
        return mVideoViewStartProcessPriority;
    }

    public static void setVideoViewStartProcessPriority(int mVideoViewStartProcessPriority) {
        BBPluginHelper.mVideoViewStartProcessPriority = mVideoViewStartProcessPriority;
    }

    public static int getRestDefaultSeatImgId() {
        return mRestDefaultSeatImgId;
    }

    public static void setRestDefaultSeatImgId(@DrawableRes int mRestDefaultSeatImgId) {
        BBPluginHelper.mRestDefaultSeatImgId = mRestDefaultSeatImgId;
    }

    /**
     * 添加模块到禁用名单（用于启用部分模块的列表时，还想禁用已在 {@link #mAvailableModuleList} 中白名单中的模块）
     * @param moduleName 模块名称
     */
    public static void addDisableModule(String moduleName) {
        // Duplicates are kept; in init's filter, the disable list wins over the whitelist.
        mDisableModuleList.add(moduleName);
    }

    /**
     * 是否是开拓市场的审核版
     */
    public static boolean isVerifyForOpenMarket() {
        // Logs the flag at error level on every call.
        LogUtil.e(KEY_IS_VERIFY_FOR_OPEN_MARKET,"isVerifyForOpenMarket:"+isVerifyForOpenMarket);
        // Before the stored value is loaded, this reports false without reading storage.
        if (isVerifyForOpenMarket==null){
            return false;
        }
        return isVerifyForOpenMarket.booleanValue();
    }

    public static void initVerifyForOpenMarketData(){
        // Loads from BBSpUtil only once; a value already set in memory is kept.
        if (isVerifyForOpenMarket==null){
            isVerifyForOpenMarket = BBSpUtil.INSTANCE.getBoolean(KEY_IS_VERIFY_FOR_OPEN_MARKET,false);
        }
    }
    public static void setVerifyForOpenMarket(boolean isReview){
        isVerifyForOpenMarket = isReview;
        // Updates memory and writes the value through BBSpUtil, from where
        // initVerifyForOpenMarketData reads it when the field is still null.
        BBSpUtil.INSTANCE.putBoolean(KEY_IS_VERIFY_FOR_OPEN_MARKET,isVerifyForOpenMarket);
    }

}
