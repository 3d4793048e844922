/*
 * Type tags that each download helper returns from getFileType, grouping downloads by kind. As an
 * @interface, its fields are implicitly public static final constants.
 */
package com.ralbetec.jalnoren.baseservice.module.download.constants;

public @interface DownloadFileType {
    //应用下载
    String APK = "BBDL_APK";
    //视频下载
    String VIDEO = "BBDL_VIDEO";
    //音频、音效下载
    String AUDIO = "BBDL_AUDIO";
    //压缩包下载
    String ZIP = "BBDL_ZIP";
    //游戏资源下载
    String GAME = "BBDL_GAME";
}
