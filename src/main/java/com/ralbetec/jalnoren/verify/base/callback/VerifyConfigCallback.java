package com.ralbetec.jalnoren.verify.base.callback;

/**
 * Answers questions the verify screens ask the host app.
 */
public interface VerifyConfigCallback {
    /**
     * @return true when the app runs on a metered network, so the titles speak of traffic
     */
    boolean limitTraffic();
}
