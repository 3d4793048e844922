/*
 * Calls the file routes through BBRoute.openProtocol and parses each answer as a JSON object with
 * a code and data. removeFile is tried first on a freshly created empty file in the app's files
 * folder, then with no argument. copyFile is tried with a source file and a destination inside a
 * subfolder the test never creates.
 */
package com.ralbetec.jalnoren.baseservice.route;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.jalnoren.app.App;
import com.ralbetec.jalnoren.base.route.BBRoute;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * File operations for the engine: removeFile deletes the file it is given, and a call without a
 * path is a format error.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class, instrumentedPackages = "sandbox.bsfiles")
public class FileRouteTableTest {

    @Test
    public void removeFileDeletesItAndAMissingPathIsAFormatError() throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), "level1.zip");
        // A true return proves the file did not exist before, so the later exists check reflects
        // only the route's delete.
        assertEquals(true, file.createNewFile());

        JSONObject removed = new JSONObject(BBRoute.openProtocol(1,
                "jalnoren://file/removeFile?{\"filePath\":\"" + file.getAbsolutePath() + "\"}"));
        assertEquals(BBRoute.REQUEST_SUCCESS, removed.getInt("code"));
        assertFalse(file.exists());

        // With no "?" and no JSON at all, the route answers REQUEST_FORMAT_ERROR instead of
        // acting.
        JSONObject noPath = new JSONObject(BBRoute.openProtocol(1, "jalnoren://file/removeFile"));
        assertEquals(BBRoute.REQUEST_FORMAT_ERROR, noPath.getInt("code"));
    }

    @Test
    public void copyFileWithoutCallbackCopiesAPlainFileAndReportsTrue() throws Exception {
        File dir = RuntimeEnvironment.getApplication().getFilesDir();
        File src = new File(dir, "save.txt");
        Files.write(src.toPath(), "level 3".getBytes(StandardCharsets.UTF_8));
        // The test never creates the backup folder, so the content check passes only if the copy
        // creates the destination's parent folder.
        File des = new File(dir, "backup/save.txt");

        JSONObject copied = new JSONObject(BBRoute.openProtocol(1, "jalnoren://file/copyFile?" + new JSONObject()
                .put("filePath", src.getAbsolutePath()).put("desPath", des.getAbsolutePath())));
        assertEquals(BBRoute.REQUEST_SUCCESS, copied.getInt("code"));
        // Without a callback, the route reports the copy's outcome directly in data as "true".
        assertEquals("true", copied.getString("data"));
        assertEquals("level 3", new String(Files.readAllBytes(des.toPath()), StandardCharsets.UTF_8));
    }
}
