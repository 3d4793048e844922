/*
 * Holds the optional settings for an ad request, one nested class per ad format, each built on the
 * shared Base class. Callers fill a Base subclass through setters, and library code reads it back
 * through getters. getSpecialWidth and getSpecialHeight pick a size per provider and rendering
 * type, and getUniqueKey builds a string key from the identifying fields. A Base can keep a list
 * of target params, and seven of its setters (skip view, skip view map, native view map, default
 * native view, native element limit, width map and height map) pass the same value on to every
 * entry of that list. Views are held either through SoftReference (containers, bottom area) or as
 * plain fields (skip view, bottom view area), and all clone() methods rely on Object.clone.
 */
package com.ralbetec.jalnoren.ad.core;

import android.graphics.Color;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.ColorInt;
import androidx.annotation.IntDef;
import androidx.annotation.RestrictTo;

import com.ralbetec.jalnoren.ad.core.internal.util.AdBusinessUtils;
import com.ralbetec.jalnoren.ad.core.internal.util.StringUtil;
import com.ralbetec.jalnoren.ad.core.internal.util.log.LogUtil;

import java.util.Collections;
import java.util.Objects;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Only a namespace: it has no fields or methods of its own, just the nested parameter, callback
 * and constant types below.
 */
public class AdParam {

    /**
     * Splash request settings: a container and an optional bottom area, both held softly, plus a
     * flag read back through isShowAfterLoaded.
     */
    public static class Splash extends Base implements Cloneable {

        /**
         * Returns null in three cases: the view was never set, it was set to null, or the garbage
         * collector cleared the soft reference under memory pressure. Callers must handle null
         * even after a successful setBottomArea.
         */
        public View getBottomArea() {
            if (bottomAreaSoftReference != null && bottomAreaSoftReference.get() != null) {
                return bottomAreaSoftReference.get();
            }
            return null;
        }

        /**
         * Object.clone makes a shallow copy, so the clone shares the same SoftReference objects
         * and Base maps and lists with the original. Clearing a reference through one copy
         * therefore empties it for the other copy too.
         */
        @Override
        public Object clone() throws CloneNotSupportedException {
            return super.clone();
        }

        @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP_PREFIX)
        public ViewGroup getContainer() {
            if (containerSoftReference != null && containerSoftReference.get() != null) {
                return containerSoftReference.get();
            }
            return null;
        }

