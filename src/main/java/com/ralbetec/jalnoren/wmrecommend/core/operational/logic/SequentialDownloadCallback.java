/*
 * Advances the owner's download queue one item at a time: on success or failure it removes the
 * head of downloadQueue and calls downloadNext, so one failed item does not stop the rest. start
 * only logs.
 */
package com.ralbetec.jalnoren.wmrecommend.core.operational.logic;

import com.ralbetec.jalnoren.wmrecommend.base.WMRLog;
import com.ralbetec.jalnoren.wmrecommend.base.utils.WMRCollectionUtil;
import com.ralbetec.jalnoren.wmrecommend.base.utils.WMRGsonUtil;
import com.ralbetec.jalnoren.wmrecommend.core.bean.RecommendsBean;
import com.ralbetec.jalnoren.wmrecommend.core.interfaces.IDownloadCallback;

public final class SequentialDownloadCallback implements IDownloadCallback {
    public final OperationalLogic owner;

    public SequentialDownloadCallback(OperationalLogic owner) {
        this.owner = owner;
    }

    @Override
    public final void success(RecommendsBean data) {
        WMRLog.i(owner.getLogTag(), "download success:" + WMRGsonUtil.getGson().toJson(data));

        // With an empty queue nothing is removed but downloadNext is still called, so it must cope
        // with an empty queue.
        if (WMRCollectionUtil.isEmpty(owner.downloadQueue)) {
            WMRLog.i(owner.getLogTag(), "无下载数据进行移除");
        } else {
            // Removes by index, taking the head that was just attempted.
            owner.downloadQueue.remove(0);
        }
        owner.downloadNext();
    }

    @Override
    public final void fail(RecommendsBean data, String downloadUrl, String errorMsg) {
        WMRLog.i(owner.getLogTag(), "download fail:" + WMRGsonUtil.getGson().toJson(data));
        WMRLog.i(owner.getLogTag(), "download fail errorMsg:" + errorMsg);
        WMRLog.i(owner.getLogTag(), "download fail errorCode:" + downloadUrl);

        if (WMRCollectionUtil.isEmpty(owner.downloadQueue)) {
            WMRLog.i(owner.getLogTag(), "无下载数据进行移除");
        } else {
            // Failure removes the head as well, so the same item is not retried.
            owner.downloadQueue.remove(0);
        }
        owner.downloadNext();
    }

    @Override
    public final void start(RecommendsBean data) {
        WMRLog.i(owner.getLogTag(), "download start:" + WMRGsonUtil.getGson().toJson(data));
    }
}
