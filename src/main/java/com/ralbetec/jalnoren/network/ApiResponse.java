/*
 * Contract for a typed API reply holding a success flag, code, payload of type T, message, error
 * message and timestamp; only isFromCache has no setter.
 */
package com.ralbetec.jalnoren.network;

public interface ApiResponse<T> {
    boolean isSuccess();

    void setSuccess(boolean success);

    boolean isFromCache();

    String getCode();

    void setCode(String code);

    T getData();

    void setData(T data);

    String getMessage();

    void setMessage(String message);

    String getErrorMessage();

    void setErrorMessage(String errorMessage);

    String getTimestamp();

    void setTimestamp(String timestamp);
}
