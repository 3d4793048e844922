/*
 * Keeps a process-wide registry of open verification activities, held weakly so a tracked activity
 * can still be garbage collected. Activities register in onCreate and unregister in onDestroy,
 * keyed by their local class name, and destroy finishes any that are still alive before emptying
 * the map.
 */
package com.ralbetec.jalnoren.verify.base.manager;

import android.app.Activity;

import com.ralbetec.jalnoren.verify.base.util.VerifyConfig;
import com.ralbetec.jalnoren.verify.base.util.VerifyLogUtils;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class VerifyActivityManager {
    private volatile static VerifyActivityManager instance;
    private final Map<String, WeakReference<Activity>> weakReferenceMap = new HashMap<>();

    private VerifyActivityManager() {
    }

    /**
     * Uses double-checked locking; the volatile field keeps another thread from seeing a
     * half-built instance.
     */
    public static VerifyActivityManager get() {
        if (instance == null) {
            synchronized (VerifyActivityManager.class) {
                if (instance == null) {
                    instance = new VerifyActivityManager();
                }
            }
        }
        return instance;
    }

    /**
     * 销毁所有验证框
     */
    public void destroy() {
        try {
            Iterator<String> iterator = weakReferenceMap.keySet().iterator();
            String activityName;
            WeakReference<Activity> weakReference;
            while (iterator.hasNext()) {
                activityName = iterator.next();
                weakReference = weakReferenceMap.get(activityName);
                if (weakReference != null && weakReference.get() != null) {
                    weakReference.get().finish();
                }
                // The force-close flag is set once per entry, even for a cleared reference, and
                // not at all when the map is empty.
                VerifyConfig.get().setForceClose(true);
            }
            weakReferenceMap.clear();
        } catch (Exception e) {
            VerifyLogUtils.logDebug("销毁验证框异常");
            e.printStackTrace();
        }
    }

    public void onCreate(Activity activity) {
        String activityName = activity.getLocalClassName();
        // Only the first instance per class name is tracked; a second instance of the same
        // activity is ignored until the first entry is removed.
        if (!weakReferenceMap.containsKey(activityName)) {
            weakReferenceMap.put(activityName, new WeakReference<>(activity));
        }
    }

    public void onDestroy(Activity activity) {
        String activityName = activity.getLocalClassName();
        // Drops the entry only when it belongs to this instance.
        WeakReference<Activity> weakReference = weakReferenceMap.get(activityName);
        if (weakReference != null && weakReference.get() == activity) {
            weakReferenceMap.remove(activityName);
        }
    }


}
