/*
 * Defers a typed single-string event posted to BBAnalysisManager by
 * recordEventAsyncTypedStringBooleanBody. run forwards type, the string and useCacheData to
 * recordEventTypedStringBooleanBody, which calls EventRouter.track with them.
 */
package com.ralbetec.jalnoren.analysis.core;

class RecordEventTypedTask implements Runnable {
    final RecordEventProxy recordEventProxy;
    final int type;
    final boolean useCacheData;
    final String advertValue1;

    RecordEventTypedTask(RecordEventProxy recordEventProxy, int type, boolean useCacheData, String advertValue1) {
        this.recordEventProxy = recordEventProxy;
        this.type = type;
        this.useCacheData = useCacheData;
        this.advertValue1 = advertValue1;
    }

    @Override
    public void run() {
        // The body is called directly with a null JoinPoint, skipping IPCIntercept.
        RecordEventProxy.recordEventTypedStringBooleanBody(
                recordEventProxy, type, advertValue1, useCacheData, null);
    }
}
