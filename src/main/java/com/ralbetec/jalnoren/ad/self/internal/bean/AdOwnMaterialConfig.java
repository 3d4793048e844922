/*
 * Gson-mapped description of one own material, holding media links, durations, display interval,
 * size and a config string. It plugs into WeightHelper by reporting materialValue as its weight.
 * Fields without @SerializedName, such as name, coverPic, width and height, are still read under
 * their Java field names by Gson's default naming.
 */
package com.ralbetec.jalnoren.ad.self.internal.bean;

import com.google.gson.annotations.SerializedName;
import com.ralbetec.jalnoren.ad.core.internal.util.WeightHelper;

/**
 * Description:自有物料下发数据
 */
public class AdOwnMaterialConfig implements WeightHelper.IWeight {

    /**
     * 自有物料ID
     */
    @SerializedName("materialID")
    public int materialID;

    /**
     * 自有物料URL
     */
    @SerializedName("materialUrl")
    public String materialUrl;

    /**
     * 自有物料权重
     */
    @SerializedName("materialValue")
    public int materialValue;

    /**
     * 素材时长
     */
    @SerializedName("materialDuration")
    public float materialDuration;

    /**
     * 音频地址
     */
    @SerializedName("audioLink")
    public String audioLink;

    /**
     * 按钮图片
     */
    @SerializedName("btnPic")
    public String btnPic;

    /**
     * 展示间隔
     */
    @SerializedName("interval")
    public int interval;

    /**
     * 调用方类型code
     */
    @SerializedName("invokeTypeCode")
    public String invokeTypeCode;

    /**
     * 广告配置
     */
    @SerializedName("adConfig")
    public String adConfig;

    /**
     * 物料名称
     */
    public String name;

    /**
     * 封面图
     */
    public String coverPic;

    /**
     * 背景图
     */
    public String backgroundPic;

    /**
     * 自有物料类型Id
     */
    public int invokeTypeID;

    /**
     * 音频时长
     */
    @SerializedName("audioDuration")
    public int audioDuration;

    /**
     * 宽
     */
    public int width;

    /**
     * 高
     */
    public int height;

    @Override
    public int getWeight() {
        // Returned unchanged, so a zero or negative materialValue from the server reaches
        // WeightHelper as it is.
        return materialValue;
    }

    @Override
    public String toString() {
        // The debug text covers most fields but not audioDuration. The int fields invokeTypeID,
        // width and height are wrapped in quotes, so a width of 300 prints as width='300'.
        return "AdOwnMaterialConfig{" +
                "materialID=" + materialID +
                ", materialUrl='" + materialUrl + '\'' +
                ", materialValue=" + materialValue +
                ", materialDuration=" + materialDuration +
                ", audioLink='" + audioLink + '\'' +
                ", btnPic='" + btnPic + '\'' +
                ", interval=" + interval +
                ", invokeTypeCode='" + invokeTypeCode + '\'' +
                ", adConfig='" + adConfig + '\'' +
                ", name='" + name + '\'' +
                ", coverPic='" + coverPic + '\'' +
                ", backgroundPic='" + backgroundPic + '\'' +
                ", invokeTypeID='" + invokeTypeID + '\'' +
                ", width='" + width + '\'' +
                ", height='" + height + '\'' +
                '}';
    }
}
