package com.taldavex.magina.autolayout;

import com.taldavex.magina.autolayout.listener.IAutoParamsInfo;

/**
 * One design size laid on one screen size. The design size (getWidth, getHeight) is in design
 * units; the screen size (getScaledWidth, getScaledHeight) is in pixels. A design unit is
 * getScale() pixels: the smaller of the two axis scales, so a whole design fits the screen.
 * <p>
 * Instances are shared through AutoLayout's cache, so the same design on the same screen is the
 * same instance; helpers compare instances to tell whether anything changed.
 */
public class AutoLayoutInfo implements IAutoParamsInfo {
    private final int width;
    private final int height;
    private final int scaledWidth;
    private final int scaledHeight;
    private final float widthScale;
    private final float heightScale;
    private final float scale;

    AutoLayoutInfo(int designHeight, int designWidth, int screenWidth, int screenHeight) {
        // A design drawn for the other orientation is turned to match the screen.
        if ((designWidth > designHeight) != (screenWidth > screenHeight) && designWidth != designHeight) {
            int swap = designWidth;
            designWidth = designHeight;
            designHeight = swap;
        }
        this.width = designWidth;
        this.height = designHeight;
        this.scaledWidth = screenWidth;
        this.scaledHeight = screenHeight;
        this.widthScale = designWidth > 0 ? screenWidth / (float) designWidth : 1f;
        this.heightScale = designHeight > 0 ? screenHeight / (float) designHeight : 1f;
        this.scale = Math.min(widthScale, heightScale);
    }

    /** Pixels per design unit. */
    public float getScale() {
        return scale;
    }

    /**
     * Pixels per design unit times the factor named by key (an auto_scale_all value such as
     * "1.2" or "2x"); no key means factor 1.
     */
    public float getScale(String key) {
        return scale * AutoLayout.parseScaleFactor(key);
    }

    public float unitSize(String key) {
        return getScale(key);
    }

    public float getWidthScale() {
        return widthScale;
    }

    public float getHeightScale() {
        return heightScale;
    }

    /** Design width. */
    @Override
    public int getWidth() {
        return width;
    }

    /** Design height. */
    @Override
    public int getHeight() {
        return height;
    }

    /** Screen width in pixels. */
    public int getScaledWidth() {
        return scaledWidth;
    }

    /** Screen height in pixels. */
    public int getScaledHeight() {
        return scaledHeight;
    }

    public int getScreenWidth() {
        return scaledWidth;
    }

    public int getScreenHeight() {
        return scaledHeight;
    }

    public int screenWidth() {
        return scaledWidth;
    }

    public int screenHeight() {
        return scaledHeight;
    }

    /** Screen width over screen height. */
    public float getRatio() {
        return scaledHeight == 0 ? 0f : scaledWidth / (float) scaledHeight;
    }

    public int getLongSide() {
        return Math.max(scaledWidth, scaledHeight);
    }

    public int getShortSide() {
        return Math.min(scaledWidth, scaledHeight);
    }

    public AutoLayout.Orientation orientation() {
        return scaledWidth > scaledHeight ? AutoLayout.Orientation.LANDSCAPE : AutoLayout.Orientation.PORTRAIT;
    }

    static String key(int designHeight, int designWidth, int screenWidth, int screenHeight) {
        return designHeight + "x" + designWidth + "@" + screenWidth + "x" + screenHeight;
    }

    @Override
    public String toString() {
        return "AutoLayoutInfo{design=" + width + "x" + height + ", screen=" + scaledWidth + "x"
                + scaledHeight + ", scale=" + scale + "}";
    }
}
