/*
 * Gson model of the server envelope: resultCode, resultMessage and a typed data payload, plus two
 * deprecated fields. Only the code decides success, and isSuccessWithData combines that with
 * hasData, which subclasses may make stricter.
 */
package com.ralbetec.jalnoren.bbnetwork;

import com.google.gson.annotations.SerializedName;

public class BBResponse<T> {
    @SerializedName("resultCode")
    private String code;
    @SerializedName("status")
    @Deprecated
    private String status;
    @SerializedName("info")
    @Deprecated
    private String info;
    @SerializedName("resultMessage")
    private String message;
    @SerializedName("data")
    private T data;

    public void setData(T data) {
        this.data = data;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    @Deprecated
    public void setInfo(String info) {
        this.info = info;
    }

    @Deprecated
    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * Only a null check here; BBListResponse overrides it to reject an empty list as well.
     */
    public boolean hasData() {
        return data != null;
    }

    @Deprecated
    public String getStatus() {
        return status;
    }

    @Deprecated
    public String getInfo() {
        return info;
    }

    /**
     * 业务成功：resultCode 为 "0"
     * @return
     */
    public boolean isSuccess() {
        // Exact string match: "0" succeeds, while null, "00" or " 0" fail.
        return "0".equals(code);
    }

    public T getData() {
        return data;
    }

    public String getCode() {
        return code;
    }

    public boolean isSuccessWithData() {
        return isSuccess() && hasData();
    }

    public String getMessage() {
        return message;
    }
}
