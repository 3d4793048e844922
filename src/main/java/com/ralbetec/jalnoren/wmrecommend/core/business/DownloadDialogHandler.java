package com.ralbetec.jalnoren.wmrecommend.core.business;

import com.ralbetec.jalnoren.wmrecommend.base.WMRLog;

/** Follows one app download's confirmation: asked (onShow), then confirmed or cancelled. */
public final class DownloadDialogHandler {

    /** Whether the confirmation is open and unanswered. */
    public volatile boolean showing;

    public void onShow() {
        showing = true;
        WMRLog.i("WMR_下载App", "下载确认弹窗");
    }

    public void onConfirm() {
        showing = false;
        WMRLog.i("WMR_下载App", "确认下载");
    }

    public void onCancel() {
        showing = false;
        WMRLog.i("WMR_下载App", "取消下载");
    }
}
