/*
 * Work of one setRequestPlacesInfo call. It saves the requested place list to MMKV, makes sure
 * each place has a PlaceConfig and a PlaceRequestState, marks each place as in flight in memory
 * and in MMKV, and sends one server request for all of them. The request's end callback marks
 * every place as done, again in both stores, so other processes reading MMKV see the same state.
 */
package com.ralbetec.jalnoren.wmrecommend.core.business;

import com.ralbetec.jalnoren.wmrecommend.base.Constants;
import com.ralbetec.jalnoren.wmrecommend.base.WMRLog;
import com.ralbetec.jalnoren.wmrecommend.base.utils.WMRGsonUtil;
import com.ralbetec.jalnoren.wmrecommend.base.utils.WMRMMKVUtil;
import com.ralbetec.jalnoren.wmrecommend.core.bean.PlaceConfig;
import com.ralbetec.jalnoren.wmrecommend.core.interfaces.IProcessData;
import com.ralbetec.jalnoren.wmrecommend.core.operational.OperationalImpl;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

/**
 * setRequestPlacesInfo's work: remembers the place list for the next start, marks the places in flight (here and
 * for the other processes), requests them from the server and marks them done when their data is prepared.
 */
public final class PlaceRequestTask implements Runnable {

    public final List<Integer> placeIds;

    public PlaceRequestTask(List<Integer> placeIds) {
        this.placeIds = placeIds;
    }

    @Override
    public void run() {
        // Saved before the empty check, so a null or empty request still replaces the stored list.
        WMRMMKVUtil.putString("bbs_wmrsdk_config", "LAST_REQUEST_LIST", WMRGsonUtil.toJson(placeIds));
        if (placeIds == null || placeIds.isEmpty()) {
            return;
        }
        PlaceConfigManager configManager = PlaceConfigManager.getInstance();
        // Creates the shared config map if it is missing, so the lookups below can work on a first
        // run.
        if (configManager.placeConfigs == null) {
            configManager.placeConfigs = new ConcurrentHashMap<>();
        }
        final List<PlaceConfig> configs = new ArrayList<>();
        final List<PlaceRequestState> states = new ArrayList<>();
        for (Integer placeId : placeIds) {
            PlaceConfig config = configManager.placeConfigs.get(placeId);
            // An unknown place gets a new config with the default process number. It is stored in
            // the shared map, so later lookups reuse it.
            if (config == null) {
                config = new PlaceConfig();
                config.setPlaceId(placeId);
                config.setProcessNumber(Constants.PROCESS_NUM);
                configManager.placeConfigs.put(placeId, config);
            }
            configs.add(config);
            PlaceRequestState state = PlaceRequestRegistry.INSTANCE.requestData.get(placeId);
            // An existing state is reused as is. Its requestPlaceConfig keeps whatever config it
            // was first built with.
            if (state == null) {
                state = new PlaceRequestState();
                state.requestPlaceConfig = new ArrayList<>();
                state.requestPlaceConfig.add(config);
                PlaceRequestRegistry.INSTANCE.requestData.put(placeId, state);
            }
            // Marked 1 before the request starts, both here and in MMKV, so readers see the place
            // as in flight while the request runs.
            state.requestState = 1;
            WMRMMKVUtil.putInt("bbs_wmrsdk_request", placeId + "", 1);
            states.add(state);
        }
        OperationalImpl.getInstance().request(configs, new IProcessData() {
            @Override
            public void end() {
                // All the places of this batch are marked 2 together, once the single request has
                // ended.
                for (PlaceRequestState state : states) {
                    state.requestState = 2;
                    // The MMKV key is the place id taken from the state's first config, matching
                    // the key written as 1 above.
                    WMRMMKVUtil.putInt("bbs_wmrsdk_request", state.requestPlaceConfig.get(0).getPlaceId() + "", 2);
                }
                WMRLog.i("WMR_CORE", "位置请求完成:" + placeIds);
            }
        });
    }
}
