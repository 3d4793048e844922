/*
 * Implements AnalysisApi by forwarding each call to the Aiolos SDK, mostly through the
 * SessionManager singleton looked up on every call, with a few calls going to Aiolos,
 * EventManager, DeviceInitManager or AiolosManager directly. Several shorter overloads fill the
 * missing slots with an empty string, a count of 1 or a false flag before delegating. Device and
 * config getters read static fields of ConfigManager2, while the user-type and A/B getters parse
 * the JSON header data cached by ProviderCache through headerValue on each call. The class keeps
 * no fields of its own beyond the eager singleton.
 */
package com.ralbetec.jalnoren.analysis.aiolos;

import android.text.TextUtils;

import com.jalnoren.aiolos.Aiolos;
import com.jalnoren.aiolos.db.ProviderCache;
import com.jalnoren.aiolos.http.RequestHeaders;
import com.jalnoren.aiolos.interfaces.IOnExitListener;
import com.jalnoren.aiolos.session.ConfigManager2;
import com.jalnoren.aiolos.session.SessionManager;
import com.jalnoren.aiolos.tracking.DeviceInitManager;
import com.jalnoren.aiolos.tracking.EventManager;
import com.jalnoren.aiolos.util.DeviceInfo;
import com.ralbetec.jalnoren.analysis.interfaces.AnalysisApi;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.Map;

/**
 * The Aiolos sink: AnalysisApi carried out by the Aiolos SDK (com.jalnoren.aiolos). Registered
 * through AiolosModule, and reached by AiolosAnalysisManager and EventRouter through AnalysisBridge.
 */
public class AiolosAnalysis implements AnalysisApi {

    /**
     * Created when the class is first loaded; with no instance fields, every call depends only on
     * the Aiolos SDK's own state.
     */
    private static final AiolosAnalysis INSTANCE = new AiolosAnalysis();

    public static AiolosAnalysis getInstance() {
        return INSTANCE;
    }

    private SessionManager session() {
        // Looked up on each call rather than stored, so whatever SessionManager instance the SDK
        // holds at that moment is used.
        return SessionManager.getInstance();
    }

    /** Values the server put in the device-init header data, by key */
    private String headerValue(String key) {
        String headerData = ProviderCache.getInstance().getHeaderData();
        // Empty header data or a null key returns null before any parsing; the whole JSON text is
        // parsed again on every call.
        if (TextUtils.isEmpty(headerData) || key == null) {
            return null;
        }
        // Parsed as a string-to-string map, so {"appUserType":"2"} makes
        // headerValue("appUserType") return "2", and a number value 2 also comes back as "2"; the
        // text "null" gives a null map, which the next line turns into null, as does a missing
        // key.
        Map<String, String> map = new Gson().fromJson(headerData, new TypeToken<Map<String, String>>() {
        }.getType());
        return map == null ? null : map.get(key);
    }

    //================================ events ================================

    @Override
    public void recordEvent(String eventId) {
        // The one- and two-argument recordEvent go to the Aiolos entry point, while the longer
        // forms go through the session.
        Aiolos.getInstance().recordEvent(eventId);
    }

    @Override
    public void recordEvent(String eventId, String value) {
        Aiolos.getInstance().recordEvent(eventId, value);
    }

    @Override
    public void recordEvent(String eventId, String value1, String value2) {
        session().recordEventArgs(eventId, value1, value2);
    }

    @Override
    public void recordEventWithKey(String eventId, String key, String value) {
        session().recordEventKey(eventId, key, value);
    }

    @Override
    public void recordEventWithKey(String eventId, String key1, String value1, String key2, String value2) {
        session().recordEvent(eventId, key1, value1, key2, value2);
    }

    @Override
    public void recordQuadEvent(String category, String eventId, String key, String group) {
        session().recordEventGroup(category, eventId, key, group);
    }

    @Override
    public void startEvent(String eventId) {
        session().startEvent(eventId);
    }

    @Override
    public void startEvent(String eventId, String value) {
        session().startEventWithValue(eventId, value);
    }

    @Override
    public void startEvent(String eventId, String arg1, String arg2) {
        // The trailing flag is fixed to false here and in both startEventWithKey forms, so callers
        // of this API cannot set it.
        session().startEventWithArgs(eventId, arg1, arg2, false);
    }

    @Override
    public void startEventWithKey(String eventId, String key, String value) {
        session().startEventWithKey(eventId, key, value, false);
    }

    @Override
    public void startEventWithKey(String eventId, String key1, String value1, String key2, String value2) {
        session().startEventWithKeyTimed(eventId, key1, value1, key2, value2, false);
    }

