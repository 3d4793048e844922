/*
 * Keeps listeners per save file path; removing one needs only the listener.
 */
package com.ralbetec.jalnoren.download.template;

public interface IDownloadListenerManager {
    void addDownloadListener(String saveFilePath, IDownloadListener listener);

    void removeDownloadListener(IDownloadListener listener);
}
