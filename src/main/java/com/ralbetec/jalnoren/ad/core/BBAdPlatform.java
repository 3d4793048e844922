/*
 * Routes every ad request to a per-network provider. init keeps the Application through
 * BBAdPlatformHelper and stores the AdConfig. It then posts work that swaps in demo ids, fills
 * default placement labels and initialises each valid provider. Each ad-type method checks its
 * parameter, resolves a BaseAdProvider from that parameter's AdProviderType with AdProviderLoader
 * and the stored Application, and forwards the call. When no provider resolves, load calls report
 * failure to the listener, and query, show and close calls return false, null or nothing. The
 * shared state is the AdConfig reference, which initAd and updateLimitThirdAd also change.
 */
package com.ralbetec.jalnoren.ad.core;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.ralbetec.jalnoren.ad.core.bean.AdBiddingResult;
import com.ralbetec.jalnoren.ad.core.bean.AdNativeBean;
import com.ralbetec.jalnoren.ad.core.common.ThreadHelper;
import com.ralbetec.jalnoren.ad.core.internal.AdProviderLoader;
import com.ralbetec.jalnoren.ad.core.internal.helper.BaseHelper;
import com.ralbetec.jalnoren.ad.core.internal.strategy.base.BaseAdEventListener;
import com.ralbetec.jalnoren.ad.core.internal.util.DebugUtil;
import com.ralbetec.jalnoren.ad.core.internal.util.log.LogUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * Kept as a process-wide singleton; the private constructor leaves SingletonHolder as the only
 * place an instance is created.
 */
public class BBAdPlatform {
    /**
     * Starts as an empty default config, so initAd or updateLimitThirdAd called before init still
     * have an object to write into; init replaces the reference with the caller's config, and
     * every getter below reads through it.
     */
    private AdConfig mAdConfig = new AdConfig();

    private BBAdPlatform() {
    }

    /**
     * Defers to the holder class, whose static field is created when the JVM first initialises
     * SingletonHolder, which gives lazy, thread-safe creation without explicit locking.
     */
    public static BBAdPlatform getInstance() {
        return SingletonHolder.getInstance();
    }

    /**
     * Works in two phases: the caller's thread stores the Application and config and sets up
     * logging, then a task posted with zero delay to the work thread does the provider setup, so
     * init returns before any provider is initialised.
     */
    public void init(@NonNull final Application application, @NonNull final AdConfig adConfig) {
        // Captured so the last log line can report a cost; that figure covers only the synchronous
        // part, not the posted task.
        final long startInitTime = System.currentTimeMillis();
        // Needed before any ad call, because getContext, and through it getAdProvider, read the
        // Application back from this helper.
        BBAdPlatformHelper.init(application);
        // The same AdConfig object is later mutated by enableDemoId and setPlacementDescMap on the
        // work thread, so both the caller's instance and getAdConfig see those changes.
        mAdConfig = adConfig;
        // Logging is enabled when either the debug flag or the logcat flag is set; both flags are
        // read from the config just stored.
        LogUtil.setDebug(adConfig.isDebug() || mAdConfig.isLogcat());
        LogUtil.setLogProxy(adConfig.getLogProxy());
        // The build summary is passed to LogUtil as a lambda rather than as a ready string;
        // application is still null-checked inside it despite the annotation.
        LogUtil.i("JalnoRenAd", () -> {
            return "init packageName:" + (application != null ? application.getPackageName() : "")+","
                    + "versionName:" + "2.4.11.0" + ",versionCode:" + 2041100 + ","
                    + "release" + ",buildTime:" + "2026-07-23 15:47:40" + ","
                    +"git_commit:" + "54185d68f19d31ce28a9fe66ecf9e74e5f0b834f" + ",git_update:" + "'2026-07-20_16:29'" + ","
                    +"git_branch:" + "develop-2.4.11.0" + ","
                    +"minify_enabled:" + false;
        });
        // Posted instead of run inline, so provider start-up stays off the calling thread; the
        // steps inside run in a fixed order that the comments below explain.
        ThreadHelper.postWorkHandleThread((Runnable) () -> {
            DebugUtil.init();
            // Demo-id replacement runs before the provider loop so that each provider's init
            // receives the substituted ids, not the configured ones.
            enableDemoId(adConfig);
            // Fills default placement labels only when the config has none, so a map supplied by
            // the caller is kept.
            setPlacementDescMap(adConfig);
            // The provider set depends on whether the config marks an overseas product; null
            // entries in that set are skipped, and a type whose provider does not load is passed
            // over without an error.
            for (AdProviderType adProviderType : AdProviderType.getValidAdProvider(adConfig.isOverseasProducts())) {
                if (adProviderType != null) {
                    BaseAdProvider adProvider = AdProviderLoader.loadAdProvider(application, adProviderType);
                    if (adProvider != null){
                        LogUtil.i("JalnoRenAd", () -> "init ad in init() " + adProviderType.getName() + " version:" + adProvider.getVersion());
                        // Every provider receives the same Application and the same config object,
                        // already carrying any demo-id substitutions.
                        adProvider.init(application, adConfig);
                    }
                }
            }
        }, 0L);
        // Logged on the caller's thread right after posting, so the reported milliseconds exclude
        // all provider initialisation.
        LogUtil.i(() -> "init end, cost: " + (System.currentTimeMillis() - startInitTime) + " ms");
    }

    /**
     * Does nothing unless the config asks for demo ids. Otherwise each network's current id or key
     * goes to AdIdManager along with its provider type, and the returned value is written back
     * over the field. The full config is logged before and after so the two states can be
     * compared.
     */
    private void enableDemoId(@NonNull AdConfig adConfig) {
        if (adConfig.isUseDemoIdForApp()) {
            LogUtil.i(() -> {
                return "启用替换DemoId, 原adConfig：" + adConfig;
            });
            // Each line reads the current value first, so AdIdManager gets the configured id as
            // input together with the provider type; the mapping itself is decided inside
            // AdIdManager.
            adConfig.setBaiduAppId(AdIdManager.getAppId(adConfig.getBaiduAppId(), AdProviderType.BAIDU));
            adConfig.setCsjAppId(AdIdManager.getAppId(adConfig.getCsjAppId(), AdProviderType.CSJ));
            adConfig.setGdtAppId(AdIdManager.getAppId(adConfig.getGdtAppId(), AdProviderType.GDT));
            adConfig.setKsAppId(AdIdManager.getAppId(adConfig.getKsAppId(), AdProviderType.KS));
            // TOPON has two fields here, its app id through getAppId on the line above and its app
            // key through getAppKey.
            adConfig.setToponAppId(AdIdManager.getAppId(adConfig.getToponAppId(), AdProviderType.TOPON));
            adConfig.setToponAppKey(AdIdManager.getAppKey(adConfig.getToponAppKey(), AdProviderType.TOPON));
            adConfig.setOppoAppId(AdIdManager.getAppId(adConfig.getOppoAppId(), AdProviderType.OPPO));
            adConfig.setVivoAppId(AdIdManager.getAppId(adConfig.getVivoAppId(), AdProviderType.VIVO));
            adConfig.setPddAppId(AdIdManager.getAppId(adConfig.getPddAppId(), AdProviderType.PDD));
            adConfig.setPddAppKey(AdIdManager.getAppId(adConfig.getPddAppKey(), AdProviderType.PDD));
            adConfig.setPddApiAppId(AdIdManager.getAppId(adConfig.getPddApiAppId(), AdProviderType.PDDAPI));
            adConfig.setPddApiAppKey(AdIdManager.getAppId(adConfig.getPddApiAppKey(), AdProviderType.PDDAPI));
            adConfig.setJdAppId(AdIdManager.getAppId(adConfig.getJdAppId(), AdProviderType.JD));
            adConfig.setUmengAppId(AdIdManager.getAppId(adConfig.getUmengAppId(), AdProviderType.UMENG));
            adConfig.setBeiziAppId(AdIdManager.getAppId(adConfig.getBeiziAppId(), AdProviderType.BEIZI));
            adConfig.setMangguoAppId(AdIdManager.getAppId(adConfig.getMangguoAppId(), AdProviderType.MANGGUO));
            adConfig.setTanxAppId(AdIdManager.getAppId(adConfig.getTanxAppId(), AdProviderType.TANX));
            // The remaining networks in this block are passed through AdIdManager.getAppKey with
            // their provider type, and the result is stored with the app-id setter.
            adConfig.setAdmobAppId(AdIdManager.getAppKey(adConfig.getAdmobAppId(), AdProviderType.ADMOB));
            adConfig.setVungleAppId(AdIdManager.getAppKey(adConfig.getVungleAppId(), AdProviderType.VUNGLE));
            adConfig.setApplovinAppId(AdIdManager.getAppKey(adConfig.getApplovinAppId(), AdProviderType.APPLOVIN));
            adConfig.setInmobinAppId(AdIdManager.getAppKey(adConfig.getInmobinAppId(), AdProviderType.INMOBI));
            adConfig.setIronSourceAppId(AdIdManager.getAppKey(adConfig.getIronSourceAppId(), AdProviderType.IRONSOURCE));
            LogUtil.i(() -> {
                return "启用替换DemoId, 现adConfig：" + adConfig;
            });
        }
    }

