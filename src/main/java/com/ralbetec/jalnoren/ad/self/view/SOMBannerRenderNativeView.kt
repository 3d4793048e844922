/*
 * Renders a native banner ad into views bound from one layout. onRootViewCreate binds the child
 * views, then showNative checks the ad data and picks one of three displays: the video area, a
 * wide image shown alone, or an icon beside the title, description and action button. The chosen
 * image mode and the NoOperate flag are kept in fields, and getClickViewList reads them to decide
 * which views take clicks. Images load through Glide, with GIF URLs loaded as animations, and the
 * ad tag background is styled last.
 */
package com.ralbetec.jalnoren.ad.self.view

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.bumptech.glide.Glide
import com.ralbetec.jalnoren.ad.core.AdParam
import com.ralbetec.jalnoren.ad.core.CoreErrorCode
import com.ralbetec.jalnoren.ad.core.IBaseNativeViewListener
import com.ralbetec.jalnoren.ad.core.bean.AdNativeBean
import com.ralbetec.jalnoren.ad.core.bean.AdNativeContentBean
import com.ralbetec.jalnoren.ad.core.bean.AdPlacement
import com.ralbetec.jalnoren.ad.core.internal.util.ViewSizeRulesHelp
import com.ralbetec.jalnoren.ad.core.internal.util.log.LogUtil
import com.ralbetec.jalnoren.ad.self_owned_media.R
import com.ralbetec.jalnoren.ad.strategy.api.BPlacementConfig
import com.ralbetec.jalnoren.autolayout.extensions.shape.GradientShapeBuilder

/**
 * Every lateinit view field below is assigned in onRootViewCreate, so that method must have run
 * before showNative, renderContent, imageShow or getClickViewList reads them, or Kotlin throws
 * UninitializedPropertyAccessException.
 */
class SOMBannerRenderNativeView(mPlacementId: String) : SOMBaseBannerRenderNativeView(mPlacementId) {
    private lateinit var rlParentRoot: RelativeLayout

    /**
     * 图文部分
     */
    private lateinit var rlParent: RelativeLayout
    private lateinit var ivIcon: ImageView
    private lateinit var ivPureImage: ImageView
    private lateinit var tvTitle: TextView
    private lateinit var tvDesc: TextView
    private lateinit var tvAction: TextView

    /**
     * 视频部分
     */
    private lateinit var lyVideo: LinearLayout
    /**
     * Copied from the ad bean in setViews, and left false when that bean is null.
     */
    private var isDownloadApp = false

    /**
     * 是否为不需要操作的广告（invokeTypeCode 为 NoOperate）
     */
    private var noOperateInvokeTypeCode = false

    /**
     * 纯图模式
     */
    private var pureImageMode = false

    private lateinit var ivLogo: ImageView
    private lateinit var tvLogo: TextView

    override fun getLogoRes(): Int {
        return R.drawable.ad_self_logo_radius_right_bottom
    }

    override fun getLogoTextView(): TextView {
        return tvLogo
    }

    override fun getLogoView(): ImageView {
        return ivLogo
    }

    override fun getVideoLayout(): ViewGroup {
        return lyVideo
    }

    /**
     * The same layout is returned whatever isBigView is.
     */
    override fun getLayoutRes(isBigView: Boolean): Int {
        return R.layout.ad_self_view_banner
    }

    override fun getImageViewList(): List<ImageView> {
        // ivIcon is a non-null lateinit, so this list always holds exactly that one view, and
        // ivPureImage is never part of it.
        return listOfNotNull(ivIcon)
    }

    /**
     * 获取可点击的view
     */
    override fun getClickViewList(): List<View> {
        // The result depends on pureImageMode and noOperateInvokeTypeCode, which are set while
        // rendering, so a call made before showNative sees their false defaults.
        val clickViewList: MutableList<View> = ArrayList()
        // NoOperate ads get an empty list, so no view is made clickable.
        if (noOperateInvokeTypeCode) {
            return clickViewList
        }
        if (pureImageMode) {
            // In pure image mode BTN_ONLY gives an empty list, and every other setting makes only
            // ivPureImage clickable.
            if (currentPlacementConfig.nativeClickAvailableView != BPlacementConfig.CLICK_AVAILABLE_VIEW_BTN_ONLY) {
                clickViewList.add(ivPureImage)
            }
        } else {
            run {
                LogUtil.i { "Banner点击逻辑 === " + currentPlacementConfig.nativeClickAvailableView + "---" + currentPlacementConfig.nativeClickAction }
                when (currentPlacementConfig.nativeClickAvailableView) {
                    BPlacementConfig.CLICK_AVAILABLE_VIEW_BTN_ONLY -> clickViewList.add(tvAction)
                    // ivIcon and ivPureImage are both added, although only one of them is visible
                    // in a given mode.
                    BPlacementConfig.CLICK_AVAILABLE_VIEW_BTN_IMG -> {
                        clickViewList.add(ivIcon)
                        clickViewList.add(ivPureImage)
                        clickViewList.add(tvAction)
                    }

                    // ALL_ and any unrecognised value both make the whole root clickable.
                    BPlacementConfig.CLICK_AVAILABLE_VIEW_ALL_ -> clickViewList.add(rlParentRoot)
                    //如果没有匹配到，默认全部可以点击
                    else -> clickViewList.add(rlParentRoot)
                }
            }
        }
        return clickViewList
    }

