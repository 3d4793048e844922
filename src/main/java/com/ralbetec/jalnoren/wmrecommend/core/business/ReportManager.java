/*
 * Collects recommendation statistics in memory, mirrors saved changes to the report database, and
 * uploads the collected reports to the server. recordReport hands work to saveReport, which merges
 * stats into a ReportDataBean keyed by an MD5 id, posts an insert or update task for that row, and
 * calls upload once the report interval has elapsed; a delayed reportTask also triggers upload.
 * While a request is in flight, isReporting routes new data into bufferedReports, and flushReports
 * folds that buffer back into reportData when the request ends. saveReport, upload and
 * flushReports all lock this instance.
 */
package com.ralbetec.jalnoren.wmrecommend.core.business;

import android.text.TextUtils;

import com.ralbetec.android.base.ModuleManager;
import com.ralbetec.android.util.NetworkUtils;
import com.ralbetec.jalnoren.wmrecommend.base.WMRLog;
import com.ralbetec.jalnoren.wmrecommend.base.utils.WMRCollectionUtil;
import com.ralbetec.jalnoren.wmrecommend.base.utils.WMRGsonUtil;
import com.ralbetec.jalnoren.wmrecommend.base.utils.WMRMD5Util;
import com.ralbetec.jalnoren.wmrecommend.base.utils.WMRMMKVUtil;
import com.ralbetec.jalnoren.wmrecommend.base.utils.WMRThreadUtil;
import com.ralbetec.jalnoren.wmrecommend.core.bean.DBReportDataBean;
import com.ralbetec.jalnoren.wmrecommend.core.bean.RecommendsBean;
import com.ralbetec.jalnoren.wmrecommend.core.bean.ReportDataBean;
import com.ralbetec.jalnoren.wmrecommend.core.bean.ResultDataBean;
import com.ralbetec.jalnoren.wmrecommend.core.bean.StatsBean;
import com.ralbetec.jalnoren.wmrecommend.core.bean.WMRConfig;
import com.ralbetec.jalnoren.wmrecommend.core.data.db.DbInitializer;
import com.ralbetec.jalnoren.wmrecommend.core.interfaces.IRequestCallback;
import com.ralbetec.jalnoren.wmrecommend.core.interfaces.IWMRExitListener;
import com.ralbetec.jalnoren.wmrecommend.core.network.NetworkImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 上报数据管理
 */
public final class ReportManager {

    public static ReportManager instance;
    //数据是否正在上报
    public boolean isReporting;
    //要上报的数据
    public HashMap<String, ReportDataBean> reportData;

    //上次上报时间
    public long lastReportTime;
    /**
     * 定时任务线程切换任务
     */
    public final Runnable reportTask = new Runnable() {
        @Override
        public void run() {
            //上报数据
            upload();
        }
    };
    /**
     * Must be set before recordReport's work or any database task reaches saveReport or
     * logDbReports, since both call into it without a null check.
     */
    public WMRConfig config;
    //退出监听
    public IWMRExitListener exitListener;

    /**
     * 单例
     *
     * @return 实例
     */
    public static ReportManager getInstance() {

        if (instance == null) {

            synchronized (ReportManager.class) {

                if (instance == null) {
                    instance = new ReportManager();
                }
            }
        }
        return instance;
    }

    /**
     * 记录上报
     *
     * @param recommendsBean 发起上报需要的实体类
     */
    public final void recordReport(final RecommendsBean recommendsBean, final StatsBean stats, final boolean isAddCache) {

        // saveReport runs on the work thread. When isAddCache is set, the pending reportTask is
        // removed and reposted with an 8000 ms delay, so each cached record pushes the upload
        // back: two cached records at 0 s and 5 s give one upload at about 13 s.
        WMRThreadUtil.postWorkThread(new Runnable() {
            @Override
            public void run() {

                saveReport(recommendsBean, stats);

                if (isAddCache) {
                    //先清除队列中已有的上报任务，再延迟上报
                    WMRThreadUtil.removeUiThread(reportTask);
                    WMRThreadUtil.postUiThread(reportTask, 8000L);
                }
            }
        });
    }