    /**
     * A non-empty caller map is left untouched; a null or empty map is replaced by the built-in
     * table as a whole and is never merged with it.
     */
    private void setPlacementDescMap(@NonNull AdConfig adConfig) {
        if (adConfig.getPlacementDescMap() != null && !adConfig.getPlacementDescMap().isEmpty()) {
            return;
        }
        // Keys are placement ids held as strings and values are display labels, so a lookup for
        // "1" returns the first label below, while an id absent from the table, such as "3", has
        // no entry at all.
        Map<String, String> placementDescMap = new HashMap<>();

        placementDescMap.put("1", "开屏");
        placementDescMap.put("2", "退屏");
        placementDescMap.put("4", "欢迎页-插屏");
        placementDescMap.put("5", "欢迎页-活动入口");
        placementDescMap.put("10", "休息页面");
        placementDescMap.put("11", "夜间休息页面");
        placementDescMap.put("16", "家长中心-插屏");
        placementDescMap.put("17", "banner");
        placementDescMap.put("21", "插屏");
        placementDescMap.put("23", "激励视频");
        placementDescMap.put("24", "家长中心-活动入口");
        placementDescMap.put("25", "小屏前贴片");
        placementDescMap.put("26", "列表信息流");
        placementDescMap.put("27", "MV前贴片");
        placementDescMap.put("28", "MV暂停贴片");
        placementDescMap.put("30", "bannerB1");
        placementDescMap.put("31", "bannerB2");
        placementDescMap.put("32", "bannerB3");
        placementDescMap.put("41", "大屏banner");
        placementDescMap.put("42", "小屏banner");
        placementDescMap.put("43", "小屏bannerB3");
        placementDescMap.put("44", "大屏前贴片");
        placementDescMap.put("45", "大屏插屏");
        placementDescMap.put("46", "大屏bannerB3");
        placementDescMap.put("47", "休息页原生");
        placementDescMap.put("48", "小程序banner");
        placementDescMap.put("49", "小程序开屏广告位");
        placementDescMap.put("50", "小程序bannerB3");
        placementDescMap.put("52", "悬浮窗");
        placementDescMap.put("53", "下载页原生");
        placementDescMap.put("61", "小屏bannerB1");
        placementDescMap.put("62", "大屏bannerB1");
        placementDescMap.put("63", "小程序bannerB1");
        placementDescMap.put("64", "MV浮标原生");
        placementDescMap.put("65", "国际化原生");
        placementDescMap.put("66", "vip中心-banner");
        placementDescMap.put("67", "vip中心-活动入口");
        placementDescMap.put("68", "浮窗");
        placementDescMap.put("70", "启屏banner");
        placementDescMap.put("71", "家长中心-大banner");
        placementDescMap.put("72", "VIP中心-权益banner下方运营入口");
        placementDescMap.put("73", "家长中心-退屏");
        placementDescMap.put("79", "小程序开屏广告位（竖屏）");
        placementDescMap.put("91", "学科子包内推荐位");
        // The five-digit ids from 10001 share this flat map with the short ids; as distinct
        // strings none of them collides with a two-digit key, and HashMap ordering means the late
        // entries for 33 and 35 behave like the rest.
        placementDescMap.put("10001", "欢迎页4Logo");
        placementDescMap.put("10002", "9Logo");
        placementDescMap.put("10003", "MV左侧推荐");
        placementDescMap.put("10004", "网页巴士车");
        placementDescMap.put("10005", "游戏层小火车");
        placementDescMap.put("10006", "本地盒子");
        placementDescMap.put("10007", "陪伴式自媒体");
        placementDescMap.put("10008", "网页巴士车-banner");
        placementDescMap.put("10009", "休息一下故事推荐");
        placementDescMap.put("10010", "会员中心支付成功推荐");
        placementDescMap.put("10018", "MV悬挂入口");
        placementDescMap.put("33", "激励视频候补位");
        placementDescMap.put("35", "插页式激励广告");
        // Installed on the config itself, so anything that later reads getPlacementDescMap sees
        // this table.
        adConfig.setPlacementDescMap(placementDescMap);
    }

    /**
     * Convenience overload for networks that need only an app id; the key is passed on as null.
     */
    public void initAd(@NonNull Context context, AdProviderType adProviderType, String appId) {
        initAd(context, adProviderType, appId, null);
    }

    /**
     * Initialises one provider on demand, synchronously on the caller's thread, using the stored
     * config rather than a fresh one.
     */
    public void initAd(@NonNull Context context, AdProviderType adProviderType, String appId, String appKey) {
        LogUtil.i(() -> {
            return "JalnoRenAd initAd";
        });
        // TextUtils.isEmpty treats both null and "" as missing, so either ends the call before the
        // config is touched.
        if (TextUtils.isEmpty(appId)) {
            LogUtil.i(() -> {
                return "JalnoRenAd initAd appId is empty";
            });
            return;
        }
        // The id and key are written into the shared config before demo-id replacement, so when
        // demo ids are enabled the value just set is what gets swapped.
        mAdConfig.setSingleAppId(adProviderType, appId, appKey);
        // Runs the full replacement over every network again, not only the one being initialised,
        // so fields already replaced during init go through AdIdManager a second time.
        enableDemoId(mAdConfig);
        // Loaded with the caller's Context here, whereas the ad-type methods load with the stored
        // Application; a provider that does not load is skipped with no callback.
        BaseAdProvider adProvider = AdProviderLoader.loadAdProvider(context, adProviderType);
        if (adProvider != null) {
            adProvider.init(context, mAdConfig);
        }
    }

