/*
 * Renders a splash-screen native ad from a WeMedia payload into one fixed layout. The base class
 * first calls onRootViewCreate to bind the view fields. showNative then checks the bean and its
 * content, sizes the views for the current orientation, and fills the click-hint row from the
 * weMediaMap extras. After that it shows the ad tag, loads the first image with Glide and attaches
 * the click callback. Every lateinit field must be bound before showNative or getClickViewList
 * runs, or the field access throws.
 */
package com.ralbetec.jalnoren.ad.wemedia.view

import android.content.res.Configuration
import android.graphics.RectF
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.bumptech.glide.Glide
import com.ralbetec.jalnoren.ad.core.AdParam
import com.ralbetec.jalnoren.ad.core.BBAdPlatform
import com.ralbetec.jalnoren.ad.core.CoreErrorCode
import com.ralbetec.jalnoren.ad.core.IBaseNativeViewListener
import com.ralbetec.jalnoren.ad.core.bean.AdNativeBean
import com.ralbetec.jalnoren.ad.core.internal.util.ViewSizeRulesHelp
import com.ralbetec.jalnoren.ad.wemedia.R
import com.ralbetec.jalnoren.ad.wemedia.WeMediaConstants
import com.ralbetec.jalnoren.autolayout.extensions.shape.GradientShapeBuilder

/**
 * 开屏
 */
