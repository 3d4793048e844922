package com.jalnoren.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.jalnoren.R;
import com.jalnoren.app.App;
import com.jalnoren.managers.paymethod.PayMethod;
import com.jalnoren.plugin.markettip.ui.LandscapeMarketTipsActivity;
import com.jalnoren.plugin.markettip.ui.PortraitMarketTipsActivity;
import com.jalnoren.plugin.rate.ui.RateGuideActivity;
import com.jalnoren.plugin.removeads.activity.PurchaseActivity;
import com.jalnoren.plugins.interfaces.IAppUpdate;
import com.jalnoren.plugins.pao.AccountPao;
import com.jalnoren.plugins.pao.FeedbackPlugin;
import com.jalnoren.plugins.pao.GameExitHelper;
import com.jalnoren.plugins.pao.PluginConfig;
import com.jalnoren.plugins.pao.UmpPao;
import com.ralbetec.jalnoren.base.manager.ActivityTracker;
import com.ralbetec.jalnoren.base.route.BBRoute;
import com.ralbetec.jalnoren.baseservice.activity.MallWebActivityTest;
import com.ralbetec.jalnoren.baseservice.AppModuleManager;
import com.ralbetec.jalnoren.unity.BBUnityConfig;
import com.ralbetec.jalnoren.subscribe.base.bean.SubscribeSourceRouteBean;
import com.jalnoren.base.constants.ModuleNames;
import com.ralbetec.jalnoren.baseservice.plugins.helper.BizMarketTipHelper;
import com.ralbetec.jalnoren.utils.RxBus;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

import rx.Observer;
import rx.Subscription;

