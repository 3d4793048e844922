/*
 * Completion callback that tops up a place's server list with that place's default items until it
 * reaches the place's process number. It then delivers the combined list to the host callback
 * through PlaceRequestRegistry.deliverResult, which posts to the UI thread. The server items keep
 * their order and come first.
 */
package com.ralbetec.jalnoren.wmrecommend.core.business;

import com.ralbetec.jalnoren.wmrecommend.core.bean.PlaceConfig;
import com.ralbetec.jalnoren.wmrecommend.core.bean.RecommendsData;
import com.ralbetec.jalnoren.wmrecommend.core.defaultdata.DefaultDataImpl;
import com.ralbetec.jalnoren.wmrecommend.core.interfaces.IGetDataCallback;
import com.ralbetec.jalnoren.wmrecommend.core.interfaces.IProcessData;

import java.util.ArrayList;
import java.util.List;

/** Fills a place's too short server list with default data, up to the place's process number. */
public final class MergeDataProcessCallback implements IProcessData {

    public final PlaceRequestRegistry business;
    public final PlaceConfig config;
    public final List<RecommendsData> list;
    public final IGetDataCallback callback;

    public MergeDataProcessCallback(PlaceRequestRegistry business, PlaceConfig config, List<RecommendsData> list,
                                    IGetDataCallback callback) {
        this.business = business;
        this.config = config;
        this.list = list;
        this.callback = callback;
    }

    @Override
    public void end() {
        // A copy, so the list held in this callback is never changed by the top-up.
        List<RecommendsData> merged = new ArrayList<>(list);
        // Null defaults skip the loop, and the server list is delivered as it is.
        List<RecommendsData> defaults = DefaultDataImpl.getInstance().getDataList(config.getPlaceId());
        if (defaults != null) {
            for (RecommendsData data : defaults) {
                // Checked before each add. If the server list already meets or exceeds the process
                // number, nothing is added and nothing is cut off. For example, 2 server items, a
                // process number of 5 and 4 defaults give 5 items: the 2 server items and the
                // first 3 defaults.
                if (merged.size() >= config.getProcessNumber()) {
                    break;
                }
                merged.add(data);
            }
        }
        PlaceRequestRegistry.deliverResult(business, callback, merged);
    }
}