    /**
     * 检查要加载的商用类型广告是否支持
     */
    public boolean isSupportAdProvider(Context context, AdProviderType adProviderType) {
        // Support here means only that AdProviderLoader returns a provider for this type and
        // context; nothing is initialised by the check.
        BaseAdProvider adProvider = AdProviderLoader.loadAdProvider(context, adProviderType);
        return adProvider != null;
    }

    public BaseHelper getBaseHelper(Context context, AdParam.Base baseParam) {
        return null;
    }

    /**
     * Central lookup for every ad-type method: a null type yields null without calling the loader,
     * otherwise the loader is given the Application stored by init, never the context the caller
     * passed.
     */
    private BaseAdProvider getAdProvider(AdProviderType adProviderType) {
        // getInstance() is this same singleton, so this reads the Application held by
        // BBAdPlatformHelper.
        Application application = getInstance().getContext();
        BaseAdProvider adProvider = null;
        if (adProviderType != null) {
            adProvider = AdProviderLoader.loadAdProvider(application, adProviderType);
        }
        return adProvider;
    }

    /**
     * Unpacks context, base parameter and listener from the request object for checks, then
     * forwards the whole object so the provider can reach all three itself.
     */
    public void getBiddingPrice(IC2sGetPriceParam param) {
        Context context = param.getContext();
        AdParam.Base baseParam = param.getParam();
        IAdListener.BaseListener adListener = param.getListener();
        // A missing context or parameter is only logged; even a non-null listener hears nothing in
        // this case.
        if (context == null || baseParam == null) {
            LogUtil.e(() -> {
                return "param wrong";
            });
            return;
        }
        BaseAdProvider adProvider = getAdProvider(baseParam.getAdProviderType());
        if (adProvider != null) {
            adProvider.getBiddingPrice(param);
        } else {
            // With no provider, a non-null listener gets onRequestFail and then onFail, both
            // carrying adTypeNotSupport and its message; a null listener leaves the failure
            // unreported.
            if (adListener != null) {
                adListener.onRequestFail(baseParam.getAdProviderType(), CoreErrorCode.adTypeNotSupport,
                        CoreErrorCode.getErrorMessage(CoreErrorCode.adTypeNotSupport));
                adListener.onFail(baseParam.getAdProviderType(), CoreErrorCode.adTypeNotSupport,
                        CoreErrorCode.getErrorMessage(CoreErrorCode.adTypeNotSupport));
            }
        }
    }

    /**
     * Forwards an auction outcome to the provider; when no provider resolves, the result is
     * dropped without any log.
     */
    public void setBiddingResult(@NonNull Context context, @NonNull AdParam.Base baseParam,
                                 AdBiddingResult adBiddingResult) {
        if (context == null || baseParam == null) {
            LogUtil.e(() -> {
                return "param wrong";
            });
            return;
        }
        BaseAdProvider adProvider = getAdProvider(baseParam.getAdProviderType());
        if (adProvider != null) {
            adProvider.setBiddingResult(context, baseParam, adBiddingResult);
        }
    }

    /**
     * Same routing as setBiddingResult but with a float price; there is no range check, so zero or
     * negative prices reach the provider unchanged.
     */
    public void sendBiddingPrice(@NonNull Context context, @NonNull AdParam.Base baseParam,
                                 float price) {
        if (context == null || baseParam == null) {
            LogUtil.e(() -> {
                return "param wrong";
            });
            return;
        }
        BaseAdProvider adProvider = getAdProvider(baseParam.getAdProviderType());
        if (adProvider != null) {
            adProvider.sendBiddingPrice(context, baseParam, price);
        }
    }

    /**
     * 判断平台广告是否加载好
     */
    public boolean isSplashLoaded(@NonNull Context context, @NonNull AdParam.Splash splashParam) {
        // Only queries state and never loads; bad input and a missing provider both read as false,
        // the same as an ad that has not finished loading.
        if (context == null || splashParam == null) {
            LogUtil.e(() -> {
                return "param wrong";
            });
            return false;
        }
        BaseAdProvider adProvider = getAdProvider(splashParam.getAdProviderType());
        if (adProvider != null) {
            return adProvider.isSplashLoaded(context, splashParam);
        }
        return false;
    }

    /**
     * 加载平台广告
     */
    public void loadSplash(Context context, AdParam.Splash splashParam, IAdListener.SplashListener adListener) {
        // Unlike the bidding path, a missing provider is reported with adNotImplement; the
        // callback order stays onRequestFail before onFail.
        if (context == null || splashParam == null) {
            LogUtil.e(() -> {
                return "param wrong";
            });
            return;
        }
        BaseAdProvider adProvider = getAdProvider(splashParam.getAdProviderType());
        if (adProvider != null) {
            adProvider.loadSplash(context, splashParam, adListener);
        } else {
            // adListener has no annotation in this signature and may be null, in which case the
            // unsupported type goes unreported.
            if (adListener != null) {
                adListener.onRequestFail(splashParam.getAdProviderType(), CoreErrorCode.adNotImplement,
                        CoreErrorCode.getErrorMessage(CoreErrorCode.adNotImplement));
                adListener.onFail(splashParam.getAdProviderType(), CoreErrorCode.adNotImplement,
                        CoreErrorCode.getErrorMessage(CoreErrorCode.adNotImplement));
            }
        }
    }

    /**
     * Neither loads nor reports failure; when context, parameter or provider is missing the call
     * does nothing.
     */
    public void closeSplash(Context context, @NonNull AdParam.Splash splashParam) {
        if (context == null || splashParam == null) {
            LogUtil.e(() -> {
                return "param wrong";
            });
            return;
        }
        BaseAdProvider adProvider = getAdProvider(splashParam.getAdProviderType());
        if (adProvider != null) {
            adProvider.closeSplash(context, splashParam);
        }
    }

    /**
     * Same guard-and-forward shape as closeSplash, reaching the provider's destroySplash instead.
     */
    public void destroySplash(@NonNull Context context, @NonNull AdParam.Splash splashParam) {
        if (context == null || splashParam == null) {
            LogUtil.e(() -> {
                return "param wrong";
            });
            return;
        }
        BaseAdProvider adProvider = getAdProvider(splashParam.getAdProviderType());
        if (adProvider != null) {
            adProvider.destroySplash(context, splashParam);
        }
    }

    /**
     * 显示平台广告
     */
    public boolean showSplash(Activity activity, @NonNull AdParam.Splash splashParam) {
        // Passes null for both the event listener and the native bean, so the provider shows the
        // splash with neither.
        return showSplash(activity, splashParam, null, null);
    }

    public boolean showSplash(Activity activity, @NonNull AdParam.Splash splashParam,
                              BaseAdEventListener baseAdEventListener, AdNativeBean adNativeBean) {
        // Only the parameter is validated here; activity is handed to the provider as given.
        if (splashParam == null) {
            LogUtil.e(() -> {
                return "param wrong";
            });
            return false;
        }
        BaseAdProvider adProvider = getAdProvider(splashParam.getAdProviderType());
        if (adProvider != null) {
            // The provider's boolean is returned directly; since a bad parameter and a missing
            // provider also yield false, false alone does not tell which case occurred.
            return adProvider.showSplash(activity, splashParam, baseAdEventListener, adNativeBean);
        }
        return false;
    }

