/*
 * Finds finished video downloads on disk and extracts single frames from video files with
 * MediaMetadataRetriever. The two download lookups read the record for a URL through DownloadDao.
 * They return its path only when the file exists and a status check passes, and the first one
 * deletes the file when its check fails. The synchronous frame methods open, read and release a
 * retriever within one call. The async path first consults a static bitmap cache of up to five
 * entries, keyed by path and time. On a miss it extracts on a dedicated thread bounded by a
 * timeout, caches any frame it gets in time, and delivers the result, possibly null, to the
 * callback on the UI thread.
 */
package com.ralbetec.jalnoren.ad.apibase.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.text.TextUtils;

import com.ralbetec.jalnoren.ad.apibase.util.download.OkDownloadUtil;
import com.ralbetec.jalnoren.ad.core.common.ThreadHelper;
import com.ralbetec.jalnoren.ad.core.internal.strategy.bean.AdDownloadBean;
import com.ralbetec.jalnoren.ad.core.internal.strategy.dao.DownloadDao;
import com.ralbetec.jalnoren.ad.core.internal.strategy.dao.base.BaseDBHelper;
import com.ralbetec.jalnoren.ad.core.internal.util.log.LogUtil;
import com.ralbetec.jalnoren.download.okhttp.DownloadStatus;

