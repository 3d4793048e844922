/*
 * Defers a three-string save posted to BBAnalysisManager by saveEventAsyncStringStringStringBody.
 * run passes the strings, in the order received, to saveEventStringStringStringBody, which passes
 * them to EventRouter.putEntry.
 */
package com.ralbetec.jalnoren.analysis.core;

class SaveEventTask implements Runnable {
    final RecordEventProxy recordEventProxy;
    final String key;
    final String appKey;
    final String value;

    SaveEventTask(RecordEventProxy recordEventProxy, String key, String appKey, String str) {
        this.recordEventProxy = recordEventProxy;
        this.key = key;
        this.appKey = appKey;
        // The third constructor argument, str, is stored as value and later becomes putEntry's
        // third argument.
        this.value = str;
    }

    @Override
    public void run() {
        RecordEventProxy.saveEventStringStringStringBody(
                recordEventProxy, key, appKey, value, null);
    }
}
