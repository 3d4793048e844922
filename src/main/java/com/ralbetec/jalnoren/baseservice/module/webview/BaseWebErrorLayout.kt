/*
 * Declares an abstract frame layout whose subclasses must implement the no-network and empty
 * states, hiding the layout or its back view, and a click listener for the back view.
 */
package com.ralbetec.jalnoren.baseservice.module.webview

import android.content.Context
import android.util.AttributeSet
import android.view.View
import com.taldavex.magina.autolayout.widget.AutoFrameLayout

abstract class BaseWebErrorLayout @JvmOverloads constructor(
    mContext: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AutoFrameLayout(mContext, attrs, defStyleAttr) {

    abstract fun hideLayout()

    abstract fun hideBackView()

    abstract fun showNoNet()

    abstract fun showEmpty()

    abstract fun setBackOnClickListener(onClickListener: View.OnClickListener)
}
