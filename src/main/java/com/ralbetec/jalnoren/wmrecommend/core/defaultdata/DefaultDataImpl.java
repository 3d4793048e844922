/*
 * Entry point for default recommendation data. init runs on a work thread: it checks that the
 * configured JSON asset exists, derives the file names and base directory that
 * DefaultDataCacheManager reads back through this singleton, loads that cache and only then sets
 * isInit. The data calls check isNotInit first and return null, do nothing or just end the
 * callback until the asset exists and init has finished, so calls made right after init may be
 * refused. Queries and black list updates go to DefaultDataSystem, and processing runs as a
 * ProcessDataTask on a work thread.
 */
package com.ralbetec.jalnoren.wmrecommend.core.defaultdata;

import android.text.TextUtils;

import com.ralbetec.android.base.ModuleManager;
import com.ralbetec.jalnoren.wmrecommend.base.WMRBaseConfig;
import com.ralbetec.jalnoren.wmrecommend.base.WMRLog;
import com.ralbetec.jalnoren.wmrecommend.base.utils.WMRCollectionUtil;
import com.ralbetec.jalnoren.wmrecommend.base.utils.WMRFileUtil;
import com.ralbetec.jalnoren.wmrecommend.base.utils.WMRThreadUtil;
import com.ralbetec.jalnoren.wmrecommend.base.utils.WMRToastUtil;
import com.ralbetec.jalnoren.wmrecommend.core.bean.PlaceConfig;
import com.ralbetec.jalnoren.wmrecommend.core.bean.RecommendsBean;
import com.ralbetec.jalnoren.wmrecommend.core.bean.RecommendsData;
import com.ralbetec.jalnoren.wmrecommend.core.bean.WMRConfig;
import com.ralbetec.jalnoren.wmrecommend.core.business.BusinessConfig;
import com.ralbetec.jalnoren.wmrecommend.core.defaultdata.util.DefaultDataCache;
import com.ralbetec.jalnoren.wmrecommend.core.interfaces.IDefaultData;
import com.ralbetec.jalnoren.wmrecommend.core.interfaces.IProcessData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 默认图接口实现类
 */
public class DefaultDataImpl implements IDefaultData {
    /**
     * Created eagerly; getInstance just returns it.
     */
    static DefaultDataImpl INSTANCE = new DefaultDataImpl();
    /**
     * Replaced by the config's resource path only when the JSON asset exists.
     */
    private String assetsPath = "res/img/xx/g/recommend";
    /**
     * Set in init from the channel: channel "abc" gives "abc__blacklist.json", and the prepared
     * file becomes "abc_prepared.json".
     */
    private static String blackListDataFileName;
    private static String preparedDataFileName;
    private static String filePath;
    private String jsonFilePath;
    //进行方法调用前必须是true
    public volatile boolean isInit;
    /**
     * Set by checkData. isNotInit tests it before isInit, so a missing asset is reported ahead of
     * an unfinished init.
     */
    private volatile boolean isExistJson;
    private WMRConfig mConfig;

    public DefaultDataImpl() {
    }

    public static DefaultDataImpl getInstance() {
        return INSTANCE;
    }

