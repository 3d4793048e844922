/*
 * Holds the loaded native ad list for one placement and carries it from load through image
 * preloading, display, closing and teardown. load stores the request and listener and resets
 * per-ad state. callbackNativeLoad records the ads and, when the request asks, preloads their
 * images with Glide while counting successes per ad in mNativeDataMap; isLoaded can require those
 * counts to match. show picks a template view and renders one or several ads through prepare,
 * which records each container as a soft reference and by default drops the shown ad from mAds.
 * The close methods later clear those containers after a delay, and destroyAd releases the list,
 * view and map.
 */
package com.ralbetec.jalnoren.ad.core.internal.helper;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.ralbetec.jalnoren.ad.core.AdConfig;
import com.ralbetec.jalnoren.ad.core.AdParam;
import com.ralbetec.jalnoren.ad.core.AdProviderType;
import com.ralbetec.jalnoren.ad.core.BBAdPlatform;
import com.ralbetec.jalnoren.ad.core.BaseNativeView;
import com.ralbetec.jalnoren.ad.core.IAdListener;
import com.ralbetec.jalnoren.ad.core.IBaseNativeViewListener;
import com.ralbetec.jalnoren.ad.core.IBaseSkipView;
import com.ralbetec.jalnoren.ad.core.INativeElementLimit;
import com.ralbetec.jalnoren.ad.core.bean.AdNativeBean;
import com.ralbetec.jalnoren.ad.core.bean.AdNativeContentBean;
import com.ralbetec.jalnoren.ad.core.common.ThreadHelper;
import com.ralbetec.jalnoren.ad.core.internal.render.BaseNativeViewRender;
import com.ralbetec.jalnoren.ad.core.internal.strategy.base.BaseAdEventListener;
import com.ralbetec.jalnoren.ad.core.internal.util.StringUtil;
import com.ralbetec.jalnoren.ad.core.internal.util.log.LogUtil;

import java.util.concurrent.ConcurrentHashMap;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Subclasses can override getDefaultFillTemplate, getDefaultFillSkipViewTemplate and
 * shouldPrepareRemoveAdNativeBean to change defaults; here the first two return null and the last
 * returns true.
 */
public abstract class BaseNativeHelper extends BaseHelper {

    /**
     * Request of the latest load call; it is null until load runs, which is why most log calls
     * fall back to an empty placement id.
     */
    protected AdParam.Native mParam;

    //原生控件列表
    protected List<AdNativeBean> mAds = new ArrayList<>();
    /**
     * Template view chosen by the last show call, or a wrapper around the caller's container when
     * no template exists; released and nulled in destroyAdProcess.
     */
    public BaseNativeView mBaseNativeView;
    /**
     * Receives the no-delivery pause and resume calls forwarded by pauseNoDelivery and
     * resumeNoDelivery; set through setParentHelper and may stay null.
     */
    protected BaseHelper mParentHelper;
    /**
     * Ad format reported by the listener at load time, or 5 when load gets no listener.
     */
    protected int mWrappedFormat;
    protected IAdListener.NativeListener mNativeListener;
    /**
     * Pending delayed task that empties a closed ad's container; kept so a later close or show can
     * cancel it before it runs.
     */
    protected Runnable mRemoveAllViewsRunnable;
    /**
     * Container the pending clean-up task will empty; a soft reference, so the view group can
     * still be reclaimed, which the task checks before use.
     */
    protected SoftReference<ViewGroup> mViewGroupSoftReference;
    /**
     * pause, resume, close and destroy forward to this renderer only when it is non-null.
     */
    protected BaseNativeViewRender mBaseNativeViewRender;
    /**
     * True when show renders through a template view and clears the container first; false when it
     * falls back to the caller's own click views.
     */
    protected boolean isBaseNativeViewMode;
    /**
     * 是否是合作模板模式
     */
    private boolean isSDKTemplateMode;
    /**
     * Position of the ad being prepared in multi-render mode, set before each per-ad prepare call.
     */
    protected int mIndex = -1;
    /**
     * When true, isLoaded also waits for every image of the first ad to finish preloading; taken
     * from the request in callbackNativeLoad and reset by load.
     */
    protected boolean isForcePreloadResReady = false;
    /**
     * Per-ad state kept in mNativeDataMap: the display listener set by show, the container set by
     * prepare and the preload counters set by callbackNativeLoad.
     */
    public class NativeData {
        public IBaseNativeViewListener baseNativeViewListener;
        public SoftReference<ViewGroup> viewGroupSoftReference;

        public int preLoadReadyNumber = 0;//已预加载的数量
        public int preLoadTotal = 0;//需预加载的总数量

        protected NativeData() {
        }
    }
    /**
     * Entries are created lazily by callbackNativeLoad, show and prepare, and removed only by
     * clearing the whole map in load, the map-wide close and destroyAdProcess.
     */
    protected Map<AdNativeBean,BaseNativeHelper.NativeData> mNativeDataMap = new ConcurrentHashMap<>();

