/*
 * Lazily created singleton that holds per-place configuration and extended data maps. It also
 * checks whether a place has enough image types to choose a download mode. A static helper stores
 * a button image path for a place and downloads the image only when the file is missing. Both maps
 * start null and are filled outside this class.
 */
package com.ralbetec.jalnoren.wmrecommend.core.business;

import android.text.TextUtils;

import com.ralbetec.jalnoren.wmrecommend.base.WMRLog;
import com.ralbetec.jalnoren.wmrecommend.base.utils.WMRCollectionUtil;
import com.ralbetec.jalnoren.wmrecommend.base.utils.WMRFileUtil;
import com.ralbetec.jalnoren.wmrecommend.base.utils.WMRStringUtil;
import com.ralbetec.jalnoren.wmrecommend.core.bean.PlaceConfig;
import com.ralbetec.jalnoren.wmrecommend.core.bean.RecommendsExtendedData;
import com.ralbetec.jalnoren.wmrecommend.core.download.ApkDownloader;
import com.ralbetec.jalnoren.wmrecommend.core.operational.OperationalImpl;

import java.util.concurrent.ConcurrentHashMap;

import java.util.HashMap;

/**
 * 位置配置管理类
 *
 */
public final class PlaceConfigManager {
    /**
     * 真实顺序--位置
     */
    public ConcurrentHashMap<Integer, PlaceConfig> placeConfigs;
    /**
     * 位置--拓展数据
     */
    public ConcurrentHashMap<Integer, RecommendsExtendedData> extendedDataMap;

    /**
     * 获取实例
     *
     * @return 返回实例
     */
    public static PlaceConfigManager getInstance() {
        // Double-checked creation: the unlocked check skips the lock once the instance exists, and
        // the second check inside the lock stops two threads that both saw null from each creating
        // one.
        if (instance == null) {
            synchronized (PlaceConfigManager.class) {
                if (instance == null) {
                    instance = new PlaceConfigManager();
                }
            }
        }
        return instance;
    }

    public static PlaceConfigManager instance;

    /**
     * 检查图标类型列表 确定数据下载方式
     */
    public final boolean hasImageTypes(int place) {
        // True only when the place has a config whose image type list has at least two entries;
        // for example, one type gives false, and a missing place or an empty map also gives false.
        return !WMRCollectionUtil.isEmpty(placeConfigs) && placeConfigs.get(place) != null && !WMRCollectionUtil.isEmpty(placeConfigs.get(place).getImageTypeList()) && placeConfigs.get(place).getImageTypeList().size() >= 2;
    }

    /**
     * 加载按钮图片
     *
     * @param place 位置
     * @param btnUrl 按钮图片路径
     */
    public static void loadButtonImage(final int place, final String btnUrl, HashMap extendMap) {
        // An empty URL returns at once and leaves extendMap untouched, so no "btnPath" entry is
        // added.
        if (TextUtils.isEmpty(btnUrl)) {
            return;
        }
        // For place 3 and a URL whose file name is b.png, the path becomes getFilePath() followed
        // by "3/btn/b.png".
        String filePath = OperationalImpl.getInstance().getFilePath() + place + "/btn/";
        filePath += WMRStringUtil.getFileName(btnUrl);

        // 存在下载逻辑
        WMRLog.i("WMR_位置相关信息", "存在按钮图片逻辑 place:" + place);
        WMRLog.i("WMR_位置相关信息", "filePath:" + filePath);
        WMRLog.i("WMR_位置相关信息", "downloadUrl:" + btnUrl);
        // The path is stored before the existence check, so callers get it even while the download
        // is pending or after it fails.
        extendMap.put("btnPath", filePath);
        if (WMRFileUtil.checkFile(filePath)) {
            WMRLog.i("WMR_位置相关信息", "图片已存在，" + "place" + ":" + place);
        } else {
            ApkDownloader.startDownload(btnUrl, filePath, new ButtonImageDownloadCallback());
        }
    }
}
