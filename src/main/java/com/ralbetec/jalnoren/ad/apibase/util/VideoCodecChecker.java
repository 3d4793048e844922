/*
 * Checks whether the device can decode video of a given MIME type and size. It queries the regular
 * MediaCodecList for decoders and combines the findings with fixed resolution rules. An empty
 * mimeType means any codec type starting with "video/". checkVideoCompatibility is the combined
 * entry point: it runs each check in turn, and each check builds its own codec list. Its
 * suggestion text reports only the first check that fails, in the order: valid size, standard
 * size, decoder present, size supported.
 */
package com.ralbetec.jalnoren.ad.apibase.util;

import android.media.MediaCodecInfo;
import android.media.MediaCodecList;
import android.text.TextUtils;

import com.ralbetec.jalnoren.ad.core.internal.util.log.LogUtil;

/**
 * 视频编解码支持检测工具类
 * 用于检测设备对特定视频格式和分辨率的支持情况
 */
public class VideoCodecChecker {
    /**
     * Log tag shared by every log call in this class.
     */
    private static final String TAG = "VideoCodecChecker";
    
    // 常见的视频MIME类型
    public static final String MIME_AVC = "video/avc";        // H.264
    public static final String MIME_HEVC = "video/hevc";      // H.265
    public static final String MIME_VP8 = "video/x-vnd.on2.vp8";  // VP8
    public static final String MIME_VP9 = "video/x-vnd.on2.vp9";  // VP9
    
    /**
     * 检测结果数据类
     */
    public static class VideoCheckResult {
        /**
         * Holds "any video type" instead of the argument when checkVideoCompatibility receives an
         * empty MIME type.
         */
        public String mimeType;
        public int width;
        public int height;
        public boolean resolutionValid;        // 分辨率本身是否有效（宽度是16的倍数）
        public boolean isStandardResolution;   // 是否是标准分辨率
        public boolean hasDecoder;             // 是否有支持该格式的解码器
        public boolean resolutionSupported;    // 该解码器是否支持该分辨率
        /**
         * Set as resolutionValid && hasDecoder. resolutionSupported affects only the suggestion,
         * not this flag.
         */
        public boolean canPlay;               // 综合判断是否可以播放
        /**
         * Null when no matching decoder reports positive width and height upper bounds.
         */
        public int[] maxResolution;           // 系统支持的最大分辨率 [width, height]
        public String suggestion;             // 建议

        @Override
        public String toString() {
            // maxResolution is not included in this text.
            return "VideoCheckResult{" +
                    "mimeType='" + mimeType + '\'' +
                    ", resolution=" + width + "x" + height +
                    ", resolutionValid=" + resolutionValid +
                    ", isStandardResolution=" + isStandardResolution +
                    ", hasDecoder=" + hasDecoder +
                    ", resolutionSupported=" + resolutionSupported +
                    ", canPlay=" + canPlay +
                    ", suggestion='" + suggestion + '\'' +
                    '}';
        }
    }

