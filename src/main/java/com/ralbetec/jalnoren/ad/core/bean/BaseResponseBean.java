/*
 * Gson-bound envelope whose two strings accept either camel or Pascal casing of their keys.
 */
package com.ralbetec.jalnoren.ad.core.bean;

import com.google.gson.annotations.SerializedName;

/**
 * Envelope of the ad servers' answers; "0" is success.
 */
public class BaseResponseBean {
    @SerializedName(value = "resultCode", alternate = {"ResultCode"})
    private String resultCode;

    @SerializedName(value = "resultMessage", alternate = {"ResultMessage"})
    private String resultMessage;

    /**
     * Null-safe: a missing resultCode gives false, and only exactly "0" counts, so "00" fails.
     */
    public boolean isSuccess() { return "0".equals(resultCode); }

    public String getResultCode() { return resultCode; }

    public String getResultMessage() { return resultMessage; }
}
