/*
 * Builds download tasks and one-off image downloads on top of the OkDownload library, with every
 * entry point gated by a flag that init() sets. init() installs the OkDownload singleton, using
 * the OkHttp connection factory only if one exists by then, and applies the parallel-task limit.
 * Until init() runs, createDownloadTask returns null and downloadImage does nothing. A factory
 * first created by setOkHttpClientBuilder after init() is never handed to OkDownload, so the
 * client builder must be supplied before init(). The class is reached through one eagerly created
 * instance.
 */
package com.ralbetec.jalnoren.download.okdownload;

import android.widget.Toast;

import com.liulishuo.okdownload.DownloadTask;
import com.liulishuo.okdownload.OkDownload;
import com.liulishuo.okdownload.core.cause.EndCause;
import com.liulishuo.okdownload.core.connection.DownloadOkHttp3Connection;
import com.liulishuo.okdownload.core.dispatcher.DownloadDispatcher;
import com.liulishuo.okdownload.core.listener.DownloadListener2;
import com.ralbetec.jalnoren.base.AppContextHolder;
import com.ralbetec.jalnoren.base.proxy.LogUtil;
import com.ralbetec.jalnoren.download.core.DownloadHelper;
import com.ralbetec.jalnoren.download.template.BaseDownloadTask;
import com.ralbetec.jalnoren.download.template.IDownloadListener;
import com.ralbetec.jalnoren.download.template.IDownloadTaskFactory;
import com.ralbetec.jalnoren.download.template.IIconDownloadListener;

import java.io.File;

import okhttp3.OkHttpClient;

public class OkDownloadManager implements IDownloadTaskFactory {
    private static OkDownloadManager INSTANCE = new OkDownloadManager();
    /**
     * Stays null until setOkHttpClientBuilder receives a non-null builder; when null, init()
     * leaves OkDownload on its own default connection.
     */
    DownloadOkHttp3Connection.Factory connectionFactory;
    /**
     * Set once by init() and never reset; enable() reads it before any download is built.
     */
    boolean hasInit = false;

    /**
     * Returns whether init() has run. In debug builds an uninitialised call also shows a short
     * toast saying so, but the returned value is the same either way.
     */
    private boolean enable() {
        if (!hasInit && AppContextHolder.isDebug()) {
            Toast.makeText(AppContextHolder.getContext(), "下载组件未初始化",
                    Toast.LENGTH_SHORT).show();
        }
        return hasInit;
    }

    public static OkDownloadManager getInstance() {
        return INSTANCE;
    }


    @Override
    public BaseDownloadTask createDownloadTask(int uiFlag, String rootSavePath, String downloadUrl, String disChannel, boolean useCache, IDownloadListener listener) {
        // Callers get null instead of a task when init() has not run, so the result must be
        // checked.
        if (enable()) {
            return new OkDownloadTask(uiFlag, rootSavePath, downloadUrl, disChannel, useCache, listener);
        }
        return null;
    }


    @Override
    public void downloadImage(String url, String rootPath, final IIconDownloadListener iconDownloadListener) {
        if (enable()) {
            DownloadTask.Builder builder = new DownloadTask.Builder(url, new File(rootPath));
            // One connection, at most one progress callback per 100 ms, priority 100. Because
            // passIfAlreadyCompleted is false, an image already fully downloaded is fetched again
            // rather than skipped.
            builder.setMinIntervalMillisCallbackProcess(100);
            builder.setPriority(100);
            builder.setConnectionCount(1);
            builder.setReadBufferSize(8192);
            builder.setFlushBufferSize(32768);
            builder.setPassIfAlreadyCompleted(false);
            // execute runs synchronously, so downloadImage blocks the calling thread until taskEnd
            // has fired.
            DownloadTask downloadTask = builder.build();

            // 监听下载开始和结束
            downloadTask.execute(new DownloadListener2() {
                @Override
                public void taskStart(DownloadTask task) {
                    if (iconDownloadListener != null) {
                        iconDownloadListener.onStart();
                    }
                }

                @Override
                public void taskEnd(DownloadTask task, EndCause cause, Exception realCause) {
                    if (iconDownloadListener != null) {
                        iconDownloadListener.onCompleted(cause == EndCause.COMPLETED);
                    }
                    if (realCause != null) {
                        LogUtil.e(realCause);
                    }
                }
            });
        }
    }


    @Override
    public void init() {
        // 1、初始化下载组件
        OkDownload.Builder builder = new OkDownload.Builder(AppContextHolder.getContext());
        // Only a factory created earlier by setOkHttpClientBuilder is installed here; later
        // changes to the field are not seen by the built instance.
        if (connectionFactory != null) {
            builder.connectionFactory(connectionFactory);
        }
        // This has to happen before anything calls OkDownload.with(), which would otherwise create
        // a default instance.
        OkDownload.setSingletonInstance(builder.build());


        // 2、控制并发下载任务数
        DownloadDispatcher.setMaxParallelRunningCount(DownloadHelper.getMaxParallelRunningCount());
        // Set only after the singleton and the concurrency limit are in place, so enable() never
        // passes while OkDownload is half configured.
        hasInit = true;
    }


    @Override
    public void setGlobalDownloadListener(IDownloadListener downloadListener) {

    }

    /**
     * A null builder is ignored. The factory is created once and reused, so repeated calls only
     * replace the builder it holds.
     */
    public void setOkHttpClientBuilder(OkHttpClient.Builder okHttpClientBuilder) {
        if (okHttpClientBuilder == null) {
            return;
        }
        if (connectionFactory == null) {
            connectionFactory = new DownloadOkHttp3Connection.Factory();
        }
        connectionFactory.setBuilder(okHttpClientBuilder);
    }
}
