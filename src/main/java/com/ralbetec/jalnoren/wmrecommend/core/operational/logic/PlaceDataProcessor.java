/*
 * Turns one ResultDataBean into per-place recommendation lists and hands each list to that place's
 * OperationalLogic, finishing the caller's IProcessData once every configured place has reported
 * end. The result either comes from PlaceRequestCallback setting resultData or from
 * dispatchCachedResult reading the JSON that ResultCacheWriter stores in MMKV under a space named
 * after the first config's place id. While parsing it also applies each place's UI settings,
 * stores extended data and starts audio downloads. callback is set to null after it fires, so it
 * runs at most once per processor.
 */
package com.ralbetec.jalnoren.wmrecommend.core.operational.logic;

import android.text.TextUtils;

import com.ralbetec.jalnoren.wmrecommend.base.WMRLog;
import com.ralbetec.jalnoren.wmrecommend.base.utils.WMRCollectionUtil;
import com.ralbetec.jalnoren.wmrecommend.base.utils.WMRFileUtil;
import com.ralbetec.jalnoren.wmrecommend.base.utils.WMRGsonUtil;
import com.ralbetec.jalnoren.wmrecommend.base.utils.WMRMMKVUtil;
import com.ralbetec.jalnoren.wmrecommend.base.utils.WMRStringUtil;
import com.ralbetec.jalnoren.wmrecommend.core.bean.AppInfoBean;
import com.ralbetec.jalnoren.wmrecommend.core.bean.PlaceConfig;
import com.ralbetec.jalnoren.wmrecommend.core.bean.PlacesInfoBean;
import com.ralbetec.jalnoren.wmrecommend.core.bean.RecommendsBean;
import com.ralbetec.jalnoren.wmrecommend.core.bean.RecommendsExtendedData;
import com.ralbetec.jalnoren.wmrecommend.core.bean.RecommendsUIData;
import com.ralbetec.jalnoren.wmrecommend.core.bean.ResultDataBean;
import com.ralbetec.jalnoren.wmrecommend.core.business.EmptyDownloadCallback;
import com.ralbetec.jalnoren.wmrecommend.core.business.PlaceConfigManager;
import com.ralbetec.jalnoren.wmrecommend.core.download.ApkDownloader;
import com.ralbetec.jalnoren.wmrecommend.core.interfaces.IProcessData;
import com.ralbetec.jalnoren.wmrecommend.core.operational.OperationalImpl;
import com.ralbetec.jalnoren.wmrecommend.core.operational.OperationalManager;
import com.ralbetec.jalnoren.wmrecommend.core.proxy.WMRCoreManager;