    /**
     * 仅检查分辨率是否支持
     * 
     * @param mimeType 视频MIME类型，传空字符串检查所有视频格式
     * @param width 视频宽度
     * @param height 视频高度
     * @return true 如果支持该分辨率，false 如果不支持
     */
    public static boolean isResolutionSupported(String mimeType, int width, int height) {
        // REGULAR_CODECS limits the list to codecs usable for normal playback.
        MediaCodecList codecList = new MediaCodecList(MediaCodecList.REGULAR_CODECS);
        MediaCodecInfo[] codecInfos = codecList.getCodecInfos();
        
        // With no codecs to ask, the answer falls back to the static width and height rule alone.
        if (codecInfos == null || codecInfos.length == 0) {
            return isValidResolution(width, height);
        }
        
        boolean foundMatchingSupported = false;  // 是否找到了支持的解码器
        
        // The label lets a decision made inside the inner type loop end both loops at once.
        outer:
        for (MediaCodecInfo codecInfo : codecInfos) {
            // 只检查解码器
            if (codecInfo.isEncoder()) {
                continue;
            }
            
            String[] supportedTypes = codecInfo.getSupportedTypes();
            if (supportedTypes == null || supportedTypes.length == 0) {
                continue;
            }
            
            for (String type : supportedTypes) {
                if (type == null) {
                    continue;
                }
                
                // 如果指定了mimeType，只检查匹配的格式；否则检查所有视频格式
                boolean shouldCheck = TextUtils.isEmpty(mimeType) 
                        ? type.toLowerCase().startsWith("video/")
                        : type.equalsIgnoreCase(mimeType);
                
                // With a given mimeType, only a case-insensitive exact type match qualifies. With
                // an empty one, any "video/" type qualifies.
                if (shouldCheck) {
                    try {
                        // The capability lookup uses the codec's own type string when no mimeType
                        // is given, so it always asks for a type that codec supports.
                        MediaCodecInfo.CodecCapabilities caps = codecInfo.getCapabilitiesForType(
                                TextUtils.isEmpty(mimeType) ? type : mimeType);
                        if (caps != null) {
                            MediaCodecInfo.VideoCapabilities videoCaps = caps.getVideoCapabilities();
                            if (videoCaps != null) {
                                boolean resolutionSupported = videoCaps.isSizeSupported(width, height);
                                String finalType = TextUtils.isEmpty(mimeType) ? type : mimeType;
                                LogUtil.i(TAG, () -> "Codec " + codecInfo.getName()
                                        + " " + finalType + " " + width + "x" + height
                                        + " supported: " + resolutionSupported);
                                
                                // With a given mimeType, the first matching decoder that exposes
                                // video capabilities decides the answer, even if that answer is
                                // false. For example, if the first AVC decoder rejects 4096x2304,
                                // later AVC decoders are not consulted.
                                if (!TextUtils.isEmpty(mimeType)) {
                                    // 指定了格式，只返回该结果
                                    foundMatchingSupported = resolutionSupported;
                                    break outer;
                                } else {
                                    // 未指定格式，找到能播放就返回
                                    if (resolutionSupported) {
                                        // With an empty mimeType, scanning continues past decoders
                                        // that reject the size and stops at the first one that
                                        // accepts it.
                                        foundMatchingSupported = true;
                                        break outer;
                                    }
                                }
                            }
                        }
                    } catch (Exception e) {
                        // A failing capability query is logged and skipped, and the scan goes on
                        // with the next type.
                        LogUtil.e(TAG, () -> "Error checking codec capabilities: " + e.getMessage());
                    }
                }
            }
        }
        
        // The result is copied into a local because a lambda can only capture effectively final
        // variables.
        boolean finalResult = foundMatchingSupported;
        LogUtil.i(TAG, () -> width + "x" + height + " foundMatchingSupported: " + finalResult);
        return foundMatchingSupported;
    }

