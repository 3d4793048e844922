/*
 * Registers file, asset and download route functions under the "file" IPC namespace and implements
 * them as thin handlers. Each handler reads string, int or boolean parameters from the
 * BBRouteRequest and answers with a format error when a required one is empty. Otherwise it
 * delegates to BBFileUtil, SDCardUtil, AssetsUtil, ZipUtil, FileUtils, BizDownloadHelper,
 * DownloadManager or LuaDlUtil. unZip and copyFile run in two modes: with a callbackName the work
 * goes to BBFileManager and success returns at once, and without one it runs inline and the
 * boolean outcome is returned. dlApk, getApkDlProgress and getDownloadProcess validate their
 * input, then only show a not-found toast.
 */
package com.ralbetec.jalnoren.baseservice.route;

import android.text.TextUtils;

import com.ralbetec.android.util.FileUtils;
import com.ralbetec.jalnoren.base.AppContextHolder;
import com.ralbetec.jalnoren.base.proxy.ThreadManager;
import com.ralbetec.jalnoren.base.route.BBRoute;
import com.ralbetec.jalnoren.base.route.BBRouteFunction;
import com.ralbetec.jalnoren.base.route.BBRouteRequest;
import com.ralbetec.jalnoren.base.route.BBRouteResponse;
import com.ralbetec.jalnoren.baseservice.constants.BBFilePath;
import com.ralbetec.jalnoren.baseservice.manager.BBFileManager;
import com.ralbetec.jalnoren.baseservice.module.download.BizDownloadHelper;
import com.ralbetec.jalnoren.download.DownloadManager;
import com.ralbetec.jalnoren.utils.AssetsUtil;
import com.ralbetec.jalnoren.utils.BBFileUtil;
import com.ralbetec.jalnoren.utils.LuaDlUtil;
import com.ralbetec.jalnoren.utils.SDCardUtil;
import com.ralbetec.jalnoren.utils.ZipUtil;

import java.io.IOException;

public class FileRouteTable {

    /**
     * None of these names can be routed until this runs. The "file" namespace is supplied by
     * addIPCAction.
     */
    public static void initRouteTable() {
        addIPCAction("unZip", FileRouteTable::unZip);
        addIPCAction("copyAssets", FileRouteTable::copyAssets);
        addIPCAction("isExistInSDCard", FileRouteTable::isExistInSDCard);
        addIPCAction("checkFileInFilesDir", FileRouteTable::checkFileInFilesDir);
        addIPCAction("existsAssets", FileRouteTable::existsAssets);
        addIPCAction("assetsPathFiles", FileRouteTable::assetsPathFiles);
        addIPCAction("removeDirectory", FileRouteTable::removeDirectory);
        addIPCAction("removeFile", FileRouteTable::removeFile);
        addIPCAction("deleteDir4SDCard", FileRouteTable::deleteDir4SDCard);
        addIPCAction("removeFileForThread", FileRouteTable::removeFileForThread);
        addIPCAction("download", FileRouteTable::download);
        addIPCAction("removeApkFile", FileRouteTable::removeApkFile);
        addIPCAction("getApkDlProgress", FileRouteTable::getApkDlProgress);
        addIPCAction("cancel", FileRouteTable::cancel);
        addIPCAction("dlApk", FileRouteTable::dlApk);
        addIPCAction("downloadFile", FileRouteTable::downloadFile);
        addIPCAction("getDownloadProcess", FileRouteTable::getDownloadProcess);
        addIPCAction("pauseDownloadFile", FileRouteTable::pauseDownloadFile);
        addIPCAction("cancelDownloadFile", FileRouteTable::cancelDownloadFile);
        addIPCAction("copyFile", FileRouteTable::copyFile);
    }

