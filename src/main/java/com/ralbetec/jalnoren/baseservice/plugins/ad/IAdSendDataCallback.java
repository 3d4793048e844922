/*
 * Single-method callback; onFinish carries no result, success or failure data.
 */
package com.ralbetec.jalnoren.baseservice.plugins.ad;

public interface IAdSendDataCallback {

    /**
     * 发送埋点完成
     */
    void onFinish();
}
