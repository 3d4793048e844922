/*
 * Saves an image to the device gallery from a base64 string, a local file path or a download URL,
 * and reports a result code to the calling platform. The singleton keeps a single pending request
 * in curImageStr, curPlatform and curBase64, so each new call overwrites the previous one. Below
 * Android Q, a missing storage permission ends the call early, and onRequestPermissionsResult
 * later replays the stored request through saveImageToAlbumAgain. Each source reaches a
 * worker-thread writer that either copies into DCIM below Q or inserts through MediaStore from Q
 * on. Results are reported through saveEnd, which shows a toast, sends the callback and clears the
 * stored request on the UI thread.
 */
package com.ralbetec.jalnoren.baseservice.manager;

import android.Manifest;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Base64;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import com.ralbetec.jalnoren.base.AppContextHolder;
import com.ralbetec.jalnoren.base.proxy.LogUtil;
import com.ralbetec.jalnoren.base.proxy.ThreadManager;
import com.ralbetec.jalnoren.baseservice.constants.BBFilePath;
import com.ralbetec.jalnoren.baseservice.constants.RequestCode;
import com.ralbetec.jalnoren.baseservice.module.download.BizDownloadHelper;
import com.ralbetec.jalnoren.download.DownloadManager;
import com.ralbetec.jalnoren.download.core.DownloadInfo;
import com.ralbetec.jalnoren.download.template.BaseDownloadTask;
import com.ralbetec.jalnoren.download.template.DownloadListener;
import com.ralbetec.jalnoren.engine.OldEngineCallbackManager;
import com.ralbetec.jalnoren.utils.BBFileUtil;
import com.ralbetec.jalnoren.utils.HandlerUtil;
import com.ralbetec.jalnoren.utils.NetUtil;
import com.ralbetec.jalnoren.utils.PermissionUtil;
import com.ralbetec.jalnoren.utils.SDCardUtil;
import com.ralbetec.jalnoren.utils.StringUtil;
import com.ralbetec.jalnoren.utils.ToastUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import jonathanfinerty.once.Once;

public class SaveImageToAlbumManager {

    /**
     * Callback name passed to the game engine together with the key "RESULT" and one SaveCode
     * value.
     */
    public static final String SAVE_ALBUM_CALLBACK = "SAVE_ALBUM_CALLBACK";
    private static final String TAG = "保存图片到相册";
    private static final String SAVE_IMAGE_FOLDER_NAME = "save_to_album";
    /**
     * Eagerly created sole instance returned by get(); every request shares its fields.
     */
    private static final SaveImageToAlbumManager INSTANCE = new SaveImageToAlbumManager();
    /**
     * Path or URL of the pending request; saveImageToAlbumAgain tells the two apart by an "http"
     * prefix. It is empty for base64 requests and after clearCurData.
     */
    private String curImageStr;
    /**
     * Platform id of the pending request: "1" and "2" route results to the game engine, and "3" is
     * the WebView platform.
     */
    private String curPlatform;
    /**
     * Base64 payload of the pending request; when it is non-empty, it takes priority on replay.
     */
    private String curBase64;

    //region   online 内部调用 保存到指定位置
    private String getLocalFilePath(String fileName) {
        // Joins the save folder with a bare file name. The folder already ends with "/", so
        // "a.png" becomes getFolder() + "a.png" with no extra separator.
        return getFolder() + fileName;
    }

    /**
     * Save folder under BBFilePath.getSDCARD_SELF_PATH(); it always ends with "/".
     */
    private String getFolder() {
        return BBFilePath.getSDCARD_SELF_PATH() + SAVE_IMAGE_FOLDER_NAME + "/";
    }

    //endregion

    //region   结束标志 回调给单机游戏
    private void saveEnd(final String code) {
        // Posts to the UI thread because results arrive from worker threads and download
        // callbacks. The order matters: callbackForPlatform reads curPlatform, so clearing first
        // would blank the platform and no callback would be sent.
        HandlerUtil.runOnUiThread(() -> {
            showToast(code);
            callbackForPlatform(code);
            clearCurData();
        });
    }

    /**
     * Result codes handed to the platform callback; these string values are what callers receive,
     * so renumbering them changes the callback contract.
     */
    public interface SaveCode {
        String ERROR_UNKNOWN = "2";
        String PERMISSION_REFUSED = "3";
        String SUCCESS = "1";
        String ERROR_INSUFFICIENT_SPACE = "6";
        String ERROR_NET = "7";
    }