    @Override
    public void endEvent(String eventId) {
        // endEvent, endEventAction and finishEvent with only an id all end the event through
        // endEventById.
        session().endEventById(eventId);
    }

    @Override
    public void endEventWithKey(String eventId, String key, String value) {
        session().endEvent(eventId, key, value);
    }

    @Override
    public void endEventWithKey(String eventId, String key1, String value1, String key2, String value2) {
        // Unlike the other end calls, the two-key form goes straight to EventManager instead of
        // through the session.
        EventManager.getInstance().endEventWithKeys(eventId, key1, value1, key2, value2);
    }

    @Override
    public void endEventAction(String eventId) {
        session().endEventById(eventId);
    }

    @Override
    public void endEventAction(String eventId, String value) {
        session().endEventWithValue(eventId, value);
    }

    @Override
    public void endEventAction(String eventId, String key, String value) {
        session().endEvent(eventId, key, value);
    }

    @Override
    public void finishEvent(String eventId) {
        session().endEventById(eventId);
    }

    @Override
    public void calculateEvent(String eventId) {
        // A plain calculate counts one occurrence; setEventLimit below makes the same call with
        // the caller's count.
        session().calculateEvent(eventId, 1);
    }

    @Override
    public void calculateEvent(String eventId, String flag) {
        // A missing category is sent as an empty string, not null, with a count of 1.
        session().calculateEventWithArgs(eventId, flag, "", 1);
    }

    @Override
    public void calculateEvent(String eventId, String flag, String categoryId) {
        session().calculateEventWithArgs(eventId, flag, categoryId, 1);
    }

    @Override
    public void setEventLimit(String eventId, int count) {
        session().calculateEvent(eventId, count);
    }

    @Override
    public void setDefaultTag(String eventId, String tag, int count) {
        session().calculateEventWithArgs(eventId, tag, "", count);
    }

    @Override
    public void recordCategoryEvent(String category, String eventName, String eventLabel, int count) {
        session().calculateEventWithArgs(category, eventName, eventLabel, count);
    }

    //================================ tracking, modules, pages ================================

    @Override
    public void startTrack(String position, String aims) {
        // Without a subPosition an empty string fills that slot; the map form below does the same.
        session().startTrack(position, "", aims);
    }

    @Override
    public void startTrack(String position, String subPosition, String aims) {
        session().startTrack(position, subPosition, aims);
    }

    @Override
    public void startTrack(String position, Map<String, String> aims) {
        session().startTrackWithMap(position, "", aims);
    }

    @Override
    public void startTrack(String position, String subPosition, Map<String, String> aims) {
        session().startTrackWithMap(position, subPosition, aims);
    }

    @Override
    public void setCS(String key, String value) {
        session().setCustomParam(key, value);
    }

    @Override
    public void enterModule(String module) {
        session().enterModule(module);
    }

    @Override
    public void exitModule(String module) {
        session().exitModule(module);
    }

    @Override
    public void viewActivating(String screenName) {
        session().setPluginParam(screenName, "");
    }

    @Override
    public void viewActivating(String screenName, String viewName) {
        session().setPluginParam(screenName, viewName);
    }

    @Override
    public void onCreate(String pageName) {
        session().enterActivity(pageName);
    }

    @Override
    public void onStart(String pageName) {
        session().startActivity(pageName, pageName);
    }

    @Override
    public void onResume(String pageName) {
        session().resumeActivity(pageName);
    }

    @Override
    public void onPause(String pageName) {
        session().pauseActivity(pageName);
    }

    @Override
    public void onStop(String pageName) {
        session().addCommonParam(pageName, pageName);
    }

    @Override
    public void onExit(final ExitListener exit) {
        // The SDK listener is always registered, and the caller's listener is checked only when
        // the SDK fires, so a null exit is accepted and simply ignored.
        session().onExit(new IOnExitListener() {
            @Override
            public void onExit() {
                if (exit != null) {
                    exit.onExit();
                }
            }
        });
    }

    //================================ user and device ================================

    @Override
    public void initDevice() {
        AiolosManager.initDevice();
    }

