package com.jalnoren.plugin.adbase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.jalnoren.plugin.PluginStart;
import com.jalnoren.R;
import com.jalnoren.app.App;
import com.jalnoren.managers.homelink.HomeLinkManager;
import com.jalnoren.managers.homelink.HomeLinkRegistration;
import com.jalnoren.plugin.adbase.welcomeinsert.WelcomeInsertActivity;
import com.jalnoren.plugin.adbase.wemedia.WeMediaCallbackRegistry;
import com.jalnoren.plugin.adbase.wemedia.WeMediaClickCallbackImpl;
import com.jalnoren.plugins.pao.AdPlugin;
import com.ralbetec.jalnoren.ad.core.AdConfig;
import com.ralbetec.jalnoren.ad.core.BBAdPlatform;
import com.ralbetec.jalnoren.ad.core.OwnCallbackInfo;
import com.ralbetec.jalnoren.baseservice.bean.AdActionBean;
import com.ralbetec.jalnoren.baseservice.bean.WeMediaData;
import com.ralbetec.jalnoren.baseservice.plugins.ad.AdActionListener;
import com.jalnoren.plugins.helper.AccountPlugin;
import com.jalnoren.plugins.interfaces.IAccountPlugin;
import com.jalnoren.utils.SharedPrefsHelper;
import com.ralbetec.jalnoren.base.manager.AppStateReporter;
import com.ralbetec.jalnoren.baseservice.plugins.helper.BizAdBaseHelper;
import com.ralbetec.jalnoren.engine.EngineMessageManager;
import com.ralbetec.jalnoren.network.util.TrackIDGenerator;
import com.ralbetec.jalnoren.utils.RxBus;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicReference;

