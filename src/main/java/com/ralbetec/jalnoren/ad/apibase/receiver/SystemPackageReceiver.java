/*
 * Reports the install of a downloaded own-ad app. On a package-added broadcast it takes the
 * package name from the intent data and looks up the matching download record on a work thread. If
 * a record is found, it reports that record's installed address.
 */
package com.ralbetec.jalnoren.ad.apibase.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.ralbetec.jalnoren.ad.apibase.util.ReportUtil;
import com.ralbetec.jalnoren.ad.core.common.ThreadHelper;
import com.ralbetec.jalnoren.ad.core.internal.strategy.bean.AdDownloadBean;
import com.ralbetec.jalnoren.ad.core.internal.strategy.dao.DownloadDao;
import com.ralbetec.jalnoren.ad.core.internal.strategy.dao.base.BaseDBHelper;

/**
 * 系统应用安装的广播接收器
 */
public class SystemPackageReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(final Context context, Intent intent) {
        String action = intent.getAction();
        switch (action) {
            case Intent.ACTION_PACKAGE_ADDED:
                if (intent.getData() != null) {
                    // The data URI has the form package:com.example.app, so the scheme-specific
                    // part is the bare package name.
                    final String packageName = intent.getData().getSchemeSpecificPart();
                    ThreadHelper.postWorkThread(new Runnable() {
                        @Override
                        public void run() {
                            AdDownloadBean adDownloadBean = DownloadDao.getInstance(BaseDBHelper.getInstance(context)).queryAdDownloadBean(0,packageName,"");
                            // When no matching record is found, nothing is reported.
                            if (null != adDownloadBean) {
                                ReportUtil.reportAd(adDownloadBean.installedUrl);
                            }
                        }
                    });
                }
                break;
        }
    }
}
