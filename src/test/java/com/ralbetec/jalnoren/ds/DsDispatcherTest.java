/*
 * Plain JUnit checks of how DebugSettingManager hands controllers to the system held by the
 * DsDispatcher singleton. A controller added before setSystem is not delivered afterwards. A
 * controller added once a system is set reaches that system's stopController. Recorder is an
 * AppCallbacks that keeps whatever arrives through stopController and ignores every other call.
 * The view host the dispatcher reports is the same empty host the recorder returns.
 */
package com.ralbetec.jalnoren.ds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.content.Context;

import com.ralbetec.jalnoren.ds.base.DebugSettingManager;
import com.ralbetec.jalnoren.ds.base.DsDispatcher;
import com.ralbetec.jalnoren.ds.base.base.ActionListener;
import com.ralbetec.jalnoren.ds.base.base.AppCallbacks;
import com.ralbetec.jalnoren.ds.base.base.BaseWidget;
import com.ralbetec.jalnoren.ds.base.base.DebugMenuItem;
import com.ralbetec.jalnoren.ds.base.base.NamedPair;
import com.ralbetec.jalnoren.ds.base.base.PageBase;
import com.ralbetec.jalnoren.ds.base.base.ViewHost;
import com.ralbetec.jalnoren.ds.base.base.Window2;
import com.ralbetec.jalnoren.ds.base.controller.ActionController;

import org.junit.Test;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * Settings other modules hand in (DomainConfig's environment switches) reach the debug system
 * only once it is set up; before that they are dropped.
 */
public class DsDispatcherTest {

    /**
     * Builds a minimal anonymous controller with the given name, a null second argument, event
     * code 0, empty extras and a no-op dispatch, so only its identity matters to the test.
     */
    private static ActionController controller(String name) {
        return new ActionController(name, null) {
            @Override
            public int getEventCode() {
                return 0;
            }

            @Override
            public LinkedHashMap<String, String> getExtras() {
                return new LinkedHashMap<>();
            }

            @Override
            public void dispatchEvent(int what, String key, String desc) {
            }
        };
    }

    @Test
    public void controllersReachTheSystemOnlyOnceItIsSet() {
        List<NamedPair> received = new ArrayList<>();
        // Added while no system is set; the test expects it to be dropped, not queued.
        DebugSettingManager.getInstance().addController(controller("before"));

        // From here on, controllers given to the manager are passed to the recorder.
        DsDispatcher.INSTANCE.setSystem(new Recorder(received));
        ActionController domain = controller("统一域名控制");
        DebugSettingManager.getInstance().addController(domain);

        // Exactly one delivery proves the earlier controller was not replayed; assertSame checks
        // it is the very object that was added.
        assertEquals(1, received.size());
        assertSame(domain, received.get(0));
        // The dispatcher reports the same empty view host instance the recorder returns.
        assertSame(ViewHost.Empty.INSTANCE, DsDispatcher.INSTANCE.getViewHost());
    }

    /** Records what the system receives as infoItems. */
    private static class Recorder implements AppCallbacks {
        /**
         * The test's own list, shared with the recorder so assertions can read what arrived.
         */
        private final List<NamedPair> received;

        Recorder(List<NamedPair> received) {
            this.received = received;
        }

        /**
         * Only stopController records; every other callback does nothing.
         */
        @Override public void stopController(NamedPair controller) { received.add(controller); }
        @Override public void putParam(String key, String value) { }
        @Override public void onMessage(String message) { }
        @Override public void navigateTo(String activityName) { }
        @Override public void startActivity(Context context, Object obj) { }
        @Override public void sendEvent(String message, String[] args) { }
        @Override public void attachWidget(BaseWidget widget) { }
        @Override public void attachAd(DebugMenuItem ad) { }
        @Override public void openPage(PageBase page) { }
        @Override public void attachWindow(Window2 window) { }
        @Override public void resumeController(NamedPair controller) { }
        @Override public ViewHost getViewHost() { return ViewHost.Empty.INSTANCE; }
        @Override public ActionListener getTheme() { return ActionListener.NoOpActionListener.INSTANCE; }
    }
}