    public BaseNativeHelper(Context context) {
        super(context);
    }

    /**
     * 回调加载成功
     * @param param       请求参数
     * @param adList      数据列表
     */
    @Override
    protected final void callbackNativeLoad(@NonNull AdParam.Base param, @NonNull IAdListener.NativeListener nativeListener, @NonNull List<AdNativeBean> adList) {
        // mAds now shares the caller's list object, so clearing in destroyAdProcess, and in-place
        // removal in removeAdNativeBean when it is an ArrayList, change that list too.
        mAds = adList;
        LogUtil.iP(mParam != null ? mParam.getPlacementId() : "", "Core",
                () -> BaseNativeHelper.this.getClass().getSimpleName() + " callbackNativeLoad adList:" + StringUtil.objectToString(adList));

        // The parent callback runs before any preload is started, so it is not held back by image
        // downloads; with forced readiness, isLoaded is what reflects them.
        super.callbackNativeLoad(param,nativeListener,mAds);
        if (param.isPreloadRes()) {
            // Iterates over a snapshot so the loop sees the list as it was here even if mAds is
            // changed elsewhere.
            List<AdNativeBean> tempAdList = new ArrayList<>();
            tempAdList.addAll(adList);
            for (AdNativeBean adNativeBean : tempAdList) {
                if (adNativeBean != null && adNativeBean.getContent() != null) {
                    List<String> preloadImageList = adNativeBean.getContent().getImgList();
                    if (preloadImageList != null && !preloadImageList.isEmpty()) {
                        // Taken from the request only when some ad has images, so a load whose ads
                        // carry none leaves the flag at the false set by load.
                        isForcePreloadResReady = param.isForcePreloadResReady();
                        // Reuses an existing entry for this bean, keeping its listener and
                        // container, while its counters are reset below.
                        BaseNativeHelper.NativeData nativeData = mNativeDataMap.get(adNativeBean);
                        if (nativeData == null) {
                            nativeData = new BaseNativeHelper.NativeData();
                            mNativeDataMap.put(adNativeBean, nativeData);
                        }
                        // Blank urls are skipped and not counted: an image list of "a", "", "b"
                        // gives preLoadTotal 2 and two Glide requests.
                        List<String> realPreloadImageList = new ArrayList<>();
                        for (String preloadImage : preloadImageList) {
                            if (TextUtils.isEmpty(preloadImage)) {
                                continue;
                            }
                            realPreloadImageList.add(preloadImage);
                        }
                        nativeData.preLoadTotal = realPreloadImageList.size();
                        // Resetting to zero makes a repeated callback for the same bean count from
                        // scratch.
                        nativeData.preLoadReadyNumber = 0;

                        for (String preloadImage : realPreloadImageList) {
                            // Effectively final copy so the anonymous listener can capture it.
                            BaseNativeHelper.NativeData finalNativeData = nativeData;
                            // Builds a preload request on the platform's context; the listener
                            // only records outcomes and both callbacks return false, leaving
                            // Glide's own handling of the result in place.
                            RequestBuilder<Drawable> requestBuilder = Glide.with(BBAdPlatform.getInstance().getContext())
                                    .load(preloadImage)
                                    .listener(new RequestListener<Drawable>() {
                                        @Override
                                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                            LogUtil.eP(mParam != null ? mParam.getPlacementId() : "", "Core",
                                                    () -> "Glide request resource load failed: " + (e != null ? e.getMessage() : ""));
                                            // A failure is only logged; the ready count is left
                                            // unchanged.
                                            return false;
                                        }

                                        @Override
                                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                            // Each success raises the count toward preLoadTotal;
                                            // with a total of 2, forced readiness in isLoaded
                                            // passes only after both images have called back here.
                                            finalNativeData.preLoadReadyNumber++;
                                            // Records each finished url on the ad's content, in
                                            // the order the callbacks arrive.
                                            adNativeBean.getContent().getReadyImgList().add(preloadImage);
                                            return false;
                                        }
                                    });
                            // For OWN and WEMEDIA providers the source data is cached on disk and
                            // the button image is also preloaded, once per image url in this loop;
                            // the button image is outside the counters.
                            if (AdProviderType.OWN == param.getAdProviderType() || AdProviderType.WEMEDIA == param.getAdProviderType()) {
                                requestBuilder.diskCacheStrategy(DiskCacheStrategy.DATA);
                                if (!TextUtils.isEmpty(adNativeBean.getContent().getBtnPic())) {
                                    Glide.with(BBAdPlatform.getInstance().getContext()).load(adNativeBean.getContent().getBtnPic()).preload();
                                }
                            }
                            // Starts the download without a view target; results arrive only
                            // through the listener above.
                            requestBuilder.preload();
                        }
                    }
                }
            }
        }
    }

    /**
     * 为自有/自媒体广告补充默认的跳过视图模板
     * */
    public void checkCurrentSkipViewTemplate(AdParam.Base param){
        // A null request, a null provider, or a missing or overseas config adds nothing.
        if (param == null) {
            return;
        }
        AdProviderType adProviderType = param.getAdProviderType();
        if (adProviderType == null) {
            return;
        }
        AdConfig adConfig = BBAdPlatform.getInstance().getAdConfig();
        IBaseSkipView currentSkipViewTemplate = null;
        if (adConfig != null && !adConfig.isOverseasProducts()){
            if (adProviderType == AdProviderType.OWN || adProviderType == AdProviderType.WEMEDIA) {
                // getDefaultFillSkipViewTemplate returns null in this class, so only an overriding
                // subclass supplies a template here.
                currentSkipViewTemplate = getDefaultFillSkipViewTemplate(getPlacementId(), param);
            }
        }

        if (currentSkipViewTemplate != null) {
            Map<AdProviderType, IBaseSkipView> baseSkipViewMap = param.getBaseSkipViewMap();
            if (baseSkipViewMap != null) {
                // An existing entry for the provider is never replaced; the default only fills a
                // gap.
                if (baseSkipViewMap.get(param.getAdProviderType()) == null) {
                    baseSkipViewMap.put(adProviderType, currentSkipViewTemplate);
                }
            } else {
                // When the request has no map yet, a new one holding just this entry is attached
                // to it.
                baseSkipViewMap = new HashMap<>();
                baseSkipViewMap.put(adProviderType, currentSkipViewTemplate);
                param.setBaseSkipViewMap(baseSkipViewMap);
            }
        }
    }

    /**
     * 关闭所有广告
     *
     * @param param 请求参数
     */
    public void close(AdParam.Native param, boolean fromDestroy) {
        //关闭广告，切换回主线程处理
        ThreadHelper.postUiThread(new Runnable() {
            // Order inside the posted task: pause, close the renderer, schedule container
            // clean-up, then clear the map and send the close callback.
            @Override
            public void run() {
                //1.暂停
                pause();
                //2.关闭渲染
                close();

                // An empty map is only logged; the loop then does nothing and the close callback
                // still goes out unless fromDestroy.
                if (mNativeDataMap.isEmpty()) {
                    LogUtil.iP(mParam != null ? mParam.getPlacementId() : "", "Core",
                            () -> "BaseNativeHelper close mNativeDataMap.isEmpty()");
                }
                // Only entries that prepare has given a container schedule a clean-up; entries
                // from preloading alone are skipped.
                Iterator<AdNativeBean> iterator = mNativeDataMap.keySet().iterator();
                while (iterator.hasNext()){
                    NativeData nativeData = mNativeDataMap.get(iterator.next());
                    if(nativeData != null && nativeData.viewGroupSoftReference != null){
                        // The delayed task reads this shared field when it runs, so it is set
                        // before the task is created.
                        mViewGroupSoftReference = nativeData.viewGroupSoftReference;
                        //如果有clean的runnable，需要移除上一个清理操作
                        if (mRemoveAllViewsRunnable != null) {
                            // Cancelling the pending task keeps at most one clean-up queued at a
                            // time.
                            ThreadHelper.removeWorkHandleThread(mRemoveAllViewsRunnable);
                        }
                        mRemoveAllViewsRunnable = new Runnable() {
                            @Override
                            public void run() {
                                ThreadHelper.postUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        try {
                                            // The container may have been reclaimed by now; then
                                            // nothing is removed and the case is only logged.
                                            // Exceptions from removeAllViews are caught and
                                            // printed.
                                            if (mViewGroupSoftReference != null && mViewGroupSoftReference.get() != null) {
                                                mViewGroupSoftReference.get().removeAllViews();
                                            } else {
                                                LogUtil.iP(mParam != null ? mParam.getPlacementId() : "", "Core",
                                                        () -> this.getClass().getSimpleName() + " close mViewGroupSoftReference.get() is null fromDestroy");
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                });
                            }
                        };
                        // The task waits 300 ms on the work handler, then goes back through
                        // postUiThread to touch the view.
                        ThreadHelper.postWorkHandleThread(mRemoveAllViewsRunnable, 300L);
                    }
                }
                // When closing as part of destruction the map is kept and no close callback is
                // sent; otherwise the map is cleared and the listener told.
                if (!fromDestroy) {
                    if(mNativeDataMap != null){
                        mNativeDataMap.clear();
                    }
                    //3.广告关闭
                    callbackNativeClose(param, mNativeListener);
                }
            }
        });
    }

    /**
     * 关闭指定广告
     *
     * @param param  请求参数
     * @param adNativeBean 广告数据
     */
    public void close(AdParam.Native param, AdNativeBean adNativeBean) {
        //关闭广告，切换回主线程处理
        ThreadHelper.postUiThread(new Runnable() {
            @Override
            public void run() {

                //1.暂停
                pause();
                //2.关闭渲染
                close();
                // A null bean, or a bean without an entry, skips the clean-up; unlike the map-wide
                // close, this close never clears the map.
                if (adNativeBean != null) {
                    NativeData nativeData = mNativeDataMap.get(adNativeBean);
                    if (nativeData == null) {
                        LogUtil.iP(mParam != null ? mParam.getPlacementId() : "", "Core",
                                () -> "BaseNativeHelper close adNativeBean nativeData is null");
                    }
                    if(nativeData != null && nativeData.viewGroupSoftReference != null){
                        mViewGroupSoftReference = nativeData.viewGroupSoftReference;
                        //如果有clean的runnable，需要移除上一个清理操作
                        if (mRemoveAllViewsRunnable != null) {
                            ThreadHelper.removeWorkHandleThread(mRemoveAllViewsRunnable);
                        }
                        mRemoveAllViewsRunnable = new Runnable() {
                            @Override
                            public void run() {
                                ThreadHelper.postUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        try {
                                            if (mViewGroupSoftReference != null && mViewGroupSoftReference.get() != null) {
                                                mViewGroupSoftReference.get().removeAllViews();
                                            } else {
                                                LogUtil.iP(mParam != null ? mParam.getPlacementId() : "", "Core",
                                                        () -> this.getClass().getSimpleName() +
                                                                " close mViewGroupSoftReference.get() is null");
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                });
                            }
                        };
                        // Same 300 ms delayed clean-up as the map-wide close; the close callback
                        // below is sent in every case and this bean's entry stays in the map.
                        ThreadHelper.postWorkHandleThread(mRemoveAllViewsRunnable, 300L);
                    }
                }

                //3.广告关闭
                callbackNativeClose(param, mNativeListener);
            }
        });
    }

    /**
     * 关闭
     */
    public void close() {
        // Forwards only to the renderer; this close does not touch mAds, the map or any container.
        if (mBaseNativeViewRender != null) {
            mBaseNativeViewRender.close();
        }
    }

    /**
     * 销毁广告，外部调用
     */
    @Override
    public void destroy() {
        // Parent teardown runs first; the renderer is then destroyed and dropped so later pause,
        // resume or close calls skip it.
        super.destroy();
        if (mBaseNativeViewRender != null) {
            mBaseNativeViewRender.destroy();
            mBaseNativeViewRender = null;
        }
    }

    /**
     * 加载前销毁广告
     */
    @Override
    protected void destroyAdBeforeLoad() {

    }

    /**
     * 销毁广告内部处理
     */
    @Override
    protected void destroyAd() {
        // Full destruction also drops the listener, unlike an interrupt reported by the view.
        destroyAdProcess(false);
    }

    /**
     * Shared by destroyAd and onAdInterrupt; isInterrupt true keeps mNativeListener so callbacks
     * after an interrupt still reach it.
     */
    private void destroyAdProcess(boolean isInterrupt) {
        if(!isInterrupt){
            this.mNativeListener = null;
        }
        if (mAds != null && !mAds.isEmpty()) {
            LogUtil.iP(mParam != null ? mParam.getPlacementId() : "", "Core",
                    () -> BaseNativeHelper.this.getClass().getSimpleName() + " destroyAd mAds.clear()");
            // clear empties the shared list object itself, so the list given to callbackNativeLoad
            // becomes empty too.
            mAds.clear();
        }

        // The template view gets destroyNative before it is dropped; the next show picks a new
        // one.
        if (mBaseNativeView != null) {
            mBaseNativeView.destroyNative();
            mBaseNativeView = null;
        }
        if (mNativeDataMap != null) {
            mNativeDataMap.clear();
        }
    }

    /**
     * 是否已加载
     */
    @Override
    public boolean isLoaded() {
        // Loaded means mAds is non-empty and, when forced readiness is on, the first ad's entry
        // exists with preLoadReadyNumber equal to preLoadTotal. Example: forced with total 3 and
        // ready 2 gives false; unforced, any non-empty list gives true. Only the first ad's
        // counters are checked.
        if (mAds != null && !mAds.isEmpty() && (!isForcePreloadResReady || (mNativeDataMap.get(mAds.get(0)) != null && mNativeDataMap.get(mAds.get(0)).preLoadTotal == mNativeDataMap.get(mAds.get(0)).preLoadReadyNumber))) {
            return true;
        }
        // Two log lines explain a false result: the list state, then size, the flag and the first
        // ad's counters, printing 0 for a missing entry.
        LogUtil.iP(mParam != null ? mParam.getPlacementId() : "", "Core",
                () -> mAds == null ? "mAds is null" : (mAds.isEmpty() ? "mAds.isEmpty()" : "mAds is not empty"));
        LogUtil.iP(mParam != null ? mParam.getPlacementId() : "", "Core",
                () -> "mAds:" + (mAds != null && !mAds.isEmpty() ? (mAds.size() + ",isForcePreloadResReady:" + isForcePreloadResReady
                        + ",preLoadTotal:" + (mNativeDataMap.get(mAds.get(0)) != null ? mNativeDataMap.get(mAds.get(0)).preLoadTotal : "0")
                        + ",preLoadReadyNumber:" + (mNativeDataMap.get(mAds.get(0)) != null ? mNativeDataMap.get(mAds.get(0)).preLoadReadyNumber : "0")) : ""));
        return false;
    }
    /**
     * 暂停展示和回调
     */
    @Override
    public void pause() {
        // pause and resume reach the renderer; the no-delivery variants below reach the parent
        // helper instead.
        super.pause();
        if (mBaseNativeViewRender != null) {
            mBaseNativeViewRender.pause();
        }
    }

    /**
     * 暂停（不展示广告，只暂停无回调）
     */
    @Override
    public void pauseNoDelivery() {
        super.pauseNoDelivery();
        if (mParentHelper != null) {
            mParentHelper.pauseNoDelivery();
        }
    }

    /**
     * 重启展示和回调
     */
    @Override
    public void resume() {
        super.resume();
        if (mBaseNativeViewRender != null) {
            mBaseNativeViewRender.resume();
        }
    }

    /**
     * 重启（恢复展示，只恢复无回调）
     */
    @Override
    public void resumeNoDelivery() {
        super.resumeNoDelivery();
        if (mParentHelper != null) {
            mParentHelper.resumeNoDelivery();
        }
    }

    /**
     * Returns the live list, not a copy; it shrinks as prepare removes shown ads.
     */
    public List<AdNativeBean> getAdNativeBeanList() {
        return mAds;
    }

    /**
     * Shorthand with isNeed false, so images count as an element.
     */
    protected boolean meetNativeElement(AdParam.Base param, AdNativeBean adNativeBean, List<String> elementResultList) {
        return meetNativeElement(param, adNativeBean, elementResultList, false);
    }

    /**
     * 组件化需要的原生控件是否符合要求
     * return false;非法
     */
    protected boolean meetNativeElement(AdParam.Base param, AdNativeBean adNativeBean, List<String> elementResultList, boolean isNeed) {
        // A missing request, bean, content or limit leaves nothing to check, and the ad passes.
        if (param == null || adNativeBean == null || adNativeBean.getContent() == null) {
            return true;
        }
        if (param.getNativeElementLimit() == null) {
            return true;
        }
        AdNativeContentBean adNativeContentBean = adNativeBean.getContent();
        INativeElementLimit nativeElementLimit = param.getNativeElementLimit();
        // 元素编号：0图标 1标题 2描述 3图片 4视频 5按钮图片
        List<Integer> mode = new ArrayList<>();
        if (!TextUtils.isEmpty(adNativeContentBean.getIcon())) {
            mode.add(AdParam.NativeElementLimit.ICON);
        }
        if (!TextUtils.isEmpty(adNativeContentBean.getTitle())) {
            mode.add(AdParam.NativeElementLimit.TITLE);
        }
        if (!TextUtils.isEmpty(adNativeContentBean.getDescription())) {
            mode.add(AdParam.NativeElementLimit.DESC);
        }
        // With isNeed true, images are left out of the set even when present: content with an
        // icon, a title and images gives ICON, TITLE, IMAGE for false but ICON, TITLE for true.
        if (!isNeed) {
            if (adNativeContentBean.getImgList() != null && !adNativeContentBean.getImgList().isEmpty()) {
                mode.add(AdParam.NativeElementLimit.IMAGE);
            }
        }
        if (adNativeContentBean.isHasVideo()) {
            mode.add(AdParam.NativeElementLimit.VIDEO);
        }
        if (!TextUtils.isEmpty(adNativeContentBean.getBtnPic())) {
            mode.add(AdParam.NativeElementLimit.ACTION_IMAGE);
        }

        // Readable names of the present elements, used only in the rejection messages added to
        // elementResultList.
        List<String> showList = new ArrayList<>();
        for (Integer integer : mode) {
            showList.add(AdParam.NativeElementLimit.getDesc(integer));
        }
        String currentNativeModeStr = StringUtil.objectToString(showList);
        // The element set check comes first; on failure the set description is the only entry
        // added and the custom check is not run.
        if (!nativeElementLimit.isAvailable(mode)) {
            elementResultList.add(currentNativeModeStr);
            return false;
        }

        if (adNativeBean.getContent() != null) {
            Pair<Boolean, String> elementCustom = nativeElementLimit.isAvailableCustom(adNativeBean.getContent());
            // A null pair or a true first value passes; a false one adds both the set description
            // and the custom reason, so callers must pass a non-null elementResultList whenever
            // rejection is possible.
            if (elementCustom == null) {
                return true;
            }
            if (elementCustom.first) {
                return true;
            }
            elementResultList.add(currentNativeModeStr);
            elementResultList.add(elementCustom.second);
            return false;
        }

        return true;
    }

    public BaseNativeView getBaseNativeView() {
        return mBaseNativeView;
    }


    /**
     * 获取默认填充的模板
     */
    protected BaseNativeView getDefaultFillTemplate(String placementId) {
        // Returns null here; getCurrentBaseNativeView then falls back to the request's default
        // view.
        return null;
    }

    public IBaseSkipView getDefaultFillSkipViewTemplate(String placementId, AdParam.Base param) {
        return null;
    }
    /**
     * 获取当前用于渲染的模板对象
     * @param param 参数
     */
    public BaseNativeView getCurrentBaseNativeView(AdParam.Native param) {
        // param must be non-null. Lookup order is the provider's view on the request, then for
        // non-overseas OWN or WEMEDIA the default fill template, then the request's default view,
        // which may itself be null.
        AdProviderType adProviderType = param.getAdProviderType();
        BaseNativeView nativeView = param.getNativeViewFormAdProviderType(adProviderType);

        AdConfig adConfig = BBAdPlatform.getInstance().getAdConfig();
        if (nativeView == null) {
            if (adConfig != null && !adConfig.isOverseasProducts() && (adProviderType == AdProviderType.OWN || adProviderType == AdProviderType.WEMEDIA)) {
                nativeView = getDefaultFillTemplate(getPlacementId());
            }
        }

        BaseNativeView finalNativeView = nativeView;
        if (finalNativeView == null) {
            return param.getDefaultBaseNativeView();
        }
        return finalNativeView;
    }

    /**
     * Must run before show and getListener, which read mParam and mNativeListener.
     */
    public void load(Context context, AdParam.Native param, IAdListener.NativeListener nativeListener) {
        super.load(param);
        this.mParam = param;
        // May add a default skip-view template to the request's map for its provider.
        checkCurrentSkipViewTemplate(param);
        this.mNativeListener = nativeListener;
        mWrappedFormat = nativeListener != null ? nativeListener.getAdFormat() : 5;
        LogUtil.iP_debug(mParam.getPlacementId(), () -> "BaseNativeHelper load mNativeListener:" + System.identityHashCode(mNativeListener));
        // Clearing per-ad state and the forced flag keeps counts from an earlier load from
        // affecting isLoaded for the new one.
        mNativeDataMap.clear();
        isForcePreloadResReady = false;
    }

    /**
     * Entry point for display: checks show limits, attaches the event listener and wraps the
     * helper's callbacks in an IBaseNativeViewListener for the main show.
     */
    public boolean show(Activity activity, AdParam.Native param, @NonNull ViewGroup viewGroup, BaseAdEventListener baseAdEventListener,
                        @NonNull AdNativeBean adNativeBean, List<AdNativeBean> adList) {
        // A true result from checkShowLimitForNative means the ad must not be shown, so false is
        // returned before the container is touched.
        if (checkShowLimitForNative(param, mNativeListener, viewGroup, adNativeBean)){
            //不满足展示条件
            return false;
        }
        // The event listener is attached only when both it and the native listener exist.
        if (mNativeListener != null) {
            if (baseAdEventListener != null) {
                mNativeListener.setAdEventListener(baseAdEventListener);
            }
        }
        return show(activity, param, viewGroup, adNativeBean, adList, new IBaseNativeViewListener() {
                    @Override
                    public void onAdClick() {
                        callbackNativeClick(param,mNativeListener,adNativeBean);
                    }

                    @Override
                    public void onAdClickAnalysis() {
                        // Click analysis reads the helper's stored mParam rather than the param
                        // passed to show.
                        callbackCommonClickAnalysis(BaseNativeHelper.this.mParam, mNativeListener,adNativeBean);
                    }

                    @Override
                    public void onAdClose() {
                        callbackNativeClose(param,mNativeListener,true);
                    }

                    @Override
                    public void onAdShow() {
                        callbackNativeShow(param,mNativeListener,adNativeBean);
                    }

                    @Override
                    public void onAdInterrupt() {
                        // An interrupt clears ads, view and map but keeps the listener.
                        destroyAdProcess(true);
                    }

                    @Override
                    public void onAdRenderFail(int errorCode, String errorMsg) {
                        callbackRenderFail(param, mNativeListener, errorCode, errorMsg,adNativeBean);
                    }

                    @Override
                    public void onEventCallBack(int eventAction) {
                        // Only event action 2 has an effect, calling muteSwitch; other actions are
                        // ignored.
                        if (eventAction == 2){
                            muteSwitch();
                        }
                    }
                });
    }

    /**
     * Returns false when no template is found and the bean has no click views; true once rendering
     * and prepare have been started.
     */
    public boolean show(Activity activity, AdParam.Native param, @NonNull ViewGroup viewGroup, @NonNull AdNativeBean adNativeBean, List<AdNativeBean> adList, IBaseNativeViewListener baseNativeViewListener) {
        // Forgets the container of an earlier close and cancels its pending clean-up, which could
        // otherwise empty the container this show is filling.
        if (mViewGroupSoftReference != null) {
            mViewGroupSoftReference = null;
        }
        if (mRemoveAllViewsRunnable != null) {
            ThreadHelper.removeWorkHandleThread(mRemoveAllViewsRunnable);
            mRemoveAllViewsRunnable = null;
        }
        isBaseNativeViewMode = true;
        // A fresh entry replaces any earlier one for this bean, so its preload counters read zero;
        // the listener stored here is what isHybrid looks for.
        if(adNativeBean != null){
            NativeData nativeData = new BaseNativeHelper.NativeData();
            nativeData.baseNativeViewListener = baseNativeViewListener;
            mNativeDataMap.put(adNativeBean,nativeData);
        }
        mBaseNativeView = getCurrentBaseNativeView(param);
        if (mBaseNativeView == null){
            // Without a template, an ad with click views is shown in the caller's own layout
            // through a wrapper that returns the container and the bean's click and close views.
            if (adNativeBean != null && adNativeBean.getClickViewList() != null && !adNativeBean.getClickViewList().isEmpty()){
                LogUtil.iP(param.getPlacementId(),
                        () -> "show adNativeBean.getClickViewList is null,isBaseNativeViewMode change to false");
                isBaseNativeViewMode = false;
                mBaseNativeView = new BaseNativeView() {
                    @Override
                    public ViewGroup getRootView() {
                        return viewGroup;
                    }

                    @Override
                    public List<View> getClickViewList() {
                        if (adNativeBean != null) {
                            return adNativeBean.getClickViewList();
                        } else {
                            return new ArrayList<>();
                        }
                    }

                    @Override
                    public List<View> getCloseViewList() {
                        if (adNativeBean != null) {
                            return adNativeBean.getCloseViewList();
                        } else {
                            return new ArrayList<>();
                        }
                    }
                };
            }
            // Still in template mode here means neither a template nor click views exist, so
            // nothing can be rendered.
            if(isBaseNativeViewMode){
                LogUtil.iP(param.getPlacementId(),
                        () -> "show isBaseNativeViewMode " + isBaseNativeViewMode);
                return false;
            }
        }
        // Template mode clears the container before rendering; wrapper mode leaves the caller's
        // views in place. Errors from removeAllViews are printed and ignored.
        if (isBaseNativeViewMode) {
            // 检查viewGroup是否为null
            if (viewGroup != null) {
                try {
                    viewGroup.removeAllViews();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        // The ad unit is set before either render path, so the view has it during showNative.
        this.mBaseNativeView.setAdUnit(getAdUnit());
        // Multi-render mode passes the whole list to the view and prepares at most
        // getNativeRenderCount ads; the single path handles just adNativeBean.
        if (mBaseNativeView.isMultiRenderMode()){
            mBaseNativeView.showNative(param, adList, viewGroup, baseNativeViewListener);
            prepare(activity, param,mBaseNativeView, viewGroup, adList, baseNativeViewListener,mBaseNativeView.getNativeRenderCount());
        }else {
            if (isBaseNativeViewMode) {
                // In SDK template mode the view's showNative is skipped and only prepare runs;
                // wrapper mode also skips it.
                if (!isSDKTemplateMode){
                    mBaseNativeView.showNative(param, adNativeBean, viewGroup, baseNativeViewListener);
                }
            }
            prepare(activity, param,mBaseNativeView, viewGroup, adNativeBean, baseNativeViewListener);
        }
        return true;
    }
    public void showGiveRewardFromRewardVideo(){
        if (mBaseNativeView != null) {
            mBaseNativeView.showGiveRewardFromRewardVideo();
            // The reward flag is set only after the view has shown the reward, and only when a
            // view exists.
            setGiveRewardComplete(true);
        }
    }
    public void showEndCard(){
        if (mBaseNativeView != null) {
            mBaseNativeView.showEndCard();
        }
    }
    /**
     * Without a view, reward completion reads false.
     */
    public boolean isGiveRewardComplete(){
        if(mBaseNativeView != null){
            return mBaseNativeView.isGiveRewardComplete();
        } else {
           return false;
        }
    }

    public void setGiveRewardComplete(boolean isGiveRewardComplete) {
        if (mBaseNativeView != null) {
            mBaseNativeView.setGiveRewardComplete(isGiveRewardComplete);
        }
    }

    /**
     * 用于多个广告-多个模板的情况
     */
    public void prepare(Activity activity, AdParam.Native param, BaseNativeView nativeView, @NonNull final ViewGroup viewGroup, @NonNull List<AdNativeBean> adList, IBaseNativeViewListener baseNativeViewListener,int showCount) {
        // Works on a copy because each per-ad prepare can remove that ad from mAds, which may be
        // the same list as adList.
        List<AdNativeBean> tempList = new ArrayList<>();
        tempList.addAll(adList);
        int recordIndex = 0;
        // Stops at the smaller bound: showCount 3 with two ads prepares indices 0 and 1; showCount
        // 0 prepares none.
        while(recordIndex < showCount && recordIndex < tempList.size()){
            // The helper and the view both get the index before each ad's prepare.
            mIndex = recordIndex;
            nativeView.setIndex(recordIndex);
            AdNativeBean adNativeBean = tempList.get(recordIndex);
            prepare(activity, param, nativeView, viewGroup, adNativeBean, baseNativeViewListener);
            recordIndex++;
        }
    }

    /**
     * 原生控件矫正
     */
    public void prepare(Activity activity, AdParam.Native param, BaseNativeView nativeView, @NonNull final ViewGroup viewGroup, @NonNull final AdNativeBean adNativeBean, final IBaseNativeViewListener baseNativeViewListener) {
        // Keeps the entry from show or preloading if present, otherwise creates one, and records
        // the container that close later clears.
        NativeData nativeData = mNativeDataMap.get(adNativeBean);
        if (nativeData == null) {
            nativeData = new BaseNativeHelper.NativeData();
            mNativeDataMap.put(adNativeBean, nativeData);
        }
        nativeData.viewGroupSoftReference = new SoftReference<>(viewGroup);
        // By default the prepared ad leaves mAds, so after showing the only loaded ad isLoaded
        // returns false until the next load.
        if (shouldPrepareRemoveAdNativeBean()) {
            removeAdNativeBean(adNativeBean);
        }
    }

    /**
     * 是否需要移除 adNativeBean
     */
    protected boolean shouldPrepareRemoveAdNativeBean() {
        return true;
    }

    /**
     * 移除 adNativeBean
     */
    protected void removeAdNativeBean(@NonNull AdNativeBean adNativeBean) {
        // A bean not in mAds is ignored. An ArrayList is changed in place; any other list is
        // copied without the bean and mAds is pointed at the copy, leaving the original untouched.
        // Only the first equal element is removed.
        if (mAds != null  && adNativeBean != null) {
            if (mAds.contains(adNativeBean)) {
                LogUtil.iP(mParam != null ? mParam.getPlacementId() : "", "Core",
                        () -> BaseNativeHelper.this.getClass().getSimpleName() + " removeAdNativeBean:" + adNativeBean);
                if (mAds instanceof ArrayList) {
                    ((ArrayList<AdNativeBean>)mAds).remove(adNativeBean);
                } else {
                    List<AdNativeBean> tempAdNativeBeans = new ArrayList<>(mAds);
                    tempAdNativeBeans.remove(adNativeBean);
                    mAds = tempAdNativeBeans;
                }
            }
        }
    }

    /**
     * Target of the no-delivery pause and resume forwarding; null turns that forwarding off.
     */
    public void setParentHelper(BaseHelper parentHelper) {
        this.mParentHelper = parentHelper;
    }

    /**
     * 配置是否是sdk形式的内容
     */
    public void setSDKTemplateMode(boolean isSDKTemplateMode) {
        // Checked in the single-ad path of show to skip the view's own showNative.
        this.isSDKTemplateMode = isSDKTemplateMode;
    }

    /**
     * 是否是sdk内容形式
     */
    public boolean isSDKTemplateMode() {
        return isSDKTemplateMode;
    }

    /**
     * Reads mParam without a null check, so it must be called after load.
     */
    public IAdListener.NativeListener getListener() {
        LogUtil.iP_debug(mParam.getPlacementId(), () -> "BaseNativeHelper getListener mNativeListener:" + System.identityHashCode(mNativeListener));
        return mNativeListener;
    }

    protected String getNativeElementForMeet(AdNativeBean adNativeBean) {
        if (adNativeBean == null) {
            return "";
        }
        AdNativeContentBean content = adNativeBean.getContent();
        if (content == null) {
            return "";
        }
        // Example: icon "i", title "t" and images ["u"] give icon:i,title:t,image:[u]; null fields
        // print as null, and a null bean or content gives an empty string.
        return "icon:" + content.getIcon() + ",title:" + content.getTitle() + ",image:" + content.getImgList();
    }

    /**
     * The parameter shadows the field. True as soon as any entry carries a display listener, which
     * only the main show sets; entries from preloading or prepare alone do not count, and a null
     * or empty map gives false.
     */
    protected boolean isHybrid(Map<AdNativeBean, NativeData> mNativeDataMap) {
        if (mNativeDataMap == null || mNativeDataMap.isEmpty()) {
            return false;
        }
        for (Object adNativeBeanKey : mNativeDataMap.keySet()) {
            NativeData nativeData = mNativeDataMap.get(adNativeBeanKey);
            if (nativeData == null) {
                continue;
            }
            if (nativeData.baseNativeViewListener == null) {
                continue;
            }
            return true;
        }
        return false;
    }
}
