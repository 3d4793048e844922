/*
 * Runnable that first has OperationalDataManager load the given place configs and, once that
 * loading calls end, creates a new PlaceDataProcessor to replay the stored request result for
 * those places. The caller's callback is handed to the processor, which fires it once processing
 * finishes or when no result is found.
 */
package com.ralbetec.jalnoren.wmrecommend.core.operational;

import com.ralbetec.jalnoren.wmrecommend.base.WMRLog;
import com.ralbetec.jalnoren.wmrecommend.base.utils.WMRCollectionUtil;
import com.ralbetec.jalnoren.wmrecommend.core.interfaces.IProcessData;
import com.ralbetec.jalnoren.wmrecommend.core.operational.logic.PlaceDataProcessor;

import java.util.List;

public final class OperationalStartTask implements Runnable {
    public final List configList;

    public final IProcessData callback;

    public OperationalStartTask(List configList, IProcessData callback) {
        this.configList = configList;
        this.callback = callback;
    }

    @Override
    public final void run() {
        OperationalDataManager.getInstance().loadPlaces(configList, new IProcessData() {
            @Override
            public final void end() {
                PlaceDataProcessor processor = new PlaceDataProcessor();
                processor.callback = callback;
                processor.pendingCount = 0;
                if (processor.running) {
                    return;
                }
                // The busy flag is cleared again by dispatchCachedResult when no result exists, or
                // once every place has reported end.
                processor.running = true;

                // With no places configured, this logs, ends the caller's callback and returns.
                if (WMRCollectionUtil.isEmpty(configList)) {
                    WMRLog.e("WMR_在线数据", "未设置请求位置信息");
                    if (callback != null) {
                        callback.end();
                    }
                    return;
                }
                processor.placeConfigs = configList;
                WMRLog.e(processor.getLogTag(), "processLocalDataLogic");
                // Runs after the empty check because dispatchCachedResult and getLogTag read the
                // first element of placeConfigs.
                processor.dispatchCachedResult();
            }
        });
    }
}
