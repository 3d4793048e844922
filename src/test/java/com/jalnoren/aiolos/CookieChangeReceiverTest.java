/*
 * Checks that broadcasting the cookie-changed action to the app's own package makes
 * HttpClientManager replace its client. The private client field is read by reflection before and
 * after, and the test only needs the two objects to differ.
 */
package com.jalnoren.aiolos;

import static org.junit.Assert.assertNotSame;

import android.content.Intent;

import com.jalnoren.aiolos.http.HttpClientManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;

/**
 * A cookie change inside the app makes the SDK build a new HTTP client, so the new cookies are used.
 */
@RunWith(RobolectricTestRunner.class)
public class CookieChangeReceiverTest {

    @Test
    public void aCookieChangeRebuildsTheHttpClient() throws Exception {
        AiolosTestSupport.startAiolos();
        Field client = HttpClientManager.class.getDeclaredField("client");
        client.setAccessible(true);
        Object before = client.get(HttpClientManager.getInstance());

        Intent intent = new Intent("com.android.cookie.changed");
        // Setting the package limits the broadcast to this app's receivers.
        intent.setPackage(RuntimeEnvironment.getApplication().getPackageName());
        RuntimeEnvironment.getApplication().sendBroadcast(intent);
        // Idling the main looper delivers the broadcast to its receiver before the field is read
        // again.
        ShadowLooper.idleMainLooper();

        assertNotSame(before, client.get(HttpClientManager.getInstance()));
    }
}
