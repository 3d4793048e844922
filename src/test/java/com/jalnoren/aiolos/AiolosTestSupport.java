package com.jalnoren.aiolos;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.os.Bundle;

import com.jalnoren.aiolos.db.ProviderCache;
import com.ralbetec.jalnoren.analysis.aiolos.AiolosManager;
import com.ralbetec.jalnoren.base.AppContextHolder;
import com.ralbetec.jalnoren.baseservice.constants.MetaDataType;

import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Base64;

/**
 * Starts Aiolos the way the app's start does (AiolosManager.startFromApp with the manifest's product
 * and the app's domain setting, here the test's analytics server), and reads what the SDK sent.
 */
public final class AiolosTestSupport {

    static volatile String deviceInitCallbackData;

    public static AnalyticsServer startAiolos() throws Exception {
        // The product as the manifest names it, then the application context, as the app's start has them.
        Application app = RuntimeEnvironment.getApplication();
        ApplicationInfo info = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo;
        if (info.metaData == null) {
            info.metaData = new Bundle();
        }
        info.metaData.putString(MetaDataType.AIOLOS_APP_KEY, "test-app-key");
        info.metaData.putString(MetaDataType.AIOLOS_PRODUCT_ID, "42");
        info.metaData.putString(MetaDataType.AIOLOS_PROJECT_ID, "7");
        AppContextHolder.init(app);
        newProcess();
        AnalyticsServer server = AnalyticsServer.get();
        AiolosManager.getConfig().setDeviceInitCallback(data -> deviceInitCallbackData = data);
        AiolosManager.startFromApp("A001", server.baseUrl());
        return server;
    }

    /**
     * On a device every app start is a new process; here the SDK's singletons outlive a test, so the
     * once-per-process state is cleared: exit done, device init done and its reporters, upload in flight.
     */
    private static void newProcess() throws Exception {
        set(com.jalnoren.aiolos.session.SessionManager.getInstance(), "exiting", false);
        set(com.jalnoren.aiolos.session.SessionManager.getInstance(), "remainingModules", 2);
        set(com.jalnoren.aiolos.tracking.DeviceInitManager.getInstance(), "onCreateInitDone", false);
        set(com.jalnoren.aiolos.tracking.DeviceInitManager.getInstance(), "initStarted", false);
        for (String reporter : new String[]{"deviceInfoProvider", "deviceReporter", "cacheReporter", "sdkReporter", "eventReporter", "pageReporter"}) {
            set(com.jalnoren.aiolos.tracking.DeviceInitManager.getInstance(), reporter, null);
        }
        set(com.jalnoren.aiolos.tracking.EventReporter.getInstance(), "uploading", false);
    }

    private static void set(Object target, String field, Object value) throws Exception {
        java.lang.reflect.Field f = target.getClass().getDeclaredField(field);
        f.setAccessible(true);
        f.set(target, value);
    }

    /** Waits up to 5 s for an event with the id among the SDK's recorded, not yet uploaded events */
    public static String awaitRecordedEvent(String eventId) throws InterruptedException {
        long end = System.currentTimeMillis() + 5000;
        while (System.currentTimeMillis() < end) {
            String event = recordedEvent(eventId);
            if (event != null) {
                return event;
            }
            Thread.sleep(20);
        }
        return null;
    }

    static String recordedEvent(String eventId) {
        for (String event : com.jalnoren.aiolos.tracking.EventManager.getInstance().getEventList()) {
            if (event.contains("\"" + eventId + "\"")) {
                return event;
            }
        }
        return null;
    }

    /** Header data as an earlier device-init report left it */
    public static void storeHeaderData(String json) {
        ProviderCache.getInstance().saveHeaderData(json);
    }

    /** The JSON of an event upload: form field data, URL-encoded Base64 text */
    static JSONObject eventUpload(AnalyticsServer.Received request) throws Exception {
        String data = null;
        for (String pair : request.body.split("&")) {
            if (pair.startsWith("data=")) {
                data = URLDecoder.decode(pair.substring(5), StandardCharsets.UTF_8);
            }
        }
        String base64 = URLDecoder.decode(data, StandardCharsets.UTF_8);
        return new JSONObject(new String(Base64.getDecoder().decode(base64), StandardCharsets.UTF_8));
    }

    /** Waits for an event upload holding the event id */
    static JSONObject awaitUploadWith(AnalyticsServer server, String eventId) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            for (AnalyticsServer.Received r : server.received) {
                if (r.path.equals("/EventData/Upload") && eventUpload(r).toString().contains(eventId)) {
                    return eventUpload(r);
                }
            }
            Thread.sleep(20);
        }
        return null;
    }
}
