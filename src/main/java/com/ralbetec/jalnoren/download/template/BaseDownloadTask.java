/*
 * Base for a single download that subclasses drive through start, pause and cancel, reporting back
 * through the on* hooks. Each hook goes to the inner DownloadListenerManager. That manager sets a
 * state on the DownloadInfo, tells the DownloadManagerImpl listener, saves the info through
 * DownloadInfoManager, then tells every registered listener. isDownloading and updateTime,
 * refreshed on each hook, back the 60-second timeout check. On completion the cached file is
 * copied to each requested save path on a ThreadManager thread before listeners hear of it.
 */
package com.ralbetec.jalnoren.download.template;

import android.os.SystemClock;
import android.text.TextUtils;

import com.ralbetec.jalnoren.base.proxy.ThreadManager;
import com.ralbetec.jalnoren.download.DownloadManagerImpl;
import com.ralbetec.jalnoren.download.core.CacheManager;
import com.ralbetec.jalnoren.download.core.DownloadInfo;
import com.ralbetec.jalnoren.download.data.DownloadInfoManager;
import com.ralbetec.jalnoren.download.util.DownloadFileUtil;

import java.io.File;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public abstract class BaseDownloadTask {
    DownloadInfo downloadInfo;
    String key = "";
    String downloadUrl;
    boolean isDownloading = false;
    /**
     * Zero means no hook has run yet, which isTimeOut treats as never timed out.
     */
    long updateTime;
    DownloadListenerManager downloadListenerManager;

    /**
     * The save path and listener go into the manager at once. The manager drops both when the path
     * is empty.
     */
    public BaseDownloadTask(int progressUpdateType, String key, String downloadUrl, String saveFilePath, boolean multiThreadDownload, IDownloadListener iDownloadListener) {
        this.key = key;
        this.downloadUrl = downloadUrl;
        downloadListenerManager = new DownloadListenerManager(downloadUrl, saveFilePath, iDownloadListener);
        updateTime = 0;
    }

    public abstract void start();

    public abstract void startSync();

    public abstract void pause();

    public abstract void cancel();

    public void updateDownloadTime() {
        // elapsedRealtime is monotonic milliseconds since boot, so changing the wall clock cannot
        // fake or hide a timeout.
        updateTime = SystemClock.elapsedRealtime();
    }

    public void setDownloading(boolean downloading) {
        this.isDownloading = downloading;
        // Every change of the flag restarts the timeout clock, so isTimeOut counts from the last
        // hook rather than from start.
        updateDownloadTime();
    }

    private DownloadListener getDownloadListener() {
        return downloadListenerManager;
    }

    public void onPause() {
        downloadListenerManager.onPaused(this, getDownloadInfo());
        // Listeners hear the pause before the flag clears, so during the callback isDownloading is
        // still true.
        setDownloading(false);
    }

    public void onCompleted() {
        downloadListenerManager.onCompleted(this, getDownloadInfo());
        setDownloading(false);
    }

    public void onFailed(int errorType, String errorMsg) {
        downloadListenerManager.onFailed(this, getDownloadInfo(), errorType, errorMsg);
        setDownloading(false);
    }

    public void onStart() {
        downloadListenerManager.onStart(this, getDownloadInfo());
        setDownloading(true);
    }

    public void onPending() {
        DownloadInfo downloadInfo = getDownloadInfo();
        if (downloadInfo != null) {
            downloadInfo.setState(3);
        }
        // getDownloadListener returns the same manager, whose onPending sets the state again and
        // persists it.
        getDownloadListener().onPending(this, getDownloadInfo());
    }

    public void onProgress(long completeBytes, long totalBytes) {
        // Called per progress update, this keeps updateTime fresh, so a task still receiving bytes
        // never reports a timeout.
        setDownloading(true);
        DownloadInfo downloadInfo = getDownloadInfo();
        if (downloadInfo != null) {
            downloadInfo.setProgress(completeBytes, totalBytes);
        }
        // The local info may be null here. The manager passes it on as is and skips only the state
        // update.
        downloadListenerManager.onProgress(this, downloadInfo);
    }

    public String getKey() {
        return key;
    }

    public boolean isTimeOut() {
        // Example: updateTime 1,000 and now 62,000 give 61,000 > 60,000, so true. Paused or failed
        // tasks also refresh updateTime, so they too report true after 60 idle seconds.
        if (updateTime != 0 && SystemClock.elapsedRealtime() - updateTime > 60000) {
            return true;
        }

        return false;
    }

    public boolean isDownloading() {
        return isDownloading;
    }

    /**
     * 获取缓存地址
     */
    public String getDownloadFilePath() {
        // The cache path is keyed by the URL. onCompleted compares it with each save path to
        // decide whether to keep the cached file.
        return CacheManager.getInstance().getCachePath(downloadUrl);
    }

    public final void addDownloadListener(String filePath, IDownloadListener iDownloadListener) {
        downloadListenerManager.addDownloadListener(filePath, iDownloadListener);
    }

    public final void removeDownloadListener(IDownloadListener iDownloadListener) {
        if (downloadListenerManager == null) {
            return;
        }
        downloadListenerManager.removeDownloadListener(iDownloadListener);
    }

    public final void clearDownloadListener() {
        if (downloadListenerManager == null) {
            return;
        }
        downloadListenerManager.clearDownloadListener();
    }

    public DownloadInfo getDownloadInfo() {
        if (downloadInfo == null) {
            // The lookup is cached only when it finds something. A null result is retried on the
            // next call.
            downloadInfo = DownloadInfoManager.getInstance().getDownloadInfo(key);
        }
        return downloadInfo;
    }

    public abstract void clear();

    /**
     * Both lists are CopyOnWriteArrayList, so the notification loops, including the one on the
     * ThreadManager thread, can run while listeners are added or removed without a
     * ConcurrentModificationException.
     */
    public class DownloadListenerManager extends DownloadListener implements IDownloadListenerManager {
        List<IDownloadListener> mDownloadListenerList = new CopyOnWriteArrayList<>();
        List<String> filePathList = new CopyOnWriteArrayList<>();
        String url;
        /**
         * Set by the first onStart and never reset, so listeners added later are told about the
         * start straight away.
         */
        boolean hasStart = false;

        public DownloadListenerManager(String downloadUrl, String saveFilePath, IDownloadListener iDownloadListener) {
            url = downloadUrl;
            addFilePath(saveFilePath, iDownloadListener);
        }

        private void addFilePath(String saveFilePath, IDownloadListener iDownloadListener) {
            // An empty path also discards the listener, so a listener added with no save path is
            // never notified.
            if (TextUtils.isEmpty(saveFilePath)) {
                return;
            }
            if (!filePathList.contains(saveFilePath)) {
                filePathList.add(saveFilePath);
            }
            if (iDownloadListener != null && !mDownloadListenerList.contains(iDownloadListener)) {
                mDownloadListenerList.add(iDownloadListener);
            }
        }

        @Override
        public final void addDownloadListener(String saveFilePath, IDownloadListener iDownloadListener) {
            // A listener already present is ignored. Its path is then not recorded either.
            if (!mDownloadListenerList.contains(iDownloadListener)) {
                addFilePath(saveFilePath, iDownloadListener);

                if (hasStart && null != iDownloadListener) {
                    // The replayed start uses the info looked up by URL, not this task's cached
                    // DownloadInfo.
                    iDownloadListener.onStart(BaseDownloadTask.this, DownloadInfoManager.getInstance().getDownloadInfoByUrl(url));
                }
                if (iDownloadListener instanceof DownloadListener) {
                    ((DownloadListener) iDownloadListener).setCallback(new DownloadListenerCallback() {
                        @Override
                        public void removeListener(IDownloadListener listener) {
                            DownloadListenerManager.this.removeDownloadListener(listener);
                        }
                    });
                }
            }
        }

        @Override
        public void removeDownloadListener(IDownloadListener listener) {
            mDownloadListenerList.remove(listener);
        }

        public void clearDownloadListener() {
            if (filePathList != null) {
                // With no paths left, a later completion copies nothing, so the loop keeps
                // isDelete true and the cached file is deleted.
                filePathList.clear();
            }
            if (mDownloadListenerList != null) {
                mDownloadListenerList.clear();
            }
        }

        @Override
        public void onFailed(BaseDownloadTask downloadTask, DownloadInfo downloadInfo, int failedReason, String errorMsg) {
            // Any exception, including one thrown by a listener, ends the whole try, so listeners
            // later in the list miss the event.
            try {
                if (downloadInfo != null) {
                    downloadInfo.setFailed(failedReason, errorMsg);
                }
                DownloadManagerImpl.getInstance().getDownloadListener().onFailed(downloadTask, downloadInfo, failedReason, errorMsg);
                DownloadInfoManager.getInstance().updateDownloadInfo(downloadInfo);
                for (IDownloadListener l : mDownloadListenerList) {
                    l.onFailed(downloadTask, downloadInfo, failedReason, errorMsg);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onStart(BaseDownloadTask downloadTask, DownloadInfo downloadInfo) {
            try {
                // Set before notifying, so a late listener is replayed a start even when a
                // notification here throws.
                hasStart = true;
                if (downloadInfo != null) {
                    downloadInfo.setState(7);
                }
                DownloadManagerImpl.getInstance().getDownloadListener().onStart(downloadTask, downloadInfo);
                DownloadInfoManager.getInstance().updateDownloadInfo(downloadInfo);
                for (IDownloadListener l : mDownloadListenerList) {
                    l.onStart(downloadTask, downloadInfo);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onPaused(BaseDownloadTask downloadTask, DownloadInfo downloadInfo) {
            try {
                if (downloadInfo != null) {
                    downloadInfo.setState(2);
                }
                DownloadManagerImpl.getInstance().getDownloadListener().onPaused(downloadTask, downloadInfo);
                DownloadInfoManager.getInstance().updateDownloadInfo(downloadInfo);
                for (IDownloadListener l : mDownloadListenerList) {
                    l.onPaused(downloadTask, downloadInfo);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onPending(BaseDownloadTask downloadTask, DownloadInfo downloadInfo) {
            try {
                // The base DownloadListener behaviour runs before this manager's own state update
                // and fan-out.
                super.onPending(downloadTask, downloadInfo);
                if (downloadInfo != null) {
                    downloadInfo.setState(3);
                }
                DownloadManagerImpl.getInstance().getDownloadListener().onPending(downloadTask, downloadInfo);
                DownloadInfoManager.getInstance().updateDownloadInfo(downloadInfo);
                for (IDownloadListener l : mDownloadListenerList) {
                    l.onPending(downloadTask, downloadInfo);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onProgress(BaseDownloadTask downloadTask, DownloadInfo downloadInfo) {
            try {
                if (downloadInfo != null) {
                    downloadInfo.setState(1);
                }
                DownloadManagerImpl.getInstance().getDownloadListener().onProgress(downloadTask, downloadInfo);
                DownloadInfoManager.getInstance().updateDownloadInfo(downloadInfo);
                for (IDownloadListener l : mDownloadListenerList) {
                    l.onProgress(downloadTask, downloadInfo);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onCompleted(BaseDownloadTask downloadTask, final DownloadInfo downloadInfo) {
            // Listeners hear completion on a ThreadManager thread once the file is at its target
            // paths: the file type helpers (unzip, install) read it there.
            ThreadManager.run(new Runnable() {
                @Override
                public void run() {
                    // The run block reads the path only after it starts on the worker thread, so
                    // it reflects the cache state at that moment.
                    String path = getDownloadFilePath();
                    File file = new File(path);
                    if (!file.exists()) {
                        // With no cached file, the DownloadManagerImpl listener hears completion
                        // and then failure -999, while registered listeners hear only the failure.
                        DownloadManagerImpl.getInstance().getDownloadListener().onCompleted(downloadTask, downloadInfo);
                        onFailed(downloadTask, downloadInfo, -999, "文件不存在");
                        return;
                    }
                    /**
                     * 把输出文件复制到之前默认文件中
                     */
                    boolean isDelete = true;
                    // Example: cache /c/a with paths [/c/a, /d/b] copies to /d/b and keeps /c/a.
                    // Paths [/d/b] alone copy the file and then delete /c/a.
                    for (String entryPath : filePathList) {
                        try {
                            if (TextUtils.isEmpty(entryPath)) {
                                continue;
                            }
                            if (TextUtils.equals(path, entryPath)) {
                                isDelete = false;
                                continue;
                            }
                            // A copy failure on one path is printed and keeps the cache file, and
                            // the remaining paths are still tried.
                            DownloadFileUtil.copyFile(file, new File(entryPath));
                        } catch (Throwable e) {
                            e.printStackTrace();
                            isDelete = false;
                        }
                    }

                    // The cached file is deleted only when no save path equals it and every copy
                    // succeeded.
                    if (isDelete) {
                        try {
                            DownloadFileUtil.deleteFile(file);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    /**
                     * 更新文件状态
                     */
                    if (downloadInfo != null) {
                        // The state is set and saved before any listener hears of completion, so a
                        // listener that reads DownloadInfoManager sees the final state.
                        downloadInfo.setState(5);
                    }
                    DownloadInfoManager.getInstance().updateDownloadInfo(downloadInfo);
                    DownloadManagerImpl.getInstance().getDownloadListener().onCompleted(downloadTask, downloadInfo);

                    for (IDownloadListener l : mDownloadListenerList) {
                        l.onCompleted(downloadTask, downloadInfo);
                    }

                }
            });


        }
    }
}
