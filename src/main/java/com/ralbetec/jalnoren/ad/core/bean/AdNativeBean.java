/*
 * Wraps one native feed ad: its id, its provider, a mode number, the content details and the views
 * the ad binds clicks and closes to. Each setContentBean overload adds one empty-string default
 * and delegates down to the longest one. That overload builds a fresh AdNativeContentBean from the
 * arguments and replaces content. The audio, video and download answers read mode and content
 * together, so mode should be set before the content is built.
 */
package com.ralbetec.jalnoren.ad.core.bean;

import android.view.View;

import com.ralbetec.jalnoren.ad.core.AdProviderType;
import com.ralbetec.jalnoren.ad.core.IRewardSkip;
import com.ralbetec.jalnoren.ad.core.internal.util.StringUtil;

import java.util.Objects;

import java.util.ArrayList;
import java.util.List;

/**
 * 原生信息流广告数据bean
 */
public class AdNativeBean {

    private String adId;

    /**
     * 广告提供商
     */
    private AdProviderType adProviderType;

    /**
     * 广告模式
     */
    private int mode;

    /**
     * 广告详情
     */
    private AdNativeContentBean content;

    /**
     * 跳过回调
     */
    private IRewardSkip rewardSkip;

    /**
     * 用于广告数据绑定的view列表
     */
    private List<View> clickViewList;
    /**
     * 用于广告数据绑定的关闭按钮列表
     */
    private List<View> closeViewList;

    /**
     * Defaults to false; it takes part in equals and hashCode but is not printed by toString.
     */
    private boolean isShakeIconForceProvided = false;

    /**
     * Compares every field except rewardSkip. content goes through Objects.equals, and
     * AdNativeContentBean has no equals override, so two beans match only when they share the same
     * content instance or both have none. The view lists are compared element by element through
     * List.equals.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        AdNativeBean that = (AdNativeBean) o;
        return mode == that.mode
                && isShakeIconForceProvided == that.isShakeIconForceProvided
                && Objects.equals(adId, that.adId)
                && adProviderType == that.adProviderType
                && Objects.equals(content, that.content)
                && Objects.equals(clickViewList, that.clickViewList)
                && Objects.equals(closeViewList, that.closeViewList);
    }

    public String getAdId() {
        return adId;
    }

    public AdProviderType getAdProviderType() {
        return adProviderType;
    }

    public List<View> getClickViewList() {
        return clickViewList;
    }

    public List<View> getCloseViewList() {
        return closeViewList;
    }

    public AdNativeContentBean getContent() {
        return content;
    }

    public int getMode() {
        return mode;
    }

    public IRewardSkip getRewardSkip() {
        return rewardSkip;
    }

    /**
     * Hashes exactly the fields equals compares, leaving out rewardSkip, so equal beans get equal
     * hash codes.
     */
    @Override
    public int hashCode() {
        return Objects.hash(adId, adProviderType, mode,
                content, clickViewList, closeViewList,
                isShakeIconForceProvided);
    }

    /**
     * 是否是音频广告
     */
    public boolean isAudioMedia() {
        // Null content always gives false. Otherwise modes 4 and 7 count as audio outright, and
        // mode 1 counts only when the content's audioDuration is positive: mode 1 with
        // audioDuration 15 is true, with 0 it is false. Mode 5 is never audio here.
        return content != null
                && (mode == 4
                || mode == 7
                || (mode == 1 && content.getAudioDuration() > 0)
        );
    }

    public boolean isDownloadApp() {
        // Returns false instead of throwing when no content is attached.
        if (content == null) return false;
        return content.isDownloadApp();
    }

    public boolean isShakeIconForceProvided() {
        return isShakeIconForceProvided;
    }

    public void setAdId(String adId) {
        this.adId = adId;
    }

    public void setAdProviderType(AdProviderType adProviderType) {
        this.adProviderType = adProviderType;
    }

    public void setClickViewList(List<View> clickViewList) {
        this.clickViewList = clickViewList;
    }

    public void setCloseViewList(List<View> closeViewList) {
        this.closeViewList = closeViewList;
    }

    public void setContent(AdNativeContentBean content) {
        this.content = content;
    }

