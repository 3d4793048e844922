/*
 * A Gson model of a list response whose resList array becomes ResItem objects. Each item carries
 * separate portrait and landscape URLs for its icon, cover, video and link. getIconUrl,
 * getCoverUrl, getVideoUrl and getLinkUrl pick between them by asking AppBusinessHelper for the
 * screen orientation on every call. The prefixed getters return one variant directly.
 */
package com.jalnoren.business.videoview.bean;

import com.google.gson.annotations.SerializedName;
import com.ralbetec.jalnoren.baseservice.business.AppBusinessHelper;

import java.util.List;

public class VideoListBean {

    /**
     * The explicit name pins the JSON key to resList. If the key is absent the list stays null, so
     * callers must check before iterating.
     */
    @SerializedName("resList")
    private List<ResItem> resList;

    /**
     * 视频列表数据
     */
    public static class ResItem {

        private String id;
        private String title;
        /**
         * Primitive fields such as startTime, duration, type and weight read 0 when the JSON omits
         * them, whereas the Integer fields below stay null.
         */
        private long startTime;
        private long duration;
        private int type;
        private int weight;
        private String bannerUrl;
        /**
         * pinned, enabled, visible, sortOrder and free are boxed, so a missing value is null.
         * Unboxing one into an int without a null check throws NullPointerException.
         */
        private Integer pinned;
        private Integer enabled;
        private Integer visible;
        private Integer sortOrder;
        private Integer free;
        private String portraitIconUrl;
        private String portraitCoverUrl;
        private String portraitVideoUrl;
        private String portraitLinkUrl;
        private String landscapeIconUrl;
        private String landscapeCoverUrl;
        private String landscapeVideoUrl;
        private String landscapeLinkUrl;

        public String getLandscapeIconUrl() {
            return landscapeIconUrl;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public long getDuration() {
            return duration;
        }

        public void setDuration(long duration) {
            this.duration = duration;
        }

        public long getStartTime() {
            return startTime;
        }

        public void setStartTime(long startTime) {
            this.startTime = startTime;
        }

        /**
         * There is no fallback between orientations: on a vertical screen this returns
         * portraitIconUrl even when it is null and landscapeIconUrl is set.
         */
        public String getIconUrl() {
            if (AppBusinessHelper.getAppInfo().isScreenVertical()){
                return portraitIconUrl;
            }

            return landscapeIconUrl;
        }

        /**
         * Follows the same rule as getIconUrl. Because the orientation is read on each call, two
         * calls can return different URLs if isScreenVertical() changes between them.
         */
        public String getCoverUrl() {
            if (AppBusinessHelper.getAppInfo().isScreenVertical()){
                return portraitCoverUrl;
            }

            return landscapeCoverUrl;
        }

        public String getVideoUrl() {
            if (AppBusinessHelper.getAppInfo().isScreenVertical()){
                return portraitVideoUrl;
            }

            return landscapeVideoUrl;
        }

        /**
         * The link getter makes the same choice; code that needs one specific orientation should
         * call getPortraitLinkUrl or getLandscapeLinkUrl instead.
         */
        public String getLinkUrl() {
            if (AppBusinessHelper.getAppInfo().isScreenVertical()){
                return portraitLinkUrl;
            }

            return landscapeLinkUrl;
        }

        public Integer getEnabled() {
            return enabled;
        }

        public void setEnabled(Integer enabled) {
            this.enabled = enabled;
        }

        public Integer getVisible() {
            return visible;
        }

        public void setVisible(Integer visible) {
            this.visible = visible;
        }

        public Integer getSortOrder() {
            return sortOrder;
        }

        public void setSortOrder(Integer sortOrder) {
            this.sortOrder = sortOrder;
        }

        /**
         * A direct accessor that ignores the current orientation, unlike getLinkUrl.
         */
        public String getPortraitLinkUrl() {
            return portraitLinkUrl;
        }

        public Integer getFree() {
            return free;
        }

        public void setLandscapeLinkUrl(String landscapeLinkUrl) {
            this.landscapeLinkUrl = landscapeLinkUrl;
        }

        public void setLandscapeVideoUrl(String landscapeVideoUrl) {
            this.landscapeVideoUrl = landscapeVideoUrl;
        }

        public String getLandscapeLinkUrl() {
            return landscapeLinkUrl;
        }

        public void setPortraitIconUrl(String portraitIconUrl) {
            this.portraitIconUrl = portraitIconUrl;
        }

        public void setLandscapeIconUrl(String landscapeIconUrl) {
            this.landscapeIconUrl = landscapeIconUrl;
        }

        public String getPortraitIconUrl() {
            return portraitIconUrl;
        }

        public void setPortraitVideoUrl(String portraitVideoUrl) {
            this.portraitVideoUrl = portraitVideoUrl;
        }

        public void setPortraitCoverUrl(String portraitCoverUrl) {
            this.portraitCoverUrl = portraitCoverUrl;
        }

        public String getLandscapeVideoUrl() {
            return landscapeVideoUrl;
        }

        public void setLandscapeCoverUrl(String landscapeCoverUrl) {
            this.landscapeCoverUrl = landscapeCoverUrl;
        }

        public String getPortraitCoverUrl() {
            return portraitCoverUrl;
        }

        public String getLandscapeCoverUrl() {
            return landscapeCoverUrl;
        }

        public String getBannerUrl() {
            return bannerUrl;
        }

        public void setBannerUrl(String bannerUrl) {
            this.bannerUrl = bannerUrl;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setPinned(Integer pinned) {
            this.pinned = pinned;
        }

        /**
         * weight is a primitive int, so an omitted weight reads 0 and cannot be told apart from an
         * explicit 0.
         */
        public int getWeight() {
            return weight;
        }

        public void setFree(Integer free) {
            this.free = free;
        }

        public String getPortraitVideoUrl() {
            return portraitVideoUrl;
        }

        public void setPortraitLinkUrl(String portraitLinkUrl) {
            this.portraitLinkUrl = portraitLinkUrl;
        }

        public void setWeight(int weight) {
            this.weight = weight;
        }

        /**
         * Returns the boxed value, which may be null, so check it before unboxing.
         */
        public Integer getPinned() {
            return pinned;
        }
    }

    /**
     * Stores the given list itself rather than a copy, and the getter returns that same reference.
     */
    public void setResList(List<ResItem> resList) {
        this.resList = resList;
    }

    public List<ResItem> getResList() {
        return resList;
    }

}
