/*
 * Receives the network result for a PlaceDataProcessor's places. A null bean ends the processor
 * and clears the places' stored data; error data or a request failure falls back to the cached
 * result; good data becomes the processor's resultData, is saved on a worker thread by
 * ResultCacheWriter and is processed at once. On a non-null response while
 * BusinessConfig.silentMode is false, it also copies global settings into BusinessConfig and MMKV
 * and pushes the ad tag text to the core UI callback.
 */
package com.ralbetec.jalnoren.wmrecommend.core.operational.logic;

import android.text.TextUtils;

import com.ralbetec.jalnoren.wmrecommend.base.WMRLog;
import com.ralbetec.jalnoren.wmrecommend.base.utils.WMRGsonUtil;
import com.ralbetec.jalnoren.wmrecommend.base.utils.WMRMMKVUtil;
import com.ralbetec.jalnoren.wmrecommend.base.utils.WMRThreadUtil;
import com.ralbetec.jalnoren.wmrecommend.core.WMRCoreImpl;
import com.ralbetec.jalnoren.wmrecommend.core.bean.GlobalConfig;
import com.ralbetec.jalnoren.wmrecommend.core.bean.ResultDataBean;
import com.ralbetec.jalnoren.wmrecommend.core.business.BusinessConfig;
import com.ralbetec.jalnoren.wmrecommend.core.interfaces.IProcessData;
import com.ralbetec.jalnoren.wmrecommend.core.interfaces.IRequestCallback;

import java.util.HashMap;
import java.util.Map;

public final class PlaceRequestCallback implements IRequestCallback {
    public final PlaceDataProcessor handler;

    public PlaceRequestCallback(PlaceDataProcessor handler) {
        this.handler = handler;
    }

    @Override
    public final void success(ResultDataBean bean) {
        // 成功回调
        PlaceDataProcessor handler = this.handler;
        WMRLog.i(handler.getLogTag(), "request SUCCESS");

        if (bean == null) {
            WMRLog.i(handler.getLogTag(), "bean == null");

            // 清缓存结束回调
            handler.running = false;

            IProcessData lastCallback = handler.callback;
            if (lastCallback != null) {
                lastCallback.end();
                handler.callback = null;
            }

            final String prefix = "bbs_wmrsdk_place_";
            int placeId = (handler.placeConfigs.get(0)).getPlaceId();
            WMRMMKVUtil.clearAll(prefix + placeId);

        } else {
            // 没被调用过
            BusinessConfig dataHandler = BusinessConfig.getInstance();
            // silentMode is set to true before the settings are applied, so later responses skip
            // this block unless something resets it.
            if (!dataHandler.silentMode) {

                dataHandler.silentMode = true;
                // The template id is held in retryCount and the traffic platform id in lastStatus,
                // as the logs below show.
                dataHandler.retryCount = bean.getTemplateID();
                dataHandler.lastStatus = bean.getTrafficPlatFormID();
                WMRLog.i("WMR_源数据", "templateId:" + dataHandler.retryCount);
                WMRLog.i("WMR_源数据", "trafficPlatformId:" + dataHandler.lastStatus);

                // 清单数据
                dataHandler.marketJson = bean.getMarketPackageNameData();
                // 全局配置数据
                String configStr = bean.getGlobalConfig();
                if (configStr != null && !TextUtils.isEmpty(configStr)) {
                    WMRLog.i("WMR_源数据", "config:" + configStr);
                    GlobalConfig config = WMRGsonUtil.getGson().fromJson(configStr, GlobalConfig.class);

                    if (config == null) {
                        WMRLog.i("WMR_源数据", "globalConfig == null");
                    } else {
                        // 上报间隔
                        int reportInterval = config.getReportInterval();
                        // A non-positive interval is only logged, leaving the earlier value in
                        // memory and storage.
                        if (reportInterval <= 0) {
                            WMRLog.i("WMR_源数据", "上报间隔<=0:" + reportInterval);
                        } else {
                            dataHandler.reportInterval = reportInterval;
                            WMRMMKVUtil.putInt("bbs_wmrsdk_config", "WMR_REPORT_INTERVAL", reportInterval);
                        }

                        // 禁用下载apk的开关状态
                        int disableDownload = config.getDisableDownload();
                        // Zero and positive values are stored; negative ones are only logged.
                        if (disableDownload >= 0) {
                            WMRMMKVUtil.putInt("bbs_wmrsdk_config", "WMR_DISABLE_DOWNLOAD", disableDownload);
                        } else {
                            WMRLog.i("WMR_源数据", "禁用下载apk的开关状态异常:" + disableDownload);
                        }

                        // 是否显示广告标签
                        Integer isShowAdTag = config.getIsShowAdTag();
                        // Null or any value other than 1 means the tag is hidden; when shown,
                        // empty text falls back to a default label.
                        if (isShowAdTag != null && isShowAdTag == 1) {
                            String adTagText = config.getAdTagText();
                            if (TextUtils.isEmpty(adTagText)) {
                                adTagText = "APP推荐";
                            }
                            if (WMRCoreImpl.getInstance().getConfig().getCallback() != null) {
                                Map dataMap = new HashMap();
                                dataMap.put("adTagText", adTagText);
                                WMRCoreImpl.getInstance().getConfig().getCallback().updateUiData(dataMap);
                            }
                            WMRMMKVUtil.putString("bbs_wmrsdk_config", "WMR_AD_TAG_TEXT", adTagText);
                            WMRMMKVUtil.putBoolean("bbs_wmrsdk_config", "WMR_IS_SHOW_AD_TAG", true);
                        } else {
                            // Hidden tag: the UI callback gets an empty map, and the stored text
                            // and flag are reset.
                            if (WMRCoreImpl.getInstance().getConfig().getCallback() != null) {
                                Map dataMap = new HashMap();
                                WMRCoreImpl.getInstance().getConfig().getCallback().updateUiData(dataMap);
                            }
                            WMRMMKVUtil.putString("bbs_wmrsdk_config", "WMR_AD_TAG_TEXT", "");
                            WMRMMKVUtil.putBoolean("bbs_wmrsdk_config", "WMR_IS_SHOW_AD_TAG", false);
                        }
                    }
                }
            }

            // Error data falls back to dispatchCachedResult, which reuses the held or stored
            // result or ends the callback when there is none.
            if (bean.isErrorData()) {
                WMRLog.i(handler.getLogTag(), "错误数据");
                handler.dispatchCachedResult();
            } else {
                // Set before posting the write, so later cache reads reuse this result; the write
                // runs on a worker thread while processing continues here.
                handler.resultData = bean;
                WMRThreadUtil.postWorkThread(new ResultCacheWriter(handler, bean));

                handler.processResult(bean);
            }
        }
    }

    @Override
    public final void fail(String downloadUrl) {
        // Any request failure takes the same cache fallback; the string argument is not used.
        handler.dispatchCachedResult();
    }
}