    public interface ToastMsg {
        String ERROR_UNKNOWN = "保存失败！";
        String PERMISSION_REFUSED = "访问公共目录权限被拒绝，请去设置页开启对应权限！";
        String SUCCESS = "保存成功！";
        String ERROR_INSUFFICIENT_SPACE = "内存不足";
        String ERROR_NET = "网络异常，请检查网络！";
    }

    /**
     * Null or empty codes show nothing. Each message key is throttled with Once: a toast shows
     * only if the same key was not marked within the last 800 ms, so a burst of equal results
     * produces one toast. PERMISSION_REFUSED and ERROR_NET share the generic failure message and
     * its key.
     */
    private void showToast(String type) {
        if (!TextUtils.isEmpty(type)) {
            switch (type) {
                case SaveCode.SUCCESS:
                    if (!Once.beenDone(800L, "saveImageSuccess")) {
                        Once.markDone("saveImageSuccess");
                        ToastUtil.showToastShort(ToastMsg.SUCCESS);
                    }
                    break;
                case SaveCode.ERROR_UNKNOWN:
                case SaveCode.PERMISSION_REFUSED:
                case SaveCode.ERROR_NET:
                    if (!Once.beenDone(800L, "saveImageErrorUnknown")) {
                        Once.markDone("saveImageErrorUnknown");
                        ToastUtil.showToastShort(ToastMsg.ERROR_UNKNOWN);
                    }
                    break;
                case SaveCode.ERROR_INSUFFICIENT_SPACE:
                    if (!Once.beenDone(800L, "saveImageErrorInsufficientSpace")) {
                        Once.markDone("saveImageErrorInsufficientSpace");
                        ToastUtil.showToastShort(ToastMsg.ERROR_INSUFFICIENT_SPACE);
                    }
                    break;
                default:
                    break;
            }
        }
    }
    //endregion

    //region   回调给 平台
    private void callbackForPlatform(String code) {
        // Only platforms "1" and "2" lead to an engine callback.
        if (isGamePlatform()) {
            OldEngineCallbackManager.gameCallback(SAVE_ALBUM_CALLBACK, "RESULT", code);
        } else if (isWebViewPlatform()) {

        }
    }
    //endregion

    //region   platform var
    private String getCurPlatform() {
        return curPlatform;
    }

    private void setCurPlatform(String curPlatform) {
        this.curPlatform = curPlatform;
    }

    private boolean isGamePlatform() {// "1" 和 "2" 为游戏平台
        return TextUtils.equals("1", getCurPlatform())
                || TextUtils.equals("2", getCurPlatform());
    }

    private boolean isWebViewPlatform() {// "3" 为 WebView 平台
        return TextUtils.equals("3", getCurPlatform());
    }
    //endregion

    //region   image var
    private String getCurImageStr() {
        return curImageStr;
    }

    private void setCurImageStr(String curImageStr) {
        this.curImageStr = curImageStr;
    }
    //endregion

    //region   life
    public static SaveImageToAlbumManager get() {
        return INSTANCE;
    }

    //endregion

    //region   api

    private void clearCurData() {
        // Resets the pending request to empty strings rather than null, so the isEmpty checks in
        // saveImageToAlbumAgain find nothing to replay.
        setCurImageStr("");
        setCurPlatform("");
        curBase64 = "";
    }

