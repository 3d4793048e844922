/*
 * Singleton helper for archive downloads. Once a download finishes, it extracts the file into the
 * unzipPath from ZipDownloadConfig, off the calling thread, and then removes the archive.
 * Downloads with no unzip path are left as they are.
 */
package com.ralbetec.jalnoren.baseservice.module.download.helper;

import android.text.TextUtils;

import com.ralbetec.jalnoren.base.proxy.ThreadManager;
import com.ralbetec.jalnoren.baseservice.module.download.bean.ZipDownloadConfig;
import com.ralbetec.jalnoren.baseservice.module.download.constants.DownloadFileType;
import com.ralbetec.jalnoren.download.core.DownloadInfo;
import com.ralbetec.jalnoren.download.helper.BaseFileTypeHelper;
import com.ralbetec.jalnoren.download.template.BaseDownloadTask;
import com.ralbetec.jalnoren.utils.SDCardUtil;
import com.ralbetec.jalnoren.utils.ZipUtil;

public class ZipDownloadHelper extends BaseFileTypeHelper<ZipDownloadConfig> {
    private static ZipDownloadHelper INSTANCE = new ZipDownloadHelper();

    public static ZipDownloadHelper getInstance() {
        return INSTANCE;
    }

    @Override
    public String getFileType() {
        return DownloadFileType.ZIP;
    }

    @Override
    public int getPriority() {
        return 0;
    }

    @Override
    public String getTitle() {
        return null;
    }

    /**
     * The base completion runs first. Extraction is skipped when the info, its ZipDownloadConfig,
     * or the unzip path is missing or empty.
     */
    @Override
    public void onCompleted(BaseDownloadTask task, DownloadInfo downloadInfo) {
        super.onCompleted(task, downloadInfo);
        if(downloadInfo==null){
            return;
        }
        ZipDownloadConfig config = downloadInfo.getExtraInfo(ZipDownloadConfig.class);
        if(config==null){
            return;
        }
        final String desPath = config.getUnzipPath();
        if(TextUtils.isEmpty(desPath)){
            return;
        }

        // Extraction is handed to ThreadManager, so this callback returns before the unzip
        // finishes.
        ThreadManager.run(new Runnable() {
            @Override
            public void run() {
                try {
                    ZipUtil.unzipFile(downloadInfo.getFilePath(), desPath);
                    // The archive is deleted only after unzipFile returns without throwing. If
                    // extraction fails, the trace is printed and the archive stays.
                    SDCardUtil.deleteFile4SDCard(downloadInfo.getFilePath());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public boolean supportHttps() {
        return true;
    }
}