internal class WeMediaSplashRenderView(private var mPlacementId: String) :
    BaseWeMediaRenderView(mPlacementId) {
    private lateinit var parentRl: RelativeLayout
    private lateinit var contentIv: ImageView
    private lateinit var clickRl: RelativeLayout
    private lateinit var bearPawIv: ImageView
    private lateinit var clickHintLl: LinearLayout
    private lateinit var clickHintTv: TextView
    private lateinit var appNameTv: TextView
    private lateinit var clickDetailHintTv: TextView
    private lateinit var adTipIv: TextView

    /**
     * Sizes the landscape layout. The content image spans the screen width, and its height is that
     * width times 900/1920 in integer arithmetic, so a width of 1080 gives 506.
     */
    private fun adapterLandscapeViews() {
        val screenWidth = ViewSizeRulesHelp.getScreenWidthSize(parentRl)
        val screenHeight = screenWidth * 900 / 1920
        ViewSizeRulesHelp.adapterViewMarginPaddingForAutoLayout(
            contentIv,
            screenWidth.toFloat(),
            screenHeight.toFloat(),
            RectF(0f, 0f, 0f, 0f)
        )
        // Only the click bar's bottom margin is set here, taken from the shared splash constant;
        // its width and height are passed as 0.
        ViewSizeRulesHelp.adapterViewMarginPaddingForAutoLayout(
            clickRl,
            0f,
            0f,
            RectF(0f, 0f, 0f, WeMediaConstants.UI.SPLASH_AD_TIP_MARGIN_BOTTOM)
        )
        // In landscape the hint row is centred. The portrait path left-aligns the paw icon and
        // hint text instead.
        clickHintLl.gravity = Gravity.CENTER
        ViewSizeRulesHelp.adapterViewMarginPaddingForAutoLayout(
            appNameTv,
            0f,
            0f,
            RectF(10f, 0f, 0f, 0f)
        )
        ViewSizeRulesHelp.adapterViewMarginPaddingForAutoLayout(
            clickDetailHintTv,
            0f,
            0f,
            RectF(10f, 0f, 0f, 0f)
        )
        // Landscape and portrait use the same 10-unit left margins and 56 text size for the app
        // name and detail hint.
        ViewSizeRulesHelp.adapterTextSize(
            clickDetailHintTv,
            56
        )
    }

    /**
     * Sizes the portrait layout. The 1520x1800 artwork is scaled by screen height over 1920. With
     * a 1080x1920 screen the ratio is 1, the image is 1520x1800, and each side gets a margin of
     * -(1520-1080)/2 = -220.
     */
    private fun adapterPortraitViews() {
        val screenWidth = ViewSizeRulesHelp.getScreenWidthSize(parentRl)
        val screenHeight = ViewSizeRulesHelp.getScreenHeightSize(parentRl)
        //原图片大小 1520x1800
        val ratio = screenHeight * 1F / 1920
        val imageWidth = 1520 * ratio
        // This margin is negative when the scaled image is wider than the screen, which crops both
        // sides equally. It is positive when the image is narrower, which leaves equal gaps.
        val marginLeft = -(imageWidth - screenWidth) / 2
        val imageHeight = 1800 * ratio
        ViewSizeRulesHelp.adapterViewMarginPaddingForAutoLayout(
            contentIv,
            imageWidth,
            imageHeight,
            RectF(marginLeft, 0f, marginLeft, 0f)
        )
        // The click bar keeps a fixed height of 162 in portrait.
        ViewSizeRulesHelp.adapterViewMarginPaddingForAutoLayout(
            clickRl,
            0f,
            162f,
            RectF(0f, 0f, 0f, 0f)
        )
        (bearPawIv.layoutParams as LinearLayout.LayoutParams).gravity =
            Gravity.START or Gravity.CENTER_VERTICAL
        (clickHintTv.layoutParams as LinearLayout.LayoutParams).gravity =
            Gravity.START or Gravity.CENTER_VERTICAL
        ViewSizeRulesHelp.adapterViewMarginPaddingForAutoLayout(
            appNameTv,
            0f,
            0f,
            RectF(10f, 0f, 0f, 0f)
        )
        ViewSizeRulesHelp.adapterViewMarginPaddingForAutoLayout(
            clickDetailHintTv,
            0f,
            0f,
            RectF(10f, 0f, 0f, 0f)
        )
        ViewSizeRulesHelp.adapterTextSize(
            clickDetailHintTv,
            56
        )
    }

    /**
     * Shows the ad tag text from the global UI map. If the text is missing or empty, the view is
     * left untouched, including its visibility.
     */
    private fun showWeMediaAdTag(view: TextView) {
        val tips = WeMediaConstants.UI.globalUiMap["adTagText"] as String?
        if (tips.isNullOrEmpty()) {
            return
        }
        // The width grows with the character count: a two-character tag gives 24 + 2*26 = 76, with
        // the height fixed at 39.
        val width = 24F + tips.length * 26F
        view.visibility = View.VISIBLE
        view.gravity = Gravity.CENTER
        view.text = tips
        //宽度.高度
        view.setWidth(ViewSizeRulesHelp.unit2Px(view, width))
        view.setHeight(ViewSizeRulesHelp.unit2Px(view, 39f))
        ViewSizeRulesHelp.adapterTextSize(
            view,
            27
        )
        view.setTextColor(ContextCompat.getColor(view.context, R.color.white))
        // Gives the tag a rounded translucent-black background behind the white text.
        GradientShapeBuilder.createDetached()
            .colorRes(R.color.black15)
            .cornerRadius(5F)
            .applyTo(view)
    }

    /**
     * Binds every view field from the inflated root after the base class has run its own setup.
     * The other methods rely on these fields.
     */
    override fun onRootViewCreate(rootView: ViewGroup) {
        super.onRootViewCreate(rootView)
        parentRl = rootView.findViewById(R.id.parentRl)
        contentIv = rootView.findViewById(R.id.contentIv)
        clickRl = rootView.findViewById(R.id.clickRl)
        bearPawIv = rootView.findViewById(R.id.bearPawIv)
        clickHintLl = rootView.findViewById(R.id.clickHintLl)
        clickHintTv = rootView.findViewById(R.id.clickHintTv)
        appNameTv = rootView.findViewById(R.id.appNameTv)
        clickDetailHintTv = rootView.findViewById(R.id.clickDetailHintTv)
        adTipIv = rootView.findViewById(R.id.adTipTextView)
    }

    override fun getLayoutRes(isVideo: Boolean): Int {
        return R.layout.ad_wemedia_native_splash
    }

    /**
     * Returns a single view. If the placement enables full-screen click, the whole parent layout
     * is clickable; otherwise only the bottom click bar is.
     */
    override fun getClickViewList(): MutableList<View> {
        val list = mutableListOf<View>()
        if (currentPlacementConfig.splashFullScreenClick) {
            list.add(parentRl)
            return list
        }
        list.add(clickRl)
        return list
    }

    override fun getImageViewList(): List<ImageView>? {
        return listOfNotNull(contentIv)
    }

    /**
     * The base showNative runs first. Each missing-data case then reports dataIsNull to the
     * listener and stops.
     */
    override fun showNative(
        native: AdParam.Native?,
        nativeBean: AdNativeBean?,
        container: ViewGroup,
        listener: IBaseNativeViewListener?
    ) {
        super.showNative(native, nativeBean, container, listener)
        if (nativeBean == null) {
            listener?.onAdRenderFail(
                CoreErrorCode.dataIsNull,
                CoreErrorCode.getErrorMessage(CoreErrorCode.dataIsNull)
            )
            return
        }
        val nativeContent = nativeBean.content
        if (nativeContent == null) {
            listener?.onAdRenderFail(
                CoreErrorCode.dataIsNull,
                CoreErrorCode.getErrorMessage(CoreErrorCode.dataIsNull)
            )
            return
        }
        // Orientation is read from the platform's application context, not from the container.
        val orientation =
            BBAdPlatform.getInstance().context.resources.configuration.orientation
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            adapterPortraitViews()
        } else {
            adapterLandscapeViews()
        }

        clickRl.visibility = View.VISIBLE
        val wemediaExtraMap = nativeContent.weMediaMap
        var marketTag = ""
        var appName = ""
        // Missing extras leave both strings empty. The app name keeps only the text before the
        // first hyphen, so "Foo-Bar" becomes "Foo".
        wemediaExtraMap?.let {
            marketTag = wemediaExtraMap["marketTag"]?.toString() ?: ""
            appName = wemediaExtraMap["appName"]?.toString() ?: ""
            if (appName.isNotEmpty()) {
                appName = appName.split("-")[0]
            }
        }

        //竖屏
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            // Portrait shows only the hint text. Its wording depends on whether marketTag is
            // non-empty, and the app name and detail hint stay hidden.
            clickHintTv.visibility = View.VISIBLE
            appNameTv.visibility = View.GONE
            clickDetailHintTv.visibility = View.GONE
            if (marketTag.isNotEmpty()) {
                clickHintTv.text = "点击跳转应用市场详情页"
            } else {
                clickHintTv.text = "点击下载"
            }
            (bearPawIv.layoutParams as LinearLayout.LayoutParams).gravity = Gravity.START
        } else {
            // Landscape shows the app name. The detail hint appears only when marketTag is
            // present.
            appNameTv.visibility = View.VISIBLE
            appNameTv.text = appName
            if (marketTag.isNotEmpty()) {
                clickHintTv.text = "点击跳转应用市场"
                clickDetailHintTv.visibility = View.VISIBLE
            } else {
                clickHintTv.text = "点击下载"
                clickDetailHintTv.visibility = View.GONE
            }
        }
        showWeMediaAdTag(adTipIv)
        // The image check comes after the texts and tag are set. When the list is empty, the views
        // are already populated even though onAdRenderFail is reported.
        if (nativeContent.imgList.isNullOrEmpty()) {
            listener?.onAdRenderFail(
                CoreErrorCode.dataIsNull,
                CoreErrorCode.getErrorMessage(CoreErrorCode.dataIsNull)
            )
            return
        }
        // Only the first image is loaded, and the default ad drawable is used both as placeholder
        // and on error. The load is asynchronous, so showNative returns before the image appears.
        Glide.with(container.context)
            .asBitmap()
            .load(nativeContent.imgList[0])
            .placeholder(R.drawable.ad_adimage_default)
            .error(R.drawable.ad_adimage_default)
            .into(contentIv)
        // The click callback is attached last, so it is set only when none of the earlier failure
        // checks returned.
        nativeContent.weMediaClickCallback = getWeMediaClickCallback()
    }
}
