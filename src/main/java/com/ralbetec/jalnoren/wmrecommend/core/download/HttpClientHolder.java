package com.ralbetec.jalnoren.wmrecommend.core.download;

import okhttp3.OkHttpClient;

/** The download client, made on first download; instance is set by DownloadImpl.init. */
public final class HttpClientHolder {

    public static HttpClientHolder instance;

    public OkHttpClient client;
}
