/*
 * Works out the on-screen width and height for a reward video's native asset so that the asset
 * keeps its aspect ratio inside a fixed box. checkIsLandAsset decides whether the asset counts as
 * landscape. When the content reports no size, it starts a Glide image load instead, and
 * AdImageTarget later records the bitmap size, sets landAsset and calls updateAssetSize.
 * updateAssetSize picks one of four box shapes from screen orientation and landAsset and stores
 * the result, which getAssetSize returns. All state lives in this singleton and carries over from
 * one ad to the next.
 */
package com.jalnoren.plugin.adbase.rewardvideo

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
 * 激励视频原生广告素材尺寸计算
 */
object RewardNativeManager {

    /**
     * The last result of updateAssetSize, with the width in showCount and the height in
     * clickCount. It is null when no ratio could be found.
     */
    private var assetSize: AdCountBean? = null
    /**
     * The size of the last bitmap AdImageTarget received. It is used by calculateAssetRatio only
     * when the content's own width or height is 0.
     */
    private var imgWidth = 0
    private var imgHeight = 0
    /**
     * Set by checkIsLandAsset or AdImageTarget before updateAssetSize reads it. It starts as true.
     */
    private var landAsset = true

    /**
     * landAsset must already be set, because it picks which fit runs. A null result from the
     * chosen fit replaces any earlier size.
     */
    fun updateAssetSize(adNativeBean: AdNativeBean) {
        assetSize = if (App.getInstance().isPortrait) {
            // 如果是竖屏
            if (isLandAsset()) {
                // 素材是横屏
                calculatePlAssetSize(adNativeBean)
            } else {
                // 素材是竖屏
                calculatePpAssetSize(adNativeBean)
            }
        } else {
            // 如果是横屏
            if (isLandAsset()) {
                // 素材是横屏
                calculateLlAssetSize(adNativeBean)
            } else {
                // 素材是竖屏
                calculateLpAssetSize(adNativeBean)
            }
        }
    }

    // 竖屏下的横屏素材
    fun calculatePlAssetSize(adNativeBean: AdNativeBean): AdCountBean? {
        log("calculatePlAdAssetSize")
        val countBean = AdCountBean()
        val assetRatio = calculateAssetRatio(adNativeBean)
        // A ratio of 0 means no video ratio, content size or loaded bitmap gave a ratio. The
        // method then returns null, and that null becomes assetSize.
        if (assetRatio == 0f) {
            log("adapterAdAssetRatio assetRatio = $assetRatio")
            return null
        }
        // 此项目中素材的最大值
        var adContainerWidth: Int = AutoLayout.getScreenHeight()
        // 此项目中素材的最大值
        var adContainerHeight: Int = AutoLayoutCompat.scaleToPx(610f)
        // For example, if the box is 1920 by 610 (ratio about 3.15), a 16:9 asset (1.78) is
        // narrower than the box. Its width becomes 610 × 1.78 = 1084 after truncation, and the
        // height stays 610.
        if (assetRatio > adContainerWidth.toFloat() / adContainerHeight) { // 如果素材宽高比大于容器宽高比
            // 修改容器的高度
            adContainerHeight = (adContainerWidth / assetRatio).toInt()
        } else {
            adContainerWidth = (adContainerHeight * assetRatio).toInt()
        }
        log("adapterAdAssetRatio assetWidth = $adContainerWidth, assetHeight = $adContainerHeight")
        countBean.showCount = adContainerWidth
        countBean.clickCount = adContainerHeight
        return countBean
    }

    // 横屏下的横屏素材
    fun calculateLlAssetSize(adNativeBean: AdNativeBean): AdCountBean? {
        log("calculateLlAdAssetSize")
        val countBean = AdCountBean()
        val assetRatio = calculateAssetRatio(adNativeBean)
        log("adapterAdAssetRatio assetRatio = $assetRatio")
        if (assetRatio == 0f) return null
        // 此项目中素材的最大值
        var adContainerWidth: Int = AutoLayout.getScreenWidth()
        var adContainerHeight: Int = AutoLayout.getScreenHeight() - AutoLayoutCompat.scaleToPx(224f)
        log(
            "adapterAdAssetRatio adContainerWidth = "
                + adContainerWidth
                + " adContainerHeight = "
                + adContainerHeight
        )
        // For example, a 1920 by 1080 screen with scaleToPx(224f) returning 224 gives a 1920 by
        // 856 box (ratio about 2.24). An asset with ratio 2.5 is wider than the box, so its height
        // becomes 1920 / 2.5 = 768 and the width stays 1920.
        if (assetRatio > adContainerWidth.toFloat() / adContainerHeight) {
            // 如果素材宽高比大于容器宽高比
            // 修改容器的高度
            adContainerHeight = (adContainerWidth / assetRatio).toInt()
        } else {
            // 修改容器的宽度
            adContainerWidth = (adContainerHeight * assetRatio).toInt()
        }
        countBean.showCount = adContainerWidth
        countBean.clickCount = adContainerHeight
        return countBean
    }