import java.util.concurrent.ConcurrentHashMap;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class PlaceDataProcessor {
    /**
     * Expected to be non-empty: the log tag and the storage key both read element 0.
     */
    public List<PlaceConfig> placeConfigs;
    public IProcessData callback;
    /**
     * Countdown of places that still have to call end after processResult dispatches them.
     */
    public int pendingCount;
    /**
     * Busy flag set by OperationalStartTask and cleared when the callback fires or no result is
     * available.
     */
    public boolean running;
    /**
     * Latest result; once set, dispatchCachedResult reuses it instead of reading storage.
     */
    public ResultDataBean resultData;

    /**
     * Only the first place's id is used, so for places 12 and 15 every message carries 12.
     */
    public final String getLogTag() {
        return "WMR_在线数据_请求处理逻辑_" + placeConfigs.get(0).getPlaceId();
    }
    public final void dispatchCachedResult() {
        // Storage is read only when no result is held in memory.
        if (resultData == null) {
            final String cachedJson = WMRMMKVUtil.getString("bbs_wmrsdk_place_" + placeConfigs.get(0).getPlaceId(), "REQUEST_DATA", "");
            this.resultData = WMRGsonUtil.getGson().fromJson(cachedJson, ResultDataBean.class);
        }
        ResultDataBean cached = this.resultData;
        if (cached != null) {
            this.processResult(cached);
        } else {

            // No result from memory or storage: clear the busy flag and finish the callback once,
            // nulling it so no later path can fire it again.
            running = false;
            IProcessData lastCallback = callback;
            if (lastCallback != null) {
                lastCallback.end();
                callback = null;
            }
        }
    }



    /**
     * The outer loop walks places in the response and the inner loop the configured places, so
     * only ids present in both are parsed; a configured place missing from the response later gets
     * a null list from recommendsMap.
     */
    public final void processResult(ResultDataBean resultData2) {
        Map<Integer, PlacesInfoBean> placeMap = resultData2.getPlacesInfoBeanMap();
        Map<Integer, AppInfoBean> appMap = resultData2.getAppInfoBeanMap();

        // 第一步：解析
        Map recommendsMap = new HashMap();

        for (Map.Entry<Integer, PlacesInfoBean> entry : placeMap.entrySet()) {
            for (PlaceConfig placeConfig : placeConfigs) {
                if (placeConfig == null) {
                    continue;
                }

                final Integer place = entry.getKey();
                int placeId = place;
                if (placeConfig.getPlaceId() == placeId) {
                    final PlacesInfoBean placesInfoBean = entry.getValue();

                    // 保存请求处理器
                    OperationalManager manager = OperationalManager.instance;
                    if (manager.requestHandlers == null) {
                        manager.requestHandlers = new HashMap();
                    }
                    // Registers this processor as the handler for the place, replacing any
                    // processor stored earlier.
                    manager.requestHandlers.put(place, this);

                    // 更新UIData
                    PlaceConfigManager instance = PlaceConfigManager.getInstance();
                    String uiStr = placesInfoBean.getUi();
                    // UI settings apply only when PlaceConfigManager knows the place; uiData
                    // starts empty and is filled by loadButtonImage, and the UI callback receives
                    // it even when the ui string is empty.
                    if (!WMRCollectionUtil.isEmpty(instance.placeConfigs) && instance.placeConfigs.get(place) != null) {
                        HashMap<String, String> uiData = new HashMap<>();
                        if (!TextUtils.isEmpty(uiStr)) {
                            RecommendsUIData uiBean = WMRGsonUtil.getGson().fromJson(uiStr, RecommendsUIData.class);
                            if (uiBean != null) {
                                instance.placeConfigs.get(place).setSingle(uiBean.getIsSingle());
                                WMRLog.i("WMR_源数据", "place:" + placeId + ",IsSingle:" + uiBean.getIsSingle());

                                // 是否单图
                                if (uiBean.getIsSingle()) {
                                    // A single-image place is limited to one item to process.
                                    instance.placeConfigs.get(place).setProcessNumber(1);
                                }

                                PlaceConfigManager.loadButtonImage(placeId, uiBean.getDownloadButton(), uiData);
                            }
                        }

                        StringBuilder builder;
                        if (instance.placeConfigs.get(place).getIPlaceUiCallback() != null) {
                            instance.placeConfigs.get(place).getIPlaceUiCallback().updateUiData(uiData);
                            builder = new StringBuilder("更新UIData place:");
                        } else {
                            builder = new StringBuilder("无UIData回调 place:");
                        }
                        WMRLog.i("WMR_位置相关信息", builder.append(placeId).toString());
                    }

                    // 保存拓展数据
                    PlaceConfigManager placeManager = PlaceConfigManager.getInstance();
                    String extendData = placesInfoBean.getExtendedData();

                    if (!TextUtils.isEmpty(extendData)) {
                        WMRLog.i("WMR_位置相关信息", "setExtendedData place:" + placeId);
                        WMRLog.i("WMR_位置相关信息", "setExtendedData extendData:" + extendData);
                        RecommendsExtendedData extendedData = WMRGsonUtil.fromJson(extendData, RecommendsExtendedData.class);
                        // Only parsed, non-error extended data is kept; its audio goes to base
                        // path + placeId + "/audio/" + the URL's file name, so place 5 gives base
                        // + "5/audio/" + name.
                        if (extendedData != null && !extendedData.isErrorData()) {
                            String downUrl = extendedData.getAudioUrl();
                            String filePath = OperationalImpl.getInstance().getFilePath() + placeId + "/audio/" + WMRStringUtil.getFileName(downUrl);
                            WMRLog.i("WMR_位置相关信息", "存在音频逻辑 place:" + placeId);
                            WMRLog.i("WMR_位置相关信息", "filePath:" + filePath);
                            WMRLog.i("WMR_位置相关信息", "downloadUrl:" + downUrl);
                            extendedData.setLocalAudioPath(filePath);
                            if (placeManager.extendedDataMap == null) {
                                placeManager.extendedDataMap = new ConcurrentHashMap();
                            }
                            // Stored before any download, so readers see the local path even while
                            // the file is still arriving.
                            placeManager.extendedDataMap.put(place, extendedData);
                            // 下载音频逻辑
                            if (WMRFileUtil.checkFile(filePath)) {
                                WMRLog.i("WMR_位置相关信息", "音频已存在，place:" + placeId);
                            } else {
                                ApkDownloader.startDownload(downUrl, filePath, new EmptyDownloadCallback());
                            }
                        }
                    }

                    // 保存数据
                    List recommends = new ArrayList();
                    List<RecommendsBean> recommendsBeans = placesInfoBean.getRecommends();
                    if (!WMRCollectionUtil.isEmpty(recommendsBeans)) {
                        Iterator<RecommendsBean> iterator = recommendsBeans.iterator();
                        while (iterator.hasNext()) {
                            RecommendsBean recommendsBean = iterator.next();
                            // Null entries are skipped; the rest are converted with getFinalData
                            // using the response's app map.
                            if (recommendsBean == null) {
                                continue;
                            }

                            recommends.add(recommendsBean.getFinalData(placeId, placesInfoBean, appMap));
                        }
                    }

                    // A place with no recommendations gets an empty list, unlike a place absent
                    // from the response, which gets none.
                    recommendsMap.put(place, recommends);


                }
            }
        }

        // In debug builds every parsed list is logged as JSON per place.
        if (WMRCoreManager.getInstance().getConfig().isDebug()) {

            for (Map.Entry entry : (Set<Map.Entry>) recommendsMap.entrySet()) {
                WMRLog.i(this.getLogTag(), "place:" + entry.getKey());
                WMRLog.i(this.getLogTag(), "data:" + WMRGsonUtil.getGson().toJson(entry.getValue()));
            }
        }

        // 所有位置处理完成后结束回调
        pendingCount = placeConfigs.size();
        // pendingCount is set before any dispatch; each end decrements it and the callback fires
        // when it reaches zero, so with three configs it fires on the third end, and further end
        // calls find callback null and do nothing.
        for (final PlaceConfig config : placeConfigs) {
            final OperationalManager instance = OperationalManager.instance;
            instance.getOperationalBo(config).processData((List)recommendsMap.get(config.getPlaceId()), new IProcessData() {
                @Override
                public final void end() {
                    if (--pendingCount <= 0 && callback != null) {
                        callback.end();
                        callback = null;
                        PlaceDataProcessor.this.running = false;
                    }
                }
            });
        }

    }

}
