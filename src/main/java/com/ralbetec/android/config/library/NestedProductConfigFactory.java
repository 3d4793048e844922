/*
 * Keeps a separate config map for each product ID, fetched from the server together with engine
 * package info and cached in a preference store named per product. requestNestedProductConfig
 * first makes sure the product has a fetched-key list, then skips the network for an already
 * fetched non-empty key unless refreshing. Otherwise it sorts the response into clearing the
 * product, replacing its whole map (empty key) or merging a keyed slice. Raw data is cached under
 * the bean key; with the data-process switch on, processConfigsByKey runs and dispatchConfigs
 * writes processed data under the data-process key. getConfigByName loads a product's map from
 * disk lazily, and map changes here trigger no common-config parsing.
 */
package com.ralbetec.android.config.library;

import android.text.TextUtils;

import com.google.gson.internal.LinkedTreeMap;
import com.google.gson.reflect.TypeToken;
import com.ralbetec.android.base.util.CachedPreferences;
import com.ralbetec.android.base.util.LogUtil2;
import com.ralbetec.android.config.library.adapter.ConfigServiceAdapter;
import com.ralbetec.android.config.library.bean.ConfigDataProcessNestedProduct;
import com.ralbetec.android.config.library.bean.ServerCommonBean;
import com.ralbetec.android.config.library.bean.ServerData;
import com.ralbetec.android.config.library.bean.param.NestedProductParam;
import com.ralbetec.android.config.library.interfaces.DataCallback;
import com.ralbetec.android.config.library.mvp.model.AppConfigModel;
import com.ralbetec.android.util.GsonUtils;
import com.ralbetec.jalnoren.network.BaseResponse;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.ConcurrentHashMap;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class NestedProductConfigFactory extends ConfigServiceAdapter<ConfigDataProcessNestedProduct, Map<String, CopyOnWriteArrayList<ServerCommonBean>>> {
    /**
     * Maps a product ID to that product's config map. An entry is absent until loaded from disk or
     * server and is removed by clearProductConfig.
     */
    private ConcurrentHashMap<String, ConcurrentHashMap<String, CopyOnWriteArrayList<ServerCommonBean>>> configByProduct;
    /**
     * Maps a product ID to the keys already fetched for it. The lists are created by
     * ensureRequestList, and a full fetch for the product empties its list.
     */
    private ConcurrentHashMap<String, List<String>> requestedKeysByProduct;

    public NestedProductConfigFactory() {
        configByProduct = new ConcurrentHashMap<>();
        requestedKeysByProduct = new ConcurrentHashMap<>();
    }

    /**
     * An empty key overwrites the product's processed cache. A key merges new entries over the
     * stored ones and keeps the rest, e.g. stored {a,b} plus {b} gives {a,b} with b updated.
     * Memory is not touched here.
     */
    @Override
    protected void dispatchConfigs(String productId, String key, ConcurrentHashMap<String, CopyOnWriteArrayList<ServerCommonBean>> data) {
        if (isEmptyKey(key)) {
            CachedPreferences.getInstance(getStoreName(productId)).putString("app_config_data_process_V2", GsonUtils.toJson(data));
        } else {
            ConcurrentHashMap<String, CopyOnWriteArrayList<ServerCommonBean>> localData =
                    GsonUtils.fromJson(CachedPreferences.getInstance(getStoreName(productId)).getString("app_config_data_process_V2", ""),
                            new TypeToken<ConcurrentHashMap<String, CopyOnWriteArrayList<ServerCommonBean>>>() {
                            }.getType());
            if (localData == null) {
                localData = new ConcurrentHashMap<>();
            }
            localData.putAll(data);
            CachedPreferences.getInstance(getStoreName(productId)).putString("app_config_data_process_V2", GsonUtils.toJson(localData));
        }
    }

    /**
     * Both init overrides have empty bodies, so this factory sets up no package info itself, and
     * requests return early while getBasicPackageInfo is null.
     */
    @Override
    public void initSimple(int baseUrlType, String baseUrl, boolean recoveryOnTeenModeSwitch, boolean resOutsideSwitch) {
    }

    @Override
    public void initPackageInfo(int baseUrlType, String baseUrl, boolean recoveryOnTeenModeSwitch, boolean resOutsideSwitch, boolean configDataProcessSwitch) {
    }

    @Override
    public void requestNestedProduct(NestedProductParam param, String key, DataCallback<Map<String, CopyOnWriteArrayList<ServerCommonBean>>> request) {
        requestNestedProductConfig(param, null, key, false, request);
    }

    private boolean isKeyRequested(String productId, String key) {
        if (isEmptyKey(key)) {
            return false;
        }
        // Precondition: ensureRequestList has run for productId, since the list is used without a
        // null check.
        return requestedKeysByProduct.get(productId).contains(key);
    }

    /**
     * Creates the product's list on first use. Later calls keep the existing list and its keys.
     */
    private void ensureRequestList(String productId) {
        if (requestedKeysByProduct.get(productId) == null) {
            requestedKeysByProduct.put(productId, new CopyOnWriteArrayList<String>());
        }
    }

    @Override
    public void requestNestedProductConfig(NestedProductParam param, String key, String tags, boolean isRefresh, DataCallback<Map<String, CopyOnWriteArrayList<ServerCommonBean>>> request) {
        if (getBasicPackageInfo() == null) {
            return;
        }
        // Must come before isKeyRequested and recordRequestKey, which both read this list
        // directly.
        ensureRequestList(param.getProductID());
        if (isRefresh || !isKeyRequested(param.getProductID(), key)) {
            // The model uses the param's network, and the request carries the serialized engine
            // package info for this product.
            AppConfigModel model = new AppConfigModel(param.getNetwork());
            // The request and all observer callbacks run on new threads, so DataCallback methods
            // are invoked off the calling thread.
            model.getConfigPageDataWithEngine(getBasicPackageInfo().getBaseUrl(), key, tags, GsonUtils.toJson(param.createEnginePackageInfo()))
                    .subscribeOn(Schedulers.newThread())
                    .observeOn(Schedulers.newThread())
                    .subscribe(new Observer<BaseResponse<ServerData>>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(BaseResponse<ServerData> value) {
                            LogUtil2.logFormatted("ConfigFactory", " get server data success ");
                            // Recorded before the data is checked, so even a no-data response
                            // stops a repeat keyed request unless it is refreshed.
                            recordRequestKey(param.getProductID(), key);
                            // No data: the product is wiped for a full fetch only, and the
                            // callback gets the server message. This factory sends no result
                            // notification.
                            if (value.getData() == null) {
                                clearProductConfig(param.getProductID(), key);
                                if (request != null) {
                                    request.onError(value.getMessage());
                                }
                            } else {
                                boolean isEmptyData = false;
                                Object configData = value.getData().getConfigData();
                                //服务端返回空配置
                                if (configData == null ||
                                        (configData instanceof String && (TextUtils.isEmpty((String) configData) || ((String) configData).equals("{}"))) ||
                                        (configData instanceof LinkedTreeMap && ((LinkedTreeMap) configData).isEmpty())) {
                                    // An empty payload on a full fetch clears the product and
                                    // reports an error. A keyed fetch still succeeds but stores
                                    // nothing.
                                    if (isEmptyKey(key)) {
                                        clearProductConfig(param.getProductID(), key);
                                        if (request != null) {
                                            request.onError(value.getMessage());
                                        }
                                        return;
                                    }
                                    isEmptyData = true;
                                }
                                handleServerData(param.getProductID(), key, value.getData(), isEmptyData);
                                if (request != null) {
                                    // Success returns the product's whole map, loading it from
                                    // disk first if memory has none.
                                    request.onSuccess(getConfigByName(param.getProductID()));
                                    request.onSuccessVerData(value.getData().getVerData());
                                }
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            // A network error keeps cached data: a full fetch reloads the
                            // product's map from disk before the error is reported.
                            loadLocalConfig(param.getProductID(), key);
                            if (request != null) {
                                request.onError(e.getMessage());
                            }
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        } else {
            if (request != null) {
                request.onSuccess(getConfigByName(param.getProductID()));
            }
        }
    }

    /**
     * Only empty-key loads read disk. The raw or processed cache is chosen by the data-process
     * switch.
     */
    private void loadLocalConfig(String productId, String key) {
        if (isEmptyKey(key)) {
            try {
                String cacheKey = "app_config_bean_V2";
                if (getBasicPackageInfo().isConfigDataProcessSwitch()) {
                    cacheKey = "app_config_data_process_V2";
                }
                String configData = CachedPreferences.getInstance(getStoreName(productId)).getString(cacheKey, "");
                if (configData == null || TextUtils.isEmpty(configData)) {
                    return;
                }
                ConcurrentHashMap<String, CopyOnWriteArrayList<ServerCommonBean>> data = GsonUtils.fromJson(configData,
                        new TypeToken<ConcurrentHashMap<String, CopyOnWriteArrayList<ServerCommonBean>>>() {
                        }.getType());
                updateMemoryConfig(productId, data);
            } catch (Exception e) {
                e.printStackTrace();
                LogUtil2.logFormatted("GlobalConfig", " getConfigBean fail exception = " + e.getMessage());
                // A cache that fails to parse wipes the whole store for this product only.
                CachedPreferences.getInstance(getStoreName(productId)).clear();
            }
        }
    }

    /**
     * Keyed fetches never clear.
     */
    private void clearProductConfig(String productId, String key) {
        if (!isEmptyKey(key)) {
            return;
        }
        ConcurrentHashMap<String, CopyOnWriteArrayList<ServerCommonBean>> config = configByProduct.get(productId);
        if (config != null) {
            // Emptying before removal means anyone still holding the old map sees it empty.
            config.clear();
        }
        configByProduct.remove(productId);
        CachedPreferences.getInstance(getStoreName(productId)).clear();
    }

    private void handleServerData(String productId, String key, ServerData serverData, boolean isEmptyData) {
        // Full fetch: if the raw payload equals the raw cache, the stored processed copy is
        // reused. Otherwise disk is replaced, processing runs again and memory is replaced.
        if (isEmptyKey(key)) {
            ConcurrentHashMap<String, CopyOnWriteArrayList<ServerCommonBean>> data =
                    GsonUtils.fromJson(GsonUtils.toJson(serverData.getConfigData()),
                            new TypeToken<ConcurrentHashMap<String, CopyOnWriteArrayList<ServerCommonBean>>>() {
                            }.getType());
            markTargetReported(data, serverData.getStatData());
            ConcurrentHashMap<String, CopyOnWriteArrayList<ServerCommonBean>> localData = loadProcessedConfig(productId, GsonUtils.toJson(data));
            if (localData == null || localData.isEmpty()) {
                saveToDisk(productId, data, true);//有数据源才存储
                saveProcessedConfig(productId, key, data);
                updateMemoryConfig(productId, data);
            } else {
                updateMemoryConfig(productId, localData);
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
            saveToDisk(productId, data, false);//有数据源才存储
            saveProcessedConfig(productId, key, data);
            mergeMemoryConfig(productId, data);
        }
    }

    private Boolean isEmptyKey(String key) {
        return key == null || TextUtils.isEmpty(key);
    }

    private String getStoreName(String productId) {
        // E.g. product "p1" uses the store "global_config_V2_p1". Cache keys inside it are used
        // without a suffix, since the store name already separates products.
        return "global_config_V2_" + productId;
    }

    private void loadDefaultConfig(String productId) {
        loadLocalConfig(productId, null);
    }

    /**
     * shouldClear true drops keys missing from a full payload. False keeps stored keys and
     * overwrites same-named ones.
     */
    private void saveToDisk(String productId, ConcurrentHashMap<String, CopyOnWriteArrayList<ServerCommonBean>> data, boolean shouldClear) {
        ConcurrentHashMap<String, CopyOnWriteArrayList<ServerCommonBean>> localData = GsonUtils.fromJson(
                CachedPreferences.getInstance(getStoreName(productId)).getString("app_config_bean_V2", ""),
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
        CachedPreferences.getInstance(getStoreName(productId)).putString("app_config_bean_V2", GsonUtils.toJson(localData));
    }

    /**
     * Skips when data is null or equal to the product's current map. Otherwise the existing
     * instance is cleared and refilled so its content equals data, or a new map is created when
     * the product has none.
     */
    private void updateMemoryConfig(String productId, ConcurrentHashMap<String, CopyOnWriteArrayList<ServerCommonBean>> data) {
        ConcurrentHashMap<String, CopyOnWriteArrayList<ServerCommonBean>> localData = configByProduct.get(productId);
        if (data != null && (localData == null || !localData.equals(data))) {
            if (localData == null) {
                localData = new ConcurrentHashMap<>();
            }
            localData.clear();
            localData.putAll(data);
            configByProduct.put(productId, localData);
        } else {
            LogUtil2.logArgs("数据测试", "信息一致不做处理");
        }
    }

    private void saveProcessedConfig(String productId, String key, ConcurrentHashMap<String, CopyOnWriteArrayList<ServerCommonBean>> data) {
        // Processing runs only when the package info enables it.
        if (!getBasicPackageInfo().isConfigDataProcessSwitch()) {
            return;
        }
        processConfigsByKey(productId, key, data, ConfigDataProcessNestedProduct.class);
    }

    private void mergeMemoryConfig(String productId, ConcurrentHashMap<String, CopyOnWriteArrayList<ServerCommonBean>> data) {
        // Keeps existing keys and overwrites same-named ones, e.g. {a,b} plus {b,c} gives {a,b,c}.
        // Empty data is ignored.
        if (data == null || data.isEmpty()) {
            return;
        }
        ConcurrentHashMap<String, CopyOnWriteArrayList<ServerCommonBean>> localData = configByProduct.get(productId);
        if (localData == null) {
            localData = new ConcurrentHashMap<>();
        }
        localData.putAll(data);
        configByProduct.put(productId, localData);
    }

    /**
     * 读到的数据相同着不做处理，不同才处理，确保编辑的东西刷新到存储
     */
    private ConcurrentHashMap<String, CopyOnWriteArrayList<ServerCommonBean>> loadProcessedConfig(String productId, String data) {
        // Returns the stored processed map only when the stored raw string equals the new
        // payload's JSON and processing is on. Null in every other case tells handleServerData to
        // store and process afresh.
        String currConfigData = CachedPreferences.getInstance(getStoreName(productId)).getString("app_config_bean_V2", "");
        if (!TextUtils.isEmpty(currConfigData) && currConfigData.equals(data)) {
            if (!getBasicPackageInfo().isConfigDataProcessSwitch()) {
                return null;
            }
            String configData = CachedPreferences.getInstance(getStoreName(productId)).getString("app_config_data_process_V2", "");
            if (TextUtils.isEmpty(configData)) {
                return null;
            }
            try {
                return GsonUtils.fromJson(configData, new TypeToken<ConcurrentHashMap<String, CopyOnWriteArrayList<ServerCommonBean>>>() {
                }.getType());
            } catch (Exception e) {
                e.printStackTrace();
                LogUtil2.logFormatted("GlobalConfig", " getConfigBean fail exception = " + e.getMessage());
                CachedPreferences.getInstance(getStoreName(productId)).clear();
                return null;
            }
        }
        return null;
    }

    @Override
    public Map<String, CopyOnWriteArrayList<ServerCommonBean>> getConfigByName(String productId) {
        // Lazy disk load. The result may still be null when the product has no cache.
        if (configByProduct.get(productId) == null) {
            loadDefaultConfig(productId);
        }
        return configByProduct.get(productId);
    }

    /**
     * The caller must have run ensureRequestList. An empty key resets the product's list, and
     * duplicate keys are skipped.
     */
    private void recordRequestKey(String productId, String key) {
        List<String> keys = requestedKeysByProduct.get(productId);
        if (isEmptyKey(key)) {
            keys.clear();
        } else {
            if (!keys.contains(key)) {
                keys.add(key);
            }
        }
    }

    @Override
    public ConfigDataProcessNestedProduct newDataProcess() {
        return new ConfigDataProcessNestedProduct();
    }
}
