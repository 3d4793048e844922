/*
 * Defers a single-key untyped event posted to BBAnalysisManager by
 * recordEventAsyncStringBooleanBody. When run, it calls recordEventStringBooleanBody, which calls
 * EventRouter.track with type 0, the stored useCacheData and key.
 */
package com.ralbetec.jalnoren.analysis.core;

class RecordEventTask implements Runnable {
    final RecordEventProxy recordEventProxy;
    final boolean useCacheData;
    final String key;

    RecordEventTask(RecordEventProxy recordEventProxy, boolean useCacheData, String key) {
        this.recordEventProxy = recordEventProxy;
        this.useCacheData = useCacheData;
        this.key = key;
    }

    @Override
    public void run() {
        // A null JoinPoint is passed because the body never reads it.
        RecordEventProxy.recordEventStringBooleanBody(
                recordEventProxy, key, useCacheData, null);
    }
}
