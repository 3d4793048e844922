/*
 * Each test here registers a listener under the name "home" through the static
 * HomePageShowManager.setHomePage, builds a real activity with Robolectric, calls onHomePageShow
 * and then drains the main looper before checking anything. The first test runs two shows on one
 * activity and records the isFirst flag each showHomePage call receives. The second test adds an
 * interceptor that captures the Bundle it is handed. State set through the manager's static
 * methods carries across calls within a test.
 */
package com.ralbetec.jalnoren.baseservice.homepage;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;

import com.jalnoren.app.App;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Home popup chain: with no popup intercepting, the chain ends in showHomePage, and only the
 * first show counts as the first.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class, instrumentedPackages = "sandbox.bshome")
public class HomePageShowManagerTest {

    @Test
    public void chainEndsInShowHomePageAndOnlyTheFirstShowIsFirst() {
        // Holds the isFirst flag of each showHomePage call in call order, so one assertion can
        // check the whole sequence.
        List<Boolean> shown = new ArrayList<>();
        HomePageShowManager.setHomePage("home", new OnHomePageShowListener() {
            @Override
            public Map<String, Object> getHomePageShowParams(boolean isFirst) {
                return new HashMap<>();
            }

            @Override
            public boolean showHomePage(boolean isFirst, Bundle bundle) {
                shown.add(isFirst);
                return true;
            }
        });
        AppCompatActivity home = Robolectric.buildActivity(AppCompatActivity.class).setup().get();

        HomePageShowManager.onHomePageShow(home);
        // Drains the main looper so anything the first show queued has run before the second show
        // starts.
        shadowOf(Looper.getMainLooper()).idle();
        HomePageShowManager.onHomePageShow(home);
        shadowOf(Looper.getMainLooper()).idle();

        // Expected [true, false]: the first onHomePageShow reports isFirst as true, the second on
        // the same activity as false.
        assertEquals(Arrays.asList(true, false), shown);
    }

    @Test
    @Config(application = App.class, instrumentedPackages = "sandbox.bshomeextras")
    public void interceptorsGetTheHomeActivityExtras() {
        // Collects every Bundle the interceptor receives.
        List<Bundle> seen = new ArrayList<>();
        HomePageShowManager.setHomePage("home", new OnHomePageShowListener() {
            @Override
            public Map<String, Object> getHomePageShowParams(boolean isFirst) {
                return null;
            }

            @Override
            public boolean showHomePage(boolean isFirst, Bundle bundle) {
                return true;
            }
        });
        HomePageShowManager.addInterceptor(new HomePageShowInterceptor() {
            @Override
            protected boolean onHomePageShow(boolean isFirst, Bundle bundle) {
                seen.add(bundle);
                return false;
            }
        });
        // The launch intent carries the extra "from" = "push", which the interceptor is expected
        // to find in its Bundle.
        AppCompatActivity home = Robolectric.buildActivity(AppCompatActivity.class,
                new Intent().putExtra("from", "push")).setup().get();

        HomePageShowManager.onHomePageShow(home);
        shadowOf(Looper.getMainLooper()).idle();

        // Only the first captured Bundle is checked; if the interceptor never ran, get(0) throws
        // and the test fails.
        assertEquals("push", seen.get(0).getString("from"));
    }
}
