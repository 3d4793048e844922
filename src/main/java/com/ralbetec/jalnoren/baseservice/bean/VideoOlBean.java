/*
 * Carries the options for one video playback request: the video id or path, looping, orientation,
 * left and right button settings, extra values, and boolean switches for error handling, banner
 * removal and finishing. Each field has one getter and one setter and nothing else, so there is no
 * derived state or call order. The reference fields are marked @Nullable and start as null; the
 * booleans start as false.
 */
package com.ralbetec.jalnoren.baseservice.bean;

import java.util.Map;

import org.jetbrains.annotations.Nullable;

/**
 * Declared final with final accessors, so neither the class nor its methods can be overridden.
 */
public final class VideoOlBean {
    @Nullable
    private String videoID;
    @Nullable
    private String videoPath;
    /**
     * Boolean options all default to false, so an unset bean means no looping, isVertical false,
     * no error fallback and so on.
     */
    private boolean isCycle;
    @Nullable
    private String rightBtnLocation;
    @Nullable
    private String rightBtnPath;
    @Nullable
    private String leftBtnLocation;
    @Nullable
    private String leftBtnPath;
    /**
     * The wildcard value type accepts any Map<String, X>; getExtras hands back that same map cast
     * to Map<String, Object>.
     */
    @Nullable
    private Map<String, ? extends Object> extras;
    private boolean isVertical;
    /**
     * category, appKey and stagePay are stored as given; nothing here parses or validates them.
     */
    @Nullable
    private String category;
    @Nullable
    private String appKey;
    @Nullable
    private String stagePay;
    /**
     * Read through getJumpSystemVideoPlayWhenError; this flag, removeBanner and hideLeftBtn use
     * get rather than is for their getters.
     */
    private boolean jumpSystemVideoPlayWhenError;
    @Nullable
    private String leftBtnType;
    @Nullable
    private String tabBtnType;
    private boolean removeBanner;
    private boolean hideLeftBtn;
    private boolean isFailureSkip;
    private boolean isPlayCompleteAutoFinish;
    private boolean isFromRoute;

    @Nullable
    public final String getVideoID() {
        return this.videoID;
    }

    public final void setVideoID(@Nullable String videoID) {
        this.videoID = videoID;
    }

    @Nullable
    public final String getVideoPath() {
        return this.videoPath;
    }

    public final void setVideoPath(@Nullable String videoPath) {
        this.videoPath = videoPath;
    }

    public final boolean isCycle() {
        return this.isCycle;
    }

    public final void setCycle(boolean cycle) {
        this.isCycle = cycle;
    }

    @Nullable
    public final String getRightBtnLocation() {
        return this.rightBtnLocation;
    }

    public final void setRightBtnLocation(@Nullable String rightBtnLocation) {
        this.rightBtnLocation = rightBtnLocation;
    }

    @Nullable
    public final String getRightBtnPath() {
        return this.rightBtnPath;
    }

    public final void setRightBtnPath(@Nullable String rightBtnPath) {
        this.rightBtnPath = rightBtnPath;
    }

    @Nullable
    public final String getLeftBtnLocation() {
        return this.leftBtnLocation;
    }

    public final void setLeftBtnLocation(@Nullable String leftBtnLocation) {
        this.leftBtnLocation = leftBtnLocation;
    }

    @Nullable
    public final String getLeftBtnPath() {
        return this.leftBtnPath;
    }

    public final void setLeftBtnPath(@Nullable String leftBtnPath) {
        this.leftBtnPath = leftBtnPath;
    }

    /**
     * The unchecked cast does not copy, so the returned reference is the stored map; if that map
     * is modifiable, changes made through it show up in this bean.
     */
    @SuppressWarnings("unchecked")
    @Nullable
    public final Map<String, Object> getExtras() {
        return (Map<String, Object>) this.extras;
    }

    /**
     * Stores the caller's map reference, so later changes by the caller are visible through
     * getExtras.
     */
    public final void setExtras(@Nullable Map<String, ? extends Object> extras) {
        this.extras = extras;
    }

    public final boolean isVertical() {
        return this.isVertical;
    }

    public final void setVertical(boolean vertical) {
        this.isVertical = vertical;
    }

    @Nullable
    public final String getCategory() {
        return this.category;
    }

    public final void setCategory(@Nullable String category) {
        this.category = category;
    }

    @Nullable
    public final String getAppKey() {
        return this.appKey;
    }

    public final void setAppKey(@Nullable String appKey) {
        this.appKey = appKey;
    }

    @Nullable
    public final String getStagePay() {
        return this.stagePay;
    }

    public final void setStagePay(@Nullable String stagePay) {
        this.stagePay = stagePay;
    }

    public final boolean getJumpSystemVideoPlayWhenError() {
        return this.jumpSystemVideoPlayWhenError;
    }

    public final void setJumpSystemVideoPlayWhenError(boolean jumpSystemVideoPlayWhenError) {
        this.jumpSystemVideoPlayWhenError = jumpSystemVideoPlayWhenError;
    }

    @Nullable
    public final String getLeftBtnType() {
        return this.leftBtnType;
    }

    public final void setLeftBtnType(@Nullable String leftBtnType) {
        this.leftBtnType = leftBtnType;
    }

    @Nullable
    public final String getTabBtnType() {
        return this.tabBtnType;
    }

    public final void setTabBtnType(@Nullable String tabBtnType) {
        this.tabBtnType = tabBtnType;
    }

    public final boolean getRemoveBanner() {
        return this.removeBanner;
    }

    public final void setRemoveBanner(boolean removeBanner) {
        this.removeBanner = removeBanner;
    }

    public final boolean getHideLeftBtn() {
        return this.hideLeftBtn;
    }

    public final void setHideLeftBtn(boolean hideLeftBtn) {
        this.hideLeftBtn = hideLeftBtn;
    }

    public final boolean isFailureSkip() {
        return this.isFailureSkip;
    }

    public final void setFailureSkip(boolean failureSkip) {
        this.isFailureSkip = failureSkip;
    }

    public final boolean isPlayCompleteAutoFinish() {
        return this.isPlayCompleteAutoFinish;
    }

    public final void setPlayCompleteAutoFinish(boolean playCompleteAutoFinish) {
        this.isPlayCompleteAutoFinish = playCompleteAutoFinish;
    }

    /**
     * Stored only; no other field here depends on it.
     */
    public final boolean isFromRoute() {
        return this.isFromRoute;
    }

    public final void setFromRoute(boolean fromRoute) {
        this.isFromRoute = fromRoute;
    }


}
