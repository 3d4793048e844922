/*
 * Loads one LevelPlay native ad with the SDK builder, copies its title, advertiser, icon and
 * call-to-action into an AdNativeBean, and reports load, failure, impression and click through the
 * BaseNativeHelper callbacks. The SDK ad objects are kept in mLevelPlayNativeAdList so that the
 * next load and destroyAd can release them. prepare hands the drawing of a loaded bean to
 * UnityLevelPlayNativeViewRender. When isHybrid holds, impressions and clicks go to a view
 * listener stored in mNativeDataMap; otherwise they go to the listener passed to load.
 */
package com.ralbetec.jalnoren.ad.unitylevelplay.helper;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.ironsource.mediationsdk.ads.nativead.LevelPlayNativeAd;
import com.ironsource.mediationsdk.ads.nativead.LevelPlayNativeAdListener;
import com.ironsource.mediationsdk.ads.nativead.interfaces.NativeAdDataInterface;
import com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo;
import com.ironsource.mediationsdk.logger.IronSourceError;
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
import com.ralbetec.jalnoren.ad.unitylevelplay.helper.render.UnityLevelPlayNativeViewRender;
import com.ralbetec.jalnoren.ad.unitylevelplay.util.UnityLevelPlayUtil;

import java.util.ArrayList;
import java.util.List;

public class UnityLevelPlayNativeHelper extends BaseNativeHelper {

    /**
     * Holds the SDK ads of the current load: the built ad, added before loadAd, and the ad passed
     * to onAdLoaded. destroyAd is called on each non-null entry before the list is cleared.
     */
    private volatile List<LevelPlayNativeAd> mLevelPlayNativeAdList = new ArrayList<>();

    public UnityLevelPlayNativeHelper(Context context) {
        super(context);
    }

