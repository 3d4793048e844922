package com.jalnoren.route.routetable;

import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.ralbetec.jalnoren.base.route.BBRoute;
import com.ralbetec.jalnoren.base.route.BBRouteFunction;
import com.ralbetec.jalnoren.base.route.BBRouteRequest;
import com.ralbetec.jalnoren.base.route.BBRouteResponse;
import com.ralbetec.jalnoren.gameassets.base.GameAssetsManager;
import com.ralbetec.jalnoren.gameassets.base.model.DynamicDownloadInfo;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class BundleRouteTable {

    /**
     * Group name shared by every IPC action in this table.
     */
    public static final String BUNDLE_GROUP = "bundle";

    public static void registerRoutes() {
        registerIpcAction("checkList", BundleRouteTable::checkList);
        registerIpcAction("isSupport", BundleRouteTable::isSupport);
        registerIpcAction("startDownload", BundleRouteTable::startDownload);
        registerIpcAction("pauseDownload", BundleRouteTable::pauseDownload);
        registerIpcAction("cancelDownload", BundleRouteTable::cancelDownload);
        registerIpcAction("isInstall", BundleRouteTable::isInstall);
        registerIpcAction("getPath", BundleRouteTable::getPath);
        registerIpcAction("getDownloadInfo", BundleRouteTable::getDownloadInfo);
        registerIpcAction("getFullDownloadInfo", BundleRouteTable::getFullDownloadInfo);
    }

    /**
     * Registers through addIPCAction rather than addAction, always under the bundle group.
     */
    private static void registerIpcAction(String actionName, BBRouteFunction action) {
        BBRoute.addIPCAction(BUNDLE_GROUP, actionName, action);
    }

    public static BBRouteResponse checkList(BBRouteRequest request) {
        // When the manager reports no support, the caller gets an undefined-request response
        // before any parameter is read.
        if (!GameAssetsManager.get().isSupport()) {
            return BBRoute.getRequestUnDefine();
        }
        // keyList is read as a JSON list of strings; a missing or empty list is a parameter error.
        List<String> list = request.getListParam("keyList", new TypeToken<List<String>>() {
        }.getType());
        if (list == null || list.isEmpty()) {
            return BBRoute.getRequestParamError("");
        }
        // Passes null as the second argument and returns success right after the call, so the
        // response carries no key states.
        GameAssetsManager.get().checkKeyListState(list, null);
        return BBRoute.getRequestSuccess();
    }

    public static BBRouteResponse isSupport(BBRouteRequest request) {
        if (!GameAssetsManager.get().isSupport()) {
            return BBRoute.getRequestUnDefine();
        }
        String key = request.getStringParam("key", "");
        // Unlike the other handlers, an empty key is not an error here; it returns success with
        // false. Otherwise the result is whether the asset for that key is ready.
        return BBRoute.getRequestSuccess(TextUtils.isEmpty(key) ? false : GameAssetsManager.get().isReady(key));
    }

    public static BBRouteResponse isInstall(BBRouteRequest request) {
        if (!GameAssetsManager.get().isSupport()) {
            return BBRoute.getRequestUnDefine();
        }
        String key = request.getStringParam("key", "");
        if (TextUtils.isEmpty(key)) {
            return BBRoute.getRequestParamError("");
        }
        return BBRoute.getRequestSuccess(GameAssetsManager.get().isInstall(key));
    }

    public static BBRouteResponse startDownload(BBRouteRequest request) {
        if (!GameAssetsManager.get().isSupport()) {
            return BBRoute.getRequestUnDefine();
        }
        String key = request.getStringParam("key", "");
        if (TextUtils.isEmpty(key)) {
            return BBRoute.getRequestParamError("");
        }
        // Builds the download for the key and executes it; the success response means the download
        // was started, not that it finished.
        GameAssetsManager.get().download(key).execute();
        return BBRoute.getRequestSuccess();
    }

    public static BBRouteResponse getDownloadInfo(BBRouteRequest request) {
        if (!GameAssetsManager.get().isSupport()) {
            return BBRoute.getRequestUnDefine();
        }
        String key = request.getStringParam("key", "");
        if (TextUtils.isEmpty(key)) {
            return BBRoute.getRequestParamError("");
        }
        DynamicDownloadInfo info = GameAssetsManager.get().getDownloadInfo(key);
        // The short form carries only progress, state and path; getFullDownloadInfo differs only
        // by passing true.
        String infoJson = toDownloadInfoJson(info, false);
        return BBRoute.getJsonResult(infoJson);
    }

    public static BBRouteResponse getFullDownloadInfo(BBRouteRequest request) {
        if (!GameAssetsManager.get().isSupport()) {
            return BBRoute.getRequestUnDefine();
        }
        String key = request.getStringParam("key", "");
        if (TextUtils.isEmpty(key)) {
            return BBRoute.getRequestParamError("");
        }
        DynamicDownloadInfo info = GameAssetsManager.get().getDownloadInfo(key);
        String infoJson = toDownloadInfoJson(info, true);
        return BBRoute.getJsonResult(infoJson);
    }

    public static BBRouteResponse pauseDownload(BBRouteRequest request) {
        if (!GameAssetsManager.get().isSupport()) {
            return BBRoute.getRequestUnDefine();
        }
        String key = request.getStringParam("key", "");
        if (TextUtils.isEmpty(key)) {
            return BBRoute.getRequestParamError("");
        }
        // Pausing calls stop, while cancelDownload calls stopNClear; the two handlers are
        // otherwise the same.
        GameAssetsManager.get().stop(key);
        return BBRoute.getRequestSuccess();
    }

    public static BBRouteResponse cancelDownload(BBRouteRequest request) {
        if (!GameAssetsManager.get().isSupport()) {
            return BBRoute.getRequestUnDefine();
        }
        String key = request.getStringParam("key", "");
        if (TextUtils.isEmpty(key)) {
            return BBRoute.getRequestParamError("");
        }
        GameAssetsManager.get().stopNClear(key);
        return BBRoute.getRequestSuccess();
    }

    public static BBRouteResponse getPath(BBRouteRequest request) {
        if (!GameAssetsManager.get().isSupport()) {
            return BBRoute.getRequestUnDefine();
        }
        String key = request.getStringParam("key", "");
        if (TextUtils.isEmpty(key)) {
            return BBRoute.getRequestParamError("");
        }
        // The root path string is passed to getJsonResult as it is.
        return BBRoute.getJsonResult(GameAssetsManager.get().getRootPath(key));
    }

    /**
     * Builds the JSON string for a download info; a null info gives "{}". The full form adds
     * errorCode, downloadSize and totalSize, plus errorMessage only when errorMsg is non-empty.
     * For example, an info with an empty message yields the keys progress, state, path, errorCode,
     * downloadSize and totalSize.
     */
    public static String toDownloadInfoJson(DynamicDownloadInfo info, boolean isFull) {
        JSONObject json = new JSONObject();
        if (info == null) {
            return json.toString();
        }
        try {
            json.put("progress", info.progress);
            json.put("state", info.state);
            json.put("path", info.rootPath);
            if (isFull) {
                json.put("errorCode", info.errorCode);
                if (!TextUtils.isEmpty(info.errorMsg)) {
                    json.put("errorMessage", info.errorMsg);
                }
                json.put("downloadSize", info.downloadSize);
                json.put("totalSize", info.totalSize);
            }
        } catch (JSONException e) {
            // The exception is only printed; any keys written before it stay in the returned
            // string.
            e.printStackTrace();
        }
        return json.toString();
    }
}
