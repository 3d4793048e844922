package com.ralbetec.jalnoren.wmrecommend.core.business;

import com.ralbetec.jalnoren.wmrecommend.core.download.DownloadListener2;
import com.ralbetec.jalnoren.wmrecommend.base.WMRLog;

/** Logs the download of a place's audio; RecommendsBean checks the file before it uses it. */
public final class EmptyDownloadCallback implements DownloadListener2 {
    @Override
    public void onDownloadComplete() {
        WMRLog.i("WMR_位置相关信息", "音频下载成功");
    }

    @Override
    public void onDownloadFailed(String errorMsg) {
        WMRLog.i("WMR_位置相关信息", "音频下载失败:" + errorMsg);
    }
}
