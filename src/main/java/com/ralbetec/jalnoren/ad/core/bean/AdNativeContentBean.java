/*
 * Holds the displayable details of one native ad, such as text, image links, button art, media
 * sizes and timings, and app info. It also holds runtime hooks: a mute callback, a click-action
 * callback, a map for media data and a softly held WebView. Most members are plain getters and
 * setters. The few with logic clamp short video times, turn an unset audio flag into false,
 * delegate muting to the callback and return null once the WebView has been reclaimed.
 * AdNativeBean creates a new one on each setContentBean call and reads audioDuration and
 * isDownloadApp from it.
 */
package com.ralbetec.jalnoren.ad.core.bean;

import android.webkit.WebView;

import com.ralbetec.jalnoren.ad.core.IMutedCallback;
import com.ralbetec.jalnoren.ad.core.internal.util.StringUtil;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 原生广告内容
 */
public class AdNativeContentBean {

    //标题
    private String title;
    //描述
    private String description;
    //广告来源
    private String source;
    //静态icon
    private String icon;
    //广告logo
    private String adLogo;
    //弹窗大图
    private String staticIcon;
    // 广告类型（包含跳转类型）
    private String invokeTypeCode;

    private String materialUrl;

    private String brand;

    //广告类型
    private int materialId;

    //入口图标
    private String entryIcon;

    private boolean irregularImage; //是否是异形图片

    //静态图片列表
    private List<String> imgList;
    // 准备好的图片列表
    private final List<String> readyImgList = new ArrayList<>();
    //按钮文字
    private String btnText;
    //按钮图片
    private String btnPic;
    //广告关闭按钮图片
    private String closeBtnPic;
    // 是否是下载类app
    private boolean isDownloadApp;
    //广告对象
    private Object object;
    private Object ownBean;
    //是否有视频
    private boolean hasVideo;
    //视频时长
    private int videoTime;
    //音频时长
    private int audioTime;
    //音频时长
    private int audioDuration;
    //视频宽
    private int videoWidth;
    //视频高
    private int videoHeigth;
    //宽
    private int width;
    //高
    private int height;
    /**
     * AdNativeBean.setContentBean sets this to width divided by height when both are positive;
     * otherwise it stays 0.
     */
    private float videoAspectRatio;
    //是否关闭间隔广告
    private boolean closeBannerInRest;
    /**
     * This raw Map starts as an empty HashMap, so getWeMediaMap returns non-null until
     * setWeMediaMap replaces it, which may pass null.
     */
    private Map weMediaMap = new HashMap<>();
    /**
     * While this is unset, isMuted reports false.
     */
    private IMutedCallback mutedCallback;
    private IWeMediaClickCallback weMediaClickCallback;

    //间隔时长
    private int interval;
    /**
     * Boxed Boolean, so "never set" (null) is kept apart from false; the getter collapses null to
     * false.
     */
    private Boolean audioLinkIndependent;
    private int ownPicType;
    //app弹出展示h5页面时间
    private int inAppH5ShowTime;
    //h5页面的 WebView 软引用
    private SoftReference<WebView> webViewRef;
    //广告H5广告链接
    private String webLink;
    //音频广告链接
    private String audioLink;
    //绑定应用信息
    private AdNativeAppInfo appInfo;
    /**
     * Read by isRestRecommendModeType, which treats only the value 2 as the rest mode.
     */
    private int restModeType;

    public String getAdLogo() {
        return adLogo;
    }

    public AdNativeAppInfo getAppInfo() {
        return appInfo;
    }

    /**
     * Read by AdNativeBean.isAudioMedia, where a positive value makes a mode-1 ad count as audio;
     * audioTime is a separate field not used there.
     */
    public int getAudioDuration() {
        return audioDuration;
    }

    public String getAudioLink() {
        return audioLink;
    }

    public boolean getAudioLinkIndependent() {
        // Boolean.TRUE.equals avoids the unboxing NullPointerException a plain return would throw
        // while the field is still null.
        return Boolean.TRUE.equals(audioLinkIndependent);
    }

    public int getAudioTime() {
        return audioTime;
    }

    public String getBrand() {
        return brand;
    }

    public String getBtnPic() {
        return btnPic;
    }

    public String getBtnText() {
        return btnText;
    }

    public String getCloseBtnPic() {
        return closeBtnPic;
    }

    public String getDescription() {
        return description;
    }

    public String getEntryIcon() {
        return entryIcon;
    }

    public int getHeight() {
        return height;
    }

    public String getIcon() {
        return icon;
    }

    public List<String> getImgList() {
        return imgList;
    }

