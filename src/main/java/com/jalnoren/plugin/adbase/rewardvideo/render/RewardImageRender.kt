package com.jalnoren.plugin.adbase.rewardvideo.render

import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.toBitmap
import com.jalnoren.app.App
import com.jalnoren.plugin.adbase.R
import com.jalnoren.utils.UIUtil2
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.ralbetec.jalnoren.ad.core.AdParam
import com.ralbetec.jalnoren.ad.core.IBaseNativeViewListener
import com.ralbetec.jalnoren.ad.core.bean.AdNativeBean
import com.ralbetec.jalnoren.ad.strategy.api.IBaseAd
import com.ralbetec.jalnoren.base.AppContextHolder
import com.ralbetec.jalnoren.utils.ImageBlurUtil
import com.taldavex.magina.autolayout.AutoLayout

/**
 * @Description: 自渲染视频广告渲染器
 */
class RewardImageRender(baseAd: IBaseAd?) : RewardBaseOwnView(baseAd) {

    private var baseAd: IBaseAd? = baseAd
    private val placeholderImg = R.drawable.adbase_pc_insert_default_bg
    private val fallbackImg = R.drawable.adbase_pc_insert_default_bg


    /**
     * Only the first entry of imgList is used; a null or empty list, or an empty first URL, loads
     * nothing and leaves the background as it was.
     */
    fun loadImage(
        adView: ImageView,
        adNativeBean: AdNativeBean?,
        callback: IBaseNativeViewListener?,
        callbackSize: ((Pair<Int, Int>) -> Unit)?
    ) {
        val imgList = adNativeBean?.content?.imgList
        if (imgList.isNullOrEmpty()) {
            return
        }
        val url = imgList[0]
        if (!TextUtils.isEmpty(url)) {
            // 请求配置
            val requestOptions = RequestOptions().override(AutoLayout.getScreenWidth(), AutoLayout.getScreenHeight())
            // A resource id of 0 means none is set, so the placeholder and error images are only
            // applied when non-zero.
            placeholderImg.takeIf { it != 0 }?.let { placeholderImg ->
                requestOptions.placeholder(placeholderImg)
            }
            fallbackImg.takeIf { it != 0 }?.let { fallbackImg ->
                requestOptions.error(fallbackImg)
            }
            Glide.with(App.get())
                .load(url)
                .apply(requestOptions)
                .into(object : SimpleTarget<Drawable>() {

                    override fun onResourceReady(
                        resource: Drawable,
                        transition: Transition<in Drawable>?
                    ) {
                        logInfo("onResourceReady 图片: ${resource.intrinsicWidth}*${resource.intrinsicHeight}")
                        val targetWidth = adView.width
                        val targetHeight = adView.height
                        // The load finishes asynchronously; if the render has no rootView by then,
                        // the result is dropped.
                        if (rootView == null) {
                            return
                        }
                        // A width or height of 0 cannot be used as a blur size, so a white
                        // background is shown instead.
                        if (targetWidth == 0 || targetHeight == 0) {
                            binding.bgIv.setBackgroundColor(
                                ContextCompat.getColor(
                                    AppContextHolder.getContext(),
                                    R.color.white
                                )
                            )
                            logInfo("onResourceReady 控件大小异常 width：${targetWidth} height:${targetHeight}")
                            return
                        }
                        // The blurred bitmap is scaled to the view's current size, not to the size
                        // Glide decoded.
                        adView.setImageBitmap(
                            ImageBlurUtil.blurBitmap(
                                resource.toBitmap(),
                                targetWidth,
                                targetHeight
                            )
                        )
                    }

                    override fun onLoadFailed(errorDrawable: Drawable?) {
                        super.onLoadFailed(errorDrawable)
                        binding.bgIv.setBackgroundColor(
                            ContextCompat.getColor(
                                AppContextHolder.getContext(),
                                R.color.white
                            )
                        )
                    }
                })
        }

    }

    override fun getClickViewList(): MutableList<View> {
        return mutableListOf<View>().apply { this.add(binding.clickView) }
    }

    override fun getImageViewList(): MutableList<ImageView> {
        return mutableListOf<ImageView>().apply { this.add(binding.adImage) }
    }

    override fun showNative(
        nativeData: AdParam.Native?,
        adNativeBean: AdNativeBean?,
        adView: ViewGroup?,
        callback: IBaseNativeViewListener?
    ) {
        super.showNative(nativeData, adNativeBean, adView, callback)
        binding.hiddenView.visibility=View.GONE
        // Low-end devices skip the image load and blur and get a plain white background.
        if (!UIUtil2.isLowEndDevice()) {
            // Any exception thrown while starting the load also falls back to white.
            try {
                loadImage(binding.bgIv, adNativeBean, callback) { }
            } catch (e: Exception) {
                binding.bgIv.setBackgroundColor(
                    ContextCompat.getColor(
                        AppContextHolder.getContext(),
                        R.color.white
                    )
                )
            }
        } else {
            binding.bgIv.setBackgroundColor(
                ContextCompat.getColor(
                    AppContextHolder.getContext(),
                    R.color.white
                )
            )
        }

    }

    /**
     * 计算图片尺寸
     */
    fun calculateSize(
        isLand: Boolean,
        width: Int,
        height: Int
    ): Pair<Int, Int> {
        // Keeps a 1920:938 ratio to the screen width. For example, width 1080 gives 1080 * 938 /
        // 1920 = 527.6, returned as (1080, 527).
        val scaleImg = AutoLayout.getScreenSize(true).width * 1.0f
        val finalH = 938 * scaleImg / 1920
        logInfo("onResourceReady 计算图片最终: ${scaleImg}*${finalH}")
        return Pair(scaleImg.toInt(), finalH.toInt())
    }

}
