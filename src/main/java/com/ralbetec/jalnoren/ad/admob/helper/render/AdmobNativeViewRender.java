/*
 * Binds an AdMob NativeAd to a layout that the shared native-view base has already inflated. The
 * public prepare checks its inputs and runs the base prepare. It then hands the ad object, the
 * containers, the click views and a wrapped listener to the private prepare. That method makes
 * sure a NativeAdView encloses the layout: it reuses the given ad container, or wraps either the
 * operable root view or the parent's first child in place. It then registers the headline, body,
 * call-to-action, icon, advertiser, image and media views. Close views are moved into the parent
 * with absolute margins once layout has run, and hidden ones are retried later.
 */
package com.ralbetec.jalnoren.ad.admob.helper.render;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.ralbetec.jalnoren.ad.admob.R;
import com.ralbetec.jalnoren.ad.core.AdParam;
import com.ralbetec.jalnoren.ad.core.BBAdPlatform;
import com.ralbetec.jalnoren.ad.core.BaseNativeView;
import com.ralbetec.jalnoren.ad.core.CoreErrorCode;
import com.ralbetec.jalnoren.ad.core.IBaseNativeViewListener;
import com.ralbetec.jalnoren.ad.core.bean.AdNativeBean;
import com.ralbetec.jalnoren.ad.core.bean.AdNativeContentBean;
import com.ralbetec.jalnoren.ad.core.bean.OperableViewContainerBean;
import com.ralbetec.jalnoren.ad.core.internal.render.BaseNativeViewRender;
import com.ralbetec.jalnoren.ad.core.internal.util.ScreenUtil;
import com.ralbetec.jalnoren.ad.core.internal.util.StackTraceUtil;
import com.ralbetec.jalnoren.ad.core.internal.util.log.LogUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class AdmobNativeViewRender extends BaseNativeViewRender {
    /**
     * 原生广告容器宽度
     */
    private int nativeAdViewWidth = -1;
    /**
     * 原生广告容器高度
     */
    private int nativeAdViewHeight = -1;

    public AdmobNativeViewRender(AdParam.Native adParamNative) {
        super(adParamNative);
        // Banner-hosted natives and placement id "53" take the special width and height, passed
        // through ScreenUtil.dip2px with the platform context.
        if (adParamNative.getParentParam() instanceof AdParam.Banner
                || adParamNative.getPlacementId().equals("53")) {
            nativeAdViewWidth = ScreenUtil.dip2px(
                    BBAdPlatform.getInstance().getContext(),
                    adParamNative.getSpecialWidth());
            nativeAdViewHeight = ScreenUtil.dip2px(
                    BBAdPlatform.getInstance().getContext(),
                    adParamNative.getSpecialHeight());
        }
    }

    /**
     * Moves each visible close view out of its own parent into container, placed by margins at the
     * same screen offset it had before. Null entries are skipped. Views that are not yet visible
     * are retried every 1000 ms with only the still-hidden ones, until that list is empty.
     */
    private void changeCloseView(final ViewGroup container, final List<View> closeViewList) {
        if (closeViewList == null || closeViewList.isEmpty()) {
            return;
        }
        final List<View> goneCloseViewList = new ArrayList<View>();
        for (View closeView : closeViewList) {
            if (closeView == null) {
                continue;
            }
            if (closeView.getVisibility() != View.VISIBLE) {
                goneCloseViewList.add(closeView);
                continue;
            }
            // Screen positions are read while the view is still attached, before it is removed
            // from its parent.
            int[] locationCloseView = new int[2];
            closeView.getLocationOnScreen(locationCloseView);
            int[] locationContainer = new int[2];
            container.getLocationOnScreen(locationContainer);
            FrameLayout.LayoutParams layoutParams;
            ViewGroup.LayoutParams lastLayoutParams = closeView.getLayoutParams();
            //容器可能是各种布局，所以单独处理一下
            if (lastLayoutParams instanceof FrameLayout.LayoutParams) {
                // FrameLayout params are copied whole; other param types keep only a positive
                // width or height, otherwise WRAP_CONTENT, because MATCH_PARENT (-1) and
                // WRAP_CONTENT (-2) are not positive.
                layoutParams = new FrameLayout.LayoutParams((FrameLayout.LayoutParams) lastLayoutParams);
            } else {
                layoutParams = new FrameLayout.LayoutParams(
                        lastLayoutParams.width > 0 ? lastLayoutParams.width
                                : FrameLayout.LayoutParams.WRAP_CONTENT,
                        lastLayoutParams.height > 0 ? lastLayoutParams.height
                                : FrameLayout.LayoutParams.WRAP_CONTENT
                );
            }
            // Offset from the container's origin, e.g. a close view at (700, 120) in a container
            // at (0, 100) gives leftMargin 700 and topMargin 20.
            layoutParams.leftMargin = locationCloseView[0] - locationContainer[0];
            layoutParams.topMargin = locationCloseView[1] - locationContainer[1];
            ViewGroup parent = (ViewGroup) closeView.getParent();
            if (parent != null) {
                parent.removeView(closeView);
            }
            // This zeroes the margins on the view's previous params; the new margins are already
            // held in the copy passed to addView.
            if (closeView.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
                ViewGroup.MarginLayoutParams mp =
                        (ViewGroup.MarginLayoutParams) closeView.getLayoutParams();
                mp.setMargins(0, 0, 0, 0);
                closeView.setLayoutParams(mp);
            }
            container.addView(closeView, layoutParams);
        }
        // Only views that were hidden in this pass are retried, so visible ones are never moved
        // twice.
        if (!goneCloseViewList.isEmpty()) {
            container.postDelayed(new Runnable() {
                @Override
                public void run() {
                    changeCloseView(container, goneCloseViewList);
                }
            }, 1000);
        }
    }

    @Override public int getLogoRes() {
        return R.drawable.ad_admob_ad_logo;
    }

    @Override
    public void prepare(final Activity activity
            , final BaseNativeView baseNativeView
            , AdNativeBean adNativeBean
            , ViewGroup parentView
            , IBaseNativeViewListener listener
            , int defaultMode) {
        // Any exception during binding is logged and reported as showNativeException, together
        // with the stack trace text.
        try {
            // When checkNull returns true, nothing else runs, not even the base prepare.
            if (checkNull(activity, baseNativeView, adNativeBean, parentView, listener)) {
                return;
            }
            super.prepare(activity, baseNativeView, adNativeBean, parentView, listener, defaultMode);
            // The platform context is preferred, with the parent view's context as fallback; it is
            // used to create the NativeAdView and the MediaView.
            Context context = BBAdPlatform.getInstance().getContext() != null
                    ? BBAdPlatform.getInstance().getContext() : parentView.getContext();
            AdNativeContentBean adNativeContentBean = adNativeBean.getContent();
            int mode = adNativeBean.getMode();
            ViewGroup videoLayout = baseNativeView.getVideoLayout();
            ViewGroup adContainer = baseNativeView.getAdContainer();
            List<ImageView> imageViewList = baseNativeView.getImageViewList();
            // mClickViewList is passed as the close-view list, so the null pruning in the private
            // prepare changes that shared list in place.
            prepare(context
                    , adNativeContentBean.getObject()
                    , parentView
                    , mode
                    , adContainer
                    , mClickViewList
                    , videoLayout
                    , imageViewList
                    , getNativeViewCallback(listener)
                    , baseNativeView);
        } catch (Exception e) {
            LogUtil.e(() -> "AdmobNativeViewRender prepare", e);
            if (listener != null) {
                listener.onAdRenderFail(CoreErrorCode.showNativeException
                        , CoreErrorCode.getErrorMessage(
                                CoreErrorCode.showNativeException, StackTraceUtil.getString(e)));
            }
        }
    }

    private void prepare(Context context
            , Object object
            , final ViewGroup parentView
            , final int defaultMode
            , ViewGroup nativeAdGroup
            , List<View> closeViewList
            , ViewGroup videoLayout
            , List<ImageView> imageViewList
            , IBaseNativeViewListener listener, BaseNativeView baseNativeView) {
        // The cast throws ClassCastException for any other content object, and the public prepare
        // catches it.
        final NativeAd ad = (NativeAd) object;
        NativeAdView nativeAdView = null;
        // With no ready NativeAdView, the layout is wrapped in a new one at its current position,
        // because the SDK binds assets through a NativeAdView.
        if (nativeAdGroup == null) {
            // A parent with no children has nothing to wrap, so rendering fails with
            // rootViewWrong.
            if (parentView == null || parentView.getChildCount() < 1) {
                if (listener != null) {
                    listener.onAdRenderFail(CoreErrorCode.rootViewWrong, "");
                }
                return;
            }
            boolean isPrepared = false;
            // 获取可操作的容器信息
            OperableViewContainerBean infoBean = baseNativeView.getOperableViewContainerBean();
            if (infoBean != null) {
                // The bean's pixel size replaces any size set in the constructor, for both the
                // wrapper and the wrapped view.
                nativeAdViewWidth = infoBean.getContainerWidthPx();
                nativeAdViewHeight = infoBean.getContainerHeightPx();
                View mRootView = infoBean.getmRootView();
                if (mRootView != null) {
                    //1、直接操作容器，避免出现不必要的对象
                    ViewGroup g = (ViewGroup) mRootView.getParent();
                    if (g != null) {
                        // The index is taken before removal, so the wrapper goes back into the
                        // same slot and sibling order is kept.
                        int index = g.indexOfChild(mRootView);
                        g.removeView(mRootView);
                        nativeAdView = new NativeAdView(context);
                        nativeAdView.addView(mRootView, new ViewGroup.LayoutParams(
                                nativeAdViewWidth, nativeAdViewHeight));
                        g.addView(nativeAdView, index, new ViewGroup.LayoutParams(nativeAdViewWidth
                                , nativeAdViewHeight));
                        isPrepared = true;
                    }
                }
            }
            // Fallback used when there is no bean, no root view, or the root view has no parent:
            // the parent's first child is wrapped at index 0.
            if (!isPrepared) {
                //2、另外的方式：直接在容器进行操作
                //获取到已经添加到父容器中的子视图
                View view = parentView.getChildAt(0);
                parentView.removeViewAt(0);
                nativeAdView = new NativeAdView(context);
                nativeAdView.addView(view, new ViewGroup.LayoutParams(
                        nativeAdViewWidth, nativeAdViewHeight));
                parentView.addView(nativeAdView, 0, new ViewGroup.LayoutParams(
                        nativeAdViewWidth, nativeAdViewHeight));
                if (mCloseViewList != null && !mCloseViewList.isEmpty()) {
                    // Close views move only after the first layout pass, when screen positions
                    // exist. The listener removes itself so it runs once, and a further 1000 ms
                    // delay lets layout settle.
                    parentView.getViewTreeObserver()
                            .addOnGlobalLayoutListener(
                                    new ViewTreeObserver.OnGlobalLayoutListener() {
                                        @Override
                                        public void onGlobalLayout() {
                                            parentView.getViewTreeObserver()
                                                    .removeOnGlobalLayoutListener(this);
                                            //延迟调整关闭按钮的位置
                                            parentView.postDelayed(new Runnable() {
                                                @Override
                                                public void run() {
                                                    changeCloseView(parentView, mCloseViewList);
                                                }
                                            }, 1000);
                                        }
                                    });
                }
            }
        } else {
            // A supplied ad container is cast directly, so any ViewGroup that is not a
            // NativeAdView throws ClassCastException here.
            nativeAdView = (NativeAdView) nativeAdGroup;
        }

        // Each asset view is registered only if the layout has it, and only the first image view
        // is registered.
        if (baseNativeView.getTitleView() != null) {
            nativeAdView.setHeadlineView(baseNativeView.getTitleView());
        }
        if (baseNativeView.getDescView() != null) {
            nativeAdView.setBodyView(baseNativeView.getDescView());
        }
        if (baseNativeView.getCreativeView() != null) {
            nativeAdView.setCallToActionView(baseNativeView.getCreativeView());
        }
        if (baseNativeView.getIconView() != null) {
            nativeAdView.setIconView(baseNativeView.getIconView());
        }
        if (baseNativeView.getSourceView() != null) {
            nativeAdView.setAdvertiserView(baseNativeView.getSourceView());
        }
        if (imageViewList != null && !imageViewList.isEmpty()) {
            nativeAdView.setImageView(imageViewList.get(0));
        }
        if (closeViewList != null) {
            Iterator<View> iterator = closeViewList.iterator();
            while (iterator.hasNext()) {
                if (iterator.next() == null) {
                    iterator.remove();
                }
            }
        }
        // The video layout hosts the MediaView; without it the ad is never attached to the
        // NativeAdView, and rendering fails with renderViewIsNull.
        if (videoLayout != null) {
            changeVideoAndImageVisible(imageViewList, videoLayout, closeViewList, true);
            // When every close entry was null, the video layout is added to the list in their
            // place.
            if (closeViewList != null && closeViewList.isEmpty()) {
                closeViewList.add(videoLayout);
            } else if (closeViewList == null) {
                new ArrayList<View>().add(videoLayout);
            }
            MediaView mediaView;
            // A plain ViewGroup is cleared and given a new MediaView that fills it (-1, -1 are
            // MATCH_PARENT); a layout that already is a MediaView is used directly.
            if (!(videoLayout instanceof MediaView)) {
                videoLayout.removeAllViews();
                mediaView = new MediaView(context);
                videoLayout.addView(mediaView, -1, -1);
            } else {
                mediaView = (MediaView) videoLayout;
            }
            mediaView.setMediaContent(ad.getMediaContent());
            nativeAdView.setMediaView(mediaView);
            // setNativeAd comes after every asset view and the media view are set, so the SDK sees
            // the full registration.
            nativeAdView.setNativeAd(ad);
        } else {
            LogUtil.eP(mPlacementId
                    , () -> "AdMob广告需要videolayout容器存放指定的广告商View, 否则展示将无效");
            listener.onAdRenderFail(CoreErrorCode.renderViewIsNull
                    , "AdMob广告需要videolayout容器存放指定的广告商View, 否则无法展示");
        }
    }
}
