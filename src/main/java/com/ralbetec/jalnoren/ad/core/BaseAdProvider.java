/*
 * Gives one ad network's adapter a shared base. Every load request waits behind a single SDK
 * initialization, and each ad format's load, show, close, destroy and listener calls go to a
 * per-param helper. Load calls pass through checkInit, which runs the request at once, queues it
 * until initialization ends, or fails it with the stored init error. The shared mInitCallback
 * releases queued requests on the UI thread. Helpers come from getBaseHelper, using the class the
 * subclass picks in getHelperClass, and are kept in mBaseHelperProvider by ad param. Later calls
 * for a format must therefore pass the param used to load it.
 */
package com.ralbetec.jalnoren.ad.core;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.ralbetec.jalnoren.ad.core.bean.AdBiddingResult;
import com.ralbetec.jalnoren.ad.core.bean.AdNativeBean;
import com.ralbetec.jalnoren.ad.core.common.ThreadHelper;
import com.ralbetec.jalnoren.ad.core.internal.helper.BaseBannerHelper;
import com.ralbetec.jalnoren.ad.core.internal.helper.BaseFloatingBannerHelper;
import com.ralbetec.jalnoren.ad.core.internal.helper.BaseFullVideoHelper;
import com.ralbetec.jalnoren.ad.core.internal.helper.BaseHelper;
import com.ralbetec.jalnoren.ad.core.internal.helper.BaseInterstitialHelper;
import com.ralbetec.jalnoren.ad.core.internal.helper.BaseNativeHelper;
import com.ralbetec.jalnoren.ad.core.internal.helper.BaseRewardVideoHelper;
import com.ralbetec.jalnoren.ad.core.internal.helper.BaseSplashHelper;
import com.ralbetec.jalnoren.ad.core.internal.helper.BaseVideoPatchHelper;
import com.ralbetec.jalnoren.ad.core.internal.provider.BaseHelperProvider;
import com.ralbetec.jalnoren.ad.core.internal.strategy.base.BaseAdEventListener;
import com.ralbetec.jalnoren.ad.core.internal.util.log.LogUtil;

import java.lang.reflect.Array;
import java.security.InvalidParameterException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Subclasses supply the SDK-specific parts through the four abstract methods: init, getVersion,
 * getHelperClass and updatePersonalData. The rest dispatches to helpers and manages the init
 * queue.
 */
public abstract class BaseAdProvider {
    //是否初始化
    protected volatile int mInitStatus = INIT_NOT;
    /**
     * Used as the failure text for initFail when non-empty. When empty, both failure paths fall
     * back to CoreErrorCode's message for initFail.
     */
    protected String mInitFailMessage = "";

    /**
     * Recorded by setInited and compared by isInited. It starts empty, so no non-empty app id
     * matches before setInited runs.
     */
    private String mAppId = "";
    /**
     * Values for mInitStatus. Every check compares them for equality, so only their distinctness
     * matters.
     */
    protected static final int INIT_NOT = 1;
    protected static final int INIT_DOING = 2;
    protected static final int INIT_SUCCESS = 3;
    protected static final int INIT_FAIL = 4;

    /**
     * Holds the helpers, addressed by ad param. getBaseHelper obtains them through getInstance,
     * the show, close and is-loaded calls mostly look them up with get, and the destroy calls
     * remove them.
     */
    protected BaseHelperProvider mBaseHelperProvider = new BaseHelperProvider();

    /**
     * Empty hook that takes the whole AdConfig. Nothing in this class calls it; initialization
     * here runs through the abstract five-argument init instead.
     */
    public void init(@NonNull Context applicationContext, @NonNull AdConfig config) {

    }

    /**
     * Requests waiting for initialization. checkInit appends to it while the state is INIT_NOT or
     * INIT_DOING, and mInitCallback drains it completely, removing each entry whichever outcome it
     * reports.
     */
    protected List<InitCallbackData> mInitCallbackList = new ArrayList<>();

    /**
     * 回调需要在主线程回调
     */
    IInitCallback mInitCallback = new IInitCallback() {
        @Override
        public void onSuccess() {
            // Posting keeps every queued continuation on the UI thread even when the SDK reports
            // success from a worker thread. Because the loop runs later, entries added before it
            // runs are included.
            ThreadHelper.postUiThread(new Runnable() {
                @Override
                public void run() {
                    // An explicit iterator allows each entry to be removed while walking the list.
                    // Removing them means a later success or failure does not replay an old
                    // request.
                    for (Iterator<InitCallbackData> it = mInitCallbackList.iterator(); it.hasNext(); ) {
                        InitCallbackData val = it.next();
                        if (null != val) {
                            if (null != val.initCallback) {
                                if (null != val.initCallback) {
                                    val.initCallback.onSuccess();
                                }
                            }
                        }
                        it.remove();
                    }
                }
            });
        }

        @Override
        public void onFail() {
            // Failure is reported to each entry in order: its ad listener gets onRequestFail then
            // onFail with initFail, then its own init callback gets onFail. The load methods'
            // onFail bodies are empty, so these listener calls are the only failure signal a
            // caller sees.
            ThreadHelper.postUiThread(new Runnable() {
                @Override
                public void run() {
                    for (Iterator<InitCallbackData> it = mInitCallbackList.iterator(); it.hasNext(); ) {
                        InitCallbackData val = it.next();
                        if (null != val) {
                            if (null != val.baseListener) {
                                if (null != val.baseListener) {
                                    String message;
                                    // Example: if mInitFailMessage is "", the message becomes
                                    // CoreErrorCode.getErrorMessage(initFail). Any non-empty text
                                    // is passed through unchanged.
                                    if (TextUtils.isEmpty(mInitFailMessage)) {
                                        message = CoreErrorCode.getErrorMessage(CoreErrorCode.initFail);
                                    } else {
                                        message = mInitFailMessage;
                                    }
                                    // baseParam is read without a null check, so every queued
                                    // entry needs a param. checkInit always stores the one it
                                    // received.
                                    val.baseListener.onRequestFail(val.baseParam.getAdProviderType(), CoreErrorCode.initFail, message);
                                    val.baseListener.onFail(val.baseParam.getAdProviderType(), CoreErrorCode.initFail, message);
                                }
                            }
                            // Runs after the listener calls, so the continuation fires once the
                            // listener has already been told about the failure.
                            if (null != val.initCallback) {
                                if (null != val.initCallback) {
                                    val.initCallback.onFail();
                                }
                            }
                        }
                        it.remove();
                    }
                }
            });
        }
    };
    /**
     * Decides whether to start initialization, holding the object's lock so two callers cannot
     * both pass the state checks. While INIT_DOING it returns without calling back, since the
     * running init will release queued requests. On INIT_SUCCESS or INIT_FAIL it replays the known
     * result through callback. Otherwise it calls the abstract init with mInitCallback and a null
     * activity. It never changes mInitStatus itself, so unless the implementation marks progress
     * (for example with setIniting), a later checkInit still sees INIT_NOT and starts init again.
     */
    private final synchronized void initWrapper(@NonNull Context applicationContext, Activity activity, @NonNull String appId, String appKey, IInitCallback callback) {
        //正在初始化，就不再进行初始化
        if (mInitStatus == INIT_DOING) {
            return;
        }
        //已经初始化了，直接结束掉
        if (mInitStatus == INIT_SUCCESS) {
            callback.onSuccess();
            return;
        }
        if (mInitStatus == INIT_FAIL) {
            callback.onFail();
            return;
        }

        //正式进行初始化
        init(applicationContext, null, appId, appKey, mInitCallback);
    }

