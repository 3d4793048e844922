/*
 * Computes Android Path outlines for rounded-rectangle shadows drawn around a box of fixed size
 * centred in the view. ShadowBuilder mutates one instance, setting its layers, radii, colour, clip
 * flag and box size, and build returns that instance. setSize must then be called with the view
 * size to centre the box and clamp the radii. Until then the view size is zero. getShadowPath,
 * buildShadowPath and buildClippedPath all trace their outlines through buildPath.
 */
package com.ralbetec.jalnoren.autolayout.extensions.shadow

import android.graphics.Color
import android.graphics.Path
import android.graphics.RectF
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min

/**
 * Only ShadowBuilder creates instances.
 */
class ShadowDrawable private constructor() {
    class Size2(
        val width: Float,
        val height: Float
    )

    /**
     * Offset shifts the box. Spread grows it for the primary layer and shrinks it for the
     * secondary one. Sides picks which edges buildPath keeps.
     */
    class ShadowLayer(
        val offsetX: Float = 0f,
        val offsetY: Float = 0f,
        val blurRadius: Float = 0f,
        val spread: Float = 0f,
        var color: Int = Color.TRANSPARENT,
        val sides: SideFlags = SideFlags()
    ) {
        /**
         * Colour is not checked, so a layer that sets only a colour counts as no shadow and
         * setLayers drops it.
         */
        fun hasShadow(): Boolean {
            return offsetX != 0f || offsetY != 0f || blurRadius != 0f || spread != 0f
        }

        /**
         * Farthest reach past the box: offsetX 4, offsetY -6, spread 2 and blurRadius 5 give
         * max(6, 8, 5) = 8.
         */
        fun getMaxExtent(): Float {
            return max(
                max(
                    abs(offsetX) + abs(spread),
                    abs(offsetY) + abs(spread)
                ), abs(blurRadius)
            )
        }
    }

    class SideFlags(
        val left: Boolean = true,
        val top: Boolean = true,
        val right: Boolean = true,
        val bottom: Boolean = true
    )

    /**
     * A single object is shared by every path and is changed in place by clampRadii.
     */
    class CornerRadii(
        var topLeft: Float = 0f,
        var topRight: Float = 0f,
        var bottomRight: Float = 0f,
        var bottomLeft: Float = 0f,
        var radius: Float = 0f
    ) {
        // Unset corners fall back to radius; every corner is limited to half the shorter side
        fun clampRadii(width: Float, height: Float) {
            // Example: a 100 by 60 box with radius 40 and topLeft 0 gives maxRadius 30, so topLeft
            // becomes 40 and then 30.
            val maxRadius = min(width, height) / 2f
            val r = radius
            // Each fallback is written back to its field, so a later change to radius no longer
            // reaches corners already filled from it.
            val tl = topLeft.let { if (it == 0f) r else it }.also { topLeft = it }
            val tr = topRight.let { if (it == 0f) r else it }.also { topRight = it }
            val br = bottomRight.let { if (it == 0f) r else it }.also { bottomRight = it }
            val bl = bottomLeft.let { if (it == 0f) r else it }.also { bottomLeft = it }

            topLeft = if (tl > maxRadius) maxRadius else tl
            topRight = if (tr > maxRadius) maxRadius else tr
            bottomRight = if (br > maxRadius) maxRadius else br
            bottomLeft = if (bl > maxRadius) maxRadius else bl
        }
    }

    var shadowColor: Int = Color.TRANSPARENT
    var primaryLayer: ShadowLayer? = null
    var secondaryLayer: ShadowLayer? = null
    var shadowDx: Float = 0f
    var shadowDy: Float = 0f
    var shadowRadius: Float = 0f
    var shadowSpread: Float = 0f
    var clipEnabled: Boolean = false
        private set

    /**
     * viewSize is the whole view; cachedSize is the box the shadows surround, centred inside the
     * view.
     */
    private var viewSize: Size2 = Size2(0f, 0f)
    private var cachedSize: Size2 = Size2(0f, 0f)
    private var cornerRadii: CornerRadii = CornerRadii()

