package com.ralbetec.jalnoren.baseservice.plugins.share;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ralbetec.jalnoren.baseservice.bean.ShareDataBean;
import com.ralbetec.jalnoren.baseservice.plugins.interfaces.IBasePlugin;

/**
 * Platforms are identified by int codes in most methods, but by String in isPlatformInstall() and
 * openShare(). Keep the two forms consistent when adding platforms. shareScreenshot() has a no-op
 * default in ShareDefaults.
 */
public interface IShare extends IBasePlugin {


    /**
     * Takes all share data in one bean. Unlike shareOne() and directShare(), it takes no listener,
     * so the caller gets no result callback.
     */
    void share(ShareDataBean bean);

    /**
     * 分享到单个平台
     *
     * @param platform              分享平台
     * @param targetUrl             分享的链接
     * @param title                 分享的标题
     * @param summary               分享的摘要
     * @param thumbImageResourceUrl 分享缩略图
     */
    void shareOne(int platform, String targetUrl, String title, String summary, String thumbImageResourceUrl,
                  boolean showToast, boolean isHttp);

    /**
     * <pre>
     *     - 显示分享界面。
     * </pre>
     *
     * @param platformArray         分享平台数组
     * @param thumbImageResourceUrl 分享缩略图
     * @param summary               分享的摘要
     * @param url                   分享的链接
     * @param thumbImageTitle       分享的标题
     * @param shareListener         回调监听 {@link ShareListener}
     */
    void openShareWithImagePath(int[] platformArray, String thumbImageResourceUrl, String summary, String url,
                                String thumbImageTitle, ShareListener shareListener);

    /**
     * <b>初始化第三方分享SDK的参数</b>
     */
    void configShareKey();

    /**
     * 检查分享对应平台所需的数据
     *
     * @param shareType 分享平台
     */
    boolean dataComplete(int shareType);


    /**
     * 直接分享，跳过分享二次界面
     *
     * @param title             分享标题
     * @param content           分享内容
     * @param targetUrl         跳转链接
     * @param imagePath         图片路径
     * @param sharePlatformType 分享平台
     * @param shareListener     回调监听
     */
    void directShare(String title, String content, String targetUrl, String imagePath, int sharePlatformType, ShareListener shareListener);

    /**
     * 分享截图
     *
     * @param content          分享的内容
     * @param screenShortPath  截图路径
     * @param onShareListener  分享回调
     */
    void shareScreenshot(String content, @NonNull String screenShortPath, @Nullable ShareListener onShareListener);

    /**
     * 分享平台是否已安装
     */
    boolean isPlatformInstall(String platform);

    /**
     * 打开分享
     */
    void openShare(String platform);
}
