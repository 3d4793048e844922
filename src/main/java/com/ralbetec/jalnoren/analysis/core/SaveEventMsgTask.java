/*
 * Defers a message update posted to BBAnalysisManager by saveEventMsgAsyncStringStringBody. run
 * passes key and advertValue1 to saveEventMsgStringStringBody, which passes them to
 * EventRouter.updateValue2.
 */
package com.ralbetec.jalnoren.analysis.core;

class SaveEventMsgTask implements Runnable {
    final RecordEventProxy recordEventProxy;
    final String key;
    final String advertValue1;

    SaveEventMsgTask(RecordEventProxy recordEventProxy, String key, String advertValue1) {
        this.recordEventProxy = recordEventProxy;
        this.key = key;
        this.advertValue1 = advertValue1;
    }

    @Override
    public void run() {
        // The body ignores the JoinPoint, so passing null here is harmless.
        RecordEventProxy.saveEventMsgStringStringBody(
                recordEventProxy, key, advertValue1, null);
    }
}
