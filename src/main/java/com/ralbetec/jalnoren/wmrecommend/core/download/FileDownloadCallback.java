package com.ralbetec.jalnoren.wmrecommend.core.download;

import com.ralbetec.jalnoren.wmrecommend.base.WMRLog;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * OkHttp callback that appends the response body to a temp file and then moves it to the final
 * path. OkHttp runs it on its own dispatcher thread, so listener calls arrive off the main thread.
 */
public final class FileDownloadCallback implements Callback {
    public final DownloadListener2 listener;
    public final File file;
    public final String path;

    public FileDownloadCallback(DownloadListener2 downloadListener2, File file, String path) {
        this.listener = downloadListener2;
        this.file = file;
        this.path = path;
    }

    @Override
    public final void onFailure(Call call, IOException e) {
        this.listener.onDownloadFailed(e.getMessage());
    }

    @Override
    public final void onResponse(Call call, Response response) throws IOException {
        ResponseBody body = response.body();
        System.out.println("文件大小："+body.contentLength());
        InputStream in = null;
        RandomAccessFile raf = null;
        byte[] b = new byte[1024];
        int len = 0;
        try {
            if (!response.isSuccessful()) {
                this.listener.onDownloadFailed("HTTP " + response.code());
                return;
            }
            // This is opened inside the try block, so if opening fails the listener is told.
            raf = new RandomAccessFile(file, "rw");
            // A reply other than 206 carries the whole body, so bytes from an earlier attempt are dropped.
            if (response.code() != 206) {
                raf.setLength(0);
            }
            // After a 206, writing starts at the current file length so bytes kept from an earlier
            // attempt stay; ApkDownloader builds the range header from the same length.
            raf.seek(file.length());
            in = body.byteStream();
            while ((len = in.read(b)) != -1) {
                raf.write(b, 0, len);
                System.out.println("已下载字节："+file.length());
            }
            // The temp file is moved to the final path only after the whole stream has been read.
            File renamePathFile = new File(this.path);
            file.renameTo(renamePathFile);
            file.delete();
            WMRLog.i("WMR_下载", "文件下载完毕：" + raf.getFilePointer());
            this.listener.onDownloadComplete();
        } catch (Exception e) {
            e.printStackTrace();
            this.listener.onDownloadFailed(e.getMessage());
        } finally {
            try {
                if (in != null) {
                    in.close();
                }
                body.close();
            } catch (Exception e2) {
                e2.printStackTrace();
            }
            try {
                if (raf != null) {
                    raf.close();
                }
            } catch (Exception e3) {
                e3.printStackTrace();
            }
        }

    }
}