    /**
     * 保存上报数据到数据库
     *
     * @param recommendsBean
     */
    public final synchronized void saveReport(RecommendsBean recommendsBean, StatsBean stats) {

        // sessionId, places and pageInfo are concatenated into one string before hashing, so
        // records that share all three go into the same ReportDataBean.
        String sessionId = config.getIAnalyticsInterface().getSessionId();

        //获取这一次ReportData的唯一标识——md5（sessionId+placeId+pageInfo）
        String id = WMRMD5Util.MD5Encode(sessionId + recommendsBean.getPlaces() + recommendsBean.getPageInfo());

        // While an upload is in flight, getCurrentReports returns bufferedReports. An id that is
        // only in the map being uploaded is therefore not found here and starts a fresh bean in
        // the buffer, which flushReports later merges by id.
        if (!getCurrentReports().isEmpty() && getCurrentReports().containsKey(id)) {
            ReportDataBean reportDataBean = getCurrentReports().get(id);
            // A key mapped to null ends the call with nothing merged or written to the database.
            if (null == reportDataBean) {
                return;
            }

            List<StatsBean> listBean = reportDataBean.getStats();
            boolean isExiesStats = false;

            // Stats are matched by the recommendation's stats key: a match absorbs the new stats
            // through merge, and otherwise a new StatsBean from buildStats is appended.
            for (StatsBean statsBean : listBean) {
                String statsBeanKey = recommendsBean.getStatsKey();
                if (TextUtils.equals(statsBeanKey, statsBean.getKey())) {
                    statsBean.merge(stats);
                    isExiesStats = true;
                    break;
                }
            }
            if (!isExiesStats) {
                StatsBean statsBean = buildStats(recommendsBean, stats);
                listBean.add(statsBean);
            }

            if (config.isDebug()) {
                if (WMRCollectionUtil.isEmpty(getCurrentReports())) {
                    WMRLog.i("WMR_数据上报", "showAfter curReport无数据");
                } else {
                    WMRLog.i("WMR_数据上报", "showAfter curReport" + WMRGsonUtil.getGson().toJson(getCurrentReports()));
                }
            }

            // upload is synchronized on this same instance, so calling it here re-enters the lock
            // already held by saveReport; if the upload starts, isReporting becomes true and later
            // records go to the buffer.
            if (isUploadDue()){
                //检测上报的时机是否到了，是就开始上报
                upload();
            }

            // The whole report, merged stats included, is serialized again and the stored row is
            // replaced by id through UpdateReportTask.
            DBReportDataBean tempDBReportDataBean = new DBReportDataBean();
            tempDBReportDataBean.setData(WMRGsonUtil.getGson().toJson(reportDataBean));
            tempDBReportDataBean.setIdentifier(id);
            WMRThreadUtil.postDbWorkThread(new UpdateReportTask(this, tempDBReportDataBean));

        } else {
            // A new report takes its session from analytics and its source app id from
            // BusinessConfig, takes place, traffic group, A/B fields and page info from the
            // recommendation, and starts its stats list with one entry from buildStats.
            ReportDataBean reportDataBean = new ReportDataBean();
            reportDataBean.setSessionID(sessionId);
            reportDataBean.setSourceAppID(BusinessConfig.getInstance().businessId);
            if (!recommendsBean.isDefaultData()) {
                reportDataBean.setTrafficPlatFormID(BusinessConfig.getInstance().lastStatus);
                reportDataBean.setTemplateID(BusinessConfig.getInstance().retryCount);
            }
            reportDataBean.setPlaceID(recommendsBean.getPlaces());

            reportDataBean.setTrafficGroupID(recommendsBean.getTrafficGroupID());

            if (!TextUtils.isEmpty(recommendsBean.getPageCode())) {
                reportDataBean.setPageCode(recommendsBean.getPageCode());
            } else {
                //从广告位配置中取页面编码
                PlaceConfigManager placeConfigManager = PlaceConfigManager.getInstance();
                Integer placeID = reportDataBean.getPlaceID();
                // When the recommendation has no page code, the page code is looked up in the
                // place configs by place id, falling back to an empty string when the map is empty
                // or has no entry for that id.
                reportDataBean.setPageCode(!WMRCollectionUtil.isEmpty(placeConfigManager.placeConfigs)
                        && placeConfigManager.placeConfigs.get(placeID) != null
                        ? placeConfigManager.placeConfigs.get(placeID).getPageCodeStr() : "");
            }

            reportDataBean.setAbGroupNo(recommendsBean.getAbGroupNo());
            reportDataBean.setIsContrast(recommendsBean.getIsContrast());
            reportDataBean.setPageInfo(recommendsBean.getPageInfo());

            StatsBean statsBean = buildStats(recommendsBean, stats);
            List<StatsBean> listBean = new ArrayList<>();
            listBean.add(statsBean);
            reportDataBean.setStats(listBean);

            DBReportDataBean tempDBReportDataBean = new DBReportDataBean();
            tempDBReportDataBean.setData(WMRGsonUtil.getGson().toJson(reportDataBean));
            tempDBReportDataBean.setIdentifier(id);

            // The bean is added before the upload check below, so if an upload starts now this new
            // report is part of it.
            getCurrentReports().put(id, reportDataBean);

            if (config.isDebug()) {
                if (WMRCollectionUtil.isEmpty(getCurrentReports())) {
                    WMRLog.i("WMR_数据上报", "showAfter curReport无数据");
                } else {
                    WMRLog.i("WMR_数据上报", "showAfter curReport" + WMRGsonUtil.getGson().toJson(getCurrentReports()));
                }
            }

            if (isUploadDue()){
                //检测上报的时机是否到了，是就开始上报
                upload();
            }

            //存到本地数据库
            WMRThreadUtil.postDbWorkThread(new InsertReportTask(this, tempDBReportDataBean));
        }
    }