    /**
     * Entry gate for every load and bidding request; the outcome depends on mInitStatus at call
     * time. INIT_NOT queues the request and starts init, and INIT_DOING only queues it.
     * INIT_SUCCESS runs initCallback.onSuccess synchronously on the calling thread. INIT_FAIL
     * reports initFail to the listener, then calls initCallback.onFail. Any other value only calls
     * initCallback.onFail. Queued requests are answered later, on the UI thread, by mInitCallback.
     */
    protected void checkInit(@NonNull Context context, @NonNull AdParam.Base baseParam, @NonNull IAdListener.BaseListener listener, IInitCallback initCallback) {
        /**
         * 获取application对象防止内存泄漏
         */
        Activity activity = null;
        // Kept as given unless it is an Activity. In that case init gets the application context,
        // and the activity is held separately.
        Context applicationContext = context;
        boolean bActivity = context instanceof Activity;
        if (bActivity) {
            activity = (Activity) context;
            applicationContext = activity.getApplicationContext();
        }

        if (mInitStatus == INIT_NOT) {
            // Queued before initWrapper so that if init reports its result at once, the posted
            // drain already finds this request in the list.
            mInitCallbackList.add(new InitCallbackData(baseParam, listener, initCallback));
            // Passing mInitCallback instead of initCallback means a result replayed by initWrapper
            // also drains the queue, including the entry just added.
            initWrapper(applicationContext, activity, baseParam.getAppId(), baseParam.getAppKey(), mInitCallback);
            return;
        }

        // Same report as mInitCallback.onFail, but given directly on the calling thread because
        // nothing is queued.
        if (mInitStatus == INIT_FAIL) {
            if (null != listener) {
                String message;
                if (TextUtils.isEmpty(mInitFailMessage)) {
                    message = CoreErrorCode.getErrorMessage(CoreErrorCode.initFail);
                } else {
                    message = mInitFailMessage;
                }
                // Listener order matches the queued path: onRequestFail first, then onFail, both
                // with initFail.
                listener.onRequestFail(baseParam.getAdProviderType(), CoreErrorCode.initFail, message);
                listener.onFail(baseParam.getAdProviderType(), CoreErrorCode.initFail, message);
            }
            if (null != initCallback) {
                initCallback.onFail();
            }
            return;
        }

        // Runs on the caller's thread, unlike queued requests, so helper loading starts on
        // whatever thread the load method was called from.
        if (mInitStatus == INIT_SUCCESS) {
            if (null != initCallback) {
                initCallback.onSuccess();
            }
            return;
        }

        // Initialization is already running, so the request only waits in the queue for
        // mInitCallback to release it.
        if (mInitStatus == INIT_DOING) {
            LogUtil.i(() -> {
                return "初始化进行中:" + this.getClass().getSimpleName();
            });
            mInitCallbackList.add(new InitCallbackData(baseParam, listener, initCallback));
            return;
        }

        // Reached only for a state value outside the four constants. The listener is not told;
        // only initCallback hears about it.
        if (null != initCallback) {
            initCallback.onFail();
        }
    }

    /**
     * Empty by default. Nothing here clears helpers or resets mInitStatus.
     */
    public void destroy(@NonNull Context context) {
    }

    /**
     * Public entry for initializing without an ad request. The result goes only to mInitCallback,
     * which drains whatever requests are queued. Because the method is final, this path always
     * passes through initWrapper's state checks.
     */
    public final void init(@NonNull Context applicationContext, @NonNull String appId, String appKey) {
        initWrapper(applicationContext, null, appId, appKey, mInitCallback);
    }

    /**
     * Performs the network's own SDK initialization and must end by calling callback.onSuccess or
     * onFail, which for mInitCallback releases queued requests. Nothing else in this class moves
     * the state out of INIT_NOT, so state changes come from here via setIniting, setInited or
     * mInitStatus.
     */
    public abstract void init(@NonNull Context applicationContext, Activity activity, @NonNull String appId, String appKey, IInitCallback callback);

    /**
     * Version of the wrapped SDK. compareVersionString splits it on dots and parses each part, so
     * that comparison needs dot-separated integers.
     */
    public abstract String getVersion();

    /**
     * Picks the helper class for an ad param. Returning null makes getBaseHelper return null,
     * which each load path reports as adTypeNotSupport. The class must match the cast each format
     * uses, such as a BaseSplashHelper subclass for splash params; otherwise the cast throws
     * ClassCastException.
     */
    public abstract Class getHelperClass(Context context, AdParam.Base baseParam);

