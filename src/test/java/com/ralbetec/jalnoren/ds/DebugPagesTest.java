/*
 * Robolectric tests open the pages of DsHomeActivity through the DsHome helper and feed them
 * through the same entry points the app uses. Setup runs the one-time debug system registration
 * once per process, guarded by a static flag, and builds a fresh home activity for every test. Log
 * tests write through LogUtil and the LogInterceptor, wait for the rows to reach the log table,
 * then narrow the list with search labels. Each such label is removed from DebugMenu's label list
 * in a finally block so that later tests do not start filtered. Private helpers read the log
 * adapter's contents, count matches, find a label, locate the network row and look up a named
 * action.
 */
package com.ralbetec.jalnoren.ds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.pm.ApplicationInfo;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalnoren.plugin.adbase.AdTestSettings;
import com.jalnoren.plugin.base.DomainConfig;
import com.ralbetec.android.base.ModuleManager;
import com.ralbetec.jalnoren.base.AppContextHolder;
import com.ralbetec.jalnoren.base.impl.LogFacade;
import com.ralbetec.jalnoren.base.proxy.LogUtil;
import com.ralbetec.jalnoren.bbnetwork.logging.LogInterceptor;
import com.ralbetec.jalnoren.debug.DebugMenu;
import com.ralbetec.jalnoren.debug.DebugSystemHelper;
import com.ralbetec.jalnoren.base.route.BBRoute;
import com.ralbetec.jalnoren.baseservice.BBAppHelper;
import com.ralbetec.jalnoren.ds.base.DebugLog;
import com.ralbetec.jalnoren.ds.base.ad.AdSlot;
import com.ralbetec.jalnoren.ds.base.controller.ActionController;
import com.ralbetec.jalnoren.ds.base.widget.LabelWidget;
import com.ralbetec.jalnoren.ds.core.R;
import com.ralbetec.jalnoren.ds.data.ActionItem;
import com.ralbetec.jalnoren.ds.data.ItemGroup;
import com.ralbetec.jalnoren.ds.manager.RouteTableManager;
import com.ralbetec.jalnoren.ds.database.DsDatabaseManager;
import com.ralbetec.jalnoren.ds.database.data.LogEntry;
import com.ralbetec.jalnoren.ds.dialog.JsonDialog;
import com.ralbetec.jalnoren.ds.ui.activity.DsHomeActivity;
import com.ralbetec.jalnoren.ds.ui.fragment.DsAdFragment;
import com.ralbetec.jalnoren.ds.ui.fragment.DsBaseListFragment;
import com.ralbetec.jalnoren.ds.ui.fragment.DsLogFragment;
import com.ralbetec.jalnoren.ds.ui.fragment.DsNetLogInfoFragment;
import com.ralbetec.jalnoren.ds.ui.fragment.DsRouteDebugFragment;
import com.ralbetec.jalnoren.ds.ui.fragment.DsRouteFragment;
import com.ralbetec.jalnoren.persist.core.PersistApi;
import com.ralbetec.jalnoren.base.sp.DefaultSp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

