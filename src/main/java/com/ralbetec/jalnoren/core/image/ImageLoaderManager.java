/*
 * Turns an ImageLoadConfig into a Glide request and runs it into an ImageView, or loads a plain
 * bitmap for a listener. Every view load goes through load, which picks the decode type (GIF,
 * bitmap or drawable), then into, which applies the options built by options, adds an optional
 * thumbnail and listener, and starts the request. A missing view or a context Glide rejects is
 * reported through listener.onError instead of throwing. WebP loads first register the WebP
 * decoders with Glide once for the whole process, which is the only state the shared instance
 * keeps.
 */
package com.ralbetec.jalnoren.core.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.integration.webp.WebpV2GlideService;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CenterInside;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.load.resource.bitmap.FitCenter;
import com.bumptech.glide.load.resource.bitmap.GranularRoundedCorners;
import com.bumptech.glide.load.resource.bitmap.Rotate;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.ralbetec.jalnoren.core.image.base.BaseWebpGlideService;
import com.ralbetec.jalnoren.core.image.bean.RoundedCornerRadius;
import com.ralbetec.jalnoren.core.image.bean.RoundedDirection;
import com.ralbetec.jalnoren.core.image.listener.BitmapLoaderListener;
import com.ralbetec.jalnoren.core.image.listener.ImageLoaderListener;
import com.ralbetec.jalnoren.core.image.strategy.ImageLoadConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads images into views, or as bitmaps, through Glide, following an ImageLoadConfig.
 */
public class ImageLoaderManager {

    /**
     * Created eagerly with the class, so every caller shares one instance and its WebP
     * registration state.
     */
    private static final ImageLoaderManager INSTANCE = new ImageLoaderManager();
    /**
     * Stays null until the first loadWebp with a non-null view; once set it marks the decoders as
     * registered.
     */
    private BaseWebpGlideService webpService;

    public static ImageLoaderManager getInstance() {
        return INSTANCE;
    }

    public void loadImage(ImageView view, String url) {
        loadImage(view, url, null, null);
    }

    public void loadImage(ImageView view, String url, ImageLoadConfig config) {
        loadImage(view, url, config, null);
    }

    public void loadImage(ImageView view, String url, ImageLoadConfig config, ImageLoaderListener listener) {
        load(view, url, config, false, listener);
    }

    /**
     * Loads a drawable resource.
     */
    public void loadImage(ImageView view, int resId, ImageLoadConfig config, ImageLoaderListener listener) {
        load(view, resId, config, false, listener);
    }

    public void loadGif(ImageView view, String url) {
        loadGif(view, url, null, null);
    }

    public void loadGif(ImageView view, String url, ImageLoadConfig config, ImageLoaderListener listener) {
        load(view, url, config, true, listener);
    }

    public void loadWebp(ImageView view, String url) {
        loadWebp(view, url, null, null);
    }

    /**
     * WebP (animated ones too) goes through the WebP decoders, registered with Glide before the first load.
     */
    public void loadWebp(ImageView view, String url, ImageLoadConfig config, ImageLoaderListener listener) {
        if (view != null) {
            // The application context is used so the registration does not hold on to the view's
            // activity.
            registerWebp(view.getContext().getApplicationContext());
        }
        load(view, url, config, false, listener);
    }

    /**
     * Synchronized so two threads loading WebP at once cannot both register the decoders.
     */
    private synchronized void registerWebp(Context context) {
        if (webpService != null) {
            return;
        }
        webpService = new WebpV2GlideService();
        webpService.initService(context);
        // Decoders are added to the global Glide registry, so after this every later load, not
        // only loadWebp, can decode WebP.
        Glide glide = Glide.get(context);
        webpService.registerComponents(context, glide, glide.getRegistry());
    }

