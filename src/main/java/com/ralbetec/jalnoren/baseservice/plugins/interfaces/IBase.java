/*
 * Central business contract that the host app implements, paired with static helpers that take an
 * IBase first and that an implementation can call from its own methods. Every one of these helpers
 * except isVipOrPaid ignores that argument; they read global holders, return fixed values or call
 * shared loaders instead. The image helpers translate this module's BB listener and config types
 * into the core image loader's types, so callers of the interface work only with the BB types.
 */
package com.ralbetec.jalnoren.baseservice.plugins.interfaces;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.ralbetec.jalnoren.base.AppContextHolder;
import com.ralbetec.jalnoren.baseservice.business.AppBusinessHelper;
import com.ralbetec.jalnoren.baseservice.imageloader.BBBitmapLoaderListener;
import com.ralbetec.jalnoren.baseservice.imageloader.BBImageLoader;
import com.ralbetec.jalnoren.baseservice.imageloader.BBImageLoaderConfig;
import com.ralbetec.jalnoren.baseservice.imageloader.BBImageLoaderListener;
import com.ralbetec.jalnoren.baseservice.impl.AppLaunchWarningDialogProxyManager;
import com.ralbetec.jalnoren.baseservice.module.webview.BaseWebErrorLayout;
import com.ralbetec.jalnoren.baseservice.module.webview.BaseWebLoadingLayout;
import com.ralbetec.jalnoren.baseservice.plugins.helper.BizAccountHelper;
import com.ralbetec.jalnoren.baseservice.plugins.helper.BizPayHelper;
import com.ralbetec.jalnoren.baseservice.template.BaseGameActivity;
import com.ralbetec.jalnoren.core.image.ImageLoaderManager;
import com.ralbetec.jalnoren.core.image.bean.RoundedCornerRadius;
import com.ralbetec.jalnoren.core.image.bean.RoundedDirection;
import com.ralbetec.jalnoren.core.image.listener.BitmapLoaderListener;
import com.ralbetec.jalnoren.core.image.listener.ImageLoaderListener;
import com.ralbetec.jalnoren.core.image.strategy.ImageLoadConfig;

/**
 * 描述：业务统一管理接口，由于中心控制的业务api
 *
 */
public interface IBase {
    /**
     * 是否为会员（我们自己账号体系）
     */
    static boolean isMembersByAccount(IBase base) {
        // Ignores base and asks BizAccountHelper, so the answer comes from the account helper even
        // when base.isMembers would differ.
        return BizAccountHelper.getInstance().isMembers();
    }

    /**
     * 是否为会员
     */
    boolean isMembers();

    /**
     * 是否为会员、联合会员或已付费
     */
    static boolean isVipOrPaid(IBase base) {
        // Short-circuits left to right: base.isMembers is asked first and, if it is true, neither
        // pay check runs. base must be non-null or this throws NullPointerException.
        return base.isMembers() || BizPayHelper.isUnionVip() || BizPayHelper.isHasBeenPaid();
    }

    /**
     * 是否已付费
     */
    boolean isPaid();

    /**
     * 获取app业务回调
     */
    @Nullable
    Object getAppBusinessImpl();

    /**
     * 默认的app业务回调，为空
     */
    @Nullable
    static Object defaultAppBusinessImpl(IBase base) {
        // Always returns null, so a getAppBusinessImpl that delegates here reports no business
        // callback.
        return null;
    }

    /**
     * baseFeature功能是否开启
     */
    static boolean isBaseFeatureOn(IBase base) {
        return AppContextHolder.isFeatureOn();
    }

    /**
     * baseFeature功能是否启用
     */
    static boolean isBaseEnabled(IBase base, String moduleName) {
        // moduleName is not consulted, so every module name gets the same global answer from
        // AppContextHolder.
        return AppContextHolder.isEnabled();
    }

    /**
     * 默认的会员包接口类型
     */
    static int getDefaultCode(IBase base) {
        return 0;
    }

    /**
     * 默认的开关值，为关闭
     */
    static boolean isDefaultSwitchOn(IBase base) {
        return false;
    }

    /**
     * 是否为游戏Activity
     */
    static boolean checkGameActivity(IBase base, Activity activity) {
        // instanceof is false for null, so a null activity is reported as not a game activity
        // rather than throwing.
        return activity instanceof BaseGameActivity;
    }

    /**
     * 是否为游戏Activity
     */
    boolean isGameActivity(Activity activity);

