/*
 * Base for native ad views: subclasses override getters that default to null, 0 or false to supply
 * a layout and child views, and the showNative methods fill whatever those getters return. The
 * single-bean showNative builds rootView through the private getRootView, which empties the
 * container, attaches the view from getLayout or one inflated from getLayoutRes, and keeps it
 * invisible. Then onRootViewCreate runs, and setViews binds the bean's content before showing the
 * root. An mIndex of -1 selects the single-ad path in the index-aware getters. Images load through
 * Glide, and getImageViewListForGlideClear gathers the views whose requests need clearing.
 */
package com.ralbetec.jalnoren.ad.core;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.ralbetec.jalnoren.ad.core.bean.AdNativeBean;
import com.ralbetec.jalnoren.ad.core.bean.AdNativeContentBean;
import com.ralbetec.jalnoren.ad.core.bean.AdPlacement;
import com.ralbetec.jalnoren.ad.core.bean.OperableViewContainerBean;
import com.ralbetec.jalnoren.ad.core.internal.util.BitmapUtil;
import com.ralbetec.jalnoren.ad.core.internal.util.StackTraceUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * A subclass needs to override getLayout or getLayoutRes, since both root-building paths fall back
 * to inflating getLayoutRes when getLayout returns null.
 */
public abstract class BaseNativeView {

