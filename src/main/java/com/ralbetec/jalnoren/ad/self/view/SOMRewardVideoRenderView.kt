/*
 * Renders a self-owned rewarded-video ad into a layout inflated from ad_self_view_reward_video.
 * onRootViewCreate binds every lateinit view and must run before anything else, because touching
 * an unbound view throws. showNative then fills the views from the ad content: a video area or a
 * still image, and either a full function bar with title and description or a simpler layout when
 * there is no title. It also stores the content bean and two flags that later calls read:
 * showEndCard, the click list, and the logo getters. Still images load through two Glide targets
 * that size the image and may paint a blurred copy behind it.
 */
package com.ralbetec.jalnoren.ad.self.view

import android.content.Context
import android.graphics.Bitmap
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.gif.GifDrawable
import com.bumptech.glide.request.transition.Transition
import com.ralbetec.jalnoren.ad.apibase.util.VideoHelper
import com.ralbetec.jalnoren.ad.core.AdParam
import com.ralbetec.jalnoren.ad.core.BBAdPlatform
import com.ralbetec.jalnoren.ad.core.CoreErrorCode
import com.ralbetec.jalnoren.ad.core.IBaseNativeViewListener
import com.ralbetec.jalnoren.ad.core.IRewardSkip
import com.ralbetec.jalnoren.ad.core.IRewardSkipResult
import com.ralbetec.jalnoren.ad.core.MediaInterface
import com.ralbetec.jalnoren.ad.core.bean.AdNativeBean
import com.ralbetec.jalnoren.ad.core.bean.AdNativeContentBean
import com.ralbetec.jalnoren.ad.core.bean.AdPlacement
import com.ralbetec.jalnoren.ad.core.internal.util.DeviceVerifyUtil
import com.ralbetec.jalnoren.ad.core.internal.util.ImageBlurUtil
import com.ralbetec.jalnoren.ad.core.internal.util.StringUtil
import com.ralbetec.jalnoren.ad.core.internal.util.UIUtil
import com.ralbetec.jalnoren.ad.core.internal.util.ViewSizeRulesHelp
import com.ralbetec.jalnoren.ad.core.internal.util.log.LogUtil
import com.ralbetec.jalnoren.ad.core.internal.widget.BaseGlideTarget
import com.ralbetec.jalnoren.ad.self_owned_media.R
import com.ralbetec.jalnoren.autolayout.extensions.shape.GradientShapeBuilder
import java.lang.ref.WeakReference

/**
 * 自有激励视频渲染视图
 * 包含两个内部类：
 * 1. GifCustomTarget - 专门处理 GIF 图片的加载回调
 * 2. BitmapCustomTarget - 专门处理普通图片的加载回调
 *
 * @param mPlacementId 广告位ID
 */
class SOMRewardVideoRenderView(mPlacementId: String) : SOMAdBaseNativeView(mPlacementId) {

    /**
     * Set to true in showNative when the content's invoke type code is "NoOperate". It empties the
     * click list and hides every action button. Nothing in this class sets it back to false.
     */
    private var noOperateInvokeTypeCode: Boolean = false//点击类型是否是仅展示
    /**
     * Saved by showNative so that showEndCard can read the title, icon, description, button text
     * and label data later. While it is null, showEndCard does nothing.
     */
    private var currentAdNativeContentBean: AdNativeContentBean? = null
    /**
     * Set in showNative: true when the content title is null or empty. It selects which logo views
     * are used and makes showEndCard hide the end card instead of showing it.
     */
    private var isEasyViewMode: Boolean = false//是否是简洁模式

    private lateinit var rlParent: RelativeLayout
    private lateinit var ivPig: ImageView
    private lateinit var ivPigBg: ImageView
    private lateinit var lyVideo: LinearLayout
    private lateinit var rlTips: RelativeLayout
    private lateinit var tvTips: TextView
    private lateinit var ivTips: ImageView
    private lateinit var tvClose: TextView
    private lateinit var ivMute: ImageView
    private lateinit var rlFuncton: RelativeLayout
    private lateinit var ivSmallIcon: ImageView
    private lateinit var tvTitle: TextView
    private lateinit var tvDesc: TextView
    private lateinit var tvAction: TextView
    /**
     * Container whose margins are moved on notched screens in showNative.
     */
    private lateinit var videFrameRootView: View

    /**
     * Action area used in easy mode. It replaces rlFuncton when the ad has no title.
     */
    private lateinit var rlEasyFuncton: RelativeLayout
    private lateinit var tvEasyAction: TextView

