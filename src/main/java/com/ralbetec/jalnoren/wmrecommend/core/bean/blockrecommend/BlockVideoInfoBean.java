/*
 * Holds one recommended video entry of a block recommendation as a plain mutable bean, with direct
 * getters and setters and no checks. Album and video identifiers and URLs are Strings, while the
 * numeric IDs, type and sort index are ints that read as 0 until set.
 */
package com.ralbetec.jalnoren.wmrecommend.core.bean.blockrecommend;

public class BlockVideoInfoBean {

    /**
     * The album ID is a String, unlike the int IDs below, so it may carry non-numeric values and
     * is null when unset.
     */
    private String recommendAlbumID;
    private String recommendVideoUrl;
    private String recommendVideoName;
    private String recommendAlbumPicUrl;

    private int blockVideoID;
    private int videoRecommendID;
    private int recommendAppID;
    /**
     * An int here, whereas the package entry keeps its recommendType as a String, so values from
     * the two beans need conversion before they can be compared.
     */
    private int recommendType;
    /**
     * Only stored; nothing in this class sorts by it.
     */
    private int sortIndex;
    private String recommendAlbumName;
    /**
     * Kept as a raw String with no format check; it stays null until setDeepLink is called.
     */
    private String deepLink;
    private String promoteInfoName;

    public int getBlockVideoID() {
        return blockVideoID;
    }

    public String getDeepLink() {
        return deepLink;
    }

    public String getPromoteInfoName() {
        return promoteInfoName;
    }

    public String getRecommendAlbumID() {
        return recommendAlbumID;
    }

    public String getRecommendAlbumName() {
        return recommendAlbumName;
    }

    public String getRecommendAlbumPicUrl() {
        return recommendAlbumPicUrl;
    }

    public int getRecommendAppID() {
        return recommendAppID;
    }

    public int getRecommendType() {
        return recommendType;
    }

    public String getRecommendVideoName() {
        return recommendVideoName;
    }

    public String getRecommendVideoUrl() {
        return recommendVideoUrl;
    }

    public int getSortIndex() {
        return sortIndex;
    }

    public int getVideoRecommendID() {
        return videoRecommendID;
    }

    public void setBlockVideoID(int blockVideoID) {
        this.blockVideoID = blockVideoID;
    }

    public void setDeepLink(String deepLink) {
        this.deepLink = deepLink;
    }

    public void setPromoteInfoName(String promoteInfoName) {
        this.promoteInfoName = promoteInfoName;
    }

    public void setRecommendAlbumID(String recommendAlbumID) {
        this.recommendAlbumID = recommendAlbumID;
    }

    public void setRecommendAlbumName(String recommendAlbumName) {
        this.recommendAlbumName = recommendAlbumName;
    }

    public void setRecommendAlbumPicUrl(String recommendAlbumPicUrl) {
        this.recommendAlbumPicUrl = recommendAlbumPicUrl;
    }

    public void setRecommendAppID(int recommendAppID) {
        this.recommendAppID = recommendAppID;
    }

    public void setRecommendType(int recommendType) {
        this.recommendType = recommendType;
    }

    public void setRecommendVideoName(String recommendVideoName) {
        this.recommendVideoName = recommendVideoName;
    }

    public void setRecommendVideoUrl(String recommendVideoUrl) {
        this.recommendVideoUrl = recommendVideoUrl;
    }

    public void setSortIndex(int sortIndex) {
        this.sortIndex = sortIndex;
    }

    public void setVideoRecommendID(int videoRecommendID) {
        this.videoRecommendID = videoRecommendID;
    }
}
