/*
 * Renders a native banner ad into a layout with a big image, an icon, a title and a description,
 * choosing which of them to show from the ad content. setViews looks up the views, then
 * bindContent tries the first image URL, falls back to the icon URL, and finally falls back to
 * text alone. The image loads run asynchronously, and on failure or an unsuitable bitmap they drop
 * back through the same fallback chain. Load failures are reported to the IBaseNativeViewListener
 * with code 50004 while rendering carries on. Only the parent layout is returned as clickable, and
 * the ad tip image is exposed as the logo.
 */
package com.jalnoren.plugin.adbase.banner.renderview

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.jalnoren.plugin.adbase.R
import com.ralbetec.jalnoren.ad.core.AdParam
import com.ralbetec.jalnoren.ad.core.AdProviderType
import com.ralbetec.jalnoren.ad.core.BAdInfo
import com.ralbetec.jalnoren.ad.core.CoreErrorCode
import com.ralbetec.jalnoren.ad.core.IBaseNativeViewListener
import com.ralbetec.jalnoren.ad.core.bean.AdNativeBean
import com.ralbetec.jalnoren.ad.core.bean.AdNativeContentBean
import com.ralbetec.jalnoren.baseservice.imageloader.BBImageLoader
import com.ralbetec.jalnoren.baseservice.imageloader.BBImageLoaderListener
import com.ralbetec.jalnoren.core.image.ImageLoaderManager
import com.ralbetec.jalnoren.core.image.listener.BitmapLoaderListener
import com.ralbetec.jalnoren.core.image.listener.ImageLoaderListener
import com.ralbetec.jalnoren.core.image.strategy.ImageLoadConfig
import com.ralbetec.jalnoren.utils.ActivityUtil
import com.ralbetec.jalnoren.utils.BBAnimatorUtil
import com.ralbetec.jalnoren.utils.CollectionUtil
import com.taldavex.magina.autolayout.util.AutoLayoutCompat
import java.util.ArrayList

class BannerARenderView(private var tag: String?) : BannerRenderView() {

    /**
     * These view fields are filled in setViews and stay null until then, so the binders and load
     * callbacks below reach them only through safe calls.
     */
    private var parentView: View? = null
    private var bigImageView: ImageView? = null
    private var iconView: ImageView? = null
    private var titleView: TextView? = null
    private var descriptionView: TextView? = null
    private var adTipView: ImageView? = null
    var adInfo: BAdInfo? = null

    /**
     * Returns null, as do the other view getters below except getLogoView, so none of these views
     * is handed to the base class.
     */
    override fun getImageViewList(): List<ImageView>? {
        return null
    }

    override fun getVideoLayout(): ViewGroup? {
        return null
    }

    override fun getTitleView(): TextView? {
        return null
    }

    override fun getDescView(): TextView? {
        return null
    }

    override fun getIconView(): ImageView? {
        return null
    }

    override fun getDislikeView(): ImageView? {
        return null
    }

    /**
     * The ad tip image serves as the logo view, and getLogoRes supplies its drawable.
     */
    override fun getLogoView(): ImageView? {
        return adTipView
    }

    override fun getLogoRes(): Int {
        return R.drawable.adbase_insert_adtips
    }

    override fun getLayoutRes(): Int {
        return R.layout.adbase_banner_a
    }

    override fun setViews(
        context: Context?, adNativeBean: AdNativeBean?, nativeParam: AdParam.Native?, listener: IBaseNativeViewListener?
    ) {
        super.setViews(context, adNativeBean, nativeParam, listener)
        // The views are looked up from rootView only after the base setViews call, and bindContent
        // and layoutAdTip rely on these fields being set.
        parentView = rootView.findViewById(R.id.parentRl)
        bigImageView = rootView.findViewById(R.id.bigImageIv)
        iconView = rootView.findViewById(R.id.iconIv)
        titleView = rootView.findViewById(R.id.titleTv)
        descriptionView = rootView.findViewById(R.id.desTv)
        adTipView = rootView.findViewById(R.id.adTipIv)

        // The click sound goes on parentRl, which is also the only view getClickViewList returns.
        BBAnimatorUtil.setClickSound(parentView)
        bindContent(adNativeBean, listener)
        layoutAdTip(adNativeBean)
    }


