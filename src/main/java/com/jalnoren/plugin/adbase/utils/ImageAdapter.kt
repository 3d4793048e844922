/*
 * Puts the first URL of an ad's image list into an ImageView, either through the image loader or
 * from an asset bitmap, or as a raw Bitmap that ImageLoadCallback later sizes with scaleBitmap.
 * loadImage shows the default resource at once and hands a callback to
 * ImageLoaderManager.loadBitmap. On success that callback calls scaleBitmap, which fits one side
 * of the image to the view and, when the height gap exceeds 10%, centers the result on a canvas of
 * exactly the view's size through createCroppedBitmap. Empty input and load failures fall back to
 * the default resource, and the paths that take a listener report them with code 50004.
 */
package com.jalnoren.plugin.adbase.utils

import android.graphics.Bitmap
import android.graphics.Canvas
import android.text.TextUtils
import android.widget.ImageView
import com.jalnoren.plugin.adbase.R
import com.jalnoren.utils.DebugLog
import com.jalnoren.utils.ResourceHelper
import com.ralbetec.jalnoren.ad.core.CoreErrorCode
import com.ralbetec.jalnoren.ad.core.IBaseNativeViewListener
import com.ralbetec.jalnoren.core.image.ImageLoaderManager
import com.ralbetec.jalnoren.core.image.strategy.ImageLoadConfig
import com.ralbetec.jalnoren.utils.BitmapUtil
import com.ralbetec.jalnoren.utils.CollectionUtil

/**
 * 描述：图片的适配
 */
object ImageAdapter {
    private val TAG: String = "image_adapter_tag"

    /**
     * Uses R.mipmap.adbase_defalut_bg as the empty-list image and also as the loader's placeholder
     * and error image.
     */
    fun setDefaultImage(iv: ImageView, imageUrlList: List<String>?) {
        setImageFromList(iv, imageUrlList, R.mipmap.adbase_defalut_bg)
    }

    /**
     * 根据原图的宽高，等比缩放后，和目标的宽高不一样
     *
     * @param targetWidth  目标宽度
     * @param targetHeight 目标高度
     * @return 返回和目标宽高一样的Bitmap，因为一般用于设置到ImageView上，所以文件的宽高需要和ImageView的一样
     */
    fun scaleBitmap(originBitmap: Bitmap, targetWidth: Int, targetHeight: Int): Bitmap {
        var isFillImageView: Boolean = false
        var contentLeft: Float = 0f
        var contentTop: Float = 0f
        //按照图片的宽按比例缩放获取到高，然后计算一下缩放后的高度差
        var tempBitmapHeight: Int = originBitmap.height * targetWidth / originBitmap.width
        var tempBitmapWidth: Int = targetWidth
        val diffHeight: Int = tempBitmapHeight - targetHeight
        // This is the share by which the width-fitted image overshoots or undershoots
        // targetHeight; the divisions need non-zero bitmap sizes and targetHeight, and
        // ImageLoadCallback only calls this once the view has a non-zero size.
        val diffHeightPercent: Float = diffHeight.toFloat() / targetHeight
        logDebug("targetWidth：$targetWidth")
        logDebug("targetHeight：$targetHeight")
        logDebug("tempBitmapHeight：$tempBitmapHeight")
        logDebug("diffHeight：$diffHeight")
        logDebug("diffHeightPercent：$diffHeightPercent")
        // For example, a 500×1000 image into 300×200 width-fits to 300×600 with a gap of 2.0, so
        // it is refitted by height to 100×200 and centered with contentLeft = 100; integer
        // division truncates these sizes.
        if (diffHeightPercent > 0.1) {
            //比ImageView高
            tempBitmapHeight = targetHeight
            tempBitmapWidth = originBitmap.width * targetHeight / originBitmap.height
            contentLeft = (targetWidth - tempBitmapWidth) / 2f
            contentTop = 0f
            isFillImageView = true
        } else if (0 <= diffHeightPercent && diffHeightPercent <= 0.1) {
            //差别很小，可以忽略不计
            tempBitmapWidth = targetWidth
            // Within +10% the width-fitted image is kept, so the returned bitmap can be up to 10%
            // taller than targetHeight.
            isFillImageView = false
            contentLeft = 0f
            contentTop = 0f
        } else {
            //比ImageView矮
            if (diffHeightPercent < 0 && Math.abs(diffHeightPercent) <= 0.1) {
                //差别很小，可以忽略不计
                tempBitmapHeight = targetHeight
                // For example, 1000×570 into 300×180 width-fits to 171 high with a gap of -0.05,
                // so it is height-fitted to 315×180, slightly wider than the target, and not
                // padded.
                tempBitmapWidth = originBitmap.width * targetHeight / originBitmap.height
                isFillImageView = false
                contentLeft = 0f
                contentTop = 0f
            } else if (diffHeightPercent < 0 && Math.abs(diffHeightPercent) > 0.1) {
                tempBitmapWidth = targetWidth
                isFillImageView = true
                contentLeft = 0f
                // For example, 1000×500 into 300×200 width-fits to 300×150 with a gap of -0.25,
                // which leaves contentTop = 25 for equal bands above and below.
                contentTop = (targetHeight - tempBitmapHeight) / 2f
            }
        }
        var scaleBitmap: Bitmap = BitmapUtil.scale(originBitmap, tempBitmapWidth, tempBitmapHeight, false)
        // Only the two letterbox cases are copied onto a target-sized canvas; otherwise the scaled
        // bitmap itself is returned.
        if (isFillImageView) {
            scaleBitmap = createCroppedBitmap(targetWidth, targetHeight, scaleBitmap, contentLeft, contentTop)
        }
        logDebug("最终 tempBitmapWidth：$tempBitmapWidth")
        logDebug("最终 tempBitmapHeight：$tempBitmapHeight")
        logDebug("最终 contentLeft：$contentLeft")
        logDebug("最终 contentTop：$contentTop")
        return scaleBitmap
    }


