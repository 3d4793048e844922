/*
 * Holds the options for loading one image, built through Builder. The private constructor copies
 * only the five values Builder can set: placeholder and error resource ids, size, crop type and
 * bitmap mode. Every other field keeps Java's default of false, 0, 0f or null, so its getter
 * returns that value. Builder can be reused, since each build call makes a new config from the
 * builder's current values.
 */
package com.ralbetec.jalnoren.baseservice.imageloader;

import android.graphics.drawable.Drawable;

/**
 * How BBImageLoader loads one image. The builder sets the values the app's screens choose; the
 * others keep their defaults. IBase.defaultLoadImage copies every value onto the image
 * library's own config; a value left unset keeps that library's default.
 */
public class BBImageLoaderConfig {

    /**
     * Constants only; nothing in this class maps them to a cache mode, and because Builder has no
     * disk cache setter, getDiskCache yields null rather than one of these.
     */
    public enum DiskCache {ALL, SOURCE, RESULT, NONE}

    public enum Priority {LOW, NORMAL, HIGH, IMMEDIATE}

    private int placeHolderResId;
    private int errorResId;
    private boolean crossFade;
    private int crossDuration;
    private OverrideSize size;
    private int cropType;
    private boolean asGif;
    private boolean asBitmap;
    private boolean asDrawable;
    private boolean asSvg;
    private boolean asWebp;
    private boolean skipMemoryCache;
    private DiskCache diskCache;
    private Priority priority;
    private float thumbnail;
    private String thumbnailUrl;
    private boolean cropCircle;
    private boolean roundedCorners;
    private int roundingRadius;
    private RoundedDirection roundedDirection;
    private RoundedCornerRadius roundedCornerRadius;
    private boolean grayscale;
    private boolean blur;
    private boolean rotate;
    private int rotateDegree;
    private Object tag;
    private Drawable placeHolderDrawable;
    private Drawable errorDrawable;

    /**
     * Primitives are copied, so setters called on the builder after build do not reach this
     * config. Size is shared by reference, which cannot leak changes because the OverrideSize
     * fields are final.
     */
    private BBImageLoaderConfig(Builder builder) {
        placeHolderResId = builder.placeHolderResId;
        errorResId = builder.errorResId;
        size = builder.size;
        cropType = builder.cropType;
        asBitmap = builder.asBitmap;
    }

    public int getPlaceHolderResId() {
        return placeHolderResId;
    }

    public int getErrorResId() {
        return errorResId;
    }

    public boolean isCrossFade() {
        return crossFade;
    }

    public int getCrossDuration() {
        return crossDuration;
    }

    /**
     * Null when setSize was never called, so callers must check before reading width or height.
     */
    public OverrideSize getSize() {
        return size;
    }

    /**
     * Holds 0 when setCropType was not called, and no range is checked.
     */
    public int getCropType() {
        return cropType;
    }

    public boolean isAsGif() {
        return asGif;
    }

    public boolean isAsBitmap() {
        return asBitmap;
    }

    public boolean isAsDrawable() {
        return asDrawable;
    }

    public boolean isAsSvg() {
        return asSvg;
    }

    public boolean isAsWebp() {
        return asWebp;
    }

    public boolean isSkipMemoryCache() {
        return skipMemoryCache;
    }

    public DiskCache getDiskCache() {
        return diskCache;
    }

    public Priority getPriority() {
        return priority;
    }

    public float getThumbnail() {
        return thumbnail;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public boolean isCropCircle() {
        return cropCircle;
    }

    public boolean isRoundedCorners() {
        return roundedCorners;
    }

    public int getRoundingRadius() {
        return roundingRadius;
    }

    public RoundedDirection getRoundedDirection() {
        return roundedDirection;
    }

    public RoundedCornerRadius getRoundedCornerRadius() {
        return roundedCornerRadius;
    }

    public boolean isGrayscale() {
        return grayscale;
    }

    public boolean isBlur() {
        return blur;
    }

    public boolean isRotate() {
        return rotate;
    }

    public int getRotateDegree() {
        return rotateDegree;
    }

    public Object getTag() {
        return tag;
    }

    public Drawable getPlaceHolderDrawable() {
        return placeHolderDrawable;
    }

    public Drawable getErrorDrawable() {
        return errorDrawable;
    }

    /**
     * Size the image is decoded to, in pixels.
     */
    public static class OverrideSize {
        /**
         * Final, so a size shared by many configs cannot change after creation; the values are not
         * checked, so zero or negative sizes pass through.
         */
        private final int width;
        private final int height;

        public OverrideSize(int width, int height) {
            this.width = width;
            this.height = height;
        }

        public int getWidth() {
            return width;
        }

        public int getHeight() {
            return height;
        }
    }

    /**
     * Which corners are rounded.
     */
    public static class RoundedDirection {
        /**
         * Public and mutable, unlike OverrideSize, so a change made after construction is seen by
         * anything holding this object.
         */
        public boolean leftTop;
        public boolean rightTop;
        public boolean leftBottom;
        public boolean rightBottom;

        public RoundedDirection(boolean leftTop, boolean rightTop, boolean leftBottom, boolean rightBottom) {
            this.leftTop = leftTop;
            this.rightTop = rightTop;
            this.leftBottom = leftBottom;
            this.rightBottom = rightBottom;
        }
    }

    /**
     * Radius of each corner, in pixels.
     */
    public static class RoundedCornerRadius {
        /**
         * Each corner keeps its own radius; for example, new RoundedCornerRadius(8, 8, 0, 0)
         * stores 8 in leftTop and rightTop and 0 in the bottom two.
         */
        public int leftTop;
        public int rightTop;
        public int leftBottom;
        public int rightBottom;

        public RoundedCornerRadius(int leftTop, int rightTop, int leftBottom, int rightBottom) {
            this.leftTop = leftTop;
            this.rightTop = rightTop;
            this.leftBottom = leftBottom;
            this.rightBottom = rightBottom;
        }
    }

    /**
     * Fields start at 0, null and false, and a setter called twice keeps the last value. For
     * example, new Builder().setSize(new OverrideSize(200, 100)).setAsBitmap(true).build() gives
     * placeholder 0, error 0, size 200 by 100, crop type 0 and asBitmap true.
     */
    public static class Builder {
        private int placeHolderResId;
        private int errorResId;
        private OverrideSize size;
        private int cropType;
        private boolean asBitmap;

        public Builder setPlaceHolderResId(int placeHolderResId) {
            this.placeHolderResId = placeHolderResId;
            return this;
        }

        public Builder setErrorResId(int errorResId) {
            this.errorResId = errorResId;
            return this;
        }

        public Builder setSize(OverrideSize size) {
            this.size = size;
            return this;
        }

        public Builder setCropType(int cropType) {
            this.cropType = cropType;
            return this;
        }

        public Builder setAsBitmap(boolean asBitmap) {
            this.asBitmap = asBitmap;
            return this;
        }

        /**
         * Nothing is validated, so a builder with no setters called still builds a config that
         * holds only defaults.
         */
        public BBImageLoaderConfig build() {
            return new BBImageLoaderConfig(this);
        }
    }
}
