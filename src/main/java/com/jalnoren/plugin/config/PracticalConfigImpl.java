/*
 * Serves remote configuration held by the shared ConfigModule, which maps each key to a list of
 * ServerCommonBean records, and returns those records as raw strings, parsed objects or
 * primitives. Most lookups go through getServerConfig, which picks the first record inside its
 * time window and keeps it in a soft-reference cache. getConfig then parses that record's data, or
 * one JSON field of it named by a subKey, and caches the result under a combined key. init runs
 * from afterInitModule and the first full fetch from afterSDKInit. After each fetch, stale cache
 * entries are dropped and waiting RequestCallback listeners are notified once.
 */
package com.jalnoren.plugin.config;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.ralbetec.android.config.library.ConfigModule;
import com.ralbetec.android.config.library.bean.ServerCommonBean;
import com.ralbetec.android.config.library.bean.VerData;
import com.ralbetec.android.config.library.interfaces.DataCallback;
import com.ralbetec.jalnoren.base.AppContextHolder;
import com.ralbetec.jalnoren.base.manager.NetworkStateManager;
import com.ralbetec.jalnoren.base.proxy.JsonUtil;
import com.ralbetec.jalnoren.base.proxy.LogUtil;
import com.ralbetec.jalnoren.base.proxy.ThreadManager;
import com.ralbetec.jalnoren.baseservice.BBAppHelper;
import com.ralbetec.jalnoren.baseservice.impl.ConfigManager;
import com.ralbetec.jalnoren.baseservice.module.BBAppModule;
import com.ralbetec.jalnoren.baseservice.module.IConfigManager;
import com.ralbetec.jalnoren.baseservice.module.ConfigUtil;
import com.ralbetec.jalnoren.baseservice.net.BBDomain;
import com.ralbetec.jalnoren.baseservice.net.BBNetWorkHelper;
import com.ralbetec.jalnoren.utils.NetUtil;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONObject;

/**
 * Acts both as the module wrapper and as the IConfigManager it exposes, since getModuleImpl
 * returns this instance.
 */
public class PracticalConfigImpl extends BBAppModule<IConfigManager> implements IConfigManager {
    public static final String TAG = "ConfigManager";

    /**
     * Parsed values keyed by the plain key or by key#subKey; the soft references let the GC clear
     * values under memory pressure, after which the next lookup parses the record again.
     */
    private final Map<String, SoftReference<Object>> configCache = new HashMap<>();

    /**
     * The record chosen for each key; getConfigFromCache also uses its keys to decide whether
     * configCache may be read at all.
     */
    private final Map<String, SoftReference<ServerCommonBean>> serverConfigCache = new HashMap<>();

    /**
     * A copy-on-write list lets successCallback iterate a snapshot while listeners are added or
     * removed.
     */
    private final List<RequestCallback> requestCallbackList = new CopyOnWriteArrayList<>();


    /**
     * Set only when a fetch succeeds; no method here sets it back to false.
     */
    private boolean hasUpdate = false;
    /**
     * Set after any fetch outcome, success or error, so addRequestCallback can answer late
     * listeners at once.
     */
    private boolean hasRequested = false;

