/*
 * Gives the download module one shared BaseSp whose storage name is BB_DownloadInfo, the only
 * thing this subclass sets.
 */
package com.ralbetec.jalnoren.download.data.table;

import com.ralbetec.jalnoren.base.sp.BaseSp;

public class DownloadInfoSp extends BaseSp {
    private static final DownloadInfoSp INSTANCE = new DownloadInfoSp();

    public static DownloadInfoSp getInstance() {
        return INSTANCE;
    }

    @Override
    protected String getSpName() {
        return "BB_DownloadInfo";
    }
}
