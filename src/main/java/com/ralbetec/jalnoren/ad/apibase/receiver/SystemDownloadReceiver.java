/*
 * Handles system download broadcasts for own-ad app downloads. A notification click opens the
 * system downloads screen. A completion event is first deduplicated by download id. A work-thread
 * task then scans the stored download records for the matching id with an existing file. For type
 * 0 records it reports the downloaded address, starts installation and reports the start-install
 * address, in that order.
 */
package com.ralbetec.jalnoren.ad.apibase.receiver;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.ralbetec.jalnoren.ad.apibase.util.DownloadUtil;
import com.ralbetec.jalnoren.ad.apibase.util.ReportUtil;
import com.ralbetec.jalnoren.ad.core.common.ThreadHelper;
import com.ralbetec.jalnoren.ad.core.internal.strategy.bean.AdDownloadBean;
import com.ralbetec.jalnoren.ad.core.internal.strategy.dao.DownloadDao;
import com.ralbetec.jalnoren.ad.core.internal.strategy.dao.base.BaseDBHelper;
import com.ralbetec.jalnoren.ad.core.internal.util.log.LogUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 系统下载广播接收器
 */
public class SystemDownloadReceiver extends BroadcastReceiver {
    /**
     * Static, so an id seen by any instance is skipped by all. Ids are never removed, so the list
     * grows for the life of the process.
     */
    private static List<Long> mCompleteList = new ArrayList<>();
    @Override
    public void onReceive(final Context context, Intent data) {
        String action = data.getAction();
        switch (action){
            case DownloadManager.ACTION_NOTIFICATION_CLICKED://"点击"通知
                try {
                    Intent intent = new Intent(DownloadManager.ACTION_VIEW_DOWNLOADS);
                    // NEW_TASK is needed because the activity is started from a receiver context,
                    // not from an activity.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                }catch (Exception e){
                    e.printStackTrace();
                }
                break;
            case DownloadManager.ACTION_DOWNLOAD_COMPLETE://"完成"通知
                // A broadcast without the extra yields -1. That value is recorded like any other
                // id, so later broadcasts without the extra are dropped.
                final long downloadId = data.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
                // 避免ACTION_DOWNLOAD_COMPLETE重复回调
                if(mCompleteList.contains(downloadId)){
                    return;
                }
                mCompleteList.add(downloadId);
                LogUtil.i("DownloadUtil",()->{
                    return "下载完成: "+downloadId;
                });
                // The database scan runs off the receiver's thread. The id was already recorded
                // above, so a repeated broadcast is ignored even while this task is still pending.
                ThreadHelper.postWorkThread(new Runnable() {
                    @Override
                    public void run() {
                        List<AdDownloadBean> downloadList = DownloadDao.getInstance(BaseDBHelper.getInstance(context)).queryAll();
                        if(downloadList != null && !downloadList.isEmpty()){
                            for(AdDownloadBean adDownloadBean : downloadList) {
                                if(adDownloadBean == null){
                                    continue;
                                }
                                LogUtil.i("DownloadUtil",()->{
                                    return "DownloadReceiver onReceive path:"+adDownloadBean.path;
                                });
                                // A record qualifies only when its id matches and its file is
                                // still on disk. Several records with the same id each trigger
                                // their own reports and install.
                                if(downloadId == adDownloadBean.downloadId
                                        && !TextUtils.isEmpty(adDownloadBean.path)
                                        && new File(adDownloadBean.path).exists()){
                                    LogUtil.i("API",()->{
                                        return "下载完成 path: "+adDownloadBean.path;
                                    });
                                    if(adDownloadBean.type == 0 ) {//应用
                                        //上报下载完成的地址
                                        ReportUtil.reportAd(adDownloadBean.downloadedUrl);
                                        DownloadUtil.install(context, adDownloadBean.path);
                                        //上报开始安装的地址
                                        ReportUtil.reportAd(adDownloadBean.startInstallUrl);
                                    }
                                }
                            }
                        }
                    }
                });
                break;
        }
    }
}