    /**
     * Marks initialization done and records which app id it was done for. isInited then answers
     * true only for that same id.
     */
    public void setInited(String appId) {
        mInitStatus = INIT_SUCCESS;
        mAppId = appId;
    }

    /**
     * Moves the state to INIT_DOING so later checkInit calls queue their requests instead of
     * starting another init.
     */
    public void setIniting() {
        mInitStatus = INIT_DOING;
    }

    /**
     * True only when init succeeded and appId equals the recorded id. Example: after
     * setInited("a"), isInited("a") is true, while isInited("b") logs both ids and returns false.
     * A null appId also returns false, because equals is called on the stored id.
     */
    public boolean isInited(String appId) {
        if (mInitStatus == INIT_SUCCESS && null != mAppId && !mAppId.equals(appId)) {
            LogUtil.i(() -> {
                return "mAppId is not same,last appid:" + mAppId + ",current appid:" + appId;
            });
        }

        return mInitStatus == INIT_SUCCESS && this.mAppId.equals(appId);
    }

    /**
     * Resolves the helper class from the subclass, then asks mBaseHelperProvider for the instance
     * bound to this param. Callers cast the result to their format's helper type, and treat null
     * as unsupported.
     */
    public BaseHelper getBaseHelper(Context context, AdParam.Base baseParam) {
        Class clazz = getHelperClass(context, baseParam);
        if (null == clazz) {
            return null;
        }

        BaseHelper baseHelper = mBaseHelperProvider.getInstance(context, clazz, baseParam);
        return baseHelper;
    }

    //返回值大于0表示当前SDK版本高于传入版本
    protected int compareVersionString(String sdkVersion) throws InvalidParameterException {
        // Compares getVersion() with sdkVersion part by part as integers, stopping at the first
        // difference; if the shared parts are equal, the longer string counts as higher. Example:
        // current "5.2.1" against "5.1.9" gives 2 - 1 = 1, and "5.2.0" against "5.2" ties on two
        // parts and gives 3 - 2 = 1. Only the sign is meaningful, since the value is a raw
        // difference.
        String verison = getVersion();
        if (sdkVersion == null || verison == null) {
            throw new InvalidParameterException("Null version string compare is not valid.");
        }

        int result = 0;
        try {
            String str1sp[] = sdkVersion.split("\\.");
            String str2sp[] = verison.split("\\.");

            // Only the parts both strings have are compared in the loop. Extra trailing parts
            // decide only through the length difference below.
            int arrayLength = Math.min(Array.getLength(str1sp), Array.getLength(str2sp));
            for (int i = 0; i < arrayLength; i++) {
                int elem1 = Integer.parseInt(str1sp[i]);
                int elem2 = Integer.parseInt(str2sp[i]);

                if (elem1 != elem2) {
                    // Positive when the current SDK's part is larger, matching the sign described
                    // above.
                    result = elem2 - elem1;
                    break;
                }
            }
            if (result == 0) {
                result = Array.getLength(str2sp) - Array.getLength(str1sp);
            }
        } catch (NumberFormatException e) {
            // Null strings and a non-numeric part such as "5.x" both end up as
            // InvalidParameterException, so callers handle one exception type.
            throw new InvalidParameterException("Version format not valid: " + e);
        }
        return result;
    }

    /**
     * Waits on checkInit, then loads through the splash helper. The init-failure branch is empty
     * because checkInit or mInitCallback has already told the listener about initFail. A missing
     * helper is reported here as adTypeNotSupport, onRequestFail before onFail. Every other load
     * method below follows this pattern with its own helper type.
     */
    public void loadSplash(@NonNull Context context, @NonNull AdParam.Splash param, @NonNull IAdListener.SplashListener listener) {
        checkInit(context, param, listener, new IInitCallback() {
            @Override
            public void onSuccess() {
                BaseSplashHelper helper = (BaseSplashHelper) getBaseHelper(context, param);
                if (null != helper) {
                    helper.load(context, param, listener);
                } else {
                    if (null != listener) {
                        listener.onRequestFail(param.getAdProviderType(), CoreErrorCode.adTypeNotSupport, CoreErrorCode.getErrorMessage(CoreErrorCode.adTypeNotSupport));
                        listener.onFail(param.getAdProviderType(), CoreErrorCode.adTypeNotSupport, CoreErrorCode.getErrorMessage(CoreErrorCode.adTypeNotSupport));
                    }
                }
            }

            @Override
            public void onFail() {

            }
        });
    }

    /**
     * Only looks up the helper registered for this param, without creating one. It answers false
     * for a param that was never loaded.
     */
    public boolean isSplashLoaded(Context context, @NonNull AdParam.Splash param) {
        BaseSplashHelper helper = (BaseSplashHelper) mBaseHelperProvider.get(param);
        if (null != helper) {
            return helper.isLoaded();
        }
        return false;
    }

    /**
     * Plain close; destroySplash calls the three-argument variant with isDestroy true.
     */
    public void closeSplash(Context context, @NonNull AdParam.Splash param) {
        closeSplash(context, param, false);
    }

    /**
     * When no helper is registered, the call only logs under the param's placement id. The null
     * check on param guards only that log line.
     */
    public void closeSplash(Context context, @NonNull AdParam.Splash param, boolean isDestroy) {
        BaseSplashHelper helper = (BaseSplashHelper) mBaseHelperProvider.get(param);
        if (null != helper) {
            helper.close(context, isDestroy);
        } else {
            String placementId = "";
            if (null != param) {
                placementId = param.getPlacementId();
            }
            LogUtil.iP(placementId, "SDK", () -> {
                return "closeSplash helper is null";
            });
        }
    }

