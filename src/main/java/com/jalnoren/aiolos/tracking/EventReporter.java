/*
 * Records an app-exit event, queues it in EventManager and uploads the queued events, while
 * tracking accumulated use time and notifying stay-duration listeners on foreground and background
 * changes. Each exit handler computes the launch time, adds the duration to a prefs total and
 * fills the reused EventRecord. It then calls reportEvent and uploadByType, which checks
 * connectivity and init data before uploadEvents posts one encoded batch. The uploading flag
 * allows one request at a time. actionType and uploadingType let the exit-with-callback path (type
 * 3) fire its CompletionCallback when the upload ends or is skipped. A status of "1" clears
 * several tracking caches.
 */
package com.jalnoren.aiolos.tracking;

import android.content.Context;
import android.text.TextUtils;

import com.jalnoren.aiolos.Aiolos;
import com.jalnoren.aiolos.callback.CompletionCallback;
import com.jalnoren.aiolos.callback.StayDurationListener;
import com.jalnoren.aiolos.report.ReportUploader;
import com.jalnoren.aiolos.interfaces.IGetAppLastUseDurationListener;
import com.jalnoren.aiolos.log.EventLogger;
import com.jalnoren.aiolos.http.ResponseParser;
import com.jalnoren.aiolos.db.ProviderCache;
import com.jalnoren.aiolos.pojo.AppBean;
import com.jalnoren.aiolos.pojo.DataBean;
import com.jalnoren.aiolos.pojo.DevBean;
import com.jalnoren.aiolos.pojo.EventBean;
import com.jalnoren.aiolos.session.ConfigManager2;
import com.jalnoren.aiolos.session.SessionManager;
import com.jalnoren.aiolos.util.ApiUrls;
import com.jalnoren.aiolos.util.AppStats;
import com.jalnoren.aiolos.util.InstallTimeUtil;
import com.jalnoren.aiolos.util.LogUtil2;
import com.jalnoren.aiolos.util.PrefsUtil;
import com.ralbetec.jalnoren.safe.DeviceExtraBean;
import com.google.gson.Gson;
import com.ralbetec.android.util.NetworkUtils;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 事件上报
 */
public class EventReporter {
    private static final EventReporter INSTANCE = new EventReporter();
    private String appKey;
    private String channel;
    private Context context;
    private EventRecord eventRecord;
    /**
     * 回调通知
     */
    private CompletionCallback callback;
    /**
     * Set by each uploadByType call: 2 for a plain exit and 3 for an exit with callback.
     * callbackIfType3 fires only while it equals 3.
     */
    private int actionType;
    /**
     * The action type at the moment the in-flight request was started.
     */
    private int uploadingType;
    /**
     * The prefs key holds foreground time summed over exits. flushLastUseDuration reads the total
     * and resets it to 0 on the next foreground.
     */
    private String lastUseDurationKey = "aiolos_last_use_duration";//上次应用使用时长
    //状态变化监听
    private Map<String, StayDurationListener> listeners = new HashMap<>();
    private IGetAppLastUseDurationListener lastUseDurationListener;
    /**
     * True from the start of uploadEvents until resetUploading, or until the empty-list branch
     * clears it.
     */
    private boolean uploading;
    /**
     * Makes reportSafeInfo run once per instance. It is set before the try, so a failed attempt is
     * not retried.
     */
    private boolean initialized = false;
    /**
     * Set only by enable. Without it, markBaseUsage does nothing.
     */
    private boolean contextSet;

    private EventReporter() {
    }

    /**
     * 单例模式初始化
     *
     * @return
     */
    public static synchronized EventReporter getInstance() {
        return INSTANCE;
    }

    /**
     * 初始化context
     *
     * @param context
     * @param appKey
     * @param channel
     */
    public void init(Context context, String appKey, String channel) {
        this.context = context;
        this.appKey = appKey;
        this.channel = channel;
        // Each init call replaces the record, dropping any values set before.
        eventRecord = new EventRecord();
    }

    /**
     * 通知状态变化
     *
     * @param isForeground
     * @param duration
     */
    public void notifyListeners(boolean isForeground, long duration) {
        if (listeners != null && listeners.size() > 0) {
            for (Map.Entry<String, StayDurationListener> next : listeners.entrySet()) {
                StayDurationListener listener = next.getValue();
                listener.onStateChanged(isForeground, duration);
            }
        }
    }