    public int getInAppH5ShowTime() {
        return inAppH5ShowTime;
    }

    public int getInterval() {
        return interval;
    }

    public String getInvokeTypeCode() {
        return invokeTypeCode;
    }

    public int getMaterialId() {
        return materialId;
    }

    public String getMaterialUrl() {
        return materialUrl;
    }

    public Object getObject() {
        return object;
    }

    public Object getOwnBean() {
        return ownBean;
    }

    public int getOwnPicType() {
        return ownPicType;
    }

    public List<String> getReadyImgList() {
        return readyImgList;
    }

    public int getRestModeType() {
        return restModeType;
    }

    public String getSource() {
        return source;
    }

    public String getStaticIcon() {
        return staticIcon;
    }

    public String getTitle() {
        return title;
    }

    public float getVideoAspectRatio() {
        return videoAspectRatio;
    }

    public int getVideoHeigth() {
        return videoHeigth;
    }

    public int getVideoTime() {
        return videoTime;
    }

    public int getVideoWidth() {
        return videoWidth;
    }

    public IWeMediaClickCallback getWeMediaClickCallback() {
        return weMediaClickCallback;
    }

    public Map getWeMediaMap() {
        return weMediaMap;
    }

    public String getWebLink() {
        return webLink;
    }

    public WebView getWebView() {
        // The garbage collector may reclaim the referent under memory pressure, after which this
        // returns null. If it is cleared between the check and the second get, the result is also
        // null.
        if (webViewRef != null && webViewRef.get() != null) {
            return webViewRef.get();
        }
        return null;
    }

    public int getWidth() {
        return width;
    }

    public boolean isCloseBannerInRest() {
        return closeBannerInRest;
    }

    public boolean isDownloadApp() {
        return isDownloadApp;
    }

    public boolean isHasVideo() {
        return hasVideo;
    }

    public boolean isIrregularImage() {
        return irregularImage;
    }

    /**
     * 是否静音
     */
    public boolean isMuted() {
        // Asks the callback on each call rather than caching, so the answer follows the callback's
        // current state; without a callback the ad counts as unmuted.
        if (mutedCallback != null) {
            return mutedCallback.isMuted();
        }
        return false;
    }

    /**
     * 是否是息屏类型
     */
    public boolean isRestRecommendModeType() {
        // Only the value 2 counts; 0, 1 or any other number returns false.
        return restModeType == 2;
    }

    public void setAdLogo(String adLogo) {
        this.adLogo = adLogo;
    }

    public void setAppInfo(AdNativeAppInfo appInfo) {
        this.appInfo = appInfo;
    }

    public void setAudioDuration(int audioDuration) {
        this.audioDuration = audioDuration;
    }

    public void setAudioLink(String audioLink) {
        this.audioLink = audioLink;
    }

    public void setAudioLinkIndependent(boolean audioLinkIndependent) {
        // The primitive argument is autoboxed, so after any call the getter reflects the passed
        // value and the unset null state cannot be restored.
        this.audioLinkIndependent = audioLinkIndependent;
    }