    /**
     * url, appKey and adType must all be non-empty. Valid input only triggers a not-found toast
     * and a success reply, and no download is started here.
     */
    public static BBRouteResponse dlApk(BBRouteRequest request) {
        String url = request.getStringParam("url", null);
        String appKey = request.getStringParam("appKey", null);
        String adType = request.getStringParam("adType", null);
        request.getBooleanParam("rightNow", false);
        if (!TextUtils.isEmpty(url) && !TextUtils.isEmpty(appKey) && !TextUtils.isEmpty(adType)) {
            BBRouteHelper.showNotFoundToast("dlApk");
            return BBRoute.getRequestSuccess();
        } else {
            return BBRoute.getRequestFormatError();
        }
    }

    private static void addIPCAction(String actionName, BBRouteFunction function) {
        BBRoute.addIPCAction("file",actionName, function);
    }


    /**
     * filePath and desPath are checked first, so a bad request is rejected before type or
     * callbackName are read. keyword defaults to an empty string rather than null, and both
     * keyword and type are used only in callback mode.
     */
    public static BBRouteResponse unZip(BBRouteRequest request) {
            String filePath = request.getStringParam("filePath", null);
            String desPath = request.getStringParam("desPath", null);
            String keyword = request.getStringParam("keyword", "");
            if (TextUtils.isEmpty(filePath) || TextUtils.isEmpty(desPath)){
                return BBRoute.getRequestFormatError();
            }
            int type = request.getIntParam("type",0);
            String callbackName = request.getStringParam("callbackName", null);
            // A callbackName hands the job to BBFileManager and replies success at once, so the
            // outcome has to come through that callback rather than this response.
            if (!TextUtils.isEmpty(callbackName)) {
                BBFileManager.get().unzip(filePath, desPath, callbackName, keyword, type);
                return BBRoute.getRequestSuccess();
            } else {
                boolean result = false;
                // Inline mode counts a non-null return from ZipUtil.unzipFile as success. An
                // IOException is printed and leaves result false, which is still sent inside a
                // success response.
                try {
                    result = ZipUtil.unzipFile(filePath, desPath) != null;
                } catch (IOException e) {
                    e.printStackTrace();
                }
                return BBRoute.getRequestSuccess(result);
            }

    }


    /**
     * The request's "filePath" names the asset to copy, and "dir" plus "fileName" name the
     * destination. All three must be non-empty, and the copy result is not reported.
     */
    public static BBRouteResponse copyAssets(BBRouteRequest request) {
        String assetPath = request.getStringParam("filePath", null);
        String desDir = request.getStringParam("dir", null);
        String fileName = request.getStringParam("fileName", null);

        if (!TextUtils.isEmpty(assetPath) && !TextUtils.isEmpty(desDir)&& !TextUtils.isEmpty(fileName)){
            BBFileUtil.copyAssets(assetPath, desDir, fileName);
            return BBRoute.getRequestSuccess();
        }else {
            return BBRoute.getRequestFormatError();
        }
    }


        /**
         * Replies with SDCardUtil's existence check as the success payload, so a missing file is a
         * success carrying false, not an error.
         */
        public static BBRouteResponse isExistInSDCard(BBRouteRequest request) {
            String filePath = request.getStringParam("filePath", null);
            if (!TextUtils.isEmpty(filePath)){
                return  BBRoute.getRequestSuccess(SDCardUtil.checkFileExist(filePath));
            }else {
                return BBRoute.getRequestFormatError();
            }
    }


    /**
     * The path is checked with BBFilePath.getROOT_PATH() supplied as the base directory.
     */
    public static BBRouteResponse checkFileInFilesDir(BBRouteRequest request) {
            String filePath = request.getStringParam("filePath", null);
            if (!TextUtils.isEmpty(filePath)){
                return BBRoute.getRequestSuccess(BBFileUtil.checkFileInFilesDir(BBFilePath.getROOT_PATH(), filePath));
            }else {
                return BBRoute.getRequestFormatError();
            }
    }



    /**
     * Looks the path up among the app's packaged assets through the context held by
     * AppContextHolder.
     */
    public static BBRouteResponse existsAssets(BBRouteRequest request) {
            String filePath = request.getStringParam("filePath", null);
            if (!TextUtils.isEmpty(filePath)){
                return BBRoute.getRequestSuccess(AssetsUtil.checkFileExist(AppContextHolder.getContext(), filePath));
            }else {
                return BBRoute.getRequestFormatError();
            }
    }


