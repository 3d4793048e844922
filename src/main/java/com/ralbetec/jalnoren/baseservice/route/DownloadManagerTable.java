/*
 * Exposes the download engine to other processes as IPC route functions under the "download"
 * namespace. initRouteTable must run once to register the handlers. Each handler then reads its
 * parameters from a BBRouteRequest, calls BizDownloadHelper, DownloadManager or
 * DownloadInfoManager, and builds a BBRouteResponse. Start, pause and cancel handlers answer
 * success as soon as the call is issued, without waiting for the download. The two query handlers
 * share parseDownloadInfoResult, which turns a DownloadInfo into a JSON string.
 */
package com.ralbetec.jalnoren.baseservice.route;

import android.text.TextUtils;

import com.ralbetec.jalnoren.base.route.BBRoute;
import com.ralbetec.jalnoren.base.route.BBRouteFunction;
import com.ralbetec.jalnoren.base.route.BBRouteRequest;
import com.ralbetec.jalnoren.base.route.BBRouteResponse;
import com.ralbetec.jalnoren.baseservice.module.download.BizDownloadHelper;
import com.ralbetec.jalnoren.download.DownloadManager;
import com.ralbetec.jalnoren.download.core.DownloadConfig;
import com.ralbetec.jalnoren.download.core.DownloadInfo;
import com.ralbetec.jalnoren.download.data.DownloadInfoManager;
import com.ralbetec.jalnoren.download.template.BaseDownloadTask;
import com.ralbetec.jalnoren.download.template.DownloadListener;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

public class DownloadManagerTable {

    /**
     * Nothing in this table can be routed until this runs. The class keeps no state, so every
     * effect lives in BBRoute's registry.
     */
    public static void initRouteTable() {
        addIPCAction("startDownload", DownloadManagerTable::startDownload);
        addIPCAction("startSimpleDownload", DownloadManagerTable::startSimpleDownload);
        addIPCAction("startApkDownload", DownloadManagerTable::startApkDownload);
        addIPCAction("startZipDownload", DownloadManagerTable::startZipDownload);
        addIPCAction("pauseByUrl", DownloadManagerTable::pauseByUrl);
        addIPCAction("pauseByFilePath", DownloadManagerTable::pauseByFilePath);
        addIPCAction("cancelByUrl", DownloadManagerTable::cancelByUrl);
        addIPCAction("cancelByFilePath", DownloadManagerTable::cancelByFilePath);
        addIPCAction("getDownloadInfoByUrl", DownloadManagerTable::getDownloadInfoByUrl);
        addIPCAction("getDownloadInfoByFilePath", DownloadManagerTable::getDownloadInfoByFilePath);
    }

    /**
     * Fixes the namespace to "download", so each handler is reached by that namespace plus the
     * function name given here.
     */
    private static void addIPCAction(String functionName, BBRouteFunction function) {
        BBRoute.addIPCAction("download", functionName, function);
    }

    /**
     * Missing parameters arrive as null and "restart" as false. None are validated here, so a
     * request without "url" is still passed on and still answered with success.
     */
    public static BBRouteResponse startDownload(BBRouteRequest request) {
        String url = request.getStringParam("url", null);
        String title = request.getStringParam("title", null);
        String path = request.getStringParam("filePath", null);
        String icon = request.getStringParam("iconUrl", null);

        boolean reDownload = request.getBooleanParam("restart", false);

        // The listener's onCompleted is empty, so completion never reaches the caller. The fifth
        // argument is fixed to false, where startZipDownload passes true.
        BizDownloadHelper.startDownload(url, title, path, icon, false, reDownload, new DownloadListener() {
            @Override
            public void onCompleted(BaseDownloadTask task, DownloadInfo downloadInfo) {

            }
        });
        return BBRoute.getRequestSuccess();
    }

    /**
     * Goes straight to DownloadManager with a config built only from url and path, skipping
     * BizDownloadHelper, so no title or icon is passed and no listener is attached.
     */
    public static BBRouteResponse startSimpleDownload(BBRouteRequest request) {
        String url = request.getStringParam("url", null);
        String path = request.getStringParam("filePath", null);
        boolean reDownload = request.getBooleanParam("restart", false);
        DownloadConfig config = DownloadConfig.create(url, path);
        config.setReDownload(reDownload);
        DownloadManager.download(config, null);
        return BBRoute.getRequestSuccess();
    }

    /**
     * Always answers with a failure carrying a fixed message, whatever the request holds.
     */
    public static BBRouteResponse startApkDownload(BBRouteRequest request) {
        return BBRoute.getRequestFailed("功能移除，需配合6要素才能下载apk");
    }

