/*
 * Runs MinorsModeApiImpl against secure settings and app meta-data written by appSupport before
 * each api object is made. Parental verification is checked through the activity the api starts
 * for result. The test replies through the Messenger carried in that intent, with a result code
 * and an authentication type. The main looper is then idled so the reply reaches the callback. The
 * results list records each callback as a string, so the assertions check both which calls came
 * and in what order.
 */
package com.ralbetec.android.minors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.provider.Settings;

import androidx.fragment.app.FragmentActivity;

import com.ralbetec.android.base.ModuleManager;
import com.ralbetec.android.minors.api.IMinorsModeApi;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

/**
 * Minors mode: it works only where both the device (Settings.Secure minors_mode) and the app
 * (meta-data support_minors_mode) support it; the parental credential goes through the system page.
 */
@RunWith(RobolectricTestRunner.class)
public class MinorsModeApiImplTest {

    /**
     * The Robolectric application, also the context for settings and the package manager.
     */
    private Application app;
    private final List<String> results = new ArrayList<>();
    /**
     * Turns each callback into one string in results, for example onSucceeded(2) becomes
     * "succeeded 2".
     */
    private final IMinorsModeApi.CredentialCallback callback = new IMinorsModeApi.CredentialCallback() {
        @Override
        public void onSucceeded(int authenticateType) {
            results.add("succeeded " + authenticateType);
        }

        @Override
        public void onFailed() {
            results.add("failed");
        }

        @Override
        public void onError(String errorMsg) {
            results.add("error " + errorMsg);
        }

        @Override
        public void onHelp(String helpMsg) {
            results.add("help " + helpMsg);
        }
    };

