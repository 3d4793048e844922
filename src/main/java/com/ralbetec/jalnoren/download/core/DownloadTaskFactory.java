package com.ralbetec.jalnoren.download.core;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;

import com.ralbetec.jalnoren.base.AppContextHolder;
import com.ralbetec.jalnoren.download.okdownload.OkDownloadManager;
import com.ralbetec.jalnoren.download.template.BaseDownloadTask;
import com.ralbetec.jalnoren.download.template.IDownloadListener;
import com.ralbetec.jalnoren.download.template.IDownloadTaskFactory;
import com.ralbetec.jalnoren.download.template.IIconDownloadListener;

/**
 * This singleton hands all work to the factory set through setFactory, okdownload unless another
 * is set. With none, createDownloadTask returns null and image downloads report failure.
 */
public class DownloadTaskFactory implements IDownloadTaskFactory {

    private static DownloadTaskFactory INSTANCE;

    /**
     * Chosen when the class loads; replacing it before getInstance means the constructor
     * initialises the replacement instead.
     */
    private static IDownloadTaskFactory factoryImpl = OkDownloadManager.getInstance();
    /**
     * Tells setFactory whether the constructor has run; before that, initialising is left to the
     * constructor.
     */
    private static boolean hasInit;

    private DownloadTaskFactory() {
        if (factoryImpl != null) {
            factoryImpl.init();
        }

        hasInit = true;
    }

    /**
     * Reads the application's manifest meta-data, returning null when the package manager or the
     * lookup fails.
     */
    @SuppressWarnings("unused")
    private static Bundle getAppMetaData() {
        ApplicationInfo appInfo = null;
        try {
            PackageManager packageManager = AppContextHolder.getContext().getPackageManager();
            if (packageManager == null) {
                return null;
            }

            appInfo = packageManager.getApplicationInfo(AppContextHolder.getPackageName(), PackageManager.GET_META_DATA);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (appInfo == null) {
            return null;
        }

        return appInfo.metaData;
    }

    public static DownloadTaskFactory getInstance() {
        if (INSTANCE == null) {
            synchronized (DownloadTaskFactory.class) {
                if (INSTANCE == null) {
                    INSTANCE = new DownloadTaskFactory();
                }
            }
        }

        return INSTANCE;
    }

    public static void setFactory(IDownloadTaskFactory factory) {
        factoryImpl = factory;
        // Setting a factory after the instance exists initialises it here, since the constructor
        // will not run again; setting null simply disables task creation.
        if (hasInit && factoryImpl != null) {
            factoryImpl.init();
        }
    }

    @Override
    public BaseDownloadTask createDownloadTask(int threadId, String key, String url, String filePath,
                                               boolean from0, IDownloadListener listener) {
        if (factoryImpl == null) {
            return null;
        }

        return factoryImpl.createDownloadTask(threadId, key, url, filePath, from0, listener);
    }

    @Override
    public void downloadImage(String url, String filepath, IIconDownloadListener downloadListener) {
        // Empty URLs and those without an http or https scheme fail immediately, so the delegate
        // only ever receives web URLs.
        if (TextUtils.isEmpty(url) || (!url.startsWith("https://") && !url.startsWith("http://"))) {
            if (downloadListener != null) {
                downloadListener.onCompleted(false);
            }
            return;
        }

        if (factoryImpl != null) {
            factoryImpl.downloadImage(url, filepath, downloadListener);
        } else if (downloadListener != null) {
            downloadListener.onCompleted(false);
        }
    }

    @Override
    public void init() {

    }

    @Deprecated
    @Override
    public void setGlobalDownloadListener(IDownloadListener globalDownloadListener) {

    }

}
