/*
 * Fetches one global config map (entry name to a list of ServerCommonBean) from the server. It
 * keeps that map in memory in configMap and persists it to the "global_config_V2" preference
 * store. Every request goes through requestWithFlag, which skips the network for a non-empty key
 * that was already fetched. Otherwise onNext sorts the response into one of three outcomes: wipe
 * everything, replace the whole config (empty key) or merge a keyed slice (non-empty key) through
 * handleServerData. Raw server data is cached under the bean key, and when the data-process switch
 * is on, processConfigs output reaches onConfigsReceived and is cached under the data-process key.
 * getConfig fills configMap lazily from disk, and each change to configMap is passed to
 * onConfigsLoaded so the common configs are parsed again.
 */
package com.ralbetec.android.config.library;

import android.text.TextUtils;

import com.google.gson.internal.LinkedTreeMap;
import com.google.gson.reflect.TypeToken;
import com.ralbetec.android.base.util.CachedPreferences;
import com.ralbetec.android.base.util.LogUtil2;
import com.ralbetec.android.config.library.adapter.ConfigServiceAdapter;
import com.ralbetec.android.config.library.bean.ConfigDataProcessV2;
import com.ralbetec.android.config.library.bean.ServerCommonBean;
import com.ralbetec.android.config.library.bean.ServerData;
import com.ralbetec.android.config.library.interfaces.DataCallback;
import com.ralbetec.android.config.library.mvp.model.AppConfigModel;
import com.ralbetec.android.util.GsonUtils;
import com.ralbetec.jalnoren.network.BaseResponse;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.ConcurrentHashMap;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class GlobalConfigFactory extends ConfigServiceAdapter<ConfigDataProcessV2, Map<String, CopyOnWriteArrayList<ServerCommonBean>>> {
    /**
     * 已请求成功的保存key
     */
    private List<String> requestedKeys = new ArrayList<>();
    /**
     * 配置缓存
     */
    private volatile ConcurrentHashMap<String, CopyOnWriteArrayList<ServerCommonBean>> configMap;

    /**
     * Receives processed data. For an empty key it overwrites the processed cache. For a key it
     * reads the stored map back and lets new entries replace same-named ones while others stay,
     * e.g. stored {a,b} plus received {b} gives {a,b} with b updated. configMap is not changed
     * here, only parsed again.
     */
    @Override
    protected void onConfigsReceived(String key, ConcurrentHashMap<String, CopyOnWriteArrayList<ServerCommonBean>> data) {
        if(isEmptyKey(key)){
            CachedPreferences.getInstance("global_config_V2").putString(buildCacheKey("app_config_data_process_V2"), GsonUtils.toJson(data));
        }else{
            ConcurrentHashMap<String, CopyOnWriteArrayList<ServerCommonBean>> oldData =
                    GsonUtils.fromJson(CachedPreferences.getInstance("global_config_V2").getString(
                            buildCacheKey("app_config_data_process_V2"), ""),
                            new TypeToken<ConcurrentHashMap<String, CopyOnWriteArrayList<ServerCommonBean>>>() {
                            }.getType());
            // When the cache held nothing readable, the merge starts from an empty map.
            if (oldData == null) {
                oldData = new ConcurrentHashMap<>();
            }
            oldData.putAll(data);
            CachedPreferences.getInstance("global_config_V2").putString(buildCacheKey("app_config_data_process_V2"), GsonUtils.toJson(oldData));
        }
        onConfigsLoaded(configMap);
    }

    @Override
    public void requestConfig(String key, boolean isRefresh, DataCallback<Map<String, CopyOnWriteArrayList<ServerCommonBean>>> request) {
        // Passes no tags. isRefresh true forces a network call even for a key that was already
        // fetched.
        requestWithFlag(key, null, isRefresh, request);
    }

    @Override
    public void requestConfigs(final DataCallback<Map<String, CopyOnWriteArrayList<ServerCommonBean>>> request) {
        // A null key means a full fetch, which replaces the whole config and resets the
        // fetched-key list.
        requestRemoteConfig(null, null, request);
    }

    @Override
    public void requestConfigByKey(String key, DataCallback<Map<String, CopyOnWriteArrayList<ServerCommonBean>>> request) {
        requestRemoteConfig(key, null, request);
    }

    @Override
    public void requestConfigByTags(DataCallback<Map<String, CopyOnWriteArrayList<ServerCommonBean>>> request, String tags) {
        requestRemoteConfig(null, tags, request);
    }

    /**
     * An empty key marks a full fetch and clears the list, so later keyed requests go to the
     * network again. A duplicate key is not added twice.
     */
    private synchronized void recordRequestKey(String key) {
        if(isEmptyKey(key)){
            requestedKeys.clear();
        }else{
            if (!requestedKeys.contains(key)) {
                requestedKeys.add(key);
            }
        }
    }

    /**
     * An empty key always counts as not requested, so a full fetch is never skipped.
     */
    private synchronized boolean isRequested(String key) {
        if(isEmptyKey(key)){
            return false;
        }else{
            return requestedKeys.contains(key);
        }
    }
    /**
     * Suffixes the key with the config name when both are non-empty, e.g. key "app_config_bean_V2"
     * and name "x" give "app_config_bean_V2_x". Otherwise the key comes back unchanged.
     */
    private String buildCacheKey(String key){
        String currKey = key;
        if(!TextUtils.isEmpty(key) && !TextUtils.isEmpty(getConfigName())){
            currKey = String.format("%s_%s", key, getConfigName());
        }
        return currKey;
    }
    /**
     * 从缓存读取数据
     */
    private void loadLocalConfig(String key) {
        // Only a full (empty-key) load reads disk, because the cache holds the whole map. Keyed
        // loads do nothing.
        if (isEmptyKey(key)) {
            try {
                String cacheKey = "app_config_bean_V2";
                // With the data-process switch on, the processed copy is loaded instead of the raw
                // server copy.
                if (getBasicPackageInfo().isConfigDataProcessSwitch()) {
                    cacheKey = "app_config_data_process_V2";
                }
                String configData = CachedPreferences.getInstance("global_config_V2").getString(buildCacheKey(cacheKey), "");
                if (configData == null || TextUtils.isEmpty(configData)) {
                    return;
                }
                ConcurrentHashMap<String, CopyOnWriteArrayList<ServerCommonBean>> data = GsonUtils.fromJson(configData,
                        new TypeToken<ConcurrentHashMap<String, CopyOnWriteArrayList<ServerCommonBean>>>() {
                        }.getType());
                updateMemoryConfig(data);
            } catch (Exception e) {
                e.printStackTrace();
                LogUtil2.logFormatted("GlobalConfig", " getConfigBean fail exception = " + e.getMessage());
                // A cache that fails to parse wipes the whole store, so the next load does not
                // fail the same way.
                CachedPreferences.getInstance("global_config_V2").clear();
            }

        }
    }

    /**
     * 清除存储，没请求到数据的时候会走这里
     */
    private void clearConfig(String key) {
        // Only a full fetch clears. A keyed fetch without data leaves the existing config alone.
        if (!isEmptyKey(key)) {
            return;
        }
        if (configMap != null) {
            // Clearing before nulling also empties the map instance that callers of getConfig may
            // still hold.
            configMap.clear();
        }
        configMap = null;
        clearConfigs();
        CachedPreferences.getInstance("global_config_V2").clear();
    }

    /**
     * 处理服务器返回的数据
     */
    private void handleServerData(String key, ServerData serverData, boolean isEmptyData) {
        // Full fetch: the payload is round-tripped through JSON to get typed maps and is then
        // compared with the raw cache by loadProcessedConfig. If it changed, or no processed copy
        // exists, the raw cache is replaced, processing runs again and memory is replaced. If it
        // is unchanged, the stored processed copy is used.
        if (isEmptyKey(key)) {
            ConcurrentHashMap<String, CopyOnWriteArrayList<ServerCommonBean>> data =
                    GsonUtils.fromJson(GsonUtils.toJson(serverData.getConfigData()),
                            new TypeToken<ConcurrentHashMap<String, CopyOnWriteArrayList<ServerCommonBean>>>() {
                            }.getType());
            markTargetReported(data, serverData.getStatData());
            ConcurrentHashMap<String, CopyOnWriteArrayList<ServerCommonBean>> localData = loadProcessedConfig(GsonUtils.toJson(data));
            if (localData == null || localData.isEmpty()) {
                // shouldClear true drops keys that are missing from the new full payload from the
                // raw cache.
                saveToDisk(data, true);//有数据源才存储
                saveProcessedConfig(key, data);
                updateMemoryConfig(data);
            } else {
                updateMemoryConfig(localData);
            }
        } else if (!isEmptyData) {
            String configData = GsonUtils.toJson(serverData.getConfigData());
            if (configData == null || TextUtils.isEmpty(configData)) {
                return;
            }
            ConcurrentHashMap<String, CopyOnWriteArrayList<ServerCommonBean>> data =
                    GsonUtils.fromJson(configData,
                            new TypeToken<ConcurrentHashMap<String, CopyOnWriteArrayList<ServerCommonBean>>>() {
                            }.getType());
            markTargetReported(data, serverData.getStatData());
            // shouldClear false keeps the other keys already on disk.
            saveToDisk(data, false);//有数据源才存储
            saveProcessedConfig(key, data);
            mergeMemoryConfig(data);
        }
    }

    private Boolean isEmptyKey(String key) {
        return key == null || TextUtils.isEmpty(key);
    }

    private void loadDefaultConfig() {
        loadLocalConfig(null);
    }

    private void saveToDisk(ConcurrentHashMap<String, CopyOnWriteArrayList<ServerCommonBean>> data, boolean shouldClear) {
        String cacheKey = buildCacheKey("app_config_bean_V2");
        ConcurrentHashMap<String, CopyOnWriteArrayList<ServerCommonBean>> localData = GsonUtils.fromJson(
                CachedPreferences.getInstance("global_config_V2").getString(cacheKey, ""),
                new TypeToken<ConcurrentHashMap<String, CopyOnWriteArrayList<ServerCommonBean>>>() {
                }.getType()
        );
        if (localData == null) {
            localData = new ConcurrentHashMap<>();
        }
        if (shouldClear) {
            localData.clear();
        }
        localData.putAll(data);
        CachedPreferences.getInstance("global_config_V2").putString(cacheKey, GsonUtils.toJson(localData));
    }

    private synchronized void updateMemoryConfig(ConcurrentHashMap<String, CopyOnWriteArrayList<ServerCommonBean>> data) {
        // Skips when data is null or equal to the current map, so onConfigsLoaded is not run again
        // for identical content.
        if (data != null && (configMap == null || !configMap.equals(data))) {
            // The same map instance is updated in place rather than replaced, so a map already
            // handed out by getConfig sees the new content.
            if (configMap == null) {
                configMap = new ConcurrentHashMap<>(data);
            } else {
                configMap.putAll(data);
                // putAll followed by retainAll makes the map equal to data, e.g. current {a,b} and
                // data {b,c} end as {b,c}.
                configMap.keySet().retainAll(data.keySet());
            }
            onConfigsLoaded(configMap);
        } else {
            LogUtil2.logArgs("数据测试", "信息一致不做处理");
        }
    }

    private void saveProcessedConfig(String key, ConcurrentHashMap<String, CopyOnWriteArrayList<ServerCommonBean>> data) {
        // Processing runs only when the package info enables it.
        if (!getBasicPackageInfo().isConfigDataProcessSwitch()) {
            return;
        }
        processConfigs(key, data, ConfigDataProcessV2.class);
    }

    private synchronized void mergeMemoryConfig(ConcurrentHashMap<String, CopyOnWriteArrayList<ServerCommonBean>> data) {
        // Unlike updateMemoryConfig, keys that are not in data are kept. Empty or null data is
        // ignored.
        if (data == null || data.isEmpty()) {
            return;
        }
        if (configMap == null) {
            configMap = new ConcurrentHashMap<>();
        }
        configMap.putAll(data);
        onConfigsLoaded(configMap);
    }

    /**
     * 读到的数据相同着不做处理，不同才处理，确保编辑的东西刷新到存储
     */
    private ConcurrentHashMap<String, CopyOnWriteArrayList<ServerCommonBean>> loadProcessedConfig(String data) {
        // Returns the stored processed map only when the raw cache string equals the new
        // serialized payload and processing is enabled. Null in every other case tells
        // handleServerData to store and process afresh.
        String currConfigData = CachedPreferences.getInstance("global_config_V2").getString(buildCacheKey("app_config_bean_V2"), "");
        if (!TextUtils.isEmpty(currConfigData) && currConfigData.equals(data)) {
            if (!getBasicPackageInfo().isConfigDataProcessSwitch()) {
                return null;
            }
            String configData = CachedPreferences.getInstance("global_config_V2").getString(buildCacheKey("app_config_data_process_V2"), "");
            if (TextUtils.isEmpty(configData)) {
                return null;
            }
            try {
                return GsonUtils.fromJson(configData, new TypeToken<ConcurrentHashMap<String, CopyOnWriteArrayList<ServerCommonBean>>>() {
                }.getType());
            } catch (Exception e) {
                e.printStackTrace();
                LogUtil2.logFormatted("GlobalConfig", " getConfigBean fail exception = " + e.getMessage());
                CachedPreferences.getInstance("global_config_V2").clear();
                return null;
            }
        }
        return null;
    }

    @Override
    public void requestRemoteConfig(final String key, final String tags, final DataCallback<Map<String, CopyOnWriteArrayList<ServerCommonBean>>> request) {
        requestWithFlag(key, tags, false, request);
    }

    @Override
    public void requestWithFlag(final String key, final String tags, final boolean isRefresh, final DataCallback<Map<String, CopyOnWriteArrayList<ServerCommonBean>>> request) {
        // Without package info there is no base URL, so nothing is requested and the callback is
        // not called.
        if (getBasicPackageInfo() == null) {
            return;
        }
        // The network is skipped only for a non-empty key that was already fetched, unless
        // isRefresh is set. In that case the callback gets the current config right away.
        if (isRefresh || !isRequested(key)) {
            AppConfigModel model = new AppConfigModel();
            // The request and all observer callbacks run on new threads, so DataCallback methods
            // are invoked off the calling thread.
            model.getConfigPageData(getBasicPackageInfo().getBaseUrl(), key, tags)
                    .subscribeOn(Schedulers.newThread())
                    .observeOn(Schedulers.newThread())
                    .subscribe(new Observer<BaseResponse<ServerData>>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(BaseResponse<ServerData> value) {
                            LogUtil2.logFormatted("ConfigFactory", " get server data success ");

                            // Recorded before the data is checked, so a key counts as fetched even
                            // when the response carries no data.
                            recordRequestKey(key);
                            // No data object: the full config is wiped (for an empty key only),
                            // and the callback gets the server message as an error.
                            if (value.getData() == null) {
                                clearConfig(key);
                                if (request != null) {
                                    request.onError(value.getMessage());
                                }
                                notifyResult(key, false);
                            } else {
                                boolean isEmptyData = false;
                                // An empty payload can be null, an empty or "{}" string, or an
                                // empty parsed JSON object (LinkedTreeMap).
                                Object configData = value.getData().getConfigData();
                                //服务端返回空配置
                                if (configData == null ||
                                        (configData instanceof String && (TextUtils.isEmpty((String) configData) || ((String) configData).equals("{}"))) ||
                                        (configData instanceof LinkedTreeMap && ((LinkedTreeMap) configData).isEmpty())) {
                                    // An empty payload on a full fetch clears everything and
                                    // reports failure. On a keyed fetch it still counts as
                                    // success, but handleServerData stores nothing.
                                    if (isEmptyKey(key)) {
                                        clearConfig(key);
                                        if (request != null) {
                                            request.onError(value.getMessage());
                                        }
                                        notifyResult(key, false);
                                        return;
                                    }
                                    isEmptyData = true;
                                }
                                handleServerData(key, value.getData(), isEmptyData);
                                if (request != null) {
                                    // Success passes the whole config, not only the keyed slice.
                                    request.onSuccess(getConfig());
                                    request.onSuccessVerData(value.getData().getVerData());
                                }
                                notifyResult(key, true);
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            //报错了不清除，还用上次缓存的数据
                            loadLocalConfig(key);
                            // The callback gets the throwable message after any full-fetch cache
                            // has been reloaded into memory.
                            if (request != null) {
                                request.onError(e.getMessage());
                            }
                            notifyResult(key, false);
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        } else {
            if (request != null) {
                request.onSuccess(getConfig());
            }
        }
    }

    @Override
    public Map<String, CopyOnWriteArrayList<ServerCommonBean>> getConfig() {
        // Loads lazily from disk and may still return null when nothing is cached.
        if (configMap == null) {
            loadDefaultConfig();
        }
        return configMap;
    }

    /**
     * The update, gray release, comment and push configs are read from every loaded config.
     */
    @Override
    protected void onConfigsLoaded(ConcurrentHashMap<String, CopyOnWriteArrayList<ServerCommonBean>> configsMap) {
        parseCommonConfigs(configsMap);
    }

    @Override
    public ConfigDataProcessV2 newDataProcess() {
        return new ConfigDataProcessV2();
    }
}
