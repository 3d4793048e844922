/*
 * Coordinates file downloads through a process-wide singleton. startDownload turns a
 * DownloadConfig into a DownloadInfo, then either attaches the caller's listener to an existing
 * task for the same key or, on a worker thread under a class-level lock, saves the info and builds
 * a new BaseDownloadTask. Tasks live in downloadingMap by key. Keys that FileTypeManager reports
 * as queued also go into pendingList, which a 100 ms RxJava interval drains by asking each
 * FileTypeHelper whether it can start its next pending key. The class is itself an
 * IDownloadListener that forwards each event to FileTypeManager's listener and then to the global
 * listeners, and drops the task on completed, failed or paused.
 */
package com.ralbetec.jalnoren.download;

import android.text.TextUtils;

import com.ralbetec.jalnoren.base.proxy.AnalysisManager;
import com.ralbetec.jalnoren.base.proxy.JsonUtil;
import com.ralbetec.jalnoren.base.proxy.LogUtil;
import com.ralbetec.jalnoren.base.proxy.ThreadManager;
import com.ralbetec.jalnoren.download.core.CacheManager;
import com.ralbetec.jalnoren.download.core.DownloadConfig;
import com.ralbetec.jalnoren.download.core.DownloadHelper;
import com.ralbetec.jalnoren.download.core.DownloadInfo;
import com.ralbetec.jalnoren.download.core.DownloadTaskFactory;
import com.ralbetec.jalnoren.download.core.FileTypeManager;
import com.ralbetec.jalnoren.download.data.DownloadInfoManager;
import com.ralbetec.jalnoren.download.helper.FileTypeHelper;
import com.ralbetec.jalnoren.download.template.BaseDownloadTask;
import com.ralbetec.jalnoren.download.template.IDownloadListener;

import java.util.concurrent.ConcurrentHashMap;

import java.io.File;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.schedulers.Schedulers;

/**
 * @desc: 下载管理器
 * @ClassName: DownloadManagerImpl
 */
public class DownloadManagerImpl implements IDownloadListener {
    /**
     * Tasks by download key. An entry exists from task creation in startDownload until pause,
     * cancel or a completed, failed or paused callback removes it, so isDownloading is also true
     * for a task that is only queued. Worker threads, the poller and callback threads all touch
     * it, hence ConcurrentHashMap.
     */
    private final Map<String, BaseDownloadTask> downloadingMap = new ConcurrentHashMap<>();
    /**
     * Keys whose task was created while FileTypeManager.addPending returned true. checkPendingMap
     * removes a key when it pops it, and startDownload(task) removes it once the task starts. When
     * the list is empty the poller stops itself. Copy-on-write lets the poller pass it to helpers
     * while other threads add keys.
     */
    private final List<String> pendingList = new CopyOnWriteArrayList<>();
    /**
     * Created eagerly at class load, so FileTypeManager.init in the constructor runs before any
     * caller can get the instance. The constructor is public, so an instance built elsewhere would
     * have its own maps and listeners and share no state with this one.
     */
    private static DownloadManagerImpl INSTANCE = new DownloadManagerImpl();

    //全局下载监听列表
    private CopyOnWriteArrayList<IDownloadListener> downloadListenerList = new CopyOnWriteArrayList<>();

    /**
     * Handle of the running pending poller, or null when none runs. It is replaced or cleared only
     * inside the class-level lock, in startPendingCheck and checkPendingMap.
     */
    private Subscription pendingSubscription;
    /**
     * Poll period in milliseconds. The first tick fires at once because the initial delay is 0.
     */
    private static final int PENDING_CHECK_INTERVAL = 100;

    public static DownloadManagerImpl getInstance() {
        return INSTANCE;
    }

    /**
     * Initializes FileTypeManager before any download call, since nearly every method here relies
     * on it.
     */
    public DownloadManagerImpl() {
        FileTypeManager.getInstance().init();

    }

    /**
     * 判断当前syk是否下载中
     *
     * @param syk
     * @return
     */
    public boolean isDownloading(String syk) {
        // A null or empty key is never reported as downloading. This also avoids a null lookup,
        // which ConcurrentHashMap rejects with a NullPointerException.
        if (TextUtils.isEmpty(syk)) {
            return false;
        }
        return downloadingMap.containsKey(syk);
    }

    /**
     * 判断当前syk是否等待中
     *
     * @param syk
     * @return
     */
    public boolean isPending(String syk) {
        // Answers from FileTypeManager's own pending state, not from pendingList.
        return FileTypeManager.getInstance().isPending(syk);
    }

