/*
 * Download listener for a recommendation's video that logs each stage and calls end on the wrapped
 * callback on both success and failure, so the next step runs whatever the outcome. start only
 * logs.
 */
package com.ralbetec.jalnoren.wmrecommend.core.operational.logic;

import com.ralbetec.jalnoren.wmrecommend.base.WMRLog;
import com.ralbetec.jalnoren.wmrecommend.base.utils.WMRGsonUtil;
import com.ralbetec.jalnoren.wmrecommend.core.bean.RecommendsBean;
import com.ralbetec.jalnoren.wmrecommend.core.interfaces.IDownloadCallback;
import com.ralbetec.jalnoren.wmrecommend.core.interfaces.IProcessData;

public final class VideoDownloadCallback implements IDownloadCallback {
    public final IProcessData callback;
    public final OperationalLogic owner;

    /**
     * The VideoProcessCallback is kept as an IProcessData; its end is what success and fail
     * invoke.
     */
    public VideoDownloadCallback(OperationalLogic owner, VideoProcessCallback callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public final void success(RecommendsBean data) {
        WMRLog.i(owner.getLogTag(), "download video success:"
                + WMRGsonUtil.getGson().toJson(data));

        callback.end();
    }

    @Override
    public final void fail(RecommendsBean data, String downloadUrl, String errorMsg) {
        WMRLog.i(owner.getLogTag(), "download video fail:" + WMRGsonUtil.getGson().toJson(data));
        WMRLog.i(owner.getLogTag(), "download video fail errorMsg:" + errorMsg);
        WMRLog.i(owner.getLogTag(), "download video fail errorCode:" + downloadUrl);

        // Failure ends the callback exactly like success, so a failed video download does not hold
        // up the processing chain.
        callback.end();
    }

    @Override
    public final void start(RecommendsBean data) {
        WMRLog.i(owner.getLogTag(), "download video start:" + WMRGsonUtil.getGson().toJson(data));
    }
}
