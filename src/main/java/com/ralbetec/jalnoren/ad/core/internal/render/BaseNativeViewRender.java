/*
 * Prepares an ad's native view for display and later releases it. prepare wires the close views,
 * builds the click area, adds an optional shake action bar, fills in the app-download compliance
 * info and sets the logo; checkNull can be called before it to reject incomplete input. When an
 * action bar is added, prepare stores a forwarding listener, and getNativeViewCallback then
 * returns that listener in place of the caller's. resume and pause reach the bar. close and
 * destroy empty the shared view lists, clear image loads and tell the view it closed. Both the
 * close list and the click list are filled during prepare and emptied on teardown.
 */
package com.ralbetec.jalnoren.ad.core.internal.render;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.ralbetec.jalnoren.ad.core.AdConfig;
import com.ralbetec.jalnoren.ad.core.AdParam;
import com.ralbetec.jalnoren.ad.core.AdProviderType;
import com.ralbetec.jalnoren.ad.core.BBAdPlatform;
import com.ralbetec.jalnoren.ad.core.BaseNativeView;
import com.ralbetec.jalnoren.ad.core.BaseNativeViewListenerHelper;
import com.ralbetec.jalnoren.ad.core.CoreErrorCode;
import com.ralbetec.jalnoren.ad.core.IBaseNativeViewListener;
import com.ralbetec.jalnoren.ad.core.OwnCallbackInfo;
import com.ralbetec.jalnoren.ad.core.bean.AdNativeAppInfo;
import com.ralbetec.jalnoren.ad.core.bean.AdNativeBean;
import com.ralbetec.jalnoren.ad.core.common.OnLimitClickHelper;
import com.ralbetec.jalnoren.ad.core.internal.activity.BBAdWebViewActivity;
import com.ralbetec.jalnoren.ad.core.internal.splash.ISplashActionBar;
import com.ralbetec.jalnoren.ad.core.internal.splash.SplashShakeActionBar;
import com.ralbetec.jalnoren.ad.core.internal.util.BusinessValidViewClickUtil;
import com.ralbetec.jalnoren.ad.core.internal.util.log.LogUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Subclasses change behaviour through getLogoRes, getLogoBitMap and supportAppDownloadCompliance,
 * and reach the collected views and ids through the protected fields.
 */
public class BaseNativeViewRender {
    /**
     * Kept so the close handler can read its parent parameter; stays null when the constructor
     * receives null.
     */
    private AdParam.Native mNativeParam;
    private BaseNativeView showBaseNativeView;
    /**
     * Filled by prepare without clearing first, so a second prepare without close or destroy keeps
     * the earlier entries and sets their listeners again.
     */
    protected List<View> mCloseViewList = new ArrayList<>();
    /**
     * Built by prepare. addActionView may replace its contents, and changeVideoAndImageVisible
     * prunes it when a caller passes this list.
     */
    protected List<View> mClickViewList = new ArrayList<>();
    protected String mPlacementId;
    protected String mAdUnitId;
    /**
     * When the constructor receives null these defaults apply: muted, logo hidden, and the
     * placement and unit ids null.
     */
    private boolean mIsMute = true;
    private boolean mShowLogo = false;
    /**
     * Created only in addActionView. resume, pause, close and destroy act on it only when it
     * exists, and it is not set back to null after destroy.
     */
    private ISplashActionBar splashActionBar;
    /**
     * Non-null only after a prepare call that found a splash action container.
     */
    private IBaseNativeViewListener proxyNativeViewCallback;

    public BaseNativeViewRender(AdParam.Native nativeAd) {
        if (nativeAd != null) {
            mNativeParam = nativeAd;
            mIsMute = nativeAd.isMute();
            mShowLogo = nativeAd.isShowLogo();
            mPlacementId = nativeAd.getPlacementId();
            mAdUnitId = nativeAd.getAdUnitId();
        }
    }

    //有代理监听时优先返回代理监听，否则返回传入的listener
    public IBaseNativeViewListener getNativeViewCallback(IBaseNativeViewListener baseNativeViewListener) {
        if (proxyNativeViewCallback != null) {
            return proxyNativeViewCallback;
        }
        return baseNativeViewListener;
    }

    public boolean isMute() {
        return mIsMute;
    }

    public boolean isShowLogo() {
        return mShowLogo;
    }

    public int getLogoRes() {
        return 0;
    }

    public Bitmap getLogoBitMap() {
        return null;
    }

