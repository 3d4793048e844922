/*
 * Callbacks that a recommendation click target implements: show or hide a QR code dialog for a
 * URL, open a web page or mini program, report a bad action, and supply purchase trace data.
 */
package com.ralbetec.jalnoren.baseservice.business.operationrecommend.interfaces;

import com.ralbetec.jalnoren.baseservice.purchasetrace.PurchaseTraceData;

public interface IClickRecommend {
    /**
     * 打开二维码弹窗
     */
    void openQRCodeDialog(String url);

    /**
     * 关闭二维码
     */
    void closeQRCodeDialog();

    /**
     * 打开h5页
     */
    void openWebView();

    /**
     * 打开小程序
     */
    void openMinProgram();

    /**
     * 动作有问题
     */
    void error();

    PurchaseTraceData getPurchaseTraceData();
}
