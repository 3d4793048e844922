/*
 * Downloads, verifies and unpacks game hot-fix patches listed in remote config, for two patch
 * kinds stored in separate folders. applyConfigPatches reads the "matrix_Hot_Fix" entries and
 * passes at most one bean per kind to processPatch. processPatch skips the work when the
 * hash-named folder already holds files. Otherwise it clears that folder, downloads the zip and,
 * once the download completes, checks the zip's MD5 against the patch hash before extracting it.
 * Each outcome is reported to the analytics manager, and the current hash per kind is saved in
 * preferences under its config key.
 */
package com.jalnoren.plugin.gamefix;

import android.text.TextUtils;

import com.jalnoren.plugin.gamefix.api.HotFixBean;
import com.google.gson.Gson;
import com.ralbetec.jalnoren.analysis.proxy.AiolosAnalysisManager;
import com.ralbetec.jalnoren.base.AppContextHolder;
import com.ralbetec.jalnoren.base.proxy.LogUtil;
import com.ralbetec.jalnoren.base.proxy.ThreadManager;
import com.ralbetec.jalnoren.baseservice.impl.ConfigManager;
import com.ralbetec.jalnoren.baseservice.module.download.BizDownloadHelper;
import com.ralbetec.jalnoren.download.DownloadManager;
import com.ralbetec.jalnoren.download.core.DownloadInfo;
import com.ralbetec.jalnoren.download.template.BaseDownloadTask;
import com.ralbetec.jalnoren.download.template.DownloadListener;
import com.ralbetec.jalnoren.utils.BBFileUtil;
import com.ralbetec.jalnoren.utils.BBSpUtil;
import com.ralbetec.jalnoren.utils.ZipUtil;

import java.io.File;
import java.util.List;

public class HotFixManager {
    /**
     * Set when the first 2D bean is passed to processPatch and never reset, so later calls on the
     * singleton skip every further 2D entry.
     */
    private boolean twoDPatchApplied;
    /**
     * Follows the same rule as the 2D flag, for the unity2D kind.
     */
    private boolean unityPatchApplied;

    /**
     * Created eagerly during class initialisation, when the static directory paths below are also
     * built, so the application context must already be available then.
     */
    private static HotFixManager instance = new HotFixManager();

    private HotFixManager() {
    }

    public static HotFixManager getInstance() {
        return instance;
    }

    // unity2D文件存储路径
    public static final String PATCH_DIR_UNITY = AppContextHolder
            .getContext().getExternalFilesDir(null) + "/patch/unity2d/";
    // 2D文件存储路径
    public static final String PATCH_DIR_2D = AppContextHolder.getContext()
            .getExternalFilesDir(null) + "/patch/2d/";

    // 日志标记
    public static final String LOG_TAG = "热修复补丁";
    // unity2D文件MD5存储
    public static final String UNITY_MD5_CONFIG_KEY = "patch_game_unity2d_md5_config";
    // 2D文件MD5存储
    public static final String GAME_2D_MD5_CONFIG_KEY = "patch_game2d_md5_config";
    // 2D补丁类型
    public static final int PATCH_TYPE_2D = 2;
    // unity2D补丁类型
    public static final int PATCH_TYPE_UNITY = 3;

