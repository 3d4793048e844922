/*
 * Checks that values saved through ProviderCache come back through the SDK's content provider, and
 * that a raw insert and query on the provider's OPENID uri round-trip. startAiolos first puts the
 * manifest metadata and application context in place.
 */
package com.jalnoren.aiolos;

import static org.junit.Assert.assertEquals;

import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import com.jalnoren.aiolos.db.ProviderCache;
import com.jalnoren.aiolos.db.ProviderUris;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The SDK's shared values go through its content provider, declared in the manifest.
 */
@RunWith(RobolectricTestRunner.class)
public class AiolosContentProviderTest {

    @Test
    public void valuesWrittenThroughTheProviderAreReadBackAndCleared() throws Exception {
        AiolosTestSupport.startAiolos();
        ProviderCache cache = ProviderCache.getInstance();

        cache.saveHeaderData("{\"userOffset\":\"3\"}");
        cache.savePushToken("tok");
        cache.savePushTokenPlatform(4);
        assertEquals("{\"userOffset\":\"3\"}", cache.getHeaderData());
        assertEquals("tok", cache.getPushToken());
        assertEquals(4, cache.getPushTokenPlatform());

        // After clearing, the push token reads back as an empty string, not null.
        cache.clearPushToken();
        assertEquals("", cache.getPushToken());

        // The authority follows the app's package name plus ".AiolosContentProvider"; the OPENID
        // path picks the value.
        Uri openId = Uri.parse("content://" + RuntimeEnvironment.getApplication().getPackageName()
                + ".AiolosContentProvider/" + ProviderUris.OPENID);
        ContentValues values = new ContentValues();
        values.put(ProviderUris.OPENID, "open-1");
        RuntimeEnvironment.getApplication().getContentResolver().insert(openId, values);
        // Try-with-resources closes the cursor; moveToFirst must come before reading column 0.
        try (Cursor cursor = RuntimeEnvironment.getApplication().getContentResolver().query(openId, null, null, null, null)) {
            cursor.moveToFirst();
            assertEquals("open-1", cursor.getString(0));
        }
    }
}