    // 横屏下的竖屏素材
    fun calculateLpAssetSize(adNativeBean: AdNativeBean): AdCountBean? {
        log("calculateLpAdAssetSize")
        val countBean = AdCountBean()
        val assetRatio = calculateAssetRatio(adNativeBean)
        if (assetRatio == 0f) {
            log("adapterAdAssetRatio assetRatio = $assetRatio")
            return null
        }
        // 此项目中素材的最大值
        var adContainerWidth: Int = AutoLayoutCompat.scaleToPx(608f)
        var adContainerHeight: Int = AutoLayout.getScreenHeight()
        // For example, a 608 by 1080 box has a ratio of about 0.563. A 9:16 asset (0.5625) is just
        // narrower than the box, so its width becomes 1080 × 0.5625 = 607 after truncation and the
        // height stays 1080.
        if (assetRatio > adContainerWidth.toFloat() / adContainerHeight) {
            // 如果素材宽高比大于容器宽高比
            // 修改容器的高度
            adContainerHeight = (adContainerWidth / assetRatio).toInt()
        } else {
            // 修改容器的宽度
            adContainerWidth = (adContainerHeight * assetRatio).toInt()
        }
        log("adapterAdAssetRatio assetWidth = $adContainerWidth, assetHeight = $adContainerHeight")
        countBean.showCount = adContainerWidth
        countBean.clickCount = adContainerHeight
        return countBean
    }

    // 竖屏下的竖屏素材
    fun calculatePpAssetSize(adNativeBean: AdNativeBean): AdCountBean? {
        log("calculatePpAdAssetSize")
        val countBean = AdCountBean()
        val assetWidth: Int
        val assetHeight: Int
        val assetRatio = calculateAssetRatio(adNativeBean)
        if (assetRatio == 0f) {
            log("adapterAdAssetRatio assetRatio = $assetRatio")
            return null
        }
        // The notch size is added to 590 before scaling, so the height left for the asset shrinks
        // when the notch size is larger.
        val notchUnitSize: Int = NotchScreenUtil.getNotchUnitSize(App.getInstance().applicationContext)
        // 此项目中素材的最大值
        var adContainerWidth: Int = AutoLayout.getScreenHeight()
        // 此项目中素材的最大值
        var adContainerHeight: Int = AutoLayout.getScreenWidth() - AutoLayoutCompat.scaleToPx(notchUnitSize + 590f)
        // The same wider-or-narrower test as the other fits: one side of the box is kept and the
        // other is derived from the ratio.
        if (assetRatio > adContainerWidth / adContainerHeight.toFloat()) {
            // 如果素材宽高比大于容器宽高比
            // 修改容器的高度
            adContainerHeight = (adContainerWidth / assetRatio).toInt()
        } else {
            // 修改容器的宽度
            adContainerWidth = (adContainerHeight * assetRatio).toInt()
        }
        assetWidth = adContainerWidth
        assetHeight = adContainerHeight
        log("adapterAdAssetRatio assetWidth = $assetWidth, assetHeight = $assetHeight")
        countBean.showCount = assetWidth
        countBean.clickCount = assetHeight
        return countBean
    }