    /**
     * Logo views for easy mode. getLogoTextView and getLogoView return these instead of the normal
     * ones while isEasyViewMode is true.
     */
    private lateinit var rlEasyTips: RelativeLayout
    private lateinit var tvEasyTips: TextView
    private lateinit var ivEasyTips: ImageView

    //有贴图结束页
    private lateinit var rlEndCardParent: RelativeLayout//贴图结束页父容器
    private lateinit var rlEndCardContent: RelativeLayout//贴图结束页内容容器
    private lateinit var ivEndCardIcon: ImageView//贴图结束页图标
    private lateinit var tvEndCardTitle: TextView//贴图结束页标题
    private lateinit var tvEndCardDesc: TextView//贴图结束页描述
    private lateinit var tvEndCardAction: TextView//贴图结束页操作按钮
    private lateinit var tvEndCardTips: TextView//贴图结束页标签
    private lateinit var ivEndCardTips: ImageView//贴图结束页标签逻辑

    /**
     * Always returns false, so the base class is told not to handle clicks on the skip view here.
     */
    override fun shouldHandleSkipViewClick(): Boolean {
        return false
    }

    /**
     * Only the close text is offered as a close view.
     */
    override fun getCloseViewList(): List<View>? {
        return listOfNotNull(tvClose)
    }

    /**
     * The clickable set depends on the flags set in showNative, so it must be asked for after
     * showNative has run.
     */
    override fun getClickViewList(): List<View> {
        val list = arrayListOf<View>()
        // A NoOperate ad gets an empty list, so nothing in the ad can be clicked.
        if (noOperateInvokeTypeCode) {
            return list
        } else if (currentPlacementConfig.rewardVideoFullViewClick) {
            list.add(rlParent)
            return list.apply {
                add(rlFuncton)
                add(rlEasyFuncton)
                add(rlEndCardContent)
            }
        }
        // Default case: the normal bar, the easy bar and the end-card content. All three are added
        // whether or not they are visible.
        return list.apply {
            add(rlFuncton)
            add(rlEasyFuncton)
            add(rlEndCardContent)
        }

    }

    /**
     * The same layout is returned whatever the value of isMatchParent.
     */
    override fun getLayoutRes(isMatchParent: Boolean): Int {
        return R.layout.ad_self_view_reward_video
    }

    /**
     * The container the base class plays video in. showNative shows it only when the content has
     * video.
     */
    override fun getVideoLayout(): ViewGroup {
        return lyVideo
    }

    /**
     * Each call builds a new listener. Only onPrepared does anything; completion, error and
     * progress updates are ignored here.
     */
    override fun getMediaInterface(): MediaInterface? {
        return object : MediaInterface {

            override fun onComplete(value: Int) {
            }

            override fun onError(code: Int, extra: Int) {
            }

            override fun onPrepared(width: Int, height: Int) {
                // When playback is ready, the mute icon is set from the mute state VideoHelper
                // holds for this placement id.
                setMute((VideoHelper.getDefault().isMute(mPlacementId)))
            }

            override fun onUpdated(value: Int) {
            }
        }
    }

    /**
     * Picks the easy or the normal logo text view using the flag set in showNative. Before
     * showNative runs, the flag is false and the normal view is returned.
     */
    override fun getLogoTextView(): TextView? {
        return if (isEasyViewMode) tvEasyTips else tvTips
    }

    override fun getLogoView(): ImageView {
        return if (isEasyViewMode) ivEasyTips else ivTips
    }

    /**
     * Uses the overseas logo only when the platform config exists and marks the product as
     * overseas. A missing config falls back to the default logo.
     */
    override fun getLogoRes(): Int {
        val config = BBAdPlatform.getInstance().adConfig
        return if (config != null) {
            if (config.isOverseasProducts) {
                R.drawable.ad_self_logo_overseas
            } else {
                R.drawable.ad_self_logo
            }
        } else {
            R.drawable.ad_self_logo
        }
    }

    /**
     * The main image and its blurred background, both of which the Glide targets below load into.
     */
    override fun getImageViewList(): List<ImageView> {
        return listOfNotNull(ivPig, ivPigBg)
    }



    /**
     * The small function-bar icon, which iconView loads with Glide, is listed here as an extra
     * view for Glide clearing.
     */
    override fun getExtraGlideClearList(): List<ImageView> {
        return listOfNotNull(ivSmallIcon)
    }

    /**
     * Always returns true, so the base class is told to intercept a close click made before the
     * reward is granted.
     */
    override fun interceptClickUnFinishedGiveRewardToClose(): Boolean {
        return true
    }

