/*
 * Loads AdMob native ads through an AdLoader and turns each returned NativeAd into an AdNativeBean
 * carrying its headline, body, advertiser, icon URI, image URIs, call-to-action text, video
 * duration and aspect ratio. The whole batch goes to the base helper's load or fail callbacks once
 * the loader has stopped loading. Each NativeAd is kept in mList so destroyAd can release it. The
 * loader's AdListener sends click, close and impression events to the first per-view listener in
 * mNativeDataMap when isHybrid holds, and to the request listener otherwise. prepare hands a bean
 * to AdmobNativeViewRender for display, and paid events forward revenue to
 * AdmobUtil.setShowRevenue.
 */
package com.ralbetec.jalnoren.ad.admob.helper;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MediaContent;
import com.google.android.gms.ads.OnPaidEventListener;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;
import com.ralbetec.jalnoren.ad.admob.helper.render.AdmobNativeViewRender;
import com.ralbetec.jalnoren.ad.admob.util.AdmobUtil;
import com.ralbetec.jalnoren.ad.core.AdParam;
import com.ralbetec.jalnoren.ad.core.AdProviderType;
import com.ralbetec.jalnoren.ad.core.BaseNativeView;
import com.ralbetec.jalnoren.ad.core.CoreErrorCode;
import com.ralbetec.jalnoren.ad.core.IAdListener;
import com.ralbetec.jalnoren.ad.core.IBaseNativeViewListener;
import com.ralbetec.jalnoren.ad.core.bean.AdNativeBean;
import com.ralbetec.jalnoren.ad.core.internal.helper.BaseNativeHelper;
import com.ralbetec.jalnoren.ad.core.internal.util.StringUtil;
import com.ralbetec.jalnoren.ad.core.internal.util.log.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class AdmobNativeHelper extends BaseNativeHelper {

    /** 广告 */
    private AdLoader adLoader;
    /**
     * Holds every NativeAd delivered by the current load. load clears it, and destroyAd destroys
     * and clears it. volatile only makes the list reference visible across threads; the ArrayList
     * itself is not synchronized.
     */
    private volatile List<NativeAd> mList = new ArrayList<>();

    /** 点击状态 */
    private boolean adClicked;

    /**
     * AdChoices 广告标识的位置
     */
    @NativeAdOptions.AdChoicesPlacement
    private int adChoicesPlacement = 0;

    public AdmobNativeHelper(Context context) {
        super(context);
    }

    @Override
    protected void destroyAd() {
        super.destroyAd();
        // Both checks matter: an empty list is skipped, and a null list would throw in the loop.
        if(mList != null && !mList.isEmpty()) {
            for (NativeAd item : mList) {
                if (item != null) {
                    item.destroy();
                }
            }
            // Clearing after destroying means a later destroyAd does not call destroy on the same
            // ads again.
            mList.clear();
        }
    }

    /**
     * Mode 4 for video content, 1 otherwise.
     */
    private int alterMode(boolean hasChoice) {
        return hasChoice ? 4 : 1;
    }

    public int getAdChoicesPlacement() {
        return adChoicesPlacement;
    }

    @Override
    public void load(Context context, AdParam.Native param, IAdListener.NativeListener listener) {
        super.load(context, param, listener);
        String adUnitId = param.getAdUnitId();
        // A null or empty unit id fails at once with adIdIsNull, before callbackRequest, so no
        // request event is reported for it.
        if (TextUtils.isEmpty(adUnitId)) {
            callbackRequestFail(param, listener, CoreErrorCode.adIdIsNull);
            return;
        }
        callbackRequest(param, listener);

        // Starts a fresh batch. mList and the local list collect only ads delivered by this load.
        mList.clear();
        // The callback below captures this list. With loadAds it fires once per ad, so the beans
        // accumulate here until the batch is complete.
        List<AdNativeBean> list = new ArrayList<>();
        // Reset so a stale click from an earlier ad cannot swallow the next close event.
        adClicked = false;
        adLoader = new AdLoader.Builder(context, adUnitId).forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
            @Override
            public void onNativeAdLoaded(NativeAd nativeAd) {
                if(nativeAd != null) {
                    mList.add(nativeAd);
                    AdNativeBean adNativeBean = new AdNativeBean();
                    adNativeBean.setAdId(adUnitId);
                    adNativeBean.setAdProviderType(AdProviderType.ADMOB);
                    MediaContent mediaContent = nativeAd.getMediaContent();
                    // Example: an ad whose MediaContent reports video gets mode 4; a static-image
                    // ad, or one with no MediaContent, gets mode 1.
                    adNativeBean.setMode(alterMode(mediaContent != null && mediaContent.hasVideoContent()));
                    String title = nativeAd.getHeadline();
                    String description = nativeAd.getBody();
                    String sourceText = nativeAd.getAdvertiser();
                    // A missing icon or icon URI yields an empty string rather than null.
                    String logo = nativeAd.getIcon() != null && nativeAd.getIcon().getUri() != null ? nativeAd.getIcon().getUri().toString() : "";
                    List<String> imageUrl = new ArrayList<>();
                    List<NativeAd.Image> images = nativeAd.getImages();
                    if (images != null && !images.isEmpty()) {
                        for (NativeAd.Image image : images) {
                            if (image != null) {
                                Uri imageUri = image.getUri();
                                if (imageUri != null) {
                                    imageUrl.add(imageUri.toString());
                                }
                            }
                        }
                    }
                    String actionText = nativeAd.getCallToAction();
                    adNativeBean.setContentBean(title, description, sourceText, logo, imageUrl, actionText, 0, 0, nativeAd);
                    if (mediaContent != null) {
                        // Getting the duration of the video in seconds
                        float duration = mediaContent.getDuration();
                        adNativeBean.getContent().setVideoTime((int) (duration * 1000));
                        // Returns the aspect ratio of the video
                        float videoAspectRatio = mediaContent.getAspectRatio();
                        adNativeBean.getContent().setVideoAspectRatio(videoAspectRatio);
                    }
                    list.add(adNativeBean);
                }
                // Only when the loader has finished does the batch get reported, giving one load
                // or fail callback per request even when several ads arrive.
                if(!adLoader.isLoading()) {
                    List errorCodes = new ArrayList<>();
                    // Only the first bean is checked against the required elements, and the
                    // missing ones collected in errorCodes go into the failure message. An empty
                    // list skips the check and is passed to callbackNativeLoad as is.
                    if(!list.isEmpty() && !meetNativeElement(param, list.get(0), errorCodes)) {
                        callbackRequestFail(param, listener, CoreErrorCode.nativeElementNotMeet,
                                CoreErrorCode.getErrorMessage(CoreErrorCode.nativeElementNotMeet, StringUtil.objectToString(errorCodes)));
                        LogUtil.eP(getPlacementId(), "Core", () -> param.getAdProviderType()
                                + " " + param.getAdUnitId() + " " + AdmobNativeHelper.this.getClass().getSimpleName() + ": nativeElementNotMeet：" + list.get(0));
                    } else {
                        callbackNativeLoad(param, listener, list);
                    }
                }
                // The paid-event listener is attached after the batch may already have been
                // reported, and revenue is recorded against getAdUnit().
                nativeAd.setOnPaidEventListener(new OnPaidEventListener() {
                    @Override
                    public void onPaidEvent(@NonNull AdValue adValue) {
                        if(adValue == null) {
                            return;
                        }
                        long valueMicros = adValue.getValueMicros();
                        String currencyCode = adValue.getCurrencyCode();
                        AdmobUtil.setShowRevenue(getAdUnit(), valueMicros, currencyCode);
                    }
                });
            }
        }).withAdListener(new AdListener() {

            @Override
            public void onAdClosed() {
                // A close that follows a click is consumed once. The flag is reset and no close
                // callback fires; only a close without a prior click is reported.
                if(adClicked) {
                    adClicked = false;
                } else {
                    // In hybrid mode only the first non-null NativeData entry is notified. The
                    // break runs even when that entry's listener is null.
                    if(isHybrid(mNativeDataMap)) {
                        for (AdNativeBean viewId : mNativeDataMap.keySet()) {
                            NativeData nativeData = mNativeDataMap.get(viewId);
                            if(nativeData == null) {
                                continue;
                            }
                            IBaseNativeViewListener baseNativeViewListener = nativeData.baseNativeViewListener;
                            if (baseNativeViewListener != null) {
                                baseNativeViewListener.onAdClose();
                            }
                            break;
                        }
                    } else {
                        callbackNativeClose(param, listener);
                    }
                }
            }

            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                // Failure is reported with the stored mParam. A null error maps to code
                // Integer.MIN_VALUE with an empty message.
                callbackRequestFail(mParam, listener, loadAdError != null ? loadAdError.getCode() : Integer.MIN_VALUE,
                        loadAdError != null ? AdmobUtil.handleErrorMessage(loadAdError.getCode(), loadAdError.getMessage()) : "");
            }

            @Override
            public void onAdOpened() {
            }

            @Override
            public void onAdLoaded() {
            }

            @Override
            public void onAdClicked() {
                // Set before dispatching so the onAdClosed that follows a click is suppressed.
                adClicked = true;
                if(isHybrid(mNativeDataMap)) {
                    for (AdNativeBean viewId : mNativeDataMap.keySet()) {
                        NativeData nativeData = mNativeDataMap.get(viewId);
                        if(nativeData == null) {
                            continue;
                        }
                        IBaseNativeViewListener baseNativeViewListener = nativeData.baseNativeViewListener;
                        if (baseNativeViewListener != null) {
                            baseNativeViewListener.onAdClick();
                        }
                        break;
                    }
                } else {
                    callbackNativeClick(param, listener);
                }
            }

            @Override
            public void onAdImpression() {
                // Impressions use the same routing as clicks: the first non-null hybrid entry, or
                // callbackNativeShow.
                if(isHybrid(mNativeDataMap)) {
                    for (AdNativeBean viewId : mNativeDataMap.keySet()) {
                        NativeData nativeData = mNativeDataMap.get(viewId);
                        if(nativeData == null) {
                            continue;
                        }
                        IBaseNativeViewListener baseNativeViewListener = nativeData.baseNativeViewListener;
                        if (baseNativeViewListener != null) {
                            baseNativeViewListener.onAdShow();
                        }
                        break;
                    }
                } else {
                    callbackNativeShow(param, listener);
                }
            }

        }).withNativeAdOptions(new NativeAdOptions.Builder()
                .setAdChoicesPlacement(getAdChoicesPlacement())
                .setReturnUrlsForImageAssets(false)
                // 是否默认静音
                .setVideoOptions(new VideoOptions.Builder().setStartMuted(mParam.isMute()).build())
                .build())
                .build();
        AdRequest adRequest = new AdRequest.Builder().build();
        // A count above 1 requests that many ads in one loadAds call, which is why
        // onNativeAdLoaded waits on isLoading. A count of 0 or 1 takes the single-ad path.
        if(param.getCount() > 1) {
            LogUtil.eP(getPlacementId(), () -> "AdMob 原生广告使用加载多条的 loadAds 接口应当废弃");
            adLoader.loadAds(adRequest, param.getCount());
        } else {
            adLoader.loadAd(adRequest);
        }
    }

    @Override
    public void prepare(Activity activity, AdParam.Native param, BaseNativeView baseNativeView, @NonNull ViewGroup actionView, @NonNull AdNativeBean adBean, IBaseNativeViewListener baseNativeViewListener) {
        super.prepare(activity, param, baseNativeView, actionView, adBean, baseNativeViewListener);
        // The new render replaces any earlier mBaseNativeViewRender before it prepares the view,
        // so the base helper refers to the render for this view.
        AdmobNativeViewRender render = new AdmobNativeViewRender(param);
        mBaseNativeViewRender = render;
        render.prepare(activity, baseNativeView, adBean, actionView, baseNativeViewListener, mWrappedFormat);
    }

    /**
     * 设置 AdChoices 广告标识的位置
     */
    public void setAdChoicesPlacement(@NativeAdOptions.AdChoicesPlacement int adChoicesPlacement) {
        // load reads this value when building NativeAdOptions, so a change affects only loads
        // started afterwards.
        this.adChoicesPlacement = adChoicesPlacement;
    }
}
