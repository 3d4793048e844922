/*
 * Checks ForegroundStateManager's two callbacks, one for the app and one for the process, as
 * Robolectric activities start and are destroyed. setProcessImportance fakes what ActivityManager
 * reports for this process, and ActivityTracker receives the lifecycle callbacks. The agreement
 * provider returns true so that notifications flow. Events are compared as one string, so both
 * their order and their count matter.
 */
package com.ralbetec.jalnoren.base.manager;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.os.Looper;

import com.ralbetec.jalnoren.base.AppContextHolder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Foreground tracking: activity callbacks → ForegroundStateManager listeners, once consent is given. */
@RunWith(RobolectricTestRunner.class)
public class ForegroundStateManagerTest {

    /**
     * Replaces ActivityManager's list of running processes with a single entry for this process at
     * the given importance. Process-level changes therefore follow the importance set before each
     * lifecycle step.
     */
    private static void setProcessImportance(int importance) {
        ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo(
                AppContextHolder.getProcessName(), android.os.Process.myPid(), null);
        process.importance = importance;
        shadowOf((ActivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(Collections.singletonList(process));
    }

    @Test
    public void listenersHearTheAppLeaveAndComeBack() {
        AppContextHolder.init(RuntimeEnvironment.getApplication());
        // init registers the tracker with the first Application of the process only; each test
        // here gets a new Application object.
        RuntimeEnvironment.getApplication().registerActivityLifecycleCallbacks(ActivityTracker.getInstance());
        // Consent is set before any activity starts, so the first start is already counted.
        AppContextHolder.setAgreementProvider(() -> true);
        setProcessImportance(ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND);
        List<String> events = new ArrayList<>();
        ForegroundStateManager.getInstance().addListener(new ForegroundStateManager.StateListener() {
            @Override
            public void onAppForegroundStateChange(boolean foreground) {
                events.add("app " + foreground);
            }

            @Override
            public void onProcessForegroundStateChange(boolean foreground) {
                events.add("process " + foreground);
            }
        });

        // The first activity brings the app to the foreground. Its events are cleared below so
        // that only the leave and the return are checked.
        ActivityController<Activity> first = Robolectric.buildActivity(Activity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();

        events.clear();
        // Importance drops before the activity is torn down, so the process reads as background by
        // the time its last activity goes.
        setProcessImportance(ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED);
        first.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idle();
        // On leaving, the app callback comes before the process callback.
        assertEquals("[app false, process false]", events.toString());

        events.clear();
        setProcessImportance(ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND);
        Robolectric.buildActivity(Activity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        // On coming back the order is reversed: the process callback comes first, then the app
        // callback.
        assertEquals("[process true, app true]", events.toString());
    }
}