    override fun showNative(
        param: AdParam.Native?,
        adNativeBean: AdNativeBean?,
        container: ViewGroup,
        nativeViewCallback: IBaseNativeViewListener?
    ) {
        super.showNative(param, adNativeBean, container, nativeViewCallback)

        // A missing bean or missing content ends rendering with dataIsNull, after super.showNative
        // has already run.
        if (adNativeBean == null) {
            nativeViewCallback?.onAdRenderFail(
                CoreErrorCode.dataIsNull,
                CoreErrorCode.getErrorMessage(CoreErrorCode.dataIsNull)
            )
            return
        }
        val adNativeContentBean = adNativeBean.content
        if (adNativeContentBean == null) {
            nativeViewCallback?.onAdRenderFail(
                CoreErrorCode.dataIsNull,
                CoreErrorCode.getErrorMessage(CoreErrorCode.dataIsNull)
            )
            return
        }
        // This is an exact, case-sensitive match, and it must come before renderContent so that
        // the action button is hidden for these ads.
        if (adNativeContentBean.invokeTypeCode == "NoOperate") {
            noOperateInvokeTypeCode = true
        }
        // isHasVideo is nullable, so null counts as no video. Video mode hides both image views,
        // fills only the text, and rounds lyVideo with radius 16.
        if (adNativeContentBean.isHasVideo == true) {
            lyVideo.visibility = View.VISIBLE
            ivIcon.visibility = View.GONE
            ivPureImage.visibility = View.GONE
            renderContent(adNativeContentBean)
            ViewSizeRulesHelp.setViewRadius(lyVideo, 16f)
        } else {
            lyVideo.visibility = View.GONE
            ivIcon.visibility = View.GONE
            ivPureImage.visibility = View.GONE
            val imgList = adNativeContentBean.imgList
            // Only the first URL in imgList is used, and a null or empty list gives an empty
            // string.
            var imgUrl = if ((imgList != null) && imgList.isNotEmpty()) imgList[0] else ""
            if (imgUrl.isNotEmpty()) {
                // renderIcon picks pure image or icon mode from the declared size and then loads
                // the image.
                renderIcon(container.context, imgUrl, adNativeContentBean, nativeViewCallback)
            } else {
                // With no URL the text row is still shown, and Glide is given the empty URL with
                // the default icon as both placeholder and error image.
                rlParent.visibility = View.VISIBLE
                ivPureImage.visibility = View.GONE
                renderContent(adNativeContentBean)
                Glide.with(container.context)
                    .load(imgUrl)
                    .placeholder(R.drawable.ad_icon_default)
                    .error(R.drawable.ad_icon_default)
                    .into(ivIcon)
            }
        }

        // This runs for every display mode once the content is non-null.
        showAdTag(adNativeContentBean, tvLogo)
    }

    override fun onRootViewCreate(rootView: ViewGroup) {
        super.onRootViewCreate(rootView)
        rlParentRoot = rootView.findViewById(R.id.rl_parent_root)
        rlParent = rootView.findViewById(R.id.rl_parent)
        lyVideo = rootView.findViewById(R.id.ly_video)
        ivIcon = rootView.findViewById(R.id.iv_icon)
        ivPureImage = rootView.findViewById(R.id.iv_pure_icon)
        tvTitle = rootView.findViewById(R.id.tv_title)
        tvDesc = rootView.findViewById(R.id.tv_desc)
        tvAction = rootView.findViewById(R.id.tv_action)
        ivLogo = rootView.findViewById(R.id.iv_logo)
        tvLogo = rootView.findViewById(R.id.tv_logo)
    }

    override fun setViews(
        context: Context,
        adNativeBean: AdNativeBean?,
        param: AdParam.Native,
        nativeViewCallback: IBaseNativeViewListener
    ) {
        // The flag is recorded before super.setViews runs, so it is already set during that call.
        adNativeBean?.let {
            isDownloadApp = it.isDownloadApp
        }
        super.setViews(context, adNativeBean, param, nativeViewCallback)
    }

    /**
     * Title and description are each hidden when null or empty instead of showing blank text. For
     * NoOperate ads the button is hidden, and the method returns before setting its text or
     * background.
     */
    private fun renderContent(adNativeContentBean: AdNativeContentBean) {
        adNativeContentBean.let {
            val tvTitleStr  = it.title
            val tvDescStr = it.description
            if (tvTitleStr.isNullOrEmpty()) {
                tvTitle.visibility = View.GONE
            } else {
                tvTitle.text = tvTitleStr
                tvTitle.visibility = View.VISIBLE
            }
            if (tvDescStr.isNullOrEmpty()) {
                tvDesc.visibility = View.GONE
            } else {
                tvDesc.text = tvDescStr
                tvDesc.visibility = View.VISIBLE
            }
            if (noOperateInvokeTypeCode) {
                tvAction.visibility = View.GONE
                return
            }
            tvAction.visibility = View.VISIBLE
            // 添加按钮文案
            var tempActionText = it.btnText
            if (tempActionText.isNullOrEmpty()) {
                // This fallback button text is used when the ad gives none.
                tempActionText = "点击跳转详情"
            }
            tvAction.text = tempActionText

            // 更新按钮背景
            GradientShapeBuilder.createDetached()
                .colorRes(R.color.ad_self_banner_button)
                .cornerRadius(90f)
                .applyTo(tvAction)
        }
    }

