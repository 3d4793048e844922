/*
 * Carries out what a user does with a recommended app: open an app market, download the APK
 * through the system download manager, or open an already downloaded APK. Every action first
 * records a click report through ReportManager, with the matching AfterClick flag set. download
 * and install build a SystemDownloadBean from the bean's package key, name and download URL, and
 * register the bean in pendingBeans and its callback in callbacks. They then look up the stored
 * download record through DbInitializer to choose between opening the finished file, reporting a
 * running download, asking for confirmation, or starting a new download. jumpMarket resolves the
 * source-app package name from BusinessConfig.marketJson and builds JumpMarketData according to
 * BusinessConfig.runEnvironment.
 */
package com.ralbetec.jalnoren.wmrecommend.core.business;

import android.app.DownloadManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.ralbetec.android.base.ModuleManager;
import com.ralbetec.jalnoren.bbmarket.BBMarketSDKManager;
import com.ralbetec.jalnoren.bbmarket.bean.JumpMarketData;
import com.ralbetec.jalnoren.wmrecommend.base.WMRLog;
import com.ralbetec.jalnoren.wmrecommend.base.utils.WMRCollectionUtil;
import com.ralbetec.jalnoren.wmrecommend.base.utils.WMRGsonUtil;
import com.ralbetec.jalnoren.wmrecommend.base.utils.WMRToastUtil;
import com.ralbetec.jalnoren.wmrecommend.core.bean.DownloadBean;
import com.ralbetec.jalnoren.wmrecommend.core.bean.RecommendsBean;
import com.ralbetec.jalnoren.wmrecommend.core.bean.RecommendsMarketData;
import com.ralbetec.jalnoren.wmrecommend.core.bean.StatsBean;
import com.ralbetec.jalnoren.wmrecommend.core.bean.SystemDownloadBean;
import com.ralbetec.jalnoren.wmrecommend.core.data.db.DbInitializer;
import com.ralbetec.jalnoren.wmrecommend.core.interfaces.IClickActionCallback;
import com.ralbetec.jalnoren.wmrecommend.core.util.ConfirmDialogUtil;
import com.ralbetec.jalnoren.wmrecommend.core.util.DialogCallback;
import com.ralbetec.jalnoren.wmrecommend.core.util.DownloadUtil2;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class RecommendActionManager {
    public static RecommendActionManager instance;

    public static RecommendActionManager getInstance() {
        if (instance == null) {
            synchronized (RecommendActionManager.class) {
                if (instance == null) {
                    instance = new RecommendActionManager();
                }
            }
        }
        return instance;
    }

    /**
     * Click state is set to 1 even when the callback is null. With a null callback nothing else
     * happens, because jumpMarket is called only inside the non-null branch.
     */
    public static void clickMarket(RecommendsBean recommendsBean, IClickActionCallback clickActionCallback) {
        recommendsBean.setClickState(1);
        if (clickActionCallback != null) {
            // The callback takes over only when the bean has a market tag and filterCallback
            // returns false. An empty tag or a true filterCallback leads to the direct jump below.
            if (!TextUtils.isEmpty(recommendsBean.getMarketTag()) && !clickActionCallback.filterCallback()) {
                HashMap<String, String> dataMap = new HashMap<>();
                dataMap.put("marketTag", recommendsBean.getMarketTag());
                dataMap.put("appName", recommendsBean.getAppName());
                dataMap.put("appKey", recommendsBean.getPackageNameKey());
                // Only run environment 0 asks the market SDK for the auto download type and stores
                // it on the bean, where jumpMarket later reads it.
                if (BusinessConfig.getInstance().runEnvironment == 0) {
                    int autoDownType = BBMarketSDKManager.get().getAutoDownType(recommendsBean.getMarketTag(), recommendsBean.getCurJumpMarketPackageName(), recommendsBean.getMarketSilentData(), recommendsBean.getMarketDirectData());
                    recommendsBean.setAutoDownType(autoDownType);
                    // Auto download types 1 and 2 mark silent download support. Any other value
                    // leaves the isSupportSilentDownload key absent from the map.
                    if (autoDownType == 1 || autoDownType == 2) {
                        dataMap.put("isSupportSilentDownload", "1");
                    }
                }
                // The market is not opened here. The callback receives state 1 with the map and
                // decides what follows.
                callbackActionState(1, clickActionCallback, dataMap);
                return;
            }
            jumpMarket(recommendsBean);
        }
    }

    /**
     * Records the install click, registers the bean and callback, then opens the installer for a
     * finished download. The stored status must be successful, the file must exist, and it must
     * parse as a package archive. In every other case the method returns after logging or with no
     * action, and it does not start a download.
     */
    public void install(RecommendsBean recommendsBean, final IClickActionCallback clickActionCallback) {
        WMRLog.i("WMR_点击", "install");
        //记录点击事件
        ReportManager reportManager = ReportManager.getInstance();
        final StatsBean statsBean = new StatsBean();
        // recommendsBean may be null here. recordReport is still called with it, and the null case
        // is logged only after the report.
        if (recommendsBean != null && !TextUtils.isEmpty(recommendsBean.getDeepLink())) {
            statsBean.setDeepLink(recommendsBean.getDeepLink());
        }
        StatsBean.AfterClick afterClick = new StatsBean.AfterClick();
        afterClick.setInstall(1);
        statsBean.setAfterClick(afterClick);
        reportManager.recordReport(recommendsBean, statsBean, false);

        if (recommendsBean != null && recommendsBean.getRecommendsApkData() != null && !TextUtils.isEmpty(recommendsBean.getRecommendsApkData().getDownloadUrl())) {
            SystemDownloadBean downloadBean = new SystemDownloadBean();
            downloadBean.setUniqueId(recommendsBean.getPackageNameKey());
            downloadBean.setName(recommendsBean.getAppName());
            downloadBean.setUrl(recommendsBean.getRecommendsApkData().getDownloadUrl());
            downloadBean.setShowNotification(true);

            // An empty list is replaced with a fresh one. Otherwise the bean is added unless an
            // equal bean, by equals, is already present, so repeated clicks on one bean do not add
            // duplicates.
            if (WMRCollectionUtil.isEmpty(pendingBeans)) {
                pendingBeans = new ArrayList<>();
                pendingBeans.add(recommendsBean);
            } else {
                if (!pendingBeans.contains(recommendsBean)) {
                    pendingBeans.add(recommendsBean);
                }
            }
            if (callbacks == null) {
                callbacks = new HashMap<String, IClickActionCallback>();
            }
            // Callbacks are keyed by the bean's toString value. The first callback stored for a
            // key is kept, and later ones for the same key are ignored.
            if (!callbacks.containsKey(recommendsBean.toString())) {
                callbacks.put(recommendsBean.toString(), clickActionCallback);
            }

            Context context = ModuleManager.getContext();
            if (DownloadUtil2.validateDownloadBean(context, downloadBean)) {
                DbInitializer dbInitializer = DbInitializer.getInstance();
                // The record is matched by download type, unique id (the package key) and URL, so
                // a bean whose URL changed finds no earlier record.
                DownloadBean dbBean = dbInitializer.queryDownloadBean(downloadBean.getType(), downloadBean.getUniqueId(), downloadBean.getUrl());
                if (dbBean != null) {
                    int status = DownloadUtil2.queryDownloadStatus(context, dbBean.downloadId);
                    if (status == DownloadManager.STATUS_SUCCESSFUL) {
                        File file = new File(dbBean.path);
                        if (file.exists()) {
                            // getPackageArchiveInfo returns null for a file that is not a readable
                            // APK, so a partial or damaged file is not opened.
                            PackageInfo packageInfo = ModuleManager.getContext().getApplicationContext().getPackageManager().getPackageArchiveInfo(dbBean.path, PackageManager.GET_ACTIVITIES);
                            if (packageInfo != null) {
                                DownloadUtil2.openApkFile(context, dbBean.path);
                                return;
                            }
                        }
                    }
                }
            } else {
                WMRLog.i("WMR_下载App", "无法下载");
            }


        } else {
            WMRLog.i("WMR_下载App", "无法下载，可能是recommendsBean == null");
            WMRLog.i("WMR_下载App", "无法下载，可能是recommendsBean.getRecommendsApkData() == null");
            WMRLog.i("WMR_下载App", "无法下载，可能是DownloadUrl == null");
        }
    }

    /**
     * Records the download click and registers the bean and callback the same way install does,
     * then acts on the stored download state. A pending or running download only shows a progress
     * toast. A finished, readable APK is opened. Any other state goes on to a confirmation dialog
     * or a direct start.
     */
    public void download(RecommendsBean recommendsBean, final IClickActionCallback clickActionCallback) {
        WMRLog.i("WMR_点击", "download");
        //记录点击事件
        ReportManager reportManager = ReportManager.getInstance();
        final StatsBean statsBean = new StatsBean();
        if (recommendsBean != null && !TextUtils.isEmpty(recommendsBean.getDeepLink())) {
            statsBean.setDeepLink(recommendsBean.getDeepLink());
        }
        StatsBean.AfterClick afterClick = new StatsBean.AfterClick();
        afterClick.setDownload(1);
        statsBean.setAfterClick(afterClick);
        reportManager.recordReport(recommendsBean, statsBean, false);

        if (recommendsBean != null && recommendsBean.getRecommendsApkData() != null && !TextUtils.isEmpty(recommendsBean.getRecommendsApkData().getDownloadUrl())) {
            SystemDownloadBean downloadBean = new SystemDownloadBean();
            downloadBean.setUniqueId(recommendsBean.getPackageNameKey());
            downloadBean.setName(recommendsBean.getAppName());
            downloadBean.setUrl(recommendsBean.getRecommendsApkData().getDownloadUrl());
            downloadBean.setShowNotification(true);

            if (WMRCollectionUtil.isEmpty(pendingBeans)) {
                pendingBeans = new ArrayList<>();
                pendingBeans.add(recommendsBean);
            } else {
                if (!pendingBeans.contains(recommendsBean)) {
                    pendingBeans.add(recommendsBean);
                }
            }
            if (callbacks == null) {
                callbacks = new HashMap<String, IClickActionCallback>();
            }
            if (!callbacks.containsKey(recommendsBean.toString())) {
                callbacks.put(recommendsBean.toString(), clickActionCallback);
            }

            Context context = ModuleManager.getContext();
            // A new handler is created per call. It is told onConfirm when no dialog is needed and
            // onShow before a dialog appears.
            DownloadDialogHandler downloadMessageHandler = new DownloadDialogHandler();
            if (DownloadUtil2.validateDownloadBean(context, downloadBean)) {
                DbInitializer dbInitializer = DbInitializer.getInstance();
                DownloadBean dbBean = dbInitializer.queryDownloadBean(downloadBean.getType(), downloadBean.getUniqueId(), downloadBean.getUrl());
                if (dbBean != null) {
                    int status = DownloadUtil2.queryDownloadStatus(context, dbBean.downloadId);
                    // Pending or running downloads are not started again. The toast and onConfirm
                    // are the only effects.
                    if (status == DownloadManager.STATUS_PENDING || status == DownloadManager.STATUS_RUNNING) {
                        WMRToastUtil.showToast(context, "下载中...");
                        downloadMessageHandler.onConfirm();
                        return;
                    } else if (status == DownloadManager.STATUS_SUCCESSFUL) {
                        File file = new File(dbBean.path);
                        if (file.exists()) {
                            PackageInfo packageInfo = ModuleManager.getContext().getApplicationContext().getPackageManager().getPackageArchiveInfo(dbBean.path, PackageManager.GET_ACTIVITIES);
                            if (packageInfo != null) {
                                DownloadUtil2.openApkFile(context, dbBean.path);
                                return;
                            }
                        }
                    }
                }
                // The name comes from the recommended app's name set above and may be empty, which
                // selects the generic message.
                final String name = downloadBean.getName();
                if (downloadBean.isDownloadConfirm()) {
                    String message;
                    if (!TextUtils.isEmpty(name)) {
                        message = "确认下载\"" + name + "\"应用?";
                    } else {
                        message = "确认下载该应用?";
                    }
                    if (!TextUtils.isEmpty(downloadBean.getDownloadDialogTitle())) {
                        // A title such as "Foo,12MB" splits into "Foo" and "12MB", giving the
                        // message 确认下载"Foo"应用?(12MB) in place of the name-based one. A title with
                        // no comma leaves the earlier message unchanged.
                        String[] value = downloadBean.getDownloadDialogTitle().split(",");
                        if (value.length > 1) {
                            message = "确认下载\"" + value[0] + "\"应用?" + "(" + value[1] + ")";
                        }
                    }

                    downloadMessageHandler.onShow();
                    // The confirm dialog receives the handler, name, context and download bean, so
                    // the download is not started on this path.
                    ConfirmDialogUtil.showConfirmDialog(context, message, new DialogCallback(downloadMessageHandler, name, context, downloadBean));
                } else {
                    // Without confirmation, the handler is notified, a toast names the app when a
                    // name exists, and the download starts at once.
                    downloadMessageHandler.onConfirm();
                    if (!TextUtils.isEmpty(name)) {
                        WMRToastUtil.showToast(context, "开始下载 " + name);
                    }
                    DownloadUtil2.startDownload(context, downloadBean);
                }
            } else {
                WMRLog.i("WMR_下载App", "无法下载");
            }


        } else {
            WMRLog.i("WMR_下载App", "无法下载，可能是recommendsBean == null");
            WMRLog.i("WMR_下载App", "无法下载，可能是recommendsBean.getRecommendsApkData() == null");
            WMRLog.i("WMR_下载App", "无法下载，可能是DownloadUrl == null");
        }
    }

    /**
     * The callback must be non-null because it is called without a check. clickMarket calls this
     * only inside its non-null branch.
     */
    public static void callbackActionState(int actionState, IClickActionCallback clickActionCallback, HashMap downloadDataMap) {
        WMRLog.i("WMR_点击", "callbackActionState，state:" + actionState);
        WMRLog.i("WMR_点击", "callbackActionState，map:" + downloadDataMap);
        clickActionCallback.actionState(actionState, downloadDataMap);
    }

    /**
     * Returns true only when the download bean validates, a stored record exists, its status is
     * successful and the file exists. Unlike install, the file is not parsed as an APK. A null
     * bean, missing APK data or an empty URL gives false.
     */
    public static boolean isDownloaded(RecommendsBean recommendsBean) {
        if (recommendsBean != null && recommendsBean.getRecommendsApkData() != null && !TextUtils.isEmpty(recommendsBean.getRecommendsApkData().getDownloadUrl())) {
            SystemDownloadBean downloadBean = new SystemDownloadBean();
            downloadBean.setUniqueId(recommendsBean.getPackageNameKey());
            downloadBean.setName(recommendsBean.getAppName());
            downloadBean.setUrl(recommendsBean.getRecommendsApkData().getDownloadUrl());
            downloadBean.setShowNotification(true);

            Context context = ModuleManager.getContext().getApplicationContext();
            if (DownloadUtil2.validateDownloadBean(context, downloadBean)) {
                DbInitializer dbInitializer = DbInitializer.getInstance();
                DownloadBean dbBean = dbInitializer.queryDownloadBean(downloadBean.getType(), downloadBean.getUniqueId(), downloadBean.getUrl());
                if (dbBean != null) {
                    int status = DownloadUtil2.queryDownloadStatus(context, dbBean.downloadId);
                    if (status == DownloadManager.STATUS_SUCCESSFUL) {
                        File file = new File(dbBean.path);
                        if (file.exists()) {
                            return true;
                        }
                    }
                }
            } else {
                WMRLog.i("WMR_下载App", "无法下载");
            }


        } else {
            WMRLog.i("WMR_下载App", "无法下载，可能是recommendsBean == null");
            WMRLog.i("WMR_下载App", "无法下载，可能是recommendsBean.getRecommendsApkData() == null");
            WMRLog.i("WMR_下载App", "无法下载，可能是DownloadUrl == null");
        }

        return false;
    }

    public static void jumpMarket(RecommendsBean recommendsBean) {
        WMRLog.i("WMR_点击", "market");
        //记录点击事件
        ReportManager reportManager = ReportManager.getInstance();
        final StatsBean statsBean = new StatsBean();
        if (recommendsBean != null && !TextUtils.isEmpty(recommendsBean.getDeepLink())) {
            statsBean.setDeepLink(recommendsBean.getDeepLink());
        }
        StatsBean.AfterClick afterClick = new StatsBean.AfterClick();
        afterClick.setMarket(1);
        statsBean.setAfterClick(afterClick);
        // The market click is recorded before the null check, so a null bean still produces a
        // report before the method returns.
        reportManager.recordReport(recommendsBean, statsBean, false);

        if (recommendsBean == null) {
            WMRLog.i("WMR_跳转市场", "jumpMarketAction params error");
            return;
        }

        // This is the market app to open, taken from the bean. marketPackageName below is the
        // source-app package name sent alongside it.
        String jumpMarketPackageName = recommendsBean.getCurJumpMarketPackageName();

        // 按市场标识在市场信息数据中查找来源应用的跳转包名，找不到时使用本应用包名
        BusinessConfig businessConfig = BusinessConfig.getInstance();
        String marketTag = recommendsBean.getMarketTag();
        String marketPackageName = null;
        boolean matched = false;
        // The first entry whose market code equals the tag wins: for entries (A, p1) and (A, p2)
        // with tag A, p1 is used. A parse error, or an entry with a null market code, throws into
        // the catch and leads to the fallback.
        if (!TextUtils.isEmpty(marketTag) && !TextUtils.isEmpty(businessConfig.marketJson)) {
            try {
                List<RecommendsMarketData> list = WMRGsonUtil.getGson().fromJson(businessConfig.marketJson, new MarketListTypeToken().getType());
                if (!WMRCollectionUtil.isEmpty(list)) {
                    for (RecommendsMarketData marketData : list) {
                        if (marketData.getMarketCode().equals(marketTag)) {
                            marketPackageName = marketData.getPkName();
                            matched = true;
                            break;
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // The fallback applies when the tag or marketJson is empty, no entry matches, or parsing
        // fails. A matched entry with a null package name keeps null.
        if (!matched) {
            marketPackageName = ModuleManager.getContext().getApplicationContext().getPackageName();
        }

        WMRLog.i("WMR_跳转市场", "jumpMarketPackageName:" + jumpMarketPackageName);

        // Environment 0 passes the fullest data, including silent data, app ID and the auto
        // download type stored earlier on the bean.
        if (BusinessConfig.getInstance().runEnvironment == 0) {
            JumpMarketData jumpMarketData = new JumpMarketData();
            jumpMarketData.setMarketTag(recommendsBean.getMarketTag());
            jumpMarketData.setSourceAppJumpMarketPackageName(marketPackageName);
            jumpMarketData.setJumpMarketPackageName(jumpMarketPackageName);
            jumpMarketData.setMarketSilentData(recommendsBean.getMarketSilentData());
            jumpMarketData.setAppID(recommendsBean.getAppID());
            jumpMarketData.setAutoDownType(recommendsBean.getAutoDownType());

            BBMarketSDKManager.get().jumpMarket(jumpMarketData);

        } else if (BusinessConfig.getInstance().runEnvironment == 1) {
            HashMap<String, String> utmMap = new HashMap<>();

            PlaceConfigManager placeConfigManager = PlaceConfigManager.getInstance();
            int places = recommendsBean.getPlaces();
            Map<String, String> utmConfigMap = null;
            if (!WMRCollectionUtil.isEmpty(placeConfigManager.placeConfigs) && placeConfigManager.placeConfigs.containsKey(places) && placeConfigManager.placeConfigs.get(places) != null) {
                Map<String, String> utmData = placeConfigManager.placeConfigs.get(places).getUtmData();
                if (!WMRCollectionUtil.isEmpty(utmData)) {
                    utmConfigMap = utmData;
                }
            }
            if (!WMRCollectionUtil.isEmpty(utmConfigMap)) {
                PlaceConfigManager placeConfigManager2 = PlaceConfigManager.getInstance();
                int places2 = recommendsBean.getPlaces();
                Map<String, String> placeConfigUTMData = null;
                if (!WMRCollectionUtil.isEmpty(placeConfigManager2.placeConfigs) && placeConfigManager2.placeConfigs.containsKey(places2) && placeConfigManager2.placeConfigs.get(places2) != null) {
                    Map<String, String> utmData2 = placeConfigManager2.placeConfigs.get(places2).getUtmData();
                    if (!WMRCollectionUtil.isEmpty(utmData2)) {
                        placeConfigUTMData = utmData2;
                    }
                }
                // The place UTM data is copied into a new HashMap before it is handed to the
                // market SDK.
                utmMap = new HashMap<>(placeConfigUTMData);
            } else {
                if (!WMRCollectionUtil.isEmpty(recommendsBean.getUTMDataFromRecommend())) {
                    utmMap = new HashMap<>(recommendsBean.getUTMDataFromRecommend());
                }
            }

            JumpMarketData jumpMarketData = new JumpMarketData(recommendsBean.getMarketTag(), jumpMarketPackageName);
            jumpMarketData.setSourceAppJumpMarketPackageName(marketPackageName);
            jumpMarketData.setUtmMap(utmMap);

            BBMarketSDKManager.get().jumpMarket(jumpMarketData);
        } else if (BusinessConfig.getInstance().runEnvironment == 2) {
            JumpMarketData jumpMarketData = new JumpMarketData(recommendsBean.getMarketTag(), jumpMarketPackageName);
            jumpMarketData.setSourceAppJumpMarketPackageName(marketPackageName);

            BBMarketSDKManager.get().jumpMarket(jumpMarketData);
        }
    }

    /**
     * Both collections are filled by install and download. This class never removes entries from
     * either of them.
     */
    public ArrayList<RecommendsBean> pendingBeans = new ArrayList<>();
    public HashMap<String, IClickActionCallback> callbacks = new HashMap<String, IClickActionCallback>();

}
