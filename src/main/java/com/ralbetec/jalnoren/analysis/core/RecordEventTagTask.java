/*
 * Defers a two-string untyped event. recordEventAsyncStringStringBooleanBody posts it to
 * BBAnalysisManager, and run hands appKey, key and useCacheData to
 * recordEventStringStringBooleanBody, which tracks them with type 0.
 */
package com.ralbetec.jalnoren.analysis.core;

class RecordEventTagTask implements Runnable {
    final RecordEventProxy recordEventProxy;
    final boolean useCacheData;
    final String appKey;
    final String key;

    RecordEventTagTask(RecordEventProxy recordEventProxy, boolean useCacheData, String appKey, String key) {
        this.recordEventProxy = recordEventProxy;
        this.useCacheData = useCacheData;
        this.appKey = appKey;
        this.key = key;
    }

    @Override
    public void run() {
        // The body is called directly, so running the task makes no new JoinPoint or IPCIntercept
        // call.
        RecordEventProxy.recordEventStringStringBooleanBody(
                recordEventProxy, appKey, key, useCacheData, null);
    }
}
