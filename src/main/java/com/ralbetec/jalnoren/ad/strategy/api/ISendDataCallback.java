/*
 * A single no-argument callback run when a data send finishes; it reports no success or failure.
 */
package com.ralbetec.jalnoren.ad.strategy.api;

public interface ISendDataCallback {
    void onFinish();
}
