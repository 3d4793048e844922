/*
 * Decides, once per process start, whether to send a device init report or a device register
 * report, and sends it once the needed device IDs or cached header data are present. initOnCreate
 * either starts at once or posts a delayed start, while the ID setters (setMsaIds, setIdInfo,
 * setMsaData, onAppSetIdReceived) can start it earlier. Each start goes through deviceInitInStart,
 * which runs only while init is enabled and initStarted is clear, then starts the session timer
 * and calls initDeviceInterface. That method picks the init or register path via needDeviceInit.
 * Reporters and the session timer are created lazily by getters and shared, and the register
 * reporter uses the session timer as its callback.
 */
package com.jalnoren.aiolos.tracking;

import android.content.Context;
import android.text.TextUtils;

import com.jalnoren.aiolos.db.ProviderCache;
import com.jalnoren.aiolos.callback.CompletionCallback;
import com.jalnoren.aiolos.callback.DelayedTask;
import com.jalnoren.aiolos.callback.VoidCallback;
import com.jalnoren.aiolos.ids.IdInfo;
import com.jalnoren.aiolos.ids.MsaInfo;
import com.jalnoren.aiolos.promote.PromoteInfoStore;
import com.jalnoren.aiolos.user.AccountManager2;
import com.jalnoren.aiolos.user.DeviceInitReporter;
import com.jalnoren.aiolos.user.DeviceRegisterReporter;
import com.jalnoren.aiolos.user.PushTokenReporter;
import com.jalnoren.aiolos.user.UserTagUpdater;
import com.jalnoren.aiolos.pojo.UserActiveBean;
import com.jalnoren.aiolos.session.ConfigManager2;
import com.jalnoren.aiolos.session.SessionManager;
import com.jalnoren.aiolos.util.AppStats;
import com.jalnoren.aiolos.util.DateUtil;
import com.jalnoren.aiolos.util.DeviceInfo;
import com.jalnoren.aiolos.util.LogUtil2;
import com.jalnoren.aiolos.util.MainThread;
import com.jalnoren.aiolos.util.PrefsUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ralbetec.android.util.NetworkUtils;

import java.util.Map;

/**
 * Eagerly created singleton. Its getters create helper objects on first use without any locking,
 * so every caller shares one helper of each kind.
 */
public class DeviceInitManager {
    private static final DeviceInitManager INSTANCE = new DeviceInitManager();
    private Context context;
    private UserSessionTimer deviceInfoProvider;
    private DeviceRegisterReporter deviceReporter;
    private DeviceInitReporter cacheReporter;
    private AccountManager2 sdkReporter;
    private PushTokenReporter eventReporter;
    private UserTagUpdater pageReporter;
    private MsaInfo msaInfo;
    private IdInfo idInfo;
    /**
     * Set by deviceInitInStart and never cleared in this class, so the start sequence runs at most
     * once per instance.
     */
    private boolean initStarted;
    /**
     * Set by initOnCreate. setMsaIds and setIdInfo only trigger a start after it is true.
     */
    private boolean onCreateInitDone;

    private DeviceInitManager() {
    }

    /**
     * The enable check comes before initStarted is set, so a call made while init is disabled
     * leaves the flag clear and a later call can still start. The session timer is started before
     * the report is chosen.
     */
    private void deviceInitInStart() {
        if (!ConfigManager2.getConfig().isEnableToInit()) {
            LogUtil2.info("【TJINIT】:doDeviceInitInStartApp isEnableToInit = false");
            return;
        }
        if (initStarted) {
            LogUtil2.info("【TJINIT】:doDeviceInitInStartApp isInitInStartApp = true");
            return;
        }
        initStarted = true;
        getDeviceInfo().startSession();
        initDeviceInterface();
    }

    public static synchronized DeviceInitManager getInstance() {
        return INSTANCE;
    }

    /**
     * Also called from onResumeDevice after a long background gap, so unlike deviceInitInStart it
     * can run many times. The enable flag is checked again because that path skips
     * deviceInitInStart.
     */
    private void initDeviceInterface() {
        if (!ConfigManager2.getConfig().isEnableToInit()) {
            LogUtil2.info("【TJINIT】:initDeviceInterFace isEnableToInit = false");
            return;
        }
        if (needDeviceInit()) {
            LogUtil2.info("【TJINIT】:进行初始化报道");
            //进行初始化
            UserActiveBean bean = getDeviceInfo().getActiveBean();
            getCacheReporter().reportDeviceInit(bean);
        } else {
            LogUtil2.info("【TJINIT】:进行设备报道");
            //进行设备上报
            getDeviceReporter().startReport();
        }
    }