    /**
     * Returns this singleton's fan-out listener, which passes each event to FileTypeManager's
     * listener and then to every listener in the global list.
     */
    public IDownloadListener getDownloadListener() {
        return this;
    }

    /**
     * 添加下载监听
     *
     * @param downloadListener
     */
    public void addDownloadListener(IDownloadListener downloadListener) {
        // Null listeners are ignored. Duplicates are not filtered, so a listener added twice gets
        // every event twice, and removeDownloadListener drops only one copy.
        if (downloadListener == null) {
            return;
        }
        this.downloadListenerList.add(downloadListener);
    }

    /**
     * 删除下载监听
     *
     * @param downloadListener
     */
    public void removeDownloadListener(IDownloadListener downloadListener) {
        if (downloadListener == null) {
            return;
        }
        this.downloadListenerList.remove(downloadListener);
    }

    /**
     * 清除下载监听
     *
     * @param syk
     */
    public void clearDownloadListener(String syk) {
        // Acts only on a task present in downloadingMap. The global listeners added with
        // addDownloadListener are not touched.
        LogUtil.printBorder().logWarn(DownloadHelper.TAG, "removeAllDownloadListener", syk);
        //下载中
        if (isDownloading(syk)) {
            BaseDownloadTask downloadTask = downloadingMap.get(syk);
            if (downloadTask != null) {
                downloadTask.clearDownloadListener();
            }
        }
    }

    /**
     * 删除下载监听
     *
     * @param syk
     * @param downloadListener
     */
    public void removeDownloadListener(String syk, IDownloadListener downloadListener) {
        // Removes the listener only from the running task for this key, not from the global list.
        // An unknown key or a finished task does nothing.
        LogUtil.printBorder().logWarn(DownloadHelper.TAG, "removeDownloadListener", syk);
        //下载中
        if (isDownloading(syk)) {
            BaseDownloadTask downloadTask = downloadingMap.get(syk);
            if (downloadTask != null) {
                downloadTask.removeDownloadListener(downloadListener);
            }
        }
    }

    /**
     * 删除下载监听
     *
     * @param url
     * @param downloadListener
     */
    public void removeDownloadListenerByUrl(String url, IDownloadListener downloadListener) {
        // The URL is mapped to a key through the stored DownloadInfo. A URL with no stored info
        // does nothing.
        LogUtil.printBorder().logWarn(DownloadHelper.TAG, "removeDownloadListenerByUrl", url);
        //下载信息
        DownloadInfo downloadInfo = getDownloadInfoByUrl(url);
        if (downloadInfo != null) {
            removeDownloadListener(downloadInfo.getKey(), downloadListener);
        }
    }

    /**
     * 清除下载监听
     *
     * @param url
     */
    public void clearDownloadListenerByUrl(String url) {
        LogUtil.printBorder().logWarn(DownloadHelper.TAG, "removeAllDownloadListenerByUrl", url);
        //下载信息
        DownloadInfo downloadInfo = getDownloadInfoByUrl(url);
        if (downloadInfo != null) {
            clearDownloadListener(downloadInfo.getKey());
        }
    }