    override fun onRootViewCreate(rootView: ViewGroup) {
        // The base class runs first, then each view is looked up by id. Every lateinit field is
        // set here, so no other method may run before this one.
        super.onRootViewCreate(rootView)
        rlParent = rootView.findViewById(R.id.rl_parent)
        ivPig = rootView.findViewById(R.id.iv_pig)
        ivPigBg = rootView.findViewById(R.id.iv_pig_bg)
        lyVideo = rootView.findViewById(R.id.ly_video)
        rlTips = rootView.findViewById(R.id.rl_tips)
        tvTips = rootView.findViewById(R.id.tv_tips)
        ivTips = rootView.findViewById(R.id.ad_iv_sign)
        tvClose = rootView.findViewById(R.id.tv_close)
        ivMute = rootView.findViewById(R.id.iv_mute)
        rlFuncton = rootView.findViewById(R.id.rl_function_area)
        ivSmallIcon = rootView.findViewById(R.id.iv_small_icon)
        tvTitle = rootView.findViewById(R.id.tv_title)
        tvDesc = rootView.findViewById(R.id.tv_desc)
        tvAction = rootView.findViewById(R.id.tv_action)
        videFrameRootView = rootView.findViewById(R.id.video_frame_root)
        rlEasyFuncton = rootView.findViewById(R.id.rl_function_area_easy)
        tvEasyAction = rootView.findViewById(R.id.tv_action_easy)
        rlEasyTips = rootView.findViewById(R.id.rl_tips_easy)
        tvEasyTips = rootView.findViewById(R.id.tv_tips_easy)
        ivEasyTips = rootView.findViewById(R.id.ad_iv_sign_easy)
        rlEndCardParent = rootView.findViewById(R.id.rl_end_card_parent)
        rlEndCardContent = rootView.findViewById(R.id.rl_end_card_container)
        ivEndCardIcon = rootView.findViewById(R.id.iv_end_card_icon)
        tvEndCardTitle = rootView.findViewById(R.id.tv_end_card_title)
        tvEndCardDesc = rootView.findViewById(R.id.tv_end_card_desc)
        tvEndCardAction = rootView.findViewById(R.id.tv_end_card_action)
        tvEndCardTips = rootView.findViewById(R.id.tv_end_card_tips)
        ivEndCardTips = rootView.findViewById(R.id.ad_end_card_sign)
        // Widens the touch area of the small mute icon by 18 units.
        ViewSizeRulesHelp.expandClickArea(ivMute, 18f)
    }


    /**
     * 根据是否需要静音的，展示静音和声音的图标
     * @param isMute true 表示视频需要静音，则显示静音图标；false 表示视频需要有声音，则显示声音图标。
     */
    override fun setMute(isMute: Boolean) {
        // Only swaps the icon; the audio state itself is not changed here.
        if (isMute) {
            ivMute.setImageResource(R.drawable.ad_self_reward_video_mute)
        } else {
            ivMute.setImageResource(R.drawable.ad_self_reward_video_normal)
        }
    }

    /**
     * Loads a small icon with Glide, using a GIF request or a bitmap request chosen by the file
     * extension. Both use the same default drawable as placeholder and as error image.
     */
    private fun iconView(context: Context, imageView: ImageView, imageUrl: String) {
        // An empty URL hides the view instead of loading anything.
        if (imageUrl.isNotEmpty()) {
            imageView.visibility = View.VISIBLE
            // The extension check is case-insensitive and looks only at the end of the string. For
            // example, "a.GIF" loads as a GIF, while "a.gif?x=1" takes the bitmap path.
            if (imageUrl.lowercase().endsWith(".gif")) {
                val defaultResId = R.drawable.ad_icon_default
                Glide.with(context).asGif().load(imageUrl)
                    .placeholder(defaultResId)
                    .error(defaultResId).into(imageView)
            } else {
                val defaultResId = R.drawable.ad_icon_default
                Glide.with(context).asBitmap().load(imageUrl)
                    .placeholder(defaultResId)
                    .error(defaultResId).into(imageView)
            }
        } else {
            imageView.visibility = View.GONE
        }
    }

