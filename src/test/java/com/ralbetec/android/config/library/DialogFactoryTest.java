/*
 * Runs DialogFactory's update, gray-release and comment prompts against configs served by a local
 * ConfigServer. Each test first loads configs through loadConfigs and only then asks the factory
 * to show a dialog. The shown list records the value each show call hands to its callback: the
 * assertions expect 1 for the update dialog, 2 for the gray-release dialog and 3 for the comment
 * prompt. Button choices go through handleButton and change what later show calls do.
 */
package com.ralbetec.android.config.library;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import androidx.fragment.app.FragmentActivity;

import com.ralbetec.android.config.library.annotation.SubscribeAnnotation;
import com.ralbetec.android.config.library.bean.ServerButtonBean;
import com.ralbetec.android.config.library.bean.ServerCommonBean;
import com.ralbetec.android.config.library.bean.VerData;
import com.ralbetec.android.config.library.helper.DialogFactory;
import com.ralbetec.android.config.library.interfaces.DataCallback;
import com.ralbetec.android.util.Utils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * Update, gray-release and comment prompts decided from the server config: which dialog may show
 * now, and what the user's button choice changes.
 * The library runs on a plain application in its own sandbox: the app's start registers the
 * signature module, whose request keys come from the native library bbc (absent here, so every
 * request of the running app fails to sign; that check stays in force).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, instrumentedPackages = "sandbox.config")
public class DialogFactoryTest {

    /**
     * Started anew in setUp and stopped in tearDown, so each test has its own server and answers.
     */
    private ConfigServer server;
    private FragmentActivity activity;
    /**
     * Each test asserts the whole list, so a dialog shown once too often fails the test.
     */
    private final List<Integer> shown = new ArrayList<>();

    /** A screen that intercepts the update dialog. */
    public static class BusyActivity extends FragmentActivity {
        /**
         * The method returns true, and the test expects no update dialog on this screen.
         */
        @SubscribeAnnotation(type = 1)
        public boolean interceptUpdate() {
            return true;
        }
    }

