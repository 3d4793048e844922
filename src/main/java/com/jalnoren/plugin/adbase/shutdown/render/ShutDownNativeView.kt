/*
 * Renders the shutdown native ad from a layout picked by orientation and tells BaseNativeView
 * which child views fill each role. onRootViewCreate binds every lateinit view, so it has to run
 * before showNative and the getters. showNative chooses the title and image by provider type. Own
 * ads get no title and a default image, and WEMEDIA ads load their first image from assets or the
 * image loader and also show an ad tip. Other ads use the title or the description, and either
 * hide the image for video or load the first image.
 */
package com.jalnoren.plugin.adbase.shutdown.render

import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.jalnoren.app.App
import com.jalnoren.kotlinextend.setViewVisible
import com.jalnoren.plugin.adbase.AdManager
import com.jalnoren.plugin.adbase.R
import com.jalnoren.plugin.adbase.utils.AdUtils
import com.jalnoren.plugin.adbase.utils.ImageAdapter
import com.jalnoren.utils.ResourceHelper
import com.jalnoren.utils.UIUtil2
import com.ralbetec.jalnoren.ad.core.AdParam
import com.ralbetec.jalnoren.ad.core.AdProviderType
import com.ralbetec.jalnoren.ad.core.BaseNativeView
import com.ralbetec.jalnoren.ad.core.IBaseNativeViewListener
import com.ralbetec.jalnoren.ad.core.bean.AdNativeBean
import com.ralbetec.jalnoren.ad.core.bean.AdNativeContentBean
import com.ralbetec.jalnoren.ad.strategy.api.BPlacementConfig
import com.ralbetec.jalnoren.core.image.ImageLoaderManager
import com.ralbetec.jalnoren.core.image.strategy.ImageLoadConfig
import com.ralbetec.jalnoren.utils.BitmapUtil
import com.taldavex.magina.autolayout.widget.AutoLinearLayout

class ShutDownNativeView : BaseNativeView() {
    /**
     * Read once when the view is built, for placement 2, the same number ShutDownNativeProvider
     * passes to AdProvider. When it is null, full-screen click stays off.
     */
    private val placementConfig: BPlacementConfig? = AdManager.getPlacementConfig(2)
    private lateinit var titleView: TextView
    private lateinit var adImageView: ImageView
    private lateinit var adTipImageView: ImageView
    private lateinit var videoLayout: AutoLinearLayout
    private lateinit var clickInterceptLayout: FrameLayout
    private lateinit var titleBgLayout: RelativeLayout
    private lateinit var adTipTextView: TextView

    var closeViews: List<View>? = null

    /**
     * Set by ShutDownNativeProvider.createAdView before the view goes to the ad params; these come
     * first in getClickViewList.
     */
    var clickViews: List<View>? = null

    override fun getLayoutRes(): Int {
        // Orientation is checked on each call, so the layout follows the orientation at inflation
        // time.
        return if (App.getInstance().isPortrait) R.layout.adbase_exit_portrait else R.layout.adbase_exit_landscape
    }

    override fun onRootViewCreate(view: ViewGroup?) {
        super.onRootViewCreate(view)
        // A null root leaves every lateinit field unset, and any later access then throws
        // UninitializedPropertyAccessException.
        view?.apply {
            titleView = findViewById(R.id.titleTv)
            adTipImageView = findViewById(R.id.adTipIv)
            adImageView = findViewById(R.id.adIv)
            videoLayout = findViewById(R.id.videoLl)
            clickInterceptLayout = findViewById(R.id.clickInterceptFl)
            titleBgLayout = findViewById(R.id.titleBgRL)
            adTipTextView = findViewById(R.id.adTipTextView)
        }
    }

    override fun showNative(param: AdParam.Native?, adNativeBean: AdNativeBean?, container: ViewGroup?, listener: IBaseNativeViewListener?) {
        super.showNative(param, adNativeBean, container, listener)
        val adNativeContentBean = adNativeBean?.content
        // The enum index is compared with AdProviderType indexes in bindTitle and loadImage.
        val providerType = adNativeBean?.adProviderType?.index
        bindTitle(adNativeContentBean, providerType)
        loadImage(adNativeContentBean, providerType, listener)
        if (providerType != null && providerType == AdProviderType.WEMEDIA.index) {
            // 展示广告标识
            AdUtils.showAdTip(adTipTextView)
        }
    }