    /**
     * A 200-wide view with a 100-wide box gives left 50 and right 150; a box wider than the view
     * gives a negative left.
     */
    private fun left(): Float = (viewSize.width - cachedWidth()) / 2f
    private fun right(): Float = left() + cachedWidth()
    private fun cachedWidth(): Float = cachedSize.width
    private fun cachedHeight(): Float = cachedSize.height
    private fun top(): Float = (viewSize.height - cachedHeight()) / 2f
    private fun bottom(): Float = top() + cachedHeight()

    /**
     * The box is shifted by the offset and grown by spread: box (50,20,150,80), offset (4,6) and
     * spread 2 give (52,24,156,88).
     */
    private fun getPrimaryLayerBounds(): RectF? {
        val pl = primaryLayer ?: return null
        val left = left() + pl.offsetX - pl.spread
        val top = top() + pl.offsetY - pl.spread
        val right = right() + pl.offsetX + pl.spread
        val bottom = bottom() + pl.offsetY + pl.spread
        return RectF(left, top, right, bottom)
    }

    private fun getViewBounds(): RectF = RectF(left(), top(), right(), bottom())

    /**
     * The box grows by its own width and height on each side, to three times its size:
     * (50,20,150,80) gives (-50,-40,250,140).
     */
    private fun getPaddedBounds(): RectF {
        val padX = cachedWidth()
        val padY = cachedHeight()
        return RectF(left() - padX, top() - padY, right() + padX, bottom() + padY)
    }

    /**
     * Spread shrinks the box here: the same box, offset and spread give (56,28,152,84), and a
     * spread over half a side inverts that axis.
     */
    private fun getSecondaryLayerBounds(): RectF? {
        val sl = secondaryLayer ?: return null
        val left = left() + sl.offsetX + sl.spread
        val top = top() + sl.offsetY + sl.spread
        val right = right() + sl.offsetX - sl.spread
        val bottom = bottom() + sl.offsetY - sl.spread
        return RectF(left, top, right, bottom)
    }

    /**
     * Traces the outline clockwise on screen, starting just below the top-left corner. A zero
     * radius skips its arc and leaves a square corner. Null flags add no detours.
     */
    private fun buildPath(
        radii: CornerRadii,
        bounds: RectF,
        flags: SideFlags? = SideFlags(),
        isOuter: Boolean = true
    ): Path {
        // Rounded rectangle; a disabled side detours through a point half the bounds away from that edge
        val path = Path()
        path.reset()

        // Start from top-left corner with rounded curve
        path.moveTo(bounds.left, bounds.top + radii.topLeft)
        if (radii.topLeft > 0)
            path.arcTo(
                RectF(
                    bounds.left,
                    bounds.top,
                    bounds.left + 2 * radii.topLeft,
                    bounds.top + 2 * radii.topLeft,
                ),
                180F,
                90F
            )

        // Top side disabled: detour from the top edge's midpoint
        if (flags != null && !flags.top)
            // With isOuter the point is the centre of bounds, so the top edge becomes a V dipping
            // to the middle. Otherwise the point lies half the height above the top, bulging
            // outward.
            path.lineTo(
                bounds.left + bounds.width() / 2,
                bounds.top + (if (isOuter) bounds.height() else -bounds.height()) / 2
            )

        // Top-right corner: rounded
        path.lineTo(bounds.right - radii.topRight, bounds.top)
        if (radii.topRight > 0) {
            path.arcTo(
                RectF(
                    bounds.right - 2 * radii.topRight,
                    bounds.top,
                    bounds.right,
                    bounds.top + 2 * radii.topRight
                ),
                270F,
                90F
            )
        }

        // Right side disabled: detour from the right edge's midpoint
        if (flags != null && !flags.right)
            // With isOuter the point is again the centre; otherwise it lies half the width right
            // of the right edge.
            path.lineTo(
                bounds.right + (if (isOuter) -bounds.width() else bounds.width()) / 2,
                bounds.top + bounds.height() / 2
            )

        // Bottom-right corner: rounded
        path.lineTo(bounds.right, bounds.bottom - radii.bottomRight)
        if (radii.bottomRight > 0) {
            path.arcTo(
                RectF(
                    bounds.right - 2 * radii.bottomRight,
                    bounds.bottom - 2 * radii.bottomRight,
                    bounds.right,
                    bounds.bottom
                ),
                0F,
                90F
            )
        }

        // Bottom side disabled: detour from the bottom edge's midpoint
        if (flags != null && !flags.bottom)
            // With isOuter the point is the centre; otherwise it lies half the height below the
            // bottom edge.
            path.lineTo(
                bounds.left + bounds.width() / 2,
                bounds.bottom + (if (isOuter) -bounds.height() else bounds.height()) / 2
            )

        // Bottom-left corner: rounded
        path.lineTo(bounds.left + radii.bottomLeft, bounds.bottom)
        if (radii.bottomLeft > 0) {
            path.arcTo(
                RectF(
                    bounds.left,
                    bounds.bottom - 2 * radii.bottomLeft,
                    bounds.left + 2 * radii.bottomLeft,
                    bounds.bottom
                ),
                90F,
                90F
            )
        }

        // Left side disabled: detour from the left edge's midpoint
        if (flags != null && !flags.left)
            // With isOuter the point is the centre; otherwise it lies half the width left of the
            // left edge.
            path.lineTo(
                bounds.left + (if (isOuter) bounds.width() else -bounds.width()) / 2,
                bounds.top + bounds.height() / 2
            )

        // Return to top-left corner
        path.lineTo(bounds.left, bounds.top + radii.topLeft)

        return path
    }