    public void loadBitmap(Context context, String url, BitmapLoaderListener listener) {
        try {
            // The no-argument CustomTarget asks Glide for the image at its original size, and the
            // bitmap is delivered only to the listener.
            Glide.with(context).asBitmap().load(url).into(new CustomTarget<Bitmap>() {
                @Override
                public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                    if (listener != null) {
                        listener.onSuccess(resource);
                    }
                }

                @Override
                public void onLoadFailed(@Nullable Drawable errorDrawable) {
                    if (listener != null) {
                        listener.onError();
                    }
                }

                // Nothing from the bitmap is kept outside the listener call, so there is nothing
                // to release here.
                @Override
                public void onLoadCleared(@Nullable Drawable placeholder) {
                }
            });
        } catch (Exception e) {
            // a null or destroyed context
            if (listener != null) {
                // Glide.with throws for a destroyed activity context, so that case also reaches
                // onError instead of the caller.
                listener.onError();
            }
        }
    }

    private void load(ImageView view, Object model, ImageLoadConfig config, boolean gif, ImageLoaderListener listener) {
        // Without a view there is nothing to load into, so the listener hears onError at once and
        // nothing is started.
        if (view == null) {
            if (listener != null) {
                listener.onError();
            }
            return;
        }
        if (config == null) {
            // A default config means no placeholder, crop or transform, NORMAL priority and an
            // automatic disk cache.
            config = new ImageLoadConfig.Builder().build();
        }
        RequestManager manager;
        try {
            // Glide.with throws when the view's activity is destroyed, which is turned into
            // onError here.
            manager = Glide.with(view);
        } catch (Exception e) {
            // the view's activity is already destroyed
            if (listener != null) {
                listener.onError();
            }
            return;
        }
        // A GIF request wins over asBitmap; the extra fresh builder of the same type is what a
        // thumbnail URL is loaded through.
        if (gif || config.isAsGif()) {
            into(manager.asGif().load(model), manager.asGif(), view, config, listener);
        } else if (config.isAsBitmap()) {
            into(manager.asBitmap().load(model), manager.asBitmap(), view, config, listener);
        } else {
            RequestBuilder<Drawable> builder = manager.asDrawable().load(model);
            // Cross-fade applies only on the drawable path; GIF and bitmap requests never fade.
            if (config.isCrossFade()) {
                // A duration of zero or less falls back to Glide's own cross-fade duration.
                builder = builder.transition(config.getCrossDuration() > 0
                        ? DrawableTransitionOptions.withCrossFade(config.getCrossDuration())
                        : DrawableTransitionOptions.withCrossFade());
            }
            into(builder, manager.asDrawable(), view, config, listener);
        }
    }

    private <T> void into(RequestBuilder<T> builder, RequestBuilder<T> thumbnailBuilder, ImageView view,
                          ImageLoadConfig config, ImageLoaderListener listener) {
        // Options are applied before the thumbnail is built, so a size-multiplier thumbnail cloned
        // from this builder carries the same placeholder, caching and transforms.
        builder = builder.apply(options(config));
        // A thumbnail URL takes precedence over a thumbnail fraction when both are set.
        if (config.getThumbnailUrl() != null && !config.getThumbnailUrl().isEmpty()) {
            builder = builder.thumbnail(thumbnailBuilder.load(config.getThumbnailUrl()));
        } else if (config.getThumbnail() > 0 && config.getThumbnail() < 1) {
            builder = builder.thumbnail(builder.clone().sizeMultiplier(config.getThumbnail()));
        }
        if (listener != null) {
            // Both callbacks return false so Glide still sets the image or error drawable on the
            // view; the listener is only told the outcome.
            builder = builder.listener(new RequestListener<T>() {
                @Override
                public boolean onLoadFailed(@Nullable GlideException e, @Nullable Object model, @NonNull Target<T> target, boolean isFirstResource) {
                    listener.onError();
                    return false;
                }

                @Override
                public boolean onResourceReady(@NonNull T resource, @NonNull Object model, Target<T> target, @NonNull DataSource dataSource, boolean isFirstResource) {
                    listener.onSuccess();
                    return false;
                }
            });
        }
        // Loading into the view replaces any request Glide already had running for that view.
        builder.into(view);
    }

    /**
     * Builds per-request options; placeholder and error each prefer the drawable over the resource
     * ID, and 0 or null means none.
     */
    private RequestOptions options(ImageLoadConfig config) {
        RequestOptions options = new RequestOptions();
        if (config.getPlaceHolderDrawable() != null) {
            options = options.placeholder(config.getPlaceHolderDrawable());
        } else if (config.getPlaceHolderResId() != 0) {
            options = options.placeholder(config.getPlaceHolderResId());
        }
        if (config.getErrorDrawable() != null) {
            options = options.error(config.getErrorDrawable());
        } else if (config.getErrorResId() != 0) {
            options = options.error(config.getErrorResId());
        }
        // Without a size Glide decodes to the view's own dimensions; with one, to exactly the
        // given width and height in pixels.
        if (config.getSize() != null) {
            options = options.override(config.getSize().getWidth(), config.getSize().getHeight());
        }
        // A null disk cache choice maps to AUTOMATIC and a null priority to NORMAL through the
        // helpers below.
        options = options.skipMemoryCache(config.isSkipMemoryCache())
                .diskCacheStrategy(diskCache(config.getDiskCacheStrategy()))
                .priority(priority(config.getPriority()));
        // Transforms run in list order: crop first, then corner shape, then rotation.
        List<Transformation<Bitmap>> transformations = new ArrayList<>();
        // A crop type of 0 or any value other than the three constants adds no crop.
        switch (config.getCropType()) {
            case ImageLoadConfig.CROP_CENTER_CROP:
                transformations.add(new CenterCrop());
                break;
            case ImageLoadConfig.CROP_FIT_CENTER:
                transformations.add(new FitCenter());
                break;
            case ImageLoadConfig.CROP_CENTER_INSIDE:
                transformations.add(new CenterInside());
                break;
            default:
                break;
        }
        // Corner shapes are exclusive: circle wins over per-corner radii, which win over one
        // shared radius.
        if (config.isCropCircle()) {
            transformations.add(new CircleCrop());
        } else if (config.getRoundedCornerRadius() != null) {
            RoundedCornerRadius radius = config.getRoundedCornerRadius();
            RoundedDirection direction = config.getRoundedDirection();
            // Glide takes corners as top-left, top-right, bottom-right, bottom-left, hence the
            // order here; with radii (8, 8, 0, 0) and no direction, only the two top corners round
            // by 8 pixels.
            transformations.add(new GranularRoundedCorners(
                    direction == null || direction.leftTop ? radius.leftTop : 0,
                    direction == null || direction.rightTop ? radius.rightTop : 0,
                    direction == null || direction.rightBottom ? radius.rightBottom : 0,
                    direction == null || direction.leftBottom ? radius.leftBottom : 0));
        } else if (config.isRoundedCorners() && config.getRoundingRadius() > 0) {
            RoundedDirection direction = config.getRoundedDirection();
            int r = config.getRoundingRadius();
            // With radius 12 and no direction all corners round by 12; a direction of (true, true,
            // false, false) rounds only the top two by 12.
            if (direction == null) {
                transformations.add(new RoundedCorners(r));
            } else {
                transformations.add(new GranularRoundedCorners(direction.leftTop ? r : 0, direction.rightTop ? r : 0,
                        direction.rightBottom ? r : 0, direction.leftBottom ? r : 0));
            }
        }
        if (config.isRotate()) {
            transformations.add(new Rotate(config.getRotateDegree()));
        }
        // One transform is applied as is, several are wrapped to run in sequence, and an empty
        // list leaves the options without any transform.
        if (transformations.size() == 1) {
            options = options.transform(transformations.get(0));
        } else if (transformations.size() > 1) {
            options = options.transform(new MultiTransformation<>(transformations));
        }
        return options;
    }

    /**
     * Maps the config's disk cache choice to Glide's; left unset, Glide's AUTOMATIC strategy
     * decides per source.
     */
    private static DiskCacheStrategy diskCache(ImageLoadConfig.DiskCache diskCache) {
        if (diskCache == null) {
            return DiskCacheStrategy.AUTOMATIC;
        }
        // SOURCE keeps the downloaded data (DATA), RESULT the decoded and transformed image
        // (RESOURCE); NONE caches nothing.
        switch (diskCache) {
            case ALL:
                return DiskCacheStrategy.ALL;
            case SOURCE:
                return DiskCacheStrategy.DATA;
            case RESULT:
                return DiskCacheStrategy.RESOURCE;
            default:
                return DiskCacheStrategy.NONE;
        }
    }

    /**
     * Maps the config priority to Glide's, with null and NORMAL both giving NORMAL.
     */
    private static Priority priority(ImageLoadConfig.LoadPriority priority) {
        if (priority == null) {
            return Priority.NORMAL;
        }
        switch (priority) {
            case LOW:
                return Priority.LOW;
            case HIGH:
                return Priority.HIGH;
            case IMMEDIATE:
                return Priority.IMMEDIATE;
            default:
                return Priority.NORMAL;
        }
    }
}
