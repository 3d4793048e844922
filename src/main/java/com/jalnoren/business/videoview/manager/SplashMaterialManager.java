/*
 * Picks, downloads and locates splash-screen videos for a process-wide singleton.
 * requestSplashData fetches the item list, and handleNetData filters it by time window.
 * startHandlerData then walks validBeans one item at a time, and each finished download or skip
 * calls handleNextData for the next item. The last step writes the survivors to the assembled JSON
 * file. On a later launch, loadLocalData reads that file, drops expired or capped items and picks
 * targetBean by level and weight. getResPath, getResolutionParts and the other getters answer from
 * targetBean, and chooseResource re-runs the same device and decoder check so the path matches the
 * file that was downloaded.
 */
package com.jalnoren.business.videoview.manager;

import android.media.MediaCodecInfo;
import android.media.MediaCodecList;
import android.media.MediaFormat;
import android.text.TextUtils;
import android.util.Pair;
import android.util.Range;

import com.jalnoren.business.videoview.analysis.VideoViewAnalysis;
import com.jalnoren.business.videoview.bean.VideoListBean;
import com.jalnoren.business.videoview.bean.VideoListBean.ResItem;
import com.jalnoren.business.videoview.bean.VideoRangeBean;
import com.google.gson.reflect.TypeToken;
import com.ralbetec.android.util.FileUtils;
import com.ralbetec.jalnoren.base.proxy.AnalysisManager;
import com.ralbetec.jalnoren.base.proxy.JsonUtil;
import com.ralbetec.jalnoren.base.proxy.LogUtil;
import com.ralbetec.jalnoren.base.proxy.ThreadManager;
import com.ralbetec.jalnoren.baseservice.constants.BBFilePath;
import com.ralbetec.jalnoren.bbnetwork.BBResponse;
import com.ralbetec.jalnoren.download.DownloadManager;
import com.ralbetec.jalnoren.download.DownloadManagerImpl;
import com.ralbetec.jalnoren.download.core.DownloadInfo;
import com.ralbetec.jalnoren.download.template.BaseDownloadTask;
import com.ralbetec.jalnoren.network.BaseObserver2;
import com.ralbetec.jalnoren.utils.ApkUtil;
import com.ralbetec.jalnoren.utils.BBDeviceUtil;
import com.ralbetec.jalnoren.utils.BBFileUtil;
import com.ralbetec.jalnoren.utils.DailySpUtil;
import com.ralbetec.jalnoren.utils.IOUtil;
import com.ralbetec.jalnoren.utils.MD5Util;
import com.ralbetec.jalnoren.utils.NetUtil;
import com.ralbetec.jalnoren.utils.StringUtil;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.jetbrains.annotations.NotNull;

public class SplashMaterialManager {
    public static final int TYPE_VIDEO = 1;
    public static final int NO_INDEX = -1;

    // 文件名常量
    public static final String DATA_FILE_NAME = "data.json";
    /**
     * Written by saveAssembledData after a full download pass and read back by loadLocalData. The
     * raw server list goes to DATA_FILE_NAME instead, which is used only for change detection.
     */
    public static final String ASSEMBLED_FILE_NAME = "after_assemble_data.json";
    /**
     * Downloaded videos live here, named by the file name of their URL. getResPath rebuilds the
     * same path, so both places must name files the same way.
     */
    private static final String materialDir = BBFilePath.getROOT_PATH() + "splash/material/";
    /**
     * Both JSON files live here, below materialDir, so clearing materialDir with deleteAllInDir
     * can also reach them.
     */
    private static final String jsonDir = BBFilePath.getROOT_PATH() + "splash/material/data/";
    /**
     * Per-item daily show counters are stored under this prefix plus the item id, e.g.
     * "splash_show_" + "42".
     */
    private static final String SPLASH_SHOW_KEY_PREFIX = "splash_show_";

