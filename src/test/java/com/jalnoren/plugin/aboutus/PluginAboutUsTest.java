/*
 * Robolectric tests start the app the way the splash does after agreement, open the parent center
 * on a chosen menu, and work through its tabs by view tag and fragment tag. The UMP entry points
 * are shadowed: consent is always obtained, the privacy-options status comes from a static field
 * each test sets, and the form "opens" by recording its activity and closing at once.
 * openParentCenter turns the recorded start intent into a real ParentCenterActivity, because
 * Robolectric only records starts and does not launch them. The shadow's static fields outlive a
 * single call, so the tests reset formShownOn before each tap they check.
 */
package com.jalnoren.plugin.aboutus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.google.android.ump.ConsentForm;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.UserMessagingPlatform;
import com.jalnoren.app.App;
import com.jalnoren.managers.PrivacyManager;
import com.jalnoren.plugin.subscribe.SubscribeActivity;
import com.jalnoren.plugins.pao.AccountPao;
import com.ralbetec.jalnoren.base.manager.ActivityTracker;
import com.ralbetec.jalnoren.baseservice.AppModuleManager;
import com.ralbetec.jalnoren.pc.base.EnterInfo;
import com.ralbetec.jalnoren.pc.base.ParentCenterManager;
import com.ralbetec.jalnoren.pc.core.helper.ViewHelper;
import com.ralbetec.jalnoren.pc.main.activity.ParentCenterActivity;
import com.ralbetec.jalnoren.verify.ui.multiple.activity.MultiVerifyActivity;

import kotlin.Unit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * The about-us plug-in as the app starts it (App's module list, then the SDK start): its menus in
 * the parent center, the settings screen's privacy options, and the account screen with its subscribe page.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class, instrumentedPackages = "com.google.android.ump",
        shadows = PluginAboutUsTest.ShadowConsentService.class)
public class PluginAboutUsTest {

    /** Google's consent service (UMP) answering with a privacy options status the test picks. */
    @Implements(UserMessagingPlatform.class)
    public static class ShadowConsentService {
        /**
         * Every ConsentInformation made below returns this value; with UNKNOWN the settings button
         * stays hidden, and REQUIRED makes it appear.
         */
        static ConsentInformation.PrivacyOptionsRequirementStatus status =
                ConsentInformation.PrivacyOptionsRequirementStatus.UNKNOWN;
        /**
         * Set by each showPrivacyOptionsForm call; the tests null it first, so a null after a tap
         * means the form was not asked for.
         */
        static Activity formShownOn;

        @Implementation
        protected static ConsentInformation getConsentInformation(Context context) {
            // A new object is built on each call, but all of them read the same static status, so
            // a change is seen on the next lookup.
            return new ConsentInformation() {
                // Never calls either listener, so no consent update callback runs.
                public void requestConsentInfoUpdate(Activity a, ConsentRequestParameters p,
                                                     OnConsentInfoUpdateSuccessListener s,
                                                     OnConsentInfoUpdateFailureListener f) { }
                public int getConsentStatus() { return ConsentStatus.OBTAINED; }
                public boolean canRequestAds() { return true; }
                public PrivacyOptionsRequirementStatus getPrivacyOptionsRequirementStatus() { return status; }
                public void reset() { }
            };
        }

        @Implementation
        protected static void showPrivacyOptionsForm(Activity activity, ConsentForm.OnConsentFormDismissedListener l) {
            formShownOn = activity;
            // Dismisses at once with a null error, so the whole tap flow finishes inside
            // performClick.
            l.onConsentFormDismissed(null);
        }
    }

    /**
     * Marks the user as agreed, registers the tracker, then builds the host so the tracker sees
     * it, and only then starts the modules.
     */
    private static Activity startApp() {
        PrivacyManager.setAgreed(true);
        RuntimeEnvironment.getApplication().registerActivityLifecycleCallbacks(ActivityTracker.getInstance());
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // as the splash does once the user has agreed
        AppModuleManager.get().initSDK();
        return host;
    }

    private static ActivityController<ParentCenterActivity> openParentCenter(Activity host, int menu) {
        // Clears earlier starts so the next read returns the parent center intent and not a
        // leftover.
        shadowOf(host).clearNextStartedActivities();
        EnterInfo info = new EnterInfo(1);
        info.setSelectMenu(menu);
        ParentCenterManager.INSTANCE.showParentCenter(host, info);
        // Runs the start that showParentCenter posts, after which the intent can be read from the
        // host's shadow.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertNotNull(intent);
        // setup takes the activity to resumed, so its menus and first tab are already built when
        // it returns.
        return Robolectric.buildActivity(ParentCenterActivity.class, intent).setup();
    }