    /**
     * 设置广告内容对象
     * @param title            广告标题
     * @param description      广告描述
     * @param source           广告来源
     * @param icon             广告Icon
     * @param imgList          广告图片链接
     * @param btnText          广告按钮名称
     * @param width            宽
     * @param height           高
     * @param fullVideoView    全屏视频view
     */
    public void setContentBean(String title, String description, String source,
                               String icon, List<String> imgList, String btnText,
                               int width, int height, Object fullVideoView) {
        // Passes an empty adLogo and continues down the chain of overloads, which later also fill
        // an empty staticIcon and an empty entryIcon.
        setContentBean(title, description, source, "", icon, imgList, btnText, width, height, fullVideoView);
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setRewardSkip(IRewardSkip rewardSkip) {
        this.rewardSkip = rewardSkip;
    }

    public void setShakeIconForceProvided(boolean shakeIconForceProvided) {
        isShakeIconForceProvided = shakeIconForceProvided;
    }

    @Override
    public String toString() {
        return "AdNativeBean{" +
                "adId='" + adId + '\'' +
                ", adProviderType=" + adProviderType +
                ", mode=" + mode +
                ", content=" + content +
                ", rewardSkip=" + rewardSkip +
                ", clickViewList=" + StringUtil.objectToString(clickViewList) +
                ", closeViewList=" + StringUtil.objectToString(closeViewList) +
                '}';
    }

    /**
     * 设置广告内容对象
     * @param title            广告标题
     * @param description      广告描述
     * @param source           广告来源
     * @param adLogo           广告logo
     * @param icon             广告Icon
     * @param imgList          广告图片链接
     * @param btnText          广告按钮名称
     * @param width            宽
     * @param height           高
     * @param object           广告对象
     */
    public void setContentBean(String title, String description, String source, String adLogo,
                               String icon, List<String> imgList, String btnText,
                               int width, int height, Object object) {
        // Fills an empty staticIcon; the next overload then fills an empty entryIcon.
        setContentBean(title, description, source, adLogo, icon, "", imgList, btnText, width, height, object);
    }

    /**
     * 设置广告内容对象
     * @param title            广告标题
     * @param description      广告描述
     * @param source           广告来源
     * @param adLogo           广告logo
     * @param icon             广告Icon
     * @param staticIcon       广告弹窗图
     * @param imgList          广告图片链接
     * @param btnText          广告按钮名称
     * @param width            宽
     * @param height           高
     * @param object           广告对象
     */
    public void setContentBean(String title, String description, String source, String adLogo,
                               String icon, String staticIcon, List<String> imgList, String btnText,
                               int width, int height, Object object) {
        // Supplies an empty entryIcon to the full overload.
        setContentBean(title, description, source, adLogo, icon, staticIcon, "",
                imgList, btnText, width, height, object);
    }

    /**
     * 设置广告内容对象
     * @param title            广告标题
     * @param description      广告描述
     * @param source           广告来源
     * @param adLogo           广告logo
     * @param icon             广告Icon
     * @param staticIcon       广告弹窗图
     * @param entryIcon        入口图标
     * @param imgList          广告图片链接
     * @param btnText          广告按钮名称
     * @param width            宽
     * @param height           高
     * @param object           广告对象
     */
    public void setContentBean(String title, String description, String source, String adLogo,
                               String icon, String staticIcon, String entryIcon,
                                List<String> imgList, String btnText,
                                int width, int height, Object object) {
        // A new content object is created on every call, so fields set on the previous content,
        // such as audioDuration, appInfo or a WebView, are dropped rather than merged.
        AdNativeContentBean content = new AdNativeContentBean();
        content.setTitle(title);
        content.setDescription(description);
        content.setSource(source);
        content.setAdLogo(adLogo);
        content.setIcon(icon);
        content.setStaticIcon(staticIcon);
        content.setEntryIcon(entryIcon);
        // A null image list becomes a new empty list, so later readers need no null check; a
        // non-null list is stored by reference.
        content.setImgList((imgList == null) ? new ArrayList<>() : imgList);
        content.setBtnText(btnText);
        content.setWidth(width);
        content.setHeight(height);
        // The ratio is width over height, so 1280 by 720 gives about 1.778. If either side is zero
        // or negative, the ratio stays at its default of 0.
        if (width > 0 && height > 0) {
            content.setVideoAspectRatio((float) width / (float) height);
        }
        // Reads the mode at call time, and modes 4 and 5 mark video, so calling setMode afterwards
        // does not update hasVideo. Mode 4 is therefore video here and also audio in isAudioMedia.
        content.setHasVideo(getMode() == 4
                || getMode() == 5);
        content.setObject(object);
        setContent(content);
    }
}