    /**
     * 上报数据到服务器
     */
    public final synchronized void upload() {

        // Only one upload runs at a time. isReporting stays true from here until an early return
        // below resets it, or until flushReports resets it in the request callback.
        if (isReporting) {
            WMRLog.i("WMR_数据上报", "正在上报。。。");
            return;
        }

        //开始上报
        isReporting = true;
        WMRLog.i("WMR_数据上报", "设置上报状态:" + isReporting);

        // Both early exits fire the exit listener and reset isReporting, so a waiting exit is
        // released and the next call can try again.
        if (!NetworkUtils.isConnected(ModuleManager.getContext().getApplicationContext())) {
            WMRLog.i("WMR_数据上报", "无网络，不上报数据");
            clearExitListener();
            isReporting = false;
            WMRLog.i("WMR_数据上报", "设置上报状态:" + isReporting);
            return;
        }

        if (WMRCollectionUtil.isEmpty(getReports())) {

            WMRLog.i("WMR_数据上报", "无数据需要上报");
            clearExitListener();
            isReporting = false;
            WMRLog.i("WMR_数据上报", "设置上报状态:" + isReporting);
            return;
        }

        // The list holds the same bean objects as the map, so the sourceAppID fill-in below also
        // changes the stored reports.
        List<ReportDataBean> reportDataBeanList = new ArrayList<>();

        for (Map.Entry<String, ReportDataBean> entry : getReports().entrySet()) {
            ReportDataBean value = entry.getValue();
            reportDataBeanList.add(value);
        }

        for (ReportDataBean reportDataBean : reportDataBeanList) {
            if (reportDataBean.getSourceAppID() == 0) {
                reportDataBean.setSourceAppID(BusinessConfig.getInstance().businessId);
            }
        }

        WMRLog.i("WMR_数据上报", "需要上报数据:" + WMRGsonUtil.getGson().toJson(reportDataBeanList));

        //上报数据
        NetworkImpl.getInstance().report(reportDataBeanList, new IRequestCallback() {
            // lastReportTime is updated only on success, so after a failure isUploadDue still
            // measures from the previous success and the next saveReport can retry at once.
            @Override
            public void success(ResultDataBean data) {

                WMRLog.i("WMR_数据上报", "上报数据成功");
                //本地数据已上报，记录上报时间
                lastReportTime = System.currentTimeMillis();

                flushReports(ReportManager.this, true);
            }

            // On failure the reports are kept, and flushReports merges the buffered records into
            // them for the next attempt.
            @Override
            public void fail(String msg) {

                WMRLog.i("WMR_数据上报", "上报数据失败:" + msg);
                flushReports(ReportManager.this, false);
            }
        });
    }

