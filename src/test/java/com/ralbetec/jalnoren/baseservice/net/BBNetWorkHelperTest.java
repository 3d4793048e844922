package com.ralbetec.jalnoren.baseservice.net;

import static org.junit.Assert.assertEquals;

import com.jalnoren.app.App;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Domains and API clients: outside debug mode every client gets its release domain, and paths
 * are joined with one slash.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class, instrumentedPackages = "sandbox.bsnet")
public class BBNetWorkHelperTest {

    @Test
    public void clientsUseTheReleaseDomains() {
        assertEquals("https://pay-api.service.example/vip/list", BBNetWorkHelper.getAccountUrl("/vip/list"));
        assertEquals("https://app-api.service.example", CommonApiManager.getInstance().getBaseUrl());
        assertEquals("https://user-api.service.example", UserApiManager.getInstance().getBaseUrl());
        assertEquals("https://pagedataapi.service.example", FunctionDataApiManager.getInstance().getBaseUrl());
    }
}