    /**
     * Expects a bean with a non-empty hash and URL. The hash names both the extraction folder and
     * the zip: for hash "abc" of type 2, the folder is PATCH_DIR_2D + "abc" and the zip is
     * PATCH_DIR_2D + "abc.zip".
     */
    private void processPatch(final HotFixBean hotFix) {
        if (hotFix == null || TextUtils.isEmpty(hotFix.getPatchHash()) || TextUtils.isEmpty(hotFix.getDownloadUrl())) {
            return;
        }
        // Any type other than 2, not only 3, takes the unity2D branch here and in every later type
        // check.
        if (hotFix.getPatchType() == PATCH_TYPE_2D) { //2D文件类型
            String patchPath = PATCH_DIR_2D + hotFix.getPatchHash();
            LogUtil.e(LOG_TAG, "处理游戏补丁" + " + patchPath:" + patchPath);
            File patchFile = new File(patchPath);
            // A non-empty folder counts as an installed patch, so its hash is saved again as the
            // current one without checking the folder's contents.
            if (patchFile.exists() && patchFile.listFiles().length > 0) { //文件存在
                BBSpUtil.INSTANCE.putString(GAME_2D_MD5_CONFIG_KEY, hotFix.getPatchHash()); //保存2D文件hash
                LogUtil.e(LOG_TAG, "游戏补丁存在");
                return;
            }
        } else { //unity2D文件类型
            String patchPath = PATCH_DIR_UNITY + hotFix.getPatchHash();
            LogUtil.e(LOG_TAG, "处理游戏补丁" + " + patchPath:" + patchPath);
            File patchFile = new File(patchPath);
            if (patchFile.exists() && patchFile.listFiles().length > 0) { //文件存在
                BBSpUtil.INSTANCE.putString(UNITY_MD5_CONFIG_KEY, hotFix.getPatchHash()); //保存unity2D文件hash
                LogUtil.e(LOG_TAG, "游戏补丁存在");
                return;
            }
        }

        // Uses the same type split as above, so types other than 2 download into the unity2D
        // directory.
        final String saveDir = hotFix.getPatchType() == PATCH_TYPE_2D ? PATCH_DIR_2D
                : PATCH_DIR_UNITY; // 2D 和 unity2D文件存储路径

        File saveDirFile = new File(saveDir); // 2D 和 unity2D文件存储路径文件
        // When the base directory already exists, whatever an earlier attempt left in this hash's
        // folder is cleared so that extraction starts empty.
        if (!saveDirFile.exists()) {
            saveDirFile.mkdirs();
            LogUtil.e(LOG_TAG, "创建游戏补丁文件夹:" + saveDir + hotFix.getPatchHash());
        } else {
            BBFileUtil.deleteAllInDir(saveDir + hotFix.getPatchHash());
            LogUtil.e(LOG_TAG, "删除游戏补丁:" + saveDir + hotFix.getPatchHash());
        }

        // The unzip step later rebuilds the zip path as saveDir + hash + ".zip", so the path
        // produced here must match it for extraction to run.
        String localPath = BizDownloadHelper.getFilePath(hotFix.getDownloadUrl(),
                ".zip",
                hotFix.getPatchHash(),
                saveDir);

        // Each callback logs and records analytics, and onCompleted additionally hands
        // verification and extraction to a separate task.
        DownloadManager.download(hotFix.getDownloadUrl(), localPath, new DownloadListener() {
            @Override
            public void onStart(BaseDownloadTask task, DownloadInfo downloadInfo) {
                LogUtil.e(LOG_TAG, "开始下载");
                if (hotFix.getPatchType() == PATCH_TYPE_2D) {
                    AiolosAnalysisManager.getInstance().recordEvent(
                            AnalyticsIds.DOWNLOAD_EVENT_ID,
                            "lua-开始",
                            hotFix.getPatchHash());
                } else {
                    AiolosAnalysisManager.getInstance().recordEvent(
                            AnalyticsIds.DOWNLOAD_EVENT_ID,
                            "u2d-开始",
                            hotFix.getPatchHash());
                }
            }

            @Override
            public void onCompleted(BaseDownloadTask task, DownloadInfo downloadInfo) {
                LogUtil.e(LOG_TAG, "下载成功");
                if (hotFix.getPatchType() == PATCH_TYPE_2D) {
                    AiolosAnalysisManager.getInstance().recordEvent(
                            AnalyticsIds.DOWNLOAD_EVENT_ID,
                            "lua-成功",
                            hotFix.getPatchHash());
                } else {
                    AiolosAnalysisManager.getInstance().recordEvent(
                            AnalyticsIds.DOWNLOAD_EVENT_ID,
                            "u2d-成功",
                            hotFix.getPatchHash());
                }
                // MD5 hashing and unzipping run as a task through ThreadManager rather than inside
                // the download callback.
                ThreadManager.run(new Runnable() {
                    @Override
                    public void run() {
                        String zipPath = saveDir + hotFix.getPatchHash() + ".zip";
                        String unzipPath = saveDir + hotFix.getPatchHash();
                        try {
                            File zipFile = new File(zipPath);
                            if (zipFile.exists()) {
                                String md5 = BBFileUtil.getFileMD5ToString(zipFile);
                                // The patch hash doubles as the expected MD5 of the zip; if they
                                // differ, nothing is extracted or saved and the zip stays in
                                // place.
                                if (TextUtils.equals(md5, hotFix.getPatchHash())) {
                                    ZipUtil.unzipFile(zipPath, unzipPath);
                                    LogUtil.e(LOG_TAG, "解压成功");
                                    if (hotFix.getPatchType() == PATCH_TYPE_2D) {
                                        AiolosAnalysisManager.getInstance().recordEvent(
                                                AnalyticsIds.UNZIP_EVENT_ID,
                                                "lua-成功",
                                                hotFix.getPatchHash());
                                    } else {
                                        AiolosAnalysisManager.getInstance().recordEvent(
                                                AnalyticsIds.UNZIP_EVENT_ID,
                                                "u2d-成功",
                                                hotFix.getPatchHash());
                                    }
                                    // The zip is deleted only after a successful unzip, and the
                                    // hash is saved last, so preferences name a patch only after
                                    // its files are in place.
                                    BBFileUtil.delete(zipPath);
                                    if (hotFix.getPatchType() == PATCH_TYPE_2D) {
                                        BBSpUtil.INSTANCE.putString(GAME_2D_MD5_CONFIG_KEY, hotFix.getPatchHash());
                                    } else {
                                        BBSpUtil.INSTANCE.putString(UNITY_MD5_CONFIG_KEY, hotFix.getPatchHash());
                                    }
                                }
                            }
                        } catch (Exception e) {
                            // Any exception in the try block ends up here and is recorded as an
                            // unzip failure, and the hash is not saved.
                            e.printStackTrace();
                            LogUtil.e(LOG_TAG, "解压失败");
                            if (hotFix.getPatchType() == PATCH_TYPE_2D) {
                                AiolosAnalysisManager.getInstance().recordEvent(
                                        AnalyticsIds.UNZIP_EVENT_ID,
                                        "lua-失败",
                                        hotFix.getPatchHash());
                            } else {
                                AiolosAnalysisManager.getInstance().recordEvent(
                                        AnalyticsIds.UNZIP_EVENT_ID,
                                        "u2d-失败",
                                        hotFix.getPatchHash());
                            }
                        }

                    }
                });
            }

            @Override
            public void onFailed(BaseDownloadTask task, DownloadInfo downloadInfo, int code, String msg) {
                // A failed download saves no hash and leaves the hash folder without files, so the
                // existence check will not treat this patch as installed.
                LogUtil.e(LOG_TAG, "下载失败");
                if (hotFix.getPatchType() == PATCH_TYPE_2D) {
                    AiolosAnalysisManager.getInstance().recordEvent(
                            AnalyticsIds.DOWNLOAD_EVENT_ID,
                            "lua-失败",
                            hotFix.getPatchHash());
                } else {
                    AiolosAnalysisManager.getInstance().recordEvent(
                            AnalyticsIds.DOWNLOAD_EVENT_ID,
                            "u2d-失败",
                            hotFix.getPatchHash());
                }
            }
        });
    }