    /**
     * For the two promote types it checks, the result is true once PromoteInfoStore says that
     * type's info is set, or once the matching ID holder exists (msaInfo for the first type,
     * idInfo for the second). Any other promote type, including null (TextUtils.equals returns
     * false against null), is ready at once. Example: the first type, with no stored info and no
     * setMsaIds call yet, gives false.
     */
    private boolean checkPromoteReady() {
        if (TextUtils.equals(ConfigManager2.getConfig().getPromoteType(), "huawei")
                || TextUtils.equals(ConfigManager2.getConfig().getPromoteType(), "honor")) {
            if (TextUtils.equals(ConfigManager2.getConfig().getPromoteType(), "huawei")) {
                LogUtil2.info("【TJINIT】:华为分包产品");
                if (PromoteInfoStore.isHuaweiPromoteInfoSet()) {
                    LogUtil2.info("【TJINIT】:已经提交过，执行初始化报道");
                    return true;
                } else if (getMsaInfo() != null) {
                    LogUtil2.info("【TJINIT】:存在华为分包数据，执行初始化报道");
                    return true;
                } else {
                    LogUtil2.info("【TJINIT】:不存在华为分包数据，不执行初始化报道");
                    return false;
                }
            } else if (TextUtils.equals(ConfigManager2.getConfig().getPromoteType(), "honor")) {
                LogUtil2.info("【TJINIT】:荣耀分包产品");
                if (PromoteInfoStore.isHonorPromoteInfoSet()) {
                    LogUtil2.info("【TJINIT】:已经提交过，执行初始化报道");
                    return true;
                } else if (getIdInfo() != null) {
                    LogUtil2.info("【TJINIT】:存在荣耀分包数据，执行初始化报道");
                    return true;
                } else {
                    LogUtil2.info("【TJINIT】:不存在荣耀分包数据，不执行初始化报道");
                    return false;
                }
            }
            return false;
        } else {
            LogUtil2.info("【TJINIT】:不是分包产品，直接执行初始化报道");
            return true;
        }
    }

    /**
     * True means send an init report and false means send a register report. The only false case
     * is this one: header data is cached, a nonzero save date falls on a different day than today,
     * and the last init report was made today. Example: save date yesterday and last init this
     * morning gives false; save date today gives true.
     */
    private boolean needDeviceInit() {
        String headerData = ProviderCache.getInstance().getHeaderData();
        if (!TextUtils.isEmpty(headerData)) {
            // The save date is read from prefs first. When it is 0, it is seeded from the cached
            // header's "deviceRegister" entry and written back. Malformed header JSON or a
            // non-numeric entry makes Gson or Long.parseLong throw out of this method.
            long saveDate = PrefsUtil.getLong("AIOLOS_DEVICE_INIT_DATA_SAVE", 0);
            if (saveDate == 0) {
                //为空就从header读取
                Map<String, String> result = new Gson().fromJson(headerData, new TypeToken<Map<String, String>>() {
                }.getType());
                if (result != null) {
                    if (result.containsKey("deviceRegister")) {
                        String deviceRegister = result.get("deviceRegister");
                        if (deviceRegister != null) {
                            saveDate = Long.parseLong(deviceRegister);
                            PrefsUtil.putLong("AIOLOS_DEVICE_INIT_DATA_SAVE", saveDate);
                        }
                    }
                }
                if (saveDate == 0) {
                    return true;
                }
            }
            //saveDate是否是当天？
            String currentDate = DateUtil.formatDate(System.currentTimeMillis());
            String date = DateUtil.formatDate(saveDate);
            if (!TextUtils.equals(currentDate, date)) {
                //如果不是当天，就读取一下当前时间的时间，判断一下是否跟时间相同。
                long initTime = PrefsUtil.getLong("AIOLOS_DEVICE_INIT_LAST_REPORT", 0);
                if (initTime == 0) {
                    //从来都没进行过初始化
                    return true;
                }
                String initString = DateUtil.formatDate(initTime);
                return !TextUtils.equals(initString, currentDate);
            } else {
                //当天保存过initData文件。
                return true;
            }
        } else {
            //没有数据进行初始化
            return true;
        }
    }

