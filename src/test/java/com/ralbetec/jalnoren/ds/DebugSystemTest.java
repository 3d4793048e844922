package com.ralbetec.jalnoren.ds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;


import com.ralbetec.android.base.ModuleManager;
import com.ralbetec.jalnoren.base.AppContextHolder;
import com.ralbetec.jalnoren.persist.core.PersistApi;
import com.ralbetec.jalnoren.debug.DebugMenu;
import com.ralbetec.jalnoren.debug.DebugSystemHelper;
import com.ralbetec.jalnoren.ds.base.DebugLog;
import com.ralbetec.jalnoren.ds.base.base.NamedPair;
import com.ralbetec.jalnoren.ds.base.controller.KeyValue;
import com.ralbetec.jalnoren.ds.base.page.Page;
import com.ralbetec.jalnoren.ds.base.widget.ExecutableWidget;
import com.ralbetec.jalnoren.ds.core.R;
import com.ralbetec.jalnoren.ds.dialog.WindowsDialog;
import com.ralbetec.jalnoren.ds.ui.activity.DsHomeActivity;
import com.ralbetec.jalnoren.ds.ui.adapter.CommonAdapter;
import com.ralbetec.jalnoren.ds.ui.fragment.DsBaseListFragment;
import com.ralbetec.jalnoren.ds.ui.widget.EntranceLayout;
import com.ralbetec.jalnoren.ds.utils.DSIPC;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/**
 * The debug system as the app starts it (DebugSystemHelper.init in a debuggable build): the
 * floating entrance on each activity, the home menu and its pages, and the pages other modules
 * hand in.
 */
// its own sandbox: the debug system it starts (net log listener, modules) stays out of other tests
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "sandbox.debugsystem")
public class DebugSystemTest {

    private Application app;

    private void startDebugSystem() throws Exception {
        app = RuntimeEnvironment.getApplication();
        app.getApplicationInfo().flags |= ApplicationInfo.FLAG_DEBUGGABLE;
        // as App.attachBaseContext / onCreate do
        AppContextHolder.init(app);
        ModuleManager.initWithDebug(app, AppContextHolder.isDebug());
        PersistApi.initMmkv();
        PersistApi.registerProvider();
        DebugSystemHelper.INSTANCE.init();
    }

    @Test
    public void startsWithTheAppAndShowsItsPages() throws Exception {
        startDebugSystem();

        // the floating entrance is laid over each resumed activity
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        assertNotNull(activity.getWindow().getDecorView().findViewById(R.id.ds_entrance));
        assertTrue(activity.getWindow().getDecorView().findViewById(R.id.ds_entrance) instanceof EntranceLayout);

        // another module hands in a page, as ad/purchase debug settings do
        Page page = new Page("支付调试");
        page.addWidget(new ExecutableWidget("清除购买") {
            @Override
            public void execute() {
            }
        });
        DebugLog.getSystem().openPage(page);

        // the floating button opens the quick actions; "all" shows the handed-in pages
        View entranceView = activity.getWindow().getDecorView().findViewById(R.id.ds_entrance);
        entranceView.findViewById(R.id.vFloatingLayout).performClick();
        entranceView.findViewById(R.id.vAllMenu).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(ShadowDialog.getLatestDialog() instanceof WindowsDialog);
        RecyclerView pages = ShadowDialog.getLatestDialog().findViewById(R.id.rvContent);
        assertTrue(((CommonAdapter) pages.getAdapter()).getItems().contains(page));

        DSIPC.toDsHomeActivity();
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(DsHomeActivity.class.getName(), intent.getComponent().getClassName());
        ActivityController<DsHomeActivity> controller = Robolectric.buildActivity(DsHomeActivity.class, intent).setup();
        DsHomeActivity home = controller.get();

        assertTrue(open(home, "应用信息").get(0) instanceof NamedPair);
        assertTrue(open(home, "调试功能").contains(page));
        boolean listed = false;
        for (Object module : open(home, "功能模块")) {
            listed |= "SDK_DebugSystem".equals(((KeyValue) module).getKey());
        }
        assertTrue(listed);

        // the app-config page's entrance switch hides the floating button on the next screen
        for (Object item : open(home, "应用配置")) {
            if (item instanceof DebugMenu.DebugSwitchEntry) {
                ((DebugMenu.DebugSwitchEntry) item).setActive(false);
            }
        }
        Activity next = Robolectric.buildActivity(Activity.class).setup().get();
        View entrance = next.getWindow().getDecorView().findViewById(R.id.ds_entrance);
        assertEquals(View.GONE, entrance.findViewById(R.id.vFloatingLayout).getVisibility());
    }

    /** Taps the home menu entry and returns what the opened page lists. */
    private static List<?> open(DsHomeActivity home, String entry) {
        return ((DsBaseListFragment) DsHome.open(home, entry)).getAdapter().getItems();
    }
}