    /**
     * 检查视频格式和分辨率是否可以在当前设备上播放
     * 
     * @param mimeType 视频MIME类型，传空字符串检查所有视频格式
     * @param width 视频宽度
     * @param height 视频高度
     * @return VideoCheckResult 检测结果
     */
    public static VideoCheckResult checkVideoCompatibility(String mimeType, int width, int height) {
        // Runs every check and fills a new result. For 854x480, 854 % 16 is 6, so the
        // invalid-resolution suggestion is chosen even though 854x480 is in the standard list. For
        // 1280x720 with a decoder that accepts it, the suggestion says the video is compatible.
        VideoCheckResult result = new VideoCheckResult();
        result.width = width;
        result.height = height;
        // 如果 mimeType 为空，设置为 "any video type"
        result.mimeType = TextUtils.isEmpty(mimeType) ? "any video type" : mimeType;
        
        // 检查1：分辨率本身是否有效
        result.resolutionValid = isValidResolution(width, height);
        
        // 检查2：是否是标准分辨率
        result.isStandardResolution = isStandardResolution(width, height);
        
        // 检查3：是否有支持该格式的解码器
        result.hasDecoder = hasDecoder(mimeType);
        
        // 检查4：该解码器是否支持该分辨率
        result.resolutionSupported = isResolutionSupported(mimeType, width, height);
        
        // 检查5：获取系统支持的最大分辨率
        result.maxResolution = getMaxSupportedResolution(mimeType);
        
        // 综合判断：分辨率有效 && 有解码器
        result.canPlay = result.resolutionValid && result.hasDecoder;
        
        // 生成建议
        if (!result.resolutionValid) {
            result.suggestion = String.format("分辨率无效: %dx%d。宽度必须是 16 的倍数（当前: %d）。建议转码为 1920x1080 或其他标准分辨率。",
                    width, height, width);
        } else if (!result.isStandardResolution) {
            result.suggestion = String.format("非标准分辨率: %dx%d。虽然宽度符合要求，但不是常见标准分辨率。" +
                    "某些设备可能无法播放。建议转码为标准分辨率。", width, height);
        } else if (!result.hasDecoder) {
            // The mimeType argument is formatted as given, so an empty one leaves a blank in the
            // message.
            result.suggestion = String.format("设备不支持 %s 解码器", mimeType);
        } else if (!result.resolutionSupported) {
            // Shows "未知" when no maximum could be found.
            result.suggestion = String.format("硬件解码器不支持 %dx%d 分辨率。" +
                    "最大支持: %s", 
                    width, height, 
                    result.maxResolution != null ? 
                            (result.maxResolution[0] + "x" + result.maxResolution[1]) : "未知");
        } else {
            result.suggestion = "视频格式和分辨率兼容，应该可以正常播放";
        }
        
        LogUtil.i(TAG, () -> "Video check result: " + result.toString());
        return result;
    }

    /**
     * 获取系统支持的最大视频分辨率
     * 
     * @param mimeType 视频MIME类型，传空字符串检查所有视频格式
     * @return 最大支持的分辨率 [width, height]，采用检测到的最大上限（不要求同时支持）
     */
    public static int[] getMaxSupportedResolution(String mimeType) {
        // Takes the largest width and the largest height separately, possibly from different
        // decoders. Decoders capped at 4096x2176 and 1920x4096 give [4096, 4096], a size no single
        // decoder claims.
        MediaCodecList codecList = new MediaCodecList(MediaCodecList.REGULAR_CODECS);
        MediaCodecInfo[] codecInfos = codecList.getCodecInfos();
        
        int maxWidth = 0;
        int maxHeight = 0;
        
        for (MediaCodecInfo codecInfo : codecInfos) {
            if (codecInfo.isEncoder()) {
                continue;
            }
            
            String[] supportedTypes = codecInfo.getSupportedTypes();
            for (String type : supportedTypes) {
                if (type == null) {
                    continue;
                }
                
                boolean shouldCheck = TextUtils.isEmpty(mimeType) 
                        ? type.toLowerCase().startsWith("video/")
                        : type.equalsIgnoreCase(mimeType);
                
                if (shouldCheck) {
                    try {
                        MediaCodecInfo.CodecCapabilities caps = codecInfo.getCapabilitiesForType(
                                TextUtils.isEmpty(mimeType) ? type : mimeType);
                        if (caps != null) {
                            MediaCodecInfo.VideoCapabilities videoCaps = caps.getVideoCapabilities();
                            if (videoCaps != null) {
                                // Only the upper ends of the supported width and height ranges are
                                // used. Alignment and combined size limits are not considered.
                                int maxW = videoCaps.getSupportedWidths().getUpper();
                                int maxH = videoCaps.getSupportedHeights().getUpper();
                                if (maxW > maxWidth) {
                                    maxWidth = maxW;
                                }
                                if (maxH > maxHeight) {
                                    maxHeight = maxH;
                                }
                            }
                        }
                    } catch (Exception e) {
                        LogUtil.e(TAG, () -> "Error getting max resolution: " + e.getMessage());
                    }
                }
            }
        }
        
        // Null is returned unless both a width and a height above zero were seen.
        if (maxWidth > 0 && maxHeight > 0) {
            return new int[]{maxWidth, maxHeight};
        }
        return null;
    }