    /**
     * On the test channel only the deviceId set by onAppSetIdReceived is needed. Elsewhere the
     * global oaid must be non-empty and the promote check must pass.
     */
    private boolean hasRequiredIds() {
        if (AppStats.isTestChannel()) {
            return !TextUtils.isEmpty(ConfigManager2.deviceId);
        } else {
            return !TextUtils.isEmpty(ConfigManager2.oaid) && checkPromoteReady();
        }
    }

    private void notifyOaidReady() {
        if (getIdInfo() != null) {
            getIdInfo().notifyReady();
        }
    }

    private void notifyMsaReady() {
        if (getMsaInfo() != null) {
            getMsaInfo().notifyReady();
        }
    }

    /**
     * Application#onCreate方法初始化方法
     */
    public void initOnCreate() {
        // Guards against repeat calls, so only the first call decides between waiting and
        // starting.
        if (onCreateInitDone) {
            LogUtil2.info("【TJINIT】:isOnCreateInit");
            return;
        }
        onCreateInitDone = true;
        //从header缓存中进行判断
        if (TextUtils.isEmpty(ProviderCache.getInstance().getHeaderData()) && !hasRequiredIds()) {
            LogUtil2.info("【TJINIT】:无缓存数据或者必要数据为空，等待必要数据");
            // The delay is 3000 ms, or 8000 ms on the test channel. After it, deviceInitInStart
            // runs whether or not the IDs arrived. If an ID setter already started it, the
            // initStarted guard turns the delayed call into a no-op.
            long timeout = 3000;
            if (AppStats.isTestChannel()) {
                timeout = 8000;
            }
            MainThread.postDelayed(new DelayedTask() {
                @Override
                public void run() {
                    deviceInitInStart();
                }
            }, timeout);
        } else {
            LogUtil2.info("【TJINIT】:本地有数据，直接进行初始化报道");
            //从本地读取了headers。
            deviceInitInStart();
        }
    }

    public DeviceInitReporter getCacheReporter() {
        if (cacheReporter == null) {
            cacheReporter = new DeviceInitReporter();
        }
        return cacheReporter;
    }

    public DeviceRegisterReporter getDeviceReporter() {
        if (deviceReporter == null) {
            deviceReporter = new DeviceRegisterReporter();
            // The shared session timer is wired in as the reporter's callback when the reporter is
            // first created.
            deviceReporter.setCallback(getDeviceInfo());
        }
        return deviceReporter;
    }

    public String getAdTag() {
        // Returns "ad" when AppStats finds the ad SDK meta for the attached context, and an empty
        // string otherwise.
        if (AppStats.hasAdSdkMeta(context)) {
            return "ad";
        } else {
            return "";
        }
    }

    public IdInfo getIdInfo() {
        return idInfo;
    }

    public MsaInfo getMsaInfo() {
        return msaInfo;
    }

    public AccountManager2 getSdkReporter() {
        if (sdkReporter == null) {
            sdkReporter = new AccountManager2(SessionManager.getInstance().getApplication());
        }
        return sdkReporter;
    }

    public PushTokenReporter getEventReporter() {
        if (eventReporter == null) {
            eventReporter = new PushTokenReporter(SessionManager.getInstance().getApplication());
        }
        return eventReporter;
    }

    public UserTagUpdater getPageReporter() {
        if (pageReporter == null) {
            pageReporter = new UserTagUpdater();
        }
        return pageReporter;
    }

    public boolean hasContext() {
        if (context == null) {
            return false;
        } else {
            return true;
        }
    }

    public UserSessionTimer getDeviceInfo() {
        if (deviceInfoProvider == null) {
            deviceInfoProvider = new UserSessionTimer();
        }
        return deviceInfoProvider;
    }

    /**
     * Only ID holders that already exist are notified. A holder created by a later setMsaIds or
     * setIdInfo call is not notified here.
     */
    public void attachContext(Context context) {
        this.context = context;
        //attachContext之后，通知一下msa ready
        notifyMsaReady();
        notifyOaidReady();
    }

    /**
     * A gap strictly longer than AppStats' threshold runs the full init-or-register decision. A
     * gap equal to or shorter than it only sends a register report.
     */
    public void onResumeDevice(boolean isNewSession, long duration) {
        if (isNewSession) {
            getDeviceInfo().startSession();
        }
        if (duration > AppStats.getThresholdMillis()) {
            initDeviceInterface();
        } else {
            getDeviceReporter().startReport();
        }
    }

