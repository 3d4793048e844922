/*
 * Defers a tag update posted to BBAnalysisManager by saveEventTagAsyncStringStringBody. run passes
 * key and value to saveEventTagStringStringBody, which passes them to EventRouter.updateValue1.
 */
package com.ralbetec.jalnoren.analysis.core;

class SaveEventTagTask implements Runnable {
    final RecordEventProxy recordEventProxy;
    final String key;
    final String value;

    SaveEventTagTask(RecordEventProxy recordEventProxy, String key, String value) {
        this.recordEventProxy = recordEventProxy;
        this.key = key;
        this.value = value;
    }

    @Override
    public void run() {
        // Called directly, so no JoinPoint is built and IPCIntercept is not called again.
        RecordEventProxy.saveEventTagStringStringBody(
                recordEventProxy, key, value, null);
    }
}