    /**
     * 判断平台广告是否加载好
     */
    public boolean isBannerLoaded(@NonNull Context context, @NonNull AdParam.Banner bannerParam) {
        // Mirrors isSplashLoaded for banners: false covers not loaded, null input and no provider
        // alike.
        if (context == null || bannerParam == null) {
            LogUtil.e(() -> {
                return "param wrong";
            });
            return false;
        }
        BaseAdProvider adProvider = getAdProvider(bannerParam.getAdProviderType());
        if (adProvider != null) {
            return adProvider.isBannerLoaded(context, bannerParam);
        }
        return false;
    }


    /**
     * The listener is annotated non-null yet still checked before the failure callbacks, so a null
     * listener with no provider ends the call quietly.
     */
    public void loadBanner(@NonNull Context context, @NonNull AdParam.Banner bannerParam,
                           @NonNull IAdListener.BannerListener adListener) {
        if (context == null || bannerParam == null) {
            LogUtil.e(() -> {
                return "param wrong";
            });
            return;
        }
        BaseAdProvider adProvider = getAdProvider(bannerParam.getAdProviderType());
        if (adProvider != null) {
            adProvider.loadBanner(context, bannerParam, adListener);
        } else {
            if (adListener != null) {
                adListener.onRequestFail(bannerParam.getAdProviderType(), CoreErrorCode.adNotImplement,
                        CoreErrorCode.getErrorMessage(CoreErrorCode.adNotImplement));
                adListener.onFail(bannerParam.getAdProviderType(), CoreErrorCode.adNotImplement,
                        CoreErrorCode.getErrorMessage(CoreErrorCode.adNotImplement));
            }
        }
    }

    /**
     * Short form that fills in a null event listener and native bean, like showSplash's short
     * form.
     */
    public boolean showBanner(@NonNull Activity activity, AdParam.Banner bannerParam) {
        return showBanner(activity, bannerParam, null, null);
    }

    public boolean showBanner(@NonNull Activity activity, AdParam.Banner bannerParam,
                              BaseAdEventListener baseAdEventListener, AdNativeBean adNativeBean) {
        // Validation covers bannerParam alone; activity and the two optional arguments go through
        // unchecked.
        if (bannerParam == null) {
            LogUtil.e(() -> {
                return "param wrong";
            });
            return false;
        }
        BaseAdProvider adProvider = getAdProvider(bannerParam.getAdProviderType());
        if (adProvider != null) {
            return adProvider.showBanner(activity, bannerParam, baseAdEventListener, adNativeBean);
        }
        return false;
    }

    /**
     * Does nothing when context or parameter is null or when the banner's type has no provider.
     */
    public void closeBanner(Context context, @NonNull AdParam.Banner bannerParam) {
        if (context == null || bannerParam == null) {
            LogUtil.e(() -> {
                return "param wrong";
            });
            return;
        }
        BaseAdProvider adProvider = getAdProvider(bannerParam.getAdProviderType());
        if (adProvider != null) {
            adProvider.closeBanner(context, bannerParam);
        }
    }

    /**
     * Same guards as closeBanner, routed to the provider's destroyBanner.
     */
    public void destroyBanner(@NonNull Context context, @NonNull AdParam.Banner bannerParam) {
        if (context == null || bannerParam == null) {
            LogUtil.e(() -> {
                return "param wrong";
            });
            return;
        }
        BaseAdProvider adProvider = getAdProvider(bannerParam.getAdProviderType());
        if (adProvider != null) {
            adProvider.destroyBanner(context, bannerParam);
        }
    }

    /**
     * Returns the listener the provider holds for this parameter, or null for a null parameter or
     * unresolved provider, so callers need to null-check the result.
     */
    public IAdListener.BannerListener getBannerListener(@NonNull AdParam.Banner bannerParam) {
        if (bannerParam == null) {
            LogUtil.e(() -> {
                return "param wrong";
            });
            return null;
        }
        BaseAdProvider adProvider = getAdProvider(bannerParam.getAdProviderType());
        if (adProvider != null) {
            return adProvider.getBannerListener(bannerParam);
        }
        return null;
    }

    /***********************banner结束***********************/

    /***********************Interstitial插屏开始***********************/
    public boolean isInterstitialLoaded(@NonNull Context context,
                                        @NonNull AdParam.Interstitial interstitialParam) {
        // Both context and parameter are required; either missing logs an error and returns false.
        if (context == null || interstitialParam == null) {
            LogUtil.e(() -> {
                return "param wrong";
            });
            return false;
        }
        BaseAdProvider adProvider = getAdProvider(interstitialParam.getAdProviderType());
        if (adProvider != null) {
            return adProvider.isInterstitialLoaded(context, interstitialParam);
        }
        return false;
    }

    /**
     * Interstitial loads with no provider fail with adNotImplement through onRequestFail then
     * onFail, as splash and banner do.
     */
    public void loadInterstitial(@NonNull Context context, @NonNull AdParam.Interstitial interstitialParam,
                                 @NonNull IAdListener.InterstitialListener adListener) {
        if (context == null || interstitialParam == null) {
            LogUtil.e(() -> {
                return "param wrong";
            });
            return;
        }

        BaseAdProvider adProvider = getAdProvider(interstitialParam.getAdProviderType());
        if (adProvider != null) {
            adProvider.loadInterstitial(context, interstitialParam, adListener);
        } else {
            if (adListener != null) {
                adListener.onRequestFail(interstitialParam.getAdProviderType(), CoreErrorCode.adNotImplement,
                        CoreErrorCode.getErrorMessage(CoreErrorCode.adNotImplement));
                adListener.onFail(interstitialParam.getAdProviderType(), CoreErrorCode.adNotImplement,
                        CoreErrorCode.getErrorMessage(CoreErrorCode.adNotImplement));
            }
        }
    }

    /**
     * Short form passing null for the event listener and native bean.
     */
    public boolean showInterstitial(@NonNull Activity activity, @NonNull AdParam.Interstitial interstitialParam) {
        return showInterstitial(activity, interstitialParam, null, null);
    }

    /**
     * Returns the provider's own show result; false also stands for a null parameter or missing
     * provider.
     */
    public boolean showInterstitial(@NonNull Activity activity, @NonNull AdParam.Interstitial interstitialParam,
                                    BaseAdEventListener baseAdEventListener, AdNativeBean adNativeBean) {
        if (interstitialParam == null) {
            LogUtil.e(() -> {
                return "param wrong";
            });
            return false;
        }
        BaseAdProvider adProvider = getAdProvider(interstitialParam.getAdProviderType());
        if (adProvider != null) {
            return adProvider.showInterstitial(activity, interstitialParam, baseAdEventListener, adNativeBean);
        }
        return false;
    }

    /**
     * Ignored without a log when no provider matches the parameter's type.
     */
    public void closeInterstitial(Context context, @NonNull AdParam.Interstitial interstitialParam) {
        if (context == null || interstitialParam == null) {
            LogUtil.e(() -> {
                return "param wrong";
            });
            return;
        }
        BaseAdProvider adProvider = getAdProvider(interstitialParam.getAdProviderType());
        if (adProvider != null) {
            adProvider.closeInterstitial(context, interstitialParam);
        }
    }

    /**
     * Same guards as closeInterstitial, forwarding to destroyInterstitial.
     */
    public void destroyInterstitial(Context context, @NonNull AdParam.Interstitial interstitialParam) {
        if (context == null || interstitialParam == null) {
            LogUtil.e(() -> {
                return "param wrong";
            });
            return;
        }
        BaseAdProvider adProvider = getAdProvider(interstitialParam.getAdProviderType());
        if (adProvider != null) {
            adProvider.destroyInterstitial(context, interstitialParam);
        }
    }

