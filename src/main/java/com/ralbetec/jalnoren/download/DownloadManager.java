package com.ralbetec.jalnoren.download;

import com.ralbetec.jalnoren.base.proxy.ThreadManager;
import com.ralbetec.jalnoren.download.core.CacheManager;
import com.ralbetec.jalnoren.download.core.DownloadConfig;
import com.ralbetec.jalnoren.download.core.DownloadInfo;
import com.ralbetec.jalnoren.download.core.DownloadTaskFactory;
import com.ralbetec.jalnoren.download.data.DownloadInfoManager;
import com.ralbetec.jalnoren.download.template.IDownloadListener;
import com.ralbetec.jalnoren.download.template.IIconDownloadListener;

import java.io.File;

/**
 * 下载管理器, 静态类
 */
public class DownloadManager {

    /**
     * 普通下载（所有包含url的下载类型都可以使用）
     *
     * @param url 下载地址
     */
    public static void download(String url) {
        // The cast picks the listener overload; a bare null would also match download(String,
        // String), and the call would not compile.
        download(url, (IDownloadListener) null);
    }

    /**
     * 普通下载（所有包含url的下载类型都可以使用）
     *
     * @param url          下载地址
     * @param downloadType 下载类型
     */
    public static void download(String url, String downloadType) {
        download(url, downloadType, null);
    }

    /**
     * 支持可传入下载监听事件监听
     *
     * @param url      下载地址
     * @param listener 下载监听事件监听
     */
    public static void download(String url, IDownloadListener listener) {
        // This is the url-only path. The download type is whatever DownloadConfig.create(url)
        // leaves in the config.
        download(DownloadConfig.create(url), listener);
    }

    /**
     * 普通下载（所有包含url的下载类型都可以使用）
     *
     * @param url          下载地址
     * @param downloadType 下载类型
     * @param listener     下载监听事件监听
     */
    public static void download(String url, String downloadType, IDownloadListener listener) {
        download(DownloadConfig.create(url, downloadType), listener);
    }

    /**
     * 按下载配置下载（支持可传入下载类型等）
     *
     * @param config 下载配置
     */
    public static void download(DownloadConfig config) {
        DownloadManager.download(config, null);
    }

    /**
     * 按下载配置下载
     *
     * @param config   下载配置
     * @param listener 下载监听事件监听
     */
    public static void download(DownloadConfig config, IDownloadListener listener) {
        // Every download overload ends here. Config handling and listener registration are up to
        // DownloadManagerImpl.
        DownloadManagerImpl.getInstance().startDownload(config, listener);
    }

    /**
     * 图片下载
     *
     * @param url           下载地址
     * @param filepath      path 是绝对路径
     * @param downloadListener   监听器回调
     */
    public static void downloadImage(final String url, final String filepath, final IIconDownloadListener downloadListener) {
        // The image download runs on a ThreadManager thread, so the listener is called from that
        // thread and not the caller's.
        ThreadManager.run(new Runnable() {
            @Override
            public void run() {
                DownloadTaskFactory.getInstance().downloadImage(url, filepath, downloadListener);
            }
        });
    }

    /**
     * 同步下载图片
     *
     * @param url 下载地址
     * @param filepath 保存地址
     */
    public static void downloadImageSync(final String url, final String filepath) {
        // This runs on the calling thread with no listener, so completion is known only when the
        // call returns.
        DownloadTaskFactory.getInstance().downloadImage(url, filepath, null);
    }

    /**
     * 异步下载图片
     *
     * @param url           下载地址
     * @param filepath      path 是绝对路径
     */
    public static void downloadImage(final String url, final String filepath) {
        ThreadManager.run(new Runnable() {
            @Override
            public void run() {
                DownloadTaskFactory.getInstance().downloadImage(url, filepath, null);
            }
        });
    }

    /**
     * 普通下载（所有包含url的下载类型都可以使用）
     *
     * @param downloadType 下载类型
     * @param url          下载地址
     */
    public static void downloadOfType(String downloadType, String url) {
        downloadOfType(downloadType, url, null);
    }

    /**
     * 可传入下载监听事件监听, 并传入下载类型（所有包含url的下载类型都可以使用）
     *
     * @param downloadType 下载类型
     * @param url          下载地址
     * @param listener     下载监听事件监听
     */
    @SuppressWarnings("unused")
    public static void downloadOfType(String downloadType, String url, IDownloadListener listener) {
        // Setting the type after create(url) overrides any type that create chose.
        DownloadConfig config = DownloadConfig.create(url);
        config.setType(downloadType);
        download(config, listener);
    }

    /**
     * 取消任务
     *
     * @param downloadId 下载id
     */
    public static void cancel(final String downloadId) {
        DownloadManagerImpl.getInstance().cancel(downloadId);
    }

