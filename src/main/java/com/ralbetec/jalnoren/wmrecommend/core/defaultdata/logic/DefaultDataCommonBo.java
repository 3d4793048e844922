package com.ralbetec.jalnoren.wmrecommend.core.defaultdata.logic;

import com.ralbetec.jalnoren.wmrecommend.core.bean.PlaceConfig;
import com.ralbetec.jalnoren.wmrecommend.core.interfaces.IProcessData;

/**
 * A place's default-data preparation: its config, how many items it still needs, whether a preparation runs
 * (canNotProcess), and who waits for it to end.
 */
public class DefaultDataCommonBo {

    public int placeId;
    public String pageCode;
    public PlaceConfig placeConfig;
    public IProcessData callback;
    public boolean canNotProcess;
    public int processCount;

    public String getLogTag() {
        return "WMR_默认图_" + placeId;
    }

    /** Ends the running preparation and tells the waiting caller, once. */
    public void finishPreparation() {
        canNotProcess = false;
        IProcessData waiting = callback;
        callback = null;
        if (waiting != null) {
            waiting.end();
        }
    }
}
