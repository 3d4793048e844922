/*
 * Runs file copies and unzips on a ThreadManager worker and reports each job to the engine through
 * EngineCallbackManager.gameCallback under the caller's callbackName. Each job sends a Start event
 * first. It then sends End on success, or Error with the exception message when anything in the
 * job throws, so the caller gets one of End or Error per job.
 */
package com.ralbetec.jalnoren.baseservice.manager;

import com.ralbetec.jalnoren.base.AppContextHolder;
import com.ralbetec.jalnoren.base.proxy.ThreadManager;
import com.ralbetec.jalnoren.engine.EngineCallbackManager;
import com.ralbetec.jalnoren.utils.BBZipUtil;
import com.ralbetec.jalnoren.utils.FileUtils;

import java.io.File;

@Deprecated
public class BBFileManager {

    /**
     * Value of the type argument that selects unzipping from the app's assets.
     */
    private static final int UNZIP_ASSETS = 1;
    private static final BBFileManager INSTANCE = new BBFileManager();

    public static BBFileManager get() {
        return INSTANCE;
    }

    public void copyFile(final String sourFilePath, final String desFilePath, final String callbackName) {
        ThreadManager.run(new Runnable() {
            @Override
            public void run() {
                try {
                    EngineCallbackManager.gameCallback(callbackName, "Copy_Start");
                    File sourFile = FileUtils.getFileByPath(sourFilePath);
                    File desFile = FileUtils.getFileByPath(desFilePath);
                    // The replace listener answers true for every existing destination, so a file
                    // already at desFilePath is replaced.
                    FileUtils.copy(sourFile, desFile, new FileUtils.OnReplaceListener() {
                        @Override
                        public boolean onReplace(File destFile, File sourceFile) {
                            return true;
                        }
                    });
                    EngineCallbackManager.gameCallback(callbackName, "Copy_End");
                } catch (Exception e) {
                    e.printStackTrace();
                    EngineCallbackManager.gameCallback(callbackName, "Copy_Error", e.getMessage());
                }
            }
        });
    }

    /**
     * 解压
     */
    public void unzip(final String path,final String savePath,final String callbackName,final String iid,final int type) {
        ThreadManager.run(new Runnable() {
            @Override
            public void run() {
                try {
                    EngineCallbackManager.gameCallback(callbackName, "UnZip_Start");
                    //解压
                    if (type == UNZIP_ASSETS) {
                        BBZipUtil.unzipWithAssets(AppContextHolder.getContext(),path, savePath);
                    } else {
                        BBZipUtil.unzipFileByKeywordL(path, savePath,iid);
                    }
                    EngineCallbackManager.gameCallback(callbackName, "UnZip_End");
                } catch (Exception e) {
                    e.printStackTrace();
                    EngineCallbackManager.gameCallback(callbackName, "UnZip_Error", e.getMessage());
                }
            }
        });
    }
}