    /**
     * 检查是否有支持该格式的解码器
     * 
     * @param mimeType 视频MIME类型，传空字符串检查所有视频格式
     * @return true 如果有解码器，false 如果没有
     */
    public static boolean hasDecoder(String mimeType) {
        // Returns true at the first decoder with a matching type, without asking about sizes or
        // capabilities.
        MediaCodecList codecList = new MediaCodecList(MediaCodecList.REGULAR_CODECS);
        MediaCodecInfo[] codecInfos = codecList.getCodecInfos();
        
        for (MediaCodecInfo codecInfo : codecInfos) {
            if (codecInfo.isEncoder()) {
                continue;
            }
            
            String[] supportedTypes = codecInfo.getSupportedTypes();
            for (String type : supportedTypes) {
                if (type == null) {
                    continue;
                }
                
                boolean shouldCheck = TextUtils.isEmpty(mimeType) 
                        ? type.toLowerCase().startsWith("video/")
                        : type.equalsIgnoreCase(mimeType);
                
                if (shouldCheck) {
                    LogUtil.i(TAG, () -> "Found decoder: " + codecInfo.getName() + " for " + (TextUtils.isEmpty(mimeType) ? type : mimeType));
                    return true;
                }
            }
        }
        
        LogUtil.i(TAG, () -> "No decoder found for: " + (TextUtils.isEmpty(mimeType) ? "any video type" : mimeType));
        return false;
    }

    /**
     * 检查分辨率是否有效
     * 视频分辨率的宽度必须是 16 的倍数
     * 
     * @param width 宽度
     * @param height 高度
     * @return true 如果分辨率有效
     */
    public static boolean isValidResolution(int width, int height) {
        // Zero or negative sizes are invalid. A width must be a multiple of 16. The height is only
        // logged when it is not a multiple of 16: 1920x1080 passes, since 1080 % 16 is 8, while
        // 1000x562 fails on width.
        if (width <= 0 || height <= 0) {
            LogUtil.i(TAG, () -> "Invalid resolution: " + width + "x" + height);
            return false;
        }
        
        // 宽度必须是16的倍数
        if (width % 16 != 0) {
            LogUtil.i(TAG, () -> "Width " + width + " is not a multiple of 16");
            return false;
        }
        
        // 高度不需要是16的倍数，但推荐是
        if (height % 16 != 0) {
            LogUtil.i(TAG, () -> "Height " + height + " is not a multiple of 16, may have compatibility issues");
        }
        
        return true;
    }
    
    /**
     * 检查是否是标准分辨率
     * 
     * 标准分辨率是指常见的视频分辨率
     * 某些设备可能对非标准分辨率支持不佳
     * 
     * @param width 宽度
     * @param height 高度
     * @return true 如果是标准分辨率
     */
    public static boolean isStandardResolution(int width, int height) {
        // 常见的标准分辨率列表
        int[][] standardResolutions = {
            {3840, 2160},  // 4K UHD (16:9)
            {2560, 1440},  // 2K QHD (16:9)
            {1920, 1080},  // Full HD (16:9)
            {1280, 720},   // HD (16:9)
            {960, 540},    // qHD (16:9)
            {854, 480},    // 480p
            {640, 360},    // nHD (16:9)
        };
        
        // Matching is exact and orientation-sensitive, so 1080x1920 does not match 1920x1080.
        for (int[] resolution : standardResolutions) {
            if (resolution[0] == width && resolution[1] == height) {
                return true;
            }
        }
        
        return false;
    }

    /**
     * 返回 API 版本过低时无法检测的提示信息
     * 
     * @return 描述字符串
     */
    public static String getUnsupportedApiMessage() {
        // Returns fixed text only and does not inspect the API level itself.
        return "Cannot check codec capabilities on API < 21";
    }
}
