/*
 * Runs one-time start-up work for the ad SDK and wraps registration of the download and install
 * broadcast receivers. init runs once per process, and the flag is set before the main-process
 * check, so other processes return early and never retry. In the main process, a work-thread task
 * clears stored videos only when a shared-preference flag says a video was downloaded. It then
 * resets that flag, so the cleanup is skipped until another download sets it again.
 */
package com.ralbetec.jalnoren.ad.apibase;

import android.content.Context;

import com.ralbetec.jalnoren.ad.apibase.receiver.ReceiverManager;
import com.ralbetec.jalnoren.ad.core.common.ThreadHelper;
import com.ralbetec.jalnoren.ad.core.internal.strategy.dao.DownloadDao;
import com.ralbetec.jalnoren.ad.core.internal.strategy.dao.base.BaseDBHelper;
import com.ralbetec.jalnoren.ad.core.internal.util.ProcessUtils;
import com.ralbetec.jalnoren.ad.core.internal.util.SPUtil;
import com.ralbetec.jalnoren.ad.core.internal.util.log.LogUtil;

public class BaseConfig {

    /**
     * Set on the first init call in any process; every later call returns at once.
     */
    public static boolean inited;

    public static synchronized void init(Context context) {
        if (inited){
            return;
        }
        inited = true;
        if (!ProcessUtils.isMainProcess(context)){
            LogUtil.i(()->{
                return "BaseConfig 非主进程不初始化";
            });
            return;
        }

        /**
         * 删除视频缓存3天以上的文件
         */
        ThreadHelper.postWorkThread(new Runnable() {
            @Override
            public void run() {
                try {
                    boolean hasVideoDownload = SPUtil.getBoolean(context,"babybusadsdk", "HAS_VIDEO_DOWNLOAD", false);
                    if (hasVideoDownload){
                        DownloadDao.getInstance(BaseDBHelper.getInstance(context)).deleteVideoMoreThan3();
                        SPUtil.putBoolean(context,"babybusadsdk", "HAS_VIDEO_DOWNLOAD", false);
                    }
                }catch (Exception e){
                    // Failures are only printed, and the flag then stays set, so the cleanup runs
                    // again at the next start.
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 检查下载状态广播
     * @param context
     */
    public static synchronized void registerReceiver(Context context){
        ReceiverManager.getDefault().registerReceiver(context);
    }

    /**
     * 注销广播
     * @param context
     */
    public static synchronized void unregisterReceiver(Context context){
        ReceiverManager.getDefault().unregisterReceiver(context);
    }

}