    /**
     * 显示贴图结束页
     * 如果没有标题会用于没有贴图结束页
     */
    override fun showEndCard() {
        // Shows an end card built from the content saved by showNative. It is skipped in easy mode
        // and when the icon or the title is missing.
        LogUtil.i { "SOMRewardVideoRenderView showEndCard" }
        // Easy mode means the ad had no title, so the end card is always hidden.
        if (isEasyViewMode) {
            //没有标题的直接进入简洁模式
            rlEndCardParent.visibility = View.GONE
            return
        }
        // Nothing has been rendered yet, so there is nothing to show.
        val contentBean = currentAdNativeContentBean ?: return
        val title = contentBean.getTitle()
        val iconUrl = contentBean.getIcon()
        //如果不包含 标题和图标则 直接不展示贴图结束页
        if (iconUrl.isNullOrEmpty() || title.isNullOrEmpty()) {
            // Without both an icon and a title the card is hidden, and the function bars stay as
            // they are.
            rlEndCardParent.visibility = View.GONE
            return
        }
        val desc = contentBean.getDescription()

        // Both function bars are hidden so that only the end card shows.
        rlFuncton.visibility = View.GONE
        rlEasyFuncton.visibility = View.GONE
        rlEndCardParent.visibility = View.VISIBLE
        //设置容器圆角
        GradientShapeBuilder.createDetached()
            .colorRes(R.color.ad_self_white)
            .cornerRadius(80f)
            .applyTo(rlEndCardContent)
        //设置图标 标题 描述
        iconView(ivEndCardIcon.context, ivEndCardIcon, iconUrl)
        // The title and the description are trimmed with the same limits as the function bar in
        // showNative: 11 and 11 for the title, 16 and 16 for the description.
        tvEndCardTitle.text = StringUtil.limitTextByMixedRule(title, 11, 11)
        // An empty description is hidden. The visibility set here also chooses the container
        // height further down.
        if (desc.isNullOrEmpty()){
            tvEndCardDesc.visibility = View.GONE
        }else{
            tvEndCardDesc.text = StringUtil.limitTextByMixedRule(desc, 16, 16)
            tvEndCardDesc.visibility = View.VISIBLE
        }
        //设置按钮
        if (noOperateInvokeTypeCode) {
            // NoOperate ads get no action button on the card.
            tvEndCardAction.visibility = View.GONE
        } else {
            val buttonText = contentBean.getBtnText()
            // The same rule as showNative: a fixed default label when the button text is null or
            // empty, otherwise the text limited with 8 and 8.
            val actionText =
                if (buttonText.isNullOrEmpty()) "点击跳转详情"
                else StringUtil.limitTextByMixedRule(buttonText, 8, 8)
            tvEndCardAction.text = actionText
            tvEndCardAction.visibility = View.VISIBLE
            GradientShapeBuilder.createDetached()
                .colorRes(R.color.ad_self_video_frame_button)
                .cornerRadius(100f)
                .applyTo(tvEndCardAction)
        }
        //设置容器高度
        if (tvEndCardAction.visibility == View.VISIBLE){
            // Container height follows what is visible. With a button and a description it is 900
            // by 702. With a button only it is 900 by 641. With no button it is 900 by 546,
            // whether or not there is a description.
            if (tvEndCardDesc.visibility == View.VISIBLE){
                ViewSizeRulesHelp.adapterViewMarginPaddingForAutoLayout(rlEndCardContent,
                    END_CARD_CONTAINER_WIDTH,
                    END_CARD_CONTAINER_HEIGHT
                )
            }else{
                ViewSizeRulesHelp.adapterViewMarginPaddingForAutoLayout(rlEndCardContent,
                    END_CARD_CONTAINER_WIDTH,
                    END_CARD_CONTAINER_MIDDLE_HEIGHT
                )
            }
        }else{
            ViewSizeRulesHelp.adapterViewMarginPaddingForAutoLayout(rlEndCardContent,
                END_CARD_CONTAINER_WIDTH,
                END_CARD_CONTAINER_MIN_HEIGHT
            )
        }

        //设置标签文本
        val ownData = contentBean.getObject() as? AdPlacement.AdUnit.AdOwnData
        if (ownData != null) {
            //处理是否显示标签
            if (ownData.isShowMark != AdPlacement.AdUnit.AdOwnData.SHOW_MARK_SHOW) {
                // When the label is not set to show, both label views are hidden and the method
                // returns. The label background styling below is then skipped.
                ivEndCardTips.visibility = View.GONE
                tvEndCardTips.visibility = View.GONE
                return
            }
            // A blank logo text falls back to the logo image from getLogoRes. Non-blank text is
            // shown instead of the image.
            val adLogoText = ownData.adLogoText
            if (adLogoText.isNullOrBlank()) {
                tvEndCardTips.visibility = View.GONE
                ivEndCardTips.visibility = View.VISIBLE
                val resources = ivEndCardTips.resources
                // Loads the same drawable getLogoRes picks for the other logo views. If the result
                // is null, the image view is hidden.
                val drawable = resources.getDrawable(getLogoRes())
                if (drawable != null) {
                    ivEndCardTips.setImageDrawable(drawable)
                    ivEndCardTips.visibility = View.VISIBLE
                } else {
                    ivEndCardTips.visibility = View.GONE
                }
            } else {
                // The label text is limited with 5 and 4, unlike the 11, 16 and 8 used elsewhere.
                val logoText = StringUtil.limitTextByMixedRule(adLogoText, 5, 4)
                tvEndCardTips.text = logoText
                tvEndCardTips.visibility = View.VISIBLE
                ivEndCardTips.visibility = View.GONE
            }
            //设置标签样式
            GradientShapeBuilder.createDetached().colorRes(R.color.ad_self_black24).cornerRadius(12f)
                .applyTo(tvEndCardTips)
        }
    }