    /**
     * 退出当前应用
     */
    void exitApp();

    /**
     * 通过AppBusinessHelper退出应用
     */
    static void defaultExitApp(IBase base) {
        AppBusinessHelper.exitApp();
    }

    /**
     * 默认的QQ群key
     */
    static String getQQGroupKeyDefault(IBase base) {
        // Returns the same fixed literal for every base; nothing here reads a configured key.
        return "YOUR_QQ_GROUP_KEY";
    }

    /**
     * 获取QQ群key
     */
    String getQQGroupKey();

    /**
     * 打开应用弹窗是否展示
     */
    boolean isShowAppLaunchDialogImpl();

    /**
     * 由弹窗代理判断打开应用弹窗是否展示
     */
    static boolean isShowDialogFromImpl(IBase base) {
        // Delegates to the shared instance of the dialog proxy manager, so the answer comes from
        // the proxy and not from anything on base.
        return AppLaunchWarningDialogProxyManager.get().isShowDialogFromImpl();
    }

    /**
     * 内核版本号
     */
    String getKernelVersion();

    /**
     * 默认内核版本号
     */
    static String getDefaultKernelVersion(IBase base) {
        // Returns the same fixed string for every base.
        return "1560";
    }

    /**
     * 是否禁用反调试
     */
    boolean isDisableAntiDebug();

    /**
     * 加载bitmap
     */
    void loadBitmap(Context context, String url, BBBitmapLoaderListener listener);

    /**
     * 使用默认图片库加载bitmap
     */
    static void defaultLoadBitmap(IBase base, Context context, String url, BBBitmapLoaderListener listener) {
        // Wraps the caller's listener in a core BitmapLoaderListener. A null listener is allowed,
        // and the result is then simply dropped.
        ImageLoaderManager.getInstance().loadBitmap(context, url, new BitmapLoaderListener() {
            @Override
            public void onSuccess(Bitmap resource) {
                if (listener != null) {
                    listener.onSuccess(resource);
                }
            }

            @Override
            public void onError() {
                if (listener != null) {
                    listener.onError();
                }
            }
        });
    }

    /**
     * 加载image
     */
    void loadImage(ImageView imageView, String url, BBImageLoaderConfig config, BBImageLoaderListener listener);

