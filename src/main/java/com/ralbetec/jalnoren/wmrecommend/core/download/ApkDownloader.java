/*
 * Starts a resumable download of one URL into a file. Bytes go into a sibling ".temp" file, and
 * the request asks only for the bytes after those already there. The shared OkHttp client is built
 * on first use and kept on HttpClientHolder. FileDownloadCallback then writes the reply and moves
 * the temp file to the final path.
 */
package com.ralbetec.jalnoren.wmrecommend.core.download;

import android.text.TextUtils;

import java.io.File;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * 文件下载器
 * 断点续传
 */
public final class ApkDownloader {
    /**
     * @param url 下载链接
     * @param path 最终存储路径
     * @param listener 下载回调
     */
    public static void startDownload(String url, String path, DownloadListener2 listener) {
        // Without the holder no client can be kept, so the call returns and the listener is never
        // told.
        if (HttpClientHolder.instance == null) {
            return;
        }
        HttpClientHolder holder = HttpClientHolder.instance;
        if (TextUtils.isEmpty(path)) {
            //说明创建失败
            listener.onDownloadFailed("文件创建失败");
            return;
        }
        File parentFile = null;
        // Calling again with the same path finds the same temp file, which is what lets an
        // interrupted download resume.
        String tempPath = path + ".temp";
        File file = new File(tempPath);
        if (!file.exists()) {
            parentFile = file.getParentFile();
            if (parentFile != null && !parentFile.exists()) {
                parentFile.mkdirs();
            }
        }
        //断点就是临时文件的长度
        long breakpoint = file.length();
        // For example, a 4096-byte temp file gives "bytes=4096-". A missing file has length 0, so
        // a first attempt asks from byte 0.
        String startSection = String.format(Locale.CHINESE, "bytes=%d-", breakpoint);
        // The client is built only on the first download and reused by every later one.
        if (holder.client == null) {
            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            builder.connectTimeout(30, TimeUnit.SECONDS);
            builder.readTimeout(30, TimeUnit.SECONDS);
            builder.writeTimeout(30, TimeUnit.SECONDS);
            
            //连接失败时重试
            builder.retryOnConnectionFailure(true);
            
            //使用系统默认的证书校验与主机名校验
            builder.addInterceptor(new RequestInterceptor());

            holder.client = builder.build();
            
        }
        Request request = new Request.Builder().url(url).header("range", startSection).build();
        FileDownloadCallback fileDownloadCallback = new FileDownloadCallback(listener, file, path);

        // enqueue returns at once, and the callback runs on an OkHttp worker thread, so listener
        // calls arrive off the caller's thread.
        holder.client.newCall(request).enqueue(fileDownloadCallback);
    }
}
