package com.ralbetec.jalnoren.baseservice.plugins.interfaces;

/**
 * <b>视频相册插件默认实现。</b>
 *
 * <pre>
 *     - 本类为 {@link IVideoOl} 接口提供默认实现，目前支持跳转视频相册页面。
 * </pre>
 */
public final class VideoAlbumDefaults {

    /**
     * 以默认参数进入视频相册页面。
     * <pre>
     *     - 除 pageTitle 外，其余参数均传 {@code null}。
     * </pre>
     */
    public static void openVideoAlbum(IVideoOl videoOl, String pageTitle) {
        // The two trailing arguments are always null, so implementations must accept nulls.
        videoOl.toVideoAlbum(pageTitle, null, null);
    }
}
