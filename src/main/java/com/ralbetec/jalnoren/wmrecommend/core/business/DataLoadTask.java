/*
 * Loads the recommendation list for one placement and chooses a source: operational data alone,
 * default data alone, or operational data topped up with default data. Delivery happens either
 * directly through PlaceRequestRegistry.deliverResult or later from the callback object handed to
 * DefaultDataImpl.processData, so run itself produces no result.
 */
package com.ralbetec.jalnoren.wmrecommend.core.business;

import com.ralbetec.jalnoren.wmrecommend.base.utils.WMRCollectionUtil;
import com.ralbetec.jalnoren.wmrecommend.core.WMRCoreImpl;
import com.ralbetec.jalnoren.wmrecommend.core.bean.PlaceConfig;
import com.ralbetec.jalnoren.wmrecommend.core.bean.RecommendsData;
import com.ralbetec.jalnoren.wmrecommend.core.defaultdata.DefaultDataImpl;
import com.ralbetec.jalnoren.wmrecommend.core.interfaces.IGetDataCallback;
import com.ralbetec.jalnoren.wmrecommend.core.operational.OperationalImpl;

import java.util.ArrayList;
import java.util.List;

public final class DataLoadTask implements Runnable {
    public final PlaceRequestRegistry business;
    public final PlaceConfig config;
    public final IGetDataCallback callback;

    public DataLoadTask(PlaceRequestRegistry business, PlaceConfig config, IGetDataCallback callback) {
        this.business = business;
        this.config = config;
        this.callback = callback;

    }

    @Override
    public final void run() {
        List<RecommendsData> list;
        // A null config or the test-default-data switch skips the operational source, which sends
        // the request down the default-data branch below.
        if (config == null || WMRCoreImpl.getInstance().isTestDefaultData()) {
            list = null;
        } else {
            list = OperationalImpl.getInstance().getDataList(config);
        }
        if (WMRCollectionUtil.isEmpty(list)) {
            // No operational data: fall back entirely to default data
            DefaultDataImpl.getInstance().processData(config, null, new DataProcessCallback(business, config, callback));
            return;
        }
        // For example, with processNumber 4 and list [A(appID 7), null, B(appID 9)], the size 3 is
        // below 4, so appIds becomes [7, 9] and the merge callback receives the original list with
        // the null entry still in it.
        if (list.size() < config.getProcessNumber()) {
            // Not enough operational data: fill up with default data, excluding apps already present
            ArrayList<Integer> appIds = new ArrayList<>();
            for (RecommendsData data : list) {
                if (data == null) {
                    continue;
                }
                appIds.add(Integer.valueOf(data.getRecommendsBean().getAppID()));
            }
            DefaultDataImpl.getInstance().processData(config, appIds, new MergeDataProcessCallback(business, config, list, callback));
            return;
        }
        // A list at least processNumber long is passed on unchanged, and no default data is
        // requested.
        PlaceRequestRegistry.deliverResult(business, callback, list);
    }
}
