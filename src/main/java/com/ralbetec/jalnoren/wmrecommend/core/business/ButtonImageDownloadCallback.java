package com.ralbetec.jalnoren.wmrecommend.core.business;

import com.ralbetec.jalnoren.wmrecommend.core.download.DownloadListener2;
import com.ralbetec.jalnoren.wmrecommend.base.WMRLog;

/** Logs the download of a place's button image; the path was already handed to the UI. */
public final class ButtonImageDownloadCallback implements DownloadListener2 {
    @Override
    public void onDownloadComplete() {
        WMRLog.i("WMR_位置相关信息", "按钮图片下载成功");
    }

    @Override
    public void onDownloadFailed(String errorMsg) {
        WMRLog.i("WMR_位置相关信息", "按钮图片下载失败:" + errorMsg);
    }
}
