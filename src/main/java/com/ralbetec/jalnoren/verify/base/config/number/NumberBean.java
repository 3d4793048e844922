package com.ralbetec.jalnoren.verify.base.config.number;

/**
 * Colours and sizes of the number verify screen.
 */
public class NumberBean {
    public String normalColor;
    public String selectColor;
    public boolean needScale;
    public float questionTxtSize;
}