    /**
     * Unlike its neighbours, this handler has no empty check, so a missing dirPath reaches
     * AssetsUtil.filepathes as null. Its return value becomes the JSON result.
     */
    public static BBRouteResponse assetsPathFiles(BBRouteRequest request){
            String path = request.getStringParam("dirPath", null);
            return BBRoute.getJsonResult(AssetsUtil.filepathes(path));
    }


    /**
     * Deletes on the calling thread and reports success without checking what was removed.
     */
    public static BBRouteResponse removeDirectory(BBRouteRequest request) {
        String dirPath = request.getStringParam("dirPath", null);
        if (!TextUtils.isEmpty(dirPath)){
            BBFileUtil.deleteAllInDir(dirPath);
            return BBRoute.getRequestSuccess();
        }else {
            return BBRoute.getRequestFormatError();
        }
    }
    /**
     * Unlike removeApkFile, this handler returns the outcome of BBFileUtil.delete as the success
     * payload.
     */
    public static BBRouteResponse removeFile(BBRouteRequest request)  {
        String filePath = request.getStringParam("filePath", null);
        if (!TextUtils.isEmpty(filePath)) {
            return BBRoute.getRequestSuccess(BBFileUtil.delete(filePath));
        }else {
            return BBRoute.getRequestFormatError();
        }
    }
    public static BBRouteResponse deleteDir4SDCard(BBRouteRequest request) {
        String dirPath = request.getStringParam("dirPath", null);
        if (!TextUtils.isEmpty(dirPath)){
            SDCardUtil.deleteDir4SDCard(dirPath);
            return BBRoute.getRequestSuccess();
        }else {
            return BBRoute.getRequestFormatError();
        }
    }

    /**
     * Performs the same deletion as removeDirectory but queues it on ThreadManager. The reply
     * therefore comes before the files are gone, and a later failure cannot reach the caller.
     */
    public static BBRouteResponse removeFileForThread(BBRouteRequest request) {
        String dirPath = request.getStringParam("dirPath", null);
        if (!TextUtils.isEmpty(dirPath)){
            ThreadManager.run(()->
                        BBFileUtil.deleteAllInDir(dirPath)
            );
            return BBRoute.getRequestSuccess();
        }else {
            return BBRoute.getRequestFormatError();
        }
    }

    /**
     * url, savePath and suffixName are all required. The download is started without a listener,
     * so the reply only says it was requested.
     */
    public static BBRouteResponse download(BBRouteRequest request) {
        String url = request.getStringParam("url", null);
        String savePath = request.getStringParam("savePath", null);
        String suffixName = request.getStringParam("suffixName", null);
        if (!TextUtils.isEmpty(url) && !TextUtils.isEmpty(savePath)&& !TextUtils.isEmpty(suffixName)){
            BizDownloadHelper.startDownloadFromServer(url, savePath, suffixName, null);
            return BBRoute.getRequestSuccess();
        }else {
            return BBRoute.getRequestFormatError();
        }
    }

    /**
     * Deletes like removeFile but drops the delete result, so the caller always sees success for a
     * non-empty path.
     */
    public static BBRouteResponse removeApkFile(BBRouteRequest request) {
        String filePath = request.getStringParam("filePath", null);
        if (!TextUtils.isEmpty(filePath)) {
            BBFileUtil.delete(filePath);
            return BBRoute.getRequestSuccess();
        }else {
            return BBRoute.getRequestFormatError();
        }
    }

    /**
     * url and appKey are required while filePath is optional. With or without it, the reply is an
     * empty JSON result after the not-found toast.
     */
    public static BBRouteResponse getApkDlProgress(BBRouteRequest request) {
        String url = request.getStringParam("url", null);
        String appKey = request.getStringParam("appKey", null);
        String path = request.getStringParam("filePath", null);

        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(appKey)) {
            return BBRoute.getRequestFormatError();
        }
        BBRouteHelper.showNotFoundToast("getApkDlProgress");
        if (TextUtils.isEmpty(path)) {
            return BBRoute.getJsonResult("");
        }

