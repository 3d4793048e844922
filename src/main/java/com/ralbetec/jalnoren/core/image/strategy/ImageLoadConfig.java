/*
 * An immutable set of options for one image load, filled in through the mutable Builder and copied
 * field by field when build is called. ImageLoaderManager reads these getters to choose the decode
 * type, thumbnail and cross-fade, and to build Glide options for placeholders, caching, priority,
 * cropping, corner shape and rotation. Unset values keep the Java defaults (0, false, null) except
 * priority, which starts as NORMAL, and the loader treats each default as "not set".
 */
package com.ralbetec.jalnoren.core.image.strategy;

import android.graphics.drawable.Drawable;

import com.ralbetec.jalnoren.core.image.bean.RoundedCornerRadius;
import com.ralbetec.jalnoren.core.image.bean.RoundedDirection;

/**
 * How ImageLoaderManager loads one image. Built with {@link Builder}; a value left unset keeps
 * the loader's default.
 */
public class ImageLoadConfig {

    /**
     * ALL keeps source and result, SOURCE only the downloaded data, RESULT only the decoded and
     * transformed image, NONE nothing.
     */
    public enum DiskCache {ALL, SOURCE, RESULT, NONE}

    /**
     * Maps one to one onto Glide's priorities; a null priority is treated as NORMAL.
     */
    public enum LoadPriority {LOW, NORMAL, HIGH, IMMEDIATE}

    /**
     * Crop types: 1 center crop, 2 fit center, 3 center inside; any other value leaves the image
     * uncropped.
     */
    public static final int CROP_CENTER_CROP = 1;
    public static final int CROP_FIT_CENTER = 2;
    public static final int CROP_CENTER_INSIDE = 3;

    /**
     * 0 means no placeholder resource; a placeholder drawable, when set, is used instead.
     */
    private final int placeHolderResId;
    /**
     * 0 means no error resource; an error drawable, when set, is used instead.
     */
    private final int errorResId;
    /**
     * Only honoured for plain drawable loads, not when asGif or asBitmap is set.
     */
    private final boolean crossFade;
    /**
     * Fade length in milliseconds; 0 or less uses Glide's default duration.
     */
    private final int crossDuration;
    /**
     * Null lets Glide size the image to the view.
     */
    private final OverrideSize size;
    /**
     * 0 by default, which adds no crop.
     */
    private final int cropType;
    /**
     * Takes precedence over asBitmap when both are true.
     */
    private final boolean asGif;
    /**
     * Decodes as a bitmap, which turns off cross-fade.
     */
    private final boolean asBitmap;
    private final boolean skipMemoryCache;
    /**
     * Null leaves the loader on Glide's automatic strategy.
     */
    private final DiskCache diskCacheStrategy;
    private final LoadPriority priority;
    /**
     * Fraction of the target size for a preview load; used only when strictly between 0 and 1 and
     * no thumbnailUrl is set.
     */
    private final float thumbnail;
    /**
     * A separate image shown while the main one loads; a null or empty value means none.
     */
    private final String thumbnailUrl;
    /**
     * Wins over both kinds of rounded corners.
     */
    private final boolean cropCircle;
    /**
     * Has effect only together with a roundingRadius above 0, and only when no per-corner radii
     * are set.
     */
    private final boolean roundedCorners;
    private final int roundingRadius;
    /**
     * Null rounds every corner; otherwise only corners whose flag is true.
     */
    private final RoundedDirection roundedDirection;
    /**
     * When set, wins over roundedCorners and roundingRadius.
     */
    private final RoundedCornerRadius roundedCornerRadius;
    /**
     * Rotation runs after any crop and corner shape, by rotateDegree degrees.
     */
    private final boolean rotate;
    private final int rotateDegree;
    /**
     * Preferred over placeHolderResId when both are set; the same drawable object is shared with
     * the builder.
     */
    private final Drawable placeHolderDrawable;
    private final Drawable errorDrawable;

