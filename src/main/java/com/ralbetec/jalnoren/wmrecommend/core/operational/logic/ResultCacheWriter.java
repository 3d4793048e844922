/*
 * Worker-thread task that turns a ResultDataBean into JSON and stores it under "REQUEST_DATA" in
 * the MMKV space named by the prefix plus the processor's first place id, where
 * dispatchCachedResult reads it back. Any exception is printed and dropped, so a failed write
 * leaves the earlier stored result in place.
 */
package com.ralbetec.jalnoren.wmrecommend.core.operational.logic;

import com.ralbetec.jalnoren.wmrecommend.base.utils.WMRGsonUtil;
import com.ralbetec.jalnoren.wmrecommend.base.utils.WMRMMKVUtil;
import com.ralbetec.jalnoren.wmrecommend.core.bean.ResultDataBean;

public final class ResultCacheWriter implements Runnable {
    public final ResultDataBean resultData;
    public final PlaceDataProcessor handler;

    public ResultCacheWriter(PlaceDataProcessor handler, ResultDataBean resultData) {
        this.handler = handler;
        this.resultData = resultData;
    }

    @Override
    public final void run() {
        try {
            final String json = WMRGsonUtil.getGson().toJson(resultData);

            final String prefix = "bbs_wmrsdk_place_";
            final int placeId = (handler.placeConfigs.get(0)).getPlaceId();
            WMRMMKVUtil.putString(prefix + placeId, "REQUEST_DATA", json);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
