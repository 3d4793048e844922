/*
 * Loads the global config from one server endpoint and holds it as a map from key to
 * ServerCommonBean lists, cached in the global_config preferences store. The cache key
 * app_config_bean holds the raw server JSON, and app_config_data_process holds the map after
 * processing. A package-info switch decides which key a local load reads and whether server data
 * goes through processAllConfigs. getConfig loads the cache on first use and requestWithFlag
 * fetches from the server; both replace the map through applyConfigMap. Nested-product requests
 * and non-empty server keys throw a RuntimeException.
 */
package com.ralbetec.android.config.library;

import android.text.TextUtils;

import com.google.gson.internal.LinkedTreeMap;
import com.google.gson.reflect.TypeToken;
import com.ralbetec.android.base.util.CachedPreferences;
import com.ralbetec.android.base.util.LogUtil2;
import com.ralbetec.android.config.library.adapter.ConfigServiceAdapter;
import com.ralbetec.android.config.library.bean.ConfigDataProcess;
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

import java.lang.reflect.Type;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class GlobalConfig2 extends ConfigServiceAdapter<ConfigDataProcess, String> {

    /**
     * Null until the first load; after that it is never null, because loadLocalConfig creates an
     * empty map first and applyConfigMap stores only non-null copies.
     */
    private volatile ConcurrentHashMap<String, CopyOnWriteArrayList<ServerCommonBean>> configMap;

    @Override
    public void queryByKey(String serverKey, DataCallback<String> callback) {
        super.queryByKey(serverKey, callback);
        // A non-empty serverKey makes requestWithFlag throw after the super calls have run, so
        // only null or empty keys get as far as the server request.
        requestWithFlag(serverKey, null, false, callback);
    }

    @Override
    public ConfigDataProcess newDataProcess() {
        return new ConfigDataProcess();
    }

    @Override
    public Map<String, CopyOnWriteArrayList<ServerCommonBean>> getConfig() {
        // In the normal path this loads only once per instance: loadLocalConfig leaves configMap
        // non-null even when the cache is empty or unreadable, so later calls return the held map
        // without reading preferences.
        if (configMap == null) {
            loadLocalConfig();
        }
        return configMap;
    }

    private void loadLocalConfig() {

        if (configMap == null) {
            configMap = new ConcurrentHashMap<>();
        }
        try {
            String localConfigJson;
            ConcurrentHashMap<String, CopyOnWriteArrayList<ServerCommonBean>> temp;
            // With the switch on, the processed form is read; with it off, the raw server JSON is
            // read. While the switch is on, a map cached only under app_config_bean is not loaded.
            if (getBasicPackageInfo().isConfigDataProcessSwitch()) {
                localConfigJson = CachedPreferences.getInstance("global_config").getString("app_config_data_process", "");
            } else {
                localConfigJson = CachedPreferences.getInstance("global_config").getString("app_config_bean", "");
            }
            if (!TextUtils.isEmpty(localConfigJson)) {
                Type type = new TypeToken<ConcurrentHashMap<String, CopyOnWriteArrayList<ServerCommonBean>>>() {
                }.getType();
                temp = GsonUtils.fromJson(localConfigJson, type);
                // A null or empty parse result is ignored, so configMap keeps its value, which may
                // be the empty map created above.
                if (temp != null && !temp.isEmpty()) {
                    applyConfigMap(temp);
                }
            }

        } catch (Exception e) {
            // Any exception above, such as one from malformed JSON, is logged and clears every
            // entry in the global_config store, so both cache keys are dropped and the next load
            // starts empty.
            LogUtil2.logFormatted("GlobalConfig", " getConfigBean fail exception = " + e.getMessage());
            CachedPreferences.getInstance("global_config").clear();
        }
        applyConfigMap(configMap);
    }

    /**
     * Replaces configMap and runs parseCommonConfigs only when the new map is non-null and differs by
     * content. parseCommonConfigs receives the copy held in configMap, not the argument.
     */
    private void applyConfigMap(ConcurrentHashMap<String, CopyOnWriteArrayList<ServerCommonBean>> temp) {
        // Equality is by content: ConcurrentHashMap.equals compares each key's list, and each list
        // compares its elements with ServerCommonBean.equals. Passing configMap itself, or a map
        // equal to it, only logs.
        if (temp != null && (this.configMap == null || !this.configMap.equals(temp))) {
            // The copy is shallow, so configMap gets its own map but shares the same lists with
            // the caller's map.
            ConcurrentHashMap<String, CopyOnWriteArrayList<ServerCommonBean>> next = new ConcurrentHashMap<>(temp);
            this.configMap = next;
            parseCommonConfigs(next);
        } else {
            LogUtil2.logArgs("数据测试", "信息一致不做处理");
        }
    }

    @Override
    protected void onConfigsLoaded(ConcurrentHashMap<String, CopyOnWriteArrayList<ServerCommonBean>> configMap) {
        parseCommonConfigs(configMap);
        // Processed configs are stored under app_config_data_process, which loadLocalConfig and
        // the same-response path in requestWithFlag read when the switch is on. The parameter
        // shadows the field, so configMap itself is not replaced here.
        CachedPreferences.getInstance("global_config").putString("app_config_data_process", GsonUtils.toJson(configMap));
    }

    @Override
    public void requestNestedProduct(NestedProductParam nestedProductParam, String customParam, DataCallback<String> callback) {
        // This adapter does not serve nested-product config; every call throws, and
        // requestNestedProductConfig throws too.
        throw new RuntimeException("this request does not support in this server api");
    }

    @Override
    public void requestConfigs(DataCallback<String> callback) {
        requestDataCallback(callback, "");
    }

    @Override
    public void requestDataCallback(final DataCallback<String> callback, String customParam) {
        requestWithFlag(null, customParam, false, callback);
    }

    @Override
    public void requestNestedProductConfig(NestedProductParam nestedProductParam, String serverKey, String customParam, boolean forceServer,
                                           DataCallback<String> callback) {
        throw new RuntimeException("this request does not support in this server api");
    }

    @Override
    public void requestRemoteConfig(String serverKey, String customParam, DataCallback<String> callback) {
        requestWithFlag(serverKey, customParam, false, callback);
    }

    @Override
    public void requestWithFlag(String serverKey, String customParam, boolean b, DataCallback<String> callback) {
        // The super call runs before the key check, so it also sees requests that are then
        // rejected. The flag b reaches only that super call; the fetch below does not use it.
        super.requestWithFlag(serverKey, customParam, b, callback);
        if (!TextUtils.isEmpty(serverKey)) {
            throw new RuntimeException("this request does not support in this server api");
        }
        // Without package info there is no base URL, so the method returns without calling the
        // callback.
        if (getBasicPackageInfo() == null) {
            return;
        }

        if (customParam == null) {
            customParam = "";
        }

        String url = getBasicPackageInfo().getBaseUrl();
        // Both subscription and delivery run on Schedulers.newThread(), so the callback does not run on
        // the caller's thread.
        new AppConfigModel().getConfig(url, customParam)
                .subscribeOn(Schedulers.newThread())
                .observeOn(Schedulers.newThread())
                .subscribe(new Observer<BaseResponse<ServerData>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(BaseResponse<ServerData> response) {
                        LogUtil2.logFormatted("ConfigFactory", " get server data success ");
                        if (response.getData() != null) {
                            final Object data = response.getData().getConfigData();
                            // These payloads count as empty and are reported as errors: null, an
                            // empty string, the string "{}", or an empty LinkedTreeMap (what Gson
                            // produces for {} read as Object). Each one calls onError with the
                            // response message and leaves the current config in place.
                            if (data != null && !(data instanceof String && (TextUtils.isEmpty((String) data) || ((String) data).equals("{}")))
                                    && !(data instanceof LinkedTreeMap && ((LinkedTreeMap) data).isEmpty())) {
                                String res = GsonUtils.toJson(data);
                                ConcurrentHashMap<String, CopyOnWriteArrayList<ServerCommonBean>> temp;
                                LogUtil2.logFormatted("ConfigFactory Gson Data :", res);
                                // With the switch on, the raw JSON is compared with the last raw
                                // response. For example, if the server sends the same JSON as last
                                // time and a processed cache exists, processAllConfigs is skipped
                                // and the cache is reused. Otherwise the fresh JSON is processed
                                // with ConfigDataProcess before it is applied.
                                if (getBasicPackageInfo().isConfigDataProcessSwitch()) {
                                    String localConfigJson = CachedPreferences.getInstance("global_config").getString("app_config_bean", "");
                                    if (!TextUtils.isEmpty(localConfigJson) && localConfigJson.equals(res)) {
                                        String localConfigDataProcessCache = CachedPreferences.getInstance("global_config").getString("app_config_data_process", "");
                                        if (!TextUtils.isEmpty(localConfigDataProcessCache)) {
                                            Type type = new TypeToken<ConcurrentHashMap<String, CopyOnWriteArrayList<ServerCommonBean>>>() {}.getType();
                                            temp = GsonUtils.fromJson(localConfigDataProcessCache, type);
                                            applyConfigMap(temp);
                                            CachedPreferences.getInstance("global_config").putString("app_config_bean", res);
                                            if (callback != null) {
                                                // Every success branch passes the raw server JSON to
                                                // the callback, not the processed map, and then
                                                // passes the version data.
                                                callback.onSuccess(res);
                                                callback.onSuccessVerData(response.getData().getVerData());
                                            }
                                        } else {
                                            Type type = new TypeToken<ConcurrentHashMap<String, CopyOnWriteArrayList<ServerCommonBean>>>() {}.getType();
                                            temp = GsonUtils.fromJson(res, type);
                                            processAllConfigs(temp, ConfigDataProcess.class);
                                            applyConfigMap(temp);
                                            if (callback != null) {
                                                callback.onSuccess(res);
                                                callback.onSuccessVerData(response.getData().getVerData());
                                            }
                                        }
                                    } else {
                                        Type type = new TypeToken<ConcurrentHashMap<String, CopyOnWriteArrayList<ServerCommonBean>>>() {}.getType();
                                        temp = GsonUtils.fromJson(res, type);
                                        processAllConfigs(temp, ConfigDataProcess.class);
                                        applyConfigMap(temp);
                                        // The raw JSON is stored after it is applied, so the next
                                        // identical response can take the reuse path above.
                                        CachedPreferences.getInstance("global_config").putString("app_config_bean", res);
                                        if (callback != null) {
                                            callback.onSuccess(res);
                                            callback.onSuccessVerData(response.getData().getVerData());
                                        }
                                    }
                                } else {
                                    // With the switch off, the raw JSON is applied as it is and
                                    // cached under app_config_bean, the key loadLocalConfig reads
                                    // in this mode.
                                    Type type = new TypeToken<ConcurrentHashMap<String, CopyOnWriteArrayList<ServerCommonBean>>>() {
                                    }.getType();
                                    temp = GsonUtils.fromJson(res, type);
                                    applyConfigMap(temp);
                                    CachedPreferences.getInstance("global_config").putString("app_config_bean", res);
                                    if (callback != null) {
                                        callback.onSuccess(res);
                                        callback.onSuccessVerData(response.getData().getVerData());
                                    }
                                }
                            } else {
                                if (callback != null) {
                                    callback.onError(response.getMessage());
                                }
                            }
                        } else {
                            if (callback != null) {
                                callback.onError(response.getMessage());
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // When the request fails, the map falls back to the cached config before
                        // the error is reported; applyConfigMap leaves the map unchanged if the
                        // cache matches it.
                        loadLocalConfig();
                        if (callback != null) {
                            callback.onError(e.getMessage());
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
