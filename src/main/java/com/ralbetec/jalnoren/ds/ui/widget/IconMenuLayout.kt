package com.ralbetec.jalnoren.ds.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.ralbetec.jalnoren.ds.core.databinding.DsIconMenuLayoutBinding

/**
 * An icon above a label: one entry of the debug menus (quick actions, list side menus).
 */
class IconMenuLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {

    val binding: DsIconMenuLayoutBinding = DsIconMenuLayoutBinding.inflate(LayoutInflater.from(context), this, true)
}
