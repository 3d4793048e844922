/*
 * Builds android Path outlines for a rounded rectangle centred in a view and for two shifted
 * shadow copies of it. ShadowBuilder fills in one instance. setSize must run before any path
 * method: it stores the view size, falls back to the full size when either effective dimension is
 * zero, and clamps the corner radii in place. The geometry getters recompute the centred content
 * rectangle from size and effectiveSize on every read. getShadowPath traces that rectangle.
 * buildShadowPath and buildClippedPath trace it moved by the start or end shadow parameters, and
 * buildClippedPath also adds a large surrounding rectangle.
 */
package com.jalnoren.widgets.shadow

import android.graphics.Path
import android.graphics.RectF
import androidx.core.graphics.ColorUtils
import com.taldavex.magina.autolayout.util.AutoLayoutCompat
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min

/**
 * 描述组件的阴影和裁剪形状路径
 *
 * 包含尺寸、圆角、阴影参数以及各种形状路径的构建方法
 * 由 [ShadowShape.ShadowBuilder] 构建
 */
class ShadowShape private constructor() {

    /** 组件的显示尺寸 */
    private var size = Dimensions(0f, 0f) // 组件的显示尺寸（width, height）

    /** 有效尺寸（内容区域） */
    private var effectiveSize = Dimensions(0f, 0f) // 有效尺寸（内容区域）

    /** 四个角的圆角半径 */
    private var radii = CornerRadii() // 四个角的圆角半径（上左、上右、下左、下右）

    /** 结束方向阴影参数 */
    var endShadow: ShadowParams? = null // 结束方向阴影参数

    /** 起始方向阴影参数 */
    var startShadow: ShadowParams? = null // 起始方向阴影参数

    /** 是否启用阴影内边距 */
    var shadowPaddingEnabled = false // 是否启用阴影内边距
        /**
         * Only ShadowBuilder, being nested, can change this after construction.
         */
        private set

    /** 图层类型 */
    var layerType = 0 // 图层类型

    private val width: Float
        get() = effectiveSize.width // 精确的有效宽度

    private val innerHeight: Float
        get() = effectiveSize.height // 精确的有效高度

    /**
     * The content area is centred: with a size width of 100 and an effective width of 80, left is
     * 10 and right is 90.
     */
    private val left: Float
        get() = (size.width - width) / 2f // 有效区域左边距

    private val top: Float
        get() = (size.height - innerHeight) / 2f // 有效区域上边距

    private val right: Float
        get() = left + width // 有效区域右边距

    private val bottom: Float
        get() = top + innerHeight // 有效区域下边距

    /**
     * Grows the content area by its full width and height on every side, so content from 10 to 90
     * gives -70 to 170; it surrounds both shadow rectangles unless their offsets exceed those
     * margins.
     */
    private val innerRect: RectF
        get() = RectF(left - width, top - innerHeight, right + width, bottom + innerHeight) // 内部区域（完全包含组件）

    private val outerRect: RectF
        get() = RectF(left, top, right, bottom) // 外部区域（有效区域）

    /** 阴影模糊半径 */
    var shadowRadius = 0f // 阴影模糊半径

    /** 阴影水平偏移 */
    var shadowOffsetX = 0f // 阴影水平偏移

    /** 阴影垂直偏移 */
    var shadowOffsetY = 0f // 阴影垂直偏移

    /** 阴影扩散距离 */
    var shadowSpread = 0f // 阴影扩散距离

    init {
        val autoLayoutApplier = AutoLayoutCompat
        // These four defaults are scaled by AutoLayoutCompat, and no path method in this class
        // reads them.
        shadowRadius = autoLayoutApplier.scaleIntWithUnit(8)
        shadowOffsetX = autoLayoutApplier.scaleIntWithUnit(13)
        shadowOffsetY = autoLayoutApplier.scaleIntWithUnit(27)
        shadowSpread = autoLayoutApplier.scaleIntWithUnit(18)
    }

    /** 尺寸 */
    class Dimensions(val width: Float, val height: Float) // 尺寸（宽、高）

    /** 圆角半径 */
    class CornerRadii(
        var topLeft: Float = 0f, // topLeft
        var topRight: Float = 0f, // topRight
        var bottomRight: Float = 0f, // bottomRight
        var bottomLeft: Float = 0f, // bottomLeft
        /** 统一圆角半径 */
        var radius: Float = 0f
    ) {

        /**
         * Changes the corners in place: a zero corner takes the shared radius, then any corner
         * above half the smaller side is capped. With w 100, h 40, topLeft 0 and radius 30,
         * topLeft becomes 20. Once a corner is nonzero, later calls no longer apply radius to it.
         */
        fun clampRadii(w: Float, h: Float) {
            var w = w
            var h = h
            w = min(w, h)

            // 应用默认半径
            var tl = if (topLeft == 0f) radius else topLeft
            var tr = if (topRight == 0f) radius else topRight
            var br = if (bottomRight == 0f) radius else bottomRight
            var bl = if (bottomLeft == 0f) radius else bottomLeft

            // 圆角半径不能超过宽高中较小值的一半
            w = w / 2f
            if (tl > w) tl = w
            if (tr > w) tr = w
            if (br > w) br = w
            if (bl > w) bl = w

            // 重新赋值
            topLeft = tl
            topRight = tr
            bottomRight = br
            bottomLeft = bl
        }
    }

