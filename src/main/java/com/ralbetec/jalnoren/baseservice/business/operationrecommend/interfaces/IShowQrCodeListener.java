package com.ralbetec.jalnoren.baseservice.business.operationrecommend.interfaces;

/**
 * Outcome of a recommend QR code popup.
 */
public interface IShowQrCodeListener {

    void show(String value);

    void close();
}