    /**
     * Position in validBeans of the item being processed. startHandlerData sets it to -1 so the
     * first handleNextData increments it to 0.
     */
    private int currentIndex = 0;
    /**
     * Guards against a second download pass starting while one is running. It is cleared only in
     * saveAssembledData, once the last item is handled.
     */
    private boolean handling = false;
    /**
     * Cached {width, height} for targetBean, filled lazily by getResolutionParts.
     */
    private List<Integer> resolutionParts; // 分辨率解析缓存
    /**
     * The list the download pass walks. It comes from the fresh filtered server data, from
     * oldBeans when the data is unchanged, or from oldBeans after a failed request.
     */
    private List<ResItem> validBeans;
    /**
     * Items read from the assembled file by loadLocalData. It is null until that method runs.
     */
    private List<ResItem> oldBeans;
    /**
     * One entry per H.264 decoder, built once by initDecoderList. The width range is stored as
     * ageRange and the height range as sizeRange.
     */
    private List<VideoRangeBean> decoderInfos;
    private static volatile SplashMaterialManager instance = null;
    /**
     * The item chosen by loadLocalData for the current splash. Every public getter reads it.
     */
    private ResItem targetBean;
    /**
     * Volatile because handleNetData sets it on an RxJava io thread while clearMaterialFiles may
     * read it from another thread.
     */
    private volatile boolean needClearFiles = false;

    private SplashMaterialManager() {
    }

