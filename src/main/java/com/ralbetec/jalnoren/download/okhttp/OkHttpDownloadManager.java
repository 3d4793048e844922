package com.ralbetec.jalnoren.download.okhttp;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

/**
 * Plain OkHttp downloads by url, resumed with a Range request from what the file already holds.
 * One task per url; its status stays readable until it is canceled.
 */
public class OkHttpDownloadManager {
    private static final OkHttpDownloadManager INSTANCE = new OkHttpDownloadManager();

    private final Map<String, DownloadTask> tasks = new ConcurrentHashMap<>();
    private OkHttpClient client;

    public static OkHttpDownloadManager getInstance() {
        return INSTANCE;
    }

    public synchronized OkHttpClient getClient() {
        if (client == null) {
            client = new OkHttpClient.Builder()
                    .connectTimeout(10, TimeUnit.SECONDS)
                    .readTimeout(10, TimeUnit.SECONDS)
                    .build();
        }
        return client;
    }

    /**
     * A url that is already downloading is left alone; otherwise a new task starts (a paused or
     * failed one goes on from the bytes on disk).
     */
    public void startDownload(String url, String savePath, OkHttpDownloadListener listener) {
        DownloadTask task = tasks.get(url);
        if (task != null && task.getDownloadStatus() == DownloadStatus.DOWNLOADING) {
            return;
        }
        task = new DownloadTask(url, savePath, listener);
        tasks.put(url, task);
        task.start();
    }

    public void pauseDownload(String url) {
        DownloadTask task = tasks.get(url);
        if (task != null) {
            task.pause();
        }
    }

    public void resumeDownload(String url) {
        DownloadTask task = tasks.get(url);
        if (task != null) {
            task.resume();
        }
    }

    public void cancelDownload(String url) {
        DownloadTask task = tasks.remove(url);
        if (task != null) {
            task.cancel();
        }
    }

    /**
     * Null for a url that has no task.
     */
    public DownloadStatus getDownloadStatus(String url) {
        DownloadTask task = tasks.get(url);
        return task == null ? null : task.getDownloadStatus();
    }
}
