/*
 * Event keys passed to AnalysisManager.recordEvent to report download start, resume, completion
 * and elapsed time. In the code here only KEY_DOWNLOAD_CONSUME_TIME is recorded, by
 * ApkDownloadHelper after a first download completes.
 */
package com.ralbetec.jalnoren.baseservice.module.download.constants;

public class AiolosKey {
    //Aiolos开始下载文件
    public static final String KEY_DOWNLOAD_START = "E8E1F5F5-4FA9-8D0B-4451-7D919D36C2AF";
    //Aiolos继续下载文件
    public static final String KEY_DOWNLOAD_START_CONTINUE = "AC079104-0E83-1FFA-2DB1-C5418D4187C7";
    //Aiolos下载完成文件
    public static final String KEY_DOWNLOAD_COMPLETED = "F1C01D9C-296E-6562-8BAE-84B73F3661A9";
    //Aiolos下载文件耗时
    public static final String KEY_DOWNLOAD_CONSUME_TIME = "E062D023-F2C4-3724-9378-EF9E780F6220";
    //Aiolos暂停后下载完成文件
    public static final String KEY_DOWNLOAD_COMPLETED_CONTINUE = "EF9D1E04-CE67-098B-85BC-4EF7686D1F48";
}
