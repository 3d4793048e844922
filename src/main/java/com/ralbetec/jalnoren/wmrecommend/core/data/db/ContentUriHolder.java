package com.ralbetec.jalnoren.wmrecommend.core.data.db;

import android.net.Uri;

/**
 * The WMRContentProvider URIs, set at init from the host's package:
 * report_data (reportUri, reportDataUri), report_multi_data (reportDeleteUri) and download_data (downloadUri).
 */
public class ContentUriHolder {

    private static final ContentUriHolder INSTANCE = new ContentUriHolder();

    public Uri reportUri;
    public Uri reportDataUri;
    public Uri reportDeleteUri;
    public Uri downloadUri;

    public static ContentUriHolder getInstance() {
        return INSTANCE;
    }
}