    public static BBRouteResponse startZipDownload(BBRouteRequest request) {
        String url = request.getStringParam("url", null);
        String title = request.getStringParam("title", null);
        String path = request.getStringParam("filePath", null);
        String icon = request.getStringParam("iconUrl", null);

        // upZipPath is the one input beyond those of startDownload. It is forwarded to
        // startDownloadZip as zipPath, followed by a fixed true and no listener.
        String zipPath = request.getStringParam("upZipPath", null);

        boolean reDownload = request.getBooleanParam("restart", false);

        BizDownloadHelper.startDownloadZip(url, title, path, icon, zipPath, true, reDownload, null);
        return BBRoute.getRequestSuccess();
    }

    public static BBRouteResponse pauseByUrl(BBRouteRequest request) {
        String url = request.getStringParam("url", null);
        DownloadManager.pauseByUrl(url);
        return BBRoute.getRequestSuccess();
    }

    public static BBRouteResponse pauseByFilePath(BBRouteRequest request) {
        String filePath = request.getStringParam("filePath", null);
        DownloadManager.pauseByFilePath(filePath);
        return BBRoute.getRequestSuccess();
    }

    public static BBRouteResponse cancelByUrl(BBRouteRequest request) {
        String url = request.getStringParam("url", null);
        // deleteFile removes the downloaded file after cancelling
        boolean deleteFile = request.getBooleanParam("deleteFile", false);
        // The record is read before cancelByUrl runs, so the path is taken from the record as it
        // stood before cancelling. When deleteFile is false no lookup happens and info stays null,
        // which skips the deletion below.
        DownloadInfo info = deleteFile ? DownloadInfoManager.getInstance().getDownloadInfoByUrl(url) : null;
        DownloadManager.cancelByUrl(url);
        // A missing record or an empty path skips deletion. The result of File.delete is ignored,
        // so a failed delete still yields success.
        if (info != null && !TextUtils.isEmpty(info.getFilePath())) {
            new File(info.getFilePath()).delete();
        }
        return BBRoute.getRequestSuccess();
    }

    public static BBRouteResponse cancelByFilePath(BBRouteRequest request) {
        String filePath = request.getStringParam("filePath", null);
        // deleteFile removes the downloaded file after cancelling
        boolean deleteFile = request.getBooleanParam("deleteFile", false);
        DownloadManager.cancelByFilePath(filePath);
        // Here the path comes from the request, so no lookup is needed. An empty path with
        // deleteFile true deletes nothing.
        if (deleteFile && !TextUtils.isEmpty(filePath)) {
            new File(filePath).delete();
        }
        return BBRoute.getRequestSuccess();
    }

    public static BBRouteResponse getDownloadInfoByUrl(BBRouteRequest request) {
        String url = request.getStringParam("url", null);
        DownloadInfo downloadInfo = DownloadInfoManager.getInstance().getDownloadInfoByUrl(url);
        // An unknown url gives a null DownloadInfo, which parseDownloadInfoResult turns into "{}"
        // rather than into an error response.
        return BBRoute.getJsonResult(parseDownloadInfoResult(downloadInfo));
    }

    public static BBRouteResponse getDownloadInfoByFilePath(BBRouteRequest request) {
        String filePath = request.getStringParam("filePath", null);
        DownloadInfo downloadInfo = DownloadInfoManager.getInstance().getDownloadInfoByFilePath(filePath);
        return BBRoute.getJsonResult(parseDownloadInfoResult(downloadInfo));
    }

    /**
     * The id, filePath, url and errorMessage strings appear only when non-empty, while the five
     * numeric fields are always written once info is non-null. For example, a record with an empty
     * error message and errorCode 0 yields JSON with errorCode but no errorMessage key.
     */
    private static String parseDownloadInfoResult(DownloadInfo info) {
        JSONObject jsonObject = new JSONObject();
        if (info == null) return jsonObject.toString();
        try {
            if (!TextUtils.isEmpty(info.getKey())) {
                jsonObject.put("id", info.getKey());
            }
            if (!TextUtils.isEmpty(info.getFilePath())) {
                jsonObject.put("filePath", info.getFilePath());
            }
            if (!TextUtils.isEmpty(info.getUrl())) {
                jsonObject.put("url", info.getUrl());
            }
            jsonObject.put("soFarBytes", info.getCurrentSize());
            jsonObject.put("totalBytes", info.getTotalSize());
            jsonObject.put("progress", info.getProgress());
            jsonObject.put("downloadState", info.getState());
            jsonObject.put("errorCode", info.getErrorCode());
            if (!TextUtils.isEmpty(info.getErrorMsg())) {
                jsonObject.put("errorMessage", info.getErrorMsg());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }
}
