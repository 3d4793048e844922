/*
 * Defers a typed event with three strings. recordEventAsyncTypedStringStringStringBooleanBody
 * posts it to BBAnalysisManager. When run, it forwards type, the three strings in stored order and
 * useCacheData to recordEventTypedStringStringStringBooleanBody, which passes them to
 * EventRouter.track.
 */
package com.ralbetec.jalnoren.analysis.core;

class RecordEventTypedExtraTask implements Runnable {
    final RecordEventProxy recordEventProxy;
    final int type;
    final boolean useCacheData;
    final String advertId;
    final String advertValue1;
    final String advertValue2;

    RecordEventTypedExtraTask(RecordEventProxy recordEventProxy, int type, boolean useCacheData, String advertId, String advertValue1, String advertValue2) {
        this.recordEventProxy = recordEventProxy;
        this.type = type;
        this.useCacheData = useCacheData;
        this.advertId = advertId;
        this.advertValue1 = advertValue1;
        this.advertValue2 = advertValue2;
    }

    @Override
    public void run() {
        // The constructor takes useCacheData before the strings, while the body takes it last;
        // keep both orders in step when changing either.
        RecordEventProxy.recordEventTypedStringStringStringBooleanBody(
                recordEventProxy, type, advertId, advertValue1, advertValue2, useCacheData, null);
    }
}
