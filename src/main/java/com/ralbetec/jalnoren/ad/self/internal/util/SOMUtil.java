/*
 * Picks one own-ad material config from a list by sampling strategy: uniform random, lowest
 * materialValue, or weighted through WeightHelper. Finds the local file path of a downloaded audio
 * URL by checking the download record table and the downloader status. Fills placeholder macros in
 * a URL with device identifiers and their MD5 hashes. Checks whether the screen size class counts
 * as a tablet. The methods are independent static helpers and share no state.
 */
package com.ralbetec.jalnoren.ad.self.internal.util;

import android.content.Context;
import android.content.res.Configuration;
import android.text.TextUtils;

import androidx.annotation.Keep;

import com.ralbetec.jalnoren.ad.apibase.util.download.OkDownloadUtil;
import com.ralbetec.jalnoren.ad.core.AdConfig;
import com.ralbetec.jalnoren.ad.core.BBAdPlatform;
import com.ralbetec.jalnoren.ad.core.internal.strategy.bean.AdDownloadBean;
import com.ralbetec.jalnoren.ad.core.internal.strategy.dao.DownloadDao;
import com.ralbetec.jalnoren.ad.core.internal.strategy.dao.base.BaseDBHelper;
import com.ralbetec.jalnoren.ad.core.internal.util.EncryptUtils;
import com.ralbetec.jalnoren.ad.core.internal.util.WeightHelper;
import com.ralbetec.jalnoren.ad.self.internal.bean.AdOwnMaterialConfig;
import com.ralbetec.jalnoren.download.okhttp.DownloadStatus;
import com.ralbetec.jalnoren.network.util.DeviceInfo;

import java.io.File;
import java.net.URLEncoder;
import java.util.List;

/**
 * @Description 自有广告工具类
 */
@Keep
public class SOMUtil {

    /**
     * 获取广告物料配置
     */
    public static AdOwnMaterialConfig getAdOwnImage(int samplingStrategy, List<AdOwnMaterialConfig> listBannerConfig) {

        // An empty list returns null. A null list throws NullPointerException, because isEmpty is
        // called on it directly.
        if (!listBannerConfig.isEmpty()) {
            int length = listBannerConfig.size();
            switch (samplingStrategy) {
                case 1:
                    //随机
                    return listBannerConfig.get((int) (Math.random() * (length)));
                case 2:
                    //最小值
                    int min = listBannerConfig.get(0).materialValue;
                    int minIndex = 0;
                    // The strict greater-than keeps the first of several equal minimums. For
                    // example, values 5,2,2 return index 1.
                    for (int i = 1; i < length; i++) {
                        int value = listBannerConfig.get(i).materialValue;
                        if (min > value) {
                            min = value;
                            minIndex = i;
                        }
                    }
                    return listBannerConfig.get(minIndex);
                case 3:
                    //权重
                    return getAdOwnMaterialConfig(listBannerConfig, length);
                // Any strategy other than 1 or 2 falls through to weighted selection, the same as
                // 3.
                default:
                    return getAdOwnMaterialConfig(listBannerConfig, length);
            }
        }
        return null;
    }

    private static AdOwnMaterialConfig getAdOwnMaterialConfig(List<AdOwnMaterialConfig> listBannerConfig, int length) {
        WeightHelper<AdOwnMaterialConfig> randomWeightHelper = new WeightHelper();
        int sum = randomWeightHelper.getSum(listBannerConfig);
        // When getSum reports zero, weights cannot steer the pick, so it falls back to the same
        // uniform random choice as strategy 1.
        if (sum == 0) {
            return listBannerConfig.get((int) (Math.random() * (length)));
        } else {
            return randomWeightHelper.getRandomWithWeight(listBannerConfig);
        }
    }

    /**
     * 获取下载的音频本地路径
     */
    public static String getAudioDownloadPath(Context context, String audio_url) {
        try {
            DownloadDao downloadDao = DownloadDao.getInstance(BaseDBHelper.getInstance(context));
            // Looks up the stored download record for this audio URL. The first two arguments are
            // fixed query values.
            AdDownloadBean queryAdDownloadBean = downloadDao.queryAdDownloadBean(2, "", audio_url);
            if (queryAdDownloadBean != null) {
                String path = queryAdDownloadBean.path;
                if (!TextUtils.isEmpty(path)) {
                    File file = new File(path);
                    if (file.exists()) {
                        // The path is returned only when the file is on disk and either the stored
                        // state is 8 or the downloader reports COMPLETED. Every other case,
                        // including any exception, ends in null.
                        if (queryAdDownloadBean.state == 8 || DownloadStatus.COMPLETED == OkDownloadUtil.queryDownloadStatus(audio_url)) {
                            return path;
                        }
                    }
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return null;
    }

    /**
     * 获取自有广告加密URL
     */
    public static String getOwnAdUrl(Context context, String url) {

        // Null or empty input returns an empty string before any device data is read.
        if (url == null || url.isEmpty()) {
            return "";
        }

        if (!url.startsWith("http://") && !url.startsWith("https://")) {
            url = "http://" + url;
        }

        //如果url上有参数，则用&链接新的参数；如果url上没有参数，则用？链接新的参数
        if (url.contains("?")) {
            url += "&";
        } else {
            url += "?";
        }

        // OAID stays empty unless a callback is registered and returns a non-empty value.
        String _OAID_ = "";
        AdConfig.IOaidCallBack oaidCallBack = BBAdPlatform.getInstance().getAdConfig().getOaidCallBack();
        if (oaidCallBack != null) {
            String oaidCache = oaidCallBack.getOaid();
            if (!TextUtils.isEmpty(oaidCache)) {
                _OAID_ = oaidCache;
            }
        }

        String _IMEI_ = DeviceInfo.getImei();

        String _MAC_ = DeviceInfo.getCachedMac();

        String _DID_ = DeviceInfo.getAndroidId(context);

        // Each MD5 is taken from the raw value before URL-encoding overwrites the variable.
        // Swapping the two lines would hash the encoded form instead.
        String _OAIDMD5_ = EncryptUtils.encryptMD5ToString(_OAID_);
        _OAID_ = URLEncoder.encode(_OAID_);

        String _IMEIMD5_ = EncryptUtils.encryptMD5ToString(_IMEI_);
        _IMEI_ = URLEncoder.encode(_IMEI_);

        String _MACMD5_ = EncryptUtils.encryptMD5ToString(_MAC_);
        _MAC_ = URLEncoder.encode(_MAC_);

        String _DIDMD5_ = EncryptUtils.encryptMD5ToString(_DID_);
        _DID_ = URLEncoder.encode(_DID_);

        String _PACKAGE = context.getPackageName();

        // String.replace substitutes every occurrence of each macro. The package name is inserted
        // without URL-encoding.
        url = url
                .replace("{_OAID_}", _OAID_)
                .replace("{_OAIDMD5_}", _OAIDMD5_)
                .replace("{_IMEI_}", _IMEI_)
                .replace("{_IMEIMD5_}", _IMEIMD5_)
                .replace("{_MAC_}", _MAC_)
                .replace("{_MACMD5_}", _MACMD5_)
                .replace("{_DID_}", _DID_)
                .replace("{_DIDMD5_}", _DIDMD5_)
                .replace("{_Package_}", _PACKAGE);

        return url;
    }

    /**
     * 判断 设备是否是平板
     */
    public static boolean isPad(Context context) {
        // Masks screenLayout down to its size bits. LARGE and XLARGE count as a pad; SMALL and
        // NORMAL do not.
        return (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

}