    /**
     * 打印数据库中的数据
     */
    public final void logDbReports() {

        // This runs only in debug mode. It queries the database on the calling thread, which for
        // the database tasks means while they hold the DbInitializer lock.
        if (config.isDebug()) {
            List<DBReportDataBean> dbReportDataBeans = DbInitializer.getInstance().queryReportDataList();
            if (dbReportDataBeans.isEmpty()) {
                WMRLog.i("WMR_数据上报", "本地无数据");
            } else {
                for (DBReportDataBean dbReportDataBean : dbReportDataBeans) {
                    WMRLog.i("WMR_数据上报", "showAfter DB = " + dbReportDataBean.getData());
                }
            }
        }
    }

    /**
     * 是否可以上报数据
     *
     * @return 距上次上报是否已超过上报间隔
     */
    public final boolean isUploadDue() {
        // A zero lastReportTime means no successful upload yet, so the interval is first measured
        // from BusinessConfig.startTime.
        if (lastReportTime == 0) {

            lastReportTime = BusinessConfig.getInstance().startTime;
        }
        long elapsedTime = System.currentTimeMillis() - lastReportTime;
        BusinessConfig businessConfig = BusinessConfig.getInstance();
        // The default of 300000 ms is kept when the configured interval is not positive or reading
        // it throws.
        long reportIntervalTime = 300000L;
        try {
            //上报间隔（分钟），未配置时从本地缓存读取
            if (businessConfig.reportInterval <= 0) {
                // A non-positive configured value is replaced by the cached one, which defaults to
                // 5, and written back so later calls skip the read while it stays positive.
                businessConfig.reportInterval = WMRMMKVUtil.getInt("bbs_wmrsdk_config", "WMR_REPORT_INTERVAL", 5);
            }
            int reportInterval = businessConfig.reportInterval;
            if (reportInterval > 0) {
                // Minutes are converted to milliseconds: an interval of 3 gives 180000 ms, so a
                // save 2 minutes after the last success is not due, while one exactly 3 minutes
                // after is.
                reportIntervalTime = reportInterval * 60000L;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return elapsedTime >= reportIntervalTime;
    }

    public final Map<String, ReportDataBean> getReports() {
        if (reportData == null) {
            reportData = new HashMap<>();
        }
        return reportData;
    }


    /**
     * 封装上报的数据
     *
     * @param recommendsBean
     * @param stats
     * @return
     */
    public static StatsBean buildStats(RecommendsBean recommendsBean, StatsBean stats) {

        // Identifying fields are copied from the recommendation first and the incoming stats are
        // merged in last; adId is stored as its String.valueOf text.
        StatsBean statsBean = new StatsBean();
        statsBean.setKey(recommendsBean.getStatsKey());
        statsBean.setAppID(recommendsBean.getAppID());
        statsBean.setPackageName(recommendsBean.getCurJumpMarketPackageName());
        statsBean.setTag(recommendsBean.getTag());
        statsBean.setRecommendID(recommendsBean.getRecommendID());
        statsBean.setAlgorithmID(recommendsBean.getAlgorithmID());
        statsBean.setMaterialID(recommendsBean.getMaterialID());
        statsBean.setAreaCode(recommendsBean.getAreaCode());
        statsBean.setImageType(recommendsBean.getImageType());
        statsBean.setDeepLink(recommendsBean.getDeepLink());
        statsBean.setAdId(String.valueOf(recommendsBean.getAdId()));
        statsBean.setActiveTagIDs(recommendsBean.getActiveTagIDs());
        statsBean.merge(stats);

        return statsBean;
    }

    /**
     * 上报结束后合并缓存数据，并保存到数据库
     *
     * @param manager    上报管理实例
     * @param isReported 数据是否已上报
     */
    public static void flushReports(ReportManager manager, boolean isReported) {
        // Locks the same monitor as saveReport and upload, so no record can be saved while the
        // maps are merged and isReporting is reset.
        synchronized (manager) {
        // Example: reportData holds {A} and the buffer holds {A2, B}, with A2 sharing A's id. On
        // success reportData becomes {A2, B}; on failure A absorbs A2 through merge and B is
        // added.
        if (isReported) {
            //已上报，删除正在上报的数据
            manager.getReports().clear();
        }

        //把缓存的数据放入上报数据中去
        if (manager.bufferedReports == null) {
            manager.bufferedReports = new HashMap<>();
        }

        if (!manager.bufferedReports.isEmpty()) {
            if (manager.bufferedReports == null) {
                manager.bufferedReports = new HashMap<>();
            }

            HashMap<String, ReportDataBean> cacheReportMap = manager.bufferedReports;
            Map<String, ReportDataBean> currentReportMap = manager.getReports();

            if (cacheReportMap != null && currentReportMap != null) {
                for (Map.Entry<String, ReportDataBean> entry : cacheReportMap.entrySet()) {
                    String key = entry.getKey();
                    ReportDataBean cacheReportDataBean = entry.getValue();
                    if (key != null && cacheReportDataBean != null) {
                        ReportDataBean currentReportDataBean = currentReportMap.get(key);
                        if (currentReportDataBean != null) {
                            // When both maps hold the same id, the buffered report is merged into
                            // the current one rather than replacing it.
                            currentReportDataBean.merge(cacheReportDataBean);
                        } else {
                            currentReportMap.put(key, cacheReportDataBean);
                        }
                    }
                }
            }

            if (manager.bufferedReports == null) {
                manager.bufferedReports = new HashMap<>();
            }

            //合并完毕，清空缓存数据集合
            manager.bufferedReports.clear();
        }

        //将上报数据和缓存数据封装成数据库数据
        List<DBReportDataBean> dbDataList = null;
        // dbDataList stays null when no reports remain, for example after a successful upload with
        // an empty buffer.
        Map<String, ReportDataBean> dataMapTemp = manager.getReports();
        if (!WMRCollectionUtil.isEmpty(dataMapTemp)) {
            dbDataList = new ArrayList<>();
            for (Map.Entry<String, ReportDataBean> entry : dataMapTemp.entrySet()) {
                DBReportDataBean dbReportDataBean = new DBReportDataBean();
                dbReportDataBean.setIdentifier(entry.getKey());
                dbReportDataBean.setData(WMRGsonUtil.getGson().toJson(entry.getValue()));
                dbDataList.add(dbReportDataBean);
            }
            WMRLog.i("WMR_数据上报", "assembleReportData:"+WMRGsonUtil.getGson().toJson(dbDataList));
        }
        manager.isReporting = false;
        WMRLog.i("WMR_数据上报", "设置上报状态:" + manager.isReporting);
        // The database work goes to DeleteAndInsertTask on the database thread along with the
        // serialized reports, or with null when there are none.
        WMRThreadUtil.postDbWorkThread(new DeleteAndInsertTask(manager, dbDataList));
        }
    }

    //获取当前用于收集数据的集合
    public final Map<String, ReportDataBean> getCurrentReports() {
        //当上报数据处于上报中时，把新收集到的数据放入缓存
        if (isReporting) {
            // Choosing the buffer while isReporting is set means saveReport leaves the map being
            // uploaded untouched until the request finishes.
            if (bufferedReports == null) {
                bufferedReports = new HashMap<>();
            }
            return bufferedReports;
        } else {
            //上报数据处于空闲状态，直接放入新数据
            return getReports();
        }
    }

    //上报过程中收集到的数据
    public HashMap<String, ReportDataBean> bufferedReports;

    public final void clearExitListener() {
        // The listener fires once and is then dropped, so later calls do nothing until a new
        // listener is assigned.
        if (exitListener != null) {
            exitListener.onExit();
        }
        exitListener = null;
    }
}