        return BBRoute.getJsonResult("");
    }

    /**
     * Rejects only an empty path and acts on the download by file path alone, with no url or key.
     */
    public static BBRouteResponse cancel(BBRouteRequest request) {
        String path = request.getStringParam("filePath", null);
        if (TextUtils.isEmpty(path)) {
            return BBRoute.getRequestFormatError();
        }
        DownloadManager.pauseByFilePath(path);
        return BBRoute.getRequestSuccess();
    }

    /**
     * url, filePath and spKey are required. appKey may be null and isInstallation defaults to
     * false before both are forwarded to LuaDlUtil as gameKey and openAtOnce.
     */
    public static BBRouteResponse downloadFile(BBRouteRequest request) {
        String url = request.getStringParam("url", null);
        String filePath = request.getStringParam("filePath", null);
        String spKey = request.getStringParam("spKey", null);
        String gameKey = request.getStringParam("appKey", null);
        boolean openAtOnce = request.getBooleanParam("isInstallation",false);
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(filePath)|| TextUtils.isEmpty(spKey)) {
            return BBRoute.getRequestFormatError();
        }
        LuaDlUtil.INSTANCE.downloadFile(url, filePath, spKey, gameKey,openAtOnce);
        return BBRoute.getRequestSuccess();
    }

    /**
     * Uses the same two modes as unZip: with callbackName the copy is handed to BBFileManager and
     * success returns at once, and without it FileUtils.copy runs inline and its boolean is the
     * payload.
     */
    public static BBRouteResponse copyFile(BBRouteRequest request) {
        String srcPath = request.getStringParam("filePath", null);
        String desPath = request.getStringParam("desPath", null);
        if (TextUtils.isEmpty(srcPath) || TextUtils.isEmpty(desPath)) {
            return BBRoute.getRequestFormatError();
        }
        String callbackName = request.getStringParam("callbackName", null);
        if (!TextUtils.isEmpty(callbackName)) {
            BBFileManager.get().copyFile(srcPath, desPath, callbackName);
            return BBRoute.getRequestSuccess();
        } else {
            boolean result = FileUtils.copy(srcPath, desPath);
            return BBRoute.getRequestSuccess(result);
        }
    }

    /**
     * Requires spKey, the same key passed to downloadFile, but replies only with the not-found
     * toast and an empty JSON result.
     */
    public static BBRouteResponse getDownloadProcess(BBRouteRequest request) {
        String spKey = request.getStringParam("spKey", null);
        if (TextUtils.isEmpty(spKey)) {
            return BBRoute.getRequestFormatError();
        }
        BBRouteHelper.showNotFoundToast("getDownloadProcess");
        return BBRoute.getJsonResult("");

    }

    /**
     * Pauses through LuaDlUtil by file path alone, whereas cancelDownloadFile also needs the spKey
     * that was given to downloadFile.
     */
    public static BBRouteResponse pauseDownloadFile(BBRouteRequest request) {
        String filePath = request.getStringParam("filePath", null);
        if (TextUtils.isEmpty(filePath)) {
            return BBRoute.getRequestFormatError();
        }
        LuaDlUtil.INSTANCE.pauseDownloadFile(filePath);
        return BBRoute.getRequestSuccess();

    }
    public static BBRouteResponse cancelDownloadFile(BBRouteRequest request) {
        String filePath = request.getStringParam("filePath", null);
        String spKey = request.getStringParam("spKey", null);
        if (TextUtils.isEmpty(filePath)||TextUtils.isEmpty(spKey)) {
            return BBRoute.getRequestFormatError();
        }
        LuaDlUtil.INSTANCE.cancelDownloadFile(filePath, spKey);
        return BBRoute.getRequestSuccess();

    }

}
