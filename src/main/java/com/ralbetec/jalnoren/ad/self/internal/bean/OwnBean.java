/*
 * Plain holder, with no Gson annotations, for one own material: IDs, icons, button and title text,
 * media and audio links, durations, size and a list of large images. imgList starts as an empty
 * ArrayList rather than null. audioLinkIndependent is a boxed Boolean, so it can be null as well
 * as true or false.
 */
package com.ralbetec.jalnoren.ad.self.internal.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * Description:自有物料接口数据bean
 */
public class OwnBean {

    /**
     * 自有物料ID，默认为0
     */
    public int materialID;

    /**
     * 调用方类型code，默认为空
     */
    public String invokeTypeCode;

    /**
     * 封面图(海报图)，默认为空
     */
    public String entryIcon;

    /**
     * 静态icon，默认为空
     */
    public String staticIcon;

    /**
     * 动态icon，默认为空
     */
    public String icon;

    /**
     * 右下角按钮的文字
     */
    public String btnText;

    /**
     * 广告文字知己描述，可能为空
     */
    public String desc;

    /**
     * 动态资源地址，默认为空
     */
    public String materialUrl;

    /**
     * 广告配置信息，包括按钮位置等信息，默认为空
     */
    public String adConfig;

    /**
     * A long here, unlike the float materialDuration in AdOwnMaterialConfig.
     */
    public long materialDuration;

    public int audioDuration;

    /**
     * 动态icon隐藏后，的操作按钮图片
     */
    public String btnPic;


    /**
     * icon标题
     */
    public String title;
    /**
     * 能否下载apk
     */
    public boolean isDownloadApp;

    /**
     * 音频播放地址
     */
    public String audioLink;

    /**
     * 音频是否独立播放
     */
    public Boolean audioLinkIndependent;
    /**
     * 关闭按钮图标
     */
    public String closeBtnPic;

    /**
     * 大图（图集）显示间隔
     */
    public int interval;

    public int width;

    public int height;

    /**
     * 多张大图集合，默认为空
     */
    public List<String> imgList = new ArrayList<>();


}