    /** 阴影参数 */
    class ShadowParams(
        val left: Float = 0f,
        val top: Float = 0f,
        val right: Float = 0f,
        val bottom: Float = 0f,
        /** 阴影颜色 */
        var color: Int = 0,
        /** 阴影方向标识 */
        val side: EdgeFlags = EdgeFlags()
    ) {

        /**
         * Only the four offsets count; color and side are ignored, so a shadow with all zero
         * offsets is treated as absent.
         */
        val hasShadow: Boolean
            get() = left != 0f || top != 0f || right != 0f || bottom != 0f

        /**
         * With left 3, top -4, right 5 and bottom 2, the candidates are 5, 6 and 5, so the result
         * is 6.
         */
        fun getMaxExtent(): Float {
            return max(
                max(abs(left) + abs(bottom), abs(top) + abs(bottom)),
                abs(right)
            )
        }

        /** 混合为 ARGB 颜色 */
        fun blendColor(background: Int): Int {
            // A ratio of 0.8 weights the result 80 percent toward background and 20 percent toward
            // color.
            return ColorUtils.blendARGB(color, background, 0.8f)
        }
    }

    /** 边缘标识 */
    class EdgeFlags(
        val left: Boolean = true,
        val top: Boolean = true,
        val right: Boolean = true,
        val bottom: Boolean = true
    )


    /**
     * 构建器，用于创建 ShadowShape 对象
     */
    class ShadowBuilder {
        /**
         * build returns this same object rather than a copy, so setter calls made after build
         * still change the built shape.
         */
        private val shadow = ShadowShape()

        /** 设置阴影参数 */
        fun setShadows(
            startParams: ShadowParams? = null,
            endParams: ShadowParams? = null
        ): ShadowBuilder {
            // Absent or all-zero parameters are stored as null, which makes the matching path
            // method return null.
            shadow.endShadow = if ((endParams == null || !endParams.hasShadow)) null else endParams
            shadow.startShadow = if ((startParams == null || !startParams.hasShadow)) null else startParams
            return this
        }

        fun setRadii(round: CornerRadii): ShadowBuilder {
            shadow.radii = round
            return this
        }

        fun setShadowPaddingEnabled(enabled: Boolean): ShadowBuilder {
            shadow.shadowPaddingEnabled = enabled
            return this
        }

        /** 设置有效尺寸 */
        fun setEffectiveSize(width: Float, height: Float): ShadowBuilder {
            shadow.effectiveSize = Dimensions(width, height)
            return this
        }

        /** 构建 ShadowShape 实例 */
        val build: ShadowShape
            get() = shadow

        fun setLayerType(layerType: Int): ShadowBuilder {
            shadow.layerType = layerType
            return this
        }
    }

    /** 设置组件尺寸 */
    fun setSize(width: Float, height: Float) {
        size = Dimensions(width, height)
        // 当有效尺寸为0时，默认使用总尺寸
        if (this.effectiveSize.height == 0f || this.effectiveSize.width == 0f) {
            this.effectiveSize = this.size
        }
        // Radii are clamped on every call, against the effective size and not the view size.
        radii.clampRadii(
            this.effectiveSize.width,
            this.effectiveSize.height
        ) // 更新圆角半径（以有效尺寸为准）
    }

    /** 获取外部区域路径（有效区域边界） */
    fun getShadowPath(): Path {
        return buildPath(radii, outerRect, null)
    }

    /** 获取起始方向阴影矩形区域 */
    private val startShadowRect: RectF?
        get() {
            if (startShadow == null) return null
            // 计算阴影偏移后的矩形区域
            val left = left + startShadow!!.left - startShadow!!.bottom
            val top = top + startShadow!!.top - startShadow!!.bottom
            val right = right + startShadow!!.left + startShadow!!.bottom
            val bottom = bottom + startShadow!!.top + startShadow!!.bottom
            return RectF(left, top, right, bottom)
        }