    /**
     * Returns true when rendering must stop, after reporting showNativeException to the listener
     * if there is one. False means the view, the bean and a context are all present. The activity
     * argument is not read.
     */
    protected boolean checkNull(Activity activity, BaseNativeView baseNativeView, AdNativeBean adNativeBean, ViewGroup container, IBaseNativeViewListener baseNativeViewListener) {
        if (baseNativeView == null || adNativeBean == null) {
            if (baseNativeViewListener != null) {
                baseNativeViewListener.onAdRenderFail(CoreErrorCode.showNativeException, CoreErrorCode.getErrorMessage(CoreErrorCode.showNativeException, "checkNull baseNativeView == null || adNativeBean == null"));
            }
            return true;
        }
        // WEMEDIA ads may render without a container; every other provider needs one.
        if (adNativeBean.getAdProviderType() != AdProviderType.WEMEDIA && container == null) {
            if (baseNativeViewListener != null) {
                baseNativeViewListener.onAdRenderFail(CoreErrorCode.showNativeException, CoreErrorCode.getErrorMessage(CoreErrorCode.showNativeException, "checkNull container == null"));
            }
            return true;
        }
        // The platform context is preferred, and the container's context is used only when the
        // platform has none.
        Context context = BBAdPlatform.getInstance().getContext() != null ?
                BBAdPlatform.getInstance().getContext() :
                container.getContext();
        if (context == null) {
            if (baseNativeViewListener != null) {
                baseNativeViewListener.onAdRenderFail(CoreErrorCode.showNativeException, CoreErrorCode.getErrorMessage(CoreErrorCode.showNativeException, "checkNull context is null"));
            }
            return true;
        }
        return false;
    }