/**
 * The store and feature plug-ins as the app registers them (App.MODULES) and starts them after
 * consent (AppModuleManager.initSDK), reached the way the app's code reaches them.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class StorePluginsTest {
    /**
     * The same application receives the tracker registration and every startActivity call, so
     * nextStarted reads from its shadow's queue.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Built in setUp so the tracker registered just before it sees a resumed screen; the tests
     * themselves do not read it.
     */
    private Activity home;

    @Before
    public void setUp() throws Exception {
        // Runs before the host activity exists, in the same place the app starts its modules after
        // consent.
        PluginStart.initSdk();
        // the tracker follows the first app of a shared sandbox: it tracks this test's screens on this test's app
        app.registerActivityLifecycleCallbacks(ActivityTracker.getInstance());
        home = Robolectric.buildActivity(Activity.class).setup().get();
        // Runs work that was posted during the start and the activity setup, so every test begins
        // with an idle queue.
        PluginStart.idle(20);
    }

    /**
     * Removes and returns the oldest recorded start, or null when none is queued; each call uses
     * up one entry, so a second call sees the next intent.
     */
    private Intent nextStarted() {
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void aPurchaseWithoutTheStoreEndsUnpaid() {
        // Atomic holders give the anonymous observer effectively final places to write its
        // results, which the assertions then read.
        AtomicReference<Throwable> failure = new AtomicReference<>();
        AtomicReference<String> bought = new AtomicReference<>();
        AccountPao.INSTANCE.purchase(PayMethod.createSingle("remove_ads"), new Observer<String>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                failure.set(e);
            }

            @Override
            public void onNext(String type) {
                bought.set(type);
            }
        });
        // Lets the failure arrive if the purchase reports it through posted work rather than
        // during the call.
        PluginStart.idle(20);
        // With no store, onNext never fires and onError does, and none of the three entitlement
        // flags turns true.
        assertNull(bought.get());
        assertNotNull(failure.get());
        assertFalse(AccountPao.INSTANCE.isNoAdPurchased());
        assertFalse(AccountPao.INSTANCE.isUnlockAllPurchased());
        assertFalse(AccountPao.INSTANCE.isSubscribed());
    }

    @Test
    public void removeAdsOffersThePurchasePageButNoExemption() {
        // no store prices: no remove-ads package matches, no rewarded exemption yet
        assertFalse(PluginConfig.hasMatchingPackage());
        assertFalse(PluginConfig.isRewardLimitReached());
        // The two checks above hold, and only the purchase page starts, with no exemption path.
        PluginConfig.showSubscribe(100, true, new SubscribeSourceRouteBean("home", "banner"));
        Intent page = nextStarted();
        assertNotNull(page);
        // getComponent is read directly, so an intent with no explicit class would fail here with
        // an exception.
        assertEquals(PurchaseActivity.class.getName(), page.getComponent().getClassName());
    }

    /** Whether the game heard the rate module's answer. */
    private static boolean gameHeard(String action, String code, String message) throws Exception {
        // params is added as a JSON string rather than an object, so the outer message holds it
        // escaped; for example code "1" and message "click_start5" become a quoted string inside
        // the outer object.
        String params = new JSONObject().put("code", code).put("message", message).toString();
        // True only if this exact text, the fixed prefix plus the outer JSON, was sent to Unity.
        return MallWebActivityTest.sentToUnity("U3D_NCI("
                + new JSONObject().put("actionType", "RATE").put("action", action).put("params", params) + ")");
    }

    @Test
    public void theRateRouteOpensTheRateScreenAndAFiveStarTapIsKeptAndTellsTheGame() throws Exception {
        // Registered before the route so the rate module's callback has a Unity host to reach.
        BBUnityConfig.init(); // the Unity host, as PluginUnity3d registers it
        assertFalse(FeedbackPlugin.isSubmitted());
        // The query after "?" is a raw JSON object: callbackType and callbackName choose how the
        // result is sent back to the game.
        BBRoute.openProtocol(1, "jalnoren://business/openRateDialog?"
                + "{\"from\":\"home\",\"callbackType\":\"RATE\",\"callbackName\":\"rateResult\"}");
        Intent page = nextStarted();
        for (int i = 0; i < 50 && page == null; i++) { // the route's work may run off this thread
            PluginStart.idle(1);
            page = nextStarted();
        }
        assertEquals(RateGuideActivity.class.getName(), page.getComponent().getClassName());
        ActivityController<RateGuideActivity> rate = Robolectric.buildActivity(RateGuideActivity.class, page).setup();
        // The game hears code 1 and "click_start5" right from the tap, before any idling, so the
        // check below needs no wait.
        rate.get().findViewById(com.jalnoren.plugin.rate.R.id.rl_rate_star4).performClick();
        assertTrue(gameHeard("rateResult", "1", "click_start5"));
        // the stars light up, then the rating is kept and the store's review is asked for
        PluginStart.idle(20);
        // Only becomes true once the delayed steps have run during the idle above, and the rate
        // screen is then finishing.
        assertTrue(FeedbackPlugin.isSubmitted());
        assertTrue(rate.get().isFinishing());
    }

    @Test
    public void aFeedbackPostFailsAtTheRefusedKeyAndTellsTheGame() throws Exception {
        BBUnityConfig.init();
        // openProtocol answers at once with a JSON string; code REQUEST_SUCCESS only means the
        // route accepted the call, and the post's failure arrives later as code "500", "fail".
        JSONObject answer = new JSONObject(BBRoute.openProtocol(1, "jalnoren://business/postFeedback?"
                + "{\"feedbackContent\":\"words\",\"callbackType\":\"RATE\",\"callbackName\":\"feedbackResult\"}"));
        assertEquals(BBRoute.REQUEST_SUCCESS, answer.getInt("code"));
        assertTrue(gameHeard("feedbackResult", "500", "fail"));
    }

    @Test
    public void leavingWithoutAnExitAdAsksForASecondPress() {
        // no exit ad loaded: the first press shows the tip, no exit screen opens
        assertTrue(GameExitHelper.isExitHandled());
        PluginStart.idle(20);
        // The toast comes from posted work, so it can only be read after the idle above.
        assertEquals(app.getString(R.string.double_click_tips), ShadowToast.getTextOfLatestToast());
        assertNull(nextStarted());
    }

    @Test
    public void withoutConsentNoAdMayBeRequested() {
        // With no consent given, neither ads nor the privacy-settings button are allowed.
        assertFalse(UmpPao.canRequestAds());
        assertFalse(UmpPao.isPrivacySettingsButtonEnabled());
    }

    @Test
    public void withoutThePlayStoreNoUpdateIsOffered() {
        // Looked up by its registered module name; a non-null result shows the start registered
        // it, and isUpdate stays false without the Play Store.
        IAppUpdate update = AppModuleManager.get().getModule(ModuleNames.googleUpdate, IAppUpdate.class);
        assertNotNull(update);
        assertFalse(update.isUpdate());
    }

    @Test
    public void theMarketTipOpensItsGuide() {
        BizMarketTipHelper.getInstance().show("1", "1", "");
        Intent tip = nextStarted();
        assertNotNull(tip);
        String name = tip.getComponent().getClassName();
        // Either screen class passes, so this holds whichever orientation variant the helper
        // opens.
        assertTrue(name, name.equals(PortraitMarketTipsActivity.class.getName())
                || name.equals(LandscapeMarketTipsActivity.class.getName()));
    }

    @Test
    public void aTipClosedJustBeforeItsOwnCloseReportsTheCloseOnce() {
        BizMarketTipHelper.getInstance().show("com.example.game", "Game", "21");
        Intent tip = nextStarted();
        AtomicInteger closes = new AtomicInteger();
        // Counts every Boolean posted under "MARKET_TIPS_EVENT"; autoUnRegister is still
        // unsubscribed by hand at the end.
        Subscription counting = RxBus.get().autoUnRegister("MARKET_TIPS_EVENT", Boolean.class)
                .subscribe(closed -> closes.incrementAndGet());
        // Parallel arrays: index i pairs each screen class with the id of its own close button.
        Class<?>[] screens = {PortraitMarketTipsActivity.class, LandscapeMarketTipsActivity.class};
        int[] buttons = {com.jalnoren.plugin.markettip.R.id.rlBtn, com.jalnoren.plugin.markettip.R.id.llBtn};
        for (int i = 0; i < screens.length; i++) {
            closes.set(0);
            // Copies the tip's extras and retargets the copy at each screen class, so both layouts
            // start from the same input.
            ActivityController<? extends Activity> screen = Robolectric.buildActivity(
                    screens[i].asSubclass(Activity.class), new Intent(tip).setClass(app, screens[i])).setup();
            // the screen closes itself 2.5 s after its entrance animation (which ends at once here);
            // the user taps close shortly before that, and the screen is gone a moment after
            PluginStart.idle(24);
            screen.get().findViewById(buttons[i]).performClick();
            PluginStart.idle(5);
            screen.pause().stop().destroy();
            // The long idle after destroy gives the screen's own delayed close time to run; a
            // second report would make the count 2 instead of 1.
            PluginStart.idle(30);
            assertEquals(screens[i].getSimpleName(), 1, closes.get());
        }
        // Stops counting so later work in the same sandbox is not added to this subscription.
        counting.unsubscribe();
    }
}
