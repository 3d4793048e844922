/*
 * Holds the counters and identifiers that are mapped to and from JSON by Gson for one recommended
 * item, and folds a second record of the same shape into this one. Getters turn unset numbers into
 * 0, and most counter setters ignore null or zero, so a count that was never set and a count of
 * zero both stay null. The merge method sums view, click and launch counts, then calls three
 * private helpers. Each helper sums one nested sub-object and replaces it with null when nothing
 * in it is non-zero. The string fields are reconciled by their own rules: the newer deep link
 * wins, while the ad ID and active tag IDs are filled in only when missing.
 */
package com.ralbetec.jalnoren.wmrecommend.core.bean;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

public class StatsBean {

    @SerializedName("ActiveTagIDs")
    private String activeTagIDs;
    @SerializedName("AdID")
    private String adID;
    @SerializedName("AfterClick")
    private AfterClick afterClick = new AfterClick();
    @SerializedName("AlgorithmID")
    private Integer algorithmID;
    @SerializedName("AppID")
    private Integer appID;
    @SerializedName("AreaCode")
    private String areaCode;
    @SerializedName("Click")
    private Integer click;
    @SerializedName("Deeplink")
    private String deepLink;
    @SerializedName("Download")
    private DownloadBean download = new DownloadBean();
    @SerializedName("ImageType")
    private Integer imageType;
    @SerializedName("Install")
    private InstallBean install = new InstallBean();
    @SerializedName("Key")
    private String key;
    @SerializedName("Launch")
    private Integer launch;
    @SerializedName("MaterialID")
    private Integer materialID;
    @SerializedName("PackageName")
    private String packageName;
    @SerializedName("RecommendID")
    private Integer recommendID;
    @SerializedName("Tag")
    private Integer tag;
    @SerializedName("View")
    private Integer view;

    /**
     * Adds afterAdd's five after-click counts into this record field by field, and records whether
     * any field ended up with a non-zero total. For example, Download 2 here and 3 in afterAdd
     * gives 5. If every field is 0 on both sides, the result is null.
     */
    private void mergeAfterClick(StatsBean afterAdd) {
        boolean changed = false;
        AfterClick afterClick = getAfterClick();
        // A null sub-object, for example one cleared by an earlier merge, is treated as all zeros.
        // A fresh instance is attached only if some count turns out non-zero.
        if (afterClick == null) {
            afterClick = new AfterClick();
        }
        AfterClick added = afterAdd.getAfterClick();
        // The test skips fields that are zero on both sides, so changed becomes true only when a
        // field has something to add. A null added side contributes 0.
        if (afterClick.getDownload() != 0 || (added != null && added.getDownload() != 0)) {
            changed = true;
            afterClick.setDownload(afterClick.getDownload() + (added == null ? 0 : added.getDownload()));
        }
        if (afterClick.getInstall() != 0 || (added != null && added.getInstall() != 0)) {
            changed = true;
            afterClick.setInstall(afterClick.getInstall() + (added == null ? 0 : added.getInstall()));
        }
        if (afterClick.getLaunch() != 0 || (added != null && added.getLaunch() != 0)) {
            changed = true;
            afterClick.setLaunch(afterClick.getLaunch() + (added == null ? 0 : added.getLaunch()));
        }
        if (afterClick.getMarket() != 0 || (added != null && added.getMarket() != 0)) {
            changed = true;
            afterClick.setMarket(afterClick.getMarket() + (added == null ? 0 : added.getMarket()));
        }
        if (afterClick.getCancel() != 0 || (added != null && added.getCancel() != 0)) {
            changed = true;
            afterClick.setCancel(afterClick.getCancel() + (added == null ? 0 : added.getCancel()));
        }
        // An all-zero AfterClick is replaced by null, so the empty object is left out by Gson's
        // default serialization instead of being written as {}.
        if (changed) {
            setAfterClick(afterClick);
        } else {
            setAfterClick(null);
        }
    }

