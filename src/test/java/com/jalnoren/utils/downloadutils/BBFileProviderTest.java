/*
 * A file is created under the app's files directory, and BBFileProvider sets it as an ACTION_VIEW
 * intent's data. The test checks that the files directory maps to the "files" segment of the
 * content URI and that the read-grant flag is added.
 */
package com.jalnoren.utils.downloadutils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.jalnoren.app.App;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.IOException;

/** The app's file provider hands its files to other apps as content uris with read rights. */
@RunWith(RobolectricTestRunner.class)
public class BBFileProviderTest {

    @Test
    public void anAppFileGoesOutAsAContentUriAndOthersNot() throws IOException {
        File file = new File(App.get().getFilesDir(), "share/pic.png");
        assertTrue(file.getParentFile().mkdirs() && file.createNewFile());
        Intent intent = new Intent(Intent.ACTION_VIEW);
        BBFileProvider.setIntentData(App.get(), intent, "image/png", file);
        assertEquals("content://com.jalnoren.bb.fileprovider/files/share/pic.png", String.valueOf(intent.getData()));
        assertTrue((intent.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        // A path outside the provider's directories, here /proc/version, must give null instead of
        // a URI.
        assertNull(BBFileProvider.getUri("/proc/version"));
    }
}
