/*
 * Tracks whether the process has any activity that was created, started or resumed and not since
 * stopped or destroyed, using a list of activity keys fed by Application lifecycle callbacks. init
 * registers the shared singleton with the Application. Created, started and resumed events then
 * add a key, and stopped or destroyed events remove it. isProcessOnForeground reports true while
 * the list is non-empty. The list is copy-on-write, so readers on other threads iterate a
 * consistent snapshot.
 */
package com.ralbetec.jalnoren.ipc;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class IPCProcessForegroundHelper implements Application.ActivityLifecycleCallbacks {
    private static IPCProcessForegroundHelper INSTANCE = new IPCProcessForegroundHelper();
    /**
     * Keys are activity.toString() values and duplicates are skipped on add. For example, activity
     * A created, started and resumed leaves one entry, and A stopped removes it, so the list
     * becomes empty and the process counts as background until A starts again.
     */
    private List<String> mActivityList = new CopyOnWriteArrayList<>();
    private boolean hasInit = false;
    public static IPCProcessForegroundHelper getInstance() {
        return INSTANCE;
    }

    private void addActivity(String activity) {
        // Setting the flag here too means any later init call returns early once an activity event
        // has been seen.
        hasInit = true;
        try {
            if (!mActivityList.contains(activity)) {
                mActivityList.add(activity);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void removeActivity(String activity) {
        try {
            mActivityList.remove(activity);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void init(Application application) {
        // A null application or an earlier registration makes the call a no-op, so a second call
        // after a registration does not register the callbacks again.
        if (hasInit || application == null) return;
        Log.d("BBIPC", "IPC 初始化Lifecycle");
        application.registerActivityLifecycleCallbacks(this);
        hasInit = true;
    }

    public boolean isProcessOnForeground() {
        return !mActivityList.isEmpty();
    }

    @Override
    public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {
        addActivity(activity.toString());
    }

    @Override
    public void onActivityStarted(@NonNull Activity activity) {
        addActivity(activity.toString());
    }

    @Override
    public void onActivityResumed(@NonNull Activity activity) {
        addActivity(activity.toString());
    }

    @Override
    public void onActivityPaused(@NonNull Activity activity) {

    }

    @Override
    public void onActivityStopped(@NonNull Activity activity) {
        removeActivity(activity.toString());
    }

    @Override
    public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(@NonNull Activity activity) {
        removeActivity(activity.toString());
    }
}
