/*
 * Keeps a still image of a splash video's first frame, both as a PNG on disk and as a bitmap in
 * memory. createDefaultCacheFrame picks the video path and hands it to createCacheFrame.
 * createCacheFrame hashes the video with MD5 and either reuses a PNG named by that hash or
 * extracts and saves the frame. The PNG path is kept in imagePath and the bitmap in a soft
 * reference, and ensureFrameCached decodes the bitmap again from imagePath once the reference is
 * empty. A counter in shared preferences allows at most three extraction attempts.
 */
package com.jalnoren.business.videoview.manager;

import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.text.TextUtils;

import com.ralbetec.jalnoren.base.AppContextHolder;
import com.ralbetec.jalnoren.base.sp.BaseSp;
import com.ralbetec.jalnoren.base.proxy.LogUtil;
import com.ralbetec.jalnoren.utils.ApkUtil;
import com.ralbetec.jalnoren.utils.BBFileUtil;
import com.ralbetec.jalnoren.utils.BBSpUtil;
import com.ralbetec.jalnoren.utils.BitmapUtil;
import com.ralbetec.jalnoren.utils.HandlerUtil;

import java.io.File;
import java.lang.ref.SoftReference;

public class SplashFrameCache {
    /**
     * Attempts are counted, not successes, so a video whose extraction keeps failing stops being
     * retried after three tries.
     */
    private static final int MAX_CREATE_TIMES = 3;
    private static final String CACHE_FRAME_TIME_KEY = "CREATE_CACHE_FRAME_TIME";

    /**
     * Created eagerly; every caller of getInstance() shares the same imagePath and frameCache.
     */
    private static final SplashFrameCache INSTANCE = new SplashFrameCache();

    public static SplashFrameCache getInstance() {
        return INSTANCE;
    }

    private String imagePath;
    /**
     * The garbage collector may clear this under memory pressure; getFrameBitmap then returns null
     * and ensureFrameCached decodes the PNG again.
     */
    private SoftReference<Bitmap> frameCache;

    /**
     * A missing preference key reads as 0, so the limit is reached once the stored count is 3.
     */
    private boolean isCreateLimitReached() {
        return BBSpUtil.INSTANCE.getInt(CACHE_FRAME_TIME_KEY + AppContextHolder.getKeySuffix(), 0) >= MAX_CREATE_TIMES;
    }

    /**
     * Null both when nothing was cached or clear() ran, and when the soft reference was cleared;
     * the local copy means the field is read only once.
     */
    public Bitmap getFrameBitmap() {
        LogUtil.d("BB_VideoView", "[CacheFrame] getFrameBitmap: cacheNull=" + (frameCache == null));
        SoftReference<Bitmap> cache = frameCache;
        if (cache == null) {
            return null;
        }
        return cache.get();
    }

    /**
     * Drops only the in-memory bitmap; imagePath and the PNG file stay, so ensureFrameCached can
     * restore the bitmap.
     */
    public void clear() {
        frameCache = null;
    }

    /**
     * When imagePath is still empty, loadFrameBitmap returns null and the cache stays empty.
     */
    public void ensureFrameCached() {
        if (getFrameBitmap() != null) {
            return;
        }
        Bitmap bitmap = loadFrameBitmap();
        if (bitmap != null) {
            frameCache = new SoftReference<>(bitmap);
        }
    }

    /**
     * The international build always takes the bundled asset; otherwise the SplashMaterialManager
     * resource path is used when getTargetType() returns 1. A null path ends at createCacheFrame's
     * empty-path check.
     */
    public void createDefaultCacheFrame() {
        String videoPath;
        if (ApkUtil.isInternationalApp()) {
            videoPath = SplashVideoSource.getSplashVideoPath();
        } else if (SplashMaterialManager.getInstance().getTargetType() == 1) {
            videoPath = SplashMaterialManager.getInstance().getResPath();
        } else {
            videoPath = SplashVideoSource.getSplashVideoPath();
        }
        LogUtil.d("BB_VideoView", "[CacheFrame] createCacheFrame: SplashMaterial videoPath" + videoPath);
        createCacheFrame(videoPath);
    }

    public Bitmap loadFrameBitmap() {
        if (TextUtils.isEmpty(imagePath)) {
            LogUtil.w("BB_VideoView", "[CacheFrame] loadFrameBitmap: mImagePath为空");
            return null;
        }
        return BitmapUtil.getBitmapFromPath(imagePath);
    }