    /**
     * Same pattern as mergeAfterClick, applied to the Success and Fail counts. Example: this side
     * Success 1 and Fail 0, added side Success 0 and Fail 2, giving Success 1 and Fail 2.
     */
    private void mergeDownload(StatsBean afterAdd) {
        boolean changed = false;
        DownloadBean download = getDownload();
        if (download == null) {
            download = new DownloadBean();
        }
        DownloadBean added = afterAdd.getDownload();
        if (download.getSuccess() != 0 || (added != null && added.getSuccess() != 0)) {
            changed = true;
            download.setSuccess(download.getSuccess() + (added == null ? 0 : added.getSuccess()));
        }
        if (download.getFail() != 0 || (added != null && added.getFail() != 0)) {
            changed = true;
            download.setFail(download.getFail() + (added == null ? 0 : added.getFail()));
        }
        if (changed) {
            setDownload(download);
        } else {
            setDownload(null);
        }
    }

    /**
     * Only Success is summed here. When both Success counts are zero, the whole InstallBean
     * becomes null, whatever its Fail value holds.
     */
    private void mergeInstall(StatsBean afterAdd) {
        InstallBean install = getInstall();
        if (install == null) {
            install = new InstallBean();
        }
        InstallBean added = afterAdd.getInstall();
        if (install.getSuccess() == 0 && (added == null || added.getSuccess() == 0)) {
            setInstall(null);
        } else {
            install.setSuccess(install.getSuccess() + (added == null ? 0 : added.getSuccess()));
            setInstall(install);
        }
    }

    public String getActiveTagIDs() {
        return this.activeTagIDs;
    }

    public String getAdId() {
        return this.adID;
    }

    public AfterClick getAfterClick() {
        return this.afterClick;
    }

    /**
     * Returns 0 instead of null, so the arithmetic in merge and in callers never unboxes a null
     * Integer.
     */
    public Integer getAlgorithmID() {
        Integer algorithmID = this.algorithmID;
        Integer defaultValue = Integer.valueOf(0);
        return algorithmID == null ? defaultValue : algorithmID;
    }

    public Integer getAppID() {
        Integer appID = this.appID;
        Integer defaultValue = Integer.valueOf(0);
        return appID == null ? defaultValue : appID;
    }

    public String getAreaCode() {
        return this.areaCode;
    }

    public Integer getClick() {
        Integer click = this.click;
        Integer defaultValue = Integer.valueOf(0);
        return click == null ? defaultValue : click;
    }

    public String getDeepLink() {
        return this.deepLink;
    }

    public DownloadBean getDownload() {
        return this.download;
    }

    public Integer getImageType() {
        Integer imageType = this.imageType;
        Integer defaultValue = Integer.valueOf(0);
        return imageType == null ? defaultValue : imageType;
    }

    public InstallBean getInstall() {
        return this.install;
    }

    public String getKey() {
        return this.key;
    }

    public Integer getLaunch() {
        Integer launch = this.launch;
        Integer defaultValue = Integer.valueOf(0);
        return launch == null ? defaultValue : launch;
    }

    public Integer getMaterialID() {
        Integer materialID = this.materialID;
        Integer defaultValue = Integer.valueOf(0);
        return materialID == null ? defaultValue : materialID;
    }

    public String getPackageName() {
        return this.packageName;
    }

    public Integer getRecommendID() {
        Integer recommendID = this.recommendID;
        Integer defaultValue = Integer.valueOf(0);
        return recommendID == null ? defaultValue : recommendID;
    }

    public Integer getTag() {
        Integer tag = this.tag;
        Integer defaultValue = Integer.valueOf(0);
        return tag == null ? defaultValue : tag;
    }

    public Integer getView() {
        Integer view = this.view;
        Integer defaultValue = Integer.valueOf(0);
        return view == null ? defaultValue : view;
    }