    /**
     * Teardown runs in a fixed order: close with isDestroy true, destroy the helper, then remove
     * it from the provider. Removing last keeps the helper reachable through get during the close
     * and destroy steps.
     */
    public void destroySplash(@NonNull Context context, @NonNull AdParam.Splash param) {
        closeSplash(context, param, true);
        BaseHelper baseHelper = (BaseSplashHelper) mBaseHelperProvider.get(param);
        if (null != baseHelper) {
            baseHelper.destroy();
        } else {
            String placementId = "";
            if (null != param) {
                placementId = param.getPlacementId();
            }
            LogUtil.iP(placementId, "SDK", () -> {
                return "destroySplash helper is null";
            });
        }
        mBaseHelperProvider.remove(param);
    }

    /**
     * Shows into the container carried by the param. Returns false when no helper is registered,
     * otherwise whatever the helper's show reports.
     */
    public boolean showSplash(Activity activity, @NonNull AdParam.Splash param, BaseAdEventListener baseAdEventListener, AdNativeBean externalAdBean) {
        BaseSplashHelper helper = (BaseSplashHelper) mBaseHelperProvider.get(param);
        if (null != helper) {
            return helper.show(activity, param.getContainer(), baseAdEventListener, externalAdBean);
        }
        return false;
    }

    /**
     * Returns the listener the helper holds, or null when no helper is registered for this param.
     */
    public IAdListener.SplashListener getSplashListener(@NonNull AdParam.Splash param) {
        BaseSplashHelper helper = (BaseSplashHelper) mBaseHelperProvider.get(param);
        if (null != helper) {
            return helper.getListener();
        }
        return null;
    }

    /**
     * Passes the personalization choice to the network SDK. Nothing in this class stores it.
     */
    public abstract void updatePersonalData(boolean isPersonalData);

    /**
     * Same gate-then-load flow as loadSplash, with the helper cast to BaseBannerHelper.
     */
    public void loadBanner(Context context, AdParam.Banner param, IAdListener.BannerListener listener) {
        checkInit(context, param, listener, new IInitCallback() {
            @Override
            public void onSuccess() {
                BaseBannerHelper helper = (BaseBannerHelper) getBaseHelper(context, param);
                if (null != helper) {
                    helper.load(context, param, listener);
                } else {
                    if (null != listener) {
                        listener.onRequestFail(param.getAdProviderType(), CoreErrorCode.adTypeNotSupport, CoreErrorCode.getErrorMessage(CoreErrorCode.adTypeNotSupport));
                        listener.onFail(param.getAdProviderType(), CoreErrorCode.adTypeNotSupport, CoreErrorCode.getErrorMessage(CoreErrorCode.adTypeNotSupport));
                    }
                }
            }

            @Override
            public void onFail() {

            }
        });
    }

    /**
     * Lookup only, as for splash: false until a helper is registered for this param.
     */
    public boolean isBannerLoaded(Context context, AdParam.Banner param) {
        BaseBannerHelper helper = (BaseBannerHelper) mBaseHelperProvider.get(param);
        if (null != helper) {
            return helper.isLoaded();
        }
        return false;
    }

    public void closeBanner(Context context, @NonNull AdParam.Banner param) {
        closeBanner(context, param, false);
    }

    /**
     * Logs and does nothing else when no banner helper is registered for the param.
     */
    public void closeBanner(Context context, @NonNull AdParam.Banner param, boolean isDestroy) {
        BaseBannerHelper helper = (BaseBannerHelper) mBaseHelperProvider.get(param);
        if (null != helper) {
            helper.close(context, isDestroy);
        } else {
            String placementId = "";
            if (null != param) {
                placementId = param.getPlacementId();
            }
            LogUtil.iP(placementId, "SDK", () -> {
                return "closeBanner helper is null";
            });
        }
    }

    /**
     * Same close, destroy, remove order as destroySplash.
     */
    public void destroyBanner(@NonNull Context context, @NonNull AdParam.Banner param) {
        closeBanner(context, param, true);
        BaseHelper baseHelper = (BaseBannerHelper) mBaseHelperProvider.get(param);
        if (null != baseHelper) {
            baseHelper.destroy();
        } else {
            String placementId = "";
            if (null != param) {
                placementId = param.getPlacementId();
            }
            LogUtil.iP(placementId, "SDK", () -> {
                return "destroyBanner helper is null";
            });
        }
        mBaseHelperProvider.remove(param);
    }

    /**
     * Like showSplash, the banner is placed into the container from the param.
     */
    public boolean showBanner(Activity activity, AdParam.Banner param, BaseAdEventListener baseAdEventListener, AdNativeBean externalAdBean) {
        BaseBannerHelper helper = (BaseBannerHelper) mBaseHelperProvider.get(param);
        if (null != helper) {
            return helper.show(activity, param.getContainer(), baseAdEventListener, externalAdBean);
        }
        return false;
    }

    public IAdListener.BannerListener getBannerListener(@NonNull AdParam.Banner param) {
        BaseBannerHelper helper = (BaseBannerHelper) mBaseHelperProvider.get(param);
        if (null != helper) {
            return helper.getListener();
        }
        return null;
    }

    /**
     * Same gate-then-load flow, casting to BaseInterstitialHelper.
     */
    public void loadInterstitial(@NonNull Context context, @NonNull AdParam.Interstitial param, @NonNull IAdListener.InterstitialListener listener) {
        checkInit(context, param, listener, new IInitCallback() {
            @Override
            public void onSuccess() {
                BaseInterstitialHelper helper = (BaseInterstitialHelper) getBaseHelper(context, param);
                if (null != helper) {
                    helper.load(context, param, listener);
                } else {
                    if (null != listener) {
                        listener.onRequestFail(param.getAdProviderType(), CoreErrorCode.adTypeNotSupport, CoreErrorCode.getErrorMessage(CoreErrorCode.adTypeNotSupport));
                        listener.onFail(param.getAdProviderType(), CoreErrorCode.adTypeNotSupport, CoreErrorCode.getErrorMessage(CoreErrorCode.adTypeNotSupport));
                    }
                }
            }

            @Override
            public void onFail() {

            }
        });
    }

