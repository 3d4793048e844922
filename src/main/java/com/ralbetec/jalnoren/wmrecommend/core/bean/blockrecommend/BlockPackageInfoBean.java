/*
 * Holds one recommended package entry of a block recommendation as a plain mutable bean: every
 * field has a getter and a setter that read or assign it directly, with no validation, defaults or
 * derived values. Unset int fields read as 0, and unset String and list fields read as null.
 */
package com.ralbetec.jalnoren.wmrecommend.core.bean.blockrecommend;

import java.util.List;

public class BlockPackageInfoBean {

    /**
     * Numeric IDs are plain ints, so an absent value cannot be told apart from an explicit 0.
     */
    private int packageID;
    /**
     * Carried as a String here, while the video entry stores its recommendType as an int, so the
     * two cannot be compared without conversion.
     */
    private String recommendType;
    private int packageRecommendID;
    private int recommendAppID;
    /**
     * Stored by reference: the setter keeps the caller's list and the getter hands the same list
     * back, so changes made through either side show up in this bean.
     */
    private List<String> recommendAppPics;
    private int recommendPicAppID;
    private String packagePic;
    private String packageName;
    private String deepLink;
    private int imageType;
    private String packageRecommendType;
    /**
     * Only stored here; nothing in this class orders entries by it.
     */
    private int sortIndex;
    private String packageBigPic;

    public String getDeepLink() {
        return deepLink;
    }

    public int getImageType() {
        return imageType;
    }

    public String getPackageBigPic() {
        return packageBigPic;
    }

    public int getPackageID() {
        return packageID;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getPackagePic() {
        return packagePic;
    }

    public int getPackageRecommendID() {
        return packageRecommendID;
    }

    public String getPackageRecommendType() {
        return packageRecommendType;
    }

    public int getRecommendAppID() {
        return recommendAppID;
    }

    public List<String> getRecommendAppPics() {
        return recommendAppPics;
    }

    public int getRecommendPicAppID() {
        return recommendPicAppID;
    }

    public String getRecommendType() {
        return recommendType;
    }

    public int getSortIndex() {
        return sortIndex;
    }

    public void setDeepLink(String deepLink) {
        this.deepLink = deepLink;
    }

    public void setImageType(int imageType) {
        this.imageType = imageType;
    }

    public void setPackageBigPic(String packageBigPic) {
        this.packageBigPic = packageBigPic;
    }

    public void setPackageID(int packageID) {
        this.packageID = packageID;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setPackagePic(String packagePic) {
        this.packagePic = packagePic;
    }

    public void setPackageRecommendID(int packageRecommendID) {
        this.packageRecommendID = packageRecommendID;
    }

    public void setPackageRecommendType(String packageRecommendType) {
        this.packageRecommendType = packageRecommendType;
    }

    public void setRecommendAppID(int recommendAppID) {
        this.recommendAppID = recommendAppID;
    }

    public void setRecommendAppPics(List<String> recommendAppPics) {
        this.recommendAppPics = recommendAppPics;
    }

    public void setRecommendPicAppID(int recommendPicAppID) {
        this.recommendPicAppID = recommendPicAppID;
    }

    public void setRecommendType(String recommendType) {
        this.recommendType = recommendType;
    }

    public void setSortIndex(int sortIndex) {
        this.sortIndex = sortIndex;
    }
}
