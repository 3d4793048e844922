/*
 * Wraps a LevelPlayRewardedAd. load checks the ad unit id and that the context is an Activity,
 * creates a fresh rewarded ad for that id, and maps its listener events onto the
 * BaseRewardVideoHelper callbacks. Only a successful load sets isLoaded; a load failure, destroyAd
 * and every show attempt clear it. A revenue callback is registered with UnityLevelPlayProvider
 * under the ad id after a load and removed in destroyAd, and it updates the ad unit's show
 * revenue. show checks the show limit and SDK readiness before calling showAd.
 */
package com.ralbetec.jalnoren.ad.unitylevelplay.helper;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.ralbetec.jalnoren.ad.core.AdParam;
import com.ralbetec.jalnoren.ad.core.CoreErrorCode;
import com.ralbetec.jalnoren.ad.core.IAdListener;
import com.ralbetec.jalnoren.ad.core.bean.AdNativeBean;
import com.ralbetec.jalnoren.ad.core.internal.helper.BaseRewardVideoHelper;
import com.ralbetec.jalnoren.ad.unitylevelplay.UnityLevelPlayProvider;
import com.ralbetec.jalnoren.ad.unitylevelplay.ifs.IShowRevenue;
import com.ralbetec.jalnoren.ad.unitylevelplay.util.UnityLevelPlayUtil;
import com.unity3d.mediation.LevelPlayAdError;
import com.unity3d.mediation.LevelPlayAdInfo;
import com.unity3d.mediation.rewarded.LevelPlayReward;
import com.unity3d.mediation.rewarded.LevelPlayRewardedAd;
import com.unity3d.mediation.rewarded.LevelPlayRewardedAdListener;

public class UnityLevelPlayRewardVideoHelper extends BaseRewardVideoHelper {

    // Rewarded Video
    private LevelPlayRewardedAd mRewardedAd;
    /**
     * Kept in a field so removeShowRevenueCallback gets the same instance that
     * addShowRevenueCallback registered.
     */
    private IShowRevenue mShowRevenue;
    private boolean isLoaded;
    private String adId;

    public UnityLevelPlayRewardVideoHelper(Context context) {
        super(context);
    }

    @Override
    public void load(Context context, final AdParam.RewardVideo param, final IAdListener.RewardVideoListener listener) {
        super.load(context, param, listener);
        adId = param.getAdUnitId();
        if (TextUtils.isEmpty(adId)) {
            callbackRequestFail(param, listener, CoreErrorCode.adIdIsNull);
            return;
        }
        // A non-Activity context fails the request before callbackRequest, so no SDK object is
        // created.
        if (!(context instanceof Activity)) {
            callbackRequestFail(param, listener, CoreErrorCode.contextIsNotActivity);
            return;
        }
        // reset
        isLoaded = false;

        callbackRequest(param, listener);
        // 回调总收益
        mShowRevenue = totalRevenue -> {
            if (getAdUnit() != null) {
                getAdUnit().setShowRevenue((float) totalRevenue);
            }
        };

        // Each load replaces mRewardedAd with a new object; the previous one is not destroyed
        // here.
        mRewardedAd = new LevelPlayRewardedAd(adId);

        mRewardedAd.setListener(new LevelPlayRewardedAdListener() {
            @Override
            public void onAdLoaded(@NonNull LevelPlayAdInfo adInfo) {
                // 提前设置广告价格
                UnityLevelPlayUtil.setPrice(getAdUnit(), adInfo);
                // Registration happens only on a successful load, so a failed load leaves no
                // revenue callback under adId.
                UnityLevelPlayProvider.addShowRevenueCallback(adId, mShowRevenue);
                isLoaded = true;
                callbackRewardVideoLoad(param, listener);
            }

            @Override
            public void onAdLoadFailed(@NonNull LevelPlayAdError levelPlayAdError) {
                isLoaded = false;
                // The failure and display callbacks use the fields mParam and mListener, while the
                // load, click and reward callbacks use the captured param and listener.
                callbackRequestFail(mParam, mListener,
                        levelPlayAdError.getErrorCode(),
                        UnityLevelPlayUtil.handleErrorMessage(levelPlayAdError));
            }

            @Override
            public void onAdDisplayed(@NonNull LevelPlayAdInfo adInfo) {
                callbackRewardVideoShow(mParam, mListener);
            }

            @Override
            public void onAdClicked(@NonNull LevelPlayAdInfo adInfo) {
                callbackRewardVideoClick(param, listener);
            }

            @Override
            public void onAdDisplayFailed(@NonNull LevelPlayAdError levelPlayAdError, @NonNull LevelPlayAdInfo adInfo) {
                callbackRenderFail(mParam, mListener,
                        levelPlayAdError.getErrorCode(),
                        UnityLevelPlayUtil.handleErrorMessage(levelPlayAdError));
            }

            @Override
            public void onAdRewarded(@NonNull LevelPlayReward levelPlayReward, @NonNull LevelPlayAdInfo adInfo) {
                callbackRewardVideoVerify(param, listener);
            }

            @Override
            public void onAdClosed(@NonNull LevelPlayAdInfo levelPlayAdInfo) {
                callbackRewardVideoClose(mParam, mListener);
            }
        });

        mRewardedAd.loadAd();
    }

    @Override
    public void pause() {
        super.pause();
    }

    @Override
    public void resume() {
        super.resume();
    }

    @Override
    protected void destroyAd() {
        isLoaded = false;
        // Clears the flag and unregisters the revenue callback for the current adId; mRewardedAd
        // is left in place, and super.destroyAd is not called.
        UnityLevelPlayProvider.removeShowRevenueCallback(adId, mShowRevenue);
    }

    @Override
    public void destroyAdBeforeLoad() {
        // Before a new load it runs the same cleanup as destroyAd.
        destroyAd();
    }

    @Override
    public boolean isLoaded() {
        return isLoaded;
    }

    @Override
    public boolean show(Activity activity, AdNativeBean adNativeBean) {
        // When checkShowLimit reports a limit, show returns false without calling showAd.
        if (checkShowLimit(activity, mParam, mListener, null)) {
            isLoaded = false;
            return false;
        }
        if (mRewardedAd == null) {
            isLoaded = false;
            callbackRenderFail(mParam, mListener, CoreErrorCode.adObjectIsNull, "");
            return false;
        }
        // An ad that the SDK does not report as ready fails with notAvailable instead of being
        // shown.
        if (mRewardedAd != null && !mRewardedAd.isAdReady()) {
            isLoaded = false;
            callbackRenderFail(mParam, mListener, CoreErrorCode.notAvailable, "", null);
            return false;
        }
        mRewardedAd.showAd(activity);
        // The flag is cleared after showAd as well, so each loaded ad passes isLoaded for one show
        // only.
        isLoaded = false;
        return true;
    }
}
