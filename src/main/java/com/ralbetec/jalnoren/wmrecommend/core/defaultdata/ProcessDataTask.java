/*
 * Runnable wrapper that passes a place's config, the app ids to leave out and the completion
 * callback to DefaultDataSystem.processData when it runs. It holds them as passed, without copying
 * or checking them.
 */
package com.ralbetec.jalnoren.wmrecommend.core.defaultdata;

import com.ralbetec.jalnoren.wmrecommend.core.bean.PlaceConfig;
import com.ralbetec.jalnoren.wmrecommend.core.interfaces.IProcessData;

import java.util.List;

/** Prepares a place's default data on a worker thread, leaving out the given app ids. */
public final class ProcessDataTask implements Runnable {

    public final PlaceConfig placeConfig;
    public final List<Integer> excludeIds;
    public final IProcessData callback;

    public ProcessDataTask(PlaceConfig placeConfig, List<Integer> excludeIds, IProcessData callback) {
        this.placeConfig = placeConfig;
        this.excludeIds = excludeIds;
        this.callback = callback;
    }

    @Override
    public void run() {
        // Each run calls processData again with the same arguments.
        DefaultDataSystem.getInstance().processData(placeConfig, excludeIds, callback);
    }
}