    /**
     * Lookup only, without creating a helper.
     */
    public boolean isInterstitialLoaded(Context context, @NonNull AdParam.Interstitial param) {
        BaseInterstitialHelper helper = (BaseInterstitialHelper) mBaseHelperProvider.get(param);
        if (null != helper) {
            return helper.isLoaded();
        }
        return false;
    }

    public void closeInterstitial(Context context, @NonNull AdParam.Interstitial param) {
        closeInterstitial(context, param, false);
    }

    public void closeInterstitial(Context context, @NonNull AdParam.Interstitial param, boolean isDestroy) {
        BaseInterstitialHelper helper = (BaseInterstitialHelper) mBaseHelperProvider.get(param);
        if (null != helper) {
            helper.close(context, isDestroy);
        } else {
            String placementId = "";
            if (null != param) {
                placementId = param.getPlacementId();
            }
            LogUtil.iP(placementId, "SDK", () -> {
                return "closeInterstitial helper is null";
            });
        }
    }

    /**
     * Same close, destroy, remove order as the other formats.
     */
    public void destroyInterstitial(Context context, @NonNull AdParam.Interstitial param) {
        closeInterstitial(context, param, true);
        BaseHelper baseHelper = (BaseInterstitialHelper) mBaseHelperProvider.get(param);
        if (null != baseHelper) {
            baseHelper.destroy();
        } else {
            String placementId = "";
            if (null != param) {
                placementId = param.getPlacementId();
            }
            LogUtil.iP(placementId, "SDK", () -> {
                return "destroyInterstitial helper is null";
            });
        }
        mBaseHelperProvider.remove(param);
    }

    /**
     * Unlike splash and banner, the interstitial helper shows with only the activity and no
     * container.
     */
    public boolean showInterstitial(@NonNull Activity activity, @NonNull AdParam.Interstitial param, BaseAdEventListener baseAdEventListener, AdNativeBean externalAdBean) {
        BaseInterstitialHelper helper = (BaseInterstitialHelper) mBaseHelperProvider.get(param);
        if (null != helper) {
            return helper.show(activity, baseAdEventListener, externalAdBean);
        }
        return false;
    }

    public IAdListener.InterstitialListener getInterstitialListener(@NonNull AdParam.Interstitial param) {
        BaseInterstitialHelper helper = (BaseInterstitialHelper) mBaseHelperProvider.get(param);
        if (null != helper) {
            return helper.getListener();
        }
        return null;
    }

    /**
     * Same gate-then-load flow, casting to BaseNativeHelper.
     */
    public void loadNative(@NonNull Context context, @NonNull AdParam.Native param, @NonNull IAdListener.NativeListener listener) {
        checkInit(context, param, listener, new IInitCallback() {
            @Override
            public void onSuccess() {
                BaseNativeHelper helper = (BaseNativeHelper) getBaseHelper(context, param);
                if (null != helper) {
                    helper.load(context, param, listener);
                } else {
                    if (null != listener) {
                        listener.onRequestFail(param.getAdProviderType(), CoreErrorCode.adTypeNotSupport, CoreErrorCode.getErrorMessage(CoreErrorCode.adTypeNotSupport));
                        listener.onFail(param.getAdProviderType(), CoreErrorCode.adTypeNotSupport, CoreErrorCode.getErrorMessage(CoreErrorCode.adTypeNotSupport));
                    }
                }
            }

            @Override
            public void onFail() {

            }
        });
    }

    /**
     * Unlike the other is-loaded checks, this goes through getBaseHelper. It resolves the helper
     * class and calls the provider's getInstance rather than only looking up with get.
     */
    public boolean isNativeLoaded(@NonNull Context context, @NonNull AdParam.Native param) {
        BaseNativeHelper helper = (BaseNativeHelper) getBaseHelper(context, param);
        if (null != helper) {
            return helper.isLoaded();
        }
        return false;
    }

    public void closeNative(Context context, @NonNull AdParam.Native param) {
        closeNative(context, param, false);
    }

    /**
     * Native close hands the helper the param rather than the context.
     */
    public void closeNative(Context context, @NonNull AdParam.Native param, boolean isDestroy) {
        BaseNativeHelper helper = (BaseNativeHelper) mBaseHelperProvider.get(param);
        if (null != helper) {
            helper.close(param, isDestroy);
        } else {
            String placementId = "";
            if (null != param) {
                placementId = param.getPlacementId();
            }
            LogUtil.iP(placementId, "SDK", () -> {
                return "closeNative helper is null";
            });
        }
    }

    /**
     * Closes one given native ad bean through the helper instead of the whole placement. Like the
     * other close paths, it only logs when no helper exists.
     */
    public void closeNative(Context context, @NonNull AdParam.Native param, AdNativeBean externalAdBean) {
        BaseNativeHelper helper = (BaseNativeHelper) mBaseHelperProvider.get(param);
        if (null != helper) {
            helper.close(param, externalAdBean);
        } else {
            String placementId = "";
            if (null != param) {
                placementId = param.getPlacementId();
            }
            LogUtil.iP(placementId, "SDK", () -> {
                return "closeNative helper is null";
            });
        }
    }

    /**
     * Calls the boolean close with true, then destroys and removes the helper, the same order as
     * the other formats.
     */
    public void destroyNative(@NonNull Context context, @NonNull AdParam.Native param) {
        closeNative(context, param, true);
        BaseNativeHelper baseHelper = (BaseNativeHelper) mBaseHelperProvider.get(param);
        if (null != baseHelper) {
            baseHelper.destroy();
        } else {
            String placementId = "";
            if (null != param) {
                placementId = param.getPlacementId();
            }
            LogUtil.iP(placementId, "SDK", () -> {
                return "destroyNative helper is null";
            });
        }
        mBaseHelperProvider.remove(param);
    }

