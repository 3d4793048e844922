/*
 * Receives the signal that default-data processing has finished and turns it into a result for the
 * original request. The default list for the config's place ID is either passed to
 * PlaceRequestRegistry.deliverResult or reported as failure code 10001.
 */
package com.ralbetec.jalnoren.wmrecommend.core.business;

import com.ralbetec.jalnoren.wmrecommend.base.WMRLog;
import com.ralbetec.jalnoren.wmrecommend.base.utils.WMRCollectionUtil;
import com.ralbetec.jalnoren.wmrecommend.core.bean.PlaceConfig;
import com.ralbetec.jalnoren.wmrecommend.core.bean.RecommendsData;
import com.ralbetec.jalnoren.wmrecommend.core.defaultdata.DefaultDataImpl;
import com.ralbetec.jalnoren.wmrecommend.core.interfaces.IGetDataCallback;
import com.ralbetec.jalnoren.wmrecommend.core.interfaces.IProcessData;

import java.util.List;

/**
 * 功能：默认数据处理回调
 */
public final class DataProcessCallback implements IProcessData {
    public final PlaceRequestRegistry business;
    public final PlaceConfig config;
    public final IGetDataCallback callback;

    public DataProcessCallback(PlaceRequestRegistry business, PlaceConfig config, IGetDataCallback callback) {
        this.business = business;
        this.config = config;
        this.callback = callback;
    }

    @Override
    public final void end() {
        // Reads config here, so a DataProcessCallback must be built with a non-null config before
        // end is invoked.
        List<RecommendsData> dataList = DefaultDataImpl.getInstance().getDataList(config.getPlaceId());
        if (WMRCollectionUtil.isEmpty(dataList)) {
            if (callback != null) {
                callback.fail(10001, "\u8fd4\u56de\u7a7a\u6570\u636e");
                return;
            }
            // With no callback to notify, the empty result is only logged under the WMR_CORE tag
            // and then dropped.
            WMRLog.e("WMR_CORE", "iGetDataCallback == null");
            return;
        }
        PlaceRequestRegistry.deliverResult(business, callback, dataList);
    }
}