    /**
     * 使用默认图片库加载image
     */
    static void defaultLoadImage(IBase base, ImageView imageView, String url, BBImageLoaderConfig config,
                                 BBImageLoaderListener listener) {
        // Built once below, from config or from builder defaults when config is null, and passed
        // unchanged to whichever load call the suffix picks.
        ImageLoadConfig imageLoadConfig;
        if (config != null) {
            // Every scalar setting is copied straight across; only nested objects and enums are
            // guarded or translated.
            ImageLoadConfig.Builder builder = new ImageLoadConfig.Builder();
            builder.setPlaceHolderResId(config.getPlaceHolderResId());
            builder.setErrorResId(config.getErrorResId());
            builder.setCrossFade(config.isCrossFade());
            builder.setCrossDuration(config.getCrossDuration());

            // When the size is null, setSize is skipped and the builder keeps whatever size it
            // holds by default.
            if (config.getSize() != null) {
                builder.setSize(new ImageLoadConfig.OverrideSize(config.getSize().getWidth(), config.getSize().getHeight()));
            }

            builder.setCropType(config.getCropType());
            builder.setAsGif(config.isAsGif());
            builder.setAsBitmap(config.isAsBitmap());
            builder.setAsDrawable(config.isAsDrawable());
            builder.setAsSvg(config.isAsSvg());
            builder.setAsWebp(config.isAsWebp());
            builder.setSkipMemoryCache(config.isSkipMemoryCache());

            // A null value skips the mapping and keeps the builder's default. Case order does not
            // matter in a Java switch: ALL, SOURCE and RESULT map to their namesakes, and the
            // default branch, though written first, sends any other constant to NONE.
            if (config.getDiskCache() != null) {
                switch (config.getDiskCache()) {
                    default:
                        builder.setDiskCacheStrategy(ImageLoadConfig.DiskCache.NONE);
                        break;
                    case ALL:
                        builder.setDiskCacheStrategy(ImageLoadConfig.DiskCache.ALL);
                        break;
                    case SOURCE:
                        builder.setDiskCacheStrategy(ImageLoadConfig.DiskCache.SOURCE);
                        break;
                    case RESULT:
                        builder.setDiskCacheStrategy(ImageLoadConfig.DiskCache.RESULT);
                        break;
                }
            }

            // Priority follows the same pattern: LOW, HIGH and IMMEDIATE map by name, and any
            // other constant falls to NORMAL. A null priority leaves the builder's own default.
            if (config.getPriority() != null) {
                switch (config.getPriority()) {
                    case LOW:
                        builder.setPriority(ImageLoadConfig.LoadPriority.LOW);
                        break;
                    default:
                        builder.setPriority(ImageLoadConfig.LoadPriority.NORMAL);
                        break;
                    case HIGH:
                        builder.setPriority(ImageLoadConfig.LoadPriority.HIGH);
                        break;
                    case IMMEDIATE:
                        builder.setPriority(ImageLoadConfig.LoadPriority.IMMEDIATE);
                        break;
                }
            }

            builder.setThumbnail(config.getThumbnail());
            builder.setThumbnailUrl(config.getThumbnailUrl());
            builder.setCropCircle(config.isCropCircle());
            builder.setRoundedCorners(config.isRoundedCorners());
            builder.setRoundingRadius(config.getRoundingRadius());

            // Corner flags are copied field by field into the core RoundedDirection in the order
            // left-top, right-top, left-bottom, right-bottom. A null direction skips the step.
            if (config.getRoundedDirection() != null) {
                BBImageLoaderConfig.RoundedDirection direction = config.getRoundedDirection();
                builder.setRoundedDirection(new RoundedDirection(direction.leftTop, direction.rightTop, direction.leftBottom, direction.rightBottom));
            }

            // Radii are copied the same way, and the step is skipped when config holds none.
            if (config.getRoundedCornerRadius() != null) {
                BBImageLoaderConfig.RoundedCornerRadius radius = config.getRoundedCornerRadius();
                builder.setRoundedCornerRadius(new RoundedCornerRadius(radius.leftTop, radius.rightTop, radius.leftBottom, radius.rightBottom));
            }

            builder.setGrayscale(config.isGrayscale());
            builder.setBlur(config.isBlur());
            builder.setRotate(config.isRotate());
            builder.setRotateDegree(config.getRotateDegree());
            builder.setTag(config.getTag());
            builder.setPlaceHolderDrawable(config.getPlaceHolderDrawable());
            builder.setErrorDrawable(config.getErrorDrawable());

            imageLoadConfig = builder.build();
        } else {
            imageLoadConfig = new ImageLoadConfig.Builder().build();
        }

        // Adapts core callbacks to the caller's BB listener; a null listener makes both callbacks
        // no-ops.
        ImageLoaderListener loadListener = new ImageLoaderListener() {
            @Override
            public void onSuccess() {
                if (listener != null) {
                    listener.onSuccess();
                }
            }

            @Override
            public void onError() {
                if (listener != null) {
                    listener.onError();
                }
            }
        };

        // Picks the loader by suffix, using equals on the constant, so a null suffix falls through
        // to loadImage. For example, "a.gif" goes to loadGif only if getUrlSuffix returns exactly
        // ".gif"; any other returned suffix goes to loadImage.
        String urlSuffix = BBImageLoader.INSTANCE.getUrlSuffix(url);
        if (".gif".equals(urlSuffix)) {
            ImageLoaderManager.getInstance().loadGif(imageView, url, imageLoadConfig, loadListener);
        } else if (".webp".equals(urlSuffix)) {
            ImageLoaderManager.getInstance().loadWebp(imageView, url, imageLoadConfig, loadListener);
        } else {
            ImageLoaderManager.getInstance().loadImage(imageView, url, imageLoadConfig, loadListener);
        }
    }

    /**
     * 模块是否自动注册
     *
     * @param moduleName 模块名称
     */
    boolean moduleIsAutoRegister(String moduleName);

    /**
     * 当前会员APPID的会员类型
     */
    int getVipPackageApiType();

    /**
     * 是否进行严格模式检测
     */
    boolean installAppInfoIsStrictModeOfCheck();

    /**
     * 创建WebView加载布局
     */
    BaseWebLoadingLayout createWebLoadingLayout(Context context, View.OnClickListener onClickListener);

    /**
     * Companion to createWebLoadingLayout; it takes only a context and no click listener.
     */
    BaseWebErrorLayout createWebErrorLayout(Context context);

    /**
     * 是否为矩阵付费商品
     */
    boolean isMatrixPayProduct();
}