    /**
     * 显示给予奖励
     */
    override fun showGiveRewardFromRewardVideo() {
        // Only the close text changes, to the reward-granted string, once the reward is given.
        LogUtil.i { "SOMRewardVideoRenderView showGiveRewardFromRewardVideo" }
        tvClose.text =
            BBAdPlatform.getInstance().context.getString(R.string.ad_self_reward_granted)
    }

    /**
     * Entry point for rendering. It validates the data, records the state other methods read,
     * wires skip confirmation and mute, loads the media, and lays out either the easy or the full
     * function area before moving margins for notched screens.
     */
    override fun showNative(
        param: AdParam.Native,
        bean: AdNativeBean?,
        container: ViewGroup,
        listener: IBaseNativeViewListener?,
    ) {
        // The base class runs before the null checks, so it also sees a null bean.
        super.showNative(param, bean, container, listener)
        // A null bean or a null content reports dataIsNull through the listener and stops. In that
        // case no view is filled and currentAdNativeContentBean stays as it was.
        if (bean == null) {
            listener?.onAdRenderFail(CoreErrorCode.dataIsNull, CoreErrorCode.getErrorMessage(CoreErrorCode.dataIsNull))
            return
        }
        val contentBean = bean.getContent()
        if (contentBean == null) {
            listener?.onAdRenderFail(CoreErrorCode.dataIsNull, CoreErrorCode.getErrorMessage(CoreErrorCode.dataIsNull))
            return
        }
        // Stored for showEndCard, which runs later and reads only this field.
        currentAdNativeContentBean = contentBean
        // Only the exact code "NoOperate" sets the flag. Any other value leaves it as it was.
        if (contentBean.getInvokeTypeCode() == "NoOperate") {
            noOperateInvokeTypeCode = true
        }

        GradientShapeBuilder.createDetached()
            .colorRes(R.color.ad_self_black40)
            .cornerRadius(149f)
            .applyTo(tvClose)
        // Replaces the bean's skip handler so that a skip request asks the user to confirm in a
        // dialog.
        bean.rewardSkip = object : IRewardSkip {
            override fun showConfirm(iRewardSkipResult: IRewardSkipResult?) {
                val activity = UIUtil.getCurrentActivity()
                // With no current activity, or one that is finishing or destroyed, no dialog can
                // be shown, so the skip is cancelled at once.
                if (activity == null || activity.isFinishing || activity.isDestroyed) {
                    iRewardSkipResult?.cancel()
                } else {
                    // The dialog's boolean result is passed on as confirm or cancel.
                    QuitRewardCheckDialog(activity) { confirm ->
                        if (confirm) {
                            iRewardSkipResult?.confirm()
                        } else {
                            iRewardSkipResult?.cancel()
                        }
                    }.show()
                }
            }
        }
        // The video path shows the video area and the mute button and hides both image views. The
        // still-image path does the opposite.
        if (contentBean.isHasVideo()) {
            lyVideo.visibility = View.VISIBLE
            ivPig.visibility = View.GONE
            ivPigBg.visibility = View.GONE
            ivMute.visibility = View.VISIBLE
            ivMute.setOnClickListener {
                // The event is passed to the listener first. The icon is then refreshed from
                // bean.getContent()?.isMuted(), which is read after the callback returns and
                // counts as not muted when the content is null.
                listener?.onEventCallBack(2)
                setMute(bean.getContent()?.isMuted() ?: false)
            }
        } else {
            lyVideo.visibility = View.GONE
            ivMute.visibility = View.GONE
            ivPig.visibility = View.VISIBLE
            // Only the first image URL is used. A missing or empty one reports loadImageFail and
            // returns, which skips the title, the action area and the notch margins below.
            val imageUrl = contentBean.getImgList().getOrNull(0)
            if (imageUrl.isNullOrEmpty()) {
                listener?.onAdRenderFail(CoreErrorCode.loadImageFail, CoreErrorCode.getErrorMessage(CoreErrorCode.loadImageFail))
                return
            }
            // A lowercased ".gif" ending selects the GifDrawable target; every other URL loads as
            // a bitmap.
            if (imageUrl.lowercase().endsWith(".gif")) {
                // The targets get weak references to this view and its child views. If any of them
                // has been collected by the time the image arrives, get() returns null and that
                // step is skipped.
                val context = WeakReference(this)
                val parent = WeakReference(rlParent)
                val imageView = WeakReference(ivPig)
                val bgImageView = WeakReference(ivPigBg)
                val gifCustomTarget =
                    GifCustomTarget(context, parent, imageView, bgImageView, param, listener)
                val defaultImg = R.drawable.ad_adimage_default
                // Loading uses the container's context. The placeholder and the error image are
                // the same default ad image, and a failure also reaches the target's onLoadFailed.
                Glide.with(container.context).asGif()
                    .load(imageUrl)
                    .placeholder(defaultImg)
                    .error(defaultImg)
                    .into(gifCustomTarget)
            } else {
                val context = WeakReference(this)
                val parent = WeakReference(rlParent)
                val imageView = WeakReference(ivPig)
                val bgImageView = WeakReference(ivPigBg)
                val customTarget =
                    BitmapCustomTarget(context, parent, imageView, bgImageView, param, listener)
                val defaultImg = R.drawable.ad_adimage_default
                Glide.with(container.context).asBitmap()
                    .load(imageUrl)
                    .placeholder(defaultImg)
                    .error(defaultImg)
                    .into(customTarget)

            }
        }
        // The title decides the layout. For example, a null or empty title gives easy mode even
        // when there is a description or an icon.
        val adContentTitle = contentBean.getTitle()
        val desc = contentBean.getDescription()
        val iconUrl = contentBean.getIcon()
        val buttonText = contentBean.getBtnText()
        // Fixed default label when the button text is null or empty, otherwise the text limited
        // with 8 and 8.
        val actionText =
            if (buttonText.isNullOrEmpty()) "点击跳转详情"
            else StringUtil.limitTextByMixedRule(buttonText, 8, 8)
        if (adContentTitle.isNullOrEmpty()) {
            // Easy mode shows only rlEasyFuncton with its action button. The title, description
            // and icon views are not filled.
            isEasyViewMode = true
            rlFuncton.visibility = View.GONE
            rlEasyFuncton.visibility = View.VISIBLE

            if (noOperateInvokeTypeCode) {
                tvEasyAction.visibility = View.GONE
            } else {
                tvEasyAction.visibility = View.VISIBLE
                tvEasyAction.text = actionText
                GradientShapeBuilder.createDetached()
                    .colorRes(R.color.ad_self_video_frame_button)
                    .cornerRadius(269f)
                    .applyTo(tvEasyAction)
            }
            GradientShapeBuilder.createDetached()
                .colorRes(R.color.ad_self_black24)
                .cornerRadius(8f)
                .applyTo(tvEasyTips)
        } else {
            // The flag is set explicitly in both branches, so a repeated call with a titled ad
            // leaves easy mode.
            isEasyViewMode = false
            rlEasyFuncton.visibility = View.GONE
            rlFuncton.visibility = View.VISIBLE
            GradientShapeBuilder.createDetached().colorRes(R.color.ad_self_white).cornerRadius(24f)
                .applyTo(rlFuncton)
            // The normal logo label gets a shape with mixed corner radii, while the end-card label
            // uses a uniform 12.
            GradientShapeBuilder.createDetached().colorRes(R.color.ad_self_black24)
                .cornerRadii(12f, 0f, 24f, 0f)
                .applyTo(tvTips)
            tvTitle.text = StringUtil.limitTextByMixedRule(adContentTitle, 11, 11)
            tvTitle.visibility = View.VISIBLE
            if (desc.isNullOrEmpty()) {
                tvDesc.visibility = View.GONE
            } else {
                tvDesc.text = StringUtil.limitTextByMixedRule(desc, 16, 16)
                tvDesc.visibility = View.VISIBLE
            }
            // The bar width depends on the button. NoOperate gives 490 wide without a button;
            // otherwise it is 774 wide. Both are 142 high.
            if (noOperateInvokeTypeCode) {
                tvAction.visibility = View.GONE
                ViewSizeRulesHelp.adapterViewMarginPaddingForAutoLayout(
                    rlFuncton,
                    NO_OPERATE_FLOAT_CONTAINER_SIZE,
                    FLOAT_CONTAINER_HEIGHT_SIZE
                )
            } else {
                ViewSizeRulesHelp.adapterViewMarginPaddingForAutoLayout(
                    rlFuncton,
                    NORMAL_FLOAT_CONTAINER_SIZE,
                    FLOAT_CONTAINER_HEIGHT_SIZE
                )
                tvAction.visibility = View.VISIBLE
                tvAction.text = actionText
                GradientShapeBuilder.createDetached()
                    .colorRes(R.color.ad_self_video_frame_button)
                    .cornerRadius(90f)
                    .applyTo(tvAction)
            }
            // A null icon URL becomes an empty string, so iconView hides the icon.
            iconView(container.context, ivSmallIcon, iconUrl.orEmpty())
        }

        //异形屏下，按钮需要在安全区域的位置上
        val adConfig = BBAdPlatform.getInstance().adConfig
        // The notch height comes from the platform config's click callback. A missing config or
        // callback counts as 0, and then no margin is changed.
        val apiClickCallBack = adConfig?.apiClickCallBack
        val notchScreenHeight = apiClickCallBack?.notchScreenHeight ?: 0
        if (notchScreenHeight > 0) {
            // The base margins are the close and mute offset (44 units) and the bottom offset (16
            // units), converted through getUnitSize.
            val originSelfMarginTop = ViewSizeRulesHelp.getUnitSize(container, 44f)
            val originSelfMarginBottom = ViewSizeRulesHelp.getUnitSize(container, 16f)
            // The notch height is added to each base margin. For example, with a notch of 80 and a
            // converted top margin of 120, the new top margin is 200.
            val selfNewMarginTop = notchScreenHeight.toFloat() + originSelfMarginTop
            val selfNewMarginBottom = notchScreenHeight.toFloat() + originSelfMarginBottom
            // The close view, the mute view and the video frame each get their base margin and
            // their notch-shifted margin through adapterViewMarginPadding.
            ViewSizeRulesHelp.adapterViewMarginPadding(
                tvClose,
                0f,
                0f,
                RectF(0f, originSelfMarginTop, selfNewMarginTop, 0f)
            )
            ViewSizeRulesHelp.adapterViewMarginPadding(
                ivMute,
                0f,
                0f,
                RectF(selfNewMarginTop, 0f, 0f, originSelfMarginTop)
            )
            ViewSizeRulesHelp.adapterViewMarginPadding(
                videFrameRootView,
                0f,
                0f,
                RectF(0f, 0f, selfNewMarginBottom, originSelfMarginBottom)
            )
        }
    }