    /**
     * Folds afterAdd into this record in place; a null afterAdd leaves it untouched. Counts are
     * summed through the null-to-zero getters. For example, view 3 plus 4 gives 7. When click is 0
     * on both sides, setClick(0) is ignored, the field stays null, and it still reads as 0.
     */
    public void merge(StatsBean afterAdd) {
        if (afterAdd != null) {
            setView(getView() + afterAdd.getView());
            setClick(getClick() + afterAdd.getClick());
            // The three sub-merges each read afterAdd's nested objects and replace this record's
            // objects, possibly with null, so they must run after the null check above.
            mergeAfterClick(afterAdd);
            mergeDownload(afterAdd);
            mergeInstall(afterAdd);
            setLaunch(getLaunch() + afterAdd.getLaunch());
            String deepLink = getDeepLink();
            String newDeepLink = afterAdd.getDeepLink();
            // An empty or null incoming deep link keeps the existing one, while any non-empty
            // incoming link replaces it.
            if (!TextUtils.isEmpty(newDeepLink)) {
                if (TextUtils.isEmpty(deepLink) || !deepLink.equals(newDeepLink)) {
                    setDeepLink(newDeepLink);
                }
            }
            // The ad ID is first-write-wins: it is copied only when this record has none and
            // afterAdd has one.
            String adId = afterAdd.getAdId();
            if (TextUtils.isEmpty(getAdId()) && !TextUtils.isEmpty(adId)) {
                setAdId(adId);
            }
            // If this record has no active tag IDs, it takes afterAdd's value, or the fixed string
            // shown when afterAdd has none either. The field is therefore never left empty after a
            // merge.
            if (TextUtils.isEmpty(getActiveTagIDs())) {
                setActiveTagIDs(!TextUtils.isEmpty(afterAdd.getActiveTagIDs()) ? afterAdd.getActiveTagIDs() : "1251");
            }
        }
    }

    public void setActiveTagIDs(String activeTagIDs) {
        this.activeTagIDs = activeTagIDs;
    }

    public void setAdId(String adID) {
        this.adID = adID;
    }

    public void setAfterClick(AfterClick afterClick) {
        this.afterClick = afterClick;
    }

    /**
     * Null is ignored so an existing ID is kept. Zero is accepted, unlike in the counter setters.
     */
    public void setAlgorithmID(Integer algorithmID) {
        if (algorithmID == null) {
            return;
        }
        this.algorithmID = algorithmID;
    }

    public void setAppID(Integer appID) {
        this.appID = appID;
    }

    public void setAreaCode(String areaCode) {
        this.areaCode = areaCode;
    }

    /**
     * Null and 0 are ignored, so setting 0 can never clear an existing count, and a zero total
     * leaves the field null. setImageType, setLaunch and setView follow the same rule.
     */
    public void setClick(Integer click) {
        if (click != null && click.intValue() != 0) {
            this.click = click;
        }
    }

    public void setDeepLink(String deepLink) {
        this.deepLink = deepLink;
    }

    public void setDownload(DownloadBean download) {
        this.download = download;
    }

    public void setImageType(Integer imageType) {
        if (imageType != null && imageType.intValue() != 0) {
            this.imageType = imageType;
        }
    }

