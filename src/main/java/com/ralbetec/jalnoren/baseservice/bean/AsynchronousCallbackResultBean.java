/*
 * Pairs a method name with a boolean outcome for an asynchronous call; the name getter returns an
 * empty string instead of null, and the result defaults to false.
 */
package com.ralbetec.jalnoren.baseservice.bean;

/**
 * 描述：异步回调结果实体类
 */
public class AsynchronousCallbackResultBean {

    /**
     * 调用的方法名
     */
    private String callMethodName;
    /**
     * 结果
     */
    private boolean result;

    public String getCallMethodName() {
        return callMethodName == null ? "" : callMethodName;
    }

    public void setCallMethodName(String callMethodName) {
        this.callMethodName = callMethodName;
    }

    public boolean getResult() {
        return result;
    }

    public void setResult(boolean result) {
        this.result = result;
    }

}
