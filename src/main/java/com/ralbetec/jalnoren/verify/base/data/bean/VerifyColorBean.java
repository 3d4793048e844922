package com.ralbetec.jalnoren.verify.base.data.bean;

/**
 * Colours of the multiplication check (colour resource ids).
 */
public class VerifyColorBean {
    public String titleDrawColor;
    public int verifyQuestionColor;
    public int verifyMultiColor;
    public int verifyResultColor;
    public int verifyTitleColor;
}
