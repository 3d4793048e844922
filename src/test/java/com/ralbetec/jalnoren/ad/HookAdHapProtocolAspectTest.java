/*
 * Calls HookAdHapProtocolAspect's around advice directly with a hand-built ProceedingJoinPoint, so
 * no weaving is needed. The proxy hands in the URL as the second argument and counts each proceed
 * call in proceeded. That count and the advice's return value show whether a link was swallowed or
 * passed on, with GlobalParam.isAdHapBlock switched on and off and reset after each test.
 */
package com.ralbetec.jalnoren.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ralbetec.jalnoren.ad.core.AdConfig;
import com.ralbetec.jalnoren.ad.core.BBAdPlatform;
import com.ralbetec.jalnoren.ad.core.bean.GlobalParam;
import com.ralbetec.jalnoren.ad.core.hook.HookAdHapProtocolAspect;

import org.aspectj.lang.ProceedingJoinPoint;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Proxy;

/** Job: the quick-app URL blocker around WebViewClient.shouldOverrideUrlLoading. */
@RunWith(RobolectricTestRunner.class)
public class HookAdHapProtocolAspectTest {
    /**
     * Counts proceed calls across all join points of one test; each test instance starts at 0.
     */
    private int proceeded;

    /** The join point a woven shouldOverrideUrlLoading(view, url) hands in; proceeding answers false. */
    private ProceedingJoinPoint joinPoint(String url) {
        return (ProceedingJoinPoint) Proxy.newProxyInstance(getClass().getClassLoader(), new Class[]{ProceedingJoinPoint.class},
                (proxy, method, args) -> {
                    switch (method.getName()) {
                        case "getArgs":
                            // The first argument, the WebView, is null, so the advice must take
                            // only the URL from the arguments.
                            return new Object[]{null, url};
                        case "proceed":
                            proceeded++;
                            return false;
                        default:
                            return null;
                    }
                });
    }

    @After
    public void reset() {
        // isAdHapBlock is static, so it is switched off after each test to keep it from reaching
        // other tests.
        GlobalParam.isAdHapBlock = false;
    }

    @Test
    public void quickAppLinksAreSwallowedOnlyWhileTheBlockIsOn() throws Throwable {
        BBAdPlatform.getInstance().init(RuntimeEnvironment.getApplication(), new AdConfig());
        HookAdHapProtocolAspect aspect = HookAdHapProtocolAspect.aspectOf();

        GlobalParam.isAdHapBlock = true;
        // With the block on, a hap: link returns true without proceeding and shows the tips string
        // as a toast.
        assertTrue(aspect.aroundWebViewClientShouldOverrideUrlLoading(joinPoint("hap://app/com.example.quick")));
        assertEquals(0, proceeded);
        assertEquals(RuntimeEnvironment.getApplication().getString(com.ralbetec.jalnoren.ad.core.R.string.ad_core_hook_hap_tips),
                ShadowToast.getTextOfLatestToast());
        // An https link still proceeds, and the advice returns the false that proceed gave.
        assertFalse(aspect.aroundWebViewClientShouldOverrideUrlLoading(joinPoint("https://www.example.com/")));
        assertEquals(1, proceeded);

        GlobalParam.isAdHapBlock = false;
        // With the block off, even a quick-app scheme proceeds, and proceeded reaches 2.
        assertFalse(aspect.aroundWebViewClientShouldOverrideUrlLoading(joinPoint("hwfastapp://app")));
        assertEquals(2, proceeded);
    }
}