    /**
     * Draws imageBitmap at (left, top) on a new zero-filled RGB_565 bitmap; that format has no
     * alpha, so the bands and any transparent pixels come out black.
     */
    private fun createCroppedBitmap(bitmapWidth: Int, bitmapHeight: Int, imageBitmap: Bitmap?, left: Float, top: Float): Bitmap {
        //创建一个指定高宽的空Bitmap
        val bitmap: Bitmap = Bitmap.createBitmap(bitmapWidth, bitmapHeight, Bitmap.Config.RGB_565)
        //将Bitmap显示在Canvas
        val canvas: Canvas = Canvas(bitmap)
        canvas.save()
        canvas.drawBitmap(imageBitmap!!, left, top, null)
        canvas.restore()
        return bitmap
    }

    fun setImageFromList(iv: ImageView, imageUrlList: List<String>?, defaultImgId: Int) {
        // FIT_XY is set before any branch, so it applies on every path through this method.
        iv.setScaleType(ImageView.ScaleType.FIT_XY)
        if (CollectionUtil.isEmpty(imageUrlList)) {
            iv.setImageResource(defaultImgId)
            return
        }
        val imgUrl: String = imageUrlList?.get(0)!!
        // Paths with this prefix are read from assets synchronously, bypassing the loader, so the
        // default image is not used here even if no bitmap comes back.
        if (imgUrl.startsWith("res/img/")) {
            //从资源文件中加载
            val bitmap: Bitmap? = BitmapUtil.getBitmapFromAssets(imgUrl)
            iv.setImageBitmap(bitmap)
            return
        }

        // The default image serves both while loading and on error; GIF URLs are loaded as GIFs
        // and all others as bitmaps.
        val builder: ImageLoadConfig.Builder = ImageLoadConfig.Builder().setPlaceHolderResId(defaultImgId).setErrorResId(defaultImgId)
        if (ResourceHelper.isGifUrl(imgUrl)) {
            builder.setAsGif(true)
        } else {
            builder.setAsBitmap(true)
        }
        ImageLoaderManager.getInstance().loadImage(iv, imgUrl, builder.build())
    }

    /**
     * 获取URL列表中的第一个显示
     */
    fun loadFirstImage(iv: ImageView, imageUrlList: List<String>?, listener: IBaseNativeViewListener?) {
        // Unlike showFirstImage, an empty or null list returns without touching the view or
        // notifying the listener.
        if (imageUrlList == null || imageUrlList.isEmpty()) {
            return
        }
        loadImage(iv, imageUrlList.get(0), R.mipmap.adbase_defalut_bg, listener)
    }

    /**
     * 显示图片
     *
     * @param iv          显示图片的控件
     * @param imageUrl    图片地址
     * @param defaultImgId 默认图标的ID
     * @param listener    广告展示层的回调
     */
    fun loadImage(iv: ImageView, imageUrl: String?, defaultImgId: Int, listener: IBaseNativeViewListener?) {
        iv.setScaleType(ImageView.ScaleType.FIT_XY)
        if (TextUtils.isEmpty(imageUrl)) {
            iv.setImageResource(defaultImgId)
            if (listener != null) {
                listener.onAdRenderFail(50004, CoreErrorCode.getErrorMessage(50004, "图片地址为空"))
            }
            return
        }

        // The default resource stays until ImageLoadCallback replaces it, and that callback also
        // replaces FIT_XY with CENTER or CENTER_CROP.
        iv.setImageResource(defaultImgId)
        ImageLoaderManager.getInstance().loadBitmap(iv.context, imageUrl, ImageLoadCallback(iv, defaultImgId, listener))
    }

    /**
     * 显示第一张图片
     *
     * @param iv          显示图片的控件
     * @param imageUrlList 图片地址列表
     * @param defaultImgId 默认图标的ID
     * @param listener    无图广告失败的回调
     */
    fun showFirstImage(iv: ImageView, imageUrlList: List<String>?, defaultImgId: Int, listener: IBaseNativeViewListener?) {
        if (CollectionUtil.isEmpty(imageUrlList)) {
            iv.setImageResource(defaultImgId)
            if (listener != null) {
                listener.onAdRenderFail(50004, CoreErrorCode.getErrorMessage(50004, "图片地址为空"))
            }
            return
        }
        // A null or empty first entry is reported as failure 50004 by loadImage.
        val imageUrl: String? = imageUrlList?.get(0)
        loadImage(iv, imageUrl, defaultImgId, listener)
    }


    /**
     * 输出调试日志
     */
    fun logDebug(msg: String) {
        DebugLog.debug("$TAG, $msg")
    }
}