    /**
     * The container comes from the argument rather than the param, and the helper also receives a
     * new empty list on each call.
     */
    public boolean showNative(@NonNull Activity activity, @NonNull AdParam.Native param, @NonNull ViewGroup container, BaseAdEventListener baseAdEventListener, AdNativeBean externalAdBean) {
        BaseNativeHelper helper = (BaseNativeHelper) mBaseHelperProvider.get(param);
        if (null != helper) {
            return helper.show(activity, param, container, baseAdEventListener, externalAdBean, new ArrayList<>());
        }
        return false;
    }

    public IAdListener.NativeListener getNativeListener(@NonNull AdParam.Native param) {
        BaseNativeHelper helper = (BaseNativeHelper) mBaseHelperProvider.get(param);
        if (null != helper) {
            return helper.getListener();
        }
        return null;
    }

    /**
     * Same gate-then-load flow, casting to BaseRewardVideoHelper.
     */
    public void loadRewardVideo(@NonNull Context context, @NonNull AdParam.RewardVideo param, @NonNull IAdListener.RewardVideoListener listener) {
        checkInit(context, param, listener, new IInitCallback() {
            @Override
            public void onSuccess() {
                BaseRewardVideoHelper helper = (BaseRewardVideoHelper) getBaseHelper(context, param);
                if (null != helper) {
                    helper.load(context, param, listener);
                } else {
                    if (null != listener) {
                        listener.onRequestFail(param.getAdProviderType(), CoreErrorCode.adTypeNotSupport, CoreErrorCode.getErrorMessage(CoreErrorCode.adTypeNotSupport));
                        listener.onFail(param.getAdProviderType(), CoreErrorCode.adTypeNotSupport, CoreErrorCode.getErrorMessage(CoreErrorCode.adTypeNotSupport));
                    }
                }
            }

            @Override
            public void onFail() {

            }
        });
    }

    /**
     * Lookup only, without creating a helper.
     */
    public boolean isRewardVideoLoaded(Context context, @NonNull AdParam.RewardVideo param) {
        BaseRewardVideoHelper helper = (BaseRewardVideoHelper) mBaseHelperProvider.get(param);
        if (null != helper) {
            return helper.isLoaded();
        }
        return false;
    }

    public void closeRewardVideo(Context context, @NonNull AdParam.RewardVideo param) {
        closeRewardVideo(context, param, false);
    }

    public void closeRewardVideo(Context context, @NonNull AdParam.RewardVideo param, boolean isDestroy) {
        BaseRewardVideoHelper helper = (BaseRewardVideoHelper) mBaseHelperProvider.get(param);
        if (null != helper) {
            helper.close(context, isDestroy);
        } else {
            String placementId = "";
            if (null != param) {
                placementId = param.getPlacementId();
            }
            LogUtil.iP(placementId, "SDK", () -> {
                return "closeRewardVideo helper is null";
            });
        }
    }

    /**
     * Same close, destroy, remove order as the other formats.
     */
    public void destroyRewardVideo(Context context, @NonNull AdParam.RewardVideo param) {
        closeRewardVideo(context, param, true);
        BaseHelper baseHelper = (BaseRewardVideoHelper) mBaseHelperProvider.get(param);
        if (null != baseHelper) {
            baseHelper.destroy();
        } else {
            String placementId = "";
            if (null != param) {
                placementId = param.getPlacementId();
            }
            LogUtil.iP(placementId, "SDK", () -> {
                return "destroyRewardVideo helper is null";
            });
        }
        mBaseHelperProvider.remove(param);
    }

    /**
     * Shows with the activity only, like interstitials.
     */
    public boolean showRewardVideo(@NonNull Activity activity, @NonNull AdParam.RewardVideo param, BaseAdEventListener baseAdEventListener, AdNativeBean externalAdBean) {
        BaseRewardVideoHelper helper = (BaseRewardVideoHelper) mBaseHelperProvider.get(param);
        if (null != helper) {
            return helper.show(activity, baseAdEventListener, externalAdBean);
        }
        return false;
    }

    public IAdListener.RewardVideoListener getRewardVideoListener(@NonNull AdParam.RewardVideo param) {
        BaseRewardVideoHelper helper = (BaseRewardVideoHelper) mBaseHelperProvider.get(param);
        if (null != helper) {
            return helper.getListener();
        }
        return null;
    }

    /**
     * Same gate-then-load flow, casting to BaseFloatingBannerHelper.
     */
    public void loadFloatBanner(@NonNull Context context, @NonNull AdParam.FloatingBanner param, @NonNull IAdListener.FloatingBannerListener listener) {
        checkInit(context, param, listener, new IInitCallback() {
            @Override
            public void onSuccess() {
                BaseFloatingBannerHelper helper = (BaseFloatingBannerHelper) getBaseHelper(context, param);
                if (null != helper) {
                    helper.load(context, param, listener);
                } else {
                    if (null != listener) {
                        listener.onRequestFail(param.getAdProviderType(), CoreErrorCode.adTypeNotSupport, CoreErrorCode.getErrorMessage(CoreErrorCode.adTypeNotSupport));
                        listener.onFail(param.getAdProviderType(), CoreErrorCode.adTypeNotSupport, CoreErrorCode.getErrorMessage(CoreErrorCode.adTypeNotSupport));
                    }
                }
            }

            @Override
            public void onFail() {

            }
        });
    }

    /**
     * No container is passed; the helper shows from the activity.
     */
    public boolean showFloatingBanner(@NonNull Activity activity, @NonNull AdParam.FloatingBanner param, BaseAdEventListener baseAdEventListener, AdNativeBean externalAdBean) {
        BaseFloatingBannerHelper helper = (BaseFloatingBannerHelper) mBaseHelperProvider.get(param);
        if (null != helper) {
            return helper.show(activity, baseAdEventListener, externalAdBean);
        }
        return false;
    }

    public IAdListener.FloatingBannerListener getFloatingBannerListener(@NonNull AdParam.FloatingBanner param) {
        BaseFloatingBannerHelper helper = (BaseFloatingBannerHelper) mBaseHelperProvider.get(param);
        if (null != helper) {
            return helper.getListener();
        }
        return null;
    }

