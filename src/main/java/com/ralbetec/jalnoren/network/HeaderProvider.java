/*
 * Supplies request headers and key material: getHeaderStr maps an outgoing request to the request
 * that is sent, and the getters return the keys, product ID and encrypt type.
 */
package com.ralbetec.jalnoren.network;

import java.io.IOException;

import okhttp3.Request;

public interface HeaderProvider {
    String DYNAMIC_HEADER_TAG = "dynamic-header";

    Request getHeaderStr(Request oldRequest) throws IOException;

    String getXXteaKey();

    String getSecretKey();

    String getProductID();

    com.ralbetec.jalnoren.network.encrypt.EncryptType getEncryptType();
}
