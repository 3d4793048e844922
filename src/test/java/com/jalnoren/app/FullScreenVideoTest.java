/*
 * Starts the app and walks it to Main, then sends a playVideo route for a file that does not exist
 * through the engine's open-protocol channel. It expects the route to answer code 1 at once and to
 * start FullScreenVideoActivity, which the test builds from that intent. After the error layout
 * appears, a tap on the left button must finish the page and log a UnitySendMessage carrying
 * PLAY_LOCAL_VIDEO_RESULT(-1).
 */
package com.jalnoren.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.jalnoren.plugin.videool.R;
import com.jalnoren.plugin.videool.activity.FullScreenVideoActivity;
import com.ralbetec.jalnoren.Main;
import com.ralbetec.jalnoren.engine.EngineMessageManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;

/**
 * In the started app the game asks for a full-screen video through the route table; the page
 * plays it and sends its result back to the game: a video that can't be played and the left
 * button give status -1.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class, instrumentedPackages = "sandbox.fullscreenvideo")
public class FullScreenVideoTest {

    @Test
    public void gameVideoThatFailsReportsErrorStatus() throws Exception {
        StartWalk walk = new StartWalk();
        walk.launch();
        assertTrue(walk.walkTo(Main.class, true) instanceof Main);
        App.get().isUnity = true;
        String answer = EngineMessageManager.sendMessage(EngineMessageManager.EVENT_OPEN_PROTOCOL,
                "jalnoren://video/playVideo?videoPath=/no/such/dir/lesson.mp4");
        // The route answers code 1 even though the file is missing, so the failure can only appear
        // later, in the page.
        assertTrue(answer, answer.contains("\"code\":1"));

        // Robolectric records the started intent without creating the activity, so the page is
        // built by hand from that same intent.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(FullScreenVideoActivity.class.getName(), intent.getComponent().getClassName());
        FullScreenVideoActivity page = Robolectric.buildActivity(FullScreenVideoActivity.class, intent).setup().get();
        View error = page.findViewById(R.id.layError);
        // Each round advances the main looper by 100 ms and sleeps 10 ms of real time so work on
        // other threads can progress. This gives at most 200 rounds, or 20 s of looper time.
        for (int i = 0; i < 200 && error.getVisibility() != View.VISIBLE; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(10);
        }
        assertEquals(View.VISIBLE, error.getVisibility());
        page.findViewById(R.id.ivBtnLeft).performClick();

        assertTrue(page.isFinishing());
        boolean sent = false;
        // Scans the whole log and keeps true once any line carries both markers.
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            sent |= item.msg.contains("UnitySendMessage") && item.msg.contains("PLAY_LOCAL_VIDEO_RESULT(-1)");
        }
        assertTrue(sent);
    }
}