/**
 * The ad plug-in's jobs as the engine (jalnoren:// routes), the home flow and the start reach
 * them. The ad config request is refused here (the native key is absent, so the signed request
 * fails): no placement has a config and no ad network fills, so no ad may show; the gates (paid,
 * consent) stay in force.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class, instrumentedPackages = "sandbox.s4plug.ads")
public class AdJobsTest {
    /**
     * The resumed host: its content view, strings and application are used as the screen the ad
     * calls act on.
     */
    private Activity home;

    @Before
    public void setUp() throws Exception {
        PluginStart.initSdk();
        home = Robolectric.buildActivity(Activity.class).setup().get();
        // Runs start-up work that was posted, so the ad module's registrations are in place before
        // each test.
        PluginStart.idle(20);
    }

    /**
     * Sends the URL as an open-protocol event and returns the route's answer string.
     */
    private static String engine(String url) {
        return EngineMessageManager.sendMessage(EngineMessageManager.EVENT_OPEN_PROTOCOL, url);
    }

    private static ViewGroup content(Activity activity) {
        return activity.findViewById(android.R.id.content);
    }

    @Test
    public void thePreloadSkipsInterstitialsForAPaidUser() {
        // Sets the no-ad preference on, so the preload sees a paid user.
        SharedPrefsHelper.putBoolean("PLUGIN_GOOGLEPLAYNB0_NOAD", true);
        engine("jalnoren://ad/adFirstPreLoad");
        PluginStart.idle(20);
        // For a paid user the preload ends in load_reward_video, and the state before it is not
        // the banner/interstitial step.
        assertEquals("load_reward_video", AppStateReporter.getInstance().getStates().get("appState"));
        assertFalse("load_banner_n_interstitial".equals(AppStateReporter.getInstance().getStates().get("appPreviousState")));
        // Set back off so the second preload runs for an unpaid user, whose previous state is
        // load_banner_n_interstitial.
        SharedPrefsHelper.putBoolean("PLUGIN_GOOGLEPLAYNB0_NOAD", false);
        engine("jalnoren://ad/adFirstPreLoad");
        PluginStart.idle(20);
        assertEquals("load_banner_n_interstitial", AppStateReporter.getInstance().getStates().get("appPreviousState"));
    }

    @Test
    public void aRewardVideoThatIsNotLoadedReportsNoReward() {
        AtomicReference<Boolean> result = new AtomicReference<>();
        // Keeps the last reward result posted; it stays null if nothing is posted.
        RxBus.get().autoUnRegister("TAG_KEY_REWARD_RESULT", Boolean.class).subscribe(result::set);
        String answer = engine("jalnoren://business/showInspireVideo");
        PluginStart.idle(20);
        // The route accepts the call (code 1), but the reward result is FALSE, the "please wait"
        // toast shows, and no ad screen starts.
        assertTrue(answer, answer.contains("\"code\":1"));
        assertEquals(Boolean.FALSE, result.get());
        assertEquals(home.getString(R.string.loading_please_wait), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(home.getApplication()).getNextStartedActivity());
    }

    @Test
    public void theGamesBannerStaysEmptyWithoutAnAdConfig() {
        String answer = engine("jalnoren://ad/showBanner");
        PluginStart.idle(20);
        assertTrue(answer, answer.contains("\"code\":1"));
        // The host's content frame gets no banner view, so it stays at zero children.
        assertEquals(0, content(home).getChildCount());
    }

    @Test
    public void theWelcomeInsertLinkPassesOnWhenNoAdIsLoaded() {
        // the ad module registered its home link at the start
        assertFalse(HomeLinkManager.INSTANCE.registerHomeLink(new HomeLinkRegistration("WelcomeInsert", 1200, () -> true)));
        HomeLinkManager.INSTANCE.startHomeLink();
        PluginStart.idle(20);
        // Drains every queued start and checks that none of them is the welcome insert screen.
        for (Intent next = shadowOf(home.getApplication()).getNextStartedActivity(); next != null;
             next = shadowOf(home.getApplication()).getNextStartedActivity()) {
            assertFalse(WelcomeInsertActivity.class.getName().equals(next.getComponent().getClassName()));
        }
    }

    @Test
    public void theWelcomeCornerAdLeavesItsContainerEmpty() {
        FrameLayout corner = new FrameLayout(home);
        content(home).addView(corner);
        assertFalse(BizAdBaseHelper.getInstance().welcomeActivity().isLoaded());
        // show is called even though isLoaded is false; the corner must still have no child
        // afterward.
        BizAdBaseHelper.getInstance().welcomeActivity().show(home, corner);
        PluginStart.idle(20);
        assertEquals(0, corner.getChildCount());
    }

    @Test
    public void theParentCenterInsertDoesNotLoadWithoutAnAdConfig() {
        String load = engine("jalnoren://business/loadParentCenterInfix");
        assertTrue(load, load.contains("\"code\":1"));
        PluginStart.idle(20);
        String loaded = engine("jalnoren://business/isParentCenterInfixLoad");
        // The route answers code 1 but reports false, meaning the insert never loaded.
        assertTrue(loaded, loaded.contains("\"code\":1") && loaded.contains("false"));
    }

    @Test
    public void theExitParentCenterInsertAsksItsNetworkAndFailsLikeTheStartOne() {
        // Records listener calls in the order they arrive.
        List<String> events = new CopyOnWriteArrayList<>();
        AdActionListener listener = new AdActionListener() {
            @Override public void onRequest(AdActionBean bean) { events.add("request"); }
            @Override public void onLoad(AdActionBean bean) { events.add("load"); }
            @Override public void onShow(AdActionBean bean) { events.add("show"); }
            @Override public void onClick(AdActionBean bean) { events.add("click"); }
            @Override public void onClose(AdActionBean bean) { events.add("close"); }
            @Override public void onFail(AdActionBean bean) { events.add("fail"); }
        };
        BizAdBaseHelper.getInstance().pcInsert().load(listener);
        PluginStart.idle(20);
        // Exactly a request then a failure, with no load, show, click or close.
        assertEquals(List.of("request", "fail"), events);
        // Cleared so the exit insert's events are checked on their own.
        events.clear();
        // the exit insert's slot (placement 73), as ExitParentCenterInsert loads it
        BizAdBaseHelper.getInstance().pcExitInsert().load(listener);
        PluginStart.idle(20);
        assertEquals(List.of("request", "fail"), events);
        assertFalse(BizAdBaseHelper.getInstance().pcExitInsert().isLoaded());
    }

    @Test
    public void withoutAnAdConfigNoPlacementMayLoadAndTheTrackIdIsKept() {
        // Each placement is refused while no ad config has been received.
        assertFalse(BizAdBaseHelper.getInstance().isAdCanLoad(4));
        assertFalse(BizAdBaseHelper.getInstance().isAdCanLoad(17));
        // The TrackID extra holds a whole route URL, and the value kept is its TrackID query
        // parameter: "…openGoodsPage?TrackID=s4track" gives "s4track".
        BizAdBaseHelper.getInstance().setBusinessInfoFromIntent(new Intent().putExtra("TrackID", "jalnoren://account/openGoodsPage?TrackID=s4track"));
        assertEquals("s4track", TrackIDGenerator.getTrackId());
    }

    @Test
    public void theAccountPluginAsksNoLoginItCannotDo() {
        String domain = engine("jalnoren://account/getUserCenterDomain");
        assertTrue(domain, domain.contains("\"code\":1"));
        AtomicReference<String> answer = new AtomicReference<>();
        AccountPlugin.getInstance().requestLogin(home, new IAccountPlugin.LoginCallback() {
            @Override
            public void onSuccess() {
                answer.set("success");
            }

            @Override
            public void onCancel() {
                answer.set("cancel");
            }
        });
        // Read without idling, so requestLogin must call onCancel during the call itself.
        assertEquals("cancel", answer.get());
        AtomicReference<Boolean> finished = new AtomicReference<>(false);
        AccountPlugin.autoLogin(home, () -> finished.set(true));
        // The finish callback also runs during the call, so autoLogin never waits for a login.
        assertTrue(finished.get());
    }

    @Test
    public void aClosedMarketTipLetsTheAdsOwnMediaActionGoOn() {
        // the own-media interstitial registers its click handling for place 21, the ad SDK hands
        // it a market jump, and the market tip's close (AdPlugin.onClose) tells it how to go on
        WeMediaData media = new WeMediaData();
        media.setPlaces("21");
        WeMediaClickCallbackImpl click = new WeMediaClickCallbackImpl(media);
        // Registered under place "21", the same place that onClose passes below, so the close
        // reaches this handler.
        WeMediaCallbackRegistry.getInstance().register("21", click);
        AtomicReference<String> next = new AtomicReference<>();
        Map<String, String> item = new HashMap<>();
        item.put("appKey", "com.example.game");
        item.put("appName", "Game");
        // Stores the two continuations; the first runs the market jump and the second cancels it.
        click.actionState(1, item, () -> next.set("market"), () -> next.set("cancel"));
        // Clears anything actionState may have set, so only the result of onClose is checked.
        next.set(null);
        AdPlugin.onClose("com.example.game", "Game", "21", true);
        assertEquals("cancel", next.get());
        AdPlugin.onClose("com.example.game", "Game", "21", false);
        assertEquals("market", next.get());
    }

    @Test
    public void theAdSdksHostCallbacksOpenTheWebPageAndKeepTheParentCheck() {
        AdConfig.IApiClickCallBack host = BBAdPlatform.getInstance().getAdConfig().getApiClickCallBack();
        // The host reports that the parent check is active for the ad SDK.
        assertTrue(host.userActivateParentCheck());
        OwnCallbackInfo info = new OwnCallbackInfo();
        info.setTitle("Ad");
        info.setUrl("https://ads.example/page");
        host.toWebView(info);
        PluginStart.idle(20);
        // Only checks that some activity was started for the web page, not which class it is.
        assertNotNull(shadowOf(home.getApplication()).getNextStartedActivity());
    }
}