    public void onForegroundTime(long duration) {
        // The accepted range is 1 to 21600 inclusive, which is six hours in seconds according to
        // the log text. So 0 and 21601 are rejected.
        if (duration >= 1 && duration <= 21600) {
            getDeviceInfo().recordDuration(duration);
        } else {
            LogUtil2.info("【TJINIT】:在前台时间小于1s获大于6小时，属于无效数据，不执行设备报道");
        }
    }

    public void onForegroundTimeWithCallback(long duration, CompletionCallback callback) {
        if (duration >= 1 && duration <= 21600) {
            // The listener is installed on the shared timer before recordDuration runs, so the
            // callback fires when the timer reports it is done. Out-of-range input fires the
            // callback at once instead.
            getDeviceInfo().setListener(new VoidCallback() {
                @Override
                public void onDone() {
                    if (callback != null) {
                        callback.onFinish(DeviceInitManager.class.getSimpleName());
                    }
                }
            });
            getDeviceInfo().recordDuration(duration);
        } else {
            LogUtil2.info("【TJINIT】:在前台时间小于1s获大于6小时，属于无效数据，直接退出");
            if (callback != null) {
                callback.onFinish(DeviceInitManager.class.getSimpleName());
            }
        }
    }

    public void onGaidReceived(String gaid) {
        LogUtil2.info("【TJINIT】:获取Gaid数据,gaid=" + gaid);
    }

    public void setMsaIds(String oaid, String aaid, String vaid, String udid) {
        // The holder is created on the first call and reused afterwards, with each call
        // overwriting its values.
        if (msaInfo == null) {
            msaInfo = new MsaInfo();
        }
        msaInfo.setInfo(oaid, aaid, vaid, udid);
        // Checks the global ConfigManager2.oaid, which setMsaData sets, rather than the oaid
        // argument.
        if (onCreateInitDone && !TextUtils.isEmpty(ConfigManager2.oaid)) {
            deviceInitInStart();
        }
    }

    public void reportPageEvent(long id, String dt, Map<String, String> map) {
        // Page events are dropped silently when there is no connection.
        boolean result = NetworkUtils.isConnected(context);
        if (!result) {
            return;
        }
        getPageReporter().submitUserTag(id, dt, map);
    }

    public void reportSdkEvent(long uid, String loginToken, int vipStatus, long creation, long token) {
        // Unlike the page and push-token paths, this call has no connectivity check.
        getSdkReporter().saveLoginInfo(uid, loginToken, vipStatus, creation, token);
    }

    public void reportEventCount(String xmToken, int vipStatus) {
        boolean result = NetworkUtils.isConnected(context);
        if (!result) {
            return;
        }
        getEventReporter().uploadPushToken(xmToken, vipStatus);
    }

    public void onAppSetIdReceived(String appSetId) {
        LogUtil2.info("【TJINIT】:获取appSetId数据,appSetId=" + appSetId);
        // Stores the ID that hasRequiredIds checks on the test channel. deviceInitInStart's own
        // guards make repeat calls no-ops once it has started.
        ConfigManager2.deviceId = appSetId;
        DeviceInfo.setAppSetId(appSetId);
        deviceInitInStart();
    }

    public void setMsaData(Context context, String oaid, String aaid, String vaid) {
        // Ignored when context is null or on the test channel. Unlike setMsaIds and setIdInfo, it
        // does not wait for initOnCreate, so it can start init earlier when the promote check
        // passes.
        if (context != null) {
            if (!AppStats.isTestChannel()) {
                LogUtil2.info("【TJINIT】:外部主动设置Msa数据,oaid=" + oaid);
                ConfigManager2.oaid = oaid;
                ConfigManager2.aaid = aaid;
                ConfigManager2.vaid = vaid;
                DeviceInfo.setOaid(context, oaid);
                DeviceInfo.setAaid(context, aaid);
                DeviceInfo.setVaid(context, vaid);
                if (checkPromoteReady()) {
                    deviceInitInStart();
                }
            }
        }
    }

    public void setIdInfo(String oaid, String vaid, String aaid, String uuid) {
        if (idInfo == null) {
            idInfo = new IdInfo();
        }
        idInfo.setInfo(oaid, vaid, aaid, uuid);
        if (onCreateInitDone && !TextUtils.isEmpty(ConfigManager2.oaid)) {
            deviceInitInStart();
        }
    }

    public void flushIds() {
        if (getIdInfo() != null) {
            getIdInfo().clearCache();
        }
        if (getMsaInfo() != null) {
            getMsaInfo().clearCache();
        }
    }
}
