package com.jalnoren.base.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.jalnoren.R;
import com.jalnoren.activity.CommonVideoWebViewActivity;
import com.jalnoren.managers.PrivacyManager;
import com.ralbetec.jalnoren.base.manager.ActivityTracker;
import com.ralbetec.jalnoren.baseservice.AppModuleManager;
import com.ralbetec.jalnoren.baseservice.module.webview.BaseJsOperation;
import com.ralbetec.jalnoren.utils.BaseWebViewUtil;
import com.ralbetec.jalnoren.utils.NetUtil;
import com.ralbetec.jalnoren.utils.RxBus;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * The push web page (a pushed link opens in the app's web view, in the orientation asked for) and
 * the video H5 page (its url, with the back button of its bar); the app's web view answers a
 * parent check to the page's own callback while the page is in front, and runs the script calls
 * the app's routes answer with in the push page.
 */
@RunWith(RobolectricTestRunner.class)
public class WebScreensTest {

    @Before
    public void setUp() {
        // web pages open in a started app (else BaseActivity restarts the app first)
        PrivacyManager.setAgreed(true);
        AppModuleManager.get().initSDK();
    }

    private static WebView findWebView(View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            WebView found = findWebView(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void aPushedLinkLoadsInTheWebPageOfItsOrientation() {
        PushWebViewActivity.start("https://h5.example/push", true, false);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        PushWebViewActivity page = Robolectric.buildActivity(PushWebViewActivity.class, intent).setup().get();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE, page.getRequestedOrientation());
        assertEquals("https://h5.example/push", shadowOf(findWebView(page.getWindow().getDecorView())).getLastLoadedUrl());
    }

    @Test
    public void theVideoPageLoadsItsUrlBelowItsBackButton() {
        NetUtil.refreshNetActiveState(); // an earlier test may have left "no network" in the cache
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CommonVideoWebViewActivity.Companion.launch(activity, true, "https://h5.example/video");
        Intent intent = shadowOf(activity).getNextStartedActivity();
        CommonVideoWebViewActivity page = Robolectric.buildActivity(CommonVideoWebViewActivity.class, intent).setup().get();
        assertEquals("https://h5.example/video", shadowOf(findWebView(page.getWindow().getDecorView())).getLastLoadedUrl());
        assertNotNull(page.findViewById(R.id.iv_back));
    }

    @Test
    public void theWebViewAnswersAParentCheckToItsPage() {
        PushWebViewActivity.start("https://h5.example/push", false, false);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        PushWebViewActivity page = Robolectric.buildActivity(PushWebViewActivity.class, intent).setup().get();
        // what GlobalPlatformCallbackManager posts once the parent passed the check
        RxBus.get().post("WEBVIEW_PARENT_VERIFY", "{\"callMethodName\":\"onVerify\",\"result\":true}");
        assertEquals("javascript:onVerify(\"true\")",
                shadowOf(findWebView(page.getWindow().getDecorView())).getLastLoadedUrl());
    }

    @Test
    public void aScriptCallRunsInThePushPage() {
        RuntimeEnvironment.getApplication().registerActivityLifecycleCallbacks(ActivityTracker.getInstance());
        PushWebViewActivity.start("https://h5.example/push", false, true);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        PushWebViewActivity page = Robolectric.buildActivity(PushWebViewActivity.class, intent).setup().get();
        WebView webView = findWebView(page.getWindow().getDecorView());
        // the page asks for the photo access note through its bridge; the answer comes back as a
        // script call (WEBVIEW_LOAD_JS)
        BaseJsOperation bridge = (BaseJsOperation) shadowOf(webView).getJavascriptInterface(BaseWebViewUtil.getJsInterfaceName());
        bridge.openProtocol("jalnoren://business/showPhotoAccessRationaleDialog?{\"callbackName\":\"onPhoto\",\"content\":\"Photos\"}");
        shadowOf(Looper.getMainLooper()).idle();
        ShadowDialog.getLatestDialog().findViewById(com.ralbetec.jalnoren.baseservice.business.R.id.tv_photo_access_rationale_confirm).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("javascript:onPhoto('{\"result\":true}');", shadowOf(webView).getLastLoadedUrl());
    }
}
