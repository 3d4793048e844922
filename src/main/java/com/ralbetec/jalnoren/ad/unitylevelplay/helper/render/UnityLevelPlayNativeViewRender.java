/*
 * Binds a LevelPlay native ad object to the host's native view so the ad SDK can track and render
 * it. The public prepare checks its inputs, lets the base class apply its settings, picks the
 * platform context if one is set and the container's otherwise, then hands off to the private
 * prepare. That method finds or builds a NativeAdLayout, maps the title, description,
 * call-to-action, icon and source views onto its slots, and puts a LevelPlayMediaView inside the
 * video layout before registering the ad. Any exception thrown on the way is reported to the
 * listener as a render failure.
 */
package com.ralbetec.jalnoren.ad.unitylevelplay.helper.render;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.ironsource.mediationsdk.ads.nativead.LevelPlayMediaView;
import com.ironsource.mediationsdk.ads.nativead.LevelPlayNativeAd;
import com.ironsource.mediationsdk.ads.nativead.NativeAdLayout;
import com.ralbetec.jalnoren.ad.core.AdParam;
import com.ralbetec.jalnoren.ad.core.BBAdPlatform;
import com.ralbetec.jalnoren.ad.core.BaseNativeView;
import com.ralbetec.jalnoren.ad.core.CoreErrorCode;
import com.ralbetec.jalnoren.ad.core.IBaseNativeViewListener;
import com.ralbetec.jalnoren.ad.core.bean.AdNativeBean;
import com.ralbetec.jalnoren.ad.core.bean.AdNativeContentBean;
import com.ralbetec.jalnoren.ad.core.internal.render.BaseNativeViewRender;
import com.ralbetec.jalnoren.ad.core.internal.util.StackTraceUtil;
import com.ralbetec.jalnoren.ad.core.internal.util.log.LogUtil;
import com.ralbetec.jalnoren.ad.unitylevelplay.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;

public class UnityLevelPlayNativeViewRender extends BaseNativeViewRender {

    public UnityLevelPlayNativeViewRender(AdParam.Native placement) {
        super(placement);
    }

    @Override
    public int getLogoRes() {
        return R.drawable.ad_unitylevelplay_ad_logo;
    }

    @Override
    public void prepare(Activity activity, BaseNativeView nativeView, AdNativeBean nativeBean, ViewGroup container, IBaseNativeViewListener listener, int backdropColor) {
        try {
            // When checkNull reports a missing argument the method returns without calling the
            // listener.
            if (checkNull(activity, nativeView, nativeBean, container, listener)) {
                return;
            }
            // 1.先调用父类方法应用配置参数等
            super.prepare(activity, nativeView, nativeBean, container, listener, backdropColor);
            // The platform-wide context is preferred, so the media view and wrapper layout are
            // built against it; the container's context is used only when the platform has none.
            Context context = BBAdPlatform.getInstance().getContext() != null ?
                    BBAdPlatform.getInstance().getContext() : container.getContext();
            // 2.对象处理
            AdNativeContentBean contentBean = nativeBean.getContent();
            // The raw ad object from the content bean is passed on uncast; the private prepare
            // casts it to LevelPlayNativeAd, so any other type throws and lands in the catch
            // below.
            prepare(
                    context,
                    contentBean.getObject(),
                    container,
                    nativeBean.getMode(),
                    nativeView.getAdContainer(),
                    mClickViewList,
                    nativeView.getVideoLayout(),
                    nativeView.getImageViewList(),
                    getNativeViewCallback(listener),
                    nativeView
            );
        } catch (Exception e) {
            LogUtil.e(() -> "AdmobNativeViewRender prepare", e);
            //应用异常
            if (listener != null) {
                listener.onAdRenderFail(CoreErrorCode.showNativeException, CoreErrorCode.getErrorMessage(CoreErrorCode.showNativeException, StackTraceUtil.getString(e)));
            }
        }
    }

