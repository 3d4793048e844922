/*
 * Shows a network-error view whose layout depends on the default locale. The constructor inflates
 * a base layout and then one of two ViewStubs: the inland stub when both language and country
 * match Locale.CHINA, and the oversea stub otherwise. For the oversea variant, iv_error's margins
 * are set by screen orientation. setOnClickListener checks the locale again to decide which view
 * receives clicks.
 */
package com.ralbetec.jalnoren.agreement.core.view

import android.content.Context
import android.content.res.Configuration
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.view.ViewStub
import com.jalnoren.plugin.agreement.R
import com.taldavex.magina.autolayout.util.AutoLayoutCompat
import com.taldavex.magina.autolayout.widget.AutoRelativeLayout
import java.util.Locale

class AgreementNetErrorView : AutoRelativeLayout {

    constructor(context: Context?) : this(context, null, 0)
    constructor(context: Context?, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        View.inflate(context, R.layout.agreement_net_error_view, this)
        val isChina = isChineseLocale()
        val viewStub = if (isChina) {
            findViewById<View>(R.id.vsNetErrorInland) as ViewStub
        } else {
            findViewById<View>(R.id.vsNetErrorOversea) as ViewStub
        }
        viewStub.inflate()
        if (!isChina) {
            // Defaults to landscape when the context, its resources or its configuration is null,
            // so a null context gets the value 70.
            var orientation: Int = Configuration.ORIENTATION_LANDSCAPE
            val res = context?.resources
            val configuration = if (context == null || res == null) null else res.configuration
            if (configuration != null) {
                orientation = configuration.orientation
            }
            val iv_error = findViewById<View>(R.id.iv_error)
            // 适配横竖屏
            if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                // Landscape passes 70 as the fourth size-and-margin value, while portrait or any
                // other orientation passes 379.
                AutoLayoutCompat.setFrameSizeAndMarginsWithUnit(iv_error, 0f, 0f, 0f, 70f, 0f, 0f)
            } else {
                AutoLayoutCompat.setFrameSizeAndMarginsWithUnit(iv_error, 0f, 0f, 0f, 379f, 0f, 0f)
            }
        }
    }

    /**
     * In a Chinese locale the listener is attached to this whole view; otherwise only vClickBtn,
     * from the oversea stub, receives it.
     */
    override fun setOnClickListener(l: OnClickListener?) {
        if (isChineseLocale()) {
            super.setOnClickListener(l)
        } else {
            findViewById<View>(R.id.vClickBtn).setOnClickListener(l)
        }
    }

    /**
     * Both parts must match Locale.CHINA (zh, CN), so zh-TW or en-CN counts as non-Chinese.
     */
    private fun isChineseLocale(): Boolean {
        val locale = Locale.getDefault()
        return TextUtils.equals(Locale.CHINA.language, locale.language) &&
                TextUtils.equals(Locale.CHINA.country, locale.country)
    }

}