/**
 * The debug home's pages in a debuggable build, fed as the app feeds them: the domain switches
 * (PluginBase.afterSDKInit), the ad slots (PluginAdBase.afterSDKInit), the app and net logs (the
 * log writers the debug system installs), the route pages and the JSON dialog other modules open.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "sandbox.debugpages")
public class DebugPagesTest {
    /** The app sets the debug system up once a process (DebugSystemHelper.init registers a module). */
    private static boolean started;
    /**
     * Rebuilt before each test, so every test starts from the home menu.
     */
    private DsHomeActivity home;

    @Before
    public void startDebugSystem() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Marked debuggable before the context holder is initialised, because the pages under test
        // belong to a debuggable build.
        app.getApplicationInfo().flags |= ApplicationInfo.FLAG_DEBUGGABLE;
        AppContextHolder.init(app);
        // Module, persistence and debug system setup, plus the domain switches and ad groups the
        // network and ad pages list, happen in the first test only; the static flag outlives the
        // test instances.
        if (!started) {
            started = true;
            ModuleManager.initWithDebug(app, AppContextHolder.isDebug());
            PersistApi.initMmkv();
            PersistApi.registerProvider();
            DebugSystemHelper.INSTANCE.init();
            DomainConfig.initDomainSwitch();
            AdTestSettings.INSTANCE.registerAdGroups();
        }
        LogFacade.getInstance().setForeground(true);
        // setup() takes the activity through create, start and resume so its menu can be tapped.
        home = Robolectric.buildActivity(DsHomeActivity.class).setup().get();
    }

    @Test
    public void domainSwitchStoresTheChosenEnvironmentForTheNextStart() {
        // The network config entry lists the unified domain controller first and more switches
        // after it.
        DsBaseListFragment page = (DsBaseListFragment) DsHome.open(home, "网络配置");
        ActionController all = (ActionController) page.getAdapter().getItems().get(0);
        assertEquals("统一域名控制", all.getTitle());
        assertTrue(page.getAdapter().getItems().size() > 1);

        // open the switch, tap "DEV" (the fourth environment)
        RecyclerView.ViewHolder row = DsHome.click(page.getBinding().rvContent, 0);
        // Position 3 in the radio list is the fourth environment; the chosen name is stored under
        // the domain-state key, and the "" default makes an unset key fail.
        DsHome.click(row.itemView.findViewById(R.id.rvRadio), 3);
        assertEquals("DEV", DefaultSp.getInstance().getString("BBNetWorkHelper.DomainState", ""));
    }

    @Test
    public void adPageListsTheAdModulesSlotsWithTheirActions() {
        // The three slots registered by the ad groups are listed in registration order, each named
        // as label plus number.
        DsAdFragment page = (DsAdFragment) DsHome.open(home, "广告调试");
        List<?> slots = page.getAdapter().getItems();
        assertEquals(3, slots.size());
        assertEquals("插屏广告:21", ((AdSlot) slots.get(0)).getName());
        assertEquals("Banner广告:17", ((AdSlot) slots.get(1)).getName());
        assertEquals("激励视频:23", ((AdSlot) slots.get(2)).getName());

        // Position 0 is laid out after setup, so its holder is available without scrolling.
        RecyclerView.ViewHolder row = page.getBinding().rvContent.findViewHolderForAdapterPosition(0);
        LinearLayout buttons = row.itemView.findViewById(R.id.layBtns);
        // Five action buttons per slot; the second one is the load check.
        assertEquals(5, buttons.getChildCount());
        assertEquals("是否加载", ((Button) buttons.getChildAt(1)).getText().toString());
        // a tap on the group folds it
        DsHome.click(page.getBinding().rvContent, 0);
        // The slot is read from the same list object the adapter holds.
        assertFalse(((AdSlot) slots.get(0)).isLoaded());
    }

    @Test
    public void logPagesShowNetDetailsSearchAndClearTheLogTable() throws Exception {
        // an app log and a request through the app's net-log interceptor (NetworkImpl's clients)
        LogUtil.d("AD", "slot-21-shown");
        // A local server that serves the single call and is shut down right after it.
        MockWebServer server = new MockWebServer();
        server.enqueue(new MockResponse().setBody("{\"pong\":1}"));
        server.start();
        String url = server.url("/Materials/GetMaterialsData").toString();
        // A client whose only interceptor is the app's net-log interceptor, so this call goes
        // through the same logging the app's clients use.
        OkHttpClient client = new OkHttpClient.Builder().addInterceptor(LogInterceptor.getInstance()).build();
        // execute() runs synchronously; closing the response releases its connection before the
        // server shuts down.
        client.newCall(new Request.Builder().url(url)
                .post(RequestBody.create("{\"ping\":1}", MediaType.get("application/json"))).build())
                .execute().close();
        server.shutdown();
        // the writer stores the request, then adds the response to the same row
        ExecutorService worker = Executors.newSingleThreadExecutor();
        // The DAO query runs on a worker thread, off the main thread, and its result is awaited;
        // it needs exactly one network row whose response body is already filled in, because the
        // request and the response are written in two steps.
        DsHome.await(() -> worker.submit(() -> {
            List<LogEntry> net = DsDatabaseManager.INSTANCE.getDatabase().logDao().getByType(LogEntry.LogType.NETWORK);
            return net.size() == 1 && net.get(0).getNetLogging().getResponseBody() != null;
        }).get());
        // Only the worker is shut down here; the awaited task has already finished.
        worker.shutdown();

        // The all-logs entry shows app and network logs together.
        DsLogFragment page = (DsLogFragment) DsHome.open(home, "所有日志");
        // Waits until both the app log and a network row are in the adapter, since rows arrive
        // asynchronously.
        DsHome.await(() -> contents(page).contains("slot-21-shown") && netRow(page) >= 0);

        // a net-log row opens its details: link, parameters and result
        DsHome.click(page.getBinding().rvContent, netRow(page));
        // After the tap the details fragment is on top; its first item is the link label.
        DsNetLogInfoFragment info = (DsNetLogInfoFragment) DsHome.current(home);
        LabelWidget link = (LabelWidget) info.getAdapter().getItems().get(0);
        assertEquals("链接", link.getName());
        assertEquals(url, link.getDescribe());
        // The log text must hold both the request body and the response body; on failure the full
        // text becomes the assertion message.
        assertTrue(info.getLogText(), info.getLogText().contains("ping") && info.getLogText().contains("pong"));
        // Back pops the details page; the log fragment on top is fetched again rather than reusing
        // the old reference.
        home.onBackPressed();
        DsLogFragment back = (DsLogFragment) DsHome.current(home);

        // search: the search button opens the field, a second tap applies the text as a label
        back.getBinding().etSearch.setText("slot-21");
        // At most two taps: the first opens the field and the second applies the text as a label;
        // the loop stops early once the label exists, and the 400 ms idle lets posted UI work run.
        for (int i = 0; i < 2 && !labelled(back, "slot-21"); i++) {
            back.getBinding().ibSearch.performClick();
            ShadowLooper.idleMainLooper(400, TimeUnit.MILLISECONDS);
        }
        // With the label applied, only the single matching entry remains.
        DsHome.await(() -> back.getLogAdapter().getItemCount() == 1);
        // contents() keeps only entries containing "slot-21", so the expected list is that one
        // message.
        assertEquals(Collections.singletonList("slot-21-shown"), contents(back));

        // The clear action empties the table; the adapter reaches zero asynchronously, hence the
        // wait.
        action(back.getFilterAdapter().getItems(), "清空日志").perform();
        DsHome.await(() -> back.getLogAdapter().getItemCount() == 0);
    }

    @Test
    public void thisLaunchActionDeletesOnlyTheLogsOfThisLaunch() throws Exception {
        // the splash records this launch's start (AppConfig); a row from an earlier launch is older
        long launched = BBAppHelper.getAppStartInfo().getAppStartTime();
        // Dated 60 000 ms before this launch's recorded start, so the entry belongs to an earlier
        // launch.
        LogEntry earlier = LogEntry.create("AD", Collections.emptyList(), new Object[]{"launch-61-earlier"});
        earlier.setTimestamp(launched - 60000L);
        ExecutorService worker = Executors.newSingleThreadExecutor();
        // The insert runs off the main thread, and get() blocks until it is stored.
        worker.submit(() -> DsDatabaseManager.INSTANCE.getDatabase().logDao().insert(earlier)).get();
        worker.shutdown();
        // Logged now, after the launch start, so it belongs to this launch.
        LogUtil.d("AD", "launch-61-now");
        DsLogFragment page = (DsLogFragment) DsHome.open(home, "所有日志");
        search(page, "launch-61");
        try {
            // Both entries share the "launch-61" prefix, so the search label shows two.
            DsHome.await(() -> count(page, "launch-61") == 2);
            // The this-launch action removes only rows stamped after the launch start: the "now"
            // entry disappears and the earlier one stays.
            action(page.getFilterAdapter().getItems(), "这次启动").perform();
            DsHome.await(() -> count(page, "launch-61-now") == 0);
            assertEquals(1, count(page, "launch-61-earlier"));
        } finally {
            // In finally, so the search label is removed from DebugMenu's list even when an
            // assertion fails.
            DebugMenu.INSTANCE.createLogLabels().removeIf(label -> "launch-61".equals(label.getDisplayName()));
        }
    }

    @Test
    public void filterSwitchOffListsEveryLogAgain() throws Exception {
        // Two entries share "filter-41", but the search text is the full "filter-41-kept", so only
        // one passes the label.
        LogUtil.d("AD", "filter-41-kept");
        LogUtil.d("AD", "filter-41-other");
        DsLogFragment page = (DsLogFragment) DsHome.open(home, "所有日志");
        search(page, "filter-41-kept");
        try {
            DsHome.await(() -> count(page, "filter-41") == 1);
            // the first menu item is the filter switch
            DsHome.click(page.getBinding().rvMenu, 0);
            DsHome.await(() -> count(page, "filter-41") == 2);
        } finally {
            DebugMenu.INSTANCE.createLogLabels().removeIf(label -> "filter-41-kept".equals(label.getDisplayName()));
        }
    }

    @Test
    public void labelledLogShowsItsBracketsAndAmpersands() throws Exception {
        // The message contains angle brackets and an ampersand; the row must show it verbatim, not
        // as markup.
        LogUtil.d("AD", "html-51 a<b>c</b> & d");
        DsLogFragment page = (DsLogFragment) DsHome.open(home, "所有日志");
        search(page, "html-51");
        try {
            DsHome.await(() -> count(page, "html-51") == 1);
            // Finds the adapter position of the entry; the await above has already confirmed it
            // exists.
            int row = 0;
            while (!String.valueOf(((LogEntry) page.getLogAdapter().getItems().get(row)).getContent()).contains("html-51")) {
                row++;
            }
            // Scrolling and idling the looper binds the row, because
            // findViewHolderForAdapterPosition returns null for positions that are not laid out.
            page.getBinding().rvContent.scrollToPosition(row);
            shadowOf(Looper.getMainLooper()).idle();
            TextView message = page.getBinding().rvContent.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.tvMsg);
            assertEquals("html-51 a<b>c</b> & d", message.getText().toString());
        } finally {
            DebugMenu.INSTANCE.createLogLabels().removeIf(label -> "html-51".equals(label.getDisplayName()));
        }
    }

    @Test
    public void routePagesListARouteAndRunIt() {
        // a module's route table entry, as BBRoute holds them
        BBRoute.addAction("dsTest", "echo", request -> BBRoute.getRequestSuccess("echo-ok"));
        // The route table entry added above appears as a group labelled "dsTest".
        DsRouteFragment routes = (DsRouteFragment) DsHome.open(home, "模拟路由");
        List<ItemGroup> groups = RouteTableManager.INSTANCE.getAllRouteTables();
        // Stays -1 if no group matches; the loop keeps the last index whose label is "dsTest".
        int group = -1;
        for (int i = 0; i < groups.size(); i++) {
            group = "dsTest".equals(groups.get(i).getLabel()) ? i : group;
        }
        // The group row is scrolled into view and the looper idled so that its nested path list
        // exists.
        routes.getBinding().content.scrollToPosition(group);
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView paths = routes.getBinding().content.findViewHolderForAdapterPosition(group)
                .itemView.findViewById(R.id.rvContent);
        // The path's index inside the group matches its row in the nested list.
        DsHome.click(paths, groups.get(group).getItems().indexOf("echo"));

        DsRouteDebugFragment debug = (DsRouteDebugFragment) DsHome.current(home);
        // The debug page titles the route as scheme, group and path.
        assertEquals("jalnoren://dsTest/echo", debug.getBinding().title.getText().toString());
        // The request action runs the registered handler, and its success payload appears in the
        // result view.
        action(debug.getAdapter().getItems(), "请求").perform();
        assertTrue(debug.getBinding().result.getText().toString().contains("echo-ok"));
    }

    @Test
    public void jsonDialogShowsWhatAModuleHandsIn() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Handing a map to startActivity makes the debug system show it in a JSON dialog.
        DebugLog.getSystem().startActivity(activity, Collections.singletonMap("units", Arrays.asList("a", "b")));

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof JsonDialog);
        RecyclerView json = dialog.findViewById(R.id.rvItemJson);
        shadowOf(Looper.getMainLooper()).idle();
        // The JSON list shows four rows; tapping the "units" row, at position 1, leaves two.
        assertEquals(4, json.getAdapter().getItemCount());
        RecyclerView.ViewHolder units = DsHome.click(json, 1);
        assertEquals("units: ", ((TextView) units.itemView.findViewById(R.id.tv_left)).getText().toString());
        assertEquals(2, json.getAdapter().getItemCount());
        ((View) dialog.findViewById(R.id.relContent).getParent()).performClick();
        assertFalse(dialog.isShowing());
    }

    /**
     * Collects every entry's content, then keeps only those containing "slot-21", so this helper
     * serves the search test only.
     */
    private static List<String> contents(DsLogFragment page) {
        List<String> list = new java.util.ArrayList<>();
        for (Object item : page.getLogAdapter().getItems()) {
            list.add(((LogEntry) item).getContent());
        }
        list.removeIf(s -> !s.contains("slot-21"));
        return list;
    }

    /**
     * String.valueOf turns a null content into "null", so entries without content are counted as
     * non-matching instead of throwing.
     */
    private static int count(DsLogFragment page, String part) {
        int count = 0;
        for (Object item : page.getLogAdapter().getItems()) {
            count += String.valueOf(((LogEntry) item).getContent()).contains(part) ? 1 : 0;
        }
        return count;
    }

    /** Types the text in the search field and taps search until it is a label. */
    private static void search(DsLogFragment page, String text) {
        page.getBinding().etSearch.setText(text);
        for (int i = 0; i < 2 && !labelled(page, text); i++) {
            page.getBinding().ibSearch.performClick();
            ShadowLooper.idleMainLooper(400, TimeUnit.MILLISECONDS);
        }
    }

    /**
     * Matches a label's display name exactly, not by substring.
     */
    private static boolean labelled(DsLogFragment page, String text) {
        for (com.ralbetec.jalnoren.ds.ui.adapter.LabelAdapter.LabelData label : page.getLabelAdapter().getList()) {
            if (text.equals(label.getDisplayName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns the first position whose category is NETWORK, or -1, which the await treats as not
     * yet arrived.
     */
    private static int netRow(DsLogFragment page) {
        List<Object> items = page.getLogAdapter().getItems();
        for (int i = 0; i < items.size(); i++) {
            if (LogEntry.LogType.NETWORK.equals(((LogEntry) items.get(i)).getCategory())) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Returns the first action item with exactly this name; a missing one throws AssertionError
     * carrying the name, so the failure says which action was absent.
     */
    private static ActionItem action(List<Object> items, String name) {
        for (Object item : items) {
            if (item instanceof ActionItem && name.equals(((ActionItem) item).getName())) {
                return (ActionItem) item;
            }
        }
        throw new AssertionError(name);
    }
}
