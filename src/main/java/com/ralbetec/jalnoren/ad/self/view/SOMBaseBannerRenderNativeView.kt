/*
 * Styles a self-rendered banner by picking one background id per placement from that placement's
 * weighted background list and mapping the id through a fixed table to a drawable plus title and
 * subtitle text colors. Subclasses call setBannerBg with their views, fillerColor supplies the id,
 * and colorConfigMap turns it into resources. The per-placement cache lives on the instance, so
 * later calls for the same placement skip the strategy lookup.
 */
package com.ralbetec.jalnoren.ad.self.view

import android.content.Context
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.ralbetec.android.base.ModuleManager
import com.ralbetec.jalnoren.ad.core.BBAdPlatform
import com.ralbetec.jalnoren.ad.self_owned_media.R
import com.ralbetec.jalnoren.ad.strategy.api.BBAdPlatformStrategy
import com.ralbetec.jalnoren.ad.strategy.api.BPlacementConfig
import java.util.concurrent.ConcurrentHashMap

/**
 * 功能：横幅自渲染基类
 *
 */
open class SOMBaseBannerRenderNativeView(placementId: String) : SOMAdBaseNativeView(placementId) {

    /**
     * Created on the first fillerColor call. Keys are placement ids, and each value is the chosen
     * id, which is also a key of colorConfigMap.
     */
    private var bannerColorMap: ConcurrentHashMap<String, Int>? = null
    var containerWidth = 0

    /**
     * Returns 0 here, and subclasses override it to supply a real layout.
     */
    override fun getLayoutRes(fullScreen: Boolean): Int {
        return 0
    }

    /**
     *     获取权重最高的背景颜色，并按广告位缓存
     */
    private fun fillerColor(placementId: String): Int {
        // Stays 0 when there is no config, when the list is empty, or when no weight is above 0,
        // and 0 selects the yellow entry. The no-config and empty-list cases are not cached, so
        // they are looked up again on every call.
        var result = 0
        if (bannerColorMap == null) {
            bannerColorMap = ConcurrentHashMap()
        }
        val saveColor = bannerColorMap!![placementId]
        if (saveColor != null) {
            return saveColor
        }
        BBAdPlatformStrategy.getBPlacementConfig(placementId)?.apply {
            bannerBackgroundList?.takeIf { it.isNotEmpty() }?.apply {
                var weight = 0
                for (bg in this) {
                    // The strict comparison keeps the first of equal weights. For example, weights
                    // 3, 5, 5 with colors 2, 1, 0 yield 1, which is grey.
                    if (bg.weight > weight) {
                        result = bg.color
                        weight = bg.weight
                    }
                }
                // The result is cached even when it stayed 0 because every weight was 0 or less.
                bannerColorMap?.put(placementId, result)
            }
        }
        return result
    }

    protected fun setBannerBg(bgView: ImageView?, titleView: TextView?, subtitleView: TextView?) {
        try {
            // Styling applies only for ids 0, 1 or 2. Any other value misses colorConfigMap and
            // leaves the views unchanged.
            val colorInt = fillerColor(mPlacementId)
            // Falls back to the ModuleManager context when the platform has none. If both are
            // null, the background and colors are not set.
            var context: Context? = BBAdPlatform.getInstance().context
            if (context == null) {
                context = ModuleManager.getContext()
            }
            colorConfigMap[colorInt]?.apply {
                val bgResId = first
                val second = this.second
                val titleColorId = second.first
                val subTitleColorId = second.second
                context?.apply ctx@{
                    bgView?.setBackgroundResource(bgResId)
                    titleView?.apply {
                        this.setTextColor(ContextCompat.getColor(this@ctx, titleColorId))
                    }
                    subtitleView?.apply {
                        setTextColor(ContextCompat.getColor(this@ctx, subTitleColorId))
                    }
                }
            }
        } catch (e: Exception) {
            // Any exception thrown while resolving or applying resources is only printed, so the
            // banner still shows, just unstyled.
            e.printStackTrace()
        }
    }

    companion object {
        private const val BG_ID_BLUE = 2
        private const val BG_ID_GRAY = 1
        private const val BG_ID_YELLOW = 0
        /**
         * Maps a background id to a pair of (drawable, (title color, subtitle color)). Grey uses
         * the same color for both texts.
         */
        private val colorConfigMap = mapOf<Int, Pair<Int, Pair<Int, Int>>>(
            BG_ID_YELLOW to Pair(
                R.drawable.ad_self_banner_bg_yellow,
                Pair(R.color.ad_self_banner_tv_title4, R.color.ad_self_banner_tv_title5)
            ),
            BG_ID_GRAY to Pair(
                R.drawable.ad_self_banner_bg_grey,
                Pair(R.color.ad_self_banner_tv_title, R.color.ad_self_banner_tv_title),
            ),
            BG_ID_BLUE to Pair(
                R.drawable.ad_self_banner_bg_blue, Pair(
                    R.color.ad_self_banner_tv_title3,
                    R.color.ad_self_banner_tv_title6
                )
            )
        )
    }
}