    /**
     * Lookup only, without creating a helper.
     */
    public boolean isFloatingBannerLoaded(Context context, @NonNull AdParam.FloatingBanner param) {
        BaseFloatingBannerHelper helper = (BaseFloatingBannerHelper) mBaseHelperProvider.get(param);
        if (null != helper) {
            return helper.isLoaded();
        }
        return false;
    }

    public void closeFloatingBanner(Context context, @NonNull AdParam.FloatingBanner param) {
        closeFloatingBanner(context, param, false);
    }

    public void closeFloatingBanner(Context context, @NonNull AdParam.FloatingBanner param, boolean isDestroy) {
        BaseFloatingBannerHelper helper = (BaseFloatingBannerHelper) mBaseHelperProvider.get(param);
        if (null != helper) {
            helper.close(context, isDestroy);
        } else {
            String placementId = "";
            if (null != param) {
                placementId = param.getPlacementId();
            }
            LogUtil.iP(placementId, "SDK", () -> {
                return "closeRewardVideo helper is null";
            });
        }
    }

    /**
     * Same close, destroy, remove order as the other formats.
     */
    public void destroyFloatingBanner(Context context, @NonNull AdParam.FloatingBanner param) {
        closeFloatingBanner(context, param, true);
        BaseHelper baseHelper = (BaseFloatingBannerHelper) mBaseHelperProvider.get(param);
        if (null != baseHelper) {
            baseHelper.destroy();
        } else {
            String placementId = "";
            if (null != param) {
                placementId = param.getPlacementId();
            }
            LogUtil.iP(placementId, "SDK", () -> {
                return "destroyRewardVideo helper is null";
            });
        }
        mBaseHelperProvider.remove(param);
    }

    /**
     * Same gate-then-load flow, casting to BaseFullVideoHelper.
     */
    public void loadFullVideo(@NonNull Context context, @NonNull AdParam.FullVideo param, @NonNull IAdListener.FullVideoListener listener) {
        checkInit(context, param, listener, new IInitCallback() {
            @Override
            public void onSuccess() {
                BaseFullVideoHelper helper = (BaseFullVideoHelper) getBaseHelper(context, param);
                if (null != helper) {
                    helper.load(context, param, listener);
                } else {
                    if (null != listener) {
                        listener.onRequestFail(param.getAdProviderType(), CoreErrorCode.adTypeNotSupport, CoreErrorCode.getErrorMessage(CoreErrorCode.adTypeNotSupport));
                        listener.onFail(param.getAdProviderType(), CoreErrorCode.adTypeNotSupport, CoreErrorCode.getErrorMessage(CoreErrorCode.adTypeNotSupport));
                    }
                }
            }

            @Override
            public void onFail() {

            }
        });
    }

    /**
     * Lookup only, without creating a helper.
     */
    public boolean isFullVideoLoaded(Context context, @NonNull AdParam.FullVideo param) {
        BaseFullVideoHelper helper = (BaseFullVideoHelper) mBaseHelperProvider.get(param);
        if (null != helper) {
            return helper.isLoaded();
        }
        return false;
    }

    public IAdListener.FullVideoListener getFullVideoListener(@NonNull AdParam.FullVideo param) {
        BaseFullVideoHelper helper = (BaseFullVideoHelper) mBaseHelperProvider.get(param);
        if (null != helper) {
            return helper.getListener();
        }
        return null;
    }

    /**
     * Full video has no close step here, so teardown is destroy, then remove.
     */
    public void destroyFullVideo(Context context, @NonNull AdParam.FullVideo param) {
        BaseHelper baseHelper = (BaseFullVideoHelper) mBaseHelperProvider.get(param);
        if (null != baseHelper) {
            baseHelper.destroy();
        } else {
            String placementId = "";
            if (null != param) {
                placementId = param.getPlacementId();
            }
            LogUtil.iP(placementId, "SDK", () -> {
                return "destroyFullVideo helper is null";
            });
        }
        mBaseHelperProvider.remove(param);
    }

    /**
     * Unlike the other show methods, no external ad bean is passed for full video.
     */
    public boolean showFullVideo(@NonNull Activity activity, @NonNull AdParam.FullVideo param, BaseAdEventListener baseAdEventListener) {
        BaseFullVideoHelper helper = (BaseFullVideoHelper) mBaseHelperProvider.get(param);
        if (null != helper) {
            return helper.show(activity, baseAdEventListener);
        }
        return false;
    }

    /**
     * Forwards the price to a helper already registered for this param. No init check is made, and
     * with no helper the value is dropped silently.
     */
    public void sendBiddingPrice(@NonNull Context context, @NonNull AdParam.Base param, float fecpm) {
        BaseHelper baseHelper = mBaseHelperProvider.get(param);
        if (null != baseHelper) {
            baseHelper.setBiddingPrice(fecpm);
        }
    }

    /**
     * Same lookup-only rule as sendBiddingPrice, applied to the final bidding result.
     */
    public void setBiddingResult(@NonNull Context context, @NonNull AdParam.Base param, @NonNull AdBiddingResult result) {
        BaseHelper baseHelper = mBaseHelperProvider.get(param);
        if (null != baseHelper) {
            baseHelper.setBiddingResult(result);
        }
    }