        @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP_PREFIX)
        public boolean isShowAfterLoaded() {
            return showAfterLoaded;
        }

        /**
         * A non-null view is wrapped in a new SoftReference, so this param never keeps the view
         * alive on its own. Passing null clears the old reference object before dropping it, which
         * also empties it for any clone made earlier that still shares that same reference object.
         */
        public void setBottomArea(View bottomArea) {
            if (bottomArea == null) {
                if (this.bottomAreaSoftReference != null) {
                    this.bottomAreaSoftReference.clear();
                }
                this.bottomAreaSoftReference = null;
            } else {
                this.bottomAreaSoftReference = new SoftReference<>(bottomArea);
            }
        }

        /**
         * Works like setBottomArea. The container is held only softly, so getContainer can return
         * null once the view is collected, and clearing with null also affects clones that share
         * the old reference.
         */
        public void setContainer(ViewGroup container) {
            if (container == null) {
                if (this.containerSoftReference != null) {
                    this.containerSoftReference.clear();
                }
                this.containerSoftReference = null;
            } else {
                this.containerSoftReference = new SoftReference<>(container);
            }
        }

        public void setShowAfterLoaded(boolean showAfterLoaded) {
            this.showAfterLoaded = showAfterLoaded;
        }

        /**
         * Prints several Base fields directly and then again through super.toString, so those
         * values appear twice in the output. The container and bottom area are not printed.
         */
        @Override
        public String toString() {
            return "Splash{" +
                    "timeOut=" + timeOut +
                    ", showTimeout=" + showTimeout +
                    ", showAfterLoaded=" + showAfterLoaded +
                    ", adProviderType=" + adProviderType +
                    ", adUnitId='" + adUnitId + '\'' +
                    ", placementId='" + placementId + '\'' +
                    ", appId='" + appId + '\'' +
                    ", appKey='" + appKey + '\'' +
                    ", hybridType=" + hybridType +
                    ", width=" + width +
                    ", height=" + height +
                    ", widthMap=" + StringUtil.objectToString(widthMap) +
                    ", heightMap=" + StringUtil.objectToString(heightMap) +
                    ", count=" + count +
                    ", baseParam=" + super.toString() +
                    '}';
        }

        /**
         * Soft references let the param outlive the screen without keeping the view tree in
         * memory; both are read only through the null-checking getters above.
         */
        private SoftReference<ViewGroup> containerSoftReference;
        private SoftReference<View> bottomAreaSoftReference;

        private boolean showAfterLoaded;
    }

    /**
     * Banner request settings: a softly held container, a show-after-load flag, and the
     * auto-refresh flag and interval.
     */
    public static class Banner extends Base implements Cloneable {

        @Override
        public Object clone() throws CloneNotSupportedException {
            return super.clone();
        }

        @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP_PREFIX)
        public ViewGroup getContainer() {
            if (containerSoftReference != null && containerSoftReference.get() != null) {
                return containerSoftReference.get();
            }
            return null;
        }

        @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP_PREFIX)
        public boolean isShowAfterLoaded() {
            return showAfterLoaded;
        }

        public int getRefreshInterval() {
            return refreshInterval;
        }

        public boolean isRefresh() {
            return isRefresh;
        }

        public void setRefresh(boolean refresh) {
            isRefresh = refresh;
        }

        /**
         * Same soft-reference handling as Splash.setContainer: null clears and drops the old
         * reference, and anything else wraps the view in a new SoftReference.
         */
        public void setContainer(ViewGroup container) {
            if (container == null) {
                if (this.containerSoftReference != null) {
                    this.containerSoftReference.clear();
                }
                this.containerSoftReference = null;
            } else {
                this.containerSoftReference = new SoftReference<>(container);
            }
        }

        public void setShowAfterLoaded(boolean showAfterLoaded) {
            this.showAfterLoaded = showAfterLoaded;
        }

        public void setRefreshInterval(int refreshInterval) {
            this.refreshInterval = refreshInterval;
        }

        /**
         * The container is printed as the SoftReference object itself, not the view it points to.
         */
        @Override
        public String toString() {
            return "Banner{" +
                    "containerSoftReference=" + containerSoftReference +
                    ", showAfterLoaded=" + showAfterLoaded +
                    ", isRefresh=" + isRefresh +
                    ", refreshInterval=" + refreshInterval +
                    ", baseParam=" + super.toString() +
                    '}';
        }

        private int refreshInterval;// 广告刷新时间间隔
        private SoftReference<ViewGroup> containerSoftReference;
        private boolean showAfterLoaded;
        private boolean isRefresh;// 是否自动刷新
    }

    /**
     * Interstitial settings: two timing values with plain getters and setters. Neither timing
     * value appears in toString, which prints only the Base part.
     */
    public static class Interstitial extends Base implements Cloneable {
        @Override
        public Object clone() throws CloneNotSupportedException {
            return super.clone();
        }

        public int getShowTime() {
            return showTime;
        }

        public int getSkipShowTime() {
            return skipShowTime;
        }

        public void setShowTime(int showTime) {
            this.showTime = showTime;
        }

        public void setSkipShowTime(int skipShowTime) {
            this.skipShowTime = skipShowTime;
        }

        @Override
        public String toString() {
            return "Interstitial{" +
                    "baseParam=" + super.toString() +
                    '}';
        }

        private int showTime;
        private int skipShowTime;
    }

    /**
     * Native settings add only adFormat, which is stored as given with no range check. equals in
     * Base compares exact classes, so a Native and a NativeExpress with the same ids are never
     * equal.
     */
    public static class Native extends Base implements Cloneable {
        @Override
        public Object clone() throws CloneNotSupportedException {
            return super.clone();
        }

        public int getAdFormat() {
            return adFormat;
        }

        public void setAdFormat(int adFormat) {
            this.adFormat = adFormat;
        }

        @Override
        public String toString() {
            return "Native{" +
                    "adFormat=" + adFormat +
                    ", baseParam=" + super.toString() +
                    '}';
        }

        protected int adFormat; // 广告样式
    }

    /**
     * Same shape as Native but a separate class, so getUniqueKey and equals tell the two apart by
     * their class.
     */
    public static class NativeExpress extends Base implements Cloneable {
        @Override
        public Object clone() throws CloneNotSupportedException {
            return super.clone();
        }

        public int getAdFormat() {
            return adFormat;
        }

        public void setAdFormat(int adFormat) {
            this.adFormat = adFormat;
        }

        @Override
        public String toString() {
            return "NativeExpress{" +
                    "adFormat=" + adFormat +
                    ", baseParam=" + super.toString() +
                    '}';
        }

        protected int adFormat; // 广告样式
    }

    /**
     * Adds no fields, so its state is entirely the Base settings.
     */
    public static class FloatingBanner extends Base implements Cloneable {
        @Override
        public Object clone() throws CloneNotSupportedException {
            return super.clone();
        }

        @Override
        public String toString() {
            return "FloatingBanner{" +
                    ", baseParam=" + super.toString() +
                    '}';
        }
    }

    /**
     * Rewarded video settings: reward name, amount and user id, plus giveRewardTime, which is not
     * printed by toString.
     */
    public static class RewardVideo extends Base implements Cloneable {
        @Override
        public Object clone() throws CloneNotSupportedException {
            return super.clone();
        }

        public int getGiveRewardTime() {
            return giveRewardTime;
        }

        public int getRewardAmount() {
            return rewardAmount;
        }

        public String getRewardName() {
            return rewardName;
        }

        public String getUserId() {
            return userId;
        }

        public void setGiveRewardTime(int giveRewardTime) {
            this.giveRewardTime = giveRewardTime;
        }

        public void setRewardAmount(int rewardAmount) {
            this.rewardAmount = rewardAmount;
        }

        public void setRewardName(String rewardName) {
            this.rewardName = rewardName;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        @Override
        public String toString() {
            return "RewardVideo{" +
                    "rewardName='" + rewardName + '\'' +
                    ", rewardAmount=" + rewardAmount +
                    ", userId='" + userId + '\'' +
                    ", baseParam=" + super.toString() +
                    '}';
        }

        private String rewardName;
        /**
         * Starts at -1 rather than 0, so a reward amount that was never set can be told apart from
         * an explicit zero.
         */
        private int rewardAmount = -1;
        private String userId;
        private int giveRewardTime;
    }

    /**
     * Adds no fields; clone and toString only wrap the Base behaviour.
     */
    public static class FullVideo extends Base implements Cloneable {
        @Override
        public Object clone() throws CloneNotSupportedException {
            return super.clone();
        }

        @Override
        public String toString() {
            return "FullVideo{" +
                    "baseParam=" + super.toString() +
                    '}';
        }
    }

    /**
     * Video patch settings: a softly held container, display times in milliseconds and skip flags.
     * The deprecated per-image and per-video fields sit next to the combined showTime and isSkip.
     */
    public static class VideoPatch extends Base implements Cloneable {

        @Override
        public Object clone() throws CloneNotSupportedException {
            return super.clone();
        }

        /**
         * Returns null when no container was set, when it was set to null, or when the soft
         * reference was cleared by the collector.
         */
        @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP_PREFIX)
        public ViewGroup getContainer() {
            if (containerSoftReference != null && containerSoftReference.get() != null) {
                return containerSoftReference.get();
            }
            return null;
        }

        public int getPicShowTime() {
            return picShowTime;
        }

        public int getShowTime() {
            return showTime;
        }

        public int getSkipShowTime() {
            return skipShowTime;
        }

        public int getVideoShowTime() {
            return videoShowTime;
        }

        public boolean isPicIsSkip() {
            return picIsSkip;
        }

        public boolean isSkip() {
            return isSkip;
        }

        public boolean isVideoIsSkip() {
            return videoIsSkip;
        }

        /**
         * Same handling as the Splash and Banner containers: null clears and drops the old
         * reference, and any other view gets a new soft reference.
         */
        public void setContainer(ViewGroup container) {
            if (container == null) {
                if (this.containerSoftReference != null) {
                    this.containerSoftReference.clear();
                }
                this.containerSoftReference = null;
            } else {
                this.containerSoftReference = new SoftReference<>(container);
            }
        }

        public void setPicIsSkip(boolean picIsSkip) {
            this.picIsSkip = picIsSkip;
        }

        public void setPicShowTime(int picShowTime) {
            this.picShowTime = picShowTime;
        }

        public void setShowTime(int showTime) {
            this.showTime = showTime;
        }

        public void setSkip(boolean skip) {
            isSkip = skip;
        }

        public void setSkipShowTime(int skipShowTime) {
            this.skipShowTime = skipShowTime;
        }

        public void setVideoIsSkip(boolean videoIsSkip) {
            this.videoIsSkip = videoIsSkip;
        }

        public void setVideoShowTime(int videoShowTime) {
            this.videoShowTime = videoShowTime;
        }

        /**
         * Only the container reference, showTime, isSkip and skipShowTime are printed; the
         * deprecated fields are left out.
         */
        @Override
        public String toString() {
            return "VideoPatch{" +
                    "containerSoftReference=" + containerSoftReference +
                    ", showTime=" + showTime +
                    ", isSkip=" + isSkip +
                    ", skipShowTime=" + skipShowTime +
                    ", baseParam=" + super.toString() +
                    '}';
        }

        private SoftReference<ViewGroup> containerSoftReference;
        @Deprecated
        private int picShowTime = 5 * 1000;//图片显示时间，默认5秒
        @Deprecated
        private int videoShowTime = 15 * 1000;//视频显示时间，默认15秒
        private int showTime = 5 * 1000;//广告图片/视频在屏幕上的展现时间，默认5秒
        private boolean isSkip;// 是否可以跳过
        @Deprecated
        private boolean picIsSkip;// 图片是否可以跳过
        @Deprecated
        private boolean videoIsSkip;// 视频是否可以跳过

        private int skipShowTime;

    }

    /**
     * 广告请求的可选参数
     */
    public static class Base implements Cloneable {
        /**
         * Shallow copy: the copy shares templateIdList, destParamList, every size and view map and
         * every view object with the original. Calling a setter on one copy replaces that copy's
         * reference, but changing a shared map's contents is seen by both.
         */
        @Override
        public Object clone() throws CloneNotSupportedException {
            return super.clone();
        }

        /**
         * Passes the current ids, the rendering type, this param and the provider to AdIdManager.
         * When it returns an array, element 0 replaces appId and element 1 replaces adUnitId; a
         * null result leaves both ids as they were.
         */
        @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP_PREFIX)
        public void enableUseDemoId() {
            String[] ids = AdIdManager.enableUseDemoId(appId, adUnitId, hybridType, this, adProviderType);
            if (ids != null) {
                appId = ids[0];
                adUnitId = ids[1];
            }
        }

        /**
         * Identity covers only the provider, rendering type, ad unit id, placement id and app id,
         * and the runtime classes must match exactly. Sizes, scene, count and view settings are
         * ignored, so two params that differ only in those compare equal.
         */
        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            Base base = (Base) o;
            return adProviderType == base.adProviderType && hybridType == base.hybridType && Objects.equals(adUnitId, base.adUnitId) && Objects.equals(placementId, base.placementId) && Objects.equals(appId, base.appId);
        }

        /**
         * Hashes the same five fields that equals compares, so equal params always get equal
         * hashes and can be used as HashMap keys.
         */
        @Override
        public int hashCode() {
            return Objects.hash(adProviderType, placementId, adUnitId, appId, hybridType);
        }

        /**
         * Maps rendering type constants to display labels. Types 0, 3 and 4 and any value not
         * listed fall through to the same label; only 1 and 2 get labels of their own.
         */
        public static String getHybridTypeName(int hybridType) {
            switch (hybridType) {
                case HYBRID_TYPE_NATIVE_REWARD_INTERSTITIAL:
                case HYBRID_TYPE_NATIVE_FLOW_EXPRESS:
                case HYBRID_TYPE_ORGIN:
                    return "标准";
                case HYBRID_TYPE_NATIVE:
                    return "自渲染";
                case HYBRID_TYPE_NATIVE_EXPRESS:
                    return "模板渲染";
            }
            return "标准";
        }

        private String printChildParam() {
            StringBuilder builder = new StringBuilder();
            List<Base> destParamList = this.destParamList;
            if (destParamList != null && !destParamList.isEmpty()) {
                for (Base base : this.destParamList) {
                    builder.append(base.toString());
                    builder.append(",");
                }
            }
            return builder.toString();
        }

        private String printParam() {
            StringBuilder builder = new StringBuilder();
            if (parentParam != null) {
                builder.append("\nparent:" + parentParam.toString());
            }
            builder.append("\nself:" + toString());
            List<Base> destParamList = this.destParamList;
            if (destParamList != null && !destParamList.isEmpty()) {
                builder.append("\nchild:");
                for (Base base : this.destParamList) {
                    builder.append(base.toString());
                    builder.append(":");
                    if (!TextUtils.isEmpty(base.printChildParam())) {
                        builder.append("\n");
                        builder.append(base.printChildParam());
                        builder.append("\n");
                    }
                    builder.append("\n");
                }
            }
            return builder.toString();
        }

        public boolean isCustomSkipView() {
            return customSkipView;
        }

        public void setCustomSkipView(boolean customSkipView) {
            this.customSkipView = customSkipView;
        }

        public AdProviderType getAdProviderType() {
            return adProviderType;
        }

        public String getAdUnitId() {
            return adUnitId;
        }

        public String getAppId() {
            return appId;
        }

        public String getAppKey() {
            return appKey;
        }

        /**
         * Returns the live map, so changes made by the caller are seen by this param and by every
         * target param that received the same map.
         */
        public Map<AdProviderType, BaseNativeView> getBaseNativeViewMap() {
            return baseNativeViewMap;
        }

        public Map<Pair<AdProviderType, Integer>, Integer> getHeightMap() {
            return heightMap;
        }

        public int getHybridType() {
            return hybridType;
        }

        public IBaseSkipView getBaseSkipView() {
            return baseSkipView;
        }

        public Map<AdProviderType, IBaseSkipView> getBaseSkipViewMap() {
            return baseSkipViewMap;
        }

        /**
         * Looks up the provider's own view first and falls back to the default view when the
         * provider is null, the map is null, or the map has no non-null entry. For example, an
         * empty map returns defaultBaseNativeView, which may itself be null.
         */
        public BaseNativeView getCurrentBaseNativeView(AdProviderType adProviderType) {
            BaseNativeView baseNativeView = null;
            if (adProviderType != null && getBaseNativeViewMap() != null) {
                baseNativeView = getBaseNativeViewMap().get(adProviderType);
            }
            if (baseNativeView == null) {
                baseNativeView = getDefaultBaseNativeView();
            }
            return baseNativeView;
        }

        public BaseNativeView getDefaultBaseNativeView() {
            return defaultBaseNativeView;
        }

        /**
         * Stores the view, then calls this same setter on each target param. Because each target
         * runs the same code, the value travels down through nested target lists as well.
         */
        public void setDefaultBaseNativeView(BaseNativeView defaultBaseNativeView) {
            this.defaultBaseNativeView = defaultBaseNativeView;
            setDestParamList(baseParam -> baseParam.setDefaultBaseNativeView(defaultBaseNativeView));
        }

        public List<Base> getDestParamList() {
            return destParamList;
        }

        /**
         * Replaces the list object itself. Later propagating setters copy and iterate whatever
         * list is stored here, so a list passed in from outside should tolerate being synchronized
         * on.
         */
        @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP_PREFIX)
        public void setDestParamList(List<Base> destParamList) {
            this.destParamList = destParamList;
        }

        public String getFilterActiveTagIDs() {
            return filterActiveTagIDs;
        }

        public void setFilterActiveTagIDs(String filterActiveTagIDs) {
            this.filterActiveTagIDs = filterActiveTagIDs;
        }

        public int getHeight() {
            return height;
        }

        public INativeElementLimit getNativeElementLimit() {
            return nativeElementLimit;
        }

        /**
         * Unlike getCurrentBaseNativeView, this has no fallback: it returns null when the provider
         * is null, the map is null or there is no entry.
         */
        public BaseNativeView getNativeViewFormAdProviderType(AdProviderType adProviderType) {
            if (adProviderType != null && getBaseNativeViewMap() != null) {
                return getBaseNativeViewMap().get(adProviderType);
            }
            return null;
        }

        public int getOwnBackgroundColor() {
            return ownBackgroundColor;
        }

        public String getOwnData() {
            return ownData;
        }

        @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP_PREFIX)
        public Base getParentParam() {
            return parentParam;
        }

        public String getPlacementId() {
            return placementId;
        }

        public String getScene() {
            return scene;
        }

        /**
         * 获取广告请求超时时间 单位 ms
         */
        public int getTimeOut() {
            // Logs under the placement id on every read, so each access to the timeout shows up in
            // the log. The value is in milliseconds and defaults to 5000.
            LogUtil.iP(getPlacementId(), () -> "AdParam getTimeOut:" + Base.this.timeOut);
            return timeOut;
        }

        public int getTriggerType() {
            return triggerType;
        }

        public View getUbixSplashBottomViewAreaForOppo() {
            return ubixSplashBottomViewAreaForOppo;
        }

        /**
         * Joins placement id, scene, runtime class name, provider name, rendering type and ad unit
         * id with underscores. Example: placement "p1", empty scene, a Banner with no provider,
         * type 0 and no ad unit id gives "p1__Banner__0_null". A null provider becomes an empty
         * part, but a null ad unit id is printed as "null".
         */
        public String getUniqueKey() {
            return getPlacementId() + "_" + getScene() + "_" + getClass().getSimpleName() + "_" + (getAdProviderType() == null ? "" : getAdProviderType().name())
                    + "_" + getHybridType() + "_" + getAdUnitId();
        }

        public WeMediaAdParam getWeMediaAdParam() {
            return weMediaAdParam;
        }

        public int getWidth() {
            return width;
        }

        public boolean isAutoClose() {
            return autoClose;
        }

        public boolean isDisableOwnAudioAutoPlay() {
            return disableOwnAudioAutoPlay;
        }

        public float getReservePrice() {
            return reservePrice;
        }

        public void setReservePrice(float reservePrice) {
            this.reservePrice = reservePrice;
        }

        public boolean isLimitThirdAd() {
            return limitThirdAd;
        }

        public void setLimitThirdAd(boolean limitThirdAd) {
            this.limitThirdAd = limitThirdAd;
        }

        public boolean isForcePreloadResReady() {
            return forcePreloadResReady;
        }

        /**
         * 是否强制资源准备好回调才去渲染
         */
        public void setForcePreloadResReady(boolean forcePreloadResReady) {
            this.forcePreloadResReady = forcePreloadResReady;
        }

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }


        public boolean isHuaweiNativeMatchParent() {
            return this.isHuaweiNativeMatchParent;
        }

        public boolean isHuaweiNativeFullScreenClick() {
            return isHuaweiNativeFullScreenClick;
        }

        public void setHuaweiNativeFullScreenClick(boolean isHuaweiNativeFullScreenClick) {
            this.isHuaweiNativeFullScreenClick = isHuaweiNativeFullScreenClick;
        }

        /**
         * 是否开启华为广告视频的匹配父容器自适应功能
         */
        public void setHuaweiNativeMatchParent(boolean huaweiNativeMatchParent) {
            isHuaweiNativeMatchParent = huaweiNativeMatchParent;
        }

        public void setHybridType(int hybridType) {
            this.hybridType = hybridType;
        }

        public boolean isIgnoreSkipView() {
            return ignoreSkipView;
        }

        public boolean isIndependentC2S() {
            return independentC2S;
        }

        /**
         * 开启独立C2S能力
         */
        public void setIndependentC2S(boolean independentC2S) {
            this.independentC2S = independentC2S;
        }

        public boolean isPreloadRes() {
            return preloadRes;
        }

        public void setPreloadRes(boolean preloadRes) {
            this.preloadRes = preloadRes;
        }

        public boolean isSelfLoadImage() {
            return selfLoadImage;
        }

        public void setSelfLoadImage(boolean selfLoadImage) {
            this.selfLoadImage = selfLoadImage;
        }

        public boolean isShowLogo() {
            return showLogo;
        }

        public void setShowLogo(boolean showLogo) {
            this.showLogo = showLogo;
        }

        public boolean isShowSkipViewOnReady() {
            return showSkipViewOnReady;
        }

        /**
         * 根据AdProviderType,HybridType获取对应的高度
         */
        @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP_PREFIX)
        public int getSpecialHeight() {
            // Starts from height and uses the heightMap entry whose key equals Pair(provider,
            // rendering type). Example: height 200 and an entry (P, 2) to 300 give 300 for
            // provider P with type 2, and 200 for any other pair.
            int adHeight = getHeight();
            Pair<AdProviderType, Integer> pair = new Pair<>(adProviderType, hybridType);
            if (heightMap.containsKey(pair)) {
                adHeight = heightMap.get(pair);
            }
            return adHeight;
        }

        /**
         * 根据AdProviderType,HybridType获取对应的宽度
         */
        @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP_PREFIX)
        public int getSpecialWidth() {
            // Same lookup as getSpecialHeight but with width and widthMap. The key is matched by
            // Pair equality, so the entry must use the same provider and boxed rendering type.
            int adWidth = getWidth();
            Pair<AdProviderType, Integer> pair = new Pair<>(adProviderType, hybridType);
            if (widthMap.containsKey(pair)) {
                adWidth = widthMap.get(pair);
            }
            return adWidth;
        }

        @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP_PREFIX)
        public ISkipDispatcher getSkipByCloseButtonDispatcher() {
            return mSkipByCloseButtonDispatcher;
        }

        public View getSkipView() {
            return skipView;
        }

        @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP_PREFIX)
        public void setSkipByCloseButtonDispatcher(ISkipDispatcher observeAdShowStatus) {
            mSkipByCloseButtonDispatcher = observeAdShowStatus;
        }

        @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP_PREFIX)
        public void setSkipView(View skipView) {
            this.skipView = skipView;
        }

        public void setAdProviderType(AdProviderType adProviderType) {
            this.adProviderType = adProviderType;
        }

        public void setAdUnitId(String adUnitId) {
            this.adUnitId = adUnitId;
        }

        public void setAppId(String appId) {
            this.appId = appId;
        }

        public void setAppKey(String appKey) {
            this.appKey = appKey;
        }

        /**
         * Propagates like setDefaultBaseNativeView: every target param, and their targets in turn,
         * receive the same skip view object.
         */
        public void setBaseSkipView(IBaseSkipView baseSkipView) {
            this.baseSkipView = baseSkipView;
            setDestParamList(baseParam -> baseParam.setBaseSkipView(baseSkipView));
        }

        /**
         * The map instance is shared, not copied, by this param and every target it propagates to.
         */
        public void setBaseSkipViewMap(Map<AdProviderType, IBaseSkipView> baseSkipViewMap) {
            this.baseSkipViewMap = baseSkipViewMap;
            setDestParamList(baseParam -> baseParam.setBaseSkipViewMap(baseSkipViewMap));
        }

        public void setAutoClose(boolean autoClose) {
            this.autoClose = autoClose;
        }

        /**
         * Shares this exact map with all target params, so a later put on the map is seen by all
         * of them without another setter call.
         */
        public void setBaseNativeViewMap(Map<AdProviderType, BaseNativeView> baseNativeViewMap) {
            this.baseNativeViewMap = baseNativeViewMap;
            setDestParamList(baseParam -> baseParam.setBaseNativeViewMap(baseNativeViewMap));
        }

        public void setDisableOwnAudioAutoPlay(boolean disableOwnAudioAutoPlay) {
            this.disableOwnAudioAutoPlay = disableOwnAudioAutoPlay;
        }


        public void setHeight(int height) {
            this.height = height;
        }

        /**
         * Propagates the same map instance to the targets; setHeight, by contrast, does not
         * propagate.
         */
        public void setHeightMap(Map<Pair<AdProviderType, Integer>, Integer> heightMap) {
            this.heightMap = heightMap;
            setDestParamList(baseParam -> baseParam.setHeightMap(heightMap));
        }

        public void setIgnoreSkipView(boolean ignoreSkipView) {
            this.ignoreSkipView = ignoreSkipView;
        }

        public void setLandscape(boolean landscape) {
            this.landscape = landscape;
        }

        public void setMute(boolean mute) {
            isMute = mute;
        }

        /**
         * Propagates the limit object to all target params through setDestParamList.
         */
        public void setNativeElementLimit(INativeElementLimit nativeElementLimit) {
            this.nativeElementLimit = nativeElementLimit;
            setDestParamList(baseParam -> baseParam.setNativeElementLimit(nativeElementLimit));
        }

        public void setOwnBackgroundColor(@ColorInt int ownBackgroundColor) {
            this.ownBackgroundColor = ownBackgroundColor;
        }

        public void setOwnData(String ownData) {
            this.ownData = ownData;
        }

        public void setParentParam(Base parentParam) {
            this.parentParam = parentParam;
        }

        public void setPlacementId(String placementId) {
            this.placementId = placementId;
        }

        public void setScene(String scene) {
            this.scene = scene;
        }

        public void setSdkWebViewEnable(boolean sdkWebViewEnable) {
            this.sdkWebViewEnable = sdkWebViewEnable;
        }

        public void setWeMediaAdParam(WeMediaAdParam weMediaAdParam) {
            this.weMediaAdParam = weMediaAdParam;
        }

        public void setPreLoadNext(boolean isPreLoadNext) {
            this.preLoadNext = isPreLoadNext;
        }

        public void setPreLoadNextApiPriority(boolean preLoadNextApiPriority) {
            this.preLoadNextApiPriority = preLoadNextApiPriority;
        }

        /**
         * @param timeOut 设置广告请求超时毫秒数
         */
        @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP_PREFIX)
        public void setTimeOut(int timeOut) {
            this.timeOut = timeOut;
        }

        public void setShowSkipViewOnReady(boolean showSkipViewOnReady) {
            this.showSkipViewOnReady = showSkipViewOnReady;
        }

        public void setShowTimeout(int showTimeout) {
            this.showTimeout = showTimeout;
        }

        @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP_PREFIX)
        public void setTriggerType(int triggerType) {
            this.triggerType = triggerType;
        }

        public void setUbixSplashBottomViewAreaForOppo(View ubixSplashBottomViewAreaForOppo) {
            this.ubixSplashBottomViewAreaForOppo = ubixSplashBottomViewAreaForOppo;
        }

        public void setWidth(int width) {
            this.width = width;
        }

        public boolean isPreLoadNext() {
            return preLoadNext;
        }

        public boolean isPreLoadNextApiPriority() {
            return preLoadNextApiPriority;
        }

        public boolean isMute() {
            return isMute;
        }

        public boolean isSdkWebViewEnable() {
            return sdkWebViewEnable;
        }

        public boolean isLandscape() {
            return landscape;
        }

        /**
         * True only when triggerType equals TRIGGER_TYPE_SHAKE (1); the default TRIGGER_TYPE_NONE
         * and any other value give false.
         */
        public boolean isTriggeredByShake() {
            return triggerType == TRIGGER_TYPE_SHAKE;
        }

        public int getShowTimeout() {
            return showTimeout;
        }

        /**
         * Passes the runtime subclass, provider and rendering type to AdBusinessUtils, so the same
         * ids can give different results for different ad formats.
         */
        public boolean isPriceC2SMode() {
            return AdBusinessUtils.isPriceC2SMode(getClass(), adProviderType, hybridType);
        }

        public void setPreLoadWeb(boolean preLoadWeb) {
            this.preLoadWeb = preLoadWeb;
        }

        public boolean isPreLoadWeb() {
            return preLoadWeb;
        }

        public Map<Pair<AdProviderType, Integer>, Integer> getWidthMap() {
            return widthMap;
        }

        /**
         * Shares the width map with all targets, like setHeightMap does with heights.
         */
        public void setWidthMap(Map<Pair<AdProviderType, Integer>, Integer> widthMap) {
            this.widthMap = widthMap;
            setDestParamList(baseParam -> baseParam.setWidthMap(widthMap));
        }

        public List<String> getTemplateIdList() {
            return templateIdList;
        }

        public void setTemplateIdList(List<String> templateIdList) {
            this.templateIdList = templateIdList;
        }

        /**
         * Covers the Base fields only; targets and the parent are not printed, which avoids
         * recursing through linked params.
         */
        @Override
        public String toString() {
            return "Base{" +
                    "weMediaAdParam=" + weMediaAdParam +
                    ", limitThirdAd=" + limitThirdAd +
                    ", adProviderType=" + adProviderType +
                    ", adUnitId='" + adUnitId + '\'' +
                    ", templateIdList=" + templateIdList +
                    ", placementId='" + placementId + '\'' +
                    ", scene='" + scene + '\'' +
                    ", appId='" + appId + '\'' +
                    ", appKey='" + appKey + '\'' +
                    ", hybridType=" + hybridType +
                    ", width=" + width +
                    ", height=" + height +
                    ", count=" + count +
                    ", preloadRes=" + preloadRes +
                    ", forcePreloadResReady=" + forcePreloadResReady +
                    ", selfLoadImage=" + selfLoadImage +
                    ", nativeElementLimit=" + nativeElementLimit +
                    ", widthMap=" + widthMap +
                    ", heightMap=" + heightMap +
                    ", baseSkipView=" + baseSkipView +
                    ", ignoreSkipView=" + ignoreSkipView +
                    ", defaultBaseNativeView=" + defaultBaseNativeView +
                    ", baseNativeViewMap=" + baseNativeViewMap +
                    ", independentC2S=" + independentC2S +
                    ", showLogo=" + showLogo +
                    ", autoClose=" + autoClose +
                    ", showSkipViewOnReady=" + showSkipViewOnReady +
                    ", landscape=" + landscape +
                    ", preLoadNext=" + preLoadNext +
                    ", preLoadNextApiPriority=" + preLoadNextApiPriority +
                    ", ownData='" + ownData + '\'' +
                    ", timeOut=" + timeOut +
                    ", skipView=" + skipView +
                    ", mSkipByCloseButtonDispatcher=" + mSkipByCloseButtonDispatcher +
                    ", customSkipView=" + customSkipView +
                    ", isMute=" + isMute +
                    ", showTimeout=" + showTimeout +
                    ", isHuaweiNativeMatchParent=" + isHuaweiNativeMatchParent +
                    ", isHuaweiNativeFullScreenClick=" + isHuaweiNativeFullScreenClick +
                    ", disableOwnAudioAutoPlay=" + disableOwnAudioAutoPlay +
                    '}';
        }

        /**
         * 将设置同步到目标参数列表中的每个对象（先拷贝一份列表再遍历）
         */
        private void setDestParamList(ReferenceTypeCallback callback) {
            // The propagating setters reach this overload because a lambda can only match the
            // ReferenceTypeCallback parameter, not the List one. An empty or null target list
            // makes every propagating setter affect only this param.
            List<Base> destParamList = this.destParamList;
            if (destParamList != null && !destParamList.isEmpty()) {
                try {
                    List<Base> list = new ArrayList<>();
                    // Copies the list while holding its lock, then runs the callbacks on the copy
                    // outside the lock. Callbacks recurse into each target's own list, so no lock
                    // is held during that recursion.
                    synchronized (this.destParamList) {
                        list.addAll(this.destParamList);
                    }
                    for (Base base : list) {
                        // Null entries in the copy are skipped, and a null callback makes the loop
                        // do nothing.
                        if (base != null && callback != null) {
                            callback.set(base);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        /**
         * Single-method hook stored in mSkipByCloseButtonDispatcher and handed out through
         * getSkipByCloseButtonDispatcher.
         */
        public interface ISkipDispatcher {
            void dispatchByCloseButton();
        }


        protected AdProviderType adProviderType;//广告平台
        private BaseNativeView defaultBaseNativeView;
        protected WeMediaAdParam weMediaAdParam;
        /**
         * Starts as an empty HashMap, so getCurrentBaseNativeView falls back to the default view
         * until entries are added.
         */
        private Map<AdProviderType, BaseNativeView> baseNativeViewMap = new HashMap<>();
        protected String adUnitId;//广告平台广告位id
        protected List<String> templateIdList = new ArrayList<>();
        /**
         * Placement id and scene start as empty strings, not null, so getUniqueKey shows empty
         * parts for them unless they are set to null.
         */
        protected String placementId = "";
        protected String scene = "";
        private Base parentParam = null;
        protected String appId;
        protected String appKey;
        /**
         * Takes one of the HYBRID_TYPE_* constants defined below; this value and adProviderType
         * together form the key used by the width and height maps.
         */
        protected int hybridType = HYBRID_TYPE_ORGIN;//混合广告类型(默认为原始渲染，1.无模板渲染，2.模板渲染)
        protected int width;
        protected int height;
        /**
         * Defaults to one ad per request; setCount stores any int without a range check.
         */
        protected int count = 1;//广告请求数量
        protected boolean preloadRes = false;
        protected boolean forcePreloadResReady = false;// 是否强制资源准备好回调才去渲染
        protected boolean selfLoadImage = false;
        protected INativeElementLimit nativeElementLimit;
        /**
         * Keys pair a provider with a rendering type; values override the plain width in
         * getSpecialWidth.
         */
        protected Map<Pair<AdProviderType, Integer>, Integer> widthMap = new HashMap<>();//根据AdProviderType,HybridType获取对应的宽度
        protected Map<Pair<AdProviderType, Integer>, Integer> heightMap = new HashMap<>();//根据AdProviderType,HybridType获取对应的高度
        protected Map<AdProviderType, IBaseSkipView> baseSkipViewMap = new HashMap<>();
        protected IBaseSkipView baseSkipView;//跳过控件样式
        protected boolean ignoreSkipView;// 是否忽略跳过控件
        protected View ubixSplashBottomViewAreaForOppo;
        protected boolean independentC2S = false;
        private boolean showLogo = false;
        protected boolean autoClose;
        private View skipView;
        private ISkipDispatcher mSkipByCloseButtonDispatcher;
        private boolean customSkipView;
        protected boolean showSkipViewOnReady;
        protected boolean landscape = true;// 是否横屏，默认为true
        protected boolean preLoadNext;// 是否预拉取下一个广告
        protected boolean preLoadNextApiPriority;
        @ColorInt
        private int ownBackgroundColor = Color.BLACK;// 区域填充颜色
        protected boolean limitThirdAd;
        /**
         * 3000 + 2000 = 5000 ms request timeout by default.
         */
        protected int timeOut = 3000 + 2000;//毫秒
        protected boolean disableOwnAudioAutoPlay = false;//是否禁用自身音频自动播放
        protected String ownData;
        /**
         * Rendering type constants 0 to 4, used as hybridType values and in getHybridTypeName.
         */
        public static final int HYBRID_TYPE_ORGIN = 0;//原始
        public static final int HYBRID_TYPE_NATIVE = 1;//无模板渲染
        public static final int HYBRID_TYPE_NATIVE_EXPRESS = 2;//模板渲染
        public static final int HYBRID_TYPE_NATIVE_FLOW_EXPRESS = 3;//信息流模板
        public static final int HYBRID_TYPE_NATIVE_REWARD_INTERSTITIAL = 4;//激励视频转插屏
        protected boolean sdkWebViewEnable = true;
        protected boolean preLoadWeb = false;// 是否预加载web
        private float reservePrice = 0;// 底价
        private String filterActiveTagIDs;
        /**
         * A synchronized wrapper, so single calls like add are thread-safe, while
         * setDestParamList(callback) still locks it by hand to copy it. Clones share this same
         * list object.
         */
        private List<Base> destParamList = Collections.synchronizedList(new ArrayList<>());// 目标adParam合集
        private boolean isMute = true;// 是否静音

        /**
         * Values for triggerType; only TRIGGER_TYPE_SHAKE is tested, in isTriggeredByShake.
         */
        public static final int TRIGGER_TYPE_NONE = 0;
        public static final int TRIGGER_TYPE_SHAKE = 1;
        /**
         * 5000 + 1000 = 6000 ms by default.
         */
        protected int showTimeout = 5000+1000;//毫秒
        private boolean isHuaweiNativeMatchParent = false;//是否开启华为广告视频的匹配父容器自适应功能，默认不开启
        private boolean isHuaweiNativeFullScreenClick = false;//是否开启全屏点击
        private int triggerType = TRIGGER_TYPE_NONE;
    }

    /**
     * Functional interface that lets each propagating setter pass "apply this setter to a target"
     * as a lambda into the shared loop.
     */
    interface ReferenceTypeCallback {
        void set(Base sdkAdParam);
    }

    /**
     * Wraps one element code; the constructor accepts any int, and getDesc gives a label for the
     * six codes 0 to 5.
     */
    public static class NativeElementLimit {

        /**
         * Source retention means the annotation is gone after compilation; it carries no IntDef,
         * so it lists no allowed values.
         */
        @Retention(RetentionPolicy.SOURCE)
        public @interface NativeModeTypeDefault {
        }

        private final int mValue;

        public NativeElementLimit(int value) {
            mValue = value;
        }

        /**
         * Returns a label for codes ICON through ACTION_IMAGE (0 to 5) and an empty string for any
         * other value.
         */
        public static String getDesc(int element) {
            switch (element) {
                case ICON:
                    return "icon";
                case TITLE:
                    return "标题";
                case DESC:
                    return "描述";
                case IMAGE:
                    return "大图";
                case VIDEO:
                    return "视频";
                case ACTION_IMAGE:
                    return "动作图片";
            }
            return "";
        }

        public int getValue() {
            return mValue;
        }

        public static final int ICON = 0;
        public static final int TITLE = 1;
        public static final int DESC = 2;
        public static final int IMAGE = 3;
        public static final int VIDEO = 4;
        public static final int ACTION_IMAGE = 5;
    }

    public static class NativeContentType {

        /**
         * The IntDef lists the ten constants 0 to 9 below. With source retention it guides lint at
         * build time and does nothing at runtime.
         */
        @IntDef({UNKNOWN, LARGE_IMG, SMALL_IMG, GROUP_IMG, LARGE_VIDEO, VERTICAL_VIDEO, VERTICAL_IMG, GROUP_AUDIO, IN_APP_H5, IMAGE_AUDIO})
        @Retention(RetentionPolicy.SOURCE)
        public @interface NativeModeTypeDefault {
        }

        private final int mValue;

        /**
         * Lint flags literal values outside the IntDef list, but at runtime any int is stored
         * unchanged.
         */
        public NativeContentType(@NativeModeTypeDefault int value) {
            mValue = value;
        }

        public int getValue() {
            return mValue;
        }

        public static final int UNKNOWN = 0;
        public static final int LARGE_IMG = 1;//大图
        public static final int SMALL_IMG = 2;//小图
        public static final int GROUP_IMG = 3;//组图
        public static final int LARGE_VIDEO = 4;//横版视频
        public static final int VERTICAL_VIDEO = 5;//竖版视频
        public static final int VERTICAL_IMG = 6;//竖版大图
        public static final int GROUP_AUDIO = 7;
        public static final int IN_APP_H5 = 8;
        public static final int IMAGE_AUDIO = 9;

    }

}
