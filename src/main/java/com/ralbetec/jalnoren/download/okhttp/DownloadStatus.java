/*
 * Six states an OkHttp download task reports through its getDownloadStatus.
 */
package com.ralbetec.jalnoren.download.okhttp;

public enum DownloadStatus {
    PENDING,
    DOWNLOADING,
    PAUSED,
    COMPLETED,
    FAILED,
    CANCELED
}
