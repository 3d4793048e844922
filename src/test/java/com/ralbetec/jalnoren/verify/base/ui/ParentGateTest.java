/*
 * Drives the parent gate end to end as the app opens it: a bare host activity under the App
 * application, a BizVerifyHelper builder and the activity that the builder starts. Each test calls
 * show with a verify type and catches the started intent. It then builds that activity with
 * Robolectric, clicks through it and settles the main looper. The success and fail listeners
 * append "success", "fail" or "cancel" to results in call order, so one assertEquals checks both
 * what happened and how often. Some steps sleep on the wall clock to clear debounces kept outside
 * the fake clock. The lock test restores the lock length afterwards because VerifyConfig state
 * outlives the test.
 */
package com.ralbetec.jalnoren.verify.base.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static com.ralbetec.jalnoren.baseservice.activity.MallWebActivityTest.sentToUnity;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.jalnoren.app.App;
import com.jalnoren.managers.PrivacyManager;
import com.ralbetec.jalnoren.base.manager.ActivityTracker;
import com.ralbetec.jalnoren.baseservice.AppModuleManager;
import com.ralbetec.jalnoren.baseservice.plugins.helper.BizVerifyHelper;
import com.ralbetec.jalnoren.engine.EngineMessageManager;
import com.ralbetec.jalnoren.unity.BBUnityConfig;
import com.ralbetec.jalnoren.verify.base.R;
import com.ralbetec.jalnoren.verify.base.ui.widget.NumberPicker;
import com.ralbetec.jalnoren.verify.base.util.VerifyConfig;
import com.ralbetec.jalnoren.verify.ui.age.activity.VerifyAgeInputActivity;
import com.ralbetec.jalnoren.verify.ui.age.activity.VerifyAgeSelectActivity;
import com.ralbetec.jalnoren.verify.ui.multiple.activity.MultiVerifyActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * The parent gate as the app opens it (IVerify.Builder.show → the "google" verify library): the
 * multiplication quiz, the birth-year picker and the birth-year keypad, each passing and failing,
 * and the lock after three wrong answers.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class, instrumentedPackages = "sandbox.pc")
public class ParentGateTest {

    /**
     * JUnit builds a new test instance per test, so this list starts empty each time and holds
     * only that test's callbacks.
     */
    private final List<String> results = new ArrayList<>();
    private Activity host;

    /**
     * Privacy is agreed and the activity tracker is registered before the host is built, so the
     * tracker sees the host's whole lifecycle. The SDK start then follows, in the order the
     * comment below gives.
     */
    @Before
    public void startHost() throws InterruptedException {
        PrivacyManager.setAgreed(true);
        RuntimeEnvironment.getApplication().registerActivityLifecycleCallbacks(ActivityTracker.getInstance());
        host = Robolectric.buildActivity(Activity.class).setup().get();
        // as the splash does once the user has agreed
        AppModuleManager.get().initSDK();
        // past the 800 ms debounce of a previous show (wall clock)
        Thread.sleep(850);
    }

    /**
     * Shows the gate for verifyType with a minimum age of 16 and returns the activity intent the
     * show started. It returns null when nothing was started, as while the gate is locked. Earlier
     * started intents are cleared first, so a stale one is never returned.
     */
    private Intent show(int verifyType) {
        shadowOf(host).clearNextStartedActivities();
        BizVerifyHelper.newBuilder().setVerifyType(verifyType).setMinAge(16).setPlace("test")
                .addSuccessListener(byVoice -> results.add("success"))
                .addFailListener(byBack -> results.add(byBack ? "cancel" : "fail"))
                .show(host);
        // Lets the work the show posted to the main thread run before the started activity is
        // read.
        ShadowLooper.idleMainLooper();
        return shadowOf(host).getNextStartedActivity();
    }

