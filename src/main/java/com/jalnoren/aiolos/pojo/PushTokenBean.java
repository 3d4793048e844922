/*
 * Pairs a push token string with an int type. An unset type reads as 0, the same default
 * PushTokenPlatformItem uses.
 */
package com.jalnoren.aiolos.pojo;

public class PushTokenBean {
    private String token;
    private int tokenType;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public int getTokenType() {
        return tokenType;
    }

    public void setTokenType(int tokenType) {
        this.tokenType = tokenType;
    }
}
