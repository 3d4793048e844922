/*
 * Holds a child with id radioButton, found and cached on first use of isChecked, and reads or
 * writes its checked state through that cache.
 */
package com.ralbetec.jalnoren.pc.main.widget

import android.content.Context
import android.widget.CompoundButton
import android.widget.RadioButton
import com.ralbetec.jalnoren.pc.main.R
import com.taldavex.magina.autolayout.widget.AutoRelativeLayout

/**
 * 包含RadioButton的布局基类
 */
internal open class BaseRadioButton(context: Context) : AutoRelativeLayout(context) {

    private var radioButton: RadioButton? = null

    /**
     * Forwards only to the cached button, so it does nothing before isChecked has been used;
     * MainMenuRadioGroup.addView reads isChecked before the listener is attached.
     */
    fun setOnCheckedChangeListener(listener: CompoundButton.OnCheckedChangeListener?) {
        radioButton?.setOnCheckedChangeListener(listener)
    }

    /**
     * 是否选中
     */
    var isChecked: Boolean
        get() {
            if (radioButton == null) {
                radioButton = findViewById(R.id.radioButton)
            }
            return radioButton?.isChecked ?: false
        }
        @JvmName("setIsChecked")
        set(value) {
            if (radioButton == null) {
                radioButton = findViewById(R.id.radioButton)
            }
            radioButton?.isChecked = value
        }
}