    /**
     * The mode comes from the width and height declared in the ad content, not from the size of
     * the loaded bitmap.
     */
    private fun renderIcon(
        context: Context,
        imgUrl: String,
        adNativeContentBean: AdNativeContentBean,
        nativeViewCallback: IBaseNativeViewListener?
    ) {
        // An empty URL is reported as loadImageFail.
        if (imgUrl.isEmpty()) {
            nativeViewCallback?.onAdRenderFail(
                CoreErrorCode.loadImageFail,
                CoreErrorCode.getErrorMessage(CoreErrorCode.loadImageFail)
            )
            return
        }
        // 图片宽高
        val imgWidth = adNativeContentBean.width.toFloat()
        val imgHeight = adNativeContentBean.height.toFloat()

        // For example, 1920x600 gives 3.2, which is above 1.78, so pure mode is used. 1280x720
        // gives exactly 16/9, which is not greater, so icon mode is used. With height 0 and width
        // above 0 the ratio is infinite and picks pure mode. With both at 0 the ratio is NaN, the
        // comparison is false, and icon mode is used.
        val pureImageMode: Boolean
        // 宽高比大于16:9时使用纯图模式
        if (imgWidth * 1.0f / imgHeight > 16 / 9f) {
            pureImageMode = true
        } else {
            pureImageMode = false
            //可能图片为正方形，需要重新计算一下宽高
            val viewWidthWithSource = ViewSizeRulesHelp.getViewWidthWithSource(
                118,
                imgWidth.toInt(), imgHeight.toInt()
            )
            // The width derived for a height of 118 is clamped to 118..210: 250 becomes 210, 100
            // becomes 118 and 150 stays 150. The icon is then sized to that width by 118.
            val newAdapterImgWidth =
                if (viewWidthWithSource > 210) 210f else (if (viewWidthWithSource < 118) 118f else viewWidthWithSource.toFloat())
            ViewSizeRulesHelp.adapterViewMarginPaddingForAutoLayout(
                ivIcon,
                newAdapterImgWidth,
                118f
            )
        }
        // The locally chosen mode is passed on, and imageShow copies it into the field.
        imageShow(context, pureImageMode, imgUrl, adNativeContentBean)
    }

    /**
     * 图片展示
     *
     * @param context
     * @param pureImageMode 是否纯图模式
     * @param imgUrl        图片地址
     */
    fun imageShow(
        context: Context,
        pureImageMode: Boolean,
        imgUrl: String,
        adNativeContentBean: AdNativeContentBean
    ) {
        // Stored so that getClickViewList later knows which views can take clicks.
        this.pureImageMode = pureImageMode
        // The check ignores case, so ".GIF" also loads as an animation, but a URL with a query
        // string after .gif does not match.
        val isGif = imgUrl.endsWith(".gif", true)
        if (pureImageMode) {
            // Pure mode hides the whole text row and the icon and skips renderContent, so title,
            // description and button are not filled.
            rlParent.visibility = View.GONE
            ivIcon.visibility = View.GONE
            ivPureImage.visibility = View.VISIBLE
            (if (isGif) Glide.with(context).asGif() else Glide.with(
                context
            ).asDrawable())
                .load(imgUrl)
                .placeholder(R.drawable.ad_adimage_default)
                .error(R.drawable.ad_adimage_default).into(ivPureImage)
        } else {
            // Icon mode shows the text row, fills it through renderContent, and loads the image
            // into the small icon with the icon placeholder.
            rlParent.visibility = View.VISIBLE
            ivIcon.visibility = View.VISIBLE
            ivPureImage.visibility = View.GONE
            renderContent(adNativeContentBean)
            (if (isGif) Glide.with(context).asGif() else Glide.with(
                context
            ).asDrawable())
                .load(imgUrl).placeholder(R.drawable.ad_icon_default)
                .error(R.drawable.ad_icon_default)
                .into(ivIcon)
        }
    }

    private fun showAdTag(adNativeContentBean: AdNativeContentBean, tvLogo: TextView) {
        // Only an AdOwnData payload can give logo text. Any other type or null leaves ownData
        // null, and the method returns.
        val ownData = adNativeContentBean.`object` as? AdPlacement.AdUnit.AdOwnData
        val adLogoText = ownData?.adLogoText
        if (adLogoText.isNullOrBlank()) {
            // adLogo没有值则不设置背景
            return
        }
        // Only the rounded background is applied here, and the tag text itself is not set by this
        // method.
        GradientShapeBuilder.createDetached()
            .colorRes(R.color.ad_self_black24)
            .cornerRadii(12f, 0f, 24f, 0f)
            .applyTo(tvLogo)
    }
}
