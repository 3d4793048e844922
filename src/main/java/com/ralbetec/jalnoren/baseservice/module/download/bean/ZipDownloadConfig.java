/*
 * Holds the directory where ZipDownloadHelper extracts a finished archive; leaving it empty skips
 * extraction.
 */
package com.ralbetec.jalnoren.baseservice.module.download.bean;

public class ZipDownloadConfig {
    public String unzipPath;

    public String getUnzipPath() {
        return unzipPath;
    }

    public void setUnzipPath(String unzipPath) {
        this.unzipPath = unzipPath;
    }
}
