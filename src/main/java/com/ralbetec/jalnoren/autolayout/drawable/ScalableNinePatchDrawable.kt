/*
 * Wraps a NinePatch as a Drawable and draws it across its bounds on a canvas scaled by an
 * auto-layout factor. The patch comes from one of three setters. One takes a bitmap plus stretch
 * divisions and turns them into a chunk with buildChunk. One takes a bitmap that already carries a
 * chunk, and one loads a resource id through RawBitmapCache. Each setter replaces the patch and
 * calls invalidateSelf, while setAutoScale and setScale only store values that draw reads on the
 * next pass.
 */
package com.ralbetec.jalnoren.autolayout.drawable

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.NinePatch
import android.graphics.PixelFormat
import android.graphics.RectF
import android.graphics.drawable.Drawable
import com.ralbetec.jalnoren.autolayout.helper.Divisions
import com.ralbetec.jalnoren.autolayout.helper.RawBitmapCache
import com.taldavex.magina.autolayout.AutoLayout
import java.nio.ByteBuffer
import java.nio.ByteOrder

/**
 * 可缩放的九宫格
 * */
class ScalableNinePatchDrawable : Drawable() {

    private var scale: Float = 1.0f

    /**
     * Id behind the current patch; both bitmap setters reset it to null, so a later setResId with
     * the same id reloads instead of returning early.
     */
    private var resId: Int? = null

    private var autoScale: String? = null

    /**
     * Null when nothing is set or the source bitmap had no valid chunk; draw then paints nothing.
     */
    private var patch: NinePatch? = null

    private val destRect = RectF()

    companion object {
        private const val noColor = 0x00000001

        private const val colorCount = 9
    }

    fun setBitmapWithDivs(
        bitmap: Bitmap?, xDivs: ArrayList<Divisions.Division>?, yDivs: ArrayList<Divisions.Division>?
    ) {
        resId = null
        // Passing the bitmap already held keeps the current patch and its divisions; passing null
        // while no patch exists also returns here.
        if (bitmap == patch?.bitmap) {
            return
        }
        var tmpPatch: NinePatch? = null
        if (bitmap != null) {
            var xDiv: ArrayList<Divisions.Division>? = xDivs
            // With no divisions on an axis, one division from 0 to the full width is used instead.
            if (xDiv.isNullOrEmpty()) {
                xDiv = arrayListOf()
                xDiv.add(Divisions.Division(0, bitmap.width))
            }

            var yDiv: ArrayList<Divisions.Division>? = yDivs
            if (yDiv.isNullOrEmpty()) {
                yDiv = arrayListOf()
                yDiv.add(Divisions.Division(0, bitmap.height))
            }

            val ninePatchChunk = buildChunk(xDiv, yDiv)
            tmpPatch = NinePatch(bitmap, ninePatchChunk)
        }
        patch = tmpPatch
        invalidateSelf()
    }

    /**
     * 根据分割区间生成 NinePatch 的 chunk 数据
     */
    fun buildChunk(
        xDivs: ArrayList<Divisions.Division>, yDivs: ArrayList<Divisions.Division>
    ): ByteArray {
        // Size is a 32-byte header, four bytes per color and eight per division; one x and one y
        // division give 32 + 36 + 16 = 84 bytes.
        val chunk = ByteBuffer.allocate(32 + colorCount * 4 + (xDivs.size + yDivs.size) * 8)
            .order(ByteOrder.nativeOrder())
        chunk.put(1)
        chunk.put((xDivs.size * 2).toByte())
        chunk.put((yDivs.size * 2).toByte())
        chunk.put(colorCount.toByte())
        // Seven zero ints complete the 32-byte header after the four count bytes.
        chunk.putInt(0)
        chunk.putInt(0)
        chunk.putInt(0)
        chunk.putInt(0)
        chunk.putInt(0)
        chunk.putInt(0)
        chunk.putInt(0)
        // Each division is written as start then stop, all x divisions before all y divisions,
        // matching the doubled counts in the header.
        for (div in xDivs) {
            chunk.putInt(div.start)
            chunk.putInt(div.stop)
        }
        for (div in yDivs) {
            chunk.putInt(div.start)
            chunk.putInt(div.stop)
        }
        for (i in 0 until colorCount) {
            chunk.putInt(noColor)
        }
        return chunk.array()
    }

    override fun draw(canvas: Canvas) {
        val width = bounds.width()
        val height = bounds.height()
        val mPatch = patch
        if (width == 0 || height == 0 || mPatch == null) {
            return
        }
        canvas.save()
        // The canvas is scaled by autoFactor and the target rect divided by it, so the patch still
        // covers the bounds while its fixed regions grow by autoFactor; bounds of 300x100 with a
        // factor of 2 give a 150x50 rect drawn back at 300x100.
        val autoFactor = AutoLayout.getScale(autoScale) / scale
        canvas.scale(autoFactor, autoFactor)
        destRect[0f, 0f, width / autoFactor] = height / autoFactor
        mPatch.draw(canvas, destRect);
        canvas.restore()
    }

    override fun setAlpha(alpha: Int) {
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
    }

    @Deprecated("Deprecated in Java")
    override fun getOpacity(): Int {
        return PixelFormat.TRANSPARENT
    }

    fun setAutoScale(autoScale: String?) {
        this.autoScale = autoScale
    }

    fun setScale(scale: Float) {
        this.scale = scale
    }

    fun setResId(resId: Int) {
        if (this.resId != null && this.resId == resId) {
            return
        }
        this.resId = resId
        val mPatch = RawBitmapCache.INSTANCE.loadBitmap(resId)
        // A loaded bitmap without a valid nine-patch chunk leaves patch null.
        patch = if (mPatch != null && NinePatch.isNinePatchChunk(mPatch.ninePatchChunk)) {
            NinePatch(mPatch, mPatch.ninePatchChunk)
        } else {
            null
        }
        invalidateSelf()
    }

    fun setNinePatchBitmap(mPatch: Bitmap?) {
        resId = null
        if (mPatch == patch?.bitmap) {
            return
        }
        patch = if (mPatch != null && NinePatch.isNinePatchChunk(mPatch.ninePatchChunk)) {
            NinePatch(mPatch, mPatch.ninePatchChunk)
        } else {
            null
        }
        invalidateSelf()
    }

    @Deprecated("代码已经优化，已经是同步加载", ReplaceWith("setNinePatchBitmap(resId)"))
    fun setResIdSync(resId: Int, sync: Boolean) {
        // The sync flag is ignored.
        setResId(resId)
    }

    @Deprecated(message = "代码已经优化，已经是同步加载")
    fun setIgnored(ignored: Boolean) {
    }
}