    /**
     * 释放上报资源
     */
    private void resetUploading() {
        // A later uploadByType call may change actionType while a request is in flight. Example: a
        // request starts as type 3, then a type-2 call arrives and returns because uploading is
        // true. Restoring 3 here still lets the exit callback fire.
        if (uploadingType == 3) {
            actionType = 3;
        }
        callbackIfType3(callback);
        // Cleared last, so the callback runs before another upload can begin.
        uploading = false;
    }

    /**
     * 上报应用进入后台-事件
     */
    private void reportEvent() {
        if (eventRecord != null) {
            // The event carries the launch time as its value and the foreground duration as its
            // extra. The record must be filled by an exit handler first.
            EventBean eventBean = new EventBean();
            eventBean.setEventid(eventRecord.getEventId());
            eventBean.setEventValue(eventRecord.getValue() + "");
            eventBean.setEventSessionid(eventRecord.getSessionId());
            eventBean.setEventExtra(eventRecord.getDuration() + "");//外发时长
            eventBean.setEventType("10");
            eventBean.setAppversion(ConfigManager2.versionName);
            EventManager.getInstance().addEvent(eventBean);

            // Save and flush failures are only printed, so the upload that follows still goes
            // ahead.
            try {
                EventManager.getInstance().saveEvents();
                EventManager.getInstance().flushEvents();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private boolean hasInitData() {
        // With no cached header data, it asks the init reporter to retry and returns false, so
        // nothing is uploaded. With cached data, events are sent only while the session timer
        // reports a valid session.
        if (TextUtils.isEmpty(ProviderCache.getInstance().getHeaderData())) {
            LogUtil2.info("【事件】:初始化数据不存在");
            //如果缓存不存在，进行上报
            DeviceInitManager.getInstance().getCacheReporter().deviceInitRetry();
            return false;
        } else {
            LogUtil2.info("【事件】:初始化数据存在");
            return SessionTimer.getInstance().isSessionValid();
        }
    }

    /**
     * 上传事件数据
     */
    private void uploadEvents() throws IOException, JSONException {
        if (uploading) {
            LogUtil2.info("【事件】:正在提交");
            return;
        }
        uploading = true;
        // Records the type that started this request, for resetUploading to check when the request
        // ends.
        uploadingType = actionType;
        List<String> events = EventManager.getInstance().getEventList();
        // With an empty queue the flag is released and nothing is sent.
        if (events != null && events.size() > 0) {

            AppBean app = CrashReporter.getInstance().getAppInfo();
            DevBean dev = ReportManager.getInstance().getDevInfo();
            DataBean data = new DataBean();
            data.setApp(app);
            data.setDev(dev);
            data.setEvents(events);

            // App info, device info and the event list are encoded into a single "data" form
            // field.
            String encodeData = ReportUploader.buildEncodedData(context, data);

            Map<String, String> params = new HashMap<>();
            params.put("data", encodeData);
            String url = ApiUrls.getEventUrl();
            // The OkHttp callbacks run off the calling thread. Every branch ends in
            // resetUploading, so the uploading flag is always released.
            ResponseParser.getInstance().post(url, params, new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    EventLogger.log("1004", e.getMessage());
                    resetUploading();
                }

                @Override
                public void onResponse(Call call, Response response) {
                    try {
                        if (!response.isSuccessful()) {
                            EventLogger.log("1005", String.valueOf(response.code()));
                            response.close();
                            resetUploading();
                            return;
                        }
                        String result = response.body().string();
                        JSONObject resultObj = new JSONObject(result);
                        String status = resultObj.getString("status");
                        // Queued events and the other caches are cleared only when status is "1".
                        // Any other status keeps them for the next upload.
                        if (TextUtils.equals("1", status)) {
                            //发送成功
                            EventManager.getInstance().clearEvents();
                            ModuleLogic.getInstance().clearCache();
                            AppStatsCache.getInstance().reset();
                            FlowTrackLogic.getInstance().clearCache();
                            PageTrackLogic.getInstance().deleteCacheFile();
                            UserTagManager.getInstance().clearTags();
                            LogUtil2.info("【jalnoren-aiolos】" + "upload success!");
                            EventLogger.log("成功");
                        } else {
                            EventLogger.log("1007", String.valueOf(status));
                        }
                        resetUploading();
                    } catch (Exception e) {
                        EventLogger.log("1006", e.getMessage());
                        e.printStackTrace();
                        resetUploading();
                    }
                }
            }, "113090");
        } else {
            uploading = false;
        }
    }

    /**
     * 应用进入前台
     *
     */
    public void onAppResume() {
        // Shares the flush with onAppStateChanged, then reports foreground with zero duration.
        flushLastUseDuration();
        notifyListeners(true, 0);
    }

    /**
     * 上报安全信息
     */
    public void reportSafeInfo() {
        if (!initialized) {
            initialized = true;
            try {
                ConfigManager2.checkPermissions();
                // All values come from ConfigManager2's static fields, refreshed by
                // checkPermissions just before. The bean is serialised with Gson and recorded as
                // one event.
                DeviceExtraBean beanDevice = new DeviceExtraBean(ConfigManager2.handleException
                        , ConfigManager2.extraSafeFlag, ConfigManager2.asyncSafeFlag
                        , ConfigManager2.packageSafeFlag, ConfigManager2.newSafeFlag
                        , ConfigManager2.safeLevel, ConfigManager2.screenBrightness
                        , ConfigManager2.storageFree, ConfigManager2.storageTotal
                        , ConfigManager2.memoryFree,ConfigManager2.nativeSafe
                        ,ConfigManager2.safeInfo,ConfigManager2.hasStoragePermission,ConfigManager2.hasLocationPermission);
                String event = new Gson().toJson(beanDevice);
                Aiolos.getInstance().recordEvent("GC80F37FA_AF24_EE8E_C131_B77CCCB4064B", event);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 处理app切换后台逻辑
     *
     * @param isForeground
     * @param duration
     */
    public void onAppStateChanged(boolean isForeground, long duration) {
        // Accumulated use time is flushed only on the foreground transition. Listeners are
        // notified both ways.
        if (isForeground) {
            flushLastUseDuration();
        }
        notifyListeners(isForeground, duration);
    }

    /**
     * 回调并清除上一次使用时长
     */
    private void flushLastUseDuration() {
        // Records an event on every call, even when no duration has accumulated.
        Aiolos.getInstance().recordEvent("app-83453d9998a24a0f821b456ecb907b78");
        long lastUseDuration = PrefsUtil.getLong(context, lastUseDurationKey, 0);
        // Only a positive total is delivered and reset. If no listener is set, the total is still
        // reset and so discarded. Example: exits of 40 and 25 leave 65, the next resume passes 65
        // and stores 0.
        if (lastUseDuration > 0) {
            if (lastUseDurationListener != null) {
                lastUseDurationListener.receive(lastUseDuration);
            }
            PrefsUtil.putLong(context, lastUseDurationKey, 0);
        }
    }

    public void recordInfo(String key, String value) {
        ReportUploader.setBaseValue(context, key, value);
    }

    public void saveInfo(String oppoToken, String vivoToken) {
        ReportUploader.savePushToken(context, oppoToken, vivoToken);
    }

    public void cacheInfo(String fireBaseToken, String jiGuangId) {
        ReportUploader.saveTagKey(context, fireBaseToken, jiGuangId);
    }

    /**
     * 清除统计字段
     *
     * @param userId
     */
    public void recordEventInfo(String userId) {
        ReportUploader.clearBaseValue(context, userId);
    }

    /**
     * 处理app退出后台逻辑
     *
     * @param duration
     */
    public void onAppExit(long duration) {
        try {
            long currentTime = InstallTimeUtil.currentTimeMillis();
            //value 应用最近一次启动时间
            long timeValue = currentTime - duration;
            //当前时间长
            long totalDuration = PrefsUtil.getLong(context, lastUseDurationKey, 0);
            totalDuration = totalDuration + duration;
            //存一次上次使用时长
            PrefsUtil.putLong(context, lastUseDurationKey, totalDuration);


            if (eventRecord == null) {
                eventRecord = new EventRecord();
            }
            eventRecord.setValue(timeValue);
            eventRecord.setSessionId(SessionManager.getInstance().getSessionId());
            eventRecord.setEventId("app-234e475b42244c488f7b7c6c6a16dc6c");
            eventRecord.setDuration(duration);

            markBaseUsage(duration);

            reportEvent();
            // Safe info is sent only outside special mode, with init enabled, and when more than
            // 1000 has elapsed since start per AppStats.
            if (!AppStats.isSpecialMode() && ConfigManager2.getConfig().isEnableToInit() &&
                    AppStats.elapsedSinceStart() > 1000) {
                reportSafeInfo();
            }
            // Type 2 has no completion callback, so only the upload runs.
            uploadByType(2);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Marks the app as used once, but only after enable has stored a context and only for a
     * duration above 10.
     */
    private void markBaseUsage(long duration) {
        if (contextSet) {
            if (duration > 10) {//有效使用时长
                PrefsUtil.putString(context, "base_u_n", "1");//标记为已经打开过APP
            }
        }
    }

    /**
     * 退出时登记数据，上报结束后回调
     *
     * @param duration
     * @param callback
     */
    public void onAppExitWithCallback(long duration, CompletionCallback callback) {
        // Unlike onAppExit, this notifies listeners' onExit first and skips safe info.
        try {
            long currentTime = InstallTimeUtil.currentTimeMillis();
            //value 应用最近一次启动时间
            long timeValue = currentTime - duration;
            notifyListenersStop(duration);
            //当前时间长
            long totalDuration = PrefsUtil.getLong(context, lastUseDurationKey, 0);
            totalDuration = totalDuration + duration;
            //存一次上次使用时长
            PrefsUtil.putLong(context, lastUseDurationKey, totalDuration);


            if (eventRecord == null) {
                eventRecord = new EventRecord();
            }
            eventRecord.setValue(timeValue);
            eventRecord.setSessionId(SessionManager.getInstance().getSessionId());
            eventRecord.setEventId("app-234e475b42244c488f7b7c6c6a16dc6c");
            eventRecord.setDuration(duration);

            markBaseUsage(duration);

            reportEvent();

            // The callback is stored before uploadByType(3) so every ending path can reach it:
            // offline, no init data, an exception, or resetUploading after the request.
            this.callback = callback;

            uploadByType(3);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 退出的时候，进行状态监听通知
     *
     * @param duration
     */
    private void notifyListenersStop(long duration) {
        if (listeners != null && listeners.size() > 0) {
            for (Map.Entry<String, StayDurationListener> next : listeners.entrySet()) {
                StayDurationListener listener = next.getValue();
                listener.onExit(duration);
            }
        }
    }

    public void setLastUseDurationListener(IGetAppLastUseDurationListener listener) {
        lastUseDurationListener = listener;
    }

    /**
     * 添加状态监听
     *
     * @param listener
     */
    public void addListener(StayDurationListener listener) {
        // Calls getClass on the listener, so a null listener throws here.
        String className = listener.getClass().getName();
        listeners.put(className, listener);
    }

    /**
     * 传入Context
     */
    public void enable(Context context) {
        // Sets the context like init does, but leaves appKey, channel and the event record
        // unchanged.
        this.context = context;
        contextSet = true;
    }

    /**
     * Each early exit calls callbackIfType3, so a type-3 caller is answered even when nothing is
     * sent. If a request is already in flight, uploadEvents returns, and the answer comes from
     * that request's resetUploading.
     */
    public void uploadByType(int type) {
        this.actionType = type;
        boolean result = NetworkUtils.isConnected(context);
        if (!result) {
            callbackIfType3(callback);
            return;
        }
        try {
            if (hasInitData()) {
                EventLogger.log("开始");
                uploadEvents();
            } else {
                callbackIfType3(callback);
            }
        } catch (Exception e) {
            e.printStackTrace();
            callbackIfType3(callback);
        }
    }

    /**
     * 如果类型为3，则需要在事件结束的时候进行回调
     */
    private void callbackIfType3(CompletionCallback callback) {
        // Uses the type from the latest uploadByType call; resetUploading restores type 3 when the
        // finished request started as type 3.
        if (actionType == 3) {
            //在退出的时候才会被调用
            if (callback != null) {
                // Passes this class's simple name as the identifier of the component that
                // finished.
                callback.onFinish(EventReporter.class.getSimpleName());
            }
        }
    }

    /**
     * A mutable holder reused across exits. Each exit handler overwrites all four fields before
     * reportEvent reads them.
     */
    class EventRecord {
        private long value;
        private long duration;
        private String sessionId;
        private String eventId;

        public void setEventId(String eventId) {
            this.eventId = eventId;
        }

        public String getEventId() {
            return eventId;
        }

        public String getSessionId() {
            return sessionId;
        }

        public long getValue() {
            return value;
        }

        public long getDuration() {
            // Logs the foreground duration on every read.
            LogUtil2.info("【事件】:【统计时长】:在前台时长" + duration);
            return duration;
        }

        public void setValue(long value) {
            this.value = value;
        }

        public void setSessionId(String sessionId) {
            this.sessionId = sessionId;
        }

        public void setDuration(long duration) {
            this.duration = duration;
        }
    }
}
