/*
 * Runnable that reprocesses a place's local data, but only while OperationalManager still holds a
 * logic object for the task's place id. The work is done on the object found in the manager's map,
 * not on the one passed to the constructor; only its place id is used.
 */
package com.ralbetec.jalnoren.wmrecommend.core.operational.logic;

import com.ralbetec.jalnoren.wmrecommend.base.WMRLog;
import com.ralbetec.jalnoren.wmrecommend.core.operational.OperationalManager;

import java.util.HashMap;

public final class LocalDataTask implements Runnable {

    public final OperationalLogic bo;

    public LocalDataTask(PlaceOperationalLogic bo) {
        this.bo = bo;
    }

    @Override
    public final void run() {
        OperationalManager manager = OperationalManager.instance;
        int placeId = this.bo.placeId;
        if (manager.operationalBos == null) {
            manager.operationalBos = new HashMap();
        }

        // No entry means the place was not registered through getOperationalBo, so the task logs
        // and stops.
        if (manager.operationalBos.get(placeId) == null) {
            WMRLog.i("WMR_在线数据_自媒体系统", "processLocalDataWithType停止处理，位置信息:"
                    + placeId);

            return;
        }

        if (manager.operationalBos == null) {
            manager.operationalBos = new HashMap();
        }
        OperationalLogic bo = (PlaceOperationalLogic) manager.operationalBos.get(placeId);
        WMRLog.i(bo.getLogTag(), "【处理本地数据】");
        // Processes with the cached object's own config and a null second argument.
        bo.processLocalData(bo.placeConfig, null);
    }
}