    public void setInstall(InstallBean install) {
        this.install = install;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setLaunch(Integer launch) {
        if (launch != null && launch.intValue() != 0) {
            this.launch = launch;
        }
    }

    public void setMaterialID(Integer materialID) {
        if (materialID == null) {
            return;
        }
        this.materialID = materialID;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setRecommendID(Integer recommendID) {
        if (recommendID == null) {
            return;
        }
        this.recommendID = recommendID;
    }

    public void setTag(Integer tag) {
        if (tag == null) {
            return;
        }
        this.tag = tag;
    }

    public void setView(Integer view) {
        if (view != null && view.intValue() != 0) {
            this.view = view;
        }
    }

    /**
     * Five counters for actions recorded after a click. Each one is null when unset and read as 0,
     * and its setter ignores 0 so the fields drop out of the JSON.
     */
    public static class AfterClick {
        @SerializedName("Cancel")
        private Integer cancel;
        @SerializedName("Download")
        private Integer download;
        @SerializedName("Install")
        private Integer install;
        @SerializedName("Launch")
        private Integer launch;
        @SerializedName("Market")
        private Integer market;

        /**
         * Null maps to 0 so mergeAfterClick can add values without null checks.
         */
        public Integer getCancel() {
            Integer cancel = this.cancel;
            Integer defaultValue = Integer.valueOf(0);
            return cancel == null ? defaultValue : cancel;
        }

        public Integer getDownload() {
            Integer download = this.download;
            Integer defaultValue = Integer.valueOf(0);
            return download == null ? defaultValue : download;
        }

        public Integer getInstall() {
            Integer install = this.install;
            Integer defaultValue = Integer.valueOf(0);
            return install == null ? defaultValue : install;
        }

        public Integer getLaunch() {
            Integer launch = this.launch;
            Integer defaultValue = Integer.valueOf(0);
            return launch == null ? defaultValue : launch;
        }

        public Integer getMarket() {
            Integer market = this.market;
            Integer defaultValue = Integer.valueOf(0);
            return market == null ? defaultValue : market;
        }

        /**
         * Ignoring 0 keeps a field null until a real count arrives, which mergeAfterClick relies
         * on to detect an all-zero object.
         */
        public void setCancel(Integer cancel) {
            if (cancel != null && cancel.intValue() != 0) {
                this.cancel = cancel;
            }
        }

        public void setDownload(Integer download) {
            if (download != null && download.intValue() != 0) {
                this.download = download;
            }
        }

        public void setInstall(Integer install) {
            if (install != null && install.intValue() != 0) {
                this.install = install;
            }
        }

        public void setLaunch(Integer launch) {
            if (launch != null && launch.intValue() != 0) {
                this.launch = launch;
            }
        }

        public void setMarket(Integer market) {
            if (market != null && market.intValue() != 0) {
                this.market = market;
            }
        }
    }

    /**
     * Success and fail counts for a download. mergeDownload sums both and replaces the object with
     * null when both totals are zero.
     */
    public static class DownloadBean {
        @SerializedName("Fail")
        private Integer fail;
        @SerializedName("Success")
        private Integer success;

        public Integer getFail() {
            Integer fail = this.fail;
            Integer defaultValue = Integer.valueOf(0);
            return fail == null ? defaultValue : fail;
        }

        public Integer getSuccess() {
            Integer success = this.success;
            Integer defaultValue = Integer.valueOf(0);
            return success == null ? defaultValue : success;
        }

        /**
         * Null and zero are ignored, matching the other counter setters.
         */
        public void setFail(Integer fail) {
            if (fail != null && fail.intValue() != 0) {
                this.fail = fail;
            }
        }

        public void setSuccess(Integer success) {
            if (success != null && success.intValue() != 0) {
                this.success = success;
            }
        }
    }

    /**
     * Same shape as DownloadBean, but mergeInstall sums only Success. Fail is carried as-is and
     * never merged.
     */
    public static class InstallBean {
        @SerializedName("Fail")
        private Integer fail;
        @SerializedName("Success")
        private Integer success;

        public Integer getFail() {
            Integer fail = this.fail;
            Integer defaultValue = Integer.valueOf(0);
            return fail == null ? defaultValue : fail;
        }

        public Integer getSuccess() {
            Integer success = this.success;
            Integer defaultValue = Integer.valueOf(0);
            return success == null ? defaultValue : success;
        }

        public void setFail(Integer fail) {
            if (fail != null && fail.intValue() != 0) {
                this.fail = fail;
            }
        }

        public void setSuccess(Integer success) {
            if (success != null && success.intValue() != 0) {
                this.success = success;
            }
        }
    }
}