    @Test
    public void settingsMenuFollowsTheConsentServiceAndItsRowOpensThePrivacyOptions() throws Exception {
        Activity host = startApp();
        // registered at the SDK start: about-us (5), settings (2) and, with the subscribe plug-in,
        // the account menu (0)
        List<Integer> ids = new ArrayList<>();
        // From Java, the Kotlin lambda must return Unit.INSTANCE; null units are skipped, and the
        // ids are collected for the checks below.
        ViewHelper.INSTANCE.forEach(unit -> {
            if (unit != null) {
                ids.add(unit.getMenuID());
            }
            return Unit.INSTANCE;
        });
        assertTrue(ids.contains(5));
        assertTrue(ids.contains(2));
        assertTrue(ids.contains(0));

        // the consent service does not ask for privacy options: no settings button
        ActivityController<ParentCenterActivity> first = openParentCenter(host, 2);
        // Menu buttons are tagged with their menu id: tag 5 is about-us and tag 2 is settings.
        assertNotNull(first.get().getWindow().getDecorView().findViewWithTag(5));
        assertNull(first.get().getWindow().getDecorView().findViewWithTag(2));
        // Destroyed before the second parent center is opened, so only one instance is live.
        first.pause().stop().destroy();

        // With REQUIRED, the next parent center shows the settings button; the first one did not.
        ShadowConsentService.status = ConsentInformation.PrivacyOptionsRequirementStatus.REQUIRED;
        ActivityController<ParentCenterActivity> controller = openParentCenter(host, 2);
        ParentCenterActivity pc = controller.get();
        View settings = pc.getWindow().getDecorView().findViewWithTag(2);
        assertNotNull(settings);
        settings.performClick();
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        // The settings tab is found by this fragment tag after the button's click is idled
        // through.
        Fragment tab = pc.getSupportFragmentManager().findFragmentByTag("2_protect_appSetting");
        assertTrue(tab instanceof SettingFragment);

        ShadowConsentService.formShownOn = null;
        View row = tab.getView().findViewById(R.id.layoutRevocation);
        row.performClick();
        assertSame(pc, ShadowConsentService.formShownOn);
        // a second tap within 500 ms is dropped; one after the window opens the form again
        ShadowConsentService.formShownOn = null;
        row.performClick();
        assertNull(ShadowConsentService.formShownOn);
        // The window runs on real time, so the test waits 600 ms, 100 ms past the 500 ms limit,
        // instead of advancing the looper.
        Thread.sleep(600);
        row.performClick();
        assertSame(pc, ShadowConsentService.formShownOn);
        controller.pause().stop().destroy();
    }

    @Test
    public void accountMenuOfAnUnpaidUserOpensTheSubscribePageBehindTheParentGate() {
        Activity host = startApp();
        // Menu 0 opens the account tab, tagged "0_accountCenter".
        ActivityController<ParentCenterActivity> controller = openParentCenter(host, 0);
        ParentCenterActivity pc = controller.get();
        assertNotNull(pc.getWindow().getDecorView().findViewWithTag(0));
        Fragment tab = pc.getSupportFragmentManager().findFragmentByTag("0_accountCenter");
        assertTrue(tab instanceof AccountFragment);

        // the store answers unpaid: the free-user entry, no plan rows
        View view = tab.getView();
        // For an unpaid user, the free-user block is shown and the plan details are hidden.
        assertEquals(View.VISIBLE, view.findViewById(R.id.layoutNoSubs).getVisibility());
        assertEquals(View.GONE, view.findViewById(R.id.layoutSubsDetail).getVisibility());
        view.findViewById(R.id.tvEnter).performClick();
        // The subscribe page is started from the parent center activity, so it is read from that
        // activity's shadow.
        Intent page = shadowOf(pc).getNextStartedActivity();
        assertEquals(SubscribeActivity.class.getName(), page.getComponent().getClassName());

        // subscribing asks a parent first; nothing is bought before the gate
        SubscribeActivity subscribe = Robolectric.buildActivity(SubscribeActivity.class, page).setup().get();
        subscribe.findViewById(com.jalnoren.plugin.subscribe.R.id.tv_subscribe).performClick();
        // Lets the subscribe click's posted work run, which starts the verify screen rather than a
        // purchase.
        ShadowLooper.idleMainLooper();
        assertEquals(MultiVerifyActivity.class.getName(),
                shadowOf(subscribe).getNextStartedActivity().getComponent().getClassName());
        assertFalse(AccountPao.isSubscribed());
    }
}