    /**
     * 开启下载
     */
    public void startDownload(final DownloadConfig downloadConfig, final IDownloadListener downloadListener) {
        // A null config returns silently, and the listener is not notified.
        if (downloadConfig == null) {
            return;
        }
        // If no DownloadInfo can be built, the caller's listener gets onFailed with a null task
        // and null info, code -999, and the config serialized to JSON in the message.
        final DownloadInfo downloadInfo = FileTypeManager.getInstance().createDownloadInfo(downloadConfig);
        if (downloadInfo == null) {
            //创建下载信息失败
            if (downloadListener != null) {
                downloadListener.onFailed(null, null, -999, "参数异常：" + JsonUtil.toJson(downloadConfig));
            }
            return;
        }
        //当前下载中
        BaseDownloadTask oldDownloadTask = downloadingMap.get(downloadInfo.key);
        // Fast path on the caller's thread for a key that already has a task.
        if (oldDownloadTask != null) {
            //状态为4或2时，不再添加监听，移除旧的下载任务
            if (downloadInfo.getState() == 4 || downloadInfo.getState() == 2) {
                downloadingMap.remove(downloadInfo.key);
                FileTypeManager.getInstance().removeDownloadInfo(downloadInfo.key);
            } else {
                if (downloadListener != null) {
                    //判断当前是否等待中
                    if (isPending(downloadInfo.key)) {
                        // Only this caller's listener gets onPending, and only if FileTypeManager
                        // still holds the key as pending, so a listener joining late learns the
                        // task is waiting.
                        downloadListener.onPending(oldDownloadTask, downloadInfo);
                    }
                }
                LogUtil.printBorder().logWarn(DownloadHelper.TAG, "有相同下载任务添加下载监听", downloadInfo);
                // The listener is attached together with the file path and may be null, since no
                // null check guards this call.
                oldDownloadTask.addDownloadListener(downloadInfo.filePath, downloadListener);
                //开启轮询
                startPendingCheck();
                return;
            }
        }
        // The stored info is read before saveDownloadInfo below overwrites it, so wasCompleted
        // reflects the state before this call. Example: stored state 5 and isReDownload true means
        // the worker deletes the old file before creating the task.
        final DownloadInfo storedInfo = DownloadInfoManager.getInstance().getDownloadInfo(downloadInfo.key);
        final boolean wasCompleted = storedInfo != null && storedInfo.getState() == 5;
        // Marks the info with state 3 and saves it at once, before the worker thread runs.
        downloadInfo.setState(3);
        DownloadInfoManager.getInstance().saveDownloadInfo(downloadInfo);
        // The rest runs on a worker thread. Synchronizing on the class object serializes task
        // creation with other startDownload workers and with the poller's emptiness check. Of two
        // calls for the same key, the second therefore finds the first call's map entry and only
        // attaches its listener.
        ThreadManager.run(new Runnable() {
            @Override
            public void run() {
                synchronized (DownloadManagerImpl.class) {
                    //当前下载中
                    try {
                        BaseDownloadTask oldDownloadTask = downloadingMap.get(downloadInfo.key);
                        if (oldDownloadTask == null) {
                            //重新下载，且原状态为5时，删除原文件
                            if (wasCompleted && downloadConfig.isReDownload()) {
                                // The result of File.delete is ignored, so a missing file just
                                // goes on to the new download.
                                new File(downloadInfo.getFilePath()).delete();
                            }
                            // The private overload creates the task and either queues it or starts
                            // it.
                            startDownload(downloadInfo, downloadConfig.isReDownload(), downloadListener);
                        } else {
                            if (downloadListener != null) {
                                //判断当前是否等待中
                                if (isPending(downloadInfo.key)) {
                                    downloadListener.onPending(oldDownloadTask, downloadInfo);
                                }
                            }
                            LogUtil.printBorder().logWarn(DownloadHelper.TAG, "有相同下载任务添加下载监听", downloadInfo);
                            oldDownloadTask.addDownloadListener(downloadInfo.filePath, downloadListener);
                            //开启轮询
                            startPendingCheck();
                        }
                    } catch (Throwable e) {
                        // Any throwable while creating the task cancels the key. That also clears
                        // its download cache and removes its stored info. The caller's listener
                        // then gets -999 with the exception message.
                        e.printStackTrace();
                        cancel(downloadInfo.key);
                        if (downloadListener != null) {
                            downloadListener.onFailed(null, downloadInfo, -999, e.getMessage());
                        }
                    }
                }
            }
        });
    }