    /**
     * Walks the configured beans in list order. The first valid bean of each kind is used and
     * later ones of that kind are ignored, so at most two downloads start over the instance's
     * lifetime.
     */
    public void applyConfigPatches() {
        List<HotFixBean> hotFixes = ConfigManager.getInstance().getAllConfig(
                "matrix_Hot_Fix",
                HotFixBean.class);

        // Returns without touching either flag when the config is null or empty.
        if (hotFixes == null || hotFixes.isEmpty()) {
            LogUtil.e(LOG_TAG, "未下发补丁");
            return;
        }

        for (HotFixBean bean : hotFixes) {
            // Beans without a download URL are logged as JSON and skipped; beans without a hash
            // pass this check but are dropped by processPatch.
            if (bean == null || TextUtils.isEmpty(bean.getDownloadUrl())) {
                LogUtil.e(LOG_TAG, "数据异常,bean = " + new Gson().toJson(bean));
                continue;
            }

            // 处理2D文件 (只下载一个)
            if (!twoDPatchApplied && bean.getPatchType() == PATCH_TYPE_2D) {
                // setDownloadInfo is called before processPatch reads the bean's fields.
                bean.setDownloadInfo();
                processPatch(bean);
                // The flag is set even when processPatch returned early or the download later
                // fails, so this kind is not retried on a later call.
                twoDPatchApplied = true;
            }
            // 处理unity2D文件 (只下载一个)
            else if (!unityPatchApplied && bean.getPatchType() == PATCH_TYPE_UNITY) {
                // Only type 3 reaches this branch; beans of any other type are ignored by this
                // loop.
                bean.setDownloadInfo();
                processPatch(bean);
                unityPatchApplied = true;
            }
        }
    }

}
