/*
 * Defers a typed two-string event posted to BBAnalysisManager by
 * recordEventAsyncTypedStringStringBooleanBody. run forwards type, both strings and useCacheData
 * to recordEventTypedStringStringBooleanBody, which passes them to EventRouter.track.
 */
package com.ralbetec.jalnoren.analysis.core;

class RecordEventTypedTagTask implements Runnable {
    final RecordEventProxy recordEventProxy;
    final int type;
    final boolean useCacheData;
    final String advertId;
    final String advertValue1;

    RecordEventTypedTagTask(RecordEventProxy recordEventProxy, int type, boolean useCacheData, String advertId, String advertValue1) {
        this.recordEventProxy = recordEventProxy;
        this.type = type;
        this.useCacheData = useCacheData;
        this.advertId = advertId;
        this.advertValue1 = advertValue1;
    }

    @Override
    public void run() {
        // The stored type reaches track unchanged, so type 4 here yields track(4, useCacheData,
        // advertId, advertValue1).
        RecordEventProxy.recordEventTypedStringStringBooleanBody(
                recordEventProxy, type, advertId, advertValue1, useCacheData, null);
    }
}
