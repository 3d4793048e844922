package com.ralbetec.jalnoren.wmrecommend.core.business;

import com.ralbetec.jalnoren.wmrecommend.core.interfaces.IProcessData;

/** The end of loading what another process requested: the place counts as done here too, then its data loads. */
public final class LocalDataCallback implements IProcessData {

    public final PlaceRequestState state;
    public final DataLoadTask dataLoadTask;

    public LocalDataCallback(PlaceRequestState state, DataLoadTask dataLoadTask) {
        this.state = state;
        this.dataLoadTask = dataLoadTask;
    }

    @Override
    public void end() {
        state.requestState = 2;
        dataLoadTask.run();
    }
}