    /**
     * 开启下载
     *
     * @param downloadInfo
     * @param isReDownload
     */
    private void startDownload(final DownloadInfo downloadInfo, boolean isReDownload, IDownloadListener downloadListener) {
        // Null info returns without notifying anyone.
        if (downloadInfo == null) {
            return;
        }
        LogUtil.printBorder().logWarn(DownloadHelper.TAG, "startDownload", downloadInfo.getDownloadUrl());
        //如果文件不存在，创建文件所在目录
        {
            // A new target gets its parent directories created, and a failed mkdirs is ignored. An
            // existing file is deleted only for a re-download whose info has state 5.
            File file = new File(downloadInfo.getFilePath());
            if (!file.exists()) {
                File fileBasePath = file.getParentFile();
                if (fileBasePath != null && !fileBasePath.exists()) {
                    fileBasePath.mkdirs();
                }
            } else {
                //重新下载，且状态为5时，删除原文件
                if (isReDownload) {
                    if (downloadInfo.getState() == 5) {
                        file.delete();
                    }
                }
            }
        }

        try {
            // Saves the info again before the task is built, so its stored record is current
            // before the task exists.
            DownloadInfoManager.getInstance().saveDownloadInfo(downloadInfo);
            // The task gets priority, key, URL, path, the re-download flag and the caller's
            // listener. A throw here lands in the catch below.
            final BaseDownloadTask downloadTask = DownloadTaskFactory.getInstance().createDownloadTask(
                    downloadInfo.getPriority(),
                    downloadInfo.getKey(),
                    downloadInfo.getDownloadUrl(),
                    downloadInfo.getFilePath(),
                    isReDownload,
                    downloadListener
            );
            // The task is registered before the queue decision, so isDownloading and
            // checkPendingMap find it in both branches.
            downloadingMap.put(downloadInfo.getKey(), downloadTask);
            LogUtil.printBorder().logWarn(DownloadHelper.TAG, "FileTypeHelper:下载任务创建成功", downloadInfo.getDownloadUrl());
            // When addPending returns true, the task only gets onPending and its key goes into
            // pendingList for the poller to start later. When it returns false, the task gets
            // onPending and then starts at once.
            if (FileTypeManager.getInstance().addPending(downloadInfo)) {
                LogUtil.printBorder().logWarn(DownloadHelper.TAG, "FileTypeHelper:加入等待队列", downloadInfo.getDownloadUrl());
                //加入等待队列
                downloadTask.onPending();
                //添加入等待任务列表
                pendingList.add(downloadInfo.getKey());
            } else {
                // The task gets onPending even when it is not queued, so listeners see a waiting
                // state before it starts.
                downloadTask.onPending();
                //下载图片
                if (!TextUtils.isEmpty(downloadInfo.getIcon()) && !TextUtils.isEmpty(downloadInfo.getIconPath())) {
                    // The icon is fetched first on another worker, and the task starts only after
                    // downloadImage returns. Icon download runs only when both the icon URL and
                    // icon path are non-empty.
                    ThreadManager.run(new Runnable() {
                        @Override
                        public void run() {
                            downloadImage(downloadInfo.getIcon(), downloadInfo.getIconPath());
                            startDownload(downloadTask);

                        }
                    });
                } else {
                    startDownload(downloadTask);

                }
            }

            //开启轮询
            startPendingCheck();

            //检查磁盘空间
            CacheManager.getInstance().checkSpace();
        } catch (Throwable e) {
            // -999 and the message are written into the info itself as well as passed to onFailed
            // with a null task.
            e.printStackTrace();
            downloadInfo.setErrorCode(-999);
            downloadInfo.setErrorMsg(e.getMessage());
            if (downloadListener != null) {
                downloadListener.onFailed(null, downloadInfo, -999, e.getMessage());
            }
        }
    }

    /**
     * 下载图片
     *
     * @param iconUrl
     * @param iconPath
     */
    public void downloadImage(String iconUrl, String iconPath) {
        // Delegates to the factory with null as the third argument, so nothing is called back when
        // the icon finishes.
        DownloadTaskFactory.getInstance().downloadImage(
                iconUrl,
                iconPath,
                null
        );
    }

    /**
     * 开启下载任务
     *
     * @param downloadTask
     */
    private void startDownload(final BaseDownloadTask downloadTask) {
        // Runs on a worker. After start(), the task is flagged as downloading, its key leaves
        // pendingList, and FileTypeManager records it as downloading, in that order.
        ThreadManager.run(new Runnable() {
            @Override
            public void run() {
                LogUtil.printBorder().logWarn(DownloadHelper.TAG, "开始下载任务", downloadTask.getDownloadInfo().getDownloadUrl());
                downloadTask.start();
                downloadTask.setDownloading(true);
                pendingList.remove(downloadTask.getKey());
                FileTypeManager.getInstance().addDownloading(downloadTask.getDownloadInfo());
            }
        });
    }

