/*
 * Gives the download module one shared BaseSp named BB_DownloadUrl, the only thing this subclass
 * sets.
 */
package com.ralbetec.jalnoren.download.data.table;

import com.ralbetec.jalnoren.base.sp.BaseSp;

public class DownloadUrlSp extends BaseSp {
    private static final DownloadUrlSp INSTANCE = new DownloadUrlSp();

    public static DownloadUrlSp getInstance() {
        return INSTANCE;
    }

    @Override
    protected String getSpName() {
        return "BB_DownloadUrl";
    }
}