    /**
     * The steps run in this order: close views, then the action bar (which replaces the click
     * list), then the supplied click views, the default click area, landing-page removals,
     * compliance info and the logo. Expects a non-null view and bean, which checkNull verifies.
     */
    public void prepare(Activity activity, BaseNativeView baseNativeView, AdNativeBean adNativeBean, ViewGroup container, IBaseNativeViewListener baseNativeViewListener, int otherClickView) {
        showBaseNativeView = baseNativeView;
        List<View> tempCloseList = baseNativeView.getCloseViewList();
        if (tempCloseList != null && !tempCloseList.isEmpty()) {
            mCloseViewList.addAll(tempCloseList);
        }
        // The dislike view is used only when the native view supplied no close views.
        if (mCloseViewList.isEmpty()) {
            ImageView disLikeView = baseNativeView.getDislikeView();
            if (disLikeView != null) {
                mCloseViewList.add(disLikeView);
            }
        }
        if (!mCloseViewList.isEmpty()) {
            // Held weakly, so the listeners on the close views do not keep the container alive
            // once it is dropped elsewhere.
            WeakReference<ViewGroup> containerWeakReference = new WeakReference<>(container);
            for (View view : mCloseViewList) {
                if (view != null) {
                    view.setOnClickListener(new OnLimitClickHelper(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            AdParam.Base parentAd = mNativeParam != null ? mNativeParam.getParentParam() : null;
                            //关闭按钮点击拦截，激励视频未发放奖励时交给跳过分发器处理
                            if (parentAd instanceof AdParam.RewardVideo && baseNativeView.interceptClickUnFinishedGiveRewardToClose()) {
                                // The skip path runs only when the bean carries reward-skip data,
                                // the reward has not been given yet and a dispatcher exists. It
                                // returns early, so the container keeps its views and no close
                                // callback fires; in every other case the normal close below runs.
                                if (adNativeBean != null && adNativeBean.getRewardSkip() != null && !baseNativeView.isGiveRewardComplete()) {
                                    AdParam.Base.ISkipDispatcher skipByCloseButtonDispatcher = parentAd.getSkipByCloseButtonDispatcher();
                                    if (skipByCloseButtonDispatcher != null) {
                                        skipByCloseButtonDispatcher.dispatchByCloseButton();
                                        return;
                                    }
                                }
                            }
                            //清空容器内容
                            if (containerWeakReference != null && containerWeakReference.get() != null) {
                                try {
                                    containerWeakReference.get().removeAllViews();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                            // After the container is emptied, the close is recorded for the
                            // placement and reported first to the view and then to the listener
                            // passed to prepare, not to the proxy from getNativeViewCallback.
                            BusinessValidViewClickUtil.INSTANCE.validViewClick(mPlacementId);
                            baseNativeView.viewCloseCallBack();
                            if (baseNativeViewListener != null) {
                                baseNativeViewListener.onAdClose();
                            }
                        }
                    }));
                }
            }
        }
        // Same context choice as in checkNull; when the platform has no context, the container
        // must be non-null here.
        Context context = BBAdPlatform.getInstance().getContext() != null ? BBAdPlatform.getInstance().getContext() : container.getContext();

        ImageView logoView = baseNativeView.getLogoView();
        ViewGroup videoLayout = baseNativeView.getVideoLayout();
        TextView descTextView = baseNativeView.getDescView();
        TextView actionTextView = baseNativeView.getTitleView();
        List<View> actionContainerList = baseNativeView.getClickViewList();
        List<View> toLandingPageActionContainerList = baseNativeView.getToLandingPageClickViewList();
        List<ImageView> imageViewList = baseNativeView.getImageViewList();
        ViewGroup rootView = baseNativeView.getRootView();

        // Must run before the supplied click views are added, because addActionView clears
        // mClickViewList.
        if (baseNativeView.getSplashActionContainer() != null) {
            //添加摇一摇控件
            proxyNativeViewCallback = addActionView(context, baseNativeView.getSplashActionContainer(), baseNativeViewListener);
        }

        if (actionContainerList != null && !actionContainerList.isEmpty()) {
            mClickViewList.addAll(actionContainerList);
        }

        //设置默认点击场景
        if (mClickViewList.isEmpty() && otherClickView != 0) {
            if (rootView != null) {
                mClickViewList.add(rootView);
            }
            if (imageViewList != null) {
                for (ImageView iv : imageViewList) {
                    if (iv != null && iv.getVisibility() == View.VISIBLE) {
                        mClickViewList.add(iv);
                    }
                }
            }
            if (actionTextView != null) {
                mClickViewList.add(actionTextView);
            }
            if (descTextView != null) {
                mClickViewList.add(descTextView);
            }
            if (videoLayout != null) {
                mClickViewList.add(videoLayout);
            }
        }
        // Landing-page views are taken out of the general click area, whichever step added them.
        // Views not in the list are ignored.
        if (toLandingPageActionContainerList != null && !toLandingPageActionContainerList.isEmpty()) {
            for (View view : toLandingPageActionContainerList) {
                if (view != null && mClickViewList.contains(view)) {
                    mClickViewList.remove(view);
                }
            }
        }

        //支持应用下载合规能力（Miit）
        try {
            boolean complianceView = false;
            if (adNativeBean.isDownloadApp()) {
                AdNativeAppInfo appInfo = adNativeBean.getContent().getAppInfo();
                if (appInfo != null) {
                    baseNativeView.setAppDownComplianceInfo(appInfo.getAppName(), appInfo.getDeveloper(), appInfo.getVersion());
                    //设置点击跳转
                    setPrivacyViewClick(context, baseNativeView.getComplianceAppPermissionView(), baseNativeView.getComplianceAppPrivacyView(), baseNativeView.getComplianceAppDetailView(), adNativeBean, appInfo);
                    LogUtil.iP(mPlacementId,() -> "Miit app download compliance text info: " + appInfo.getAppName() + ", " + appInfo.getDeveloper() + ", " + appInfo.getVersion());
                    if (!TextUtils.isEmpty(appInfo.getPrivacyUrl())) {
                        LogUtil.iP(mPlacementId,() -> "Miit app download compliance privacy link: " + appInfo.getPrivacyUrl());
                    }
                    if (!TextUtils.isEmpty(appInfo.getPermissionUrl())) {
                        LogUtil.iP(mPlacementId,() -> "Miit app download compliance permission link: " + appInfo.getPermissionUrl());
                    }
                    if (!TextUtils.isEmpty(appInfo.getFunctionDescUrl())) {
                        LogUtil.iP(mPlacementId,() -> "Miit app download compliance description link: " + appInfo.getFunctionDescUrl());
                    }
                    // Set only for a download app whose app info is present.
                    complianceView = true;
                }
            }
            // The views show only if this renderer supports compliance and app info was found; a
            // non-download ad hides them.
            baseNativeView.setAppDownloadComplianceVisible(supportAppDownloadCompliance() && complianceView);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The resource id comes from the native view first, then from this renderer's getLogoRes,
        // which returns 0 unless overridden. A value of 0 means there is no resource.
        if (logoView != null) {
            final int resourceId;
            if (baseNativeView.getLogoRes() != 0) {
                resourceId = baseNativeView.getLogoRes();
            } else if (getLogoRes() != 0) {
                resourceId = getLogoRes();
            } else {
                resourceId = 0;
            }
            if (resourceId != 0) {
                final Drawable logoDrawable = context.getResources().getDrawable(resourceId);
                // Example: with a view resource of 0, an overridden getLogoRes returning an id,
                // showLogo true and a non-WEMEDIA provider, the logo is drawn and shown. WEMEDIA
                // or showLogo false hides it.
                if (!isShowLogo() || AdProviderType.WEMEDIA == adNativeBean.getAdProviderType()) {
                    logoView.setVisibility(View.GONE);
                } else {
                    logoView.setImageDrawable(logoDrawable);
                    logoView.setVisibility(View.VISIBLE);
                }
            } else {
                // Bitmap fallback. A null or recycled bitmap leaves the logo view's visibility
                // unchanged.
                final Bitmap logoBitmap = getLogoBitMap();
                if (logoBitmap != null && !logoBitmap.isRecycled()) {
                    if (!isShowLogo() || AdProviderType.WEMEDIA == adNativeBean.getAdProviderType()) {
                        logoView.setVisibility(View.GONE);
                    } else {
                        logoView.setImageBitmap(logoBitmap);
                        logoView.setVisibility(View.VISIBLE);
                    }
                }
            }
        }
    }

    /**
     * Builds the shake bar and wraps the given listener in a forwarding proxy. The bar's click
     * views become the only click area gathered so far, and the bar is added to the given
     * container at full width and wrapped height.
     */
    private IBaseNativeViewListener addActionView(Context context, ViewGroup viewGroup, IBaseNativeViewListener nativeViewCallback) {
        splashActionBar = new SplashShakeActionBar();
        //代理监听：转发给传入的listener，并同步处理摇一摇控件
        IBaseNativeViewListener proxyListener = new IBaseNativeViewListener() {
            @Override
            public void onAdInterrupt() {
                BaseNativeViewListenerHelper.releaseListener(this);
            }

            @Override
            public void onAdShow() {
                if (nativeViewCallback != null) {
                    nativeViewCallback.onAdShow();
                }

            }

            @Override
            public void onAdClick() {
                if (nativeViewCallback != null) {
                    nativeViewCallback.onAdClick();
                }
                if (splashActionBar != null) {
                    splashActionBar.onClick(false, null);
                }
            }

            @Override
            public void onAdClickAnalysis() {
                if (nativeViewCallback != null) {
                    nativeViewCallback.onAdClickAnalysis();
                }
            }

            @Override
            public void onAdClose() {
                if (nativeViewCallback != null) {
                    nativeViewCallback.onAdClose();
                }
                if (splashActionBar != null) {
                    splashActionBar.destroy();
                }
            }

            @Override
            public void onAdRenderFail(int errorCode, String errorMsg) {
                if (nativeViewCallback != null) {
                    nativeViewCallback.onAdRenderFail(errorCode, errorMsg);
                }
                if (splashActionBar != null) {
                    splashActionBar.destroy();
                }
            }

            @Override
            public void onEventCallBack(int eventId) {
                if (nativeViewCallback != null) {
                    nativeViewCallback.onEventCallBack(eventId);
                }
            }
        };
        // init receives the proxy, so events raised by the bar also pass through these forwarding
        // rules.
        splashActionBar.init(context, proxyListener);
        View actionBar = splashActionBar.getRootView();
        // 获取当前的点击区域
        List<View> clickList = splashActionBar.getClickViewList();
        // Drops any click views gathered earlier and keeps only the bar's list.
        mClickViewList.clear();
        mClickViewList.addAll(clickList);
        // 容器中添加actionBar
        viewGroup.addView(actionBar, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return proxyListener;
    }

    /**
     * resume and pause reach the bar only when one was created.
     */
    public void resume() {
        if (splashActionBar != null) {
            splashActionBar.resume();
        }
    }

    public void pause() {
        if (splashActionBar != null) {
            splashActionBar.pause();
        }
    }

    /**
     * close and destroy run the same steps. Glide requests are cleared before showBaseNativeView
     * is set to null, because clearGlideRequests reads it. After that, a later close or destroy
     * skips viewCloseCallBack, but the bar's destroy can run again.
     */
    public void close() {
        if (splashActionBar != null) {
            splashActionBar.destroy();
        }
        if (mCloseViewList != null) {
            mCloseViewList.clear();
        }
        if (mClickViewList != null) {
            mClickViewList.clear();
        }
        if (showBaseNativeView != null) {
            clearGlideRequests();
            showBaseNativeView.viewCloseCallBack();
            showBaseNativeView = null;
        }
    }

    public void destroy() {
        if (splashActionBar != null) {
            splashActionBar.destroy();
        }
        if (mCloseViewList != null) {
            mCloseViewList.clear();
        }
        if (mClickViewList != null) {
            mClickViewList.clear();
        }
        if (showBaseNativeView != null) {
            clearGlideRequests();
            showBaseNativeView.viewCloseCallBack();
            showBaseNativeView = null;
        }
    }

    /**
     * Cancels Glide loads on the images the view marks for clearing and blanks them. It uses the
     * root view's context, or the platform's when there is no root; exceptions are printed and
     * ignored.
     */
    private void clearGlideRequests() {
        if (showBaseNativeView != null) {
            try {
                Context context = null;
                if (showBaseNativeView.getRootView() != null) {
                    context = showBaseNativeView.getRootView().getContext();
                } else {
                    context = BBAdPlatform.getInstance().getContext();
                }
                if (context != null) {
                    List<ImageView> imageViewList = showBaseNativeView.getImageViewListForGlideClear();
                    if (!imageViewList.isEmpty()) {
                        for (ImageView iv : imageViewList) {
                            if (iv != null) {
                                Glide.with(context).clear(iv);
                                iv.setImageDrawable(null);
                            }
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * When needShowVideoView is true, the video layout is shown and every image is hidden. When
     * false, the video layout is hidden and the images keep their visibility. clickViews is then
     * pruned in place of anything not VISIBLE. Example: with the video shown and two images plus
     * the video layout in the list, only the video layout remains.
     */
    protected void changeVideoAndImageVisible(List<ImageView> imageViewList, ViewGroup videoView, List<View> clickViews, boolean needShowVideoView) {
        if (videoView != null) {
            videoView.setVisibility(needShowVideoView ? View.VISIBLE : View.GONE);
        }
        if (imageViewList != null && !imageViewList.isEmpty()) {
            for (ImageView image : imageViewList) {
                if (image != null) {
                    if (needShowVideoView) {
                        image.setVisibility(View.GONE);
                    }
                }
            }
        }
        //移除不可见的点击视图
        if (clickViews != null) {
            List<View> tempList = new ArrayList<>();
            for (View clickView : clickViews) {
                if (clickView != null && clickView.getVisibility() != View.VISIBLE) {
                    tempList.add(clickView);
                }
            }
            LogUtil.eP(mPlacementId,() -> "BaseNativeViewRender changeVideoAndImageVisible remove " + tempList.size() + " views which are not VISIBLE.");
            clickViews.removeAll(tempList);
        }
    }


    /**
     * Centres itemView in a RelativeLayout, FrameLayout or LinearLayout, with both dimensions
     * MATCH_PARENT or both WRAP_CONTENT. For any other container type it is not added, though its
     * own gravity is still set.
     */
    protected void addLayoutInCenter(ViewGroup rootView, LinearLayout itemView, boolean match_parent) {
        int ViewSize = match_parent ? ViewGroup.LayoutParams.MATCH_PARENT : ViewGroup.LayoutParams.WRAP_CONTENT;
        if (rootView instanceof RelativeLayout) {
            RelativeLayout.LayoutParams clickTipParam = new RelativeLayout.LayoutParams(ViewSize, ViewSize);
            clickTipParam.addRule(RelativeLayout.CENTER_HORIZONTAL);
            clickTipParam.addRule(RelativeLayout.CENTER_VERTICAL);
            rootView.addView(itemView, clickTipParam);
        } else if (rootView instanceof FrameLayout) {
            FrameLayout.LayoutParams clickTipParam = new FrameLayout.LayoutParams(ViewSize, ViewSize);
            clickTipParam.gravity = Gravity.CENTER;
            rootView.addView(itemView, clickTipParam);
        } else if (rootView instanceof LinearLayout) {
            LinearLayout.LayoutParams clickTipParam = new LinearLayout.LayoutParams(ViewSize, ViewSize);
            clickTipParam.gravity = Gravity.CENTER;
            rootView.addView(itemView, clickTipParam);
        }
        itemView.setGravity(Gravity.CENTER);
    }

    /**
     * Casts the layout params to the parent's type. A view whose parent is of another type, or
     * that has no parent, keeps its size. w and h go straight into width and height, so they are
     * pixels or the LayoutParams size constants.
     */
    protected void setViewSize(View view, int w, int h) {
        if (view.getParent() instanceof FrameLayout) {
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) view.getLayoutParams();
            layoutParams.width = w;
            layoutParams.height = h;
            view.setLayoutParams(layoutParams);
            view.requestLayout();
        } else if (view.getParent() instanceof RelativeLayout) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) view.getLayoutParams();
            layoutParams.width = w;
            layoutParams.height = h;
            view.setLayoutParams(layoutParams);
            view.requestLayout();
        } else if (view.getParent() instanceof LinearLayout) {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) view.getLayoutParams();
            layoutParams.width = w;
            layoutParams.height = h;
            view.setLayoutParams(layoutParams);
            view.requestLayout();
        }
    }

    //设置合规信息视图的点击跳转
    protected void setPrivacyViewClick(Context context, View complianceAppPermissionView, View complianceAppPrivacyView, View complianceAppDetailInfo, AdNativeBean adNativeBean, AdNativeAppInfo appInfo) {
        toPermissionUrl(context, complianceAppPermissionView, adNativeBean, appInfo);
        toPrivacyUrl(complianceAppPrivacyView, adNativeBean, appInfo);
        toFunctionDescUrl(complianceAppDetailInfo, adNativeBean, appInfo);
    }

    /**
     * The permission URL wins. Permission data is used only when the URL is empty, and in that
     * case a tap on this view opens it; the view's visibility is not changed here.
     */
    private void toPermissionUrl(Context context, View view, AdNativeBean adNativeBean, AdNativeAppInfo adNativeAppInfo) {
        // When there is neither a URL nor permission data, the view is left untouched.
        if (!TextUtils.isEmpty(adNativeAppInfo.getPermissionUrl())) {
            permissionUrlHandle(view, adNativeBean, adNativeAppInfo.getPermissionUrl());
        } else if (!TextUtils.isEmpty(adNativeAppInfo.getPermissionData())) {
            if (view != null) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        BBAdWebViewActivity.showPermissionPage(context, adNativeAppInfo.getPermissionData());
                    }
                });
            }
        }
    }