    @Override
    public void load(Context context, final AdParam.Native param, final IAdListener.NativeListener listener) {
        super.load(context, param, listener);
        final String adUnitId = param.getAdUnitId();
        // A null or empty ad unit id fails at once, before callbackRequest and before any SDK
        // object is created.
        if (TextUtils.isEmpty(adUnitId)) {
            callbackRequestFail(param, listener, CoreErrorCode.adIdIsNull);
            return;
        }
        callbackRequest(param, listener);
        // Each load releases the SDK ads of an earlier load and starts from an empty list.
        for (LevelPlayNativeAd oldAd : mLevelPlayNativeAdList) {
            if (oldAd != null) {
                oldAd.destroyAd();
            }
        }
        mLevelPlayNativeAdList.clear();
        // The listener below captures this list, so beans from one load never mix with those of
        // another load.
        final List<AdNativeBean> nativeBeanList = new ArrayList<>();
        // build a native ad via the Builder
        LevelPlayNativeAd nativeAd = new LevelPlayNativeAd.Builder()
                .withListener(new LevelPlayNativeAdListener() {
                    @Override
                    public void onAdLoaded(LevelPlayNativeAd ad, AdInfo adInfo) {
                        // A null ad or adInfo adds no bean; the list then stays empty, the element
                        // check below is skipped, and callbackNativeLoad receives an empty list.
                        if (ad != null && adInfo != null) {
                            mLevelPlayNativeAdList.add(ad);
                            // 提前设置广告价格
                            UnityLevelPlayUtil.setPrice(getAdUnit(), adInfo);
                            AdNativeBean nativeBean = new AdNativeBean();
                            nativeBean.setAdId(adUnitId);
                            nativeBean.setAdProviderType(AdProviderType.UNITYLEVELPLAY);
                            String title = ad.getTitle();
                            // Description is not read from the SDK ad and stays empty; width and
                            // height are passed as 0.
                            String description = "";
                            String advertiser = ad.getAdvertiser();
                            NativeAdDataInterface.Image icon = ad.getIcon();
                            List<String> imageUrlList = new ArrayList<>();
                            String iconUrl = "";
                            Uri iconUri;
                            // The icon URL is set only when both the icon and its Uri are
                            // non-null, and it is then also the only entry in imageUrlList;
                            // otherwise the bean gets an empty string and an empty list.
                            if (icon != null && (iconUri = icon.getUri()) != null) {
                                iconUrl = iconUri.toString();
                                imageUrlList.add(iconUrl);
                            }
                            String actionText = ad.getCallToAction();
                            int width = 0;
                            int height = 0;
                            // The SDK ad is passed as the last argument, so the bean that prepare
                            // later receives carries the live ad with it.
                            nativeBean.setContentBean(
                                    title,
                                    description,
                                    advertiser,
                                    iconUrl,
                                    imageUrlList,
                                    actionText,
                                    width,
                                    height,
                                    ad);
                            nativeBeanList.add(nativeBean);
                        }
                        List<String> errorEleList = new ArrayList<>();
                        // Only the first bean is checked against the elements that param requires.
                        // The names of missing elements fill errorEleList, go into the error
                        // message and are logged, and no load callback follows.
                        if (!nativeBeanList.isEmpty() && !meetNativeElement(param, nativeBeanList.get(0), errorEleList)) {
                            callbackRequestFail(param, listener, CoreErrorCode.nativeElementNotMeet, CoreErrorCode.getErrorMessage(CoreErrorCode.nativeElementNotMeet, StringUtil.objectToString(errorEleList)));
                            LogUtil.eP(getPlacementId(), "Core", () -> param.getAdProviderType() + " " + param.getAdUnitId() + " " + UnityLevelPlayNativeHelper.this.getClass().getSimpleName() + ": nativeElementNotMeet：" + nativeBeanList.get(0));
                            return;
                        }
                        callbackNativeLoad(param, listener, nativeBeanList);
                    }

                    @Override
                    public void onAdLoadFailed(LevelPlayNativeAd ad, IronSourceError description) {
                        // A null error gives the code Integer.MIN_VALUE and an empty message. This
                        // callback uses the field mParam, not the captured param.
                        callbackRequestFail(mParam, listener,
                                (description != null) ? description.getErrorCode() : Integer.MIN_VALUE,
                                (description != null) ? description.getErrorMessage() : "");
                    }

                    @Override
                    public void onAdImpression(LevelPlayNativeAd ad, AdInfo adInfo) {
                        // In hybrid mode the impression goes to the first non-null NativeData in
                        // the map. The break stops after that entry even when its listener is
                        // null, so at most one view listener is told.
                        if (isHybrid(mNativeDataMap)) {
                            for (Object k : mNativeDataMap.keySet()) {
                                BaseNativeHelper.NativeData nativeData = (BaseNativeHelper.NativeData) mNativeDataMap.get(k);
                                if (nativeData == null) {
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

                    @Override
                    public void onAdClicked(LevelPlayNativeAd ad, AdInfo adInfo) {
                        // Click routing follows the same rule as impressions: the first non-null
                        // NativeData only, or the load listener when the mode is not hybrid.
                        if (isHybrid(mNativeDataMap)) {
                            for (Object k : mNativeDataMap.keySet()) {
                                BaseNativeHelper.NativeData nativeData = (BaseNativeHelper.NativeData) mNativeDataMap.get(k);
                                if (nativeData == null) {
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
                })
                .build();
        // The built ad is listed before loadAd, so destroyAd can release it even if no load result
        // ever arrives.
        mLevelPlayNativeAdList.add(nativeAd);
        // Loading runs asynchronously; every result comes back only through the listener attached
        // above.
        nativeAd.loadAd();
    }

    @Override
    public void prepare(Activity activity,
                        AdParam.Native param,
                        final BaseNativeView nativeBaseView,
                        @NonNull ViewGroup container,
                        @NonNull AdNativeBean adNativeBean,
                        IBaseNativeViewListener baseNativeViewListener) {
        // The base prepare runs first, then a new render built from param is stored in the base
        // field mBaseNativeViewRender and binds the bean into the container.
        super.prepare(activity, param, nativeBaseView, container, adNativeBean, baseNativeViewListener);
        UnityLevelPlayNativeViewRender render = new UnityLevelPlayNativeViewRender(param);
        mBaseNativeViewRender = render;
        render.prepare(activity, nativeBaseView, adNativeBean, container, baseNativeViewListener, mWrappedFormat);
    }

    @Override
    protected void destroyAd() {
        super.destroyAd();
        // Clearing after the destroy calls makes a second destroyAd do nothing.
        if (mLevelPlayNativeAdList != null && !mLevelPlayNativeAdList.isEmpty()) {
            for (LevelPlayNativeAd ad : mLevelPlayNativeAdList) {
                if (ad != null) {
                    ad.destroyAd();
                }
            }
            mLevelPlayNativeAdList.clear();
        }
    }

    // Media mode: 4 when true, otherwise 1
    private int alterMode(boolean isVideoOrientation) {
        int mode = 1;
        if (isVideoOrientation) {
            mode = 4;
        }
        return mode;
    }

}
