/*
 * Four fixed per-corner radii that ImageLoaderManager passes to GranularRoundedCorners, zeroing
 * any corner that RoundedDirection leaves out.
 */
package com.ralbetec.jalnoren.core.image.bean;

/**
 * Radius of each corner, in pixels.
 */
public class RoundedCornerRadius {
    public final int leftTop;
    public final int rightTop;
    public final int leftBottom;
    public final int rightBottom;

    public RoundedCornerRadius(int leftTop, int rightTop, int leftBottom, int rightBottom) {
        this.leftTop = leftTop;
        this.rightTop = rightTop;
        this.leftBottom = leftBottom;
        this.rightBottom = rightBottom;
    }
}