    public void setAudioTime(int audioTime) {
        this.audioTime = audioTime;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public void setBtnPic(String btnPic) {
        this.btnPic = btnPic;
    }

    public void setBtnText(String btnText) {
        this.btnText = btnText;
    }

    public void setCloseBannerInRest(boolean closeBannerInRest) {
        this.closeBannerInRest = closeBannerInRest;
    }

    public void setCloseBtnPic(String closeBtnPic) {
        this.closeBtnPic = closeBtnPic;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setDownloadApp(boolean downloadApp) {
        isDownloadApp = downloadApp;
    }

    public void setEntryIcon(String entryIcon) {
        this.entryIcon = entryIcon;
    }

    public void setHasVideo(boolean hasVideo) {
        this.hasVideo = hasVideo;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    /**
     * Stored by reference. AdNativeBean.setContentBean never passes null, but a direct call may.
     */
    public void setImgList(List<String> imgList) {
        this.imgList = imgList;
    }

    public void setInAppH5ShowTime(int inAppH5ShowTime) {
        this.inAppH5ShowTime = inAppH5ShowTime;
    }

    public void setInterval(int interval) {
        this.interval = interval;
    }

    public void setInvokeTypeCode(String invokeTypeCode) {
        this.invokeTypeCode = invokeTypeCode;
    }

    public void setIrregularImage(boolean irregularImage) {
        this.irregularImage = irregularImage;
    }

    public void setMaterialId(int materialId) {
        this.materialId = materialId;
    }

    public void setMaterialUrl(String materialUrl) {
        this.materialUrl = materialUrl;
    }

    public void setMutedCallback(IMutedCallback mutedCallback) {
        this.mutedCallback = mutedCallback;
    }

    /**
     * AdNativeBean.setContentBean passes its last argument here; this class never inspects the
     * value.
     */
    public void setObject(Object object) {
        this.object = object;
    }

    public void setOwnBean(Object ownBean) {
        this.ownBean = ownBean;
    }

    public void setOwnPicType(int ownPicType) {
        this.ownPicType = ownPicType;
    }

    public void setRestModeType(int restModeType) {
        this.restModeType = restModeType;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setStaticIcon(String staticIcon) {
        this.staticIcon = staticIcon;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setVideoAspectRatio(float videoAspectRatio) {
        this.videoAspectRatio = videoAspectRatio;
    }

    public void setVideoHeigth(int videoHeigth) {
        this.videoHeigth = videoHeigth;
    }

    public void setVideoTime(int videoTime) {
        // Values below 1000 are stored as 0, so 999 or any negative number becomes 0 while 1000
        // and above are kept. No other setter here alters its input.
        if (videoTime < 1000) {
            videoTime = 0;
        }
        this.videoTime = videoTime;
    }

    public void setVideoWidth(int videoWidth) {
        this.videoWidth = videoWidth;
    }

    public void setWeMediaClickCallback(IWeMediaClickCallback weMediaClickCallback) {
        this.weMediaClickCallback = weMediaClickCallback;
    }

    public void setWeMediaMap(Map weMediaMap) {
        this.weMediaMap = weMediaMap;
    }

    public void setWebLink(String webLink) {
        this.webLink = webLink;
    }

    public void setWebView(WebView webView) {
        // Wraps the WebView in a SoftReference so this bean alone does not keep it alive. Passing
        // null clears the reference, and getWebView then returns null.
        if (webView != null) {
            webViewRef = new SoftReference<WebView>(webView);
        } else {
            webViewRef = null;
        }
    }

    public void setWidth(int width) {
        this.width = width;
    }

    @Override
    public String toString() {
        // Goes through getWebView, so printing works after the reference is cleared. staticIcon,
        // entryIcon, audioDuration, audioTime, interval, appInfo and a few other fields are not
        // printed.
        return "AdNativeContentBean{" +
                "title='" + title + '\'' +
                ", description='" + description + '\'' +
                ", source='" + source + '\'' +
                ", adLogo='" + adLogo + '\'' +
                ", icon='" + icon + '\'' +
                ", imgList=" + StringUtil.objectToString(imgList) +
                ", btnText='" + btnText + '\'' +
                ", btnPic='" + btnPic + '\'' +
                ", closeBtnPic='" + closeBtnPic + '\'' +
                ", isDownloadApp=" + isDownloadApp +
                ", object=" + object +
                ", ownBean=" + ownBean +
                ", materialId=" + materialId +
                ", brand='" + brand + '\'' +
                ", width=" + width +
                ", height=" + height +
                ", hasVideo=" + hasVideo +
                ", videoTime=" + videoTime +
                ", videoWidth=" + videoWidth +
                ", videoHeigth=" + videoHeigth +
                ", irregularImage=" + irregularImage +
                ", closeBannerInRest=" + closeBannerInRest +
                ", invokeTypeCode='" + invokeTypeCode + '\'' +
                ", weMediaMap=" + weMediaMap +
                ", mutedCallback=" + mutedCallback +
                ", weMediaClickCallback=" + weMediaClickCallback +
                ", ownPicType=" + ownPicType +
                ", inAppH5ShowTime=" + inAppH5ShowTime +
                ", webView=" + getWebView() +
                ", webLink=" + webLink +
                ", audioLink='" + audioLink + '\'' +
                ", materialUrl='" + materialUrl + '\'' +
                ", restModeType='" + restModeType + '\'' +
                '}';
    }

    /**
     * actionState receives an action id, a string map of report data and two Runnables for the
     * success and failure outcomes, and filterCallback takes no arguments and returns a boolean.
     * This bean only stores an implementation and hands it back through getWeMediaClickCallback;
     * nothing here calls its methods.
     */
    public interface IWeMediaClickCallback {
        /**
         * 点击处理
         *
         * @param weMediaId 动作类型
         * @param reportMap 上报数据
         * @param success   成功回调
         * @param failed    失败回调
         */
        void actionState(int weMediaId,
                         Map<String, String> reportMap,
                         Runnable success,
                         Runnable failed);

        boolean filterCallback();
    }
}
