/*
 * Fixed per-corner flags; ImageLoaderManager gives radius 0 to any corner whose flag is false,
 * while a null direction rounds all four.
 */
package com.ralbetec.jalnoren.core.image.bean;

/**
 * Which corners get the rounded corner radius.
 */
public class RoundedDirection {
    public final boolean leftTop;
    public final boolean rightTop;
    public final boolean leftBottom;
    public final boolean rightBottom;

    public RoundedDirection(boolean leftTop, boolean rightTop, boolean leftBottom, boolean rightBottom) {
        this.leftTop = leftTop;
        this.rightTop = rightTop;
        this.leftBottom = leftBottom;
        this.rightBottom = rightBottom;
    }
}
