/*
 * Records show and close timestamps for placements and ad units by reacting to event codes. It
 * writes them through the shared process-time record manager, using the platform's application
 * context.
 */
package com.ralbetec.jalnoren.ad.strategy.type;

import android.app.Application;

import com.ralbetec.jalnoren.ad.core.BBAdPlatform;
import com.ralbetec.jalnoren.ad.core.internal.util.log.LogUtil;
import com.ralbetec.jalnoren.ad.strategy.manager.limit.AdOperatingProcessTimeRecordManager;

/**
 * 运营过程中的时间记录
 */
public final class OperatingProcessTimeRecorder {
    
    public static void recordProcessTime(final CommonAdEventListener listener, int eventCode, String placementId, String adunitId) {
        // Every call is logged, including calls whose event codes are then ignored.
        LogUtil.eP(placementId, () -> "recordOperatingProcessTime: " + eventCode + "_" + placementId + "_" + adunitId);
        // An event code of 2 (show) stores two records: one show time for the placement and one
        // for the placement's ad unit. A code of 4 stores only the placement's close time. Any
        // other code writes nothing.
        if (eventCode == 2) { //展示
            final Application context = BBAdPlatform.getInstance().getContext();
            AdOperatingProcessTimeRecordManager.INSTANCE.savePlacementShowTime(context, placementId);
            AdOperatingProcessTimeRecordManager.INSTANCE.saveAdUnitIdShowTime(context, placementId, adunitId);
        } else if (eventCode == 4) { //关闭
            final Application context = BBAdPlatform.getInstance().getContext();
            AdOperatingProcessTimeRecordManager.INSTANCE.savePlacementCloseTime(context, placementId);
        }
    }
    
}
