/*
 * Receives the outcome of a config request as a RequestResultParam.
 */
package com.ralbetec.android.config.library.interfaces;

import com.ralbetec.android.config.library.bean.RequestResultParam;

public interface RequestResultListener {
    void onRequestResult(RequestResultParam param);
}
