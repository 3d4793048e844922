/*
 * Plain public fields the age checks read directly: the input line drawable and resource ids for
 * buttons, text and sound.
 */
package com.ralbetec.jalnoren.verify.base.data.bean;

import android.graphics.drawable.Drawable;

/**
 * Resources of the age checks.
 */
public class VerifyAgeResBean {
    public Drawable inputLineDraw;
    public int btnConfirmDisable;
    public int btnConfirmEnable;
    public int resContentPart1;
    public int resContentPart2;
    public int rawShow;
}