    @Override
    public void init(final WMRConfig config) {
        // The setup runs on a work thread, so init returns at once. An exception at any step
        // leaves isInit false.
        WMRThreadUtil.postWorkThread(new Runnable() {
            @Override
            public final void run() {
                try {
                    mConfig = config;
                    checkData(config);
                    if (!isExistJson) {
                        return;
                    }
                    // Only shows a toast in log mode when DefaultDataCache has not loaded yet;
                    // init still continues.
                    if (!DefaultDataCache.isLoaded && WMRBaseConfig.isShowLog()) {
                        WMRToastUtil.showToast("有默认图业务，没有提前调用loadResourceInfoFromAssets");
                    }
                    blackListDataFileName = mConfig.getChannel() + "__blacklist.json";
                    WMRLog.i("WMR_默认图", "blackListDataFileName:" + blackListDataFileName);
                    preparedDataFileName = mConfig.getChannel() + "_prepared.json";
                    WMRLog.i("WMR_默认图", "preparedDataFileName:" + preparedDataFileName);
                    // Base directory under BusinessConfig's external files path. Per-place folders
                    // are added below it.
                    filePath = BusinessConfig.getInstance().externalFilesDirPath + "default/";
                    WMRLog.i("WMR_默认图", "filePath:" + filePath);
                    DefaultDataCacheManager.getInstance().init(jsonFilePath);
                    WMRLog.i("WMR_默认图", "初始化完成");
                    // Set last, so any caller that passes isNotInit finds the file names, path and
                    // cache already in place.
                    isInit = true;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public List<RecommendsData> getDataList(final int placeId) {
        try {
            if (isNotInit()) {
                return null;
            }
            return DefaultDataSystem.getInstance().getDataList(placeId);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public void processData(final PlaceConfig currentPlace, List<Integer> downloadList, final IProcessData callback) {
        // Even without init the callback still ends right away, so the caller's flow goes on.
        if (isNotInit()) {
            if (callback != null) {
                callback.end();
            }
            return;
        }
        WMRLog.i("WMR_默认图", "process data");
        WMRThreadUtil.postWorkThread(new ProcessDataTask(currentPlace, downloadList, callback));
    }

    @Override
    public void updateBlackList(final List<RecommendsBean> recommendsData) {
        // Groups the beans by getPlaces(): beans a, b, c for places 1, 2, 1 give {1:[a,c], 2:[b]}.
        // Each group then goes to the per-place update, which does its own init check.
        Map<Integer, List<RecommendsBean>> map = new HashMap<>();
        for (RecommendsBean bean : recommendsData) {
            List<RecommendsBean> list = !map.containsKey(bean.getPlaces()) ? new ArrayList<RecommendsBean>() : map.get(bean.getPlaces());
            if (list == null) {
                list = new ArrayList<>();
            }
            list.add(bean);
            map.put(bean.getPlaces(), list);
        }
        if (!WMRCollectionUtil.isEmpty(map)) {
            for (Map.Entry<Integer, List<RecommendsBean>> entry : map.entrySet()) {
                updateBlackList(entry.getKey(), entry.getValue());
            }
        }
    }

    /**
     * 更新黑名单
     */
    public void updateBlackList(final int place, final List<RecommendsBean> recommendsData) {
        if (isNotInit()) {
            return;
        }
        DefaultDataSystem.getInstance().updateBlackList(place, recommendsData);
    }

    /**
     * isExistJson is reset first, so a later init with no path or no asset turns the data calls
     * off again.
     */
    private void checkData(WMRConfig config) {
        isExistJson = false;
        jsonFilePath = config.getDefaultDataJsonFilePath();
        if (TextUtils.isEmpty(jsonFilePath)) {
            WMRLog.i("WMR_默认图", "\u65e0\u9ed8\u8ba4\u56fe\u6570\u636e");
            return;
        }
        isExistJson = WMRFileUtil.checkFileExistInAssets(ModuleManager.getContext().getApplicationContext(), jsonFilePath);
        if (!isExistJson) {
            WMRLog.i("WMR_默认图", "\u65e0\u9ed8\u8ba4\u56fe\u6570\u636e");
            return;
        }
        assetsPath = config.getDefaultDataResourcePath();
    }

    /**
     * Logs an error and returns true when the asset is missing or init has not completed. It
     * returns false only when both conditions hold.
     */
    public boolean isNotInit() {
        String tip = null;
        if (!isExistJson) {
            tip = "\u672a\u6709\u9ed8\u8ba4\u56fe\u6570\u636e";
        } else if (!isInit) {
            tip = "\u9ed8\u8ba4\u56fe\u672a\u521d\u59cb\u5316";
        }
        if (TextUtils.isEmpty(tip)) {
            return false;
        }
        //调用方法前，要先初始化并判断数据是否存在
        WMRLog.e("WMR_CORE", tip);
        return true;
    }

    public String getBlackListDataFileName() {
        return blackListDataFileName;
    }

    public String getPreparedDataFileName() {
        return preparedDataFileName;
    }

    public String getFilePath() {
        return filePath;
    }

    /**
     * Maps null to an empty string.
     */
    public String getAssetsPath() {
        return assetsPath == null ? "" : assetsPath;
    }

    public WMRConfig getConfig() {
        return mConfig;
    }
}
