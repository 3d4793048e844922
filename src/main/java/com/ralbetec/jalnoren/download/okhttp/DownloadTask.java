/*
 * Downloads one URL to savePath with OkHttp and resumes from the current file length using a Range
 * header, writing through a RandomAccessFile. start() enqueues the call and handles the response
 * on OkHttp's callback thread; startSync() does the same on the calling thread. Status goes from
 * PENDING to DOWNLOADING and then to COMPLETED, PAUSED, CANCELED or FAILED, and each change is
 * reported to the listener. pause() and cancel() only set flags and cancel the call; the copy loop
 * and onRequestFailed read those flags to pick the end state. resume() sends a new request that
 * starts from the file's new length.
 */
package com.ralbetec.jalnoren.download.okhttp;

import android.text.TextUtils;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class DownloadTask {

    private String downloadUrl;
    private String savePath;

    private DownloadStatus downloadStatus;

    private Call downloadCall;

    private OkHttpDownloadListener listener;

    private boolean isPaused;
    private boolean isCanceled;

    private OkHttpClient client;

    private Callback callback;

    public DownloadTask(String downloadUrl, String savePath, OkHttpDownloadListener listener) {
        this.downloadUrl = downloadUrl;
        this.savePath = savePath;
        this.listener = listener;
        this.downloadStatus = DownloadStatus.PENDING;
        // Uses the manager's shared client when it has one; otherwise it builds a private client
        // with 10 s connect and read timeouts.
        client = OkHttpDownloadManager.getInstance().getClient();
        if (client == null) {
            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            client = builder.connectTimeout(10, TimeUnit.SECONDS)
                    .readTimeout(10, TimeUnit.SECONDS)
                    .build();
        }
        // One callback serves every enqueue. Network-level failures are reported with code -999.
        callback = new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                onRequestFailed(-999, e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) {
                onRequestSuccess(response);
            }
        };
    }

    /**
     * The resume offset is the current file length. For example, a 1500-byte partial file gives
     * "Range: bytes=1500-", while a missing or empty file sends no Range header.
     */
    private Request buildRequest() {
        long downloadedLength = 0;
        File file = new File(savePath);
        try {
            if (file.exists()) {
                downloadedLength = file.length();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        Request.Builder requestBuilder = (new Request.Builder()).url(downloadUrl);
        if (downloadedLength > 0) {
            requestBuilder.addHeader("Range", "bytes=" + downloadedLength + "-");
        }
        return requestBuilder.build();
    }

    private void closeStream(Closeable stream) {
        if (stream != null) {
            try {
                stream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * cancel() and pause() also end up here, because cancelling the call fails the request. The
     * flags turn that failure into PAUSED or CANCELED instead of FAILED. Cancel is checked first.
     */
    private void onRequestFailed(int errorCode, String errorMsg) {
        if (isCanceled) {
            downloadStatus = DownloadStatus.CANCELED;
            listener.onDownloadCanceled(downloadUrl);
        } else if (isPaused) {
            downloadStatus = DownloadStatus.PAUSED;
            listener.onDownloadPaused(downloadUrl);
        } else {
            downloadStatus = DownloadStatus.FAILED;
            listener.onDownloadFailed(downloadUrl, errorCode, errorMsg);
        }
    }

    private void onRequestSuccess(Response response) {
        // A non-2xx response is reported as a failure carrying the HTTP code and message, and the
        // body is closed.
        if (response == null || !response.isSuccessful()) {
            onRequestFailed(response.code(), response.message());
            response.close();
            return;
        }

        // DOWNLOADING is set before the body is read, which is what lets pause() cancel the call
        // in the middle of a transfer.
        downloadStatus = DownloadStatus.DOWNLOADING;
        listener.onDownloadStarted(downloadUrl);

        InputStream inputStream = null;
        RandomAccessFile randomAccessFile = null;

        try {
            // contentLength is -1 when unknown. For a ranged reply it covers only the remaining
            // bytes.
            long totalLength = response.body().contentLength();
            inputStream = response.body().byteStream();
            randomAccessFile = new RandomAccessFile(savePath, "rw");

            long downloadedLength = 0;

            File saveFile = new File(savePath);

            // Opening in "rw" mode above has already created a missing file, so a fresh download
            // measures a length of 0 here.
            if (saveFile.exists()) {
                downloadedLength = saveFile.length();
            } else {
                saveFile.mkdirs();
                saveFile.createNewFile();
            }

            // 服务器未按Range返回时，手动跳过本地已下载的字节
            if (TextUtils.isEmpty(response.header("Content-Range"))) {
                if (downloadedLength > 0 ) {
                    long bytesSkipped = inputStream.skip(downloadedLength);
                    // skip may return fewer bytes than asked. Any shortfall is treated as failure
                    // with code -1000, which sets it apart from network errors.
                    if (bytesSkipped != downloadedLength) {
                        onRequestFailed(-1000, "无法跳过必需字节，本地文件可能与服务器文件不一致");
                        return;
                    }
                }
            } else if (totalLength >= 0) {
                // A Content-Range reply holds only the tail, so the total is shifted by the local
                // bytes: 1500 local bytes plus a 500-byte body gives 2000.
                totalLength += downloadedLength;
            }

            if (downloadedLength > 0) {
                // Writing continues after the existing bytes instead of overwriting from offset 0.
                randomAccessFile.seek(downloadedLength);
            }

            byte[] buffer = new byte[4096];
            int bytesRead;

            while ((bytesRead = inputStream.read(buffer)) != -1) {
                // The flags are checked after each read but before the write, so the chunk just
                // read is dropped. The next Range starts at the written length, so those bytes are
                // fetched again.
                if (isCanceled) {
                    downloadStatus = DownloadStatus.CANCELED;
                    listener.onDownloadCanceled(downloadUrl);
                    break;
                }
                if (isPaused) {
                    downloadStatus = DownloadStatus.PAUSED;
                    listener.onDownloadPaused(downloadUrl);
                    break;
                }
                randomAccessFile.write(buffer, 0, bytesRead);
                downloadedLength += bytesRead;
                // Reports at most once per 4096-byte chunk; totalLength stays -1 when the server
                // gave no length.
                listener.onProgressUpdate(downloadUrl, downloadedLength, totalLength);
            }

            // Closed here and again in finally; closing an already closed stream has no effect
            // under the Closeable contract.
            randomAccessFile.close();
            // A loop that stopped for pause or cancel has already reported its state, so only a
            // read to end of stream reaches COMPLETED.
            if (!isCanceled && !isPaused) {
                downloadStatus = DownloadStatus.COMPLETED;
                listener.onDownloadCompleted(downloadUrl, savePath);
            }
        } catch (IOException e) {
            // This includes the exception a cancelled call throws while reading, and
            // onRequestFailed turns it into PAUSED or CANCELED using the flags.
            onRequestFailed(-999, e.getMessage());
        } finally {
            closeStream(inputStream);
            closeStream(randomAccessFile);
        }
    }

    public void cancel() {
        // The flag is set before cancelling so the failure caused by the cancelled call is
        // reported as CANCELED.
        isCanceled = true;
        if (downloadCall != null) {
            downloadCall.cancel();
        }
    }

    public DownloadStatus getDownloadStatus() {
        return downloadStatus;
    }

    public void pause() {
        isPaused = true;
        // Before the body is being read the call keeps running; the flag alone then stops the copy
        // loop at its first chunk.
        if (downloadStatus == DownloadStatus.DOWNLOADING) {
            downloadCall.cancel();
        }
    }

    public void resume() {
        // Restarts only from a stopped state. PAUSED or FAILED with isPaused set starts a new
        // request at the current file length, while DOWNLOADING or COMPLETED only clears the flag.
        if (isPaused && downloadStatus != DownloadStatus.DOWNLOADING && downloadStatus != DownloadStatus.COMPLETED) {
            isPaused = false;
            start();
        }
        isPaused = false;
    }

    public void start() {
        Request request = buildRequest();
        // Each start builds a new request and Call, so the Range offset matches what is on disk at
        // that moment, and pause() and cancel() act on the latest call.
        downloadCall = client.newCall(request);
        downloadCall.enqueue(callback);
    }

    public void startSync() {
        Request request = buildRequest();
        downloadCall = client.newCall(request);
        try {
            // execute blocks, and onRequestSuccess then runs the whole copy loop on this thread.
            Response response = downloadCall.execute();
            onRequestSuccess(response);
        } catch (IOException e) {
            e.printStackTrace();
            onRequestFailed(-999, e.getMessage());
        }
    }
}
