/*
 * Describes one outgoing share: its platforms, its style (link, image or mini program) and the
 * content that style needs. setShareLink, setShareImage and setShareMiniProgram pick the style
 * from fixed constants. isErrorParam is the validation entry point: it rejects a missing style or
 * platform, sends comma-separated platform lists through the multi-platform check and single
 * platforms through the single-platform check, which requires the fields the chosen style uses.
 * Several getters turn null into an empty string, while the checks read the raw fields.
 */
package com.ralbetec.jalnoren.baseservice.bean;

import android.text.TextUtils;

/**
 * 功能：分享出去的内容
 */
public class ShareDataBean {
    /**
     * Style values compared by isShareLink, isShareImage and isShareMiniProgram; setType can store
     * any other string, which none of those checks match.
     */
    private static final String SHARE_LINK = "link";
    private static final String SHARE_IMAGE = "img";
    private static final String SHARE_MINI_PROGRAM = "miniprogram";
    private String platform; //分享平台，多个平台以逗号分隔
    /**
     * Starts with a fixed default title, so getContentTitle returns non-null unless
     * setContentTitle is given null.
     */
    private String contentTitle = "宝宝巴士"; //分享标题
    private String title;                    //title
    private String description;              //内容
    private String imageUrl;                 //图片地址
    private String url;                      //内容链接
    private boolean skipDialog;              //忽略分享的内容界面
    private boolean isShareFromJs;           //是否由js分享

    private String path;                     //小程序分享路径
    private String appletUserName;           //小程序ID
    private String miniProgramType;          //小程序类型

    private String type;                     //分享样式：link 为链接；img 为图片；miniprogram 为小程序

    private String shareTagList;

    private boolean isUseActivity;           //是否在Activity中使用

    public void setShareLink() {
        type = SHARE_LINK;
    }

    public void setShareImage() {
        type = SHARE_IMAGE;
    }

    public void setShareMiniProgram() {
        type = SHARE_MINI_PROGRAM;
    }

    public void setUseActivity(boolean useActivity) {
        isUseActivity = useActivity;
    }

    public void setAppletUserName(String appletUserName) {
        this.appletUserName = appletUserName;
    }


    public void setContentTitle(String contentTitle) {
        this.contentTitle = contentTitle;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setMiniProgramType(String miniProgramType) {
        this.miniProgramType = miniProgramType;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setShareFromJs(boolean shareFromJs) {
        isShareFromJs = shareFromJs;
    }


    public String getAppletUserName() {
        // Returns "" for null; getMiniProgramType, getPath, getPlatform and getType do the same,
        // while the title, description, image URL and URL getters can return null.
        return appletUserName == null ? "" : appletUserName;
    }

    public String getContentTitle() {
        return contentTitle;
    }

    public String getDescription() {
        return description;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getMiniProgramType() {
        return miniProgramType == null ? "" : miniProgramType;
    }

    public String getPath() {
        return path == null ? "" : path;
    }

    public String getPlatform() {
        return platform == null ? "" : platform;
    }

    public String getType() {
        return type == null ? "" : type;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public boolean isShareFromJs() {
        return isShareFromJs;
    }


    public boolean isSkipDialog() {
        return skipDialog;
    }

    public void setSkipDialog(boolean skipDialog) {
        this.skipDialog = skipDialog;
    }

    public void setShareTagList(String shareTagList) {
        this.shareTagList = shareTagList;
    }

    public String getShareTagList() {
        return shareTagList;
    }

    /**
     * Returns true for invalid input. Example: type "link" and platform "wechat" with description,
     * imageUrl and url set pass the first test, have no comma, and the single-platform check
     * returns false, so the share is valid; leaving url empty makes it true.
     */
    public boolean isErrorParam() {
        if (TextUtils.isEmpty(type) || TextUtils.isEmpty(platform)) {
            return true;
        }
        // Any comma marks a multi-platform share, even a trailing one such as "wechat,".
        if (platform.contains(",")) {//是否是多平台分享
            return isMultiPlatformShareErrorParam();
        }
        return isSinglePlatformShareErrorParam();
    }

    public boolean isShareMiniProgram() {
        return SHARE_MINI_PROGRAM.equals(type);
    }

    public boolean isShareLink() {
        return SHARE_LINK.equals(type);
    }

    public boolean isShareImage() {
        return SHARE_IMAGE.equals(type);
    }

    public boolean isUseActivity() {
        return isUseActivity;
    }

    /**
     * 检查多平台分享的参数是否正确
     *
     * @return true 为非法
     */
    private boolean isMultiPlatformShareErrorParam() {
        // Platform names are matched as substrings of the whole list, so a mini program share to
        // "wechat,wxmoments" is rejected even with every mini program field filled; other styles
        // fall through to the single-platform rules.
        if (isShareMiniProgram()) {//小程序分享不支持QQ、QQ空间、微博、朋友圈
            return platform.contains("qq")
                    || platform.contains("qqzone")
                    || platform.contains("weibo")
                    || platform.contains("wxmoments")
                    || isSinglePlatformShareErrorParam();
        }
        return isSinglePlatformShareErrorParam();
    }

    /**
     * 检查单平台分享的参数是否正确 如果有任一项为空，则视为非法
     *
     * @return true 为非法
     */
    private boolean isSinglePlatformShareErrorParam() {
        // A link needs description, imageUrl and url; title and contentTitle are not checked.
        if (isShareLink()) {//分享链接的是否存在
            return TextUtils.isEmpty(description)
                    || TextUtils.isEmpty(imageUrl)
                    || TextUtils.isEmpty(url);
        } else if (isShareImage()) {//分享图片是否存在
            return TextUtils.isEmpty(imageUrl);
        } else if (isShareMiniProgram()) {//分享小程序是否存在地址
            // Besides the id, path and program type, a mini program share also needs url.
            return TextUtils.isEmpty(appletUserName)
                    || TextUtils.isEmpty(path)
                    || TextUtils.isEmpty(miniProgramType)
                    || TextUtils.isEmpty(url);
        }
        // A style matching none of the three constants is not treated as an error here.
        return false;
    }
}
