/*
 * Checks that BaseDownloadComplianceDialogRenderer fills a host-supplied
 * IDownloadComplianceDialogView from an AppComplianceInfo and wires its click targets. The view is
 * an anonymous implementation returning plain views, null for the icon and description, and a
 * single action view and close view. The renderer subclass records each click hook in a list, so
 * one string comparison checks both which hooks run and in what order.
 */
package com.ralbetec.jalnoren.ad;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralbetec.jalnoren.ad.core.internal.IDownloadComplianceDialogView;
import com.ralbetec.jalnoren.ad.core.internal.render.BaseDownloadComplianceDialogRenderer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Job: the download compliance dialog, filled from the app's info on the host's dialog view. */
@RunWith(RobolectricTestRunner.class)
public class DownloadComplianceDialogRendererTest {

    @Test
    public void dialogShowsTheAppAndWiresPrivacyPermissionsActionAndClose() {
        Context context = RuntimeEnvironment.getApplication();
        TextView title = new TextView(context);
        TextView developer = new TextView(context);
        TextView version = new TextView(context);
        View privacy = new View(context);
        View permissions = new View(context);
        View action = new View(context);
        View close = new View(context);
        // The icon and description views are null, so the test passes only if prepare copes with
        // absent slots.
        IDownloadComplianceDialogView dialogView = new IDownloadComplianceDialogView() {
            @Override public ImageView getAppIconView() { return null; }
            @Override public TextView getTitleView() { return title; }
            @Override public TextView getDescView() { return null; }
            @Override public TextView getDeveloperNameView() { return developer; }
            @Override public TextView getVersionView() { return version; }
            @Override public View getPrivacyView() { return privacy; }
            @Override public View getPermissionsView() { return permissions; }
            @Override public List<View> getActionViews() { return Collections.singletonList(action); }
            @Override public List<View> getCloseViews() { return Collections.singletonList(close); }
            @Override public int getAppIconFallbackRes() { return 0; }
        };
        // Only the fields set below are filled; the icon URL and description keep their defaults.
        IDownloadComplianceDialogView.AppComplianceInfo info = new IDownloadComplianceDialogView.AppComplianceInfo();
        info.appName = "Puzzle Garden";
        info.appDeveloper = "Example Studio";
        info.appVersion = "1.2.0";
        info.privacyUrl = "https://www.example.com/privacy";
        info.permissionsUrl = "https://www.example.com/permissions";

        List<String> clicks = new ArrayList<>();
        // setImageByUrl is left empty so no image is loaded. The other four overrides each record
        // a click, and the privacy and permissions hooks also record the URL the renderer hands
        // them.
        new BaseDownloadComplianceDialogRenderer(info) {
            @Override protected void setImageByUrl(ImageView imageView, String url, int fallback) { }
            @Override protected void onPrivacyClicked(String url) { clicks.add("privacy " + url); }
            @Override protected void onPermissionsClicked(String url) { clicks.add("permissions " + url); }
            @Override protected void onCloseClicked(View view) { clicks.add("close"); }
            @Override protected void onActionClicked(View view) { clicks.add("action"); }
        }.prepare(dialogView);

        // prepare copies the name, developer and version into their text views unchanged.
        assertEquals("Puzzle Garden", title.getText().toString());
        assertEquals("Example Studio", developer.getText().toString());
        assertEquals("1.2.0", version.getText().toString());
        // Clicks run in this order. The expected list therefore shows that each view triggers its
        // own hook and that privacy and permissions receive their URLs from the info.
        privacy.performClick();
        permissions.performClick();
        action.performClick();
        close.performClick();
        assertEquals("[privacy https://www.example.com/privacy, permissions https://www.example.com/permissions, action, close]",
                clicks.toString());
    }
}
