/*
 * Stateless helpers on the companion object for ad display: they label placements for logs,
 * release placement audio, style the ad tag label from NativeAdManager's extra params, and shorten
 * or fall back between strings without failing on null.
 */
package com.jalnoren.plugin.adbase.utils

import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.widget.TextView
import com.jalnoren.plugin.adbase.NativeAdManager
import com.jalnoren.plugin.adbase.R
import com.jalnoren.utils.UIUtil2
import com.ralbetec.jalnoren.ad.apibase.util.AudioHelper
import com.ralbetec.jalnoren.ad.core.BBAdPlatform
import com.ralbetec.jalnoren.autolayout.extensions.shape.GradientShapeBuilder
import com.taldavex.magina.autolayout.util.AutoLayoutCompat

/**
 * 描述：广告的相关工具
 */
class AdUtils {
    companion object Helper {
        /** The placement's name for logs, e.g. "21 插屏". */
        fun getAdTag(placementId: Int): String {
            // The id is joined by one space to whatever description the ad config holds for the
            // id's string form.
            return placementId.toString() + " " + BBAdPlatform.getInstance().adConfig.getPlacementDesc(placementId.toString())
        }

        fun releaseAudio(id: Int) {
            // AudioHelper is addressed by the id's decimal string, not by the Int itself.
            AudioHelper.getDefault().release(id.toString())
        }

        /**
         * 显示广告标签
         */
        fun showAdTip(adTipTextView: TextView) {
            val adTips: String? = NativeAdManager.getInstance().getExtraParams().get("adTagText")
            // TextUtils.isEmpty covers both null and "", and on that path the view's visibility,
            // text and size stay as they were.
            if (TextUtils.isEmpty(adTips)) {
                return
            }
            // Width grows linearly with character count, in units before scaling; for example, a
            // 2-character tag gives 24 + 2 × 26 = 76.
            val width: Float = 24 + adTips!!.length * 26f
            adTipTextView.setVisibility(View.VISIBLE)
            adTipTextView.setGravity(Gravity.CENTER)
            adTipTextView.setText(adTips)
            adTipTextView.setWidth(AutoLayoutCompat.toScaledPixels(width))
            adTipTextView.setHeight(AutoLayoutCompat.toScaledPixels(39f))
            AutoLayoutCompat.setTextSize(adTipTextView, 27)
            adTipTextView.setTextColor(UIUtil2.getColorById(R.color.white))
            // The background is a rounded rectangle in R.color.black15 with radius 5, applied
            // after the text settings.
            GradientShapeBuilder.createDetached().colorRes(R.color.black15).cornerRadius(
                5f).applyTo(adTipTextView)
        }

        /**
         * 字符串的截取，最长10个字符
         * value为空的时候返回空串
         */
        fun truncateShort(value: String?): String {
            return truncate(value, 10)
        }

        /**
         * 字符串的截取
         * maxLength为最长的长度，超过这个长度就截取，增加"..."字符
         * value为空的时候返回空串
         */
        fun truncate(value: String?, maxLength: Int): String {
            if (value == null || value.length == 0) {
                return ""
            }
            var resultStr: String = ""
            // Cut text gets "..." on top of maxLength, so 12 characters with maxLength 10 become
            // 10 characters plus "...", 13 in all, while exactly maxLength characters pass
            // unchanged.
            if (value.length > maxLength) {
                resultStr = value.substring(0, maxLength)
                resultStr += "..."
            } else {
                resultStr = value
            }
            return resultStr
        }

        /**
         * 优先返回第一个，如果为空，再返回第二个
         * 如果还为空，返回空串
         */
        fun firstNonEmpty(value1: String?, value2: String?): String {
            // An empty string counts as missing just like null, but a whitespace-only value is
            // returned as it is.
            if (!TextUtils.isEmpty(value1)) {
                return value1!!
            }
            if (!TextUtils.isEmpty(value2)) {
                return value2!!
            }
            return ""
        }

        /**
         * 根据广告位编码获取对应名称
         */
        fun getAdTypeName(adTypeCode: Int?): String {
            if (adTypeCode == null) {
                return ""
            }
            // Unknown codes also yield "", so callers cannot tell them apart from a null code.
            return when (adTypeCode) {
                17 -> "Banner"
                70 -> "BANNER_SPLASH"
                21 -> "INTERSTITIAL"
                23 -> "REWARD_VIDEO"
                10 -> "Rest"
                5 -> "WelcomeActivity"
                80 -> "IMMERSIVE"
                2 -> "SHUT_DOWN"
                else -> ""
            }
        }
    }
}
