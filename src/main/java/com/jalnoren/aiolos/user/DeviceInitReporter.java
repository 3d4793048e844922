/*
 * Sends a one-off device initialization request and applies what the server returns.
 * reportDeviceInit builds a payload from the session ID and create date of the given bean, plus
 * any promote and ad-tag values from DeviceInitManager, and posts it once network and database are
 * ready. On success it caches the returned initdata as header data, stores the tracking switches,
 * notifies the external init callback once, and starts the device report. Failures go through
 * deviceInitFailure, which schedules a limited number of retries. isUpload blocks a second request
 * while one is in flight, and failureNum counts the retries left; both are reset when a cycle
 * ends.
 */
package com.jalnoren.aiolos.user;

import android.text.TextUtils;

import com.jalnoren.aiolos.codec.DataCodec;
import com.jalnoren.aiolos.session.ConfigManager2;
import com.jalnoren.aiolos.session.SessionManager;
import com.jalnoren.aiolos.listener.DbReadyListener;
import com.jalnoren.aiolos.listener.DelayedTask;
import com.jalnoren.aiolos.monitor.EventLogger;
import com.jalnoren.aiolos.http.HttpClientManager;
import com.jalnoren.aiolos.db.ProviderCache;
import com.jalnoren.aiolos.db.UserActiveDatabase;
import com.jalnoren.aiolos.tracking.DeviceInitManager;
import com.jalnoren.aiolos.tracking.FlowTrackLogic;
import com.jalnoren.aiolos.tracking.SwitchLogic;
import com.jalnoren.aiolos.util.ApiUrls;
import com.jalnoren.aiolos.util.LogUtil2;
import com.jalnoren.aiolos.util.MainThread;
import com.jalnoren.aiolos.util.PrefsUtil;
import com.jalnoren.aiolos.util.XorCodec;
import com.jalnoren.aiolos.pojo.DeviceInitData;
import com.jalnoren.aiolos.pojo.UploadBean;
import com.jalnoren.aiolos.pojo.UserActiveBean;
import com.google.gson.Gson;
import com.ralbetec.android.util.NetworkUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONObject;

/**
 * 【设备上报】:设备初始化上报
 */
public class DeviceInitReporter {
    /**
     * Last bean built by reportDeviceInit. deviceInitRetry and the scheduled retries resend it, so
     * every retry reuses the session ID and create date of the first attempt.
     */
    private UserActiveBean mUserActiveBean;
    /**
     * True while a request is in flight, and reportDeviceInit refuses to start while it is set. It
     * is cleared on no network, database not ready, success and exhausted retries.
     */
    private boolean isUpload;
    /**
     * Retries left after a failed attempt. Starting at 3, one attempt plus three retries are made
     * (3→2→1→0); the next failure resets it to 3 and gives up.
     */
    private int failureNum = 3;
    /**
     * Set once the external init callback has been invoked, so notifyPromoteUrl reports at most
     * once per instance.
     */
    private boolean isCallBackAdTag;

    /**
     * 记录初始化上报时间
     */
    private void recordDeviceInitReportTime() {
        // Written on every successful init, so it holds the time of the latest success.
        PrefsUtil.putLong("AIOLOS_DEVICE_INIT_LAST_REPORT", System.currentTimeMillis());
    }

    /**
     * 重试
     */
    public void deviceInitRetry() {
        LogUtil2.info("【初始化报道】:retry");
        // There is nothing to resend until reportDeviceInit has run once and stored a bean.
        if (mUserActiveBean == null) {
            LogUtil2.info("【初始化报道】:mUserActiveBean == null");
            return;
        }
        if (!XorCodec.isInitEnabled()) {
            LogUtil2.info("【初始化报道】:isAllowToDeviceInit == false");
            return;
        }
        reportDeviceInit(mUserActiveBean);
    }

    /**
     * 保存设备初始化获取的数据
     *
     * @param data 设备初始化数据
     */
    private void saveDeviceInitData(String data) {
        if (!TextUtils.isEmpty(data)) {
            //存入初始化时间
            if (PrefsUtil.getLong("AIOLOS_DEVICE_INIT_DATA_SAVE", 0L) == 0) {
                PrefsUtil.putLong("AIOLOS_DEVICE_INIT_DATA_SAVE", System.currentTimeMillis());
            }
        }
    }

