/*
 * Groups the result of one block recommendation request: an ID and a type string alongside a video
 * entry and a package entry, each held as a separate nullable reference with plain accessors.
 */
package com.ralbetec.jalnoren.wmrecommend.core.bean.blockrecommend;

public class BlockRecommendRequestResultBean {

    private String recommendID;
    /**
     * Nothing in this class links the type value to which of the two entries is filled in, so
     * callers must check each entry for null themselves.
     */
    private String type;
    private BlockVideoInfoBean blockVideoInfo;
    private BlockPackageInfoBean blockPackageInfo;

    public BlockPackageInfoBean getBlockPackageInfo() {
        return blockPackageInfo;
    }

    public BlockVideoInfoBean getBlockVideoInfo() {
        return blockVideoInfo;
    }

    public String getRecommendID() {
        return recommendID;
    }

    public String getType() {
        return type;
    }

    public void setBlockPackageInfo(BlockPackageInfoBean blockPackageInfo) {
        this.blockPackageInfo = blockPackageInfo;
    }

    public void setBlockVideoInfo(BlockVideoInfoBean blockVideoInfo) {
        this.blockVideoInfo = blockVideoInfo;
    }

    public void setRecommendID(String recommendID) {
        this.recommendID = recommendID;
    }

    public void setType(String type) {
        this.type = type;
    }
}