    /**
     * Video content returns videoAspectRatio unchanged, even when it is 0. Images use the
     * content's width and height, then the last bitmap's size, and finally 0, which every
     * calculate method treats as having no size.
     */
    fun calculateAssetRatio(adNativeBean: AdNativeBean): Float {
        log("calculateAdAssetRatio")
        // 素材的宽高比
        val adNativeContentBean = adNativeBean.content
        if (adNativeContentBean.isHasVideo) {
            // 是video
            log("calculateAdAssetRatio adNativeContentBean is video aspectRatio = " + adNativeContentBean.videoAspectRatio)
            return adNativeContentBean.videoAspectRatio
        } else {
            log("calculateAdAssetRatio adNativeContentBean is Image width = " + adNativeContentBean.width + " height = " + adNativeContentBean.height)
            if (adNativeContentBean.width != 0 && adNativeContentBean.height != 0) {
                // For example, content of 1280 by 720 gives 1280 / 720 = 1.78.
                return (adNativeContentBean.width / adNativeContentBean.height.toFloat())
            }
            log("calculateAdAssetRatio adNativeContentBean width or height is 0")
            if (imgWidth != 0 && imgHeight != 0) {
                log("calculateAdAssetRatio adNativeContentBean width or height is 0 use imgWidth imgHeight")
                return (imgWidth / imgHeight.toFloat())
            }
        }
        return 0f
    }

    fun getAssetSize(): AdCountBean? {
        return assetSize
    }

    /**
     * A Glide callback that runs only once the image has been decoded. It records the bitmap size,
     * sets landAsset from its ratio, with 1 counting as landscape, and then recomputes assetSize
     * for the ad it was created with.
     */
    class AdImageTarget(private val adNativeBean: AdNativeBean) : SimpleTarget<Bitmap>() {
        override fun onResourceReady(
            resource: Bitmap,
            transition: Transition<in Bitmap>?
        ) {
            val width = resource.width
            val height = resource.height
            imgWidth = width
            imgHeight = height
            val ratio = width / height.toFloat()
            log(
                "getAdImgAssetSize width = $width height = $height ratio = $ratio"
            )
            if (ratio >= 1) {
                landAsset = true
            } else {
                landAsset = false
            }
            updateAssetSize(adNativeBean)
        }
    }

    /**
     * For video it skips the image load and computes the size from videoAspectRatio, leaving
     * landAsset as it is. With an empty image list nothing is updated. Otherwise the first image
     * is requested at a 100 by 100 target with DownsampleStrategy.AT_MOST, and the size is
     * computed later in AdImageTarget.
     */
    fun loadAssetSizeFromImage(adNativeBean: AdNativeBean) {
        log("getAdImgAssetSize")
        val adNativeContentBean = adNativeBean.content
        if (adNativeContentBean.isHasVideo) {
            // 是video
            log("getAdImgAssetSize adNativeContentBean is video aspectRatio = " + adNativeContentBean.videoAspectRatio)
            updateAssetSize(adNativeBean)
            return
        }
        val imgLists = adNativeContentBean.imgList
        val url = imgLists.firstOrNull() ?: return
        val target = AdImageTarget(adNativeBean)
        Glide.with(App.getInstance().applicationContext)
            .asBitmap()
            .load(url)
            .downsample(DownsampleStrategy.AT_MOST)
            .override(100, 100)
            .into(target)
    }

    /**
     * A null ad or a zero ratio defaults to landscape. A zero content width or height hands the
     * work to loadAssetSizeFromImage, which sets both landAsset and assetSize later. On the
     * remaining paths only landAsset changes here, so updateAssetSize still has to be called.
     */
    fun checkIsLandAsset(adNativeBean: AdNativeBean?) {
        log("checkIsLandAsset")
        if (adNativeBean == null) {
            log("checkIsLandAsset adNativeBean is null default view land")
            landAsset = true
            return
        }
        if (adNativeBean.content.width == 0 || adNativeBean.content.height == 0) {
            log("img size is 0 get img size form url")
            loadAssetSizeFromImage(adNativeBean)
            return
        }
        val ratio = calculateAssetRatio(adNativeBean)
        if (ratio == 0f) {
            log("checkIsLandAsset ratio = $ratio default view land")
            landAsset = true
            return
        }
        log("checkIsLandAsset ratio = $ratio")
        // A square asset (ratio exactly 1) counts as landscape.
        if (ratio >= 1) {
            landAsset = true
        } else {
            landAsset = false
        }
        log("checkIsLandAsset isLandAsset = $landAsset")
    }

    fun isLandAsset(): Boolean {
        return landAsset
    }

    private fun log(msg: String) {
        RewardVideoManager.logController("RewardNativeManager_$msg")
    }

    /**
     * 获取图片宽度
     */
    fun getImgWidth(): Int {
        // This is 0 until an AdImageTarget has received a bitmap, and it then keeps the last value
        // across ads.
        return imgWidth
    }

    /**
     * 获取图片高度
     */
    fun getImgHeight(): Int {
        return imgHeight
    }
}