    /**
     * A box already set non-zero by the builder is kept and only re-centred. A box still zero in
     * either dimension takes the view size, which sticks for later calls. Radii are clamped to the
     * box.
     */
    fun setSize(width: Float, height: Float) {
        val prevSize = cachedSize
        viewSize = Size2(width, height)
        cachedSize = if (prevSize.height != 0f && prevSize.width != 0f) prevSize else viewSize
        cornerRadii.clampRadii(cachedSize.width, cachedSize.height)
    }

    /**
     * Draws the box itself with all four sides, ignoring layer flags.
     */
    fun getShadowPath(): Path = buildPath(cornerRadii, getViewBounds(), null, isOuter = true)

    /**
     * Returns null without a primary layer. Passing true ignores the layer's sides. buildPath
     * always gets isOuter = true, so disabled sides dip toward the centre.
     */
    fun buildShadowPath(isOuter: Boolean = false): Path? =
        getPrimaryLayerBounds()?.let { bounds ->
            buildPath(
                cornerRadii,
                bounds,
                if (isOuter) null else primaryLayer?.sides,
                isOuter = true
            )
        }

    /**
     * Returns null without a secondary layer. Disabled sides bulge outward. The outline runs
     * clockwise and the padded rectangle counter-clockwise, so under the default winding fill the
     * inner shape is a hole and only the ring around it is filled.
     */
    fun buildClippedPath(isOuter: Boolean = false): Path? =
        getSecondaryLayerBounds()?.let { bounds ->
            buildPath(
                cornerRadii,
                bounds,
                if (isOuter) null else secondaryLayer?.sides,
                isOuter = false
            ).apply {
                // Enclose the inner shape in the padded rectangle
                addRoundRect(getPaddedBounds(), 0f, 0f, Path.Direction.CCW)
            }
        }

    /**
     * Setters called after build still change the returned drawable.
     */
    class ShadowBuilder {
        private val drawable = ShadowDrawable()

        /**
         * A layer without geometry is stored as null, and its path method then returns null.
         */
        fun setLayers(primary: ShadowLayer? = null, secondary: ShadowLayer? = null): ShadowBuilder {
            drawable.secondaryLayer = if (secondary == null || !secondary.hasShadow()) null else secondary
            drawable.primaryLayer = if (primary == null || !primary.hasShadow()) null else primary
            return this
        }

        fun setClipEnabled(enabled: Boolean): ShadowBuilder {
            drawable.clipEnabled = enabled
            return this
        }

        /**
         * Sets only the box; the view size stays zero until ShadowDrawable.setSize.
         */
        fun setSize(width: Float, height: Float): ShadowBuilder {
            drawable.cachedSize = Size2(width, height)
            return this
        }

        fun build(): ShadowDrawable = drawable

        fun setShadowColor(color: Int): ShadowBuilder {
            drawable.shadowColor = color
            return this
        }

        /**
         * Stores the caller's object itself, so clampRadii later rewrites that object's fields.
         */
        fun setCornerRadii(round: CornerRadii): ShadowBuilder {
            drawable.cornerRadii = round
            return this
        }
    }
}