    /** 获取结束方向阴影矩形区域 */
    private val endShadowRect: RectF?
        get() {
            if (endShadow == null) return null
            // 计算阴影偏移后的矩形区域
            val left = left + endShadow!!.left + endShadow!!.bottom
            val top = top + endShadow!!.top + endShadow!!.bottom
            val right = right + endShadow!!.left - endShadow!!.bottom
            val bottom = bottom + endShadow!!.top - endShadow!!.bottom
            return RectF(left, top, right, bottom)
        }

    /** 构建带圆角和边标识的路径 */
    private fun buildPath(
        radii: CornerRadii,
        rect: RectF,
        side: EdgeFlags? = EdgeFlags(),
        clockwise: Boolean = true
    ): Path {
        val path = Path()
        path.reset()
        // 从左上角开始绘制路径
        path.moveTo(rect.left, rect.top + radii.topLeft)

        // 左上角圆角
        if (radii.topLeft > 0) {
            val cornerRect = RectF(
                rect.left,
                rect.top,
                rect.left + radii.topLeft * 2,
                rect.top + radii.topLeft * 2
            )
            // arcTo without forceMoveTo draws a straight line from the current point to the arc
            // start, so zero-radius corners stay sharp.
            path.arcTo(cornerRect, 180f, 90f)
        }

        // 上边（上边标识为false时先连到偏移后的中点）
        if (side != null && !side.top) {
            val midX = rect.left + rect.width() / 2f
            val midY = rect.top + (if (clockwise) rect.height() else -rect.height()) / 2f
            path.lineTo(midX, midY)
        }

        // 右上角圆角
        path.lineTo(rect.right - radii.topRight, rect.top)
        if (radii.topRight > 0) {
            val cornerRect = RectF(
                rect.right - radii.topRight * 2,
                rect.top,
                rect.right,
                rect.top + radii.topRight * 2
            )
            path.arcTo(cornerRect, 270f, 90f)
        }

        // 右边（右边标识为false时先连到偏移后的中点）
        if (side != null && !side.right) {
            // Clockwise, the right-edge detour point is the centre; otherwise it lies half a width
            // beyond the right edge.
            val midX = rect.right + (if (clockwise) -rect.width() else rect.width()) / 2f
            val midY = rect.top + rect.height() / 2f
            path.lineTo(midX, midY)
        }

        // 右下角圆角
        path.lineTo(rect.right, rect.bottom - radii.bottomRight)
        if (radii.bottomRight > 0) {
            val cornerRect = RectF(
                rect.right - radii.bottomRight * 2,
                rect.bottom - radii.bottomRight * 2,
                rect.right,
                rect.bottom
            )
            path.arcTo(cornerRect, 0f, 90f)
        }

        // 底边（底边标识为false时先连到偏移后的中点）
        if (side != null && !side.bottom) {
            // The bottom detour mirrors the top one: the centre when clockwise, otherwise half a
            // height below the bottom.
            val midX = rect.left + rect.width() / 2f
            val midY = rect.bottom + (if (clockwise) -rect.height() else rect.height()) / 2f
            path.lineTo(midX, midY)
        }

        // 左下角圆角
        path.lineTo(rect.left + radii.bottomLeft, rect.bottom)
        if (radii.bottomLeft > 0) {
            val cornerRect = RectF(
                rect.left,
                rect.bottom - radii.bottomLeft * 2,
                rect.left + radii.bottomLeft * 2,
                rect.bottom
            )
            path.arcTo(cornerRect, 90f, 90f)
        }

        // 左边（左边标识为false时先连到偏移后的中点）
        if (side != null && !side.left) {
            // The left detour is the centre when clockwise, otherwise half a width left of the
            // left edge.
            val midX = rect.left + (if (clockwise) rect.width() else -rect.width()) / 2f
            val midY = rect.top + rect.height() / 2f
            path.lineTo(midX, midY)
        }

        // 闭合路径
        path.lineTo(rect.left, rect.top + radii.topLeft)
        return path
    }

    /** 构建起始方向阴影路径 */
    fun buildShadowPath(flipLayer: Boolean = false): Path? {
        val startShadowRect = this.startShadowRect
        if (startShadowRect == null) return null
        // flipLayer drops the side flags, so the outline is traced with no detours.
        val shadowSide = if (flipLayer) null else (startShadow?.side)
        return buildPath(radii, startShadowRect, shadowSide, true)
    }

    /** 构建结束方向阴影路径，并附加内部矩形 */
    fun buildClippedPath(flipLayer: Boolean = false): Path? {
        val endShadowRect = this.endShadowRect
        if (endShadowRect == null) return null
        val shadowSide = if (flipLayer) null else (endShadow?.side)
        val path = buildPath(radii, endShadowRect, shadowSide, false)
        // 添加内部矩形到路径
        path.addRoundRect(innerRect, 0f, 0f, Path.Direction.CCW)
        return path
    }
}