    /**
     * Glide target for still images. It sizes the main image to the parent, may paint a blurred
     * copy behind it, and reports load failures to the listener.
     */
    private class BitmapCustomTarget(
        private val renderView: WeakReference<SOMRewardVideoRenderView>,
        private val parentRef: WeakReference<RelativeLayout>,
        private val imageViewRef: WeakReference<ImageView>,
        private val bgImageViewRef: WeakReference<ImageView>,
        private val param: AdParam.Native,
        private val callback: IBaseNativeViewListener?,
    ) : BaseGlideTarget<Bitmap>() {

        /**
         * A failure is reported as loadImageFail even though the error placeholder is still shown.
         */
        override fun onLoadFailed(errorDrawable: Drawable?) {
            LogUtil.e { "视频贴片图片加载失败" }
            callback?.onAdRenderFail(CoreErrorCode.loadImageFail, CoreErrorCode.getErrorMessage(CoreErrorCode.loadImageFail))
        }

        override fun onResourceReady(
            resource: Bitmap,
            transition: Transition<in Bitmap>?,
        ) {
            // The work is posted to the parent's message queue and reads its width and height only
            // when it runs. A missing parent skips everything, including setting the bitmap.
            parentRef.get()?.post {
                // A parent that has been collected by the time the post runs gives sizes of 0.
                val parentWidth = parentRef.get()?.width ?: 0
                val parentHeight = parentRef.get()?.height ?: 0
                val imageView = imageViewRef.get()
                if (imageView != null) {
                    // The base class sizes the image view and hands a width and height to the
                    // lambda, which uses them for the blurred background.
                    renderView.get()?.calculateAndSetImageViewSize(
                        imageView,
                        resource.width,
                        resource.height,
                        parentWidth,
                        parentHeight,
                        param,
                        false,
                        0f,
                        0f
                    ) { width, height ->
                        if (!DeviceVerifyUtil.needLimitMemoryUsage()) {
                            // The blur is skipped on devices that need to limit memory use. The
                            // background view then stays as it was.
                            LogUtil.e { "设置高斯模糊效果" }
                            // The blur is built from the loaded bitmap at the given size and then
                            // scaled. If the blur returns null, the background stays untouched.
                            val blur =
                                ImageBlurUtil.blurBitmapForCopyResourceBitmap(resource, width, height)
                            if (blur != null) {
                                val scaleBlur =
                                    ViewSizeRulesHelp.createScaledBitmapForBlur(
                                        blur,
                                        width,
                                        height,
                                        true
                                    )
                                bgImageViewRef.get()?.setImageBitmap(scaleBlur)
                                bgImageViewRef.get()?.visibility = View.VISIBLE
                            }
                        } else {
                            LogUtil.e { "不设置高斯模糊效果" }
                        }
                    }
                    // The bitmap is set after the sizing call, whatever happens with the blur.
                    imageView.setImageBitmap(resource)
                }
            }
        }
    }

