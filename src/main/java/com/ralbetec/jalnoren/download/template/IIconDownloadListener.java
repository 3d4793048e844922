/*
 * Reports an icon download's start and whether it succeeded.
 */
package com.ralbetec.jalnoren.download.template;

public interface IIconDownloadListener {
    void onStart();

    void onCompleted(boolean success);
}
