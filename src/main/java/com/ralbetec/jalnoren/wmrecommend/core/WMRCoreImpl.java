/*
 * Serves as the single entry point of the recommendation SDK. init checks a WMRConfig, then sets
 * up storage, networking, downloads, reporting, the warning dialog, install tracking and place
 * requests, and only then sets isInit; most public calls return early through isNotInit until that
 * happens. getData coordinates place requests through PlaceRequestRegistry, keeping a per-place
 * state in memory and mirroring it in the "bbs_wmrsdk_request" MMKV store so that another process
 * can see a request already made. Click, exposure, background and exit calls hand statistics to
 * ReportManager. Debug system properties read during init turn on test, download and HTTP modes
 * that other code can query through the getters.
 */
package com.ralbetec.jalnoren.wmrecommend.core;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.MediaPlayer;
import android.net.Uri;
import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.ralbetec.android.base.ModuleManager;
import com.ralbetec.jalnoren.wmrecommend.base.Constants;
import com.ralbetec.jalnoren.wmrecommend.base.WMRBaseConfig;
import com.ralbetec.jalnoren.wmrecommend.base.WMRLog;
import com.ralbetec.jalnoren.wmrecommend.base.utils.WMRCollectionUtil;
import com.ralbetec.jalnoren.wmrecommend.base.utils.WMRGsonUtil;
import com.ralbetec.jalnoren.wmrecommend.base.utils.WMRMMKVUtil;
import com.ralbetec.jalnoren.wmrecommend.base.utils.WMRProcessUtil;
import com.ralbetec.jalnoren.wmrecommend.base.utils.WMRThreadUtil;
import com.ralbetec.jalnoren.ad.core.internal.util.UIUtil;
import com.ralbetec.jalnoren.wmrecommend.base.utils.WMRToastUtil;
import com.ralbetec.jalnoren.wmrecommend.core.bean.PlaceConfig;
import com.ralbetec.jalnoren.wmrecommend.core.bean.RecommendsBean;
import com.ralbetec.jalnoren.wmrecommend.core.bean.RecommendsData;
import com.ralbetec.jalnoren.wmrecommend.core.bean.StatsBean;
import com.ralbetec.jalnoren.wmrecommend.core.bean.ThirdPartyAppLaunchWarningDialogInfo;
import com.ralbetec.jalnoren.wmrecommend.core.bean.WMRConfig;
import com.ralbetec.jalnoren.wmrecommend.core.business.DataLoadTask;
import com.ralbetec.jalnoren.wmrecommend.core.business.DataProcessCallback;
import com.ralbetec.jalnoren.wmrecommend.core.business.RecommendActionManager;
import com.ralbetec.jalnoren.wmrecommend.core.business.BusinessConfig;
import com.ralbetec.jalnoren.wmrecommend.core.business.LaunchWarningManager;
import com.ralbetec.jalnoren.wmrecommend.core.business.PlaceRequestRegistry;
import com.ralbetec.jalnoren.wmrecommend.core.business.LocalDataCallback;
import com.ralbetec.jalnoren.wmrecommend.core.business.DelayedRequest;
import com.ralbetec.jalnoren.wmrecommend.core.business.RequestCallback2;
import com.ralbetec.jalnoren.wmrecommend.core.business.PlaceRequestState;
import com.ralbetec.jalnoren.wmrecommend.core.business.ExitReportTask;
import com.ralbetec.jalnoren.wmrecommend.core.business.ReportManager;
import com.ralbetec.jalnoren.wmrecommend.core.business.UploadDbReportTask;
import com.ralbetec.jalnoren.wmrecommend.core.business.BlackListManager;
import com.ralbetec.jalnoren.wmrecommend.core.business.InstalledAppsTask;
import com.ralbetec.jalnoren.wmrecommend.core.business.AppInstallChecker;
import com.ralbetec.jalnoren.wmrecommend.core.business.AudioPlayer;
import com.ralbetec.jalnoren.wmrecommend.core.business.PlaceConfigManager;
import com.ralbetec.jalnoren.wmrecommend.core.business.PlaceRequestTask;
import com.ralbetec.jalnoren.wmrecommend.core.data.db.ContentUriHolder;
import com.ralbetec.jalnoren.wmrecommend.core.data.db.WmrDatabaseManager;
import com.ralbetec.jalnoren.wmrecommend.core.data.db.DbInitializer;
import com.ralbetec.jalnoren.wmrecommend.core.defaultdata.DefaultDataImpl;
import com.ralbetec.jalnoren.wmrecommend.core.download.DownloadImpl;
import com.ralbetec.jalnoren.wmrecommend.core.impl.RecommendsCallbackImpl;
import com.ralbetec.jalnoren.wmrecommend.core.interfaces.IClickActionCallback;
import com.ralbetec.jalnoren.wmrecommend.core.interfaces.IGetDataCallback;
import com.ralbetec.jalnoren.wmrecommend.core.interfaces.IRequestBlockRecommendCallback;
import com.ralbetec.jalnoren.wmrecommend.core.interfaces.IWMRCore;
import com.ralbetec.jalnoren.wmrecommend.core.interfaces.IWMRExitListener;
import com.ralbetec.jalnoren.wmrecommend.core.network.NetworkImpl;
import com.ralbetec.jalnoren.wmrecommend.core.network.bean.BlockRecommendRequestBean;
import com.ralbetec.jalnoren.wmrecommend.core.operational.OperationalImpl;
import com.ralbetec.jalnoren.wmrecommend.core.receiver.SystemInstallOrRemoveReceiver;
import com.ralbetec.jalnoren.wmrecommend.core.util.SystemPropertyUtil;

