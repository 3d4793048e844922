package com.jalnoren.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.view.ViewGroup;

import com.jalnoren.R;
import com.ralbetec.jalnoren.Main;
import com.ralbetec.jalnoren.engine.EngineMessageManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * The app on a phone of 360 by 740 dp, walked by touch from the start: the privacy page, the game,
 * each screen a button of the game opens, and the tabs of the parent center. Every control that
 * shows there has a size, lies on the screen and takes a touch; every text shows on the screen.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = App.class, instrumentedPackages = "sandbox.screens", qualifiers = "w360dp-h740dp")
public class ScreenWalkTest {

    @Test
    public void everyScreenWithinThreeTouchesOfTheStartCanBeUsed() throws Exception {
        StartWalk walk = new StartWalk();
        walk.launch();
        walk.walkTo(Main.class, true);
        List<String> faults = new ArrayList<>(walk.faults);
        Activity parentCenter = open(walk, "business/showParentCenter", faults);
        ViewGroup tabs = parentCenter.findViewById(R.id.menuGroup);
        for (int i = 0; i < tabs.getChildCount(); i++) {
            Touch.tap(tabs.getChildAt(i).findViewById(R.id.radioButton));
            faults.addAll(Touch.faults(parentCenter.getWindow().getDecorView()));
        }
        open(walk, "business/showVerify?{\"kind\":1,\"place\":\"home\"}", faults);
        open(walk, "business/showRemoveAdDialog", faults);
        open(walk, "business/openRateDialog?{\"from\":\"home\"}", faults);
        open(walk, "business/showWebPrivacyAgreement", faults);
        assertEquals(String.join("\n", faults), 0, faults.size());
    }

    /** A button of the game: the engine's message opens a screen, shown the way its manifest turns it. */
    private static Activity open(StartWalk walk, String route, List<String> faults) throws PackageManager.NameNotFoundException {
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        EngineMessageManager.sendMessage(EngineMessageManager.EVENT_OPEN_PROTOCOL, "jalnoren://" + route);
        Intent next = null;
        for (int i = 0; i < 30 && next == null; i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        assertNotNull(route + " opens no screen", next);
        int orientation = RuntimeEnvironment.getApplication().getPackageManager()
                .getActivityInfo(next.getComponent(), 0).screenOrientation;
        RuntimeEnvironment.setQualifiers(orientation == ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
                ? "w740dp-h360dp-land" : "w360dp-h740dp-port");
        Activity screen = walk.start(next);
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        faults.addAll(Touch.faults(screen.getWindow().getDecorView()));
        return screen;
    }
}