    @Override
    public void loginAction(String accountId, String loginSignature, int vipType, long startTime, long endTime) {
        long id = 0;
        try {
            // An empty or null accountId becomes 0. Text that is not a long, such as "abc" or a
            // value past Long.MAX_VALUE, throws NumberFormatException, which is printed and also
            // leaves 0, so the timing event is still recorded.
            id = TextUtils.isEmpty(accountId) ? 0 : Long.parseLong(accountId);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        session().recordTimingEvent(id, loginSignature, vipType, startTime, endTime);
    }

    @Override
    public void setUserProperties(Map<String, String> params) {
        session().setUserInfoMap(params);
    }

    @Override
    public void setTag(String tagName, String tagValue) {
        session().removeCustomParam(tagName, tagValue);
    }

    @Override
    public void setTofKey(String type, String token) {
        session().updateCustomParam(type, token);
    }

    @Override
    public void updateUserTag(long accountId, String tag, Map<String, String> params) {
        session().recordMapEvent(accountId, tag, params);
    }

    @Override
    public void setAbTestGroup(String groupId, String gId) {
        session().setUserInfo(groupId, gId);
    }

    @Override
    public void setOaid(String oaid) {
        // Only the oaid is new; the aaid and vaid currently held in ConfigManager2 are passed
        // along with it.
        session().initPlugin(oaid, ConfigManager2.aaid, ConfigManager2.vaid);
    }

    @Override
    public void setMsaData(String oaid, String vaid, String aaid) {
        // initPlugin takes oaid, aaid, vaid in that order, the same order setOaid uses, which
        // differs from this method's own parameter order.
        session().initPlugin(oaid, aaid, vaid);
    }

    @Override
    public void setHuaweiPromoteInfo(String channel, String clickTime, String installCompleteTime) {
        // Delegates to the four-argument form with an empty trackId.
        setHuaweiPromoteInfo(channel, clickTime, installCompleteTime, "");
    }

    @Override
    public void setHuaweiPromoteInfo(String channel, String clickTime, String installCompleteTime, String trackId) {
        session().recordPageEvent(channel, clickTime, installCompleteTime, trackId);
    }

    @Override
    public void setGoogleAppInstanceId(String id) {
        session().setPageName(id);
    }

    @Override
    public String getCurrentSessionId() {
        return session().getSessionId();
    }

    @Override
    public long getTimeStamp() {
        // Taken from the device clock, not from the SDK or a server, so it moves if the system
        // time is changed.
        return System.currentTimeMillis();
    }

    @Override
    public String getAppKey() {
        return ConfigManager2.appKey;
    }

    @Override
    public String getChannel() {
        return ConfigManager2.channel;
    }

    @Override
    public String getImei() {
        // No IMEI is read, and getMac below does the same: both return an empty string, never
        // null.
        return "";
    }

    @Override
    public String getOaid() {
        return ConfigManager2.oaid;
    }

    @Override
    public String getAndroidid() {
        // Needs the SDK's Application; the Android id is read through DeviceInfo on every call.
        return DeviceInfo.getAndroidId(session().getApplication());
    }

    @Override
    public String getMac() {
        return "";
    }

    @Override
    public String getDeviceInitInfo() {
        // The same raw JSON text that headerValue parses for the user types and A/B groups.
        return ProviderCache.getInstance().getHeaderData();
    }

    @Override
    public String getDeviceid() {
        // getDeviceid and getOpenID both return ConfigManager2.openId, so the two always match.
        return ConfigManager2.openId;
    }

    @Override
    public String getOpenID() {
        return ConfigManager2.openId;
    }

    @Override
    public String getAppVersion() {
        return ConfigManager2.appVersionName;
    }

    @Override
    public String getDeviceUserType() {
        // Looked up by key in the cached header data, so this is null until that data holds a
        // deviceUserType entry.
        return headerValue("deviceUserType");
    }

    @Override
    public String getAppUserType() {
        return headerValue("appUserType");
    }

    @Override
    public String getDeviceModel() {
        return ConfigManager2.deviceKey;
    }

    @Override
    public Map<String, String> getAiolosHeader() {
        // Delegates to RequestHeaders.buildHeaderMap on each call.
        return RequestHeaders.buildHeaderMap();
    }

    //================================ A/B tests: groups come with the device-init header data ================================

    @Override
    public void requestABTest(String clusterId, String key) {
        // Both arguments are ignored; the call only asks the device-init reporter to retry, and
        // any groups arrive through the refreshed header data.
        DeviceInitManager.getInstance().getCacheReporter().deviceInitRetry();
    }

    @Override
    public void requestABTestNew(String clusterId, String key) {
        requestABTest(clusterId, key);
    }

    @Override
    public String getABTestResult(String key, String clusterId) {
        // clusterId is ignored and the group is found by key alone, so two clusters that use the
        // same key share one result.
        return headerValue(key);
    }

    @Override
    public String getABTestResultNew(String key, String clusterId) {
        return headerValue(key);
    }

    @Override
    public boolean isABTestNeedReportNew(String key, String clusterId) {
        // True only when the key has a non-empty value in the header data, for example "B"; a
        // missing key or an empty value gives false.
        return !TextUtils.isEmpty(headerValue(key));
    }
}
