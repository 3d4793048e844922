/*
 * Acts on the answer to a download confirmation. Confirm tells the handler, shows a toast naming
 * the app when a name is set, then starts the download through DownloadUtil2. Cancel only tells
 * the handler.
 */
package com.ralbetec.jalnoren.wmrecommend.core.util;

import android.content.Context;
import android.text.TextUtils;

import com.ralbetec.jalnoren.wmrecommend.core.bean.SystemDownloadBean;
import com.ralbetec.jalnoren.wmrecommend.core.business.DownloadDialogHandler;
import com.ralbetec.jalnoren.wmrecommend.base.utils.WMRToastUtil;

/** The download confirmation: confirm starts the app's download, cancel drops it. */
public final class DialogCallback {

    public final DownloadDialogHandler handler;
    public final String name;
    public final Context context;
    public final SystemDownloadBean downloadBean;

    public DialogCallback(DownloadDialogHandler handler, String name, Context context, SystemDownloadBean downloadBean) {
        this.handler = handler;
        this.name = name;
        this.context = context;
        this.downloadBean = downloadBean;
    }

    public void onConfirm() {
        handler.onConfirm();
        // An empty or null name skips the toast, but the download still starts.
        if (!TextUtils.isEmpty(name)) {
            WMRToastUtil.showToast(context, "开始下载 " + name);
        }
        DownloadUtil2.startDownload(context, downloadBean);
    }

    public void onCancel() {
        handler.onCancel();
    }
}