import java.util.concurrent.ConcurrentHashMap;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public class VideoUtil {
    private static final String TAG = "VideoUtil";
    /**
     * Upper bound on the entries in sFrameCache; addToCache evicts one entry before inserting once
     * the size has reached it.
     */
    private static final int MAX_CACHE_SIZE = 5; // 最大缓存5帧
    /**
     * Shared by all callers and threads; the cached bitmaps are the same objects that are handed
     * to callbacks.
     */
    private static final ConcurrentHashMap<String, Bitmap> sFrameCache = new ConcurrentHashMap<>();
    /**
     * Used by the three-argument async overload, and so by getFrameAtFirstTimeAsync, as the latch
     * wait limit.
     */
    private static final long DEFAULT_TIMEOUT_MS = 1500; // 默认1.5秒超时

    /**
     * Joins the path and the microseconds with an underscore, e.g. "/a.mp4" at 0 gives "/a.mp4_0";
     * the same path at another time is a separate entry.
     */
    private static String buildCacheKey(String videoPath, long timeUs) {
        return videoPath + "_" + timeUs;
    }

    /**
     * 添加到缓存，如果达到最大缓存数量则先移除一个已缓存的帧
     */
    private static void addToCache(String key, Bitmap bitmap) {
        // Evicts whichever key the iterator yields first. Its bitmap is not recycled, since a
        // callback may still be displaying it.
        // ConcurrentHashMap keeps no insertion order, so this is not necessarily the earliest
        // frame added.
        if (sFrameCache.size() >= MAX_CACHE_SIZE) {
            String oldestKey = sFrameCache.keySet().iterator().next();
            sFrameCache.remove(oldestKey);
        }
        sFrameCache.put(key, bitmap);
    }

    /**
     * 清除缓存
     */
    public static void clearCache() {
        // Cached bitmaps are the same objects passed earlier to callbacks, so those are recycled
        // too; the map is emptied only after every value is recycled.
        for (Bitmap bitmap : sFrameCache.values()) {
            if (bitmap != null && !bitmap.isRecycled()) {
                bitmap.recycle();
            }
        }
        sFrameCache.clear();
        LogUtil.i(TAG, () -> "Frame cache cleared");
    }

    public interface OnGetFrameCallback {
        void onResult(Bitmap bitmap);
    }


    /**
     * Returns the recorded path only if the file exists and DownloadUtil reports status 8 for the
     * stored download id. An existing file with any other status is deleted. Every other case,
     * including an exception, returns null.
     */
    public static String getVideoDownloadPath(Context context, String url) {
        try {
            BaseDBHelper baseDBHelper = BaseDBHelper.getInstance(context);
            DownloadDao dao = DownloadDao.getInstance(baseDBHelper);

            AdDownloadBean bean = dao.queryAdDownloadBean(1, "", url);
            if (bean != null) {
                String path = bean.path;
                if (!TextUtils.isEmpty(path)) {
                    File file = new File(path);
                    if (file.exists()) {
                        long downloadId = bean.downloadId;
                        int status = DownloadUtil.queryDownloadState(context.getApplicationContext(), downloadId);
                        if (8 != status) {
                            file.delete(); // 下载管理器中的状态不是成功，删除文件
                        } else {
                            return path;
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Never deletes a file, unlike the method above. It returns the path when the record's state
     * is 8 and only otherwise asks OkDownloadUtil whether the URL's download is COMPLETED; any
     * other case or an exception gives null.
     */
    public static String getVideoDownloadPathOkHttp(Context context, String url) {
        try {
            BaseDBHelper baseDBHelper = BaseDBHelper.getInstance(context);
            DownloadDao dao = DownloadDao.getInstance(baseDBHelper);

            AdDownloadBean bean = dao.queryAdDownloadBean(1, "", url);
            if (bean != null) {
                String path = bean.path;
                if (!TextUtils.isEmpty(path)) {
                    File file = new File(path);
                    if (file.exists()) {
                        boolean isSuccess = false;
                        if (bean.state == 8) {
                            isSuccess = true;
                        } else if (DownloadStatus.COMPLETED == OkDownloadUtil.queryDownloadStatus(url)) {
                            isSuccess = true;
                        }
                        if (isSuccess) {
                            return path;
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 获取视频缩略图
     *
     * @param videoPath 视频文件路径
     * @return 返回视频的一帧 Bitmap，可能为 null
     */
    public static Bitmap getVideoThumb(String videoPath) {
        // 1. 创建 MediaMetadataRetriever 实例
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();

        // There is no catch, so a failing setDataSource propagates to the caller while finally
        // still releases the retriever; getFrameAtTime() with no arguments lets the platform
        // choose the frame.
        try {
            // 2. 设置视频源
            retriever.setDataSource(videoPath);
            return retriever.getFrameAtTime();
        } finally {
            try {
                retriever.release();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 获取视频第一帧
     *
     * @param videoPath 视频文件路径
     * @return 返回视频第一帧的 Bitmap，可能为 null
     */
    public static Bitmap getFrameAtFirstTime(String videoPath) {
        // Uses time 0 with the sync-frame option, so the result is the key frame closest to the
        // start of the video.
        return getFrameAtTime(videoPath, 0);
    }

    public static void getFrameAtFirstTimeAsync(String videoPath, OnGetFrameCallback callback) {
        // Uses the default 1500 ms timeout and shares the cache entry for time 0 with any other
        // caller asking for time 0.
        getFrameAtTimeAsync(videoPath, 0, callback);
    }

    /**
     * 获取视频指定时间位置的帧
     *
     * @param videoPath 视频文件路径
     * @param timeUs    时间位置的微秒值
     * @return 返回对应时间位置的 Bitmap，可能为 null
     */
    public static Bitmap getFrameAtTime(String videoPath, long timeUs) {
        // 1. 创建 MediaMetadataRetriever 实例
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        // Stays null if the retriever finds no frame; exceptions from setDataSource propagate only
        // after release has run.
        Bitmap frame = null;

        try {
            // 2. 设置视频源
            retriever.setDataSource(videoPath);

            // 3. 提取指定时间位置的帧
            frame = retriever.getFrameAtTime(
                    timeUs,
                    MediaMetadataRetriever.OPTION_CLOSEST_SYNC); // 选择最接近的关键帧

        } finally {
            // 4. 释放资源
            try {
                retriever.release();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return frame;
    }

    /**
     * 异步获取视频指定时间位置的帧，带超时控制
     *
     * @param videoPath 视频文件路径
     * @param timeUs    时间位置的微秒值
     * @param callback  获取结果回调
     */
    public static void getFrameAtTimeAsync(String videoPath, long timeUs, OnGetFrameCallback callback) {
        getFrameAtTimeAsync(videoPath, timeUs, DEFAULT_TIMEOUT_MS, callback);
    }

    /**
     * 异步获取视频指定时间位置的帧，带超时控制
     *
     * @param videoPath  视频文件路径
     * @param timeUs     时间位置的微秒值
     * @param timeoutMs  超时时间（毫秒）
     * @param callback   获取结果回调
     */
    public static void getFrameAtTimeAsync(String videoPath, long timeUs, long timeoutMs, OnGetFrameCallback callback) {
        // 1. 检查缓存
        String cacheKey = buildCacheKey(videoPath, timeUs);
        // The cache lookup runs on the calling thread, and a hit never creates a retriever.
        Bitmap cachedFrame = sFrameCache.get(cacheKey);
        // A bitmap that was recycled elsewhere counts as a miss, and the fresh frame later
        // replaces the entry under the same key.
        if (cachedFrame != null && !cachedFrame.isRecycled()) {
            LogUtil.i(TAG, () -> "Hit cache for frame at " + timeUs + "us");
            // Even a hit is posted, so the callback always runs on the UI thread and never
            // synchronously inside this call.
            ThreadHelper.postUiThread(() -> {
                if (callback != null) {
                    callback.onResult(cachedFrame);
                }
            });
            return;
        }

        // 2. 在工作线程中执行耗时操作
        ThreadHelper.postWorkThread(() -> {
            long startTime = System.currentTimeMillis();
            Bitmap frame = null;
            boolean isTimeout = false;

            try {
                // 使用 CountDownLatch 实现超时控制
                CountDownLatch latch = new CountDownLatch(1);
                // A one-element array is used because the lambda cannot assign a local. A value
                // written before countDown is visible after a successful await, through
                // CountDownLatch's memory-consistency guarantee.
                Bitmap[] frameHolder = new Bitmap[1];

                // 在新线程中执行获取帧的操作
                Thread getFrameThread = new Thread(() -> {
                    MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                    try {
                        retriever.setDataSource(videoPath);
                        // 使用 OPTION_CLOSEST 选项获取指定时间的帧，而不是最接近的关键帧
                        frameHolder[0] = retriever.getFrameAtTime(
                                timeUs,
                                MediaMetadataRetriever.OPTION_CLOSEST);

                        // 如果 OPTION_CLOSEST 获取失败，尝试使用 OPTION_CLOSEST_SYNC
                        if (frameHolder[0] == null) {
                            // OPTION_CLOSEST may return null; this second try accepts the nearest
                            // key frame instead of the exact time.
                            frameHolder[0] = retriever.getFrameAtTime(
                                    timeUs,
                                    MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
                        }
                    } catch (Exception e) {
                        LogUtil.e(TAG, () -> "Error getting frame at time: " + e.getMessage());
                    } finally {
                        try {
                            retriever.release();
                        } catch (IOException e) {
                            LogUtil.e(TAG, () -> "Error releasing MediaMetadataRetriever: " + e.getMessage());
                        }
                        // Sits in finally so the latch opens on errors too; otherwise the waiting
                        // thread would sit out the full timeout.
                        latch.countDown(); // 释放信号量
                    }
                }, "VideoFrameExtractor");
                getFrameThread.start();

                // 等待获取帧完成或超时
                if (latch.await(timeoutMs, TimeUnit.MILLISECONDS)) {
                    frame = frameHolder[0];
                } else {
                    isTimeout = true;
                    final String lambdaVideoPath = videoPath;
                    LogUtil.i(TAG, () -> "Get frame timeout after " + timeoutMs + "ms for path: " + lambdaVideoPath);
                }
            } catch (InterruptedException e) {
                // Treated like a timeout: nothing is cached and the callback receives null.
                isTimeout = true;
                final InterruptedException lambdaE = e;
                LogUtil.e(TAG, () -> "Get frame interrupted: " + lambdaE.getMessage());
            } catch (Exception e) {
                final Exception lambdaE = e;
                LogUtil.e(TAG, () -> "Error getting frame at time: " + lambdaE.getMessage());
            }

            // 计算耗时
            final long costTime = System.currentTimeMillis() - startTime;
            // A copy is needed because isTimeout is reassigned and the lambda needs an effectively
            // final value.
            final boolean lambdaIsTimeout = isTimeout;
            LogUtil.i(TAG, () -> "Get frame cost " + costTime + "ms, timeout: " + lambdaIsTimeout);

            // 添加到缓存
            if (frame != null && !isTimeout) {
                addToCache(cacheKey, frame);
            }

            // 在UI线程中回调结果
            final Bitmap finalFrame = frame;
            // Posted even when finalFrame is null, so a non-null callback gets one onResult per
            // call on both the hit and the miss path.
            ThreadHelper.postUiThread(() -> {
                if (callback != null) {
                    callback.onResult(finalFrame);
                }
            });
        });
    }
}
