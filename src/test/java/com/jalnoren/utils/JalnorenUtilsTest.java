package com.jalnoren.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.jalnoren.activity.BaseUnifyWebViewActivity;
import com.ralbetec.jalnoren.utils.NetUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

/** The engine's key-value store, web links and screen fitting of com.jalnoren.utils. */
@RunWith(RobolectricTestRunner.class)
public class JalnorenUtilsTest {

    @Test
    public void engineStoreKeepsValuesAndNamedFilesStayApart() {
        SharedPrefsHelper.putStringMap(Map.of("level", "7", "name", "Ann"));
        SharedPrefsHelper.putLong2("coins", 12L);
        assertEquals("7", SharedPrefsHelper.getString2("level", ""));
        assertEquals(12L, SharedPrefsHelper.getLong2("coins", 0L));
        SharedPrefsHelper.removeAll("level", "coins");
        assertFalse(SharedPrefsHelper.containsKey("level"));
        assertTrue(SharedPrefsHelper.containsKey("name"));
        SharedPrefsHelper.putNamedString("other_file", "name", "Bo");
        assertEquals("Ann", SharedPrefsHelper.getString2("name", ""));
        assertEquals("Bo", SharedPrefsHelper.getNamedString("other_file", "name", ""));
    }

    @Test
    public void aWebLinkOpensTheUnifiedPageFromTheCurrentScreen() {
        NetUtil.refreshNetActiveState();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        WebLinkUtil.openUnifyWebView("Help", "https://h5.example/help", "", "", "0", true, true, false, 0);
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals("https://h5.example/help", page.getStringExtra("URL_KEY"));
        assertEquals("Help", page.getStringExtra(BaseUnifyWebViewActivity.EXTRA_KEY_TITLE));
    }

    @Test
    public void aPictureFitsItsBoxInTheScreensRatio() {
        assertEquals(new kotlin.Pair<>(888, 500), ScreenAdapterUtil.INSTANCE.calcFitSize(1000f, 500f, 1920, 1080));
        assertEquals(new kotlin.Pair<>(500, 888), ScreenAdapterUtil.INSTANCE.calcFitSize(500f, 1000f, 1080, 1920));
    }
}