    /**
     * The context argument is neither checked nor forwarded; only interstitialParam decides the
     * result, which is null when it or its provider is missing.
     */
    public IAdListener.InterstitialListener getInterstitialListener(@NonNull Context context,
                                                                    @NonNull AdParam.Interstitial interstitialParam) {
        if (interstitialParam == null) {
            LogUtil.e(() -> {
                return "param wrong";
            });
            return null;
        }
        BaseAdProvider adProvider = getAdProvider(interstitialParam.getAdProviderType());
        if (adProvider != null) {
            return adProvider.getInterstitialListener(interstitialParam);
        }
        return null;
    }
    /***********************Interstitial插屏结束***********************/

    /***********************rewardVideo视频激励开始***********************/
    public boolean isRewardVideoLoaded(@NonNull Context context,
                                       @NonNull AdParam.RewardVideo rewardVideoParam) {
        // Returns false for missing context, missing parameter or unresolved provider, otherwise
        // the provider's answer.
        if (context == null || rewardVideoParam == null) {
            LogUtil.e(() -> {
                return "param wrong";
            });
            return false;
        }
        BaseAdProvider adProvider = getAdProvider(rewardVideoParam.getAdProviderType());
        if (adProvider != null) {
            return adProvider.isRewardVideoLoaded(context, rewardVideoParam);
        }
        return false;
    }

    /**
     * Reward-video loads follow the shared pattern: forward when a provider resolves, otherwise
     * two failure callbacks with adNotImplement.
     */
    public void loadRewardVideo(@NonNull Context context, @NonNull AdParam.RewardVideo rewardVideoParam,
                                @NonNull IAdListener.RewardVideoListener adListener) {
        if (context == null || rewardVideoParam == null) {
            LogUtil.e(() -> {
                return "param wrong";
            });
            return;
        }
        BaseAdProvider adProvider = getAdProvider(rewardVideoParam.getAdProviderType());
        if (adProvider != null) {
            adProvider.loadRewardVideo(context, rewardVideoParam, adListener);
        } else {
            if (adListener != null) {
                adListener.onRequestFail(rewardVideoParam.getAdProviderType(), CoreErrorCode.adNotImplement,
                        CoreErrorCode.getErrorMessage(CoreErrorCode.adNotImplement));
                adListener.onFail(rewardVideoParam.getAdProviderType(), CoreErrorCode.adNotImplement,
                        CoreErrorCode.getErrorMessage(CoreErrorCode.adNotImplement));
            }
        }
    }

    /**
     * Short form supplying null event listener and native bean.
     */
    public boolean showRewardVideo(@NonNull Activity activity, @NonNull AdParam.RewardVideo rewardVideoParam) {
        return showRewardVideo(activity, rewardVideoParam, null, null);
    }

    /**
     * Only rewardVideoParam is checked before the provider decides whether anything was shown.
     */
    public boolean showRewardVideo(@NonNull Activity activity, @NonNull AdParam.RewardVideo rewardVideoParam,
                                   BaseAdEventListener baseAdEventListener, AdNativeBean adNativeBean) {
        if (rewardVideoParam == null) {
            LogUtil.e(() -> {
                return "param wrong";
            });
            return false;
        }
        BaseAdProvider adProvider = getAdProvider(rewardVideoParam.getAdProviderType());
        if (adProvider != null) {
            return adProvider.showRewardVideo(activity, rewardVideoParam, baseAdEventListener, adNativeBean);
        }
        return false;
    }

    /**
     * No-op for null context, null parameter or a type with no provider.
     */
    public void closeRewardVideo(Context context, @NonNull AdParam.RewardVideo rewardVideoParam) {
        if (context == null || rewardVideoParam == null) {
            LogUtil.e(() -> {
                return "param wrong";
            });
            return;
        }
        BaseAdProvider adProvider = getAdProvider(rewardVideoParam.getAdProviderType());
        if (adProvider != null) {
            adProvider.closeRewardVideo(context, rewardVideoParam);
        }
    }

    /**
     * Same guards as closeRewardVideo, forwarded to destroyRewardVideo.
     */
    public void destroyRewardVideo(Context context, @NonNull AdParam.RewardVideo rewardVideoParam) {
        if (context == null || rewardVideoParam == null) {
            LogUtil.e(() -> {
                return "param wrong";
            });
            return;
        }
        BaseAdProvider adProvider = getAdProvider(rewardVideoParam.getAdProviderType());
        if (adProvider != null) {
            adProvider.destroyRewardVideo(context, rewardVideoParam);
        }
    }

    /**
     * Sits in the reward section but serves splash parameters; lookup and null results match the
     * other listener getters.
     */
    public IAdListener.SplashListener getSplashListener(@NonNull AdParam.Splash splashParam) {
        if (splashParam == null) {
            LogUtil.e(() -> {
                return "param wrong";
            });
            return null;
        }
        BaseAdProvider adProvider = getAdProvider(splashParam.getAdProviderType());
        if (adProvider != null) {
            return adProvider.getSplashListener(splashParam);
        }
        return null;
    }

    /**
     * Null for a null parameter or unresolved provider, otherwise the provider's listener for this
     * reward video.
     */
    public IAdListener.RewardVideoListener getRewardVideoListener(@NonNull AdParam.RewardVideo rewardVideoParam) {
        if (rewardVideoParam == null) {
            LogUtil.e(() -> {
                return "param wrong";
            });
            return null;
        }
        BaseAdProvider adProvider = getAdProvider(rewardVideoParam.getAdProviderType());
        if (adProvider != null) {
            return adProvider.getRewardVideoListener(rewardVideoParam);
        }
        return null;
    }
    /***********************rewardVideo视频激励结束***********************/

    /***********************Native开始***********************/
    public boolean isNativeLoaded(@NonNull Context context,
                                  @NonNull AdParam.Native nativeParam) {
        // Requires both context and parameter; missing either gives false after an error log.
        if (context == null || nativeParam == null) {
            LogUtil.e(() -> {
                return "param wrong";
            });
            return false;
        }
        BaseAdProvider adProvider = getAdProvider(nativeParam.getAdProviderType());
        if (adProvider != null) {
            return adProvider.isNativeLoaded(context, nativeParam);
        }
        return false;
    }

    /**
     * Native loads with no provider report adNotImplement through onRequestFail then onFail when a
     * listener is present.
     */
    public void loadNative(@NonNull Context context, @NonNull AdParam.Native nativeParam,
                           @NonNull IAdListener.NativeListener adListener) {
        if (context == null || nativeParam == null) {
            LogUtil.e(() -> {
                return "param wrong";
            });
            return;
        }
        BaseAdProvider adProvider = getAdProvider(nativeParam.getAdProviderType());
        if (adProvider != null) {
            adProvider.loadNative(context, nativeParam, adListener);
        } else {
            if (adListener != null) {
                adListener.onRequestFail(nativeParam.getAdProviderType(), CoreErrorCode.adNotImplement,
                        CoreErrorCode.getErrorMessage(CoreErrorCode.adNotImplement));
                adListener.onFail(nativeParam.getAdProviderType(), CoreErrorCode.adNotImplement,
                        CoreErrorCode.getErrorMessage(CoreErrorCode.adNotImplement));
            }
        }
    }

