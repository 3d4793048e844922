/*
 * A Runnable that passes its place list and callback to OperationalDataManager.loadPlaces, so the
 * file reads and the callback's end happen on whichever thread runs it.
 */
package com.ralbetec.jalnoren.wmrecommend.core.operational;

import com.ralbetec.jalnoren.wmrecommend.core.bean.PlaceConfig;
import com.ralbetec.jalnoren.wmrecommend.core.interfaces.IProcessData;

import java.util.List;

/** Reads the places' saved operational data into memory on a worker thread. */
public final class PrepareCacheTask implements Runnable {

    public final List<PlaceConfig> placeConfigList;
    public final IProcessData callback;

    public PrepareCacheTask(List<PlaceConfig> placeConfigList, IProcessData callback) {
        this.placeConfigList = placeConfigList;
        this.callback = callback;
    }

    @Override
    public void run() {
        OperationalDataManager.getInstance().loadPlaces(placeConfigList, callback);
    }
}
