/*
 * Web error view that inflates its own layout into itself. The empty and no-network states both
 * show the same network message and make the view visible, while the back-button hooks do nothing.
 */
package com.jalnoren.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import com.jalnoren.R
import com.ralbetec.jalnoren.baseservice.module.webview.BaseWebErrorLayout

class BBErrorLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    BaseWebErrorLayout(context, attrs, defStyleAttr) {

    init {
        inflate(context, R.layout.base_layout_error, this)
    }

    override fun hideBackView() {
    }

    override fun hideLayout() {
        visibility = GONE
    }

    override fun setBackOnClickListener(listener: View.OnClickListener) {

    }

    override fun showEmpty() {
        showNoNet()
    }

    override fun showNoNet() {
        // Throws if the layout inflated in init has no tvDes, so the layout and this id must stay
        // in step.
        val tvDes = requireViewById<TextView>(R.id.tvDes)
        tvDes.setText(R.string.setting_net)
        visibility = VISIBLE
    }


}