    /**
     * Starts false and is only changed through setGiveRewardComplete; nothing in this class sets
     * it by itself.
     */
    private boolean giveRewardComplete;
    protected AdPlacement.AdUnit adUnit;
    protected ViewGroup rootView;
    /**
     * -1 means no index has been set, so getRootView, getClickViewList and
     * getToLandingPageClickViewList use their non-indexed behaviour; any other value forwards to
     * their index overloads.
     */
    protected int mIndex = -1;
    /**
     * Only stored and returned here; the host sets it through the restricted setter.
     */
    protected IActivation mIViewChangeNotifier;

    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP_PREFIX)
    public void setViewChangeNotifier(IActivation iActivation) {
        this.mIViewChangeNotifier = iActivation;
    }

    public IActivation getViewChangeNotifier() {
        return mIViewChangeNotifier;
    }

    /**
     * 获取布局,如果获取不到不影响，返回null，即可
     */
    public ViewGroup getLayout() {
        // A view returned here takes priority over getLayoutRes in both getRootView and
        // getRootViewWithoutAttach.
        return null;
    }

    /**
     * 获取布局对应的layout
     */
    public int getLayoutRes() {
        // Inflated with View.inflate only when getLayout returns null, so at least one of the two
        // must be overridden.
        return 0;
    }

    /**
     * 获取最外层容器，ViewGroup不能为空
     */
    public ViewGroup getRootView() {
        // With no index set, this returns the view built by getRootView or
        // getRootViewWithoutAttach directly.
        if (mIndex == -1) {
            return rootView;
        }
        return getRootView(mIndex);
    }

    /**
     * 混合模式（可拖动交互模式）获取最外层容器，ViewGroup不能为空
     */
    public ViewGroup getRootView(int index) {
        // By default the index is ignored and the single rootView is returned; mixed-mode
        // subclasses override this to return the root for a given index.
        return rootView;
    }

    /**
     * 获得 ContentArea 即将内容区域放置在ContentArea中，并且布局在最里层
     */
    public ViewGroup getContentArea() {
        return null;
    }

    /**
     * 获得 IconArea 即将ICON区域放置在IconArea中
     */
    public ViewGroup getIconArea() {
        return null;
    }

    /**
     * 获取广告标题，返回null，则不需要显示，该参数需要根据广告映射对应
     */
    public TextView getTitleView() {
        return null;
    }

    /**
     * 获取广告描述，返回null，则不需要显示，该参数需要根据广告映射对应
     */
    public TextView getDescView() {
        return null;
    }

    /**
     * 获取广告按钮，返回null，则不需要显示，该参数需要根据广告映射对应
     */
    public View getCreativeView() {
        return null;
    }

    /**
     * 获取广告图标，返回null，则不需要显示，该参数需要根据广告映射对应
     */
    public ImageView getIconView() {
        return null;
    }

    /**
     * 获取广告图片组，返回null，则不需要显示，该参数需要根据广告映射对应
     */
    public List<ImageView> getImageViewList() {
        return null;
    }

    /**
     * 获取广告来源，返回null，则不需要显示，该参数需要根据广告映射对应
     */
    public TextView getSourceView() {
        return null;
    }

    /**
     * 获取广告视频区域容器，返回null，则不需要显示，该参数需要根据广告映射对应
     */
    public ViewGroup getVideoLayout() {
        return null;
    }

    public TextView getLogoTextView() {
        return null;
    }

    /**
     * 获取对应平台的logo资源id，没有则返回0
     */
    public int getLogoRes() {
        return 0;
    }

    /**
     * 获取不喜欢（关闭）按钮，返回null，则不需要显示
     */
    public ImageView getDislikeView() {
        return null;
    }

    /**
     * 获取被点击的控件列表
     */
    public List<View> getClickViewList() {
        // Without an index there is no default click list. With an index, the overload decides,
        // and it returns null unless overridden.
        if (mIndex == -1) {
            return null;
        }
        return getClickViewList(mIndex);
    }

    /**
     * 混合模式（可拖动交互模式）获取被点击的控件列表
     */
    public List<View> getClickViewList(int index) {
        return null;
    }

    /**
     * 获取点击后跳转落地页的控件列表
     */
    public List<View> getToLandingPageClickViewList() {
        // Same rule as getClickViewList: null when no index is set, otherwise the indexed
        // overload's answer.
        if (mIndex == -1) {
            return null;
        }
        return getToLandingPageClickViewList(mIndex);
    }

    /**
     * 混合模式（可拖动交互模式）获取点击后跳转落地页的控件列表
     */
    public List<View> getToLandingPageClickViewList(int index) {
        return null;
    }

    /**
     * @return 点击这些控件后跳关闭 返回null则不响应关闭
     */
    public List<View> getCloseViewList() {
        return null;
    }

    /**
     * @return 点击重播按钮的回调View
     */
    public View getReplayView() {
        return null;
    }

    /**
     * 获取播放视频状态下的声音开关按钮
     */
    public List<View> getPlayAudioViewList() {
        return null;
    }

    /**
     * 获取视频控制器
     */
    public MediaInterface getMediaInterface() {
        return null;
    }

    /**
     * 获取开屏操作区域容器
     */
    public ViewGroup getSplashActionContainer() {
        return null;
    }

    /**
     * @return 混合模式 判断是否支持 点击按钮重新渲染来配合其他平台的 NativeView 展示
     */
    public boolean isMultiRenderMode() {
        return false;
    }

    /**
     * 合规应用名称 View
     */
    public TextView getComplianceAppNameView() {
        return null;
    }

    /**
     * 合规应用详情 View
     */
    public View getComplianceAppDetailView() {
        return null;
    }

    /**
     * 合规权限 View
     */
    public View getComplianceAppPermissionView() {
        return null;
    }

    /**
     * 合规隐私 View
     */
    public View getComplianceAppPrivacyView() {
        return null;
    }

    /**
     * 合规公司名 View
     */
    public TextView getComplianceAppCompNameView() {
        return null;
    }

    /**
     * 合规版本号 View
     */
    public TextView getComplianceAppVersionView() {
        return null;
    }

    /**
     * @return 是否使用自定义的开屏点击逻辑
     */
    public boolean getCustomSplashAction() {
        return true;
    }

    /**
     * 获取替换厂商下载按钮的配置
     */
    public VendorAppDownloadReplacement getVendorAppDownloadBtnReplacement(){
        return null;
    }

    /**
     * Settings for a replacement download button: the container, the button background, the text
     * colour and a scale factor.
     */
    public static class VendorAppDownloadReplacement {
        public ViewGroup appDownloadContainer; // 下载内容的布局容器
        public Drawable btnBackgroundDrawable;
        public int btnTextColor;
        /**
         * resourceSet overwrites this only with positive values; the constructor that takes ready
         * values keeps 1.
         */
        public float scaleValue = 1; // 默认值 1.0，1.0以下缩放大小

        public VendorAppDownloadReplacement() {
        }

        /**
         * Takes ready values, so scaleValue stays at its default of 1.
         */
        public VendorAppDownloadReplacement(ViewGroup appDownloadContainer, Drawable btnBackgroundDrawable, int btnTextColor) {
            this.appDownloadContainer = appDownloadContainer;
            this.btnBackgroundDrawable = btnBackgroundDrawable;
            this.btnTextColor = btnTextColor;
        }

        /**
         * Resolves both resource ids through resourceSet with a scale of 1.0.
         */
        public VendorAppDownloadReplacement(ViewGroup appDownloadContainer, int backgroundRes, int textCorlorRes) {
            resourceSet(appDownloadContainer, backgroundRes, textCorlorRes, 1.0f);
        }

        public VendorAppDownloadReplacement(ViewGroup appDownloadContainer, int backgroundRes, int textCorlorRes, float scaleValue) {
            resourceSet(appDownloadContainer, backgroundRes, textCorlorRes, scaleValue);
        }

        /**
         * The Resources come from the BBAdPlatform context, not from the container, so the
         * platform must already hold a context.
         */
        private void resourceSet(ViewGroup appDownloadContainer, int backgroundRes, int textCorlorRes, float scaleValue) {
            Resources resource = BBAdPlatform.getInstance().getContext().getResources();

            this.appDownloadContainer = appDownloadContainer;
            // A missing drawable id leaves the background null instead of throwing.
            try {
                this.btnBackgroundDrawable = resource.getDrawable(backgroundRes);
            } catch (Resources.NotFoundException e) {
                btnBackgroundDrawable = null;
            }
            // A missing colour id falls back to white text.
            try {
                this.btnTextColor = resource.getColor(textCorlorRes);
            } catch (Resources.NotFoundException e) {
                btnTextColor = Color.WHITE; // 白色字体
            }

            // Zero or negative values are ignored: a scale of 0 or -0.5 keeps 1.0, while 0.8 is
            // stored.
            if (scaleValue > 0)
                this.scaleValue = scaleValue;
        }
    }

    /**
     * @return 是否处理跳过按钮的点击
     */
    public boolean shouldHandleSkipViewClick() {
        return true;
    }

    /**
     * 奖励未完成时是否拦截点击并关闭
     */
    public boolean interceptClickUnFinishedGiveRewardToClose() {
        return false;
    }

    /**
     * 创建信息流模板的额外View
     *
     * @param nativeBean  对接口返回的数据，最大可能性的抽象
     */
    public void createNativeFlowExpressExtraView(AdParam.Native nativeParam,
                                                 @NonNull ViewGroup layout,
                                                 @NonNull AdNativeBean nativeBean,
                                                 int skin,
                                                 IBaseNativeViewListener nativeViewCallback) {
    }

    /**
     * @return 渲染的广告数量
     */
    public int getNativeRenderCount() {
        return 0;
    }

    /**
     * 根据广告风格获取图片的默认占位图资源
     *
     * @param index 广告风格
     */
    public int getImagePlaceHolderRes(int index) {
        // setViews calls this with the bean's mode for OWN-provider ads; 0 means no placeholder.
        return 0;
    }

    /**
     * 获取图片的默认占位图资源
     */
    public int getImagePlaceHolderRes() {
        // Used for every other provider; 0 means neither a loading placeholder nor an error image
        // is applied.
        return 0;
    }

    /**
     * 获取图片显示错误时设置的相应图片
     */
    public int getImagePlaceHolderErrorRes() {
        return 0;
    }

    /**
     * 返回可操作控件的容器信息
     */
    public OperableViewContainerBean getOperableViewContainerBean() {
        return null;
    }

    /**
     * 获取广告容器
     */
    public ViewGroup getAdContainer() {
        return null;
    }

    /**
     * 返回控制合规信息的容器
     */
    public ViewGroup getComplianceContainer() {
        return null;
    }

    /**
     * 设置下载合规信息
     */
    public void setAppDownComplianceInfo(@NonNull String appName, @NonNull String compName, @NonNull String version) {
        // Each of the three views is handled on its own: a missing view is skipped, empty text
        // hides the view, and otherwise the text is set and the view shown. For example, appName
        // "A", compName "" and version "1.2" shows the name and version views and hides the
        // company view.
        TextView complianceAppNameView = getComplianceAppNameView();
        TextView complianceAppCompNameView = getComplianceAppCompNameView();
        TextView complianceAppVersionView = getComplianceAppVersionView();

        if (complianceAppNameView != null) {
            if (!TextUtils.isEmpty(appName)) {
                complianceAppNameView.setText(appName);
                complianceAppNameView.setVisibility(View.VISIBLE);
            } else {
                complianceAppNameView.setVisibility(View.GONE);
            }
        }

        if (complianceAppCompNameView != null) {
            if (!TextUtils.isEmpty(compName)) {
                complianceAppCompNameView.setText(compName);
                complianceAppCompNameView.setVisibility(View.VISIBLE);
            } else {
                complianceAppCompNameView.setVisibility(View.GONE);
            }
        }

        if (complianceAppVersionView != null) {
            if (!TextUtils.isEmpty(version)) {
                complianceAppVersionView.setText(version);
                complianceAppVersionView.setVisibility(View.VISIBLE);
            } else {
                complianceAppVersionView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 设置下载合规信息布局容器是否可见
     */
    public void setAppDownloadComplianceVisible(boolean isVisible) {
        // Does nothing when the subclass returns no compliance container.
        View complianceContainer = getComplianceContainer();
        if (complianceContainer != null) {
            complianceContainer.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * 获取当前nativeView 展示的广告单元
     */
    public AdPlacement.AdUnit getAdUnit() {
        return adUnit;
    }

    /**
     * 设置当前的广告单元
     */
    public void setAdUnit(AdPlacement.AdUnit adInfo) {
        this.adUnit = adInfo;
    }

    /**
     * 是否单独注册重播点击监听
     */
    public boolean aloneRegisterReplayClickListener() {
        return false;
    }

    /**
     * 是否成功领取奖励
     */
    public boolean isGiveRewardComplete() {
        return giveRewardComplete;
    }

    public void setGiveRewardComplete(boolean giveRewardComplete) {
        this.giveRewardComplete = giveRewardComplete;
    }

    /**
     * 获取当前广告数据的索引值
     */
    public int getIndex() {
        return mIndex;
    }

    /**
     * 设置索引值
     */
    public void setIndex(int mIndex) {
        this.mIndex = mIndex;
    }

    //显示结束页
    public void showEndCard() {
    }

    //播放完之后给予奖励
    public void showGiveRewardFromRewardVideo() {
    }

    public void viewCloseCallBack() {
    }

    /**
     * Builds rootView the same way as getRootView but with no container, so nothing here attaches
     * it or makes it visible.
     */
    public void getRootViewWithoutAttach(Context context) {
        if (getLayout() != null) {
            rootView = getLayout();
        } else {
            rootView = (ViewGroup) View.inflate(context, getLayoutRes(), null);
        }
        rootView.setVisibility(View.INVISIBLE);
    }

    public void pause() {
    }

    public void resume() {
    }

    public void setMute(boolean isMute) {
    }

    public void onRootViewCreate(ViewGroup rootView) {
    }

    /**
     * 额外需要在destroy的时候清空图片的View
     */
    public List<ImageView> getExtraGlideClearList(){
        // Appended by getImageViewListForGlideClear alongside the image, icon and logo views.
        return null;
    }

    /**
     * 负责展示Native信息流广告
     *
     * @param data 服务端返回的广告数据
     */
    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP_PREFIX)
    public void showNative(AdParam.Native nativeParam, List<AdNativeBean> data, ViewGroup container,
                           IBaseNativeViewListener nativeViewCallback) {

        // The platform context is preferred; the container's context is used only when the
        // platform has none.
        Context context = BBAdPlatform.getInstance().getContext() != null ? BBAdPlatform.getInstance().getContext() : container.getContext();
        // Null or empty data stops before any view is created or attached.
        if (data == null || data.isEmpty() || context == null) return;

        // Unlike the single-bean overload, no data is bound here. The root is only built, passed
        // to onRootViewCreate and shown, which leaves the list to the subclass.
        getRootView(context, container, nativeParam);
        onRootViewCreate(rootView);
        rootView.setVisibility(View.VISIBLE);
    }

    /**
     * 负责展示Native信息流广告
     *
     * @param nativeBean 单个广告数据
     */
    public void showNative(AdParam.Native nativeParam, AdNativeBean nativeBean, ViewGroup container,
                           IBaseNativeViewListener nativeViewCallback) {

        Context context = BBAdPlatform.getInstance().getContext() != null ? BBAdPlatform.getInstance().getContext() : container.getContext();
        // A null bean returns before the container is cleared.
        if (nativeBean == null || context == null) return;

        // Order matters: rootView must exist before onRootViewCreate receives it. setViews then
        // reads the subclass views and makes the root visible at its end.
        getRootView(context, container, nativeParam);
        onRootViewCreate(rootView);
        setViews(context, nativeBean, nativeParam, nativeViewCallback);
    }

    private void getRootView(Context context, ViewGroup container, AdParam.Native nativeParam) {
        // With no container, nothing is cleared, attached or assigned, so rootView keeps whatever
        // value it had before.
        if (container == null) return;
        ViewGroup.LayoutParams params = null;
        // Ad format value 2 attaches the root with WRAP_CONTENT in both directions; other formats
        // use addView's default layout params.
        if (nativeParam != null && nativeParam.getAdFormat() == 2) {
            params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }

        try {
            // The container is emptied first so that only this ad's root remains inside it.
            container.removeAllViews();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (getLayout() != null) {
            rootView = getLayout();

            // A reused layout view may still be inside another parent, and Android's addView
            // throws for a child that already has a parent, so that parent is emptied first. This
            // removes every child of the old parent, not just rootView.
            if (rootView.getParent() != null && rootView.getParent() instanceof ViewGroup) {
                try {
                    ((ViewGroup) rootView.getParent()).removeAllViews();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            if (params != null)
                container.addView(rootView, params);
            else
                container.addView(rootView);
        } else {
            // Inflated with a null parent so it can be added below with the chosen params.
            rootView = (ViewGroup) View.inflate(container.getContext(), getLayoutRes(), null);

            if (params != null) {
                container.addView(rootView, params);
            } else {
                container.addView(rootView);
            }
        }

        // Kept hidden until data is bound; the showNative paths or setViews make it visible.
        rootView.setVisibility(View.INVISIBLE);
    }

    /**
     * Returns the view at that position only if it exists and is non-null, and hides it so that a
     * missing or failed load leaves nothing on screen. For a list of two views, index 2 returns
     * null.
     */
    private ImageView getImageView(List<ImageView> viewList, int index) {
        if (viewList != null && viewList.size() > index) {
            if (viewList.get(index) != null) {
                ImageView imageView = viewList.get(index);
                //先隐藏，加载成功后再显示
                imageView.setVisibility(View.GONE);
                return imageView;
            }
        }

        return null;
    }

    /**
     * 将广告数据设置到view中
     */
    protected void setViews(Context context, AdNativeBean nativeBean, AdParam.Native nativeParam,
                            IBaseNativeViewListener nativeViewCallback) {
        ImageView icon = getIconView();
        TextView desc = getDescView();
        TextView title = getTitleView();
        View creativeView = getCreativeView();
        TextView adSourceView = getSourceView();
        // Only OWN-provider ads choose their placeholder by the bean's mode and may fill empty
        // image slots with it.
        boolean isFillBackgroundSpace = nativeBean != null && nativeBean.getAdProviderType() == AdProviderType.OWN;
        int defaultHolderRes =
                isFillBackgroundSpace ? getImagePlaceHolderRes(nativeBean.getMode()) : getImagePlaceHolderRes();
        List<ImageView> imageViewList = getImageViewList();

        // When content is null nothing is bound, but the root is still made visible at the end.
        AdNativeContentBean content = nativeBean.getContent();

        if (content != null) {
            String titleText = content.getTitle();
            String iconPath = content.getIcon();
            String creativeText = content.getBtnText();
            String creativePath = content.getBtnPic();
            List<String> imagePath = content.getImgList();
            String descText = content.getDescription();
            String adSource = content.getSource();

            setIconView(icon, iconPath, nativeParam);
            setImageView(defaultHolderRes, imageViewList, imagePath, nativeParam, nativeViewCallback, isFillBackgroundSpace);
            setTitleView(title, titleText, descText);
            setDescView(desc, descText);
            setAdSourceView(adSourceView, adSource, nativeParam);

            // A button image is used only when the picture path is set and the creative view is an
            // ImageView; with self-loaded images, that case does nothing here. A Button given a
            // picture path falls through to the text branch.
            if (!TextUtils.isEmpty(creativePath) && creativeView instanceof ImageView) {
                if (!nativeParam.isSelfLoadImage()) {
                    setCreativeImage((ImageView) creativeView, creativePath);
                }
            } else {
                setCreativeView(creativeView, creativeText);
            }
        }

        rootView.setVisibility(View.VISIBLE);
    }

    /**
     * 设置icon图片
     */
    private void setIconView(ImageView iconImage, String icon, AdParam.Native nativeParam) {
        // Callers that load images themselves handle the icon, so the view is left as it is,
        // neither shown nor hidden.
        if (nativeParam.isSelfLoadImage() || iconImage == null) return;
        if (!TextUtils.isEmpty(icon)) {
            iconImage.setVisibility(View.VISIBLE);
            Glide.with(iconImage.getContext()).load(icon).into(iconImage);
        } else {
            iconImage.setVisibility(View.GONE);
        }
    }

    /**
     * 设置标题文本，开启格式化时标题为空则依次使用描述和默认文案
     */
    private void setTitleView(TextView title, String titleText, String descText) {
        // With formatting on, the title view is always shown: an empty title with description
        // "Great app" shows "Great app", and when both are empty the fixed default text is used.
        // With formatting off, an empty title hides the view.
        if (ExtraConfig.Native.enableFormatText) {
            if (title != null) {
                title.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(titleText)) {
                    title.setText(titleText);
                } else if (!TextUtils.isEmpty(descText)) {
                    title.setText(descText);
                } else {
                    title.setText("今日热门");
                }
            }
        } else {
            if (title != null) {
                if (!TextUtils.isEmpty(titleText)) {
                    title.setText(titleText);
                    title.setVisibility(View.VISIBLE);
                } else {
                    //没有标题则不展示
                    title.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * 设置文本描述
     */
    private void setDescView(TextView desc, String descText) {
        if (desc != null) {
            if (!TextUtils.isEmpty(descText)) {
                desc.setText(descText);
                desc.setVisibility(View.VISIBLE);
            } else {
                //没有描述则不展示
                desc.setVisibility(View.GONE);
            }
        }

    }

    /**
     * 设置广告来源
     */
    private void setAdSourceView(TextView adSourceView, String adSource, AdParam.Native nativeParam) {
        if (adSourceView != null) {
            // Shown only when the param allows the logo and a source string exists; if either
            // check fails, the view is hidden.
            if (nativeParam.isShowLogo() && !TextUtils.isEmpty(adSource)) {
                adSourceView.setVisibility(View.VISIBLE);
                adSourceView.setText(adSource);
            } else {
                adSourceView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 设置按钮图片
     */
    private void setCreativeImage(ImageView creativeView, String image) {
        // Shown before Glide finishes; no placeholder or listener is attached for this image.
        creativeView.setVisibility(View.VISIBLE);
        Context context = creativeView.getContext();
        if (context != null)
            Glide.with(context).load(image).into(creativeView);
    }

    /**
     * 设置按钮文案
     */
    private void setCreativeView(View creativeView, String buttonText) {
        if (creativeView != null) {
            if (!TextUtils.isEmpty(buttonText)) {
                // Button extends TextView, so both branches set text the same way. A creative view
                // of any other type keeps its current visibility when text is present.
                if (creativeView instanceof Button) {
                    ((Button) creativeView).setText(buttonText);
                    creativeView.setVisibility(View.VISIBLE);
                } else if (creativeView instanceof TextView) {
                    ((TextView) creativeView).setText(buttonText);
                    creativeView.setVisibility(View.VISIBLE);
                }
            } else {
                //没有按钮文案则不展示
                creativeView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 最多设置前三张图片，没有图片地址时按需使用占位图
     */
    private void setImageView(int defaultHolderRes, List<ImageView> imageViewList, List<String> imagePath, AdParam.Native nativeParam,
                              IBaseNativeViewListener nativeViewCallback, boolean isFillBackgroundSpace) {
        // Callers that load images themselves handle this, so the image views keep their current
        // visibility.
        if (nativeParam.isSelfLoadImage()) return;

        ImageView image_0 = null, image_1 = null, image_2 = null;

        // Only the first three views are used, and getImageView hides each one until a load
        // succeeds or a placeholder is set.
        if (imageViewList != null && !imageViewList.isEmpty()) {
            image_0 = getImageView(imageViewList, 0);
            image_1 = getImageView(imageViewList, 1);
            image_2 = getImageView(imageViewList, 2);
        }

        // Null views are dropped, so positions shift. Views [null, B, C] with paths [p0, p1] give
        // B the path p0 as index 0, the main image, and give C the path p1.
        List<ImageView> imageList = new ArrayList<>();
        if (image_0 != null) imageList.add(image_0);
        if (image_1 != null) imageList.add(image_1);
        if (image_2 != null) imageList.add(image_2);

        if (imagePath != null) {
            if (!imagePath.isEmpty()) {
                int index = 0;
                // Stops at the shorter list: with three views and one path, only the first view
                // loads and the others stay hidden. An empty path entry is skipped but still uses
                // up its position.
                while (index < imagePath.size() && index < imageList.size()) {
                    if (!TextUtils.isEmpty(imagePath.get(index)) && imageList.get(index) != null) {
                        ImageView listImage = imageList.get(index);
                        String resource = imagePath.get(index);
                        setImageView(listImage, resource, defaultHolderRes, index, nativeViewCallback);
                    }
                    index++;
                }
            } else if (isFillBackgroundSpace && !imageList.isEmpty() && defaultHolderRes != 0) {
                //图片地址为空时使用占位图
                int size = imageList.size();
                for (int index = 0; index < size; index++) {
                    ImageView listImage = imageList.get(index);
                    if (listImage != null && listImage.getContext() != null && listImage.getContext().getApplicationContext() != null) {
                        listImage.setImageResource(defaultHolderRes);
                        listImage.setVisibility(View.VISIBLE);
                    }
                }
            }
        }
    }

    /**
     * 加载单张图片，"res/" 开头的地址从assets读取
     */
    private void setImageView(ImageView image, String resource, int defaultHolderRes, final int index,
                              IBaseNativeViewListener nativeViewCallback) {
        // Returns without showing anything if the view or its context is missing.
        if (null == image) return;
        Context context = image.getContext();
        if (null == context) return;

        // Paths starting with "res/" are decoded from assets and set as the background. The method
        // returns before any Glide request, so no placeholder or failure callback applies.
        if (null != resource && resource.startsWith("res/")) {

            Bitmap bitmap = BitmapUtil.getBitmapFromAssets(image.getContext(), resource);
            Resources resources = image.getContext().getResources();
            image.setBackground(new BitmapDrawable(resources, bitmap));
            image.setVisibility(View.VISIBLE);
            return;
        }
        // Both listener methods return false, so Glide still sets the loaded drawable, or the
        // error drawable, on the view itself.
        RequestBuilder<Drawable> drawableRequestBuilder = Glide.with(image.getContext()).
                load(resource).listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        // Only a failure of the first image reports onAdRenderFail; failures at
                        // positions 1 and 2 report nothing.
                        if (index == 0 && nativeViewCallback != null) {
                            //index 0 的图片是主图片，需要设置图片错误回调
                            nativeViewCallback.onAdRenderFail(CoreErrorCode.showNativeException,
                                    CoreErrorCode.getErrorMessage(CoreErrorCode.showNativeException, StackTraceUtil.getString(e)));
                        }
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        if (image != null)
                            image.setVisibility(View.VISIBLE);
                        return false;
                    }
                });

        // With a non-zero id, the same image is used while loading and on error; with 0, no
        // RequestOptions are applied.
        if (defaultHolderRes != 0)
            drawableRequestBuilder.apply(new RequestOptions().placeholder(defaultHolderRes).
                    error(defaultHolderRes));
        // Made visible before the request so that the placeholder shows during loading.
        image.setVisibility(View.VISIBLE);
        drawableRequestBuilder.into(image);

    }

    @NonNull
    public final List<ImageView> getImageViewListForGlideClear(){
        List<ImageView> imageViewList = getImageViewList();
        imageViewList = imageViewList == null ? new ArrayList<>() : imageViewList;
        List<ImageView> glideImageViewList = getExtraGlideClearList();
        if(glideImageViewList != null && !glideImageViewList.isEmpty()){
            imageViewList.addAll(glideImageViewList);
        }
        ImageView iconView = getIconView();
        if (null != iconView)
            imageViewList.add(iconView);
        ImageView logoView = getLogoView();
        if (null != logoView) {
            imageViewList.add(logoView);
        }
        return imageViewList;
    }

    /**
     * 获取logo
     */
    public ImageView getLogoView() {
        // When non-null, this view is also added to the list from getImageViewListForGlideClear.
        return null;
    }

    /**
     * Does nothing when adUnit is null. Any exception from removing the root's children is printed
     * rather than thrown.
     */
    public void destroyNative() {
        //自有广告和自媒体广告不处理
        if (adUnit != null
                && !AdProviderType.OWN.equals(adUnit.getAdProviderType())
                && !AdProviderType.WEMEDIA.equals(adUnit.getAdProviderType())) {
            try {
                if (rootView != null) {
                    rootView.removeAllViews();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 平台内部接口
     */
    public interface IActivation {

        /**
         * 激活控件
         *
         * @param targetView
         */
        void onActivate(ViewGroup targetView);
    }
}
