/*
 * Contract for agreement UI events: showing details, accepting, declining and toggling the detail
 * view.
 */
package com.ralbetec.jalnoren.baseservice.plugins.agreement;

public interface IAgreementEventCallback {

    /**
     * 协议详情显示
     */
    void show();

    /**
     * 同意启动
     */
    void confirm();

    /**
     * 不同意启动
     */
    void cancel();

    /**
     * 协议详情切换
     */
    void clickMask();


}