import java.util.concurrent.ConcurrentHashMap;

import java.util.ArrayList;
import java.util.List;

import net.sqlcipher.database.SQLiteDatabase;
import net.sqlcipher.database.SQLiteOpenHelper;

/**
 * Description:WMR核心类
 *
 */
public class WMRCoreImpl implements IWMRCore {

    /**
     * Set by initSDK; getConfig puts an empty WMRConfig here if it is read while still null, for
     * example before init.
     */
    private WMRConfig mConfig;
    /**
     * 判断是否初始化
     */
    private boolean isInit;

    /**
     * Filled in by initProp's work-thread task, so they can still read false for a short time
     * after init has returned.
     */
    private boolean isTestDefaultData;
    private boolean isDownloadAppMode;
    private boolean isHttpMode;

    /**
     * System properties read by initProp; "1" turns the matching mode on, and the test-mode
     * property also accepts "2".
     */
    private static final String PROP_TEST_MODE = "debug.wmr.jalnoren.mode";
    private static final String PROP_HTTP_MODE = "debug.wmr.jalnoren.http.mode";
    private static final String PROP_LOG_MODE = "debug.wmr.jalnoren.log.mode";

    /**
     * 单例模式
     */
    static WMRCoreImpl INSTANCE = new WMRCoreImpl();


    /**
     * Returns the eagerly created singleton, so every caller shares one init state and one config.
     */
    public static WMRCoreImpl getInstance() {
        return INSTANCE;
    }

