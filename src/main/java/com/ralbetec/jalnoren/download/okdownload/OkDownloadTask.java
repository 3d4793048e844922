/*
 * Wraps one OkDownload DownloadTask as the app's BaseDownloadTask and turns the library's listener
 * callbacks into the base class's onStart, onProgress, onCompleted, onPause and onFailed hooks.
 * The constructor builds the library task for getDownloadFilePath() and records its id. start()
 * queues the task and startSync() runs it on the calling thread; both send events through one
 * shared MyDownloadListener. pause() cancels the library task, which arrives as canceled() and so
 * as onPause. cancel() also drops the stored breakpoint record for this task id.
 */
package com.ralbetec.jalnoren.download.okdownload;

import com.liulishuo.okdownload.DownloadTask;
import com.liulishuo.okdownload.OkDownload;
import com.liulishuo.okdownload.core.cause.ResumeFailedCause;
import com.liulishuo.okdownload.core.exception.ServerCanceledException;
import com.liulishuo.okdownload.core.listener.DownloadListener3;
import com.ralbetec.jalnoren.base.proxy.LogUtil;
import com.ralbetec.jalnoren.download.core.DownloadHelper;
import com.ralbetec.jalnoren.download.template.BaseDownloadTask;
import com.ralbetec.jalnoren.download.template.IDownloadListener;

import java.io.File;

public class OkDownloadTask extends BaseDownloadTask {
    DownloadTask downloadTask;
    /**
     * The cached id lets clear() reach OkDownload's breakpoint store, and pause() its dispatcher,
     * by id.
     */
    int taskId;
    MyDownloadListener downloadListener = new MyDownloadListener();

    public OkDownloadTask(int uiFlag, String rootSavePath, String downloadUrl, String disChannel, boolean useCache, IDownloadListener listener) {
        super(uiFlag, rootSavePath, downloadUrl, disChannel, useCache, listener);
        // 构建下载任务
        DownloadTask.Builder builder = new DownloadTask.Builder(downloadUrl, new File(getDownloadFilePath()));
        builder.setMinIntervalMillisCallbackProcess(100);
        // uiFlag is used directly as the OkDownload priority.
        builder.setPriority(uiFlag);
        builder.setConnectionCount(1);
        builder.setReadBufferSize(8192);
        builder.setFlushBufferSize(32768);
        // The mapping is inverted. With useCache true, a file that is already complete is
        // downloaded again; with useCache false, it is passed without a new download.
        builder.setPassIfAlreadyCompleted(!useCache);
        // Callbacks run on OkDownload's worker thread, not the main thread, so the base-class
        // hooks must not touch views directly.
        builder.setAutoCallbackToUIThread(false);

        downloadTask = builder.build();
        taskId = downloadTask.getId();

    }


    @Override
    public void start() {
        // The flag is set before enqueue so it is already true when the first callback arrives on
        // another thread.
        setDownloading(true);
        downloadTask.enqueue(downloadListener);

    }

    @Override
    public void startSync() {
        setDownloading(true);
        // execute blocks until the task ends, and every listener callback fires on this thread.
        downloadTask.execute(downloadListener);
    }


    @Override
    public void pause() {
        // The flag is cleared before cancelling; the canceled() callback that follows reports
        // onPause().
        setDownloading(false);
        if (downloadTask == null) {
            OkDownload.with().downloadDispatcher().cancel(taskId);
        } else {
            downloadTask.cancel();
        }
    }


    @Override
    public void cancel() {
        // pause() runs first so the task stops before its breakpoint record is removed.
        pause();
        clear();
    }

    @Override
    public void clear() {
        OkDownload.with().breakpointStore().remove(taskId);
    }

    public class MyDownloadListener extends DownloadListener3 {

        @Override
        public void retry(DownloadTask task, ResumeFailedCause cause) {
            // retry, connected and warn are only logged and reach no base-class hook.
            LogUtil.printBorder().log(DownloadHelper.TAG, "retry", task.getUrl(), cause.name());
        }

        @Override
        public void connected(DownloadTask task, int blockCount, long currentOffset, long totalLength) {
            LogUtil.printBorder().log(DownloadHelper.TAG, "connected", task.getUrl());
        }

        @Override
        public void progress(DownloadTask task, long currentOffset, long totalLength) {
            onProgress(currentOffset, totalLength);
        }

        @Override
        public void completed(DownloadTask task) {
            onCompleted();
        }

        @Override
        public void canceled(DownloadTask task) {
            onPause();
        }

        @Override
        public void error(DownloadTask task, Exception e) {
            // -999 marks errors that carry no HTTP status. For a ServerCanceledException the
            // server's code replaces it, so a 404 response reports 404.
            int errorCode = -999;
            String msg = e.getMessage();
            if (e instanceof ServerCanceledException) {
                errorCode = ((ServerCanceledException) e).getResponseCode();
            }
            onFailed(errorCode, msg);
        }

        @Override
        public void warn(DownloadTask task) {
            LogUtil.printBorder().log(DownloadHelper.TAG, "warn", task.getUrl());
        }

        @Override
        public void started(DownloadTask task) {
            onStart();
        }
    }
}