    /**
     * The privacy and function-description views have no data fallback: an empty URL hides them.
     */
    private void toPrivacyUrl(View view, AdNativeBean adNativeBean, AdNativeAppInfo adNativeAppInfo) {
        permissionUrlHandle(view, adNativeBean, adNativeAppInfo.getPrivacyUrl());
    }

    private void toFunctionDescUrl(View view, AdNativeBean adNativeBean, AdNativeAppInfo adNativeAppInfo) {
        permissionUrlHandle(view, adNativeBean, adNativeAppInfo.getFunctionDescUrl());
    }

    /**
     * A null view makes this a no-op. The click callback is fetched from the platform config at
     * tap time, so a callback set after binding still works, and without one the tap does nothing.
     */
    private void permissionUrlHandle(View view, AdNativeBean adNativeBean, final String url) {
        if (view == null) {
            return;
        }
        if (TextUtils.isEmpty(url)) {
            view.setVisibility(View.GONE);
        } else {
            view.setVisibility(View.VISIBLE);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AdConfig.IApiClickCallBack toCommonWebView = BBAdPlatform.getInstance().getAdConfig().getApiClickCallBack();
                    if (toCommonWebView != null) {
                        // Pages open in portrait with a title. The provider and the in-app H5 show
                        // time are added only when the bean, and for the time its content, exist.
                        OwnCallbackInfo info = new OwnCallbackInfo();
                        info.setPlacementId(mPlacementId);
                        info.setAdID(mAdUnitId);
                        info.setUrl(url);
                        info.setLandscape(false);
                        info.setShowTitle(true);
                        if (adNativeBean != null) {
                            info.setProvider(adNativeBean.getAdProviderType());
                            if (adNativeBean.getContent() != null) {
                                info.setOwnH5ShowTime(adNativeBean.getContent().getInAppH5ShowTime());
                            }
                        }
                        toCommonWebView.toCommonWebView(info);
                    }

                }
            });
        }
    }


    /**
     * Subclasses return false to keep the compliance views hidden, even for download apps that
     * have app info.
     */
    protected boolean supportAppDownloadCompliance() {
        return true;
    }

}
