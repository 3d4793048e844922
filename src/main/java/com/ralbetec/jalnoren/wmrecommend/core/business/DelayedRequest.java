package com.ralbetec.jalnoren.wmrecommend.core.business;

import com.ralbetec.jalnoren.wmrecommend.base.utils.WMRThreadUtil;

/** Loads a place's data once its request has ended. */
public final class DelayedRequest implements Runnable {

    public final DataLoadTask dataLoadTask;

    public DelayedRequest(DataLoadTask dataLoadTask) {
        this.dataLoadTask = dataLoadTask;
    }

    @Override
    public void run() {
        WMRThreadUtil.postWorkThread(dataLoadTask);
    }
}