    override fun getVideoLayout(): ViewGroup? {
        return videoLayout
    }

    override fun getTitleView(): TextView? {
        return titleView
    }

    /**
     * The description, icon, dislike and image-list roles are given no view.
     */
    override fun getDescView(): TextView? {
        return null
    }

    override fun getIconView(): ImageView? {
        return null
    }

    override fun getLogoView(): ImageView? {
        // The ad tip image is used as the logo view.
        return adTipImageView
    }

    override fun getDislikeView(): ImageView? {
        return null
    }

    override fun getImageViewList(): List<ImageView>? {
        return null
    }

    override fun getClickViewList(): List<View>? {
        // A new list is built on each call. Caller views come first, then the image and video
        // areas if nativeFullScreenClick is on. For example, two caller views with the flag on
        // give four entries.
        val list = mutableListOf<View>()
        if (!clickViews.isNullOrEmpty()) {
            list.addAll(clickViews.orEmpty())
        }
        if (placementConfig?.nativeFullScreenClick == true) {
            list.add(adImageView)
            list.add(videoLayout)
        }
        return list
    }

    private fun bindTitle(adNativeContentBean: AdNativeContentBean?, providerType: Int?){
        // Own ads always get an empty title, WEMEDIA ads use the title as is, and any other type
        // uses AdUtils.firstNonEmpty of title and description.
        val title = when {
            providerType == AdProviderType.OWN.index -> {
                ""
            }
            providerType == AdProviderType.WEMEDIA.index -> {
                adNativeContentBean?.title
            }
            else -> {
                AdUtils.firstNonEmpty(adNativeContentBean?.title, adNativeContentBean?.description)
            }
        }
        // A null or empty title hides the title view. The block sets the text and gives the title
        // strip the black40 background.
        titleView.setViewVisible(!TextUtils.isEmpty(title), {
            titleView.text = title
            titleBgLayout.setBackgroundColor(UIUtil2.getColorById(R.color.black40))
        })
    }

    private fun loadImage(adNativeContentBean: AdNativeContentBean?, providerType: Int?, listener: IBaseNativeViewListener?){
        if (providerType != null && providerType == AdProviderType.OWN.index) {
            // 自有广告图片
            ImageAdapter.setDefaultImage(adImageView, adNativeContentBean?.imgList)
            return
        }

        if (providerType != null && providerType == AdProviderType.WEMEDIA.index) {
            // 自媒体广告
            adImageView.scaleType = ImageView.ScaleType.FIT_XY
            // Without a first image URL the view is left unchanged.
            val imageUrl = adNativeContentBean?.imgList?.firstOrNull() ?: return
            // Paths under res/img/ are decoded from assets. Other URLs go to the image loader, as
            // a GIF when ResourceHelper.isGifUrl matches and as a bitmap otherwise.
            if ((imageUrl.startsWith("res/img/"))) {
                val bitmap = BitmapUtil.getBitmapFromAssets(imageUrl)
                adImageView.setImageBitmap(bitmap)
            } else {
                val builder = ImageLoadConfig.Builder()
                if (ResourceHelper.isGifUrl(imageUrl)) {
                    builder.setAsGif(true)
                } else {
                    builder.setAsBitmap(true)
                }
                ImageLoaderManager.getInstance().loadImage(adImageView, imageUrl, builder.build())
            }

            return
        }
        if (adNativeContentBean?.isHasVideo == true) {
            adImageView.visibility = View.GONE
            // When the config is missing or full-screen click is off, the overlay is shown to
            // absorb taps over the video. This matches getClickViewList, which in that case leaves
            // out the video layout.
            if (placementConfig == null || !placementConfig.nativeFullScreenClick) {
                clickInterceptLayout.visibility = View.VISIBLE
                clickInterceptLayout.setOnClickListener {
                    // 拦截事件，不做处理
                }
            }
            return
        }
        // Remaining non-video ads load their first image, with the listener passed through to
        // ImageAdapter.
        ImageAdapter.loadFirstImage(adImageView, adNativeContentBean?.imgList, listener)
    }

}
