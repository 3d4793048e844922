package com.jalnoren.app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.jalnoren.plugin.main.activity.PrivacyConsentActivity;
import com.jalnoren.R;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.LockSupport;

/**
 * Starts the launcher activity the manifest names and follows each activity the app starts,
 * answering the privacy page, printing every activity it reaches.
 */
final class StartWalk {
    final List<Activity> reached = new ArrayList<>();
    /** What Touch found wrong on the privacy page. */
    final List<String> faults = new ArrayList<>();
    private final Application app = RuntimeEnvironment.getApplication();

    Activity launch() {
        return start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
    }

    @SuppressWarnings("unchecked")
    Activity start(Intent intent) {
        try {
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            Activity activity = Robolectric.buildActivity(type, intent).setup().get();
            reached.add(activity);
            System.out.println("reached " + type.getName());
            return activity;
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Follows the started activities until one of type target is reached or nothing more starts;
     * the privacy page is answered by a touch on agree or refuse. Returns the last activity reached. The
     * splash video's player reports from its own thread, so "nothing more" also needs 10 s of real
     * time without a new activity (the looper's clock stops after its first 5 s).
     */
    Activity walkTo(Class<? extends Activity> target, boolean agree) {
        Activity last = reached.get(reached.size() - 1);
        long quietSince = System.currentTimeMillis();
        for (int idle = 0; (idle < 50 || System.currentTimeMillis() - quietSince < 10_000) && !target.isInstance(last); idle++) {
            ShadowLooper.idleMainLooper(idle < 50 ? 100 : 0, TimeUnit.MILLISECONDS);
            LockSupport.parkNanos(10_000_000);
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next == null) {
                continue;
            }
            Activity started = start(next);
            if (started instanceof PrivacyConsentActivity) {
                faults.addAll(Touch.faults(started.getWindow().getDecorView()));
                Touch.tap(started.findViewById(agree ? R.id.privacy_consent_agree : R.id.privacy_consent_refuse));
                shadowOf(last).receiveResult(next, shadowOf(started).getResultCode(), null);
                continue;
            }
            last = started;
            idle = 0;
            quietSince = System.currentTimeMillis();
        }
        return last;
    }
}