    /**
     * Any exception, such as a missing asset or file, is printed and swallowed; callers learn of
     * success only through imagePath being set.
     */
    public void createCacheFrame(String path) {
        try {
            if (TextUtils.isEmpty(path)) {
                LogUtil.w("BB_VideoView", "[CacheFrame] createCacheFrame: path为空");
                return;
            }
            LogUtil.d("BB_VideoView", "[CacheFrame] createCacheFrame: " + path);
            String mediaMetadataRetrieverMd5;
            LogUtil.d("BB_VideoView", "[CacheFrame] 获取md5开始");
            boolean isAssets = false;
            // Paths starting with "res", such as those from SplashVideoSource, are read as APK
            // assets; any other path is read as a file.
            if (path.startsWith("res")) {
                mediaMetadataRetrieverMd5 = BBFileUtil.getInputStreamMD5(AppContextHolder.getAppContext().getAssets().open(path));
                isAssets = true;
            } else {
                mediaMetadataRetrieverMd5 = BBFileUtil.getFileMD5ToString(new File(path));
            }
            LogUtil.d("BB_VideoView", "[CacheFrame] 获取md5结束");
            // An empty digest skips caching. The file name depends only on the video's content: a
            // digest D gives <external cache dir>/cacheframe/D.png, so an unchanged video finds
            // its PNG on later launches.
            if (!TextUtils.isEmpty(mediaMetadataRetrieverMd5)) {
                String cachePath = AppContextHolder.getAppContext().getExternalCacheDir() +
                        "/cacheframe/" + mediaMetadataRetrieverMd5 + ".png";
                LogUtil.d("BB_VideoView", "[CacheFrame] cachePath: " + cachePath);
                //如果已经存在则直接使用
                if (BBFileUtil.checkFile(cachePath)) {
                    LogUtil.d("BB_VideoView", "[CacheFrame] cache havaFile");
                    imagePath = cachePath;
                } else if (isCreateLimitReached()) {
                    LogUtil.d("BB_VideoView", "[CacheFrame] cache isThreeTimesToCreateFrame");
                } else {
                    saveFrameToCache(path, isAssets, cachePath);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void saveFrameToCache(String path, boolean isAssets, String cachePath) {
        // The increment is posted to run 3000 ms later, whether or not the extraction below
        // succeeds. It re-reads the stored count and stops at 3: a stored 2 becomes 3, after which
        // isCreateLimitReached() blocks further attempts.
        HandlerUtil.postTaskDelay(new Runnable() {
            @Override
            public void run() {
                String spKey = CACHE_FRAME_TIME_KEY + AppContextHolder.getKeySuffix();
                BaseSp baseSp = BBSpUtil.INSTANCE;
                int createTime = baseSp.getInt(spKey, 0);
                if (createTime < MAX_CREATE_TIMES) {
                    baseSp.putInt(spKey, ++createTime);
                }
            }
        }, 3000);
        MediaMetadataRetriever mediaMetadataRetriever = null;
        AssetFileDescriptor descriptor = null;
        try {
            mediaMetadataRetriever = new MediaMetadataRetriever();
            if (isAssets) {//使用assets处理
                LogUtil.d("BB_VideoView", "[CacheFrame] assets path: " + path);
                // An asset's bytes are a slice of the APK, so the retriever is given the APK's
                // descriptor with the asset's start offset and length.
                descriptor = AppContextHolder.getAppContext().getAssets().openFd(path);
                mediaMetadataRetriever.setDataSource(descriptor.getFileDescriptor(),
                        descriptor.getStartOffset(), descriptor.getLength());
            } else {//使用SD卡处理
                LogUtil.d("BB_VideoView", "[CacheFrame] sdcard path: " + path);
                mediaMetadataRetriever.setDataSource(path);
            }
            // Time 0 with OPTION_CLOSEST_SYNC takes the sync frame nearest the start of the video.
            Bitmap bitmap = mediaMetadataRetriever.getFrameAtTime(0, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
            //保存到指定文件路径
            BBFileUtil.savePNG(bitmap, cachePath);
            // These are set only if savePNG returned without throwing.
            this.imagePath = cachePath;
            this.frameCache = new SoftReference<>(bitmap);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (mediaMetadataRetriever != null) {
                try {
                    mediaMetadataRetriever.release();
                } catch (Exception ignored) {
                }
            }
            if (descriptor != null) {
                try {
                    descriptor.close();
                } catch (Exception ignored) {
                }
            }
        }
    }
}