    /**
     * Runs on each poller tick and starts pending tasks whose file-type helper is not busy.
     */
    private void checkPendingMap() {
        LogUtil.printBorder().logWarn(DownloadHelper.TAG, "checkPendingMap");
        // The emptiness check and the stop share the lock with startPendingCheck, so a poller
        // being installed cannot be cancelled halfway. An empty list ends polling until
        // startPendingCheck is called again.
        synchronized (DownloadManagerImpl.class) {
            if (pendingList.isEmpty()) {
                stopPendingCheck();
                return;
            }
        }
        try {
            // For each FileTypeHelper the callback supplies, the helper first checks its
            // downloading list against pendingList. Then, if the helper is not busy, it pops
            // pending keys and re-checks isBusy before each pop. Each popped key leaves
            // pendingList, and its task, if present and not already downloading, starts on a
            // worker.
            FileTypeManager.getInstance().listFileType(new FileTypeManager.ListFileTypeCallback() {
                @Override
                public void onCallback(FileTypeHelper fileTypeHelper) {
                    if (fileTypeHelper != null) {

                        //检查下载中列表，是否有等待中数据
                        fileTypeHelper.checkDownloadingInfo(pendingList);

                        //如果当前类型正在下载中，等待
                        if (!fileTypeHelper.isBusy()) {
                            //如果当前等待map中有数据，且当前类型没有正在下载中，则开启下载
                            while (fileTypeHelper.hasPendingInfo()) {
                                //如果已经开启下载，则不再开始其他下载任务
                                if (fileTypeHelper.isBusy()) {
                                    // Stops popping as soon as the helper reports busy, leaving
                                    // its remaining keys for a later tick.
                                    break;
                                }
                                // The popped key comes from the helper's own pending data.
                                // pendingList is cleaned up separately on the next line.
                                String key = fileTypeHelper.popPendingKey();
                                //移除等待列表
                                pendingList.remove(key);
                                //取出下载中任务，未在下载则开始下载
                                final BaseDownloadTask downloadTask = downloadingMap.get(key);
                                // A popped key with no task, for example one paused or cancelled
                                // meanwhile, is dropped from pendingList without starting
                                // anything.
                                if (downloadTask != null) {
                                    LogUtil.printBorder().logWarn(DownloadHelper.TAG, "checkPendingMap", "isDownloading=" + downloadTask.isDownloading());
                                    // Skips tasks already flagged as downloading, so a key popped
                                    // twice does not start its task twice.
                                    if (!downloadTask.isDownloading()) {
                                        final DownloadInfo downloadInfo = downloadTask.getDownloadInfo();
                                        ThreadManager.run(new Runnable() {
                                            @Override
                                            public void run() {

                                                //下载图片
                                                if (!TextUtils.isEmpty(downloadInfo.getIcon()) && !TextUtils.isEmpty(downloadInfo.getIconPath())) {
                                                    // Icon failures are caught and printed, so the main
                                                    // download still starts.
                                                    try {
                                                        downloadImage(downloadInfo.getIcon(), downloadInfo.getIconPath());
                                                    } catch (Throwable throwable) {
                                                        throwable.printStackTrace();
                                                    }
                                                }
                                                //开始下载
                                                startDownload(downloadTask);
                                            }
                                        });
                                    }
                                }
                            }
                        }
                    }
                }
            });
        } catch (Exception e) {
            // Exceptions from listFileType are printed and swallowed, so the tick ends quietly and
            // the interval keeps running.
            e.printStackTrace();
        }

    }

