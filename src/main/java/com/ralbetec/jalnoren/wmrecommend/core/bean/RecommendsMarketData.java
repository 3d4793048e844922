package com.ralbetec.jalnoren.wmrecommend.core.bean;

/** A market an app is published in: its tag and the market's package. */
public class RecommendsMarketData {

    private String marketCode;
    private String pkName;

    public String getMarketCode() {
        return marketCode;
    }

    public String getPkName() {
        return pkName;
    }
}
