/*
 * Declares an abstract frame layout for a loading indicator; subclasses decide how showLoading and
 * hideLoading present or remove it.
 */
package com.ralbetec.jalnoren.baseservice.module.webview

import android.content.Context
import android.util.AttributeSet
import com.taldavex.magina.autolayout.widget.AutoFrameLayout

/**
 * <pre>
 * desc   : webview加载
 * </pre>
 */
abstract class BaseWebLoadingLayout @JvmOverloads constructor(
    mContext: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AutoFrameLayout(mContext, attrs, defStyleAttr) {

    abstract fun hideLoading()

    abstract fun showLoading()
}
