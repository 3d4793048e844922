/*
 * Defers an untyped event with three strings. recordEventAsyncStringStringStringBooleanBody builds
 * it and posts it to BBAnalysisManager. Later, run passes the three stored strings in order, with
 * useCacheData, to recordEventStringStringStringBooleanBody, which calls EventRouter.track with
 * type 0.
 */
package com.ralbetec.jalnoren.analysis.core;

class RecordEventExtraTask implements Runnable {
    final RecordEventProxy recordEventProxy;
    final boolean useCacheData;
    final String key;
    final String appKey;
    final String advertValue1;

    RecordEventExtraTask(RecordEventProxy recordEventProxy, boolean useCacheData, String key, String appKey, String advertValue1) {
        this.recordEventProxy = recordEventProxy;
        this.useCacheData = useCacheData;
        this.key = key;
        this.appKey = appKey;
        this.advertValue1 = advertValue1;
    }

    @Override
    public void run() {
        // The body is called directly with a null JoinPoint, so running the task builds no new
        // join point and makes no new IPCIntercept call.
        RecordEventProxy.recordEventStringStringStringBooleanBody(
                recordEventProxy, key, appKey, advertValue1, useCacheData, null);
    }
}