    /**
     * Keeps the caller's view group and native bean and nulls only the event listener, unlike the
     * other short show forms, which also null the bean.
     */
    public boolean showNative(@NonNull Activity activity, @NonNull AdParam.Native nativeParam, @NonNull ViewGroup viewGroup, AdNativeBean adNativeBean) {
        return showNative(activity, nativeParam, viewGroup, null, adNativeBean);
    }

    public boolean showNative(@NonNull Activity activity, @NonNull AdParam.Native nativeParam, @NonNull ViewGroup viewGroup,
                              BaseAdEventListener baseAdEventListener, AdNativeBean adNativeBean) {
        // nativeParam is the only argument validated; viewGroup and activity reach the provider as
        // given.
        if (nativeParam == null) {
            LogUtil.e(() -> {
                return "param wrong";
            });
            return false;
        }
        BaseAdProvider adProvider = getAdProvider(nativeParam.getAdProviderType());
        if (adProvider != null) {
            return adProvider.showNative(activity, nativeParam, viewGroup, baseAdEventListener, adNativeBean);
        }
        return false;
    }

    /**
     * Close without a native bean; the three-argument overload below also hands the bean to the
     * provider.
     */
    public void closeNative(Context context, @NonNull AdParam.Native nativeParam) {
        if (context == null || nativeParam == null) {
            LogUtil.e(() -> {
                return "param wrong";
            });
            return;
        }
        BaseAdProvider adProvider = getAdProvider(nativeParam.getAdProviderType());
        if (adProvider != null) {
            adProvider.closeNative(context, nativeParam);
        }
    }

    /**
     * Same guards as the two-argument form, with the native bean forwarded to the provider's
     * three-argument closeNative.
     */
    public void closeNative(Context context, @NonNull AdParam.Native nativeParam, AdNativeBean adNativeBean) {
        if (context == null || nativeParam == null) {
            LogUtil.e(() -> {
                return "param wrong";
            });
            return;
        }
        BaseAdProvider adProvider = getAdProvider(nativeParam.getAdProviderType());
        if (adProvider != null) {
            adProvider.closeNative(context, nativeParam, adNativeBean);
        }
    }

    /**
     * Guarded like closeNative and forwarded to destroyNative.
     */
    public void destroyNative(@NonNull Context context, @NonNull AdParam.Native nativeParam) {
        if (context == null || nativeParam == null) {
            LogUtil.e(() -> {
                return "param wrong";
            });
            return;
        }
        BaseAdProvider adProvider = getAdProvider(nativeParam.getAdProviderType());
        if (adProvider != null) {
            adProvider.destroyNative(context, nativeParam);
        }
    }

    /**
     * Null for a null parameter or no provider, otherwise the provider's native listener.
     */
    public IAdListener.NativeListener getNativeListener(@NonNull AdParam.Native nativeParam) {
        if (nativeParam == null) {
            LogUtil.e(() -> {
                return "param wrong";
            });
            return null;
        }
        BaseAdProvider adProvider = getAdProvider(nativeParam.getAdProviderType());
        if (adProvider != null) {
            return adProvider.getNativeListener(nativeParam);
        }
        return null;
    }
    /***********************Native结束***********************/

    /***********************FloatingBanner开始***********************/
    public boolean isFloatingBannerLoaded(@NonNull Context context, @NonNull AdParam.FloatingBanner floatingBannerParam) {
        // False unless context, parameter and provider are all present and the provider reports a
        // loaded floating banner.
        if (context == null || floatingBannerParam == null) {
            LogUtil.e(() -> {
                return "param wrong";
            });
            return false;
        }
        BaseAdProvider adProvider = getAdProvider(floatingBannerParam.getAdProviderType());
        if (adProvider != null) {
            return adProvider.isFloatingBannerLoaded(context, floatingBannerParam);
        }
        return false;
    }

    /**
     * Forwards to the provider method named loadFloatBanner, so the public and provider names
     * differ here.
     */
    public void loadFloatingBanner(@NonNull Context context, @NonNull AdParam.FloatingBanner floatingBannerParam,
                                   @NonNull IAdListener.FloatingBannerListener adListener) {
        if (context == null || floatingBannerParam == null) {
            LogUtil.e(() -> {
                return "param wrong";
            });
            return;
        }
        BaseAdProvider adProvider = getAdProvider(floatingBannerParam.getAdProviderType());
        if (adProvider != null) {
            adProvider.loadFloatBanner(context, floatingBannerParam, adListener);
        } else {
            if (adListener != null) {
                adListener.onRequestFail(floatingBannerParam.getAdProviderType(), CoreErrorCode.adNotImplement,
                        CoreErrorCode.getErrorMessage(CoreErrorCode.adNotImplement));
                adListener.onFail(floatingBannerParam.getAdProviderType(), CoreErrorCode.adNotImplement,
                        CoreErrorCode.getErrorMessage(CoreErrorCode.adNotImplement));
            }
        }
    }

    /**
     * Short form passing null event listener and native bean.
     */
    public boolean showFloatingBanner(@NonNull Activity activity, @NonNull AdParam.FloatingBanner floatingBannerParam) {
        return showFloatingBanner(activity, floatingBannerParam, null, null);
    }

    /**
     * Only floatingBannerParam is validated; the provider's boolean is returned directly.
     */
    public boolean showFloatingBanner(@NonNull Activity activity, @NonNull AdParam.FloatingBanner floatingBannerParam,
                                      BaseAdEventListener baseAdEventListener, AdNativeBean adNativeBean) {
        if (floatingBannerParam == null) {
            LogUtil.e(() -> {
                return "param wrong";
            });
            return false;
        }
        BaseAdProvider adProvider = getAdProvider(floatingBannerParam.getAdProviderType());
        if (adProvider != null) {
            return adProvider.showFloatingBanner(activity, floatingBannerParam, baseAdEventListener, adNativeBean);
        }
        return false;
    }

    /**
     * No-op for null input or an unresolved provider.
     */
    public void closeFloatingBanner(Context context, @NonNull AdParam.FloatingBanner floatingBannerParam) {
        if (context == null || floatingBannerParam == null) {
            LogUtil.e(() -> {
                return "param wrong";
            });
            return;
        }
        BaseAdProvider adProvider = getAdProvider(floatingBannerParam.getAdProviderType());
        if (adProvider != null) {
            adProvider.closeFloatingBanner(context, floatingBannerParam);
        }
    }

    /**
     * Same guards as closeFloatingBanner, forwarded to destroyFloatingBanner.
     */
    public void destroyFloatingBanner(Context context, @NonNull AdParam.FloatingBanner floatingBannerParam) {
        if (context == null || floatingBannerParam == null) {
            LogUtil.e(() -> {
                return "param wrong";
            });
            return;
        }
        BaseAdProvider adProvider = getAdProvider(floatingBannerParam.getAdProviderType());
        if (adProvider != null) {
            adProvider.destroyFloatingBanner(context, floatingBannerParam);
        }
    }

    /**
     * Null for a null parameter or unresolved provider, otherwise the provider's floating-banner
     * listener.
     */
    public IAdListener.FloatingBannerListener getFloatingBannerListener(@NonNull AdParam.FloatingBanner floatingBannerParam) {
        if (floatingBannerParam == null) {
            LogUtil.e(() -> {
                return "param wrong";
            });
            return null;
        }
        BaseAdProvider adProvider = getAdProvider(floatingBannerParam.getAdProviderType());
        if (adProvider != null) {
            return adProvider.getFloatingBannerListener(floatingBannerParam);
        }
        return null;
    }
    /***********************FloatingBanner结束***********************/

