/*
 * Decides whether an interstitial native ad's creative is landscape and works out the size to draw
 * it at, keeping the results in singleton state that is read through getters. checkIsLandAsset
 * sets the orientation from the content's own width and height or the video aspect ratio. When the
 * size is missing, it uses a small Glide download of the first image, whose callback stores the
 * pixel size and recomputes. calculateAssetSize picks one of four fit routines by phone or pad and
 * by orientation. Each routine fits the ratio inside a container box and returns width in
 * showCount and height in clickCount. Results from the image path arrive asynchronously, so
 * readers can see earlier values until the callback runs.
 */
package com.jalnoren.plugin.adbase.interstitial

import android.graphics.Bitmap

import com.jalnoren.app.App
import com.jalnoren.plugin.adbase.bean.AdCountBean
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.ralbetec.jalnoren.ad.core.bean.AdNativeBean
import com.ralbetec.jalnoren.utils.NotchScreenUtil
import com.taldavex.magina.autolayout.AutoLayout
import com.taldavex.magina.autolayout.util.AutoLayoutCompat

/**
 * InterstitialNativeManager
 *
 * Desc: 插屏原生广告管理器
 */
object InterstitialNativeManager {

    /**
     * The last fitted size: showCount is the width and clickCount the height. It becomes null when
     * the ratio is 0.
     */
    private var assetSize: AdCountBean? = null
        private set
    /**
     * True when the orientation was assumed rather than measured. That happens for a null bean, or
     * for a missing size with no video and no images; in the second case isLandAsset keeps its
     * previous value.
     */
    private var isDefaultLand: Boolean = false
        private set
    /**
     * Starts true and keeps its last value from ad to ad unless a branch overwrites it.
     */
    private var isLandAsset: Boolean =  true // 广告素材是否横向 默认
        private set
    /**
     * Pixel size of the downloaded preview, written only by AdImageTarget and never reset here.
     * Glide downsamples it toward 100 by 100, so only its ratio is used.
     */
    private var adImgWidth: Int = 0
    private var adImgHeight: Int = 0

    fun getImgWidth(): Int {
        return adImgWidth
    }

    fun getImgHeight(): Int {
        return adImgHeight
    }

    /**
     * 判断素材宽高比
     */
    fun checkIsLandAsset(adNativeBean: AdNativeBean?) {
        // Reset on each call so that only this call's outcome can set it.
        isDefaultLand = false
        log("checkIsLandAsset")
        when {
            adNativeBean == null -> {
                log("checkIsLandAsset adNativeBean is null default view land")
                isLandAsset = true
                isDefaultLand = true
            }

            // With video or images the size is resolved in getAdImgAssetSize, which may finish
            // asynchronously, so isLandAsset may not be updated yet when this returns.
            adNativeBean.getContent().getWidth() == 0 || adNativeBean.getContent().getHeight() == 0 -> {
                log("img size is 0 get img size form url")
                if (adNativeBean.getContent().isHasVideo() || adNativeBean.getContent().getImgList().isNotEmpty()) {
                    getAdImgAssetSize(adNativeBean)
                } else {
                    log("checkIsLandAsset imgList is empty")
                    isDefaultLand = true
                }
            }

            else -> {
                val adAssetRatio = calculateAssetRatio(adNativeBean)
                // Width and height are non-zero here, so a ratio of 0 can only come from a video
                // aspect ratio of 0.
                if (adAssetRatio == 0F) {
                    log("checkIsLandAsset ratio = $adAssetRatio default view land")
                    isLandAsset = true
                } else {
                    log("checkIsLandAsset ratio = $adAssetRatio")
                    // Square counts as landscape: 1280x720 gives 1.78 (true), 720x720 gives 1.0
                    // (true), and 720x1280 gives 0.56 (false).
                    isLandAsset = adAssetRatio >= 1f
                    log("checkIsLandAsset isLandAsset = $isLandAsset")
                }
            }
        }
    }

    /**
     * 计算素材需显示的宽高
     */
    fun calculateAssetSize(adNativeBean: AdNativeBean) {
        // Chooses phone or pad by App.isPad, then by orientation. A ratio of 0 inside the chosen
        // routine leaves assetSize null.
        assetSize = if (!App.getInstance().isPad) {
            if (isLandAsset) {
                calculateLlAssetSize(adNativeBean)
            } else {
                calculateLpAssetSize(adNativeBean)
            }
        } else {
            if (isLandAsset) {
                calculatePlAssetSize(adNativeBean)
            } else {
                calculatePpAssetSize(adNativeBean)
            }
        }

    }

    fun getIsLandAsset(): Boolean {
        return isLandAsset
    }

    fun getCurrentAssetSize(): AdCountBean? {
        return assetSize
    }

    fun isDefaultLand(): Boolean {
        return isDefaultLand
    }

