package com.ralbetec.jalnoren.download.template;

/**
 * Handed to a DownloadListener when a task takes it, so the listener can take itself off.
 */
public interface DownloadListenerCallback {
    void removeListener(IDownloadListener listener);
}
