package com.ralbetec.jalnoren.gameassets.base.model;

/**
 * Where the download of one game asset bundle stands, as the engine reads it.
 */
public class DynamicDownloadInfo {
    public String key;
    public int state;
    public int progress;
    public String rootPath;
    public int errorCode;
    public String errorMsg;
    public long downloadSize;
    public long totalSize;
}