    /**
     * 手机横屏场景适配
     */
    fun calculateLlAssetSize(adNativeBean: AdNativeBean): AdCountBean? {
        log("calculateLlAdAssetSize")
        val lpAssetSize = AdCountBean()
        val assetRatio = calculateAssetRatio(adNativeBean)
        log("adapterAdAssetRatio assetRatio = $assetRatio")
        if (assetRatio == 0F) {
            return null
        }
        // The box is the full screen width by the screen height minus 224 scaled units.
        val adContainerWidth = AutoLayout.getScreenWidth()
        val adContainerHeight =
            AutoLayout.getScreenHeight() - AutoLayoutCompat.toScaledPixelsInt(224F)
        var adWidth: Int
        var adHeight: Int
        val ratio = adContainerWidth.toFloat() / adContainerHeight.toFloat()
        log("adapterAdAssetRatio adContainerWidth = ${adContainerWidth} adContainerHeight = ${adContainerHeight}")
        // Fits the creative inside the box. If the creative is wider than the box, the width fills
        // it and height = width / ratio; otherwise the height fills it and width = height * ratio.
        // For example, a 1080 by 2000 box (0.54) with ratio 1.78 gives 1080 by 606.
        if (assetRatio > ratio) { // 内容更宽 需要高度适配
            adWidth = adContainerWidth
            adHeight = (adWidth / assetRatio).toInt()
        } else { // 内容更窄 ，需要宽度适配
            adHeight = adContainerHeight
            adWidth = (adHeight * assetRatio).toInt()
        }
        // toInt truncates, so the derived side is rounded down.
        lpAssetSize.showCount = adWidth
        lpAssetSize.clickCount = adHeight
        return lpAssetSize
    }

    /**
     * 手机竖屏场景适配
     */
    fun calculateLpAssetSize(adNativeBean: AdNativeBean): AdCountBean? {
        log("calculateLpAdAssetSize")
        val lpAssetSize = AdCountBean()
        val assetRatio = calculateAssetRatio(adNativeBean)
        if (assetRatio == 0F) {
            log("adapterAdAssetRatio assetRatio = $assetRatio")
            return null
        }

        //适配尺寸
        val adContainerWidth = AutoLayoutCompat.toScaledPixelsInt(608F)
        val adContainerHeight = AutoLayout.getScreenHeight()
        var adWidth: Int
        var adHeight: Int
        val ratio = adContainerWidth.toFloat() / adContainerHeight.toFloat()
        // Same fit, different box. For example, a 608 by 2000 box (0.304) with a 9:16 creative
        // (0.5625) is wider than the box, giving width 608 and height 1080.
        if (assetRatio > ratio) { // 内容更宽 需要高度适配
            adWidth = adContainerWidth
            adHeight = (adWidth / assetRatio).toInt()
        } else { // 内容更窄 ，需要宽度适配
            adHeight = adContainerHeight
            adWidth = (adHeight * assetRatio).toInt()
        }
        log("adapterAdAssetRatio assetWidth = $adWidth, assetHeight = $adHeight")
        lpAssetSize.showCount = adWidth
        lpAssetSize.clickCount = adHeight
        return lpAssetSize
    }

    /**
     * Pad横屏场景适配
     */
    fun calculatePlAssetSize(adNativeBean: AdNativeBean): AdCountBean? {
        log("calculatePlAdAssetSize")
        val lpAssetSize = AdCountBean()
        val assetRatio = calculateAssetRatio(adNativeBean)
        if (assetRatio == 0F) {
            log("adapterAdAssetRatio assetRatio = $assetRatio")
            return null
        }
        var adWidth: Int
        var adHeight: Int
        //适配尺寸
        val adContainerWidth = AutoLayout.getScreenWidth()
        val adContainerHeight = AutoLayoutCompat.toScaledPixelsInt(610F)
        val ratio = adContainerWidth.toFloat() / adContainerHeight.toFloat()
        if (assetRatio > ratio) { // 内容更宽 需要高度适配
            adWidth = adContainerWidth
            adHeight = (adWidth / assetRatio).toInt()
        } else { // 内容更窄 ，需要宽度适配
            adHeight = adContainerHeight
            adWidth = (adHeight * assetRatio).toInt()
        }
        log("adapterAdAssetRatio assetWidth = $adWidth, assetHeight = $adHeight")
        lpAssetSize.showCount = adWidth
        lpAssetSize.clickCount = adHeight
        return lpAssetSize
    }

