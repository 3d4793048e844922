/*
 * Loads recommendation items for a placement from WMRCoreManager, turns each into an AdNativeBean,
 * and drives their display and video playback through the base native helper. load checks the
 * placement id and the WeMedia parameters, requests data, and reports either a filled list or a
 * failure code to the listener. prepare then builds a WeMediaNativeViewRender for a chosen bean,
 * and callbackNativeClose tears that render and its view down. Video state lives in the shared
 * VideoHelper, keyed by placement id, so pause, resume, muteSwitch and the muted callback on video
 * beans all act on the same entry.
 */
package com.ralbetec.jalnoren.ad.wemedia.helper;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.ralbetec.jalnoren.ad.apibase.util.VideoHelper;
import com.ralbetec.jalnoren.ad.core.AdParam;
import com.ralbetec.jalnoren.ad.core.AdProviderType;
import com.ralbetec.jalnoren.ad.core.BaseNativeView;
import com.ralbetec.jalnoren.ad.core.CoreErrorCode;
import com.ralbetec.jalnoren.ad.core.IAdListener;
import com.ralbetec.jalnoren.ad.core.IBaseNativeViewListener;
import com.ralbetec.jalnoren.ad.core.IMutedCallback;
import com.ralbetec.jalnoren.ad.core.WeMediaAdParam;
import com.ralbetec.jalnoren.ad.core.bean.AdNativeBean;
import com.ralbetec.jalnoren.ad.core.internal.helper.BaseNativeHelper;
import com.ralbetec.jalnoren.ad.wemedia.helper.render.WeMediaNativeViewRender;
import com.ralbetec.jalnoren.ad.wemedia.util.WeMediaUtil;
import com.ralbetec.jalnoren.ad.wemedia.view.WeMediaAppletSplashRenderView;
import com.ralbetec.jalnoren.ad.wemedia.view.WeMediaBannerRenderView;
import com.ralbetec.jalnoren.ad.wemedia.view.WeMediaInterstitialRenderView;
import com.ralbetec.jalnoren.ad.wemedia.view.WeMediaMvVideoRenderView;
import com.ralbetec.jalnoren.ad.wemedia.view.WeMediaSideRecommendRenderView;
import com.ralbetec.jalnoren.ad.wemedia.view.WeMediaSplashRenderView;
import com.ralbetec.jalnoren.wmrecommend.core.bean.PicMaterialBean;
import com.ralbetec.jalnoren.wmrecommend.core.bean.RecommendsBean;
import com.ralbetec.jalnoren.wmrecommend.core.bean.RecommendsData;
import com.ralbetec.jalnoren.wmrecommend.core.interfaces.IGetDataCallback;
import com.ralbetec.jalnoren.wmrecommend.core.proxy.WMRCoreManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WeMediaNativeHelper extends BaseNativeHelper {
    /**
     * Holds the last non-empty result list from the data callback; it is volatile so a write made
     * on the callback's thread is visible to other threads.
     */
    private volatile List<RecommendsData> mList;

    public WeMediaNativeHelper(Context context) {
        super(context);
    }

    @Override
    public void callbackNativeClose(@NonNull AdParam.Base adParam, @NonNull IAdListener.NativeListener listener, boolean autoClose, AdNativeBean adNativeBean) {
        // The base close runs first, and the render and view teardown below follow it.
        super.callbackNativeClose(adParam, listener, autoClose, adNativeBean);
        // The cast relies on the render having been set by prepare in this class, which always
        // stores a WeMediaNativeViewRender.
        if (mBaseNativeViewRender != null) {
            ((WeMediaNativeViewRender) mBaseNativeViewRender).close();
        }
        if (mBaseNativeView != null) {
            mBaseNativeView.viewCloseCallBack();
        }
        // Releases the VideoHelper entry for this placement and the ad's scene.
        VideoHelper.getDefault().release(getPlacementId(), adParam.getScene());
    }

    @Override
    public void load(Context context, AdParam.Native adParam, IAdListener.NativeListener listener) {
        super.load(context, adParam, listener);
        // Stays 0 when the id is null or not numeric, because Integer.valueOf throws and the catch
        // leaves it untouched; for example "abc" and "0" both end in adIdIsNull.
        int adId = 0;
        try {
            adId = Integer.valueOf(getPlacementId());
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (adId == 0) {
            callbackRequestFail(adParam, listener, CoreErrorCode.adIdIsNull);
            return;
        }
        // The request is reported before the parameter check, so a missing WeMediaAdParam gives a
        // request callback followed by a paramIsNull failure.
        callbackRequest(adParam, listener);
        mNativeListener = listener;
        WeMediaAdParam weMediaAdParam = adParam.getWeMediaAdParam();
        if (weMediaAdParam == null) {
            callbackRequestFail(adParam, listener, CoreErrorCode.paramIsNull);
            return;
        }
        com.ralbetec.jalnoren.wmrecommend.core.bean.PlaceConfig placeConfig = WeMediaUtil.convertConfig(weMediaAdParam);
        // The callback reports through the captured adParam and listener, not through
        // mNativeListener.
        WMRCoreManager.getInstance().getData(placeConfig, new IGetDataCallback() {
            @Override
            public void success(List<RecommendsData> data) {
                // A null or empty list counts as no fill and is handled in the else branch.
                if (data != null && !data.isEmpty()) {
                    mList = data;
                    List<AdNativeBean> adNativeBeanList = new ArrayList<>();
                    for (RecommendsData datum : data) {
                        // Null items and items without a RecommendsBean are skipped; if every item
                        // is skipped, the list stays empty and the result is nativeNotFill.
                        if (datum == null) {
                            continue;
                        }
                        RecommendsBean recommendsBean = datum.getRecommendsBean();
                        if (recommendsBean == null) {
                            continue;
                        }
                        AdNativeBean adNativeBean = new AdNativeBean();
                        int recommendId = recommendsBean.getRecommendID();
                        adNativeBean.setAdId(String.valueOf(recommendId));
                        adNativeBean.setAdProviderType(AdProviderType.WEMEDIA);
                        //设置图片
                        String iconPath = recommendsBean.getLocalImagePath();
                        // A non-empty local image path wins, and the per-type map is only read
                        // when it is empty.
                        List<String> imageUrlList = new ArrayList<>();
                        if (!TextUtils.isEmpty(iconPath)) {
                            imageUrlList.add(iconPath);
                        }
                        if (imageUrlList.isEmpty()) {
                            List<Integer> imageTypeList = weMediaAdParam.getImageTypeList();
                            if (imageTypeList != null && !imageTypeList.isEmpty()) {
                                Map<Integer, String> imageMap = recommendsBean.getLocalImagePathMap();
                                if (imageMap != null && !imageMap.isEmpty()) {
                                    // Images follow the order of the requested types, and a type
                                    // missing from the map adds a null element; for example, types
                                    // [2, 5] with map {2: "a"} give ["a", null].
                                    for (Integer imageType : imageTypeList) {
                                        imageUrlList.add(imageMap.get(imageType));
                                    }
                                }
                            }
                        }
                        //有视频时为视频样式（4），否则为图文样式（1）
                        int mode = recommendsBean.isHasVideo() ? 4 : 1;
                        adNativeBean.setMode(mode);
                        // Passes the app name, the description, the logo URL (an empty string when
                        // there is no logo), the image list and the raw datum; the other arguments
                        // are fixed "" and 0 values.
                        adNativeBean.setContentBean(
                                recommendsBean.getAppName(),
                                recommendsBean.getDescription(),
                                "", recommendsBean.getLogoUrl() != null ? recommendsBean.getLogoUrl().getUrl() : "", imageUrlList, "", 0, 0, datum);
                        // Video fields are only filled in video mode; image-text beans keep their
                        // defaults.
                        if (mode == 4) {
                            adNativeBean.getContent().setMaterialUrl(recommendsBean.getLocalVideoPath());
                            adNativeBean.getContent().setVideoTime(recommendsBean.getVideoDuration());
                            adNativeBean.getContent().setVideoWidth(recommendsBean.getVideoWidth());
                            adNativeBean.getContent().setVideoHeigth(recommendsBean.getVideoHeight());
                            // Reads the mute flag from VideoHelper on every call, so it reflects
                            // toggles made later through muteSwitch.
                            adNativeBean.getContent().setMutedCallback(new IMutedCallback() {
                                @Override
                                public boolean isMuted() {
                                    return VideoHelper.getDefault().isMute(getPlacementId());
                                }
                            });
                        }
                        adNativeBean.getContent().setBtnText(recommendsBean.getClickButtonDescription());

                        // The map holds at most eight keys, so an initial capacity of 9 never
                        // needs a resize.
                        Map<String, Object> weMediaMap = new HashMap<>(9);
                        weMediaMap.put("localImagePath", recommendsBean.getLocalImagePath());
                        weMediaMap.put("tag", recommendsBean.getTag());
                        weMediaMap.put("appKey", recommendsBean.getPackageNameKey());
                        weMediaMap.put("appName", recommendsBean.getAppName());
                        weMediaMap.put("marketTag", recommendsBean.getMarketTag());
                        // The sound duration is stored in the map and, further down, in two
                        // content fields.
                        int audioDuration = recommendsBean.getSoundDuration();
                        weMediaMap.put("audioTime", audioDuration);
                        weMediaMap.put("recommendId", recommendId);
                        // The entry picture is optional; without it, neither the map key nor the
                        // entry icon is set.
                        PicMaterialBean recommendEntrancePic = recommendsBean.getRecommendEntrancePic();
                        if (recommendEntrancePic != null) {
                            weMediaMap.put("recommendEntrancePic", recommendEntrancePic.getUrl());
                            adNativeBean.getContent().setEntryIcon(recommendEntrancePic.getUrl());
                        }
                        adNativeBean.getContent().setAudioTime(audioDuration);
                        adNativeBean.getContent().setAudioDuration(audioDuration);
                        adNativeBean.getContent().setWeMediaMap(weMediaMap);
                        adNativeBeanList.add(adNativeBean);
                    }
                    // Every item was skipped, so even a non-empty response counts as no fill.
                    if (adNativeBeanList.isEmpty()) {
                        callbackRequestFail(adParam, listener, CoreErrorCode.nativeNotFill);
                        return;
                    }
                    callbackNativeLoad(adParam, listener, adNativeBeanList);
                } else {
                    callbackRequestFail(adParam, listener, CoreErrorCode.nativeNotFill);
                }
            }

            @Override
            public void fail(int i, String s) {
                // The provider's error code and message go to the listener unchanged.
                callbackRequestFail(adParam, listener, i, s);
            }
        });
    }

    @Override
    protected BaseNativeView getDefaultFillTemplate(String placeType) {
        // Maps a placement type to its default view; a null placeType throws NullPointerException,
        // because this is a switch on a String.
        switch (placeType) {
            case "1":
                return new WeMediaSplashRenderView(placeType);
            case "27":
                return new WeMediaMvVideoRenderView(placeType);
            case "17":
            case "48":
                return new WeMediaBannerRenderView(placeType);
            case "21":
                return new WeMediaInterstitialRenderView(placeType);
            case "10018":
                return new WeMediaSideRecommendRenderView(placeType);
            case "49":
            case "79":
                return new WeMediaAppletSplashRenderView(placeType);
        }
        // Any type not listed above gets no default template.
        return null;
    }

    @Override
    public void muteSwitch() {
        // Flips the shared mute state for this placement, which the muted callback on video beans
        // then reads.
        VideoHelper.getDefault().toggleMute(getPlacementId());
    }

    @Override
    public void pause() {
        super.pause();
        // Pauses this placement's video after the base pause.
        VideoHelper.getDefault().pause(getPlacementId());
    }

    @Override
    public void resume() {
        super.resume();
        // Starts this placement's video again after the base resume.
        VideoHelper.getDefault().start(getPlacementId());
    }

    @Override
    public void prepare(Activity activity, AdParam.Native adParam, BaseNativeView baseNativeView, @NonNull ViewGroup adContainerView, @NonNull AdNativeBean adNativeBean, IBaseNativeViewListener baseNativeViewListener) {
        super.prepare(activity, adParam, baseNativeView, adContainerView, adNativeBean, baseNativeViewListener);
        // Each prepare makes a new render that replaces the previous one, and callbackNativeClose
        // later closes it.
        WeMediaNativeViewRender render = new WeMediaNativeViewRender(adParam, isBaseNativeViewMode);
        mBaseNativeViewRender = render;
        render.prepare(activity, baseNativeView, adNativeBean, adContainerView, baseNativeViewListener, mWrappedFormat);
    }
}
