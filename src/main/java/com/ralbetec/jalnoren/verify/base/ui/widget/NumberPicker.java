package com.ralbetec.jalnoren.verify.base.ui.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The age check's scrolling year picker, over the number-picker library; its value listener
 * receives this picker.
 */
public class NumberPicker extends com.shawnlin.numberpicker.NumberPicker {

    public interface OnValueChangeListener {
        void onValueChange(NumberPicker picker, int oldVal, int newVal);
    }

    public NumberPicker(Context context) {
        super(context);
    }

    public NumberPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnValueChangedListener(OnValueChangeListener listener) {
        super.setOnValueChangedListener(listener == null ? null
                : (picker, oldVal, newVal) -> listener.onValueChange(this, oldVal, newVal));
    }
}