    /**
     * 上报设备初始化
     *
     * @param userActiveBean 用户活跃数据
     */
    public void reportDeviceInit(UserActiveBean userActiveBean) {
        if (userActiveBean == null) {
            return;
        }
        if (isUpload) {
            LogUtil2.info("【初始化报道】:正在提交");
            return;
        }
        isUpload = true;
        // The fresh bean copies only the session ID and create date. The update flag and both
        // second counters are zeroed, so the init request carries no duration data.
        UserActiveBean mDeviceBean = new UserActiveBean();
        mDeviceBean.setIsUpdate(0);
        mDeviceBean.setSessionID(userActiveBean.getSessionID());
        mDeviceBean.setCreateDate(userActiveBean.getCreateDate());
        mDeviceBean.setSeconds(0L);
        mDeviceBean.setTotalSeconds(0L);
        List<UserActiveBean> mList = new ArrayList<>();
        mList.add(mDeviceBean);
        UploadBean uploadBean = new UploadBean();
        uploadBean.setList(mList);
        //附带渠道信息上报
        if (DeviceInitManager.getInstance().getMsaInfo() != null) {
            uploadBean.setPromoteHuawei(DeviceInitManager.getInstance().getMsaInfo().getPromote());
        }
        if (DeviceInitManager.getInstance().getIdInfo() != null) {
            uploadBean.setPromoteHonor(DeviceInitManager.getInstance().getIdInfo().getPromote());
        }
        // The ad tag is set as the function code only when it is non-empty; otherwise the field
        // stays unset.
        String home_skinAdTag = DeviceInitManager.getInstance().getAdTag();
        if (!TextUtils.isEmpty(home_skinAdTag)) {
            uploadBean.setFunctionCode(home_skinAdTag);
        }
        String json = new Gson().toJson(uploadBean);
        // Stored before the network and database checks, so a later deviceInitRetry can resend it
        // when those checks fail.
        mUserActiveBean = mDeviceBean;
        LogUtil2.info("【初始化报道】:list = " + json);
        boolean connected = NetworkUtils.isConnected(SessionManager.getInstance().getApplication());
        if (!connected) {
            LogUtil2.info("【初始化报道】:无网络");
            isUpload = false;
            return;
        }
        // The request is deferred here: a listener calls deviceInitRetry once the database reports
        // ready. isUpload is cleared first so that retry is not rejected.
        if (UserActiveDatabase.getInstance().isNotInitialized()) {
            LogUtil2.info("【初始化报道】:数据库未准备好");
            isUpload = false;
            UserActiveDatabase.getInstance().setDbReadyListener(new DbReadyListener() {
                @Override
                public void onReady() {
                    deviceInitRetry();
                }
            });
            return;
        }
        HttpClientManager.getInstance().postBody(ApiUrls.getDeviceInitUrl(), json, new Callback() {

            @Override
            public void onFailure(Call call, IOException e) {
                LogUtil2.info("【初始化报道】:deviceInit onFailure = " + e.getMessage());
                EventLogger.record("dev_init_1004", e.getMessage());
                deviceInitFailure();
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    if (!response.isSuccessful()) {
                        LogUtil2.info("【初始化报道】:deviceInit onResponse !response.isSuccessful()" + response.message());
                        EventLogger.record("dev_init_1005", String.valueOf(response.code()));
                        response.close();
                        deviceInitFailure();
                        return;
                    }
                    String responseData = response.body().string();
                    LogUtil2.info("【初始化报道】:responseData：" + responseData);
                    if (ConfigManager2.getConfig().isEnCodeRequestData()) {
                        // When request encoding is enabled, the body is decoded with DataCodec
                        // before JSON parsing.
                        responseData = DataCodec.decode(responseData);
                    }
                    JSONObject jsonObject = new JSONObject(responseData);
                    LogUtil2.info("【初始化报道】:jsonObject：" + jsonObject.toString());
                    String resultCode = jsonObject.optString("resultCode");
                    // Any resultCode other than "0" counts as a failure and enters the retry path;
                    // a missing code reads as an empty string.
                    if (!resultCode.equalsIgnoreCase("0")) {
                        EventLogger.record("dev_init_1007", resultCode);
                        deviceInitFailure();
                        return;
                    }
                    //清空缓存id数据
                    DeviceInitManager.getInstance().flushIds();
                    FlowTrackLogic.getInstance().markPostActed(SessionManager.getInstance().getApplication());
                    DeviceInitManager.getInstance().getDeviceInfo().setUpdateFlag(1);
                    //特殊格式化头信息数据
                    JSONObject data = jsonObject.optJSONObject("data");
                    // A missing data or initdata object throws here, and the catch below handles
                    // it like any other failure by retrying.
                    String deviceInitData = data.optJSONObject("initdata").toString();
                    LogUtil2.info("【初始化报道】:获取设备初始化数据：" + deviceInitData);
                    //保存初始化数据
                    saveDeviceInitData(deviceInitData);
                    //记录上报结束时间
                    recordDeviceInitReportTime();
                    //保存并缓存初始化接口返回的数据
                    if (!TextUtils.isEmpty(deviceInitData)) {
                        ProviderCache.getInstance().saveHeaderData(deviceInitData);
                    }
                    //拿到pathCollect信息
                    int pathCollect = data.optInt("isPathCollect", 0);
                    //设置流程追踪开关
                    SwitchLogic.getInstance().setPageTrackingSwitch(pathCollect);
                    //获取运行异常采集开关
                    int isError = data.optInt("isError", 0);
                    SwitchLogic.getInstance().setErrorSwitch(isError);
                    //获取闪退监听开关
                    int isCollapse = data.optInt("isCollapse", 0);
                    SwitchLogic.getInstance().setCollapseSwitch(isCollapse);
                    //获取加热url
                    String promoteUrl = data.optString("promoteUrl");
                    LogUtil2.info("【初始化报道】:获取promoteUrl：" + promoteUrl);
                    notifyPromoteUrl(promoteUrl);
                    // Both are reset so the cycle is closed and later calls to reportDeviceInit
                    // can run again.
                    isUpload = false;
                    failureNum = 3;
                    //上报缓存数据
                    if (!TextUtils.isEmpty(ProviderCache.getInstance().getHeaderData())) {
                        DeviceInitManager.getInstance().getDeviceReporter().startReport();
                    }
                } catch (Exception e) {
                    EventLogger.record("dev_init_1006", e.getMessage());
                    e.printStackTrace();
                    //上传异常，做重试操作
                    deviceInitFailure();
                }
            }
        });
    }

    /**
     * 设备上报失败
     */
    private void deviceInitFailure() {
        // The device info is marked as not updated before deciding whether to retry.
        DeviceInitManager.getInstance().getDeviceInfo().setUpdateFlag(0);
        // Once retries are used up, the counters reset and the cycle ends. Header data cached by
        // an earlier success still lets the device report start.
        if (failureNum <= 0) {
            failureNum = 3;
            isUpload = false;
            //上报缓存数据
            if (!TextUtils.isEmpty(ProviderCache.getInstance().getHeaderData())) {
                DeviceInitManager.getInstance().getDeviceReporter().startReport();
            }
            return;
        }
        MainThread.runOnMainThread(new DelayedTask() {
            @Override
            public void run() {
                // The count and flag change inside the scheduled task. isUpload must be cleared
                // right before resending, because reportDeviceInit returns at once while it is
                // true.
                failureNum--;
                isUpload = false;
                reportDeviceInit(mUserActiveBean);
            }
        });
    }

    /**
     * 初始化报道回调返回数据
     */
    private void notifyPromoteUrl(String data) {
        if (isCallBackAdTag) {
            LogUtil2.info("【初始化报道】:已通知外部");
            return;
        }
        // Without a registered callback the flag stays false, so a later success may still notify.
        if (ConfigManager2.getConfig().getIDeviceInitCallback() != null) {
            // An empty promoteUrl is passed on as an empty string rather than as a JSON object.
            String deviceInitData = "";
            if (!TextUtils.isEmpty(data)) {
                DeviceInitData deviceData = new DeviceInitData();
                deviceData.setPromoteUrl(data);
                deviceInitData = new Gson().toJson(deviceData, DeviceInitData.class);
            }
            ConfigManager2.getConfig().getIDeviceInitCallback().onSuccess(deviceInitData);
            isCallBackAdTag = true;
            LogUtil2.info("【初始化报道】:通知外部初始化报道结束");
        }

    }

    /**
     * Lets other reporters hold off while an init request is in flight.
     */
    public boolean isUploading() {
        return isUpload;
    }

}