    /**
     * Copies every builder value, so changing the builder afterwards does not alter configs
     * already built.
     */
    private ImageLoadConfig(Builder builder) {
        placeHolderResId = builder.placeHolderResId;
        errorResId = builder.errorResId;
        crossFade = builder.crossFade;
        crossDuration = builder.crossDuration;
        size = builder.size;
        cropType = builder.cropType;
        asGif = builder.asGif;
        asBitmap = builder.asBitmap;
        skipMemoryCache = builder.skipMemoryCache;
        diskCacheStrategy = builder.diskCacheStrategy;
        priority = builder.priority;
        thumbnail = builder.thumbnail;
        thumbnailUrl = builder.thumbnailUrl;
        cropCircle = builder.cropCircle;
        roundedCorners = builder.roundedCorners;
        roundingRadius = builder.roundingRadius;
        roundedDirection = builder.roundedDirection;
        roundedCornerRadius = builder.roundedCornerRadius;
        rotate = builder.rotate;
        rotateDegree = builder.rotateDegree;
        placeHolderDrawable = builder.placeHolderDrawable;
        errorDrawable = builder.errorDrawable;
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

    public OverrideSize getSize() {
        return size;
    }

    public int getCropType() {
        return cropType;
    }

    public boolean isAsGif() {
        return asGif;
    }

    public boolean isAsBitmap() {
        return asBitmap;
    }

    public boolean isSkipMemoryCache() {
        return skipMemoryCache;
    }

    public DiskCache getDiskCacheStrategy() {
        return diskCacheStrategy;
    }

    public LoadPriority getPriority() {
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

    public boolean isRotate() {
        return rotate;
    }

    public int getRotateDegree() {
        return rotateDegree;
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
         * Passed straight to Glide's override as the decode target in pixels.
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
     * The asDrawable, asSvg, asWebp, grayscale, blur and tag values are taken for the callers'
     * sake; this loader decodes every image as a drawable unless asGif or asBitmap is set, and
     * applies no grayscale or blur.
     */
    public static class Builder {
        /**
         * 0 keeps the loader from setting a placeholder resource.
         */
        private int placeHolderResId;
        private int errorResId;
        private boolean crossFade;
        private int crossDuration;
        private OverrideSize size;
        private int cropType;
        private boolean asGif;
        private boolean asBitmap;
        private boolean skipMemoryCache;
        private DiskCache diskCacheStrategy;
        /**
         * The only field given a non-default starting value, matching what the loader uses for
         * null.
         */
        private LoadPriority priority = LoadPriority.NORMAL;
        private float thumbnail;
        private String thumbnailUrl;
        private boolean cropCircle;
        private boolean roundedCorners;
        private int roundingRadius;
        private RoundedDirection roundedDirection;
        private RoundedCornerRadius roundedCornerRadius;
        private boolean rotate;
        private int rotateDegree;
        private Drawable placeHolderDrawable;
        private Drawable errorDrawable;

        public Builder setPlaceHolderResId(int placeHolderResId) {
            this.placeHolderResId = placeHolderResId;
            return this;
        }

        public Builder setErrorResId(int errorResId) {
            this.errorResId = errorResId;
            return this;
        }

        public Builder setCrossFade(boolean crossFade) {
            this.crossFade = crossFade;
            return this;
        }

        public Builder setCrossDuration(int crossDuration) {
            this.crossDuration = crossDuration;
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

        public Builder setAsGif(boolean asGif) {
            this.asGif = asGif;
            return this;
        }

        public Builder setAsBitmap(boolean asBitmap) {
            this.asBitmap = asBitmap;
            return this;
        }

        public Builder setSkipMemoryCache(boolean skipMemoryCache) {
            this.skipMemoryCache = skipMemoryCache;
            return this;
        }

        public Builder setDiskCacheStrategy(DiskCache diskCacheStrategy) {
            this.diskCacheStrategy = diskCacheStrategy;
            return this;
        }

        public Builder setPriority(LoadPriority priority) {
            this.priority = priority;
            return this;
        }

        public Builder setThumbnail(float thumbnail) {
            this.thumbnail = thumbnail;
            return this;
        }

        public Builder setThumbnailUrl(String thumbnailUrl) {
            this.thumbnailUrl = thumbnailUrl;
            return this;
        }

        public Builder setCropCircle(boolean cropCircle) {
            this.cropCircle = cropCircle;
            return this;
        }

        public Builder setRoundedCorners(boolean roundedCorners) {
            this.roundedCorners = roundedCorners;
            return this;
        }

        public Builder setRoundingRadius(int roundingRadius) {
            this.roundingRadius = roundingRadius;
            return this;
        }

        public Builder setRoundedDirection(RoundedDirection roundedDirection) {
            this.roundedDirection = roundedDirection;
            return this;
        }

        public Builder setRoundedCornerRadius(RoundedCornerRadius roundedCornerRadius) {
            this.roundedCornerRadius = roundedCornerRadius;
            return this;
        }

        public Builder setRotate(boolean rotate) {
            this.rotate = rotate;
            return this;
        }

        public Builder setRotateDegree(int rotateDegree) {
            this.rotateDegree = rotateDegree;
            return this;
        }

        public Builder setPlaceHolderDrawable(Drawable placeHolderDrawable) {
            this.placeHolderDrawable = placeHolderDrawable;
            return this;
        }

        public Builder setErrorDrawable(Drawable errorDrawable) {
            this.errorDrawable = errorDrawable;
            return this;
        }

        /**
         * Accepted and ignored, as are the other setters that return at once without storing
         * anything.
         */
        public Builder setAsDrawable(boolean asDrawable) {
            return this;
        }

        public Builder setAsSvg(boolean asSvg) {
            return this;
        }

        public Builder setAsWebp(boolean asWebp) {
            return this;
        }

        public Builder setGrayscale(boolean grayscale) {
            return this;
        }

        public Builder setBlur(boolean blur) {
            return this;
        }

        public Builder setTag(Object tag) {
            return this;
        }

        /**
         * May be called repeatedly; each call captures the builder's values at that moment into a
         * new config.
         */
        public ImageLoadConfig build() {
            return new ImageLoadConfig(this);
        }
    }
}
