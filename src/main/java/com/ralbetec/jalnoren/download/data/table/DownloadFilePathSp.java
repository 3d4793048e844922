/*
 * Gives the download module one shared BaseSp whose storage name is BB_DownloadFilePath, the only
 * thing this subclass sets.
 */
package com.ralbetec.jalnoren.download.data.table;

import com.ralbetec.jalnoren.base.sp.BaseSp;

public class DownloadFilePathSp extends BaseSp {
    private static final DownloadFilePathSp INSTANCE = new DownloadFilePathSp();

    public static DownloadFilePathSp getInstance() {
        return INSTANCE;
    }

    @Override
    protected String getSpName() {
        return "BB_DownloadFilePath";
    }
}