    /**
     * 取消任务（通过 path）
     *
     * @param path 文件路径
     */
    public static void cancelByFilePath(String path) {
        DownloadManagerImpl.getInstance().cancelByFilePath(path);
    }

    /**
     * 取消任务（通过 url）
     *
     * @param url 下载地址
     */
    public static void cancelByUrl(String url) {
        DownloadManagerImpl.getInstance().cancelByUrl(url);
    }

    /**
     * 移除通知栏消息（当前为空实现）
     */
    public static void clearAllNotification() {
    }

    /**
     * 清除缓存
     */
    public static void clearCache() {
        CacheManager.getInstance().clearCache();
    }

    /**
     * 清除下载监听
     *
     * @param key 下载id
     */
    public static void clearDownloadListener(String key) {
        DownloadManagerImpl.getInstance().clearDownloadListener(key);
    }

    /**
     * 清除下载监听（通过 url）
     *
     * @param url 下载地址
     */
    @SuppressWarnings("unused")
    public static void clearDownloadListenerByUrl(String url) {
        DownloadManagerImpl.getInstance().clearDownloadListenerByUrl(url);
    }

    /**
     * 获取缓存 文件路径
     *
     * @param url 下载地址
     * @return 缓存地址
     */
    public static String getCacheFilePath(String url) {
        return CacheManager.getInstance().getCachePath(url);
    }

    /**
     * 获取数据管理
     *
     * @return 下载数据管理
     */
    public static DownloadInfoManager getDataManager() {
        return DownloadInfoManager.getInstance();
    }

    /**
     * This returns the recorded path whatever the download state is, and even if the file is gone.
     * It returns null when there is no record or the lookup throws.
     */
    public static String getDownloadFilePath(String url) {
        try {
            DownloadInfo downloadInfo = getDataManager().getDownloadInfoByUrl(url);
            if (downloadInfo == null) {
                return null;
            }

            return downloadInfo.getFilePath();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * 是否 已下载
     *
     * @param url 下载地址
     * @return 是否 已下载
     */
    public static boolean isDownloaded(String url) {
        // A failed lookup or path check is swallowed and reported as not downloaded.
        try {
            DownloadInfo downloadInfo = getDataManager().getDownloadInfoByUrl(url);
            if (downloadInfo == null) {
                return false;
            }

            // 5: 下载完成状态
            if (downloadInfo.getState() != 5) {
                return false;
            }

            // A completed record whose file was deleted still reports false. A null path throws
            // here and is caught, which also gives false.
            File file = new File(downloadInfo.getFilePath());
            return file.exists();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }

    /**
     * 判断是否正在下载中
     *
     * @param url 下载地址
     * @return 是否下载中
     */
    public static boolean isDownloading(String url) {
        // isDownloading works by key, so the url is first mapped to its key through the data
        // manager.
        return DownloadManagerImpl.getInstance().isDownloading(DownloadInfoManager.getInstance().getKeyByUrl(url));
    }

    /**
     * 判断是否正在下载中（通过本地地址）
     *
     * @param filePath 本地地址
     * @return 是否下载中
     */
    public static boolean isDownloadingByFilePath(String filePath) {
        // Same as isDownloading, with the key looked up by local file path instead of url.
        return DownloadManagerImpl.getInstance().isDownloading(DownloadInfoManager.getInstance().getKeyByFilePath(filePath));
    }

    /**
     * 暂停
     *
     * @param downloadId 下载id
     */
    public static void pause(String downloadId) {
        DownloadManagerImpl.getInstance().pause(downloadId);
    }

    /**
     * 暂停（通过 文件路径）
     *
     * @param path 文件路径
     */
    public static void pauseByFilePath(String path) {
        DownloadManagerImpl.getInstance().pauseByFilePath(path);
    }

    /**
     * 暂停（通过 下载地址）
     *
     * @param url 下载地址
     */
    public static void pauseByUrl(String url) {
        DownloadManagerImpl.getInstance().pauseByUrl(url);
    }

    /**
     * 删除下载监听事件监听
     *
     * @param downloadId       下载id
     * @param downloadListener 监听器回调
     */
    public static void removeDownloadListener(String downloadId, IDownloadListener downloadListener) {
        DownloadManagerImpl.getInstance().removeDownloadListener(downloadId, downloadListener);
    }

    /**
     * 删除下载监听事件监听
     *
     * @param url              下载地址
     * @param downloadListener 监听器回调
     */
    @SuppressWarnings("unused")
    public static void removeDownloadListenerByUrl(String url, IDownloadListener downloadListener) {
        DownloadManagerImpl.getInstance().removeDownloadListenerByUrl(url, downloadListener);
    }

}