    /**
     * 保存数据文件到本地
     *
     * @param data     待保存的数据内容
     * @param fileName 文件名（仅文件名，不含路径）
     */
    private void saveJsonToFile(String data, String fileName) {
        // The write runs asynchronously on ThreadManager, so callers return before the file
        // exists. FileOutputStream truncates, so each save replaces the whole file.
        ThreadManager.run(new Runnable() {
            @Override
            public void run() {
                try {
                    File jsonDirFile = new File(jsonDir);
                    if (!jsonDirFile.exists()) {
                        if (!jsonDirFile.mkdirs()) {
                            LogUtil.e("BB_VideoView", "[Material] 创建json目录失败");
                        }
                    }

                    String filePath = jsonDir + fileName;
                    FileOutputStream fileOutputStream = new FileOutputStream(filePath);
                    try {
                        fileOutputStream.write(data.getBytes("UTF-8"));
                    } finally {
                        fileOutputStream.close();
                    }
                    LogUtil.d("BB_VideoView", "[Material] Json数据保存成功");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Ends a download pass: it clears handling so a later startHandlerData can run, then persists
     * the list that was walked.
     */
    private void saveAssembledData() {
        LogUtil.d("BB_VideoView", "[Material] endHandlerData");
        handling = false;
        saveJsonToFile(JsonUtil.toJson(validBeans), ASSEMBLED_FILE_NAME);
    }

    // 重组数据
    private List<ResItem> assembleData(List<ResItem> dataSet) {
        // Keeps only non-null items inside their time window, in their original order. A null or
        // empty input yields a new empty list, never null.
        LogUtil.d("BB_VideoView", "[Material] assembleData start");
        List<ResItem> result = new ArrayList<>();

        if (dataSet == null || dataSet.isEmpty()) {
            return result;
        }

        for (ResItem item : dataSet) {
            if (item == null) {
                continue;
            }
            if (isInValidPeriod(item)) {
                result.add(item);
            }
        }

        return result;
    }

    /**
     * Double-checked locking. The volatile instance field lets threads that skip the lock see a
     * fully built object.
     */
    public static SplashMaterialManager getInstance() {
        if (instance == null) {
            synchronized (SplashMaterialManager.class) {
                if (instance == null) {
                    instance = new SplashMaterialManager();
                }
            }
        }
        return instance;
    }

    /**
     * A null enabled value counts as weight 0, so such an item is picked only when every top-level
     * item has weight 0.
     */
    private static int getWeight(ResItem item) {
        Integer value = item.getEnabled();
        return value != null ? value : 0;
    }

    /**
     * First keeps only the items with the highest free level (null counts as 0), then picks among
     * them by weight. Example: levels 2,2,1 with weights 3,1,5 keep the first two, totalWeight is
     * 4 and rand falls in 0..3; 0..2 picks the first and 3 picks the second. The caller must pass
     * a non-empty list, because an empty one would reach random.nextInt(0).
     */
    private ResItem selectTargetBean(List<ResItem> validBeans) {
        LogUtil.d("BB_VideoView", "[Material] selectTargetBean: validSize=" + validBeans.size());

        List<ResItem> topList = new ArrayList<>();
        int maxLevel = -1;
        for (ResItem item : validBeans) {
            Integer freeVal = item.getFree();
            int level = (freeVal != null) ? freeVal : 0;
            if (level > maxLevel) {
                topList.clear();
                topList.add(item);
                maxLevel = level;
            } else if (level == maxLevel) {
                topList.add(item);
            }
        }

        LogUtil.d("BB_VideoView", "[Material] topList: maxLevel=" + maxLevel + " size=" + topList.size());

        if (topList.size() == 1) {
            ResItem item = topList.get(0);
            LogUtil.d("BB_VideoView", "[Material] 唯一最高等级素材，直接选中: " + item.getBannerUrl());
            return item;
        }

        // 在同等级中按 weight 加权随机选择
        int totalWeight = 0;
        for (ResItem item : topList) {
            totalWeight += getWeight(item);
        }

        LogUtil.d("BB_VideoView", "[Material] 同等级多素材，totalWeight=" + totalWeight);

        Random random = new Random();
        // With all weights 0, nextInt(totalWeight) would throw, so the pick falls back to a
        // uniform choice.
        if (totalWeight == 0) {
            int index = random.nextInt(topList.size());
            ResItem item = topList.get(index);
            LogUtil.d("BB_VideoView", "[Material] 权重均为0，均匀随机选中: " + item.getBannerUrl() + " (index=" + index + "/" + topList.size() + ")");
            return item;
        }

        int rand = random.nextInt(totalWeight);
        int cumulative = 0;
        // Walks cumulative weight boundaries. An item is chosen when rand falls below the running
        // sum, which gives each item odds of weight/totalWeight.
        for (ResItem item : topList) {
            cumulative += getWeight(item);
            if (rand < cumulative) {
                LogUtil.d("BB_VideoView", "[Material] 权重随机选中: " + item.getBannerUrl() + " (rand=" + rand + " totalWeight=" + totalWeight + ")");
                return item;
            }
        }

        return topList.get(0);
    }

    /**
     * The window is read from getDuration() as the start and getStartTime() as the end, both
     * compared with the current epoch milliseconds. Both bounds are inclusive, so an item whose
     * end equals now is still valid.
     */
    private boolean isInValidPeriod(ResItem item) {
        long startTime = item.getDuration();
        long endTime = item.getStartTime();
        long currentTime = System.currentTimeMillis();
        if (startTime > currentTime) {
            LogUtil.d("BB_VideoView", "[Material] 素材未到开始时间，跳过 id=" + item.getId());
            return false;
        }
        if (endTime < currentTime) {
            LogUtil.d("BB_VideoView", "[Material] 素材已过期，跳过 id=" + item.getId());
            return false;
        }
        return true;
    }

    /**
     * Lines are joined without separators, so the result differs from the file by its line breaks.
     * A missing or unreadable file yields whatever was read so far, often an empty string, never
     * null.
     */
    private String readLocalFile(String fileName) {
        String filePath = jsonDir + fileName;
        String jsonData;
        StringBuilder builder = new StringBuilder();
        FileInputStream fileInputStream = null;
        InputStreamReader inputStreamReader = null;
        BufferedReader bufferedReader = null;
        try {
            fileInputStream = new FileInputStream(filePath);
            inputStreamReader = new InputStreamReader(fileInputStream, "UTF-8");
            bufferedReader = new BufferedReader(inputStreamReader);
            String tmp;
            while ((tmp = bufferedReader.readLine()) != null) {
                builder.append(tmp);
            }
            LogUtil.d("BB_VideoView", "[Material] 读取本地文件: " + filePath);
            jsonData = builder.toString();
        } catch (Exception e) {
            e.printStackTrace();
            jsonData = builder.toString();
        } finally {
            IOUtil.close(bufferedReader);
            IOUtil.close(inputStreamReader);
            IOUtil.close(fileInputStream);
        }
        return jsonData;
    }

    /**
     * Compares MD5 digests of the serialized new list and the stored raw data file. A missing file
     * reads as an empty string, so in most cases it compares as changed.
     */
    private boolean isDataUnchanged(String dataSet) {
        // 读取本地数据
        String oldJsonData = readLocalFile(DATA_FILE_NAME);
        // 计算新旧json的MD5
        String oldMD5 = MD5Util.MD5Encode(oldJsonData);
        String newMD5 = MD5Util.MD5Encode(dataSet);
        return TextUtils.equals(oldMD5, newMD5);

    }

    /**
     * Only changed data is saved and re-filtered. Unchanged data reuses oldBeans, so loadLocalData
     * must have run first for that branch to have items. An empty result flags the material folder
     * for clearing instead of starting downloads.
     */
    private void handleNetData(List<ResItem> dataSet) {
        LogUtil.d("BB_VideoView", "[Material] handlerNetData: dataSet=" + JsonUtil.toJson(dataSet));
        if (dataSet == null) {
            return;
        }

        String jsonData = JsonUtil.toJson(dataSet);
        boolean unchanged = isDataUnchanged(jsonData);
        if (!unchanged) {
            saveJsonToFile(jsonData, DATA_FILE_NAME);
            LogUtil.d("BB_VideoView", "[Material] 数据有变化，使用新数据");
            validBeans = assembleData(dataSet);
        } else {
            validBeans = oldBeans;
            LogUtil.d("BB_VideoView", "[Material] 数据未变化，使用旧数据");
        }
        if (validBeans == null || validBeans.isEmpty()) {
            LogUtil.d("BB_VideoView", "[Material] dataSet为空，标记清理本地文件");
            needClearFiles = true;
        } else {
            startHandlerData();
        }
    }

    // 判断分辨率是否在设备解码器支持范围内
    private boolean matchesDecoder(List<Integer> resolutionInfo) {
        // Index 0 is the width and index 1 the height, checked against each decoder's width and
        // height ranges. One matching decoder is enough, and no decoders or no resolution means
        // unsupported.
        if (decoderInfos != null && !decoderInfos.isEmpty()) {
            if (!(resolutionInfo == null || resolutionInfo.isEmpty())) {
                for (VideoRangeBean range : decoderInfos) {
                    if (range.getAgeRange().contains(resolutionInfo.get(0))
                            && range.getSizeRange().contains(resolutionInfo.get(1))) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Expects "W*H", e.g. "1920*1080" gives [1920, 1080]. A wrong part count or a value of 0 or
     * less gives null. A non-numeric part throws NumberFormatException, which
     * isResolutionSupported catches.
     */
    private List<Integer> parseResolution(String linkUrl) {
        if (TextUtils.isEmpty(linkUrl)) {
            return null;
        }
        String[] size = linkUrl.split("\\*");
        if (size.length != 2) {
            return null;
        }
        List<Integer> resolutionParts = new ArrayList<>();
        for (String part : size) {
            int value = Integer.parseInt(part);
            if (value <= 0) {
                return null;
            }
            LogUtil.d("BB_VideoView", "[Material] 分辨率值: " + value);
            resolutionParts.add(value);
        }
        return resolutionParts;
    }

    /**
     * Parses before touching decoders, so a malformed size string never triggers the codec scan.
     * Any exception, including a parse failure, counts as unsupported.
     */
    private boolean isResolutionSupported(String linkUrl) {
        try {
            List<Integer> resolutionParts = parseResolution(linkUrl);
            if (resolutionParts == null) {
                return false;
            }
            initDecoderList();
            return matchesDecoder(resolutionParts);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Builds the list only once per process. Only decoders, not encoders, that list the AVC MIME
     * type are kept, so other codecs never make a size supported.
     */
    private void initDecoderList() {
        if (decoderInfos != null) {
            LogUtil.d("BB_VideoView", "[Material] 解码器列表已缓存，跳过初始化");
            return;
        }
        decoderInfos = new ArrayList<>();
        LogUtil.d("BB_VideoView", "[Material] 初始化H264解码器列表");
        MediaCodecList mediaCodecList = new MediaCodecList(MediaCodecList.ALL_CODECS);
        for (MediaCodecInfo codecInfo : mediaCodecList.getCodecInfos()) {
            if (!codecInfo.isEncoder()) {
                for (String type : codecInfo.getSupportedTypes()) {
                    if (type.equalsIgnoreCase(MediaFormat.MIMETYPE_VIDEO_AVC)) {
                        MediaCodecInfo.CodecCapabilities capabilities = codecInfo.getCapabilitiesForType(type);
                        MediaCodecInfo.VideoCapabilities videoCapabilities = capabilities.getVideoCapabilities();
                        LogUtil.d("BB_VideoView", "[Material] 解码器: " + codecInfo.getName());
                        Range<Integer> supportedWidths = videoCapabilities.getSupportedWidths();
                        LogUtil.d("BB_VideoView", "[Material] 宽度范围: " + supportedWidths.getLower() + "~" + supportedWidths.getUpper());
                        Range<Integer> supportedHeights = videoCapabilities.getSupportedHeights();
                        LogUtil.d("BB_VideoView", "[Material] 高度范围: " + supportedHeights.getLower() + "~" + supportedHeights.getUpper());
                        Range<Integer> supportedRates = videoCapabilities.getSupportedFrameRates();
                        LogUtil.d("BB_VideoView", "[Material] 帧率范围: " + supportedRates.getLower() + "~" + supportedRates.getUpper());

                        // Example: a decoder reporting widths 2..4096 and heights 2..2304 makes
                        // "1920*1080" pass matchesDecoder.
                        VideoRangeBean videoRangeBean = new VideoRangeBean();
                        videoRangeBean.setLabel(codecInfo.getName());
                        videoRangeBean.setSizeRange(supportedHeights);
                        videoRangeBean.setAgeRange(supportedWidths);
                        videoRangeBean.setTimeRange(supportedRates);
                        decoderInfos.add(videoRangeBean);
                    }
                }
            }
        }
    }

    /**
     * 根据当前设备类型选择对应的视频资源
     * <p>
     * 逻辑：
     * 1. 大平板：使用 videoUrl，分辨率取 iconUrl
     * 2. 普通屏降级：使用 coverUrl，分辨率取 linkUrl
     * <p>
     * 返回 Pair：first 是否宽屏资源，second 资源地址；无可用资源时返回 null
     */
    private Pair<Boolean, String> chooseResource(ResItem resItem) {
        // 大平板优先（使用 iconUrl + videoUrl）
        if (BBDeviceUtil.isTableSizeDevice() && !TextUtils.isEmpty(resItem.getVideoUrl()) && isResolutionSupported(resItem.getIconUrl())) {
            // The wide variant needs a tablet-sized device, a non-empty videoUrl and an iconUrl
            // size some decoder can handle. Otherwise the normal variant is tried.
            return new Pair<>(true, resItem.getVideoUrl());
        }

        LogUtil.w("BB_VideoView", "[Material] 宽屏资源不支持，降级普通屏");
        // 普通屏降级（使用 linkUrl + coverUrl）
        if (!TextUtils.isEmpty(resItem.getCoverUrl()) && isResolutionSupported(resItem.getLinkUrl())) {
            return new Pair<>(false, resItem.getCoverUrl());
        }

        LogUtil.w("BB_VideoView", "[Material] 普通屏资源也不支持，无可用资源");
        // 无可用资源
        return null;
    }

    /**
     * Only items whose visible value is 1 are fetched, and anything else advances at once. Every
     * path for the main video calls handleNextData exactly once, either from a download callback
     * or directly, which keeps the chain going.
     */
    private void downloadTargetMaterial(ResItem resItem) {
        if (1 == resItem.getVisible()) {
            Pair<Boolean, String> resPath = chooseResource(resItem);
            if (resPath == null) {
                LogUtil.w("BB_VideoView", "[Material] resUrl为空或设备不支持，跳过当前素材");
                handleNextData();
                return;
            }
            LogUtil.d("BB_VideoView", "[Material] 开始下载视频: " + resPath.second);
            // The local name comes from the URL's file name, so two items sharing a video URL
            // share one file and the second is skipped as already present.
            String filePath = materialDir + StringUtil.getFileName(resPath.second);
            // An existing file skips the download and advances synchronously. The next item can
            // then be processed recursively before the fold-device block below runs.
            if (!BBFileUtil.checkFile(filePath)) {
                DownloadManager.download(resPath.second, filePath, new DownloadManagerImpl() {
                    @Override
                    public void onCompleted(BaseDownloadTask task, DownloadInfo info) {
                        super.onCompleted(task, info);
                        VideoViewAnalysis.getInstance().recordPrimaryEvent(String.valueOf(resItem.getId()));
                        LogUtil.d("BB_VideoView", "[Material] 视频下载完成: " + info.getFilePath());
                        // Frames are cached from the local path after the file is complete, before
                        // moving on.
                        SplashFrameCache.getInstance().createCacheFrame(filePath);
                        handleNextData();
                    }

                    @Override
                    public void onFailed(BaseDownloadTask task, DownloadInfo info, int errorCode, String errorMsg) {
                        super.onFailed(task, info, errorCode, errorMsg);
                        LogUtil.e("BB_VideoView", "[Material] 视频下载失败: " + errorMsg);
                        handleNextData();
                    }
                });
            } else {
                handleNextData();
            }

            // 折叠屏另一路视频下载
            if (BBDeviceUtil.isFoldDevice()) {
                String otherUrl = resItem.getVideoUrl();
                String sizeKey = resItem.getIconUrl();
                if (resPath.first) {
                    otherUrl = resItem.getCoverUrl();
                    sizeKey = resItem.getLinkUrl();
                }

                if (!TextUtils.isEmpty(otherUrl) && !TextUtils.isEmpty(sizeKey)) {
                    if (!isResolutionSupported(sizeKey)) {
                        LogUtil.w("BB_VideoView", "[Material] 折叠屏另一路分辨率不支持，跳过下载");
                        // This return only skips the extra download, because the main path already
                        // advanced the chain.
                        return;
                    }
                    String otherFilePath = materialDir + StringUtil.getFileName(otherUrl);
                    if (!BBFileUtil.checkFile(otherFilePath)) {
                        DownloadManager.download(otherUrl, otherFilePath, new DownloadManagerImpl() {
                            @Override
                            public void onCompleted(BaseDownloadTask task, DownloadInfo info) {
                                super.onCompleted(task, info);
                                VideoViewAnalysis.getInstance().recordPrimaryEvent(String.valueOf(resItem.getId()));
                                LogUtil.d("BB_VideoView", "[Material] 折叠屏视频下载完成: " + info.getFilePath());
                                SplashFrameCache.getInstance().createCacheFrame(otherFilePath);
                            }

                            @Override
                            public void onFailed(BaseDownloadTask task, DownloadInfo info, int errorCode, String errorMsg) {
                                super.onFailed(task, info, errorCode, errorMsg);
                                LogUtil.e("BB_VideoView", "[Material] 折叠屏视频下载失败: " + errorMsg);
                            }
                        });
                    }
                } else {
                    LogUtil.w("BB_VideoView", "[Material] 折叠屏另一路资源地址异常，跳过");
                }
            }
        } else {
            handleNextData();
        }
    }

    /**
     * A pass always ends by persisting validBeans, even when every item was skipped or failed.
     */
    private void handleNextData() {
        currentIndex++;
        if (currentIndex >= validBeans.size()) {
            saveAssembledData();
            return;
        }
        ResItem resItem = validBeans.get(currentIndex);
        LogUtil.d("BB_VideoView", "[Material] handlerNextData[" + currentIndex + "]: " + JsonUtil.toJson(resItem));
        downloadTargetMaterial(resItem);
    }

    /**
     * A second call during a pass is ignored rather than restarting from index 0.
     */
    private void startHandlerData() {
        LogUtil.d("BB_VideoView", "[Material] startHandlerData");
        if (handling) {
            return;
        }
        handling = true;
        currentIndex = -1;
        handleNextData();
    }

    /**
     * Swaps validBeans for the cached items but starts no downloads, so after a failed request
     * nothing new is fetched.
     */
    private void useLocalOldData() {
        LogUtil.w("BB_VideoView", "[Material] 网络请求失败，使用本地旧数据");
        if (oldBeans == null || oldBeans.isEmpty()) {
            LogUtil.w("BB_VideoView", "[Material] 本地数据也为空，终止处理");
            return;
        }
        validBeans = oldBeans;
    }

    /**
     * Type 0 yields 0. Any other type returns the item's weight value as the duration.
     */
    public int getTargetDuration() {
        if (targetBean == null) {
            return 0;
        }
        if (targetBean.getType() == 0) {
            return 0;
        }
        return targetBean.getWeight();
    }

    /**
     * 获取视频分辨率
     * 返回列表：{width, height}
     * 如果解析失败，返回 null
     */
    public List<Integer> getResolutionParts() {
        // Computed only when empty, using the same variant choice as chooseResource, so the size
        // matches the file getResPath returns.
        if (resolutionParts == null && targetBean != null) {
            // chooseResource has already parsed the chosen size string, so the parse below cannot
            // throw. If no variant is supported the cache stays null and is retried on the next
            // call.
            Pair<Boolean, String> resourceInfo = chooseResource(targetBean);
            if (resourceInfo != null) {
                if (resourceInfo.first) {
                    resolutionParts = parseResolution(targetBean.getIconUrl());
                } else {
                    resolutionParts = parseResolution(targetBean.getLinkUrl());
                }
            }
        }
        return resolutionParts;
    }

    /**
     * 加载本地素材数据
     */
    public void loadLocalData() {
        // Must run before requestSplashData for the unchanged-data branch of handleNetData to have
        // oldBeans.
        if (ApkUtil.isInternationalApp()) {
            LogUtil.d("BB_VideoView", "[Material] 海外环境，跳过素材处理");
            return;
        }
        // 读取最新的本地数据
        String newJsonData = readLocalFile(ASSEMBLED_FILE_NAME);
        Type listType = new TypeToken<List<ResItem>>() {
        }.getType();
        oldBeans = JsonUtil.fromJson(newJsonData, listType);
        if (oldBeans == null || oldBeans.isEmpty()) {
            LogUtil.w("BB_VideoView", "[Material] oldData为空，无本地素材");
            return;
        }
        List<ResItem> validData = new ArrayList<>();
        for (ResItem item : oldBeans) {
            if (!isInValidPeriod(item)) {
                continue;
            }
            // 检查每日展示上限（pinned: 0 表示不限制）
            Integer maxCount = item.getPinned();
            // A null or non-positive pinned value means no daily cap. Example: pinned 3 with a
            // stored count of 3 skips the item.
            if (maxCount != null && maxCount > 0) {
                int todayCount = DailySpUtil.INSTANCE.getInt(SPLASH_SHOW_KEY_PREFIX + item.getId(), 0);
                if (todayCount >= maxCount) {
                    LogUtil.d("BB_VideoView", "[Material] 已达每日上限，跳过 id=" + item.getId());
                    continue;
                }
            }
            validData.add(item);
        }
        if (validData.isEmpty()) {
            LogUtil.w("BB_VideoView", "[Material] 过滤后无可用素材");
            return;
        }
        // validData is non-empty here, which selectTargetBean needs. The chosen item's counter is
        // raised on every load that selects it, whether or not the video is later shown.
        targetBean = selectTargetBean(validData);
        // 记录展示（仅在选中时）
        if (targetBean != null) {
            int count = DailySpUtil.INSTANCE.getInt(SPLASH_SHOW_KEY_PREFIX + targetBean.getId(), 0);
            DailySpUtil.INSTANCE.putInt(SPLASH_SHOW_KEY_PREFIX + targetBean.getId(), count + 1);
            LogUtil.d("BB_VideoView", "[Material] targetBean=" + targetBean.getBannerUrl() + " level=" + targetBean.getFree() + " weight=" + targetBean.getEnabled() + " dailyCount=" + (count + 1));
        }

    }

    /**
     * 清空素材文件夹
     */
    public void clearMaterialFiles() {
        try {
            // The flag is reset before deleting, so each empty-data result clears the folder at
            // most once, even if the delete throws.
            if (needClearFiles) {
                needClearFiles = false;
                LogUtil.d("BB_VideoView", "[Material] 清空素材文件夹");
                FileUtils.deleteAllInDir(materialDir);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 发起API请求获取开屏素材数据
     */
    public void requestSplashData() {
        // Without a network only the cached items are reused, and no request or downloads start.
        if (!NetUtil.isNetActive()) {
            LogUtil.w("BB_VideoView", "[Material] 无网络，使用本地数据");
            AnalysisManager.recordEvent("E502035D7_7780_4227_BE65_FED62F14B0FD", "失败");
            useLocalOldData();
            return;
        }

        SplashDataManager.getInstance().createSplashApi()
                .getSplashData()
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.schedulers.Schedulers.io())
                .subscribe(new BaseObserver2<BBResponse<VideoListBean>>() {
                    @Override
                    public void onNext(@NotNull BBResponse<VideoListBean> response) {
                        LogUtil.d("BB_VideoView", "[Material] API响应: " + JsonUtil.toJson(response));
                        try {
                            // Success with null data or a null list is handled as an empty list,
                            // which leads handleNetData to flag the files for clearing.
                            if (response.isSuccess()) {
                                if (response.getData() != null) {
                                    List<ResItem> resource = response.getData().getResList();
                                    AnalysisManager.recordEvent("E502035D7_7780_4227_BE65_FED62F14B0FD", "成功");
                                    if (resource != null) {
                                        handleNetData(resource);
                                    } else {
                                        handleNetData(new ArrayList<>());
                                    }
                                } else {
                                    // 接口成功但data为空，返回空列表
                                    LogUtil.w("BB_VideoView", "[Material] 接口成功但数据为空");
                                    handleNetData(new ArrayList<>());
                                }
                            } else {
                                // 接口失败，使用本地旧数据
                                AnalysisManager.recordEvent("E502035D7_7780_4227_BE65_FED62F14B0FD", "失败");
                                useLocalOldData();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(@NotNull Throwable e) {
                        // 请求异常，使用本地旧数据
                        LogUtil.e("BB_VideoView", "[Material] 请求异常: " + e.getMessage());
                        AnalysisManager.recordEvent("E502035D7_7780_4227_BE65_FED62F14B0FD", "失败");
                        useLocalOldData();
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Returns -1 for the international app, for no selection or for an empty id. Otherwise it
     * returns the item's visible value, the same field downloadTargetMaterial checks against 1.
     */
    public int getTargetType() {
        if (ApkUtil.isInternationalApp()) {
            return -1;
        }
        return targetBean == null ? -1 : (TextUtils.isEmpty(targetBean.getId()) ? -1 : targetBean.getVisible());
    }

    /**
     * The international app skips the whole network-and-download flow.
     */
    public void processMaterial() {
        LogUtil.d("BB_VideoView", "[Material] dealWithMaterial");
        if (ApkUtil.isInternationalApp()) {
            LogUtil.d("BB_VideoView", "[Material] 海外环境，跳过素材处理");
            return;
        }
        requestSplashData();
    }

    /**
     * A null targetBean yields a fixed placeholder string rather than null.
     */
    public String getTargetId() {
        if (targetBean == null) {
            return "未定义";
        }
        return targetBean.getId();
    }

    /**
     * 获取当前素材对应的资源路径
     *
     * @return 视频文件路径
     */
    public String getResPath() {
        if (targetBean == null) {
            LogUtil.w("BB_VideoView", "[Material] getResPath: targetBean为空");
            return "";
        }
        // Re-running chooseResource keeps this path in step with the variant
        // downloadTargetMaterial saved. The file's presence is not checked, so the path may not
        // exist yet.
        Pair<Boolean, String> resourceInfo = chooseResource(targetBean);
        String resUrl = resourceInfo == null ? "" : resourceInfo.second;
        if (resourceInfo == null) {
            return "";
        }
        String resPath = materialDir + StringUtil.getFileName(resUrl);
        LogUtil.d("BB_VideoView", "[Material] getResPath(video): " + resPath);
        return resPath;
    }
}