    /**
     * ModuleManager is given the application before any api object is made.
     */
    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        ModuleManager.init(app);
    }

    /**
     * Writes the device flag, the enabled flag and an age range of 3 as secure settings, then puts
     * the app flag into the package meta-data.
     */
    private void appSupport(boolean device, boolean app, boolean enabled) {
        Settings.Secure.putInt(this.app.getContentResolver(), "minors_mode", device ? 1 : 0);
        Settings.Secure.putInt(this.app.getContentResolver(), "minors_mode_enabled", enabled ? 1 : 0);
        Settings.Secure.putInt(this.app.getContentResolver(), "minors_mode_age_range", 3);
        Bundle meta = new Bundle();
        meta.putInt("support_minors_mode", app ? 1 : 0);
        // The new bundle replaces any earlier meta-data of the package in the shadow package
        // manager.
        shadowOf(this.app.getPackageManager()).getInternalMutablePackageInfo(this.app.getPackageName())
                .applicationInfo.metaData = meta;
    }

    @Test
    public void parentalCredentialIsAskedFromTheSystemPage() {
        appSupport(true, true, true);
        IMinorsModeApi api = new MinorsModeApiImpl();
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();

        assertTrue(api.supportMinorsMode());
        assertTrue(api.isEnableMinorsMode());
        // The 3 written by appSupport comes back unchanged.
        assertEquals(3, api.getMinorsModeAgeRange(app));
        api.verifyParentalCredential(activity, callback);
        // Runs any work posted to the main thread before the started intent is read.
        ShadowLooper.idleMainLooper();

        Intent request = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals("com.android.action.PARENTAL_CREDENTIAL_AUTHENTICATE", request.getAction());
        Message reply = Message.obtain();
        Bundle data = new Bundle();
        // Result code 100 with type 2 is expected to arrive as onSucceeded(2).
        data.putInt("key_authentication_result_code", 100);
        data.putInt("key_authentication_type", 2);
        reply.setData(data);
        try {
            ((Messenger) request.getParcelableExtra("key_authentication_messenger")).send(reply);
        } catch (android.os.RemoteException e) {
            throw new AssertionError(e);
        }
        // Lets the Messenger's handler deliver the reply on the main looper.
        ShadowLooper.idleMainLooper();

        assertEquals(List.of("succeeded 2"), results);
    }

    @Test
    public void aParentTryingAgainAfterAFailedCheckIsAskedAgain() {
        appSupport(true, true, true);
        IMinorsModeApi api = new MinorsModeApiImpl();
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // The app asks again as soon as a check fails.
        IMinorsModeApi.CredentialCallback askAgainOnFailure = new IMinorsModeApi.CredentialCallback() {
            @Override
            public void onSucceeded(int authenticateType) {
                callback.onSucceeded(authenticateType);
            }

            @Override
            public void onFailed() {
                callback.onFailed();
                // Starts a second check with the plain callback, so the second answer is recorded
                // without another retry.
                api.verifyParentalCredential(activity, callback);
            }

            @Override
            public void onError(String errorMsg) {
                callback.onError(errorMsg);
            }

            @Override
            public void onHelp(String helpMsg) {
                callback.onHelp(helpMsg);
            }
        };

        api.verifyParentalCredential(activity, askAgainOnFailure);
        ShadowLooper.idleMainLooper();
        // Result code 101 is expected to arrive as onFailed, which records "failed" and asks
        // again.
        answer(shadowOf(activity).getNextStartedActivityForResult().intent, 101, 0);
        ShadowLooper.idleMainLooper();
        // Not null only if onFailed really started a second request.
        ShadowActivity.IntentForResult again = shadowOf(activity).getNextStartedActivityForResult();
        assertNotNull(again);
        // Code 100 with type 1 ends the chain with "succeeded 1".
        answer(again.intent, 100, 1);
        ShadowLooper.idleMainLooper();

        assertEquals(List.of("failed", "succeeded 1"), results);
    }

    /**
     * Sends one reply through the request's Messenger. A RemoteException becomes an AssertionError
     * so the test fails at once.
     */
    private static void answer(Intent request, int resultCode, int authType) {
        Message reply = Message.obtain();
        Bundle data = new Bundle();
        data.putInt("key_authentication_result_code", resultCode);
        data.putInt("key_authentication_type", authType);
        reply.setData(data);
        try {
            ((Messenger) request.getParcelableExtra("key_authentication_messenger")).send(reply);
        } catch (android.os.RemoteException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void unsupportedOrDisabledModeRefusesTheCredentialCheck() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();

        // The device supports the mode but the app meta-data does not, so support is false, the
        // age range reads 0, entering fails and verification reports the first error.
        appSupport(true, false, true);
        IMinorsModeApi appWithout = new MinorsModeApiImpl();
        assertFalse(appWithout.supportMinorsMode());
        assertEquals(0, appWithout.getMinorsModeAgeRange(app));
        assertFalse(appWithout.startEnterMinorsMode(app));
        appWithout.verifyParentalCredential(activity, callback);

        // Supported but not enabled: verification reports the second error instead.
        appSupport(true, true, false);
        IMinorsModeApi disabled = new MinorsModeApiImpl();
        assertTrue(disabled.supportMinorsMode());
        disabled.verifyParentalCredential(activity, callback);
        // The system pages of the ROM feature are absent here.
        assertFalse(disabled.startEnterMinorsMode(app));
        ShadowLooper.idleMainLooper();

        // One error per refused check, in the order the two checks were made.
        assertEquals(List.of("error 不支持未成年模式", "error 未成年模式未开启"), results);
    }

    @Test
    public void minorsModeStateChangesReachTheWatcher() {
        appSupport(true, true, false);
        IMinorsModeApi api = new MinorsModeApiImpl();
        List<Boolean> states = new ArrayList<>();
        // The watcher gets a main-looper handler, so changes arrive only when that looper runs.
        api.startWatchingMinorsModeState(app, new Handler(Looper.getMainLooper()), states::add);

        // The system switches the mode on (the settings provider tells the observers of the setting).
        Settings.Secure.putInt(app.getContentResolver(), "minors_mode_enabled", 1);
        // Lets the observer's notification run before the states are checked.
        ShadowLooper.idleMainLooper();

        // Exactly one change, reported as true.
        assertEquals(List.of(true), states);
    }
}