    private void prepare(Context context, Object object, ViewGroup container, int mode, ViewGroup adContainerLayout, List<View> clickViewList,
                         ViewGroup videoLayout, List<ImageView> imageViewList, IBaseNativeViewListener listener, BaseNativeView nativeView) throws JSONException {
        // 适配广告样式
        LevelPlayNativeAd nativeAd = (LevelPlayNativeAd) object;
        NativeAdLayout nativeAdLayout;
        // Two modes: with no dedicated ad container, the ad view must already be the container's
        // first child and gets wrapped here; otherwise the given container is used as the layout.
        if (adContainerLayout == null) {
            // 此时必须在container里获取到广告子View
            if (container == null || container.getChildCount() < 1) {
                if (listener != null) {
                    // An empty or missing container cannot supply an ad view, so rendering stops
                    // with rootViewWrong.
                    listener.onAdRenderFail(CoreErrorCode.rootViewWrong, "");
                }
                return;
            }
            // mix方式，取第一个View
            View adView = container.getChildAt(0);
            // The child is detached first because an Android view can have only one parent; adding
            // it to the new layout while still attached would throw.
            container.removeViewAt(0);
            nativeAdLayout = new NativeAdLayout(context);
            nativeAdLayout.addView(adView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            // Re-inserting at index 0 keeps the wrapped ad in the slot the original child held.
            container.addView(nativeAdLayout, 0);
        } else {
            // Precondition: a supplied ad container must itself be a NativeAdLayout, or the cast
            // throws and the public prepare reports showNativeException.
            nativeAdLayout = (NativeAdLayout) adContainerLayout;
        }
        // Each slot is optional; a view the native view does not provide is left unassigned on the
        // layout.
        if (nativeView.getTitleView() != null) {
            nativeAdLayout.setTitleView(nativeView.getTitleView());
        }
        if (nativeView.getDescView() != null) {
            nativeAdLayout.setBodyView(nativeView.getDescView());
        }
        if (nativeView.getCreativeView() != null) {
            nativeAdLayout.setCallToActionView(nativeView.getCreativeView());
        }
        if (nativeView.getIconView() != null) {
            nativeAdLayout.setIconView(nativeView.getIconView());
        }
        if (nativeView.getSourceView() != null) {
            nativeAdLayout.setAdvertiserView(nativeView.getSourceView());
        }
        // Null entries are removed in place, so the caller's list is changed too.
        if (clickViewList != null) {
            Iterator<View> clickViewIterator = clickViewList.iterator();
            while (clickViewIterator.hasNext()) {
                if (clickViewIterator.next() == null) {
                    clickViewIterator.remove();
                }
            }
        }
        if (videoLayout != null) {
            changeVideoAndImageVisible(imageViewList, videoLayout, clickViewList, true);
            // 将video也添加到clickView展示中
            if (clickViewList != null && clickViewList.isEmpty()) {
                clickViewList.add(videoLayout);
            } else {
                if (clickViewList == null) {
                    new ArrayList<View>().add(videoLayout);
                }
            }
            LevelPlayMediaView mediaView;
            // When the video layout is already a media view it is used directly; otherwise its
            // children are cleared and a new media view filling it is added.
            if (!(videoLayout instanceof LevelPlayMediaView)) {
                videoLayout.removeAllViews();
                mediaView = new LevelPlayMediaView(context);
                videoLayout.addView(mediaView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            } else {
                mediaView = (LevelPlayMediaView) videoLayout;
            }
            nativeAdLayout.setMediaView(mediaView);
            // All slots, including the media view, are assigned before the ad is registered
            // against the layout.
            nativeAdLayout.registerNativeAdViews(nativeAd);
        } else {
            // Without a video layout nothing is registered, and the failure is both logged for the
            // placement and reported with renderViewIsNull.
            LogUtil.eP(mPlacementId, () -> "UnityLevelPlay广告需要videolayout容器存放指定的广告商View, 否则展示将无效");
            listener.onAdRenderFail(CoreErrorCode.renderViewIsNull, "UnityLevelPlay广告需要videolayout容器存放指定的广告商View, 否则无法展示");
        }
    }
}
