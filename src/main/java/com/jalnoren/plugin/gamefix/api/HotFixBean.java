package com.jalnoren.plugin.gamefix.api;

import android.text.TextUtils;

/**
 * One entry of the remote config "matrix_Hot_Fix": a patch zip, its MD5 and the engine it is for
 * (2 = 2D game, 3 = unity2D).
 */
public class HotFixBean {
    private String downloadUrl;
    private String patchHash;
    private int patchType;

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public String getPatchHash() {
        return patchHash;
    }

    public int getPatchType() {
        return patchType;
    }

    /**
     * Readies the entry for download: trims the url and takes the hash in the upper-case form that
     * BBFileUtil.getFileMD5ToString gives, so the zip's MD5 can be compared with it.
     */
    public void setDownloadInfo() {
        if (downloadUrl != null) {
            downloadUrl = downloadUrl.trim();
        }
        if (!TextUtils.isEmpty(patchHash)) {
            patchHash = patchHash.trim().toUpperCase();
        }
    }
}