    @Override
    public void addRequestCallback(RequestCallback requestCallback) {
        if (requestCallback == null) {
            return;
        }
        // When a fetch has already finished, the listener gets the last outcome on a ThreadManager
        // task right away; it is still added below, so the next full fetch notifies it again.
        if (hasRequested) {
            ThreadManager.run(() -> {
                try {
                    requestCallback.onResult(hasUpdate);
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
            });
        }
        requestCallbackList.add(requestCallback);
    }

    @Override
    public void afterInitModule() {
        // Configures ConfigModule here so it is ready before afterSDKInit issues the first
        // request.
        super.afterInitModule();
        //初始化
        init();
    }

    @Override
    public void afterSDKInit() {
        super.afterSDKInit();
        //请求全局配置数据
        requestData();
    }

    @Override
    public boolean autoRegister() {
        return AppContextHolder.isAutoRegisterEnabled();
    }

    @Override
    public boolean containKey(String key) {
        if (TextUtils.isEmpty(key)) {
            return false;
        }
        // Reads the module's live map rather than the caches, so a key with an empty list still
        // counts as present.
        Map<String, CopyOnWriteArrayList<ServerCommonBean>> config = ConfigModule.getInstance().getConfig();
        if (config == null) {
            return false;
        }
        return config.containsKey(key);
    }

    @Override
    public String desc() {
        return "全局配置组件";
    }

    @Override
    public String getABValue(String key) {
        // Resolved through getServerConfig, so only a record inside its time window (or the cached
        // one) supplies the value.
        ServerCommonBean serverConfig = getServerConfig(key);
        if (serverConfig != null) {
            return serverConfig.getAbValue();
        }
        return null;
    }

    @Override
    public <T> List<T> getAllConfig(String key, Class<T> cls) {
        // Unlike getConfigList, this neither filters by time window nor copies record metadata
        // into the parsed objects, and it returns null rather than an empty list when the key has
        // no records.
        List<ServerCommonBean> serverConfigList = getServerConfigList(key);
        if (serverConfigList == null || serverConfigList.size() == 0) {
            return null;
        }
        List<T> arrayList = new ArrayList<>();
        for (ServerCommonBean serverCommonBean : serverConfigList) {
            if (serverCommonBean != null && !TextUtils.isEmpty(serverCommonBean.getData())) {
                try {
                    // A null subKey makes the whole data string the parse source.
                    Object config = getConfigFromServerCommonBean(serverCommonBean, null, cls);
                    if (config != null) {
                        arrayList.add((T) config);
                    }
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
            }
        }
        return arrayList;
    }

    @Override
    public List<String> getAllJsonConfig(String key, List<String> defaultValue) {
        // Returns the raw data strings of all records, with no time filter; defaultValue is used
        // only for a missing or empty list, so records that all have empty data give an empty list
        // instead.
        List<ServerCommonBean> serverConfigList = getServerConfigList(key);
        if (serverConfigList == null || serverConfigList.size() == 0) {
            return defaultValue;
        }
        List<String> arrayList = new ArrayList<>();
        for (ServerCommonBean serverCommonBean : serverConfigList) {
            if (serverCommonBean != null && !TextUtils.isEmpty(serverCommonBean.getData())) {
                arrayList.add(serverCommonBean.getData());
            }
        }
        return arrayList;
    }

    @Override
    public Object getConfig(String key, Class cls) {
        // Delegates to ConfigUtil, passing this instance so the helper can call back into the
        // lookups here.
        return ConfigUtil.getConfigValue(this, key, cls);
    }

    @Override
    public int getConfigId(String key) {
        // Gives 0 both when no effective record exists and when its data is empty.
        ServerCommonBean serverConfig = getServerConfig(key);
        if (serverConfig == null || TextUtils.isEmpty(serverConfig.getData())) {
            return 0;
        }
        return serverConfig.getConfigID();
    }

    @Override
    public <T> List<T> getConfigList(String key, Class<T> cls) {
        // Never returns null; a missing key gives a fresh empty list.
        List<ServerCommonBean> serverConfigList = getServerConfigList(key);
        if (serverConfigList == null || serverConfigList.isEmpty()) {
            return new ArrayList<>();
        }
        List<T> arrayList = new ArrayList<>();
        for (ServerCommonBean serverCommonBean : serverConfigList) {
            // Only records with data and inside their time window are parsed.
            if (serverCommonBean != null && !TextUtils.isEmpty(serverCommonBean.getData()) && isEffective(serverCommonBean)) {
                try {
                    Object config = getConfigFromServerCommonBean(serverCommonBean, null, cls);
                    if (config != null) {
                        // Parsed beans receive the record's ID, time window, AB value and tag, so
                        // callers see metadata that is not part of the data JSON.
                        if (config instanceof ConfigManager.BaseConfigBean) {
                            ConfigManager.BaseConfigBean baseConfigBean = (ConfigManager.BaseConfigBean) config;
                            baseConfigBean.configID = serverCommonBean.getConfigID();
                            baseConfigBean.startTime = serverCommonBean.getStartTime();
                            baseConfigBean.endTime = serverCommonBean.getEndTime();
                            baseConfigBean.abValue = serverCommonBean.getAbValue();
                            baseConfigBean.dotTag = serverCommonBean.getDotTag();
                        }
                        arrayList.add((T) config);
                    }
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
            }
        }
        return arrayList;
    }

    @Override
    public long getEndTime(String key) {
        ServerCommonBean serverConfig = getServerConfig(key);
        if (serverConfig == null || TextUtils.isEmpty(serverConfig.getData())) {
            return 0;
        }
        return serverConfig.getEndTime();
    }

    @Override
    public String getFullConfig(String key) {
        try {
            ServerCommonBean serverConfig = getServerConfig(key);
            // Serialises the whole chosen record; a missing record or a serialisation error both
            // give an empty string.
            return serverConfig == null ? "" : JsonUtil.toJson(serverConfig);
        } catch (Exception exception) {
            exception.printStackTrace();
            return "";
        }
    }

    @Override
    public String getFullConfigList(String key) {
        try {
            List<ServerCommonBean> serverConfigList = getServerConfigList(key);
            // An empty but present list still serialises as a JSON array; only a missing key or an
            // error gives an empty string.
            return serverConfigList == null ? "" : JsonUtil.toJson(serverConfigList);
        } catch (Exception exception) {
            exception.printStackTrace();
            return "";
        }
    }

    @Override
    public String getJsonConfig(String key, String defaultValue) {
        ServerCommonBean serverConfig = getServerConfig(key);
        // Empty data counts the same as no record and yields defaultValue.
        return (serverConfig == null || TextUtils.isEmpty(serverConfig.getData())) ? defaultValue : serverConfig.getData();
    }

    @Override
    protected IConfigManager getModuleImpl() {
        return this;
    }

    @Override
    public String getModuleName() {
        return "BB_BUSINESS_Config";
    }

    /**
     * A cache hit returns the record without checking its time window again, so it keeps being
     * returned until a refresh or the GC drops the entry.
     */
    public ServerCommonBean getServerConfig(String key) {
        ServerCommonBean serverCommonBean = null;
        try {
            SoftReference<ServerCommonBean> softReference = serverConfigCache.get(key);
            if (softReference != null) {
                serverCommonBean = softReference.get();
            }
            if (serverCommonBean != null) {
                return serverCommonBean;
            }
        } catch (Exception exception) {
            exception.printStackTrace();
            return serverCommonBean;
        }
        try {
            List<ServerCommonBean> serverConfigList = getServerConfigList(key);
            // Missing or empty lists give null and leave the cache untouched.
            if (serverConfigList == null || serverConfigList.isEmpty()) {
                return null;
            }
            // 取第一个在有效期内的配置
            for (ServerCommonBean serverCommonBean2 : serverConfigList) {
                // isEffective also rejects null records and records with empty data.
                if (isEffective(serverCommonBean2)) {
                    serverCommonBean = serverCommonBean2;
                    break;
                }
            }
        } catch (Exception exception) {
        }
        // Misses are not cached, so the next call searches the list again.
        if (serverCommonBean == null) {
            return serverCommonBean;
        }
        try {
            // Caches only a record that passed the time-window check at the moment it was chosen.
            serverConfigCache.put(key, new SoftReference<>(serverCommonBean));
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        return serverCommonBean;
    }

    public List<ServerCommonBean> getServerConfigList(String key) {
        // Empty keys short-circuit to null before the module is touched.
        if (TextUtils.isEmpty(key)) {
            return null;
        }
        Map<String, CopyOnWriteArrayList<ServerCommonBean>> config = ConfigModule.getInstance().getConfig();
        if (config == null) {
            return null;
        }
        // Returns the module's own list, not a copy; iterating it walks a copy-on-write snapshot.
        return config.get(key);
    }

    @Override
    public long getStartTime(String key) {
        ServerCommonBean serverConfig = getServerConfig(key);
        if (serverConfig == null || TextUtils.isEmpty(serverConfig.getData())) {
            return 0;
        }
        return serverConfig.getStartTime();
    }

    @Override
    public int getVersionCode() {
        return BBAppHelper.getVersionCode();
    }

    @Override
    public String getVersionName() {
        return BBAppHelper.getVersionName();
    }

    public void init() {
        try {
            // Builds a domain descriptor and compares the URL it resolves with the value given as
            // the debug domain; equality selects the debug base URL and debug flag for
            // ConfigModule.
            boolean equals = TextUtils.equals("测试域名", new BBDomain.Builder()
                    .setTitle("全局配置域名开关")
                    .setTag("全局配置域名开关")
                    .setReleaseDomain("正式域名")
                    .setDebugDomain("测试域名")
                    .build().getUrl());
            // Any failure is logged and swallowed, so module start-up continues either way.
            ConfigModule.getInstance().initSimple(2, getConfigBaseUrl(equals), equals, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void initSDK() {
        super.initSDK();
    }

    @Override
    public boolean isEffectiveTime(String key, long timeMillis) {
        ServerCommonBean serverConfig = getServerConfig(key);
        if (serverConfig == null || TextUtils.isEmpty(serverConfig.getData())) {
            return false;
        }
        // timeMillis of 0 means now. The window rules are the same as in isEffective.
        long currentTimeMillis = timeMillis == 0 ? System.currentTimeMillis() : timeMillis;
        if (serverConfig.getStartTime() == 0 && serverConfig.getEndTime() == 0) {
            return true;
        }
        if (serverConfig.getStartTime() == 0) {
            return currentTimeMillis < serverConfig.getEndTime();
        } else if (serverConfig.getEndTime() == 0) {
            // Example: start 500 and end 0 is not effective at 500 but is at 501; both bounds are
            // exclusive.
            return currentTimeMillis > serverConfig.getStartTime();
        } else if (currentTimeMillis <= serverConfig.getStartTime() || currentTimeMillis >= serverConfig.getEndTime()) {
            return false;
        } else {
            return true;
        }
    }

    @Override
    public String[] listDependencies() {
        // Declares no module dependencies, so the module framework imposes no load order here.
        return new String[0];
    }

    @Override
    public void recordClickEvent(String key) {
        if (TextUtils.isEmpty(key)) {
            return;
        }
        ServerCommonBean serverConfig = getServerConfig(key);
        // Only records flagged for reporting are sent; a click reports through reportFailure with
        // the config ID as a string.
        if (serverConfig != null && serverConfig.isTargetReported()) {
            ConfigModule.getInstance().reportFailure(serverConfig.getConfigID() + "");
        }
    }

    @Override
    public void recordShowEvent(String key) {
        if (TextUtils.isEmpty(key)) {
            return;
        }
        ServerCommonBean serverConfig = getServerConfig(key);
        if (serverConfig != null && serverConfig.isTargetReported()) {
            // A show event goes through reportError, also keyed by the config ID string.
            ConfigModule.getInstance().reportError(serverConfig.getConfigID() + "");
        }
    }

    @Override
    public void release() {
    }

    @Override
    public void removeRequestCallback(RequestCallback requestCallback) {
        if (requestCallback != null) {
            // Removal uses equals; a listener added twice leaves one copy behind.
            requestCallbackList.remove(requestCallback);
        }
    }

    @Override
    public void requestCategoryData(String key, RequestCallback requestCallback) {
        // Defaults force to false.
        requestCategoryData(key, false, requestCallback);
    }

    @Override
    public void requestData() {
        // While offline, the fetch waits for a network change instead of failing.
        if (!NetUtil.isNetActive()) {
            // The listener is created once and kept in a field, so later offline calls reuse the
            // same instance.
            if (netWorkChangeListener == null) {
                netWorkChangeListener = new NetworkStateManager.NetChangeListener() {
                    @Override
                    public void onNetChange(Context context, Intent intent, int netType) {
                        // After the first change that finds the network active, the listener
                        // starts a full fetch, unregisters itself and clears the field so a later
                        // offline call builds a new one.
                        if (NetUtil.isNetActive()) {
                            requestCategoryData();
                            NetworkStateManager.getInstance().removeListener(this);
                            netWorkChangeListener = null;
                        }
                    }
                };
            }
            NetworkStateManager.getInstance().addListener(netWorkChangeListener);
        } else {
            requestCategoryData();
        }
    }

    @Override
    public <T> T getConfig(String key, T defaultValue, Class<T> type) {
        try {
            // A null subKey reads the whole data string of the record.
            return getConfig(key, null, defaultValue, type);
        } catch (Exception exception) {
            exception.printStackTrace();
            return defaultValue;
        }
    }

    /**
     * 设置需要获取的配置
     *
     * @param configKey      配置key
     * @param force          是否强制更新
     * @param requestCallback 配置拉取状态回调，传null意味着不介意回调
     */
    @Override
    public void requestCategoryData(String configKey, boolean force, RequestCallback requestCallback) {
        try {
            // An empty key asks for the full key list; otherwise a list built for that one key is
            // passed on together with force.
            String configKeyList = TextUtils.isEmpty(configKey) ? ConfigManager.getMatrixConfigKeyList() : ConfigManager.getMatrixConfigKeyList(configKey);
            ConfigModule.getInstance().requestWithFlag(configKey, configKeyList, force, new DataCallback<Map<String, CopyOnWriteArrayList<ServerCommonBean>>>() {
                @Override
                public void onSuccessVerData(VerData verData) {
                    LogUtil.printBorder().print(TAG, "onSuccessVerData", verData);
                }

                @Override
                public void onSuccess(Map<String, CopyOnWriteArrayList<ServerCommonBean>> configData) {
                    // After a refresh, each cached bean is checked against the new list for its
                    // key. When there is no match, the entry is removed from serverConfigCache and
                    // the plain-key and sub-key entries from configCache.
                    Iterator<Map.Entry<String, SoftReference<ServerCommonBean>>> iterator = serverConfigCache.entrySet().iterator();
                    try {
                        if (configData != null) {
                            while (iterator.hasNext()) {
                                Map.Entry<String, SoftReference<ServerCommonBean>> next = iterator.next();
                                String key = next.getKey();
                                // A cleared SoftReference gives null here, and that null is passed
                                // to contains as is.
                                ServerCommonBean value = next.getValue().get();
                                List<ServerCommonBean> beans = configData.get(key);
                                // A key whose records vanished or no longer include the cached
                                // bean is invalidated.
                                if (beans == null || !beans.contains(value)) {
                                    iterator.remove();
                                    configCache.remove(key);
                                    // The '#' separator keeps matches exact: key a removes a#x but
                                    // not ab#x.
                                    Iterator<String> cacheKeys = configCache.keySet().iterator();
                                    while (cacheKeys.hasNext()) {
                                        if (cacheKeys.next().startsWith(key + "#")) {
                                            cacheKeys.remove();
                                        }
                                    }
                                }
                            }
                        }
                    } catch (Throwable th) {
                        th.printStackTrace();
                    }
                    LogUtil.printBorder().print(TAG, "Request.onSuccess", configData);
                    // These flags are set even when configData is null.
                    hasRequested = true;
                    hasUpdate = true;
                    // Success is delivered after a 50 ms delay on ThreadManager; errors below wait
                    // 500 ms.
                    ThreadManager.delay(() -> successCallback(requestCallback), 50);
                }

                @Override
                public void onError(String message) {
                    // On error only hasRequested changes; hasUpdate keeps its previous value.
                    hasRequested = true;
                    LogUtil.printBorder().print(TAG, "Request.onError", message);
                    ThreadManager.delay(() -> errorCallback(requestCallback), 500);
                }

                /**
                 * 成功回调给对应的 requestCallback
                 */
                private void successCallback(RequestCallback requestCallback) {
                    if (requestCallback != null) {
                        requestCallback.onResult(true);
                    }
                    // Only full fetches, those with an empty key, notify the shared listener list;
                    // a per-key request reaches only its own callback.
                    if (TextUtils.isEmpty(configKey)) {
                        PracticalConfigImpl.this.successCallback(true);
                    }
                }

                /**
                 * 失败回调给对应的 requestCallback
                 */
                private void errorCallback(RequestCallback requestCallback) {
                    if (requestCallback != null) {
                        requestCallback.onResult(false);
                    }
                    if (TextUtils.isEmpty(configKey)) {
                        // The outer method handles both outcomes despite its name, passing false
                        // here.
                        PracticalConfigImpl.this.successCallback(false);
                    }
                }
            });
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    @Override
    public <T> T getConfig(String key, String subKey, T defaultValue, Class<T> type) {
        try {
            // Cache first; a hit skips parsing and metadata copying.
            T config = getConfigFromCache(key, subKey);
            if (config != null) {
                return (T) config;
            }
            ServerCommonBean serverConfig = getServerConfig(key);
            // With no effective record, serverConfig is null and this returns null, so the
            // metadata block below is never reached with a null record.
            config = getConfigFromServerCommonBean(serverConfig, subKey, type);
            if (config != null) {
                if (config instanceof ConfigManager.BaseConfigBean) {
                    ConfigManager.BaseConfigBean baseConfigBean = (ConfigManager.BaseConfigBean) config;
                    baseConfigBean.configID = serverConfig.getConfigID();
                    baseConfigBean.startTime = serverConfig.getStartTime();
                    baseConfigBean.endTime = serverConfig.getEndTime();
                    baseConfigBean.abValue = serverConfig.getAbValue();
                    baseConfigBean.dotTag = serverConfig.getDotTag();
                }
                // Only non-null results are cached, under the combined key. A miss returns the
                // defaultValue and searches again on the next call.
                configCache.put(combineKey(key, subKey), new SoftReference<>(config));
            }
            // Misses fall back to defaultValue.
            if (config == null) {
                return defaultValue;
            }
            return (T) config;
        } catch (Exception exception) {
            exception.printStackTrace();
            return defaultValue;
        }
    }

    // 请求全部配置数据
    private void requestCategoryData() {
        // A null key means a full fetch, and a null callback means results reach only the
        // registered list.
        requestCategoryData(null, null);
    }

    @Override
    public String getConfig(String key, String subKey, String defaultValue) {
        // Delegates to the generic overload with String.class, so the raw text is returned without
        // JSON parsing.
        return getConfig(key, subKey, defaultValue, String.class);
    }

    @Override
    public int getConfig(String key, String subKey, int defaultValue) {
        try {
            // The generic call already returns the default on its own errors. If a value cached
            // under the same key holds another type, a ClassCastException surfaces here on
            // unboxing and yields 0, not defaultValue.
            return getConfig(key, subKey, Integer.valueOf(defaultValue), Integer.class).intValue();
        } catch (Exception exception) {
            return 0;
        }
    }

    @Override
    public <T> List<T> getConfigList(String key, String subKey, Class<T> cls) {
        // Returns a fresh empty list for a missing key; parse failures already come back as null
        // from getConfigFromServerCommonBean, so no try is needed here.
        List<ServerCommonBean> serverConfigList = getServerConfigList(key);
        if (serverConfigList == null || serverConfigList.size() == 0) {
            return new ArrayList<>();
        }
        List<T> arrayList = new ArrayList<>();
        for (ServerCommonBean serverCommonBean : serverConfigList) {
            if (serverCommonBean != null && !TextUtils.isEmpty(serverCommonBean.getData()) && isEffective(serverCommonBean)) {
                // With a subKey, each record's data must be a JSON object holding that field.
                Object config = getConfigFromServerCommonBean(serverCommonBean, subKey, cls);
                if (config != null) {
                    if (config instanceof ConfigManager.BaseConfigBean) {
                        ConfigManager.BaseConfigBean baseConfigBean = (ConfigManager.BaseConfigBean) config;
                        baseConfigBean.configID = serverCommonBean.getConfigID();
                        baseConfigBean.startTime = serverCommonBean.getStartTime();
                        baseConfigBean.endTime = serverCommonBean.getEndTime();
                        baseConfigBean.abValue = serverCommonBean.getAbValue();
                        baseConfigBean.dotTag = serverCommonBean.getDotTag();
                    }
                    arrayList.add((T) config);
                }
            }
        }
        return arrayList;
    }

    @Override
    public float getConfig(String key, String subKey, float defaultValue) {
        try {
            // As with the int overload, a cached value of another type ends here and gives 0.0F,
            // not defaultValue.
            return getConfig(key, subKey, Float.valueOf(defaultValue), Float.class).floatValue();
        } catch (Exception exception) {
            return 0.0F;
        }
    }

    @Override
    public long getConfig(String key, String subKey, long defaultValue) {
        try {
            // A cached value of another type ends here and gives 0L, not defaultValue.
            return getConfig(key, subKey, Long.valueOf(defaultValue), Long.class).longValue();
        } catch (Exception exception) {
            return 0L;
        }
    }

    @Override
    public boolean getConfig(String key, String subKey, boolean defaultValue) {
        try {
            // A cached value of another type ends here and gives false, not defaultValue.
            return getConfig(key, subKey, Boolean.valueOf(defaultValue), Boolean.class).booleanValue();
        } catch (Exception exception) {
            return false;
        }
    }

    public static String getConfigBaseUrl(boolean isDebug) {
        // Appends the domain info and a trailing slash to one of two fixed prefixes chosen by the
        // flag.
        return (isDebug ? "https://apiconfig.development.platform." : "https://api-config.") + BBNetWorkHelper.getDomainInfo() + "/";
    }

    private <T> T getConfigFromCache(String key, String subKey) {
        T t = null;
        try {
            // Both caches must hold the plain key before a combined key is read. Example: after
            // only getConfig("a","b",...), configCache holds "a#b" but not "a", so later lookups
            // of that pair miss here and parse again until a plain-key value for "a" is cached.
            if (serverConfigCache.containsKey(key) && configCache.containsKey(key)) {
                SoftReference<Object> softReference = configCache.get(combineKey(key, subKey));
                if (softReference != null && softReference.get() != null) {
                    t = (T) softReference.get();
                }
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        return t;
    }

    private <T> T getConfigFromServerCommonBean(ServerCommonBean serverCommonBean, String subKey, Class<T> cls) {
        try {
            if (serverCommonBean == null || TextUtils.isEmpty(serverCommonBean.getData())) {
                return null;
            }
            String data = serverCommonBean.getData();
            if (TextUtils.isEmpty(subKey)) {
                // Without a subKey, String.class returns the data unchanged and any other type is
                // parsed from it with JsonUtil.
                return (T) (cls == String.class ? data : JsonUtil.fromJson(data, cls));
            }
            String optString = new JSONObject(data).optString(subKey);
            // optString returns an empty string for a missing field, which is treated as not found
            // and gives null.
            return TextUtils.isEmpty(optString) ? null : (T) (cls == String.class ? optString : JsonUtil.fromJson(optString, cls));
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        return null;
    }

    private String combineKey(String key, String subKey) {
        // Example: key a with subKey b gives a#b; an empty subKey leaves just a.
        return (TextUtils.isEmpty(key) || TextUtils.isEmpty(subKey)) ? key : key + "#" + subKey;
    }

    /**
     * Applies the same window rules as isEffectiveTime, but always against the current time and to
     * a given record rather than a key.
     */
    private boolean isEffective(ServerCommonBean serverCommonBean) {
        if (serverCommonBean == null || TextUtils.isEmpty(serverCommonBean.getData())) {
            return false;
        }
        long currentTimeMillis = System.currentTimeMillis();
        if (serverCommonBean.getStartTime() == 0 && serverCommonBean.getEndTime() == 0) {
            return true;
        }
        if (serverCommonBean.getStartTime() == 0) {
            return currentTimeMillis < serverCommonBean.getEndTime();
        }
        if (serverCommonBean.getEndTime() == 0) {
            return currentTimeMillis > serverCommonBean.getStartTime();
        }
        if (currentTimeMillis <= serverCommonBean.getStartTime() || currentTimeMillis >= serverCommonBean.getEndTime()) {
            return false;
        }
        return true;
    }

    private void successCallback(boolean success) {
        // An empty list returns early, so nothing is scheduled.
        if (requestCallbackList.size() == 0) {
            return;
        }
        try {
            for (RequestCallback requestCallback : requestCallbackList) {
                if (requestCallback != null) {
                    // Each listener runs on its own ThreadManager task with its errors caught, so
                    // one failing listener does not stop the others.
                    ThreadManager.run(() -> {
                        try {
                            requestCallback.onResult(success);
                        } catch (Throwable throwable) {
                            throwable.printStackTrace();
                        }
                    });
                }
            }
            // Emptying the list after dispatch means a listener hears at most one full-fetch
            // outcome through this path.
            requestCallbackList.clear();
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }

    }

    public PracticalConfigImpl(Context context) {
        super(context);
    }

    /**
     * Holds the pending listener only while requestData waits for a network; null otherwise.
     */
    private NetworkStateManager.NetChangeListener netWorkChangeListener;
}
