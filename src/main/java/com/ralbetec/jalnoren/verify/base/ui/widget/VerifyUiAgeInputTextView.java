package com.ralbetec.jalnoren.verify.base.ui.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The four digits of the typed birth year in the age input check.
 */
public class VerifyUiAgeInputTextView extends VerifyInputTextView {

    public VerifyUiAgeInputTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