    /**
     * Picks one content path by priority: the first image URL, else the icon URL, else title and
     * description only. For example, an empty imgList with an icon set goes to loadIconBitmap, and
     * if both are empty only the text is shown.
     */
    private fun bindContent(
        adNativeBean: AdNativeBean?, listener: IBaseNativeViewListener?
    ) {
        // All four views start hidden, so each path shows only what it actually binds.
        bigImageView?.visibility = View.GONE
        iconView?.visibility = View.GONE
        titleView?.visibility = View.GONE
        descriptionView?.visibility = View.GONE
        val adNativeContentBean = adNativeBean?.content
        val imgUrlList = adNativeContentBean?.imgList
        // A null or empty list leaves the URL empty or null, and TextUtils.isEmpty treats both
        // alike, so control falls through to the icon.
        var imgUrl = if (CollectionUtil.isEmpty(imgUrlList)) "" else imgUrlList?.get(0)
        if (!TextUtils.isEmpty(imgUrl)) {
            // This is true only when the provider type index matches OWN's; loadBigImage then
            // skips the 6:1 ratio check and the null-bitmap report.
            val isUseFix =
                adNativeBean != null && adNativeBean.adProviderType != null && adNativeBean.adProviderType.index == AdProviderType.OWN.index
            loadBigImage(adNativeContentBean, imgUrl, isUseFix, listener)
        } else {
            imgUrl = adNativeContentBean?.icon
            if (!TextUtils.isEmpty(imgUrl)) {
                loadIconBitmap(adNativeContentBean, imgUrl, listener)
            } else {
                bindTitleAndDesc(adNativeContentBean)
            }
        }
    }

    /**
     * Does nothing for a null bitmap, so the icon stays hidden as bindContent left it.
     */
    private fun showIconBitmap(bitmap: Bitmap?) {
        if (bitmap != null) {
            fitImageWidth(iconView, bitmap)
            iconView?.visibility = View.VISIBLE
            iconView?.setImageBitmap(bitmap)
        }
    }


    /**
     * Loads the icon as a bitmap; title and description are bound after either outcome, so text
     * still appears when the icon fails.
     */
    private fun loadIconBitmap(
        adNativeContentBean: AdNativeContentBean?, imgUrl: String?, listener: IBaseNativeViewListener?
    ) {
        val context = rootView?.context
        if (context != null) {
            if (context is Activity) {
                // If the Activity is destroyed, the method returns without binding text or
                // notifying the listener, so every view stays hidden.
                if (ActivityUtil.isDestroy(context)) {
                    return
                }
            }
            ImageLoaderManager.getInstance().loadBitmap(rootView?.context,
                imgUrl,
                object : BitmapLoaderListener {
                    override fun onSuccess(bitmap: Bitmap?) {
                        showIconBitmap(bitmap)
                        bindTitleAndDesc(adNativeContentBean)
                    }

                    override fun onError() {
                        if (listener != null) {
                            listener.onAdRenderFail(
                                50004,
                                CoreErrorCode.getErrorMessage(50004, "\u56fe\u7247\u52a0\u8f7d\u5931\u8d25")
                            )
                        }
                        bindTitleAndDesc(adNativeContentBean)
                    }
                }
            )
        }
    }