    /**
     * The server starts first because initSimple is handed its baseUrl. Utils gets the application
     * before the config module is set up.
     */
    @Before
    public void setUp() throws Exception {
        server = ConfigServer.start();
        Utils.init(RuntimeEnvironment.getApplication());
        ConfigModule.getInstance().initSimple(2, server.baseUrl(), true, false);
        // setup() takes the activity through create, start and resume before any dialog is shown
        // on it.
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Builds one button entry with an empty arg1. The tests pass isShow 1 for every button.
     */
    private static Map<String, Object> button(String actionCode, int isShow) {
        Map<String, Object> button = new HashMap<>();
        button.put("actionCode", actionCode);
        button.put("arg1", "");
        button.put("isShow", isShow);
        return button;
    }

    /** Loads these common configs (key -> the entry's data) from the server. */
    private void loadConfigs(Map<String, Map<String, Object>> configs, long endTime) throws InterruptedException {
        // Each config key gets a list holding a single entry.
        Map<String, List<Map<String, Object>>> answer = new HashMap<>();
        configs.forEach((key, data) -> {
            Map<String, Object> entry = ConfigServer.entry(1, 1, data);
            // The tests pass 0 where the dialog must show and a time one second in the past where
            // it must not.
            entry.put("endTime", endTime);
            answer.put(key, List.of(entry));
        });
        server.answerConfigs(answer);
        // The latch counts down on success and on error alike, so the await below only proves the
        // request finished within 10 s, not that it succeeded.
        CountDownLatch done = new CountDownLatch(1);
        ConfigModule.getInstance().requestWithFlag(null, null, true, new DataCallback<Map<String, CopyOnWriteArrayList<ServerCommonBean>>>() {
            @Override
            public void onSuccess(Map<String, CopyOnWriteArrayList<ServerCommonBean>> data) {
                done.countDown();
            }

            @Override
            public void onError(String message) {
                done.countDown();
            }

            // This callback does not count down, so it alone would not end the wait.
            @Override
            public void onSuccessVerData(VerData verData) {
            }
        });
        // Fails the test if neither onSuccess nor onError ran within 10 seconds.
        assertTrue(done.await(10, TimeUnit.SECONDS));
    }

    /**
     * The result is wrapped in a HashMap because Map.of is immutable and the gray test adds
     * showPersent and notifyCount to it.
     */
    private static Map<String, Object> update(int target, Map<String, Object>... buttons) {
        return new HashMap<>(Map.of("targetUpdateVersion", target, "buttonList", List.of(buttons)));
    }

    @Test
    public void updateDialogShowsForANewerVersionUntilTheUserSaysNoRemind() throws Exception {
        // The buttons keep this order, so index 1 below is NoRemind.
        loadConfigs(Map.of("updateConfig", update(5000, button("SoftUpdate", 1), button("NoRemind", 1))), 0);
        DialogFactory factory = DialogFactory.getInstance();

        factory.showUpdateDialog(activity, shown::add);
        assertEquals(List.of(1), shown);

        List<String> actions = new ArrayList<>();
        ServerButtonBean noRemind = ConfigModule.getInstance().getUpdateConfig().getButtonList().get(1);
        // After NoRemind the next showUpdateDialog call adds nothing, so shown stays [1].
        factory.handleButton(1, noRemind, (code, url, tips, channel) -> actions.add(code));
        factory.showUpdateDialog(activity, shown::add);

        assertEquals(List.of("NoRemind"), actions);
        assertEquals(List.of(1), shown);
    }

    @Test
    public void mandatoryUpdateWindowInterceptAndGrayReleaseCount() throws Exception {
        DialogFactory factory = DialogFactory.getInstance();
        // A visible mandatory button shows the dialog even after NoRemind.
        loadConfigs(Map.of("updateConfig", update(6000, button("MandatoryUpdate", 1), button("NoRemind", 1))), 0);
        // NoRemind is handled here without a listener, so only its effect on later dialogs is
        // checked.
        factory.handleButton(1, ConfigModule.getInstance().getUpdateConfig().getButtonList().get(1), null);
        factory.showUpdateDialog(activity, shown::add);
        assertEquals(List.of(1), shown);
        // ... but not on a screen that intercepts it.
        factory.showUpdateDialog(Robolectric.buildActivity(BusyActivity.class).setup().get(), shown::add);
        assertEquals(List.of(1), shown);

        // A config whose time is over shows nothing.
        loadConfigs(Map.of("updateConfig", update(7000, button("MandatoryUpdate", 1))), System.currentTimeMillis() - 1000);
        factory.showUpdateDialog(activity, shown::add);
        assertEquals(List.of(1), shown);

        // Gray release for everyone (100 %), at most once for this target version.
        Map<String, Object> gray = update(8000, button("SoftUpdate", 1));
        // With 100 percent and a count of 1, the first call adds 2 and the second adds nothing,
        // giving [1, 2] with the earlier 1.
        gray.put("showPersent", 100);
        gray.put("notifyCount", 1);
        loadConfigs(Map.of("grayReleaseConfig", gray), 0);
        factory.showGrayDialog(activity, shown::add);
        factory.showGrayDialog(activity, shown::add);
        assertEquals(List.of(1, 2), shown);
    }

    @Test
    public void commentPromptShowsAtListedIndexesOncePerRunUpToItsCount() throws Exception {
        // Trace: "4" is not listed and shows nothing; "3" shows; "5" in the same run shows
        // nothing. After a reset "5" shows, which is the second time. After another reset "3"
        // shows nothing because two times are used up. The result is [3, 3].
        loadConfigs(Map.of("appCommentConfig", new HashMap<>(Map.of("commentIndexList", "3,5", "commentTimes", 2))), 0);
        DialogFactory factory = DialogFactory.getInstance();
        // Clears any run state left from earlier calls, so the trace below starts fresh.
        factory.resetCommentDialog();

        factory.showCommentDialog(activity, "4", shown::add);
        factory.showCommentDialog(activity, "3", shown::add);
        factory.showCommentDialog(activity, "5", shown::add);
        factory.resetCommentDialog();
        factory.showCommentDialog(activity, "5", shown::add);
        factory.resetCommentDialog();
        factory.showCommentDialog(activity, "3", shown::add);

        assertEquals(List.of(3, 3), shown);
    }
}