    /**
     * Price query gated by checkInit like a load, with context, param and listener all taken from
     * paramGetter. After init, adTypeNotSupport is reported both when no helper exists and when
     * the helper's getBiddingPrice returns false.
     */
    public void getBiddingPrice(IC2sGetPriceParam paramGetter) {
        Context context = paramGetter.getContext();
        AdParam.Base param = paramGetter.getParam();
        IAdListener.IBiddingListener listener = paramGetter.getListener();
        checkInit(context, param, listener, new IInitCallback() {
            @Override
            public void onSuccess() {
                BaseHelper baseHelper = getBaseHelper(context, param);
                if (null != baseHelper) {
                    // The whole getter is handed on so the helper can reach the param and listener
                    // itself. A false return means it could not take the request.
                    boolean result = baseHelper.getBiddingPrice(paramGetter);
                    if (!result && null != listener) {
                        listener.onRequestFail(param.getAdProviderType(), CoreErrorCode.adTypeNotSupport, CoreErrorCode.getErrorMessage(CoreErrorCode.adTypeNotSupport));
                        listener.onFail(param.getAdProviderType(), CoreErrorCode.adTypeNotSupport, CoreErrorCode.getErrorMessage(CoreErrorCode.adTypeNotSupport));
                    }
                } else {
                    if (null != listener) {
                        listener.onRequestFail(param.getAdProviderType(), CoreErrorCode.adTypeNotSupport, CoreErrorCode.getErrorMessage(CoreErrorCode.adTypeNotSupport));
                        listener.onFail(param.getAdProviderType(), CoreErrorCode.adTypeNotSupport, CoreErrorCode.getErrorMessage(CoreErrorCode.adTypeNotSupport));
                    }
                }
            }

            @Override
            public void onFail() {

            }
        });
    }

    /**
     * Same gate-then-load flow, casting to BaseVideoPatchHelper.
     */
    public void loadVideoPatch(@NonNull Context context, @NonNull AdParam.VideoPatch param, @NonNull IAdListener.VideoPatchListener listener) {
        checkInit(context, param, listener, new IInitCallback() {
            @Override
            public void onSuccess() {
                BaseVideoPatchHelper helper = (BaseVideoPatchHelper) getBaseHelper(context, param);
                if (null != helper) {
                    helper.load(context, param, listener);
                } else {
                    if (null != listener) {
                        listener.onRequestFail(param.getAdProviderType(), CoreErrorCode.adTypeNotSupport, CoreErrorCode.getErrorMessage(CoreErrorCode.adTypeNotSupport));
                        listener.onFail(param.getAdProviderType(), CoreErrorCode.adTypeNotSupport, CoreErrorCode.getErrorMessage(CoreErrorCode.adTypeNotSupport));
                    }
                }
            }

            @Override
            public void onFail() {

            }
        });
    }

    /**
     * Lookup only, without creating a helper.
     */
    public boolean isVideoPatchLoaded(Context context, @NonNull AdParam.VideoPatch param) {
        BaseVideoPatchHelper helper = (BaseVideoPatchHelper) mBaseHelperProvider.get(param);
        if (null != helper) {
            return helper.isLoaded();
        }
        return false;
    }

    public void closeVideoPatch(Context context, @NonNull AdParam.VideoPatch param) {
        closeVideoPatch(context, param, false);
    }

    public void closeVideoPatch(Context context, @NonNull AdParam.VideoPatch param, boolean isDestroy) {
        BaseVideoPatchHelper helper = (BaseVideoPatchHelper) mBaseHelperProvider.get(param);
        if (null != helper) {
            helper.close(context, isDestroy);
        } else {
            String placementId = "";
            if (null != param) {
                placementId = param.getPlacementId();
            }
            LogUtil.iP(placementId, "SDK", () -> {
                return "closeVideoPatch helper is null";
            });
        }
    }

    /**
     * Same close, destroy, remove order as the other formats.
     */
    public void destroyVideoPatch(Context context, @NonNull AdParam.VideoPatch param) {
        closeVideoPatch(context, param, true);
        BaseVideoPatchHelper baseHelper = (BaseVideoPatchHelper) mBaseHelperProvider.get(param);
        if (null != baseHelper) {
            baseHelper.destroy();
        } else {
            String placementId = "";
            if (null != param) {
                placementId = param.getPlacementId();
            }
            LogUtil.iP(placementId, "SDK", () -> {
                return "destroyVideoPatch helper is null";
            });
        }
        mBaseHelperProvider.remove(param);
    }

    /**
     * Like splash and banner, the video patch is shown into the container from the param.
     */
    public boolean showVideoPatch(@NonNull Activity activity, @NonNull AdParam.VideoPatch param, BaseAdEventListener baseAdEventListener, AdNativeBean externalAdBean) {
        BaseVideoPatchHelper helper = (BaseVideoPatchHelper) mBaseHelperProvider.get(param);
        if (null != helper) {
            return helper.show(activity, param.getContainer(), baseAdEventListener, externalAdBean);
        }
        return false;
    }

    public IAdListener.VideoPatchListener getVideoPatchListener(@NonNull AdParam.VideoPatch param) {
        BaseVideoPatchHelper helper = (BaseVideoPatchHelper) mBaseHelperProvider.get(param);
        if (null != helper) {
            return helper.getListener();
        }
        return null;
    }

    /**
     * pause and resume act only on a helper already registered for the param and do nothing
     * otherwise. The activity argument is not used.
     */
    public void pause(Activity activity, AdParam.Base param) {
        BaseHelper baseHelper = mBaseHelperProvider.get(param);
        if (null != baseHelper) {
            baseHelper.pause();
        }
    }

    public void resume(Activity activity, AdParam.Base param) {
        BaseHelper baseHelper = mBaseHelperProvider.get(param);
        if (null != baseHelper) {
            baseHelper.resume();
        }
    }

    /**
     * Two-outcome initialization signal. It serves both as the shared mInitCallback and as the
     * per-request continuation passed to checkInit.
     */
    public interface IInitCallback {
        void onSuccess();

        void onFail();
    }

    /**
     * Pairs a queued request's param and listener with its continuation, so mInitCallback can
     * report initFail to the right listener with that param's provider type. As a non-static inner
     * class, each entry holds a reference to its provider.
     */
    class InitCallbackData {
        IInitCallback initCallback;
        IAdListener.BaseListener baseListener;
        AdParam.Base baseParam;

        public InitCallbackData(AdParam.Base baseParam, IAdListener.BaseListener baseListener, IInitCallback initCallback) {
            this.baseParam = baseParam;
            this.baseListener = baseListener;
            this.initCallback = initCallback;
        }
    }
}