    /**
     * Dispatches on the URL suffix: .webp goes through BBImageLoader, .gif through
     * ImageLoaderManager as a GIF, and anything else is loaded as a bitmap so its size can be
     * checked. endsWith is case-sensitive, so a URL ending in ".WEBP" takes the bitmap path.
     */
    private fun loadBigImage(
        contentBean: AdNativeContentBean?, imgUrl: String?, isUseOwn: Boolean, listener: IBaseNativeViewListener?
    ) {
        // Falls back to the icon, or to title and description when there is no icon
        fun bindIconOrText() {
            if (!TextUtils.isEmpty(contentBean?.icon)) {
                loadIconBitmap(contentBean, contentBean?.icon, listener)
            } else {
                bindTitleAndDesc(contentBean)
            }
        }

        val context = bigImageView?.context
        if (context != null) {
            if (context is Activity) {
                if (ActivityUtil.isDestroy(context)) {
                    return
                }
            }
            // An empty URL is reported as a failure and no fallback is tried.
            if (TextUtils.isEmpty(imgUrl)) {
                listener?.onAdRenderFail(
                    50004,
                    CoreErrorCode.getErrorMessage(50004, "\u56fe\u7247\u5730\u5740\u4e3a\u7a7a")
                )
            } else {

                if (imgUrl != null && imgUrl.endsWith(".webp")) {
                    // The view is made visible before loading so the loader draws into it; the
                    // error callback hides it again.
                    bigImageView?.visibility = View.VISIBLE
                    BBImageLoader.loadImage(bigImageView,
                        imgUrl,
                        object : BBImageLoaderListener {
                            override fun onSuccess() {
                            }

                            // On failure the big image is hidden, the failure is reported, and the
                            // chain continues to the icon or the text.
                            override fun onError() {
                                bigImageView?.visibility = View.GONE
                                listener?.onAdRenderFail(
                                    50004,
                                    CoreErrorCode.getErrorMessage(50004, "\u56fe\u7247\u52a0\u8f7d\u5931\u8d25")
                                )
                                bindIconOrText()
                            }
                        }
                    )
                    // The return keeps the GIF and bitmap loaders from also running for the same
                    // URL.
                    return
                }

                if (imgUrl != null && imgUrl.endsWith(".gif")) {
                    bigImageView?.visibility = View.VISIBLE
                    val builder = ImageLoadConfig.Builder()
                    builder.setAsGif(true)
                    ImageLoaderManager.getInstance().loadImage(bigImageView,
                        imgUrl,
                        builder.build(),
                        object : ImageLoaderListener {
                            override fun onSuccess() {
                            }

                            override fun onError() {
                                bigImageView?.visibility = View.GONE
                                listener?.onAdRenderFail(
                                    50004,
                                    CoreErrorCode.getErrorMessage(50004, "\u56fe\u7247\u52a0\u8f7d\u5931\u8d25")
                                )
                                bindIconOrText()
                            }
                        }
                    )
                    return
                }

                // The bitmap path hands back the decoded image instead of drawing into the view,
                // so its dimensions can choose between the big image and the icon.
                ImageLoaderManager.getInstance().loadBitmap(rootView?.context,
                    imgUrl,
                    object : BitmapLoaderListener {
                        override fun onSuccess(bitmap: Bitmap?) {
                            // For own-provider ads, any non-null bitmap is shown as the big image,
                            // and a null one falls back silently without reporting a failure.
                            if (isUseOwn) {
                                if (bitmap == null) {
                                    bindIconOrText()
                                } else {
                                    bigImageView?.visibility = View.VISIBLE
                                    bigImageView?.setImageBitmap(bitmap)
                                }
                            } else {
                                if (bitmap == null) {
                                    listener?.onAdRenderFail(
                                        50004,
                                        CoreErrorCode.getErrorMessage(50004, "\u56fe\u7247Bitmap\u4e3a\u7a7a")
                                    )
                                    bindIconOrText()
                                } else {
                                    // Only a 6:1 image is shown as the big banner image; others are shown as icon with text
                                    if (bitmap.width / bitmap.height != 6) {
                                        // The already decoded bitmap is reused as the icon rather
                                        // than loading contentBean.icon.
                                        showIconBitmap(bitmap)
                                        bindTitleAndDesc(contentBean)
                                    } else {
                                        bigImageView?.visibility = View.VISIBLE
                                        bigImageView?.setImageBitmap(bitmap)
                                    }
                                }
                            }
                        }

                        override fun onError() {
                            listener?.onAdRenderFail(
                                50004,
                                CoreErrorCode.getErrorMessage(50004, "\u56fe\u7247\u52a0\u8f7d\u5931\u8d25")
                            )
                            bindIconOrText()
                        }
                    }
                )
            }
        }

    }

    /**
     * Title and description are shown independently; an empty field keeps its view hidden.
     */
    private fun bindTitleAndDesc(adNativeContentBean: AdNativeContentBean?) {
        if (!TextUtils.isEmpty(adNativeContentBean?.title)) {
            titleView?.text = adNativeContentBean?.title
            titleView?.visibility = View.VISIBLE
        }
        if (!TextUtils.isEmpty(adNativeContentBean?.description)) {
            descriptionView?.text = adNativeContentBean?.description
            descriptionView?.visibility = View.VISIBLE
        }
    }

    /**
     * parentRl is looked up again from rootView instead of reading the parentView field.
     */
    override fun getClickViewList(): List<View>? {
        val clickViews: MutableList<View> = ArrayList()
        clickViews.add(rootView.findViewById(R.id.parentRl))
        return clickViews
    }

    /**
     * With a null bean the tip keeps its layout size; otherwise it gets fixed size and margin
     * values through AutoLayoutCompat.
     */
    private fun layoutAdTip(adNativeBean: AdNativeBean?) {
        if (adNativeBean == null) return
        AutoLayoutCompat.setRelativeSizeAndMargins(adTipView, 108f, 39f, 0f, 0f, 15f, 15f)
    }
}
