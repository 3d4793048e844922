package com.ralbetec.jalnoren.ds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ralbetec.jalnoren.base.AppContextHolder;
import com.ralbetec.jalnoren.base.route.BBRoute;
import com.ralbetec.jalnoren.ds.data.ItemGroup;
import com.ralbetec.jalnoren.ds.manager.RouteTableManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The route pages: registered routes are listed by module, and a typed jalnoren:// URL runs
 * through BBRoute and shows the route's answer.
 */
@RunWith(RobolectricTestRunner.class)
public class RouteTableManagerTest {

    @Test
    public void routesAreListedAndRun() {
        AppContextHolder.init(RuntimeEnvironment.getApplication());
        BBRoute.addAction("dsTest", "echo", request -> BBRoute.getRequestSuccess("echo-ok"));
        BBRoute.addAction("dsTest", "alpha", request -> BBRoute.getRequestSuccess());

        ItemGroup group = null;
        // If more than one group is labelled "dsTest", the loop keeps the last one; that group
        // must hold exactly the two actions added above.
        for (ItemGroup g : RouteTableManager.INSTANCE.getAllRouteTables()) {
            if ("dsTest".equals(g.getLabel())) {
                group = g;
            }
        }
        assertTrue(group != null);
        assertEquals(2, group.getItems().size());
        assertTrue(group.getItems().contains("echo"));

        assertTrue(RouteTableManager.INSTANCE.openProtocol("jalnoren://dsTest/echo").contains("echo-ok"));
    }
}
