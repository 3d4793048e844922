package com.ralbetec.jalnoren.wmrecommend.core.bean;

import com.google.gson.annotations.SerializedName;

/** The server's reply envelope: resultCode "0" is success, anything else comes with resultMessage. */
public class BaseResultBean {

    @SerializedName("resultCode")
    protected String resultCode;
    @SerializedName("resultMessage")
    protected String resultMessage;

    public boolean isSuccess() {
        return "0".equals(resultCode);
    }

    public String getResultCode() {
        return resultCode;
    }

    public String getResultMessage() {
        return resultMessage;
    }
}
