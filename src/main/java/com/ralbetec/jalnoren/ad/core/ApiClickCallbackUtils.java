/*
 * Static helpers around the API click callback; as written, no callback is consulted:
 * isClickAllowed and tryClick return false, getNativeComplianceListener returns null, and
 * reportClickResult does nothing.
 */
package com.ralbetec.jalnoren.ad.core;

public final class ApiClickCallbackUtils {

    public static void reportClickResult(AdConfig.IApiClickCallBack callback, Object result) {

    }

    public static boolean isClickAllowed(AdConfig.IApiClickCallBack callback) {

        return false;
    }

    public static boolean tryClick(AdConfig.IApiClickCallBack callback) {
        return false;
    }

    /**
     * @param callBack 在触发点击前会调用该接口
     * @return {@link AdConfig.INativeComplianceListener}
     */
    public static AdConfig.INativeComplianceListener getNativeComplianceListener(AdConfig.IApiClickCallBack callBack) {


        return null;
    }
}