    /**
     * base64保存
     *
     * @param base64 base64数据
     */
    public void saveImageToAlbumWithBase64(String base64, String platform) {
        // The request is stored before any check so the permission path can replay it; curImageStr
        // is cleared so that no earlier path lingers.
        setCurPlatform(platform);
        setCurImageStr("");
        curBase64 = base64;
        if (TextUtils.isEmpty(base64)) {
            LogUtil.i(TAG, "base64为空");
            saveEnd(SaveCode.ERROR_UNKNOWN);
            return;
        }
        // Below Q, writing into DCIM needs WRITE_EXTERNAL_STORAGE. Returning here without saveEnd
        // leaves the request pending until onRequestPermissionsResult arrives with
        // EXTERNAL_STORAGE_PERMISSION.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            if (!PermissionUtil.hasPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                LogUtil.i(TAG, "无权限，申请权限");
                RequestPermissionManager.requestPermissionsByTip(AppContextHolder.getCurrentActivity(),
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, RequestCode.EXTERNAL_STORAGE_PERMISSION);
                return;
            }
        }
        //判断SDcard容量是否已满（50M）
        if (sdCardIsFull()) {
            LogUtil.e(TAG, "SDCard已满");
            saveEnd(SaveCode.ERROR_INSUFFICIENT_SPACE);
            return;
        }
        // Decoding and writing run off the calling thread, and the outcome comes back through
        // saveEnd.
        ThreadManager.run(() -> saveBase64ToAlbum(AppContextHolder.getApplicationContext(), base64));
    }

    /**
     * path保存
     *
     * @param path 磁盘路径
     */
    public void saveImageToAlbumWithLocal(String path, String platform) {
        // Storing the path first lets a later permission grant replay it through
        // saveImageToAlbumAgain.
        setCurPlatform(platform);
        setCurImageStr(path);
        curBase64 = "";
        if (TextUtils.isEmpty(path)) {
            LogUtil.i(TAG, "路径为空");
            saveEnd(SaveCode.ERROR_UNKNOWN);
            return;
        }
        // When BBFileUtil.checkFile rejects the path, the request ends at once with ERROR_UNKNOWN,
        // before saveToAlbum could show a permission prompt.
        if (!BBFileUtil.checkFile(path)) {
            LogUtil.i(TAG, "图片不存在");
            saveEnd(SaveCode.ERROR_UNKNOWN);
            return;
        }
        saveToAlbum(path);
        LogUtil.i(TAG, "图片已存在，准备保存到相册");
    }

    /**
     * online保存
     *
     * @param url 在线数据
     */
    public void saveImageToAlbumWithOnline(String url, String platform) {
        setCurPlatform(platform);
        setCurImageStr(url);
        curBase64 = "";
        if (TextUtils.isEmpty(url)) {
            LogUtil.i(TAG, "url为空");
            saveEnd(SaveCode.ERROR_UNKNOWN);
            return;
        }
        // The save folder is first checked for a file named after the URL; if one is found, it is
        // saved without downloading.
        String fileName = StringUtil.getFileName(url);
        String filePath = getLocalFilePath(fileName);
        LogUtil.i(TAG, "fileName:" + fileName);
        LogUtil.i(TAG, "filePath:" + filePath);
        if (BBFileUtil.checkFile(filePath)) {
            LogUtil.i(TAG, "图片已经存在，准备保存到相册");
            saveToAlbum(filePath);
        } else {
            // Network is checked only when no local copy exists, so a file already in the folder
            // still saves offline.
            if (!NetUtil.isNetActive()) {
                LogUtil.i(TAG, "当前无网络");
                saveEnd(SaveCode.ERROR_NET);
                return;
            }
            // saveToAlbum accepts only paths ending in ".png", so this target path must end that
            // way for the downloaded file to be saved.
            String targetPath = BizDownloadHelper.getFilePath(url, ".png", null, getFolder());
            DownloadManager.download(url, targetPath, new DownloadListener() {
                @Override
                public void onStart(BaseDownloadTask task, DownloadInfo downloadInfo) {
                    LogUtil.i(TAG, "开始下载");
                }

                @Override
                public void onCompleted(BaseDownloadTask task, DownloadInfo downloadInfo) {
                    LogUtil.i(TAG, "下载完成");
                    if (AppContextHolder.isDebug()) {
                        ToastUtil.showToastShort("下载完成");
                    }
                    // Called from the download callback, so saveToAlbum's permission and space
                    // checks run after the download, and the write is again moved to a worker
                    // thread.
                    saveToAlbum(targetPath);
                }

                @Override
                public void onFailed(BaseDownloadTask task, DownloadInfo downloadInfo, int errorCode, String errorMsg) {
                    LogUtil.i(TAG, "下载失败");
                    // Any download error is reported as ERROR_UNKNOWN; ERROR_NET is reserved for
                    // the no-network check above.
                    saveEnd(SaveCode.ERROR_UNKNOWN);
                }
            });
        }
    }

    private void saveToAlbum(String filePath) {
        //验证path是否符合格式
        if (!filePath.endsWith(".png")) {
            LogUtil.e(TAG, "文件类型异常");
            saveEnd(SaveCode.ERROR_UNKNOWN);
            return;
        }
        //验证是否有权限
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            if (!PermissionUtil.hasPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                LogUtil.i(TAG, "无权限，申请权限");
                RequestPermissionManager.requestPermissionsByTip(AppContextHolder.getCurrentActivity(),
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, RequestCode.EXTERNAL_STORAGE_PERMISSION);
                return;
            }
        }
        //判断SDcard容量是否已满（50M）
        if (sdCardIsFull()) {
            LogUtil.e(TAG, "SDCard已满");
            saveEnd(SaveCode.ERROR_INSUFFICIENT_SPACE);
            return;
        }
        ThreadManager.run(() -> saveImageToAlbum(AppContextHolder.getApplicationContext(), filePath));
    }

    private boolean sdCardIsFull() {
        // The helper is given a 50,000,000-byte threshold, and a return of 0 is treated as too
        // little space, ending the request with ERROR_INSUFFICIENT_SPACE.
        return SDCardUtil.getGameSDAvailableSizeByte(50_000_000) == 0;
    }

    /**
     * 权限回调
     *
     * @param requestCode 请求码
     * @param permissions 权限结构
     * @param grantResult 权限结果
     */
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResult) {
        if (requestCode == RequestCode.EXTERNAL_STORAGE_PERMISSION) {
            // Only one permission is ever requested with this code, so the first result stands
            // for the whole request. On grant, the stored request is replayed; on refusal, the
            // caller gets PERMISSION_REFUSED.
            if (grantResult.length > 0 && grantResult[0] == PackageManager.PERMISSION_GRANTED) {
                LogUtil.i(TAG, "权限运行");
                saveImageToAlbumAgain();
            } else {
                // The rationale flag only selects the log line; both branches end the same way.
                boolean rationale = ActivityCompat.shouldShowRequestPermissionRationale(AppContextHolder.getCurrentActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE);
                if (rationale) {
                    LogUtil.i(TAG, "权限拒绝");
                } else {
                    LogUtil.i(TAG, "权限不在提醒");
                }
                saveEnd(SaveCode.PERMISSION_REFUSED);
            }
        }
    }

    /**
     * 申请完权限后，再次进行保存
     */
    private void saveImageToAlbumAgain() {
        if (!TextUtils.isEmpty(curBase64)) {
            saveImageToAlbumWithBase64(curBase64, getCurPlatform());
            return;
        }
        if (TextUtils.isEmpty(getCurImageStr())) return;
        if (getCurImageStr().startsWith("http")) {
            saveImageToAlbumWithOnline(getCurImageStr(), getCurPlatform());
        } else {
            saveImageToAlbumWithLocal(getCurImageStr(), getCurPlatform());
        }
    }
    //endregion

    //region 保存到相册
    private void saveImageToAlbum(Context context, String srcPath) {
        try {
            LogUtil.i(TAG, "保存到相册");
            // Below Q, the file is copied into public DCIM under the current time in milliseconds
            // plus ".png". DCIM/Camera is preferred, and DCIM itself is the fallback, created if
            // missing.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                File aimFile = new File(srcPath);
                String path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getAbsolutePath() + "/Camera/";
                if (!SDCardUtil.checkDirExist(path)) {
                    path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getAbsolutePath() + "/";
                    if (!SDCardUtil.checkDirExist(path)) {
                        SDCardUtil.createDir2SDCard(path);
                    }
                }
                final File file = new File(path + System.currentTimeMillis() + ".png");
                BBFileUtil.copyFile(aimFile, file);
                // The media-scan broadcast asks the system to index the new file so the gallery
                // lists it.
                Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                intent.setData(Uri.fromFile(file));
                context.sendBroadcast(intent);
                LogUtil.i(TAG, "保存成功");
                saveEnd(SaveCode.SUCCESS);
            } else {
                // From Q on, the image is decoded and inserted through MediaStore without the
                // storage permission. The file overload returns "" after reporting its own
                // failure, and null when the insert or write failed, so this branch reports
                // ERROR_UNKNOWN only for null and never twice.
                String url = insertImage(context.getContentResolver(), srcPath, "" + System.currentTimeMillis(), "");
                if (!TextUtils.isEmpty(url)) {
                    LogUtil.i(TAG, "保存成功");
                    saveEnd(SaveCode.SUCCESS);
                } else if (url == null) {
                    saveEnd(SaveCode.ERROR_UNKNOWN);
                }
            }
        } catch (Exception e) {
            // Any exception, including FileNotFoundException for a missing source file, ends the
            // request as ERROR_UNKNOWN.
            e.printStackTrace();
            LogUtil.e(TAG, "未知错误");
            saveEnd(SaveCode.ERROR_UNKNOWN);
        }
    }

    private void saveBase64ToAlbum(Context context, String data) {
        try {
            byte[] decode;
            // 兼容 图片base64带有标题“data:image/png;base64,” 场景
            if (data.contains(",")) {
                // Only the text after the first comma is decoded, so
                // "data:image/png;base64,<payload>" decodes just <payload>.
                decode = Base64.decode(data.substring(data.indexOf(",") + 1), Base64.DEFAULT);
            } else {
                decode = Base64.decode(data, Base64.DEFAULT);
            }
            // Bytes that are not an image make decodeByteArray return null, which is reported as
            // ERROR_UNKNOWN; malformed base64 text throws instead and reaches the catch below.
            Bitmap bitmap = BitmapFactory.decodeByteArray(decode, 0, decode.length);
            if (null == bitmap) {
                LogUtil.e(TAG, "base64解码失败");
                saveEnd(SaveCode.ERROR_UNKNOWN);
                return;
            }
            LogUtil.i(TAG, "保存base64图片到相册");
            // From Q on, the bitmap goes through MediaStore. Below Q, it is re-encoded as PNG at
            // quality 100 into DCIM, following the same folder choice as the file route, and then
            // media-scanned.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                String url = insertImage(context.getContentResolver(), bitmap, "" + System.currentTimeMillis(), "");
                bitmap.recycle();
                if (!TextUtils.isEmpty(url)) {
                    LogUtil.i(TAG, "保存成功");
                    saveEnd(SaveCode.SUCCESS);
                } else {
                    saveEnd(SaveCode.ERROR_UNKNOWN);
                }
            } else {
                String dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getAbsolutePath() + "/Camera/";
                if (!SDCardUtil.checkDirExist(dir)) {
                    dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getAbsolutePath() + "/";
                    if (!SDCardUtil.checkDirExist(dir)) {
                        SDCardUtil.createDir2SDCard(dir);
                    }
                }
                final File file = new File(dir + System.currentTimeMillis() + ".png");
                FileOutputStream fos = new FileOutputStream(file);
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
                fos.close();
                bitmap.recycle();
                Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                intent.setData(Uri.fromFile(file));
                context.sendBroadcast(intent);
                LogUtil.i(TAG, "保存成功");
                saveEnd(SaveCode.SUCCESS);
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.e(TAG, "未知错误");
            saveEnd(SaveCode.ERROR_UNKNOWN);
        }
    }

    /**
     * Inserts an image row first, then streams the PNG-encoded bitmap into it. A null bitmap or
     * any failure deletes the row so no empty entry remains, and null is returned. On success, the
     * new content URI is returned as a string.
     */
    private String insertImage(ContentResolver cr, Bitmap source, String title, String description) {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.TITLE, title);
        values.put(MediaStore.Images.Media.DESCRIPTION, description);
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
        Uri url = null;
        String stringUrl = null;    /* value to be returned */
        try {
            url = cr.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            if (source != null) {
                try (OutputStream imageOut = cr.openOutputStream(url)) {
                    source.compress(Bitmap.CompressFormat.PNG, 100, imageOut);
                }
            } else {
                cr.delete(url, null, null);
                url = null;
            }
        } catch (Exception e) {
            if (url != null) {
                cr.delete(url, null, null);
                url = null;
            }
        }
        if (url != null) {
            stringUrl = url.toString();
        }
        return stringUrl;
    }

    /**
     * Opening the stream before decoding makes a missing file throw FileNotFoundException to the
     * caller.
     */
    private String insertImage(ContentResolver cr, String imagePath, String title, String description) throws FileNotFoundException {
        FileInputStream fis = new FileInputStream(imagePath);
        String externalImageUrl;
        try {
            Bitmap bitmap = BitmapFactory.decodeFile(imagePath);
            externalImageUrl = insertImage(cr, bitmap, title, description);
            bitmap.recycle();
        } catch (Exception e) {
            if (AppContextHolder.isDebug()) {
                e.printStackTrace();
            }
            // Reports the failure here and returns "", which the caller distinguishes from null so
            // that no second result is sent.
            saveEnd(SaveCode.ERROR_UNKNOWN);
            return "";
        } finally {
            try {
                // Close failures are ignored because the result is already decided.
                fis.close();
            } catch (IOException e) {
            }
        }
        return externalImageUrl;
    }
    //endregion
}