    /***********************FullVideo全屏视频开始***********************/
    public boolean isFullVideoLoaded(@NonNull Context context, @NonNull AdParam.FullVideo fullVideoParam) {
        // False for null input or no provider; otherwise the provider's loaded state for this full
        // video.
        if (context == null || fullVideoParam == null) {
            LogUtil.e(() -> {
                return "param wrong";
            });
            return false;
        }
        BaseAdProvider adProvider = getAdProvider(fullVideoParam.getAdProviderType());
        if (adProvider != null) {
            return adProvider.isFullVideoLoaded(context, fullVideoParam);
        }
        return false;
    }

    /**
     * Full-video loads with no provider fail through onRequestFail then onFail with
     * adNotImplement.
     */
    public void loadFullVideo(@NonNull Context context, @NonNull AdParam.FullVideo fullVideoParam,
                              @NonNull IAdListener.FullVideoListener adListener) {
        if (context == null || fullVideoParam == null) {
            LogUtil.e(() -> {
                return "param wrong";
            });
            return;
        }
        BaseAdProvider adProvider = getAdProvider(fullVideoParam.getAdProviderType());
        if (adProvider != null) {
            adProvider.loadFullVideo(context, fullVideoParam, adListener);
        } else {
            if (adListener != null) {
                adListener.onRequestFail(fullVideoParam.getAdProviderType(), CoreErrorCode.adNotImplement,
                        CoreErrorCode.getErrorMessage(CoreErrorCode.adNotImplement));
                adListener.onFail(fullVideoParam.getAdProviderType(), CoreErrorCode.adNotImplement,
                        CoreErrorCode.getErrorMessage(CoreErrorCode.adNotImplement));
            }
        }
    }

    /**
     * Full video takes no native bean, so the short form only nulls the event listener.
     */
    public boolean showFullVideo(@NonNull Activity activity, @NonNull AdParam.FullVideo fullVideoParam) {
        return showFullVideo(activity, fullVideoParam, null);
    }

    /**
     * Only fullVideoParam is checked before the provider decides the boolean.
     */
    public boolean showFullVideo(@NonNull Activity activity, @NonNull AdParam.FullVideo fullVideoParam,
                                 BaseAdEventListener baseAdEventListener) {
        if (fullVideoParam == null) {
            LogUtil.e(() -> {
                return "param wrong";
            });
            return false;
        }
        BaseAdProvider adProvider = getAdProvider(fullVideoParam.getAdProviderType());
        if (adProvider != null) {
            return adProvider.showFullVideo(activity, fullVideoParam, baseAdEventListener);
        }
        return false;
    }

    /**
     * Full video has no close method here; destroy is the only teardown routed for it.
     */
    public void destroyFullVideo(Context context, @NonNull AdParam.FullVideo fullVideoParam) {
        if (context == null || fullVideoParam == null) {
            LogUtil.e(() -> {
                return "param wrong";
            });
            return;
        }
        BaseAdProvider adProvider = getAdProvider(fullVideoParam.getAdProviderType());
        if (adProvider != null) {
            adProvider.destroyFullVideo(context, fullVideoParam);
        }
    }

    /**
     * Null for a null parameter or no provider, otherwise the provider's full-video listener.
     */
    public IAdListener.FullVideoListener getFullVideoListener(@NonNull AdParam.FullVideo fullVideoParam) {
        if (fullVideoParam == null) {
            LogUtil.e(() -> {
                return "param wrong";
            });
            return null;
        }
        BaseAdProvider adProvider = getAdProvider(fullVideoParam.getAdProviderType());
        if (adProvider != null) {
            return adProvider.getFullVideoListener(fullVideoParam);
        }
        return null;
    }
    /***********************FullVideo全屏视频结束***********************/

    /***********************VideoPatch开始***********************/
    public boolean isVideoPatchLoaded(@NonNull Context context, @NonNull AdParam.VideoPatch videoPatchParam) {
        // False for null input or an unresolved provider, otherwise the provider's answer for this
        // video patch.
        if (context == null || videoPatchParam == null) {
            LogUtil.e(() -> {
                return "param wrong";
            });
            return false;
        }
        BaseAdProvider adProvider = getAdProvider(videoPatchParam.getAdProviderType());
        if (adProvider != null) {
            return adProvider.isVideoPatchLoaded(context, videoPatchParam);
        }
        return false;
    }

    /**
     * Video-patch loads with no provider report adNotImplement through both failure callbacks when
     * a listener is given.
     */
    public void loadVideoPatch(@NonNull Context context, @NonNull AdParam.VideoPatch videoPatchParam,
                               @NonNull IAdListener.VideoPatchListener adListener) {
        if (context == null || videoPatchParam == null) {
            LogUtil.e(() -> {
                return "param wrong";
            });
            return;
        }
        BaseAdProvider adProvider = getAdProvider(videoPatchParam.getAdProviderType());
        if (adProvider != null) {
            adProvider.loadVideoPatch(context, videoPatchParam, adListener);
        } else {
            if (adListener != null) {
                adListener.onRequestFail(videoPatchParam.getAdProviderType(), CoreErrorCode.adNotImplement,
                        CoreErrorCode.getErrorMessage(CoreErrorCode.adNotImplement));
                adListener.onFail(videoPatchParam.getAdProviderType(), CoreErrorCode.adNotImplement,
                        CoreErrorCode.getErrorMessage(CoreErrorCode.adNotImplement));
            }
        }
    }

    /**
     * Short form passing null event listener and native bean.
     */
    public boolean showVideoPatch(@NonNull Activity activity, @NonNull AdParam.VideoPatch videoPatchParam) {
        return showVideoPatch(activity, videoPatchParam, null, null);
    }

    /**
     * videoPatchParam is the only argument validated; the provider's result is returned directly.
     */
    public boolean showVideoPatch(@NonNull Activity activity, @NonNull AdParam.VideoPatch videoPatchParam,
                                  BaseAdEventListener baseAdEventListener, AdNativeBean adNativeBean) {
        if (videoPatchParam == null) {
            LogUtil.e(() -> {
                return "param wrong";
            });
            return false;
        }
        BaseAdProvider adProvider = getAdProvider(videoPatchParam.getAdProviderType());
        if (adProvider != null) {
            return adProvider.showVideoPatch(activity, videoPatchParam, baseAdEventListener, adNativeBean);
        }
        return false;
    }

    /**
     * No-op for null input or a type with no provider.
     */
    public void closeVideoPatch(Context context, @NonNull AdParam.VideoPatch videoPatchParam) {
        if (context == null || videoPatchParam == null) {
            LogUtil.e(() -> {
                return "param wrong";
            });
            return;
        }
        BaseAdProvider adProvider = getAdProvider(videoPatchParam.getAdProviderType());
        if (adProvider != null) {
            adProvider.closeVideoPatch(context, videoPatchParam);
        }
    }

    /**
     * Same guards as closeVideoPatch, forwarded to destroyVideoPatch.
     */
    public void destroyVideoPatch(Context context, @NonNull AdParam.VideoPatch videoPatchParam) {
        if (context == null || videoPatchParam == null) {
            LogUtil.e(() -> {
                return "param wrong";
            });
            return;
        }
        BaseAdProvider adProvider = getAdProvider(videoPatchParam.getAdProviderType());
        if (adProvider != null) {
            adProvider.destroyVideoPatch(context, videoPatchParam);
        }
    }