    /**
     * 开启轮询
     */
    private void startPendingCheck() {
        // Starts or restarts the 100 ms poller that drains pending tasks.
        LogUtil.printBorder().logWarn(DownloadHelper.TAG, "startPendingCheck");
        // Does nothing unless both pendingList and FileTypeManager report pending work. This check
        // runs outside the lock.
        if (pendingList.isEmpty() || !FileTypeManager.getInstance().hasPendingInfo()) {
            return;
        }
        synchronized (DownloadManagerImpl.class) {
            // Cancels any existing poller first, so at most one interval runs, and each call
            // restarts it with an immediate tick.
            if (pendingSubscription != null) {
                stopPendingCheck();
            }
            // Ticks are handled on the io scheduler. onCompleted and onError are empty, and each
            // tick catches its own exceptions so one failed check does not end the interval.
            pendingSubscription = Observable.interval(0, PENDING_CHECK_INTERVAL, TimeUnit.MILLISECONDS)
                    .observeOn(Schedulers.io())
                    .subscribe(new Subscriber<Long>() {
                        @Override
                        public void onCompleted() {
                        }

                        @Override
                        public void onError(Throwable e) {
                        }

                        @Override
                        public void onNext(Long aLong) {
                            try {
                                checkPendingMap();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
        }
    }

    /**
     * 停止轮询
     */
    private void stopPendingCheck() {
        // Not synchronized itself. Both callers call it inside the class-level lock.
        if (pendingSubscription != null) {
            pendingSubscription.unsubscribe();
            pendingSubscription = null;
        }
    }


    /**
     * 暂停
     *
     * @param syk
     */
    public void pause(String syk) {
        // Only a task in downloadingMap is paused. Its stored info in DownloadInfoManager is kept,
        // unlike in cancel, so the download can be started again later.
        LogUtil.printBorder().logWarn(DownloadHelper.TAG, "pause", syk);
        //非下载中，无需暂停
        if (!isDownloading(syk)) {
            return;
        }
        // The entry is removed before pause() runs, so isDownloading is already false when the
        // task reports onPaused.
        BaseDownloadTask downloadTask = downloadingMap.remove(syk);
        if (downloadTask != null) {
            downloadTask.pause();
        }
        FileTypeManager.getInstance().removeDownloadInfo(syk);
    }

    /**
     * 暂停下载
     *
     * @param filePath
     */
    public void pauseByFilePath(String filePath) {
        // The file path is resolved to a key through the stored info. An unknown path does
        // nothing.
        LogUtil.printBorder().logWarn(DownloadHelper.TAG, "pauseByFilePath", filePath);
        DownloadInfo downloadInfo = getDownloadInfoByFilePath(filePath);
        if (downloadInfo != null) {
            pause(downloadInfo.getKey());
        }
    }

    /**
     * 暂停下载
     *
     * @param url
     */
    public void pauseByUrl(String url) {
        // The URL is resolved to a key through the stored info. An unknown URL does nothing.
        LogUtil.printBorder().logWarn(DownloadHelper.TAG, "pauseByUrl", url);
        DownloadInfo downloadInfo = getDownloadInfoByUrl(url);
        if (downloadInfo != null) {
            pause(downloadInfo.getKey());
        }
    }


    /**
     * 取消下载
     *
     * @param syk
     */
    public void cancel(String syk) {
        // Unlike pause, the cleanup below runs even when the key has no task, so it also discards
        // a paused download's cache and stored info.
        LogUtil.printBorder().logWarn(DownloadHelper.TAG, "cancel", syk);
        if (isDownloading(syk)) {
            BaseDownloadTask downloadTask = downloadingMap.remove(syk);
            if (downloadTask != null) {
                downloadTask.cancel();
            }
        }
        // The info is read before removeDownloadInfo at the end, because clearing the cache needs
        // its URL.
        DownloadInfo downloadInfo = getDownloadInfoByKey(syk);
        if (downloadInfo != null) {
            //清除下载缓存
            CacheManager.getInstance().clearDownloadCache(downloadInfo.getDownloadUrl());
        }
        // The key is removed from FileTypeManager and then from DownloadInfoManager.
        FileTypeManager.getInstance().removeDownloadInfo(syk);
        removeDownloadInfo(syk);
    }


    /**
     * 取消下载
     *
     * @param filePath
     */
    public void cancelByFilePath(String filePath) {
        // The file path is resolved to a key through the stored info. An unknown path does
        // nothing.
        LogUtil.printBorder().logWarn(DownloadHelper.TAG, "cancelByFilePath", filePath);
        DownloadInfo downloadInfo = getDownloadInfoByFilePath(filePath);
        if (downloadInfo != null) {
            cancel(downloadInfo.getKey());
        }
    }

    /**
     * 取消下载
     *
     * @param url
     */
    public void cancelByUrl(String url) {
        // The URL is resolved to a key through the stored info. An unknown URL does nothing.
        LogUtil.printBorder().logWarn(DownloadHelper.TAG, "cancelByUrl", url);
        DownloadInfo downloadInfo = getDownloadInfoByUrl(url);
        if (downloadInfo != null) {
            cancel(downloadInfo.getKey());
        }
    }


    /**
     * 删除下载信息
     *
     * @param syk
     */
    public void removeDownloadInfo(String syk) {
        // Removes only the stored record. A running task in downloadingMap is not touched.
        LogUtil.printBorder().logWarn(DownloadHelper.TAG, "removeDownloadInfo", syk);
        //删除下载信息map中的信息
        DownloadInfoManager.getInstance().removeDownloadInfo(syk);
    }


    /**
     * 删除下载信息
     *
     * @param filePath
     */
    public void removeDownloadInfoByFilePath(String filePath) {
        // The key from getKeyByFilePath is passed straight on, with no null check here.
        LogUtil.printBorder().logWarn(DownloadHelper.TAG, "removeDownloadInfoByFilePath", filePath);
        //删除下载信息map中的信息
        DownloadInfoManager.getInstance().removeDownloadInfo(DownloadInfoManager.getInstance().getKeyByFilePath(filePath));
    }


    /**
     * 删除下载信息
     *
     * @param url
     */
    public void removeDownloadInfoByUrl(String url) {
        // The key from getKeyByUrl is passed straight on, with no null check here.
        LogUtil.printBorder().logWarn(DownloadHelper.TAG, "removeDownloadInfoByUrl", url);
        //删除下载信息map中的信息
        DownloadInfoManager.getInstance().removeDownloadInfo(DownloadInfoManager.getInstance().getKeyByUrl(url));
    }

    /**
     * 通过syk来获取下载信息
     *
     * @param syk
     * @return
     */
    private DownloadInfo getDownloadInfoByKey(String syk) {
        // Used by cancel to find the URL whose cache it clears.
        return DownloadInfoManager.getInstance().getDownloadInfo(syk);
    }

    /**
     * 通过文件路径来获取下载信息
     *
     * @param filePath
     * @return
     */
    public DownloadInfo getDownloadInfoByFilePath(String filePath) {
        return DownloadInfoManager.getInstance().getDownloadInfoByFilePath(filePath);
    }

    /**
     * 通过下载地址来获取下载信息
     *
     * @param url
     * @return
     */
    public DownloadInfo getDownloadInfoByUrl(String url) {
        return DownloadInfoManager.getInstance().getDownloadInfoByUrl(url);
    }

    /**
     * Called after all listeners have received onCompleted. It logs and then removes the task.
     */
    private void onDownloadSuccess(BaseDownloadTask downloadTask, DownloadInfo downloadInfo) {
        LogUtil.printBorder().logWarn(DownloadHelper.TAG, "下载完成", downloadInfo.getDownloadUrl());
        onDownloadFinished(downloadInfo);
    }

    /**
     * Called after all listeners have received onFailed. It logs and then removes the task.
     */
    private void onDownloadFailed(BaseDownloadTask downloadTask, DownloadInfo downloadInfo) {
        LogUtil.printBorder().logWarn(DownloadHelper.TAG, "下载失败", downloadInfo.getDownloadUrl());
        onDownloadFinished(downloadInfo);
    }

    /**
     * 当下载结束
     *
     * @param downloadInfo
     */
    private void onDownloadFinished(DownloadInfo downloadInfo) {
        // Removes the task from downloadingMap and FileTypeManager. pendingList and the stored
        // info are left as they are.
        if (downloadInfo == null) {
            return;
        }
        //移除下载map信息
        downloadingMap.remove(downloadInfo.getKey());
        //移除下载列表中的信息
        FileTypeManager.getInstance().removeDownloadInfo(downloadInfo.getKey());

        LogUtil.json().withTags(DownloadHelper.TAG).asChained().writeFormatted(DownloadHelper.TAG, "下载结束", downloadInfo);
    }


    /**
     * Called once for each start of a task, including restarts after a pause or failure.
     */
    @Override
    public void onStart(BaseDownloadTask downloadTask, DownloadInfo downloadInfo) {
        LogUtil.json().withTags(DownloadHelper.TAG).asChained().writeFormatted(DownloadHelper.TAG, "下载状态更新", "onStart", downloadInfo);
        // A start time of 0 means the info has never started, so the first start time is kept
        // across resumes. downloadTimes grows on every start: a first start gives 1 and a resume
        // gives 2, which also records the repeat event below.
        if (downloadInfo.startTime == 0l) {
            downloadInfo.setStartTime(System.currentTimeMillis());
        }
        downloadInfo.setDownloadTimes(downloadInfo.getDownloadTimes() + 1);
        // FileTypeManager's listener is called first and outside any try, so an exception here
        // skips the global listeners and the analytics events.
        FileTypeManager.getInstance().getDownloadListener().onStart(downloadTask, downloadInfo);
        if (downloadListenerList != null && downloadListenerList.size() > 0) {
            try {
                // Each global listener is isolated by its own try, so one failing listener does
                // not block the rest.
                for (IDownloadListener listener : downloadListenerList) {
                    if (listener == null) {
                        continue;
                    }
                    try {
                        listener.onStart(downloadTask, downloadInfo);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        AnalysisManager.recordEvent("E8E1F5F5-4FA9-8D0B-4451-7D919D36C2AF");
        if (downloadInfo.getDownloadTimes() > 1) {
            AnalysisManager.recordEvent("AC079104-0E83-1FFA-2DB1-C5418D4187C7");
        }
    }

    @Override
    public void onProgress(BaseDownloadTask downloadTask, DownloadInfo downloadInfo) {
        // A null info logs progress 0. Progress changes no state here and is only forwarded.
        LogUtil.json().withTags(DownloadHelper.TAG).asChained().writeFormatted(DownloadHelper.TAG, "下载进度更新", "onProgress:" + (downloadInfo == null ? 0 : downloadInfo.getProgress()), downloadInfo);
        FileTypeManager.getInstance().getDownloadListener().onProgress(downloadTask, downloadInfo);
        if (downloadListenerList != null && downloadListenerList.size() > 0) {
            try {
                for (IDownloadListener listener : downloadListenerList) {
                    if (listener == null) {
                        continue;
                    }
                    try {
                        listener.onProgress(downloadTask, downloadInfo);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onCompleted(BaseDownloadTask downloadTask, DownloadInfo downloadInfo) {
        LogUtil.json().withTags(DownloadHelper.TAG).asChained().writeFormatted(DownloadHelper.TAG, "下载状态更新", "onCompleted", downloadInfo);
        // The completion time is stamped before the fan-out, so every listener sees it.
        downloadInfo.setCompletedTime(System.currentTimeMillis());
        FileTypeManager.getInstance().getDownloadListener().onCompleted(downloadTask, downloadInfo);
        if (downloadListenerList != null && downloadListenerList.size() > 0) {
            try {
                for (IDownloadListener listener : downloadListenerList) {
                    if (listener == null) {
                        continue;
                    }
                    try {
                        listener.onCompleted(downloadTask, downloadInfo);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // The task is removed from the maps only after all listeners have run, so during the
        // callbacks isDownloading is still true for the key.
        onDownloadSuccess(downloadTask, downloadInfo);
        //记录事件
        AnalysisManager.recordEvent("F1C01D9C-296E-6562-8BAE-84B73F3661A9");

        // Records a second event when the download needed more than one start.
        if (downloadInfo.getDownloadTimes() > 1) {
            AnalysisManager.recordEvent("EF9D1E04-CE67-098B-85BC-4EF7686D1F48");
        }

    }

    @Override
    public void onPaused(BaseDownloadTask downloadTask, DownloadInfo downloadInfo) {
        // A pause is reported to listeners and then handled like a finished task: it is removed
        // from the maps.
        LogUtil.json().withTags(DownloadHelper.TAG).asChained().writeFormatted(DownloadHelper.TAG, "下载状态更新", "onPaused", downloadInfo);
        FileTypeManager.getInstance().getDownloadListener().onPaused(downloadTask, downloadInfo);
        if (downloadListenerList != null && downloadListenerList.size() > 0) {
            try {
                for (IDownloadListener listener : downloadListenerList) {
                    if (listener == null) {
                        continue;
                    }
                    try {
                        listener.onPaused(downloadTask, downloadInfo);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        LogUtil.printBorder().logWarn(DownloadHelper.TAG, "下载暂停", downloadInfo.getDownloadUrl());
        // Removing the task again after pause() already removed it from downloadingMap has no
        // further effect on the map.
        onDownloadFinished(downloadInfo);
    }

    @Override
    public void onFailed(BaseDownloadTask downloadTask, DownloadInfo downloadInfo, int error_code, String error_msg) {
        LogUtil.json().withTags(DownloadHelper.TAG).asChained().writeFormatted(DownloadHelper.TAG, "下载状态更新", "onFailed", error_code, error_msg, downloadInfo);
        // FileTypeManager's listener is called first and outside any try, as in the other
        // callbacks.
        FileTypeManager.getInstance().getDownloadListener().onFailed(downloadTask, downloadInfo, error_code, error_msg);
        if (downloadListenerList != null && downloadListenerList.size() > 0) {
            try {
                for (IDownloadListener listener : downloadListenerList) {
                    if (listener == null) {
                        continue;
                    }
                    try {
                        listener.onFailed(downloadTask, downloadInfo, error_code, error_msg);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Logs the failure and removes the task from downloadingMap and FileTypeManager after the
        // listeners have run.
        onDownloadFailed(downloadTask, downloadInfo);
        //记录事件
        AnalysisManager.recordEvent("368B237C-9DF9-EC82-EDD5-33E9117E08D0");
        // The repeat-failure event needs a non-null info whose downloadTimes is above 1.
        if (downloadInfo != null && downloadInfo.getDownloadTimes() > 1) {
            AnalysisManager.recordEvent("1F4D851C-6C46-A4CE-AA09-6F68C618C618");
        }
    }

    @Override
    public void onPending(BaseDownloadTask downloadTask, DownloadInfo downloadInfo) {
        LogUtil.json().withTags(DownloadHelper.TAG).asChained().writeFormatted(DownloadHelper.TAG, "下载状态更新", "onPending", downloadInfo);
        // A pending event only fans out. It changes no state and records no analytics event.
        FileTypeManager.getInstance().getDownloadListener().onPending(downloadTask, downloadInfo);
        if (downloadListenerList != null && downloadListenerList.size() > 0) {
            try {
                for (IDownloadListener listener : downloadListenerList) {
                    if (listener == null) {
                        continue;
                    }
                    try {
                        listener.onPending(downloadTask, downloadInfo);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