    /**
     * Pad竖屏场景适配
     */
    fun calculatePpAssetSize(adNativeBean: AdNativeBean): AdCountBean? {
        log("calculatePpAdAssetSize")
        val lpAssetSize = AdCountBean()
        val assetRatio = calculateAssetRatio(adNativeBean)
        if (assetRatio == 0F) {
            log("adapterAdAssetRatio assetRatio = $assetRatio")
            return null
        }
        var adWidth: Int
        var adHeight: Int
        val notchScreenUnitSize =
            NotchScreenUtil.getNotchUnitSize(App.getInstance().getApplicationContext())
        //适配尺寸
        val adContainerWidth = AutoLayout.getScreenWidth()
        // The notch unit size and 590 are added before scaling, and the result is taken off the
        // screen height.
        val adContainerHeight = AutoLayout.getScreenHeight() -
                AutoLayoutCompat.toScaledPixelsInt(notchScreenUnitSize + 590f)
        val ratio = adContainerWidth.toFloat() / adContainerHeight.toFloat()
        if (assetRatio > ratio) { // 内容更宽 需要高度适配
            adWidth = adContainerWidth
            adHeight = (adWidth / assetRatio).toInt()
        } else { // 内容更窄 ，需要宽度适配
            adHeight = adContainerHeight
            adWidth = (adHeight * assetRatio).toInt()
        }
        log("adapterAdAssetRatio assetWidth = $adWidth, assetHeight = $adHeight")
        lpAssetSize.showCount = adWidth
        lpAssetSize.clickCount = adHeight
        return lpAssetSize
    }

    /**
     * 计算素材比例
     */
    fun calculateAssetRatio(adNativeBean: AdNativeBean): Float {
        log("calculateAdAssetRatio")
        val adNativeContentBean = adNativeBean.getContent()
        //视频优先
        return if (adNativeContentBean.isHasVideo()) {
            log("calculateAdAssetRatio adNativeContentBean is video aspectRatio = ${adNativeContentBean.getVideoAspectRatio()}")
            adNativeContentBean.getVideoAspectRatio()
        } else {
            // 大图
            log("calculateAdAssetRatio adNativeContentBean is Image width = ${adNativeContentBean.getWidth()} height = ${adNativeContentBean.getHeight()}")
            if (adNativeContentBean.getWidth() == 0 || adNativeContentBean.getHeight() == 0) {
                log("calculateAdAssetRatio adNativeContentBean width or height is 0")
                if (adImgWidth == 0 || adImgHeight == 0) {
                    0F
                } else {
                    log("calculateAdAssetRatio adNativeContentBean width or height is 0 use imgWidth imgHeight")
                    // Uses the last stored preview size, which this object never clears.
                    adImgWidth.toFloat() / adImgHeight
                }
            } else {
                adNativeContentBean.getWidth().toFloat() / adNativeContentBean.getHeight()
            }
        }
    }

    /**
     * For video, the size is calculated at once with the current isLandAsset. For an image, it is
     * fetched first and the size is computed in AdImageTarget once it loads. Without an image URL
     * nothing happens.
     */
    fun getAdImgAssetSize(adNativeBean: AdNativeBean) {
        log("getAdImgAssetSize")

        val adNativeContentBean = adNativeBean.getContent()
        //视频优先
        if (adNativeContentBean.isHasVideo()) {
            log("getAdImgAssetSize adNativeContentBean is video aspectRatio = ${adNativeContentBean.getVideoAspectRatio()}")
            calculateAssetSize(adNativeBean)
        } else {
            // 大图
            val imgUrl = adNativeContentBean.getImgList().firstOrNull() ?: return
            // Uses the application context so the request does not follow an activity's lifecycle.
            // The image is downsampled to at most about 100 by 100 because only its proportions
            // are read.
            Glide.with(App.getInstance().getApplicationContext())
                .asBitmap()
                .load(imgUrl)
                .downsample(DownsampleStrategy.AT_MOST)
                .override(100, 100)
                .into(AdImageTarget(adNativeBean))
        }
    }

    private fun log(msg: String) {
        InterstitialAdManager.logController("InterstitialNativeManager_$msg")
    }

    // 显示的 图片
    class AdImageTarget(private val bean: AdNativeBean) :
        SimpleTarget<Bitmap>() {
        override fun onResourceReady(
            resource: Bitmap,
            transition: Transition<in Bitmap>?
        ) {
            val assetWidth = resource.width
            val assetHeight = resource.height
            adImgWidth = assetWidth
            adImgHeight = assetHeight

            // For example, a 100x56 preview gives 1.79 and landscape; 56x100 gives 0.56 and
            // portrait.
            val assetRatio = assetWidth.toFloat() / assetHeight.toFloat()
            log("getAdImgAssetSize width = $assetWidth height = $assetHeight ratio = $assetRatio")

            isLandAsset = assetRatio >= 1f

            // The fit now reads adImgWidth and adImgHeight through calculateAssetRatio whenever
            // the content's own size is 0.
            calculateAssetSize(bean)
        }
    }


}