    /** Waits out the answer check and the close animation, then lets the screen go. */
    private void settle(ActivityController<?> controller) {
        // One second of fake time covers the check and the animation. Only a screen that is
        // finishing is torn down, so a screen left open after a refused answer can still be used.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        if (controller.get().isFinishing()) {
            controller.pause().stop().destroy();
        }
    }

    private ActivityController<MultiVerifyActivity> openQuiz() {
        Intent intent = show(1);
        assertNotNull(intent);
        assertEquals(MultiVerifyActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(MultiVerifyActivity.class, intent).setup();
    }

    /**
     * Finds the button of the first of the six answer slots whose value is the product (right =
     * true) or is not the product (right = false). Options past the sixth are never looked at.
     */
    public static View optionView(MultiVerifyActivity quiz, boolean right) {
        int[] q = quiz.viewModel.getQuestionLiveData().getValue();
        int[] options = quiz.viewModel.getResultLiveData().getValue();
        int[] ids = {R.id.verify_google_result1_layout, R.id.verify_google_result2_layout,
                R.id.verify_google_result3_layout, R.id.verify_google_result4_layout,
                R.id.verify_google_result5_layout, R.id.verify_google_result6_layout};
        for (int i = 0; i < ids.length; i++) {
            // Comparing the boolean to right picks both cases with one test: for product 42 and
            // options {30, 42, ...}, right = true returns slot 2 and right = false returns slot 1.
            if ((options[i] == q[0] * q[1]) == right) return quiz.findViewById(ids[i]);
        }
        // Reached only when none of the six slots matches the case asked for.
        throw new AssertionError("no such option");
    }

    @Test
    public void quizPassesOnTheProduct() {
        ActivityController<MultiVerifyActivity> controller = openQuiz();
        // A click on the product, settled, must give exactly one "success".
        optionView(controller.get(), true).performClick();
        settle(controller);
        assertEquals(List.of("success"), results);
    }

    @Test
    public void backWhileAnAnswerIsCheckedCancels() {
        ActivityController<MultiVerifyActivity> controller = openQuiz();
        // Back is pressed after the right answer is clicked but before the looper runs the check.
        // The result is "cancel", not "success", and no second callback follows.
        optionView(controller.get(), true).performClick();
        controller.get().onBackPressed();
        settle(controller);
        assertEquals(List.of("cancel"), results);
    }

    @Test
    public void threeWrongAnswersLockTheGateForAMinute() {
        ActivityController<MultiVerifyActivity> controller = openQuiz();
        // Before each of the three wrong clicks, no callback has fired yet, so the first two wrong
        // answers report nothing.
        for (int i = 0; i < 3; i++) {
            assertTrue(results.isEmpty());
            optionView(controller.get(), false).performClick();
            // 600 ms of fake time after each wrong click lets that answer's check finish before
            // the next click.
            ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
        }
        settle(controller);
        assertEquals(List.of("fail"), results);
        assertTrue(VerifyConfig.get().isLock());

        // while locked the gate fails at once and opens nothing
        assertNull(show(1));
        assertEquals(List.of("fail", "fail"), results);

        // the lock ends when its minute is up
        long minute = VerifyConfig.get().getLockMaxTime();
        // The lock lasts 60 000 ms.
        assertEquals(60_000L, minute);
        // With the lock length at 0 the same lock has already ended. The 60 000 ms are then put
        // back so that later tests, which share this static state, are not affected.
        VerifyConfig.get().setLockMaxTime(0);
        assertFalse(VerifyConfig.get().isLock());
        VerifyConfig.get().setLockMaxTime(minute);
    }

    /** The gate the game opens by its route; it answers on the two callback names the route gives. */
    private ActivityController<MultiVerifyActivity> openFromTheGame() {
        shadowOf(host).clearNextStartedActivities();
        // The game asks for the gate by a route message, with kind=1 (the quiz) and place=test,
        // instead of by the builder.
        EngineMessageManager.sendMessage(EngineMessageManager.EVENT_OPEN_PROTOCOL,
                "jalnoren://business/showVerify?kind=1&place=test");
        ShadowLooper.idleMainLooper();
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(MultiVerifyActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(MultiVerifyActivity.class, intent).setup();
    }

    @Test
    public void theGameHearsPassAndFailFromTheGateItOpened() throws InterruptedException {
        // The game host is set up first, so that sentToUnity can see what the gate sends back.
        BBUnityConfig.init(); // the Unity host, as PluginUnity3d registers it
        ActivityController<MultiVerifyActivity> controller = openFromTheGame();
        optionView(controller.get(), true).performClick();
        settle(controller);
        // One pass is sent to the game under both callback names.
        assertTrue(sentToUnity("VERIFY_CALLBACK(success)"));
        assertTrue(sentToUnity("GLOBAL_VERIFY_CALLBACK(success)"));

        // 850 ms of wall clock clears the 800 ms debounce of the show made just above.
        Thread.sleep(850); // past the debounce of the show before
        controller = openFromTheGame();
        // Back with no answer closes the gate, and both callback names carry "fail".
        controller.get().onBackPressed();
        settle(controller);
        assertTrue(sentToUnity("VERIFY_CALLBACK(fail)"));
        assertTrue(sentToUnity("GLOBAL_VERIFY_CALLBACK(fail)"));
    }

    /**
     * Verify type 8 opens the birth-year picker.
     */
    private ActivityController<VerifyAgeSelectActivity> openPicker() {
        Intent intent = show(8);
        assertEquals(VerifyAgeSelectActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(VerifyAgeSelectActivity.class, intent).setup();
    }

    /** The picker lists birth years from this year down, with "----" at index minAge. */
    private void pickAndConfirm(ActivityController<VerifyAgeSelectActivity> controller, int index) {
        ((NumberPicker) controller.get().findViewById(R.id.verify_ui_age_picker)).setValue(index);
        // Presses the confirm button after the picker value is set.
        controller.get().findViewById(R.id.verify_ui_age_ic_btn_conform).performClick();
    }

    @Test
    public void birthYearPickerPassesAtTheMinimumAgeAndRefusesAChild() throws InterruptedException {
        ActivityController<VerifyAgeSelectActivity> controller = openPicker();
        // Index 0 is this year, an age of 0: no callback fires and the picker stays open for
        // another try.
        pickAndConfirm(controller, 0);
        settle(controller);
        assertEquals(List.of(), results);
        assertFalse(controller.get().isFinishing());

        // past the 500 ms click debounce (wall clock)
        Thread.sleep(550);
        // With the placeholder at index minAge = 16, index 17 is just past it, and this pick
        // passes with a single "success".
        pickAndConfirm(controller, 17);
        settle(controller);
        assertEquals(List.of("success"), results);
    }

    /**
     * Types a year on the keypad one digit per key press.
     */
    private void type(ActivityController<VerifyAgeInputActivity> controller, int year) {
        int[] digits = {R.id.verify_ui_age_number_zero, R.id.verify_ui_age_number_one,
                R.id.verify_ui_age_number_two, R.id.verify_ui_age_number_three,
                R.id.verify_ui_age_number_four, R.id.verify_ui_age_number_five,
                R.id.verify_ui_age_number_six, R.id.verify_ui_age_number_seven,
                R.id.verify_ui_age_number_eight, R.id.verify_ui_age_number_nine};
        for (char c : String.valueOf(year).toCharArray()) {
            // c - '0' turns each character into its key index, so 1995 presses one, nine, nine,
            // five.
            controller.get().findViewById(digits[c - '0']).performClick();
        }
    }

    @Test
    public void birthYearKeypadPassesAnAdultAndRefusesAChild() {
        // Verify type 7 opens the birth-year keypad.
        Intent intent = show(7);
        assertEquals(VerifyAgeInputActivity.class.getName(), intent.getComponent().getClassName());
        ActivityController<VerifyAgeInputActivity> controller =
                Robolectric.buildActivity(VerifyAgeInputActivity.class, intent).setup();
        // The years are taken from today's calendar, so the ages under test stay 10 and 30
        // whatever the date.
        int year = Calendar.getInstance().get(Calendar.YEAR);
        // An age of 10 is below the minimum of 16: no callback fires and the screen stays open.
        type(controller, year - 10);
        settle(controller);
        assertEquals(List.of(), results);
        assertFalse(controller.get().isFinishing());

        // The second year is typed on the same screen, and only this entry brings the single
        // "success".
        type(controller, year - 30);
        settle(controller);
        assertEquals(List.of("success"), results);
    }
}