    /**
     * Null for a null parameter or unresolved provider, otherwise the provider's video-patch
     * listener.
     */
    public IAdListener.VideoPatchListener getVideoPatchListener(@NonNull AdParam.VideoPatch videoPatchParam) {
        if (videoPatchParam == null) {
            LogUtil.e(() -> {
                return "param wrong";
            });
            return null;
        }
        BaseAdProvider adProvider = getAdProvider(videoPatchParam.getAdProviderType());
        if (adProvider != null) {
            return adProvider.getVideoPatchListener(videoPatchParam);
        }
        return null;
    }

    /***********************VideoPatch结束***********************/

    /**
     * 生命周期：
     */
    public void pause(@NonNull Activity activity, @NonNull AdParam.Base baseParam) {
        // Lifecycle calls check the activity rather than a context, and each call reaches only the
        // provider for baseParam's type, so every ad in use needs its own pause.
        if (activity == null || baseParam == null) {
            LogUtil.e(() -> {
                return "param wrong";
            });
            return;
        }
        BaseAdProvider adProvider = getAdProvider(baseParam.getAdProviderType());
        if (adProvider != null) {
            adProvider.pause(activity, baseParam);
        }
    }

    /**
     * Counterpart of pause with identical guards and routing.
     */
    public void resume(@NonNull Activity activity, @NonNull AdParam.Base baseParam) {
        if (activity == null || baseParam == null) {
            LogUtil.e(() -> {
                return "param wrong";
            });
            return;
        }
        BaseAdProvider adProvider = getAdProvider(baseParam.getAdProviderType());
        if (adProvider != null) {
            adProvider.resume(activity, baseParam);
        }
    }


    /**
     * Walks every AdProviderType value rather than the valid set init used, so any provider that
     * loads receives destroy, whether or not init reached it.
     */
    public void destroy(@NonNull Context context) {
        AdProviderType[] adProviderTypes = AdProviderType.values();
        for (AdProviderType adProviderType : adProviderTypes) {
            BaseAdProvider adProvider = AdProviderLoader.loadAdProvider(context, adProviderType);
            if (adProvider != null) {
                adProvider.destroy(context);
            }
        }
        // The thread helper is shut down only after the provider loop has finished.
        ThreadHelper.shutdown();
    }

    /**
     * Returns the Application that init stored in BBAdPlatformHelper.
     */
    public Application getContext() {
        return BBAdPlatformHelper.getContext();
    }

    /**
     * Returns the live field itself, so changes from enableDemoId, setPlacementDescMap, initAd and
     * updateLimitThirdAd are visible through it.
     */
    public AdConfig getAdConfig() {
        return mAdConfig;
    }

    /**
     * Read through the current config on each call, so a config replaced by init is picked up.
     */
    public IAnalyticsEventRecorder getAnalyticsEventRecorder() {
        return mAdConfig.getAnalyticsEventRecorder();
    }

    public IThirdAnalyticsEventRecorder getThirdAnalyticsEventRecorder() {
        return mAdConfig.getThirdAnalyticsEventRecorder();
    }

    public AdConfig.IUserVipDataListener getUserVipDataListener() {
        return mAdConfig.getUserVipDataListener();
    }

    /**
     * Returns one cached wrapper whose methods ask the config's own callback at call time and fall
     * back to the DeviceCallBack base implementation when the config or its callback is null;
     * callers therefore always get a non-null object, even with no callback configured.
     */
    public AdConfig.DeviceCallBack getDeviceCallBack() {
        if (defaultDeviceCallBack == null) {
            // Created on the first call and reused afterwards; the wrapper keeps no callback of
            // its own, so a callback set on the config later still takes effect.
            defaultDeviceCallBack = new AdConfig.DeviceCallBack() {
                @Override
                public String getImei() {
                    // The delegate is looked up on every call instead of being cached in the
                    // wrapper.
                    if (getDeviceCallback() == null) {
                        return super.getImei();
                    }
                    return getDeviceCallback().getImei();
                }

                @Override
                public String[] getImeis() {
                    if (getDeviceCallback() == null) {
                        return super.getImeis();
                    }
                    return getDeviceCallback().getImeis();
                }

                @Override
                public String getOaid() {
                    if (getDeviceCallback() == null) {
                        return super.getOaid();
                    }
                    return getDeviceCallback().getOaid();
                }

                @Override
                public String getAndroidId() {
                    if (getDeviceCallback() == null) {
                        return super.getAndroidId();
                    }
                    return getDeviceCallback().getAndroidId();
                }

                @Override
                public String getMacAddress() {
                    if (getDeviceCallback() == null) {
                        return super.getMacAddress();
                    }
                    return getDeviceCallback().getMacAddress();
                }

                // The permission-style flags follow the same rule: the configured callback
                // decides, otherwise the base class default applies.
                @Override
                public boolean canUsePhoneState() {
                    if (getDeviceCallback() == null) {
                        return super.canUsePhoneState();
                    }
                    return getDeviceCallback().canUsePhoneState();
                }

                @Override
                public boolean canUseOaid() {
                    if (getDeviceCallback() == null) {
                        return super.canUseOaid();
                    }
                    return getDeviceCallback().canUseOaid();
                }

                @Override
                public boolean canUseMacAddress() {
                    if (getDeviceCallback() == null) {
                        return super.canUseMacAddress();
                    }
                    return getDeviceCallback().canUseMacAddress();
                }

                // Resolves the outer instance's config each time; it can be null only if init was
                // given null, because the field starts with a default config.
                AdConfig.DeviceCallBack getDeviceCallback() {
                    if (BBAdPlatform.this.getAdConfig() == null) {
                        return null;
                    }
                    return BBAdPlatform.this.getAdConfig().getDeviceCallBack();
                }
            };
        }
        return defaultDeviceCallBack;
    }

    /**
     * Cached wrapper built lazily by getDeviceCallBack; null until first requested.
     */
    private AdConfig.DeviceCallBack defaultDeviceCallBack;

    /**
     * Returns the same version string that init writes to the log.
     */
    public String getVersion() {
        return "2.4.11.0";
    }

    /**
     * Pushes the consent flag to every provider that loads for any AdProviderType value, using the
     * caller's context; nothing is stored in the config.
     */
    public void updatePersonalData(Context context, boolean hasAuth) {
        AdProviderType[] adProviderTypes = AdProviderType.values();
        for (AdProviderType adProviderType : adProviderTypes) {
            BaseAdProvider adProvider = AdProviderLoader.loadAdProvider(context, adProviderType);
            if (adProvider != null) {
                adProvider.updatePersonalData(hasAuth);
            }
        }
    }

    /**
     * Only records the flag on the current config; providers are not called here, so the value
     * takes effect wherever the config is next read.
     */
    public void updateLimitThirdAd(boolean limitAd) {
        // mAdConfig starts as a default instance, so this check matters only if init was passed
        // null.
        if(mAdConfig != null) {
            mAdConfig.setLimitThirdAd(limitAd);
        }
    }


    /**
     * Initialization-on-demand holder: the JVM creates instance when this class is first used,
     * which happens inside getInstance.
     */
    private static class SingletonHolder {
        private static BBAdPlatform instance = new BBAdPlatform();

        public static BBAdPlatform getInstance() {
            return instance;
        }
    }
}