    /**
     * Glide target for GIFs. It follows the same sizing and blur steps as the bitmap target, but
     * blurs only the first frame and starts the animation itself.
     */
    private class GifCustomTarget(
        private val renderView: WeakReference<SOMRewardVideoRenderView>,
        private val parentRef: WeakReference<RelativeLayout>,
        private val imageViewRef: WeakReference<ImageView>,
        private val bgImageViewRef: WeakReference<ImageView>,
        private val param: AdParam.Native,
        private val callback: IBaseNativeViewListener?,
    ) : BaseGlideTarget<GifDrawable>() {

        /**
         * When Glide clears the load, the given drawable is put into the image view.
         */
        override fun onLoadCleared(errorDrawable: Drawable?) {
            imageViewRef.get()?.setImageDrawable(errorDrawable)
        }

        /**
         * Reports loadImageFail to the listener, the same as the bitmap target.
         */
        override fun onLoadFailed(errorDrawable: Drawable?) {
            LogUtil.e { "GIF 图片加载失败" }
            callback?.onAdRenderFail(CoreErrorCode.loadImageFail, CoreErrorCode.getErrorMessage(CoreErrorCode.loadImageFail))
        }

        override fun onResourceReady(
            resource: GifDrawable,
            transition: Transition<in GifDrawable>?,
        ) {
            parentRef.get()?.post {
                // The size comes from the drawable's intrinsic width and height rather than from a
                // bitmap.
                val imageWidth = resource.intrinsicWidth
                val imageHeight = resource.intrinsicHeight
                val parentWidth = parentRef.get()?.width ?: 0
                val parentHeight = parentRef.get()?.height ?: 0

                val imageView = imageViewRef.get()
                if (imageView != null) {
                    // The same base-class sizing as the bitmap target, with the same fixed
                    // arguments false, 0 and 0.
                    renderView.get()?.calculateAndSetImageViewSize(
                        imageView,
                        imageWidth,
                        imageHeight,
                        parentWidth,
                        parentHeight,
                        param,
                        false,
                        0f,
                        0f
                    ) { width, height ->
                        if (!DeviceVerifyUtil.needLimitMemoryUsage()) {
                            LogUtil.e { "GIF 图片设置高斯模糊效果" }
                            // Only the first frame is blurred, so the background does not animate.
                            val blur = ImageBlurUtil.blurBitmapForCopyResourceBitmap(
                                resource.getFirstFrame(),
                                width,
                                height
                            )
                            if (blur != null) {
                                val scaleBlur = ViewSizeRulesHelp.createScaledBitmapForBlur(
                                    blur,
                                    width,
                                    height,
                                    true
                                )
                                bgImageViewRef.get()?.setImageBitmap(scaleBlur)
                                bgImageViewRef.get()?.visibility = View.VISIBLE
                            }
                        } else {
                            LogUtil.e { "GIF 图片不设置高斯模糊效果" }
                        }
                    }
                    imageView.setImageDrawable(resource)
                    // A GifDrawable put into a view by a custom target does not play until it is
                    // started, so start is called after it is set.
                    resource.start()
                }
            }

        }
    }

    /**
     * Layout constants in the units used by ViewSizeRulesHelp. showNative and showEndCard pass
     * them as the width and height of the function bar and the end-card container.
     */
    companion object {
        //功能区域的操作按钮
        const val FUNCTION_CONTAINER_MARGIN = 16f
        /**
         * These two values match the literals 44 and 16 used for the notch margins in showNative.
         */
        const val FUNCTION_VIEW_MARGIN = 44f
        /**
         * Function-bar widths without and with the action button. Both share the 142 height.
         */
        const val NO_OPERATE_FLOAT_CONTAINER_SIZE = 490f
        const val NORMAL_FLOAT_CONTAINER_SIZE = 774f
        const val FLOAT_CONTAINER_HEIGHT_SIZE = 142f

        //有贴图结束页
        const val END_CARD_CONTAINER_WIDTH = 900f
        /**
         * End-card heights chosen in showEndCard: 702 with a button and a description, 641 with a
         * button only, and 546 with no button.
         */
        const val END_CARD_CONTAINER_HEIGHT = 702f
        const val END_CARD_CONTAINER_MIN_HEIGHT = 546f
        const val END_CARD_CONTAINER_MIDDLE_HEIGHT = 641f
    }
}