    /**
     * Runs its body at most once, because isInit is only set on full success; an exception partway
     * through leaves isInit false, and a later call starts again from the top.
     */
    @Override
    public void init(WMRConfig wmrConfig) {
        if (isInit) {
            WMRLog.t("WMR_CORE", "已初始化");
            return;
        }
        // A rejected config shows a toast and leaves the SDK uninitialized, so later calls keep
        // failing isNotInit.
        if (isErrorConfig(wmrConfig)) {
            return;
        }
        // MMKV has to be ready before the request-state and config reads further down in this
        // method.
        WMRMMKVUtil.initialize(ModuleManager.getContext().getApplicationContext());
        initSDK(wmrConfig);
        // Thread utilities are set up before initProp and the tasks below post work to them.
        WMRThreadUtil.init();
        UIUtil.register((Application) ModuleManager.getContext().getApplicationContext());
        initProp();
        NetworkImpl.getInstance().init(wmrConfig);
        DownloadImpl.getInstance().init(wmrConfig);
        // 初始化数据库（确保单例已创建）
        DbInitializer.getInstance();
        // SQLCipher's native libraries must be loaded before the helper can open an encrypted
        // database.
        SQLiteDatabase.loadLibs(ModuleManager.getContext());
        Context context = ModuleManager.getContext();
        // The class lock and the null check open the shared encrypted database at most once. Any
        // failure is caught and printed, which leaves WmrDatabaseManager.database null.
        synchronized (WmrDatabaseManager.class) {
            if (WmrDatabaseManager.database == null && WmrDatabaseManager.getHelper(context) != null) {
                try {
                    String password;
                    try {
                        // The password is built from the host package name, so each app opens its
                        // database with its own key.
                        password = context.getPackageName() + ".wmr";
                    } catch (Exception e) {
                        e.printStackTrace();
                        password = "";
                    }
                    // Only the caught failure above can produce an empty password, and in that
                    // case the database is not opened.
                    if (!TextUtils.isEmpty(password)) {
                        SQLiteOpenHelper helper = WmrDatabaseManager.getHelper(context);
                        String dbPassword;
                        try {
                            dbPassword = context.getPackageName() + ".wmr";
                        } catch (Exception e) {
                            e.printStackTrace();
                            dbPassword = "";
                        }
                        WmrDatabaseManager.database = helper.getWritableDatabase(dbPassword);
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        }
        ContentUriHolder uriManager = ContentUriHolder.getInstance();
        String packageName = ModuleManager.getContext().getPackageName();
        // Each URI uses the authority formed from the package name plus ".WMRContentProvider";
        // reportUri and reportDataUri point at the same path, while multi-row deletes use a
        // separate one.
        uriManager.reportDataUri = Uri.parse("content://" + packageName + ".WMRContentProvider/report_data");
        uriManager.reportUri = uriManager.reportDataUri;
        uriManager.reportDeleteUri = Uri.parse("content://" + packageName + ".WMRContentProvider/report_multi_data");
        uriManager.downloadUri = Uri.parse("content://" + packageName + ".WMRContentProvider/download_data");
        WMRLog.i("WMR_数据库", "数据库初始化结束");
        // 初始化数据库报告
        ReportManager reportManager = ReportManager.getInstance();
        reportManager.config = wmrConfig;
        // Posted to the database work thread with true; forceUploadAnalysis posts the same task
        // with false.
        WMRThreadUtil.postDbWorkThread(new UploadDbReportTask(reportManager, true));
        // 初始化启动提示框
        LaunchWarningManager launchWarningManager = LaunchWarningManager.getInstance();
        WMRLog.i("WMR_提示弹窗", "init");
        launchWarningManager.config = wmrConfig;
        // 初始化安装目标推荐的应用
        AppInstallChecker appInstallChecker = AppInstallChecker.getInstance();
        // The installed-app scan runs on a work thread, so init does not wait for it.
        WMRThreadUtil.postWorkThread(new InstalledAppsTask(appInstallChecker));
        // package add/remove broadcasts reach only receivers registered at run time
        IntentFilter installFilter = new IntentFilter(Intent.ACTION_PACKAGE_ADDED);
        installFilter.addAction(Intent.ACTION_PACKAGE_REMOVED);
        installFilter.addDataScheme("package");
        ModuleManager.getContext().getApplicationContext().registerReceiver(new SystemInstallOrRemoveReceiver(), installFilter);
        // 初始化位置请求管理
        PlaceRequestRegistry registry = PlaceRequestRegistry.INSTANCE;
        // Starts as an empty list, so getData turns away every non-default place until a saved
        // list is loaded below or setRequestPlacesInfo supplies one.
        registry.requestPlaceIds = new ArrayList<>();

        // Only the main process wipes the stored per-place request states, so processes started
        // later still see the states written during this run.
        if (WMRProcessUtil.isMainProcess(ModuleManager.getContext().getApplicationContext())) {
            WMRLog.i("WMR_CORE", "clearRequestState");
            WMRMMKVUtil.clearAll("bbs_wmrsdk_request");
        }

        // Restores the place id list saved as JSON; for example "[1,5]" becomes [1, 5]. A parse
        // failure is printed and leaves the empty list in place.
        String lastRequestData = WMRMMKVUtil.getString("bbs_wmrsdk_config", "LAST_REQUEST_LIST", "");
        if (!TextUtils.isEmpty(lastRequestData)) {
            WMRLog.i("WMR_CORE", "lastRequestData：" + lastRequestData);
            try {
                registry.requestPlaceIds = WMRGsonUtil.getGson().fromJson(lastRequestData, new TypeToken<List<Integer>>() {
                }.getType());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        OperationalImpl.getInstance().init(wmrConfig);
        DefaultDataImpl.getInstance().init(wmrConfig);
        // Set last, so init only counts as done after every helper above has been configured.
        isInit = true;
    }

    /**
     * Reads the log switch right away so logging applies to the rest of init, and reads the other
     * debug properties later on a work thread.
     */
    private void initProp() {
        boolean isShowLog = TextUtils.equals(SystemPropertyUtil.get(PROP_LOG_MODE), "1");
        WMRBaseConfig.setShowLog(isShowLog);
        WMRLog.i("WMR_CORE", "isShowLog:" + isShowLog);
        WMRThreadUtil.postWorkThread(new Runnable() {
            @Override
            public void run() {
                // debug.wmr.jalnoren.mode  1:读取本地默认数据 2:下载APP模式
                String testModePorp = SystemPropertyUtil.get(PROP_TEST_MODE);
                // For example, a mode property of "2" gives isTestDefaultData false and
                // isDownloadAppMode true. Any other value, including an unset one, leaves both
                // false.
                isTestDefaultData = TextUtils.equals(testModePorp, "1");
                WMRLog.i("WMR_CORE", "isTestDefaultData:" + isTestDefaultData);
                isDownloadAppMode = TextUtils.equals(testModePorp, "2");
                WMRLog.i("WMR_CORE", "isDownloadAppMode:" + isDownloadAppMode);

                // debug.wmr.jalnoren.http.mode 网络请求模式，1.http模式
                String httpModePorp = SystemPropertyUtil.get(PROP_HTTP_MODE);
                isHttpMode = TextUtils.equals(httpModePorp, "1");
                WMRLog.i("WMR_CORE", "isHttpMode:" + isHttpMode);
            }
        });
    }

    /**
     * Stores the config before getConfig is called, so the debug flag and the logged info come
     * from wmrConfig and not from a fresh default; BusinessConfig takes its settings from the same
     * object.
     */
    private void initSDK(WMRConfig wmrConfig) {
        WMRLog.t("WMR_CORE", "初始化");
        this.mConfig = wmrConfig;
        WMRBaseConfig.setDebug(getConfig().isDebug());
        BusinessConfig.getInstance().applyConfig(wmrConfig);
        WMRLog.i("WMR_CORE", "设置配置信息:" + getConfig().showInfo());
        WMRLog.t("WMR_CORE", "SDK版本号:" + getSDKVersion());
    }


    /**
     * Checks the fields in a fixed order and shows only the first problem in a toast: a null
     * config, an empty channel, a product id or business id of zero or less, then empty domain
     * info. For example, a config with a channel but product id 0 shows the AiolosProductId
     * message and returns true.
     */
    private boolean isErrorConfig(WMRConfig wmrConfig) {
        String errorInfo;
        if (wmrConfig == null) {
            errorInfo = "wmrConfig不能为空";
        } else if (TextUtils.isEmpty(wmrConfig.getChannel())) {
            errorInfo = "渠道channel不能为空";
        } else if (isErrorParam(wmrConfig.getAiolosProductId())) {
            errorInfo = "AiolosProductId获取异常";
        } else if (isErrorParam(wmrConfig.getBusinessId())) {
            errorInfo = "BusinessId获取异常";
        } else if (!TextUtils.isEmpty(wmrConfig.getDomainInfo())) {
            return false;
        } else {
            errorInfo = "域名信息未设置！！！";
        }
        WMRToastUtil.showToast(errorInfo);
        return true;
    }


    /**
     * Ids must be positive, so 0 and negative values count as errors.
     */
    private boolean isErrorParam(int param) {
        return param <= 0;
    }


    /**
     * Replaces the whitelist that getData checks place ids against, then posts a PlaceRequestTask
     * for the new list.
     */
    @Override
    public void setRequestPlacesInfo(List<Integer> requestPlacesInfo) {
        if (isNotInit()) return;
        WMRLog.json("WMR_CORE", "setRequestPlacesInfo:", requestPlacesInfo);
        PlaceRequestRegistry.INSTANCE.requestPlaceIds = requestPlacesInfo;
        WMRThreadUtil.postWorkThread(new PlaceRequestTask(requestPlacesInfo));
    }

    /**
     * Works without init; it sets a process-wide flag that the two-argument clickApp later forces
     * to true.
     */
    @Override
    public void setAllowToCheckInstallMarketInfo(boolean isAllowToCheckMarketInstallInfo) {
        Constants.isAllowToCheckMarketInstallInfo = isAllowToCheckMarketInstallInfo;
    }

    /**
     * Wraps each id in a PlaceConfig that carries only the place id and hands the list to
     * OperationalImpl with no callback; an empty id list passes an empty config list.
     */
    @Override
    public void prepareCacheData(List<Integer> locationIdList) {
        if (isNotInit()) return;
        WMRLog.i("WMR_CORE", "prepareCacheData");
        List<PlaceConfig> placeConfigList = new ArrayList<>();
        for (Integer placeId : locationIdList) {
            PlaceConfig placeConfig = new PlaceConfig();
            placeConfig.setPlaceId(placeId);
            placeConfigList.add(placeConfig);
        }
        OperationalImpl.getInstance().prepareCacheData(placeConfigList, null);
    }

    @Override
    public void loadResourceInfoFromAssets(PlaceConfig placeConfig) {

    }

    /**
     * Fails with code 10000 before init and with 10002 for a place outside the request list.
     * Otherwise it records the place and either serves default data or runs the request-state
     * logic below. When the callback is null, failures are only logged.
     */
    @Override
    public void getData(PlaceConfig placeConfig, IGetDataCallback iGetDataCallback) {
        if (isNotInit()) {
            if (iGetDataCallback != null) {
                iGetDataCallback.fail(10000, "SDK未初始化");
            } else {
                WMRLog.e("WMR_CORE", "iGetDataCallback == null");
            }
            return;
        }
        WMRLog.json("WMR_CORE", "getData start:", placeConfig);
        PlaceConfigManager placeConfigManager = PlaceConfigManager.getInstance();
        if (placeConfigManager.placeConfigs == null) {
            placeConfigManager.placeConfigs = new ConcurrentHashMap<>();
        }
        // The first PlaceConfig seen for a place id is kept, and later configs with the same id do
        // not replace it.
        if (!placeConfigManager.placeConfigs.containsKey(placeConfig.getPlaceId())) {
            placeConfigManager.placeConfigs.put(placeConfig.getPlaceId(), placeConfig);
        }
        PlaceRequestRegistry registry = PlaceRequestRegistry.INSTANCE;
        // Places that ask only for default data skip the whitelist check.
        if (!placeConfig.isOnlyGetDefaultData()) {
            int placeId = placeConfig.getPlaceId();
            List<Integer> placeIds = registry.requestPlaceIds;
            boolean isSupportPlace = !WMRCollectionUtil.isEmpty(placeIds) && placeIds.contains(placeId);
            if (!isSupportPlace) {
                WMRLog.i("WMR_CORE", "不在请求位置中：" + placeConfig.getPlaceId());
                if (iGetDataCallback != null) {
                    iGetDataCallback.fail(10002, "不支持的位置");
                } else {
                    WMRLog.e("WMR_CORE", "iGetDataCallback == null");
                }
                return;
            }
        }
        PlaceRequestState placeRequestState;
        // A request state is created once per place id and holds the first config in its list;
        // later calls reuse it, so requests below always use that first config.
        if (!registry.requestData.containsKey(placeConfig.getPlaceId())) {
            placeRequestState = new PlaceRequestState();
            List<PlaceConfig> placeConfigList = new ArrayList<>();
            placeConfigList.add(placeConfig);
            placeRequestState.requestPlaceConfig = placeConfigList;
            registry.requestData.put(placeConfig.getPlaceId(), placeRequestState);
        } else {
            placeRequestState = registry.requestData.get(placeConfig.getPlaceId());
        }

        // 如果onlyGetDefaultData为true，则读取默认数据
        if (placeConfig.isOnlyGetDefaultData()) {
            // Default-only requests go straight to DefaultDataImpl, although their request state
            // was still registered above.
            DefaultDataImpl.getInstance().processData(placeConfig, null, new DataProcessCallback(registry, placeConfig, iGetDataCallback));
            return;
        }

        // Built up front because every branch below ends by running or handing off this same task.
        DataLoadTask dataLoadTask = new DataLoadTask(registry, placeConfig, iGetDataCallback);

        // 请求状态：0 未请求，1 请求中，2 已请求
        synchronized (placeRequestState) {
            // 如果是多进程逻辑，先去查本地保存的请求的状态
            if (placeRequestState.requestState != 2) {
                // The stored state is keyed by the place id as a string. A stored 2 means some
                // process already finished the request, so this process takes the local-data path
                // and does not request again.
                PlaceConfig config = placeRequestState.requestPlaceConfig.get(0);
                int requestState = WMRMMKVUtil.getInt("bbs_wmrsdk_request", config.getPlaceId() + "", 0);
                WMRLog.i("WMR_CORE", "获取请求状态 placeConfig:" + config.getPlaceId() + ",requestState:" + requestState);
                if (requestState == 2) {
                    WMRLog.i("WMR_CORE", "多进程触发的数据请求，因为在某个进程已经请求过，这里需要走本地数据加载逻辑。");
                    OperationalImpl.getInstance().processLocalData(placeRequestState.requestPlaceConfig, new LocalDataCallback(placeRequestState, dataLoadTask));
                    return;
                }
            }
            // Reached with in-memory state 0. Example for place 5 with nothing stored: the stored
            // value reads 0, so the state becomes 1, 1 is saved under key "5", and OperationalImpl
            // starts the request with a RequestCallback2 holding the delayed load. A second call
            // during that request sees state 1 and runs the load task at once through the final
            // else.
            if (placeRequestState.requestState != 2
                    && placeRequestState.requestState != 1) {
                PlaceConfig firstPlaceConfig = placeRequestState.requestPlaceConfig.get(0);
                int requestState = WMRMMKVUtil.getInt("bbs_wmrsdk_request", firstPlaceConfig.getPlaceId() + "", 0);
                WMRLog.i("WMR_CORE", "获取请求状态 placeConfig:" + firstPlaceConfig.getPlaceId() + ",requestState:" + requestState);
                // A stored 1 means another process is already requesting this place, so this
                // process does not start its own request and runs the load task directly.
                if (requestState != 1) {
                    DelayedRequest delayedRequest = new DelayedRequest(dataLoadTask);
                    if (placeRequestState.requestState == 1) {
                        delayedRequest.run();
                    } else {
                        // The state is set in memory and in MMKV before the request starts, while
                        // holding the state's lock, so later calls here and checks in other
                        // processes see a request in flight.
                        placeRequestState.requestState = 1;
                        PlaceConfig config = placeRequestState.requestPlaceConfig.get(0);
                        WMRLog.i("WMR_CORE", "存储请求状态 placeConfig:" + config.getPlaceId() + ",requestState:" + placeRequestState.requestState);
                        WMRMMKVUtil.putInt("bbs_wmrsdk_request", config.getPlaceId() + "", placeRequestState.requestState);
                        OperationalImpl.getInstance().request(placeRequestState.requestPlaceConfig, new RequestCallback2(placeRequestState, delayedRequest));
                    }
                } else {
                    dataLoadTask.run();
                }
            } else {
                dataLoadTask.run();
            }
        }
    }

    /**
     * Parses the JSON into a RecommendsBean, attaches a new RecommendsCallbackImpl, and passes
     * both to the two-argument clickApp with a callback that only logs the outcome.
     */
    @Override
    public void clickApp(String recommendsData) {
        if (isNotInit()) return;
        RecommendsCallbackImpl recommendsAppCallback = new RecommendsCallbackImpl();
        RecommendsData data = new RecommendsData();
        data.setIRecommendsAppCallback(recommendsAppCallback);
        data.setRecommendsBean(WMRGsonUtil.fromJson(recommendsData, RecommendsBean.class));
        WMRCoreImpl.this.clickApp(data, new IClickActionCallback() {
            @Override
            public void onSucceed() {
                WMRLog.i("WMR_点击", "点击成功");
            }

            @Override
            public void onFail(int status, String errorInfo) {
                WMRLog.i("WMR_点击", "点击失败：" + errorInfo);
            }
        });
    }

    @Override
    public void clickApp(RecommendsData recommendsData, IClickActionCallback iClickActionCallback) {
        if (isNotInit()) return;
        // 确保单例已创建
        RecommendActionManager.getInstance();
        if (recommendsData != null && recommendsData.getRecommendsBean() != null) {
            RecommendsBean recommendsBean = recommendsData.getRecommendsBean();
            // An empty tag id list gets the default "1251" before either the report path or the
            // click path runs; exposureApp applies the same default.
            if (TextUtils.isEmpty(recommendsBean.getActiveTagIDs())) {
                recommendsBean.setActiveTagIDs("1251");
            }
            // Report-only clicks record a stat with click 1 and stop there. Click state 3 marks a
            // launch and 1 a market jump, other states leave the after-click record empty, and the
            // click callback is not invoked.
            if (recommendsData.isOnlyReportData()) {
                ReportManager reportManager = ReportManager.getInstance();
                StatsBean statsBean = new StatsBean();
                statsBean.setClick(1);
                statsBean.setAdId(String.valueOf(recommendsBean.getAdId()));
                statsBean.setActiveTagIDs(recommendsBean.getActiveTagIDs());
                StatsBean.AfterClick afterClick = new StatsBean.AfterClick();
                if (recommendsBean.getClickState() == 3) {
                    afterClick.setLaunch(1);
                } else if (recommendsBean.getClickState() == 1) {
                    afterClick.setMarket(1);
                }
                statsBean.setAfterClick(afterClick);
                if (!TextUtils.isEmpty(recommendsBean.getDeepLink())) {
                    statsBean.setDeepLink(recommendsBean.getDeepLink());
                }
                reportManager.recordReport(recommendsBean, statsBean, true);
                WMRLog.json("WMR_数据上报", "clickAction isOnlyReportData recommendsBean:", recommendsBean);
                return;
            }
            // Forces the process-wide market-check flag on before checkIsJumpMarket, overriding
            // any earlier setAllowToCheckInstallMarketInfo(false); the flag stays on afterwards.
            Constants.isAllowToCheckMarketInstallInfo = true;
            recommendsBean.checkIsJumpMarket();
            recommendsBean.setMarketTagNotFetched(false);
            WMRLog.json("WMR_数据上报", "clickAction stateDataFromOutside recommendsBean:", recommendsBean);
            // The data's own callback handles the click and receives iClickActionCallback. If the
            // data or its bean is null, nothing is called and only a log line is written.
            recommendsData.getIRecommendsAppCallback().onClick(recommendsBean, iClickActionCallback);
            return;
        }
        WMRLog.i("WMR_点击", "clickAction data is null");
    }


    /**
     * Records a view stat with view 1; recordReport gets false here, while click reports pass
     * true. Empty input, or JSON that parses to null, is logged and dropped.
     */
    @Override
    public void exposureApp(String exposureApp) {
        if (isNotInit()) return;
        ReportManager reportManager = ReportManager.getInstance();
        if (TextUtils.isEmpty(exposureApp)) {
            WMRLog.i("WMR_数据上报", "stats: data is empty");
            return;
        }
        RecommendsBean recommendsBean = WMRGsonUtil.getGson().fromJson(exposureApp, RecommendsBean.class);
        if (recommendsBean == null) {
            WMRLog.i("WMR_数据上报", "stateDataFromOutside recommendsBean is null");
            return;
        }
        if (TextUtils.isEmpty(recommendsBean.getActiveTagIDs())) {
            recommendsBean.setActiveTagIDs("1251");
        }
        WMRLog.json("WMR_数据上报", "stateDataFromOutside recommendsBean:", recommendsBean);
        StatsBean statsBean = new StatsBean();
        statsBean.setView(1);
        statsBean.setAdId(String.valueOf(recommendsBean.getAdId()));
        statsBean.setActiveTagIDs(recommendsBean.getActiveTagIDs());
        reportManager.recordReport(recommendsBean, statsBean, false);
    }


    /**
     * Passes the request and callback unchanged to NetworkImpl.
     */
    @Override
    public void requestBlockRecommend(BlockRecommendRequestBean requestBean, IRequestBlockRecommendCallback callback) {
        NetworkImpl.getInstance().requestBlockRecommend(requestBean, callback);
    }

    /**
     * Posts the same upload task that init posts, on the database work thread, but with false as
     * its flag.
     */
    @Override
    public void forceUploadAnalysis() {
        if (isNotInit()) return;
        ReportManager reportManager = ReportManager.getInstance();
        WMRThreadUtil.postDbWorkThread(new UploadDbReportTask(reportManager, false));
    }



    /**
     * Shows the launch warning dialog with fixed content (a fixed app name, click state 3 and
     * place 1) and passes the caller's callback through.
     */
    @Override
    public void showThirdPartyAppLaunchWarningDialog(IClickActionCallback iClickActionCallback) {
        if (isNotInit()) return;
        LaunchWarningManager launchWarningManager = LaunchWarningManager.getInstance();
        ThirdPartyAppLaunchWarningDialogInfo info = new ThirdPartyAppLaunchWarningDialogInfo();
        info.setAppName("示例识字应用");
        info.setClickState(3);
        info.setPlaceId(1);
        info.setClickActionCallback(iClickActionCallback);
        launchWarningManager.showDialog(info);
    }


    /**
     * Creates the BlackListManager on first use with double-checked locking, then queues the bean
     * and schedules processing.
     */
    @Override
    public void updateBlackList(RecommendsBean recommendsBean) {
        if (isNotInit()) return;
        if (BlackListManager.instance == null) {
            synchronized (BlackListManager.class) {
                if (BlackListManager.instance == null) {
                    BlackListManager.instance = new BlackListManager();
                }
            }
        }
        BlackListManager blackListManager = BlackListManager.instance;
        // Cancelling the pending task and reposting it 500 ms later merges bursts into one run:
        // three calls 100 ms apart give a single run, 500 ms after the third call.
        WMRThreadUtil.removeUiThread(blackListManager.processTask);
        // 两个列表交替使用，存入当前闲置的列表
        ArrayList<RecommendsBean> list;
        // switchFlag picks the idle list: true adds to listB, false adds to listA.
        if (blackListManager.switchFlag) {
            WMRLog.i("WMR_黑名单处理", "b列表闲置，存入b列表");
            list = blackListManager.listB;
        } else {
            WMRLog.i("WMR_黑名单处理", "a列表闲置，存入a列表");
            list = blackListManager.listA;
        }
        list.add(recommendsBean);
        WMRThreadUtil.postUiThread(blackListManager.processTask, 500L);
    }

    /**
     * Flushes reports with false, then stops and releases any MediaPlayer. The field is set to
     * null so a released player is not touched again, and any exception is printed and ignored.
     */
    @Override
    public void intoBackground() {
        if (isNotInit()) return;
        ReportManager reportManager = ReportManager.getInstance();
        WMRLog.i("WMR_数据上报", "进入后台");
        ReportManager.flushReports(reportManager, false);
        if (AudioPlayer.instance == null) {
            synchronized (AudioPlayer.class) {
                if (AudioPlayer.instance == null) {
                    AudioPlayer.instance = new AudioPlayer();
                }
            }
        }
        AudioPlayer audioPlayer = AudioPlayer.instance;
        WMRLog.i("WMR_音频播放", "进入后台");
        try {
            MediaPlayer mediaPlayer = audioPlayer.mediaPlayer;
            if (mediaPlayer != null) {
                if (mediaPlayer.isPlaying()) {
                    audioPlayer.mediaPlayer.stop();
                }
                audioPlayer.mediaPlayer.release();
                audioPlayer.mediaPlayer = null;
                WMRLog.i("WMR_音频播放", "停止播放");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only makes sure ReportManager exists and writes a log line; no report is flushed here.
     */
    @Override
    public void fromBackground() {
        if (isNotInit()) return;
        // 确保单例已创建
        ReportManager.getInstance();
        WMRLog.i("WMR_数据上报", "返回前台");
    }

    @Override
    public void exit(IWMRExitListener iWMRExitListener) {
        if (isNotInit()) return;
        ReportManager reportManager = ReportManager.getInstance();
        // The listener is stored before the upload thread starts so ExitReportTask can see it. The
        // flush then runs on the caller's thread, taking turns with the upload on the manager's lock.
        reportManager.exitListener = iWMRExitListener;
        WMRLog.i("WMR_数据上报", "退出应用");
        new Thread(new ExitReportTask(reportManager)).start();
        ReportManager.flushReports(reportManager, false);
    }

    /**
     * Fixed SDK version string, which initSDK also writes to the log.
     */
    @Override
    public String getSDKVersion() {
        return "5.4.6";
    }

    /**
     * Creates an empty WMRConfig when none is set, so this never returns null; before init, the
     * values are WMRConfig's defaults.
     */
    @Override
    public WMRConfig getConfig() {
        if (mConfig == null) {
            mConfig = new WMRConfig();
        }
        return mConfig;
    }

    public boolean isScreenVertical() {
        return getConfig().isScreenVertical();
    }


    /**
     * Logs and returns true while init has not completed; the public methods that call it return
     * early on true.
     */
    private boolean isNotInit() {
        if (!isInit) {
            WMRLog.t("WMR_CORE", "Core SDK未初始化");
            return true;
        }
        return false;
    }

    public String getPackageName() {
        return ModuleManager.getContext().getPackageName();
    }

    /**
     * Reflects a test-mode property of "1"; stays false until initProp's work-thread task has run.
     */
    public boolean isTestDefaultData() {
        return isTestDefaultData;
    }

    public boolean isDownloadAppMode() {
        return isDownloadAppMode;
    }

    public boolean isHttpMode() {
        return isHttpMode;
    }

}
