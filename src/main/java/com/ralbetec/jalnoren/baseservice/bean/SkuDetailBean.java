/*
 * Describes one purchasable item: identifiers, name, type, price strings, sort order, default and
 * recommend markers, the product and module ids it covers, and an optional free-offer
 * configuration in the nested GoodsFreeConfigBean. Gson fills it from JSON, mapping several
 * snake_case keys explicitly. Every member only stores or returns one field, so there is no
 * derived state or call order; the local limit-free flag is kept apart from the one read from
 * JSON.
 */
package com.ralbetec.jalnoren.baseservice.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SkuDetailBean {
    private String desc;
    /**
     * Both id lists stay null unless set or present in the JSON, so callers check before
     * iterating.
     */
    private List<String> equityInAppProductIDList;
    private GoodsFreeConfigBean goodsFreeConfig;
    private int goodsId;
    private String goodsName;
    private int goodsType;
    /**
     * isDefault and isRecommend are ints, not booleans, so callers compare them against numbers;
     * an absent value reads as 0.
     */
    private int isDefault;
    private int isRecommend;
    /**
     * Separate from isLimitFree: it is not filled from the is_exemption key and starts as false,
     * so the two flags can disagree.
     */
    private boolean localIsLimitfree = false;
    private List<String> moduleIDList;
    /**
     * Prices arrive as strings under original_price and price; this class does no numeric parsing,
     * so they keep whatever format they were given.
     */
    @SerializedName(value = "original_price")
    private String originalPrice;
    private String price;
    /**
     * Gson fills this from the JSON key product_id.
     */
    @SerializedName(value = "product_id")
    private String productId;
    /**
     * Reads as 0 when absent, which ties with any other item lacking an index.
     */
    private int sortIndex;
    /**
     * Gson fills this from the JSON key corner_desc.
     */
    @SerializedName(value = "corner_desc")
    private String cornerDesc;
    /**
     * The JSON key is_exemption fills this field; its accessors are setLimitFree and isLimitFree.
     */
    @SerializedName(value = "is_exemption")
    private boolean isLimitFree;
    private String userType;

    /**
     * Free-offer settings for the item; startDate and endDate are plain longs with no ordering
     * check, and the JSON key freeConfigValue fills freeConfig.
     */
    public static class GoodsFreeConfigBean {

        private long endDate;
        @SerializedName(value = "freeConfigValue")
        private String freeConfig;
        private int freeType;
        private long startDate;
        private int userTag;

        public long getEndDate() {
            return endDate;
        }

        public String getFreeConfig() {
            return freeConfig;
        }

        public int getFreeType() {
            return freeType;
        }

        public long getStartDate() {
            return startDate;
        }

        public int getUserTag() {
            return userTag;
        }

        public void setEndDate(long endDate) {
            this.endDate = endDate;
        }

        public void setFreeConfig(String freeConfig) {
            this.freeConfig = freeConfig;
        }

        public void setFreeType(int freeType) {
            this.freeType = freeType;
        }

        public void setStartDate(long startDate) {
            this.startDate = startDate;
        }

        public void setUserTag(int userTag) {
            this.userTag = userTag;
        }
    }

    public String getCornerDesc() {
        return cornerDesc;
    }

    public String getDesc() {
        return desc;
    }

    public List<String> getEquityInAppProductIDList() {
        return equityInAppProductIDList;
    }

    public GoodsFreeConfigBean getGoodsFreeConfig() {
        return goodsFreeConfig;
    }

    public int getGoodsId() {
        return goodsId;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public int getGoodsType() {
        return goodsType;
    }

    public int getIsDefault() {
        return isDefault;
    }

    public int getIsRecommend() {
        return isRecommend;
    }

    public List<String> getModuleIDList() {
        return moduleIDList;
    }

    public String getOriginalPrice() {
        return originalPrice;
    }

    public String getPrice() {
        return price;
    }

    public String getProductId() {
        return productId;
    }

    public int getSortIndex() {
        return sortIndex;
    }

    public void setCornerDesc(String cornerDesc) {
        this.cornerDesc = cornerDesc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setEquityInAppProductIDList(List<String> equityInAppProductIDList) {
        this.equityInAppProductIDList = equityInAppProductIDList;
    }

    public void setGoodsFreeConfig(GoodsFreeConfigBean goodsFreeConfig) {
        this.goodsFreeConfig = goodsFreeConfig;
    }

    public void setGoodsId(int goodsId) {
        this.goodsId = goodsId;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public void setGoodsType(int goodsType) {
        this.goodsType = goodsType;
    }

    public void setIsDefault(int isDefault) {
        this.isDefault = isDefault;
    }

    public void setIsRecommend(int isRecommend) {
        this.isRecommend = isRecommend;
    }

    /**
     * Writes the is_exemption-backed flag, not localIsLimitfree.
     */
    public void setLimitFree(boolean limitFree) {
        isLimitFree = limitFree;
    }

    public void setLocalIsLimitfree(boolean localIsLimitfree) {
        this.localIsLimitfree = localIsLimitfree;
    }

    public void setModuleIDList(List<String> moduleIDList) {
        this.moduleIDList = moduleIDList;
    }

    public void setOriginalPrice(String originalPrice) {
        this.originalPrice = originalPrice;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setSortIndex(int sortIndex) {
        this.sortIndex = sortIndex;
    }

    public boolean isLocalIsLimitfree() {
        return localIsLimitfree;
    }

    public boolean isLimitFree() {
        return isLimitFree;
    }

    public String getUserType() {
        return userType;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }
}
