/*
 * Handles package-added and package-removed broadcasts by turning the intent's data string into a
 * bare package name. On install, it finds the first pending clicked recommendation in
 * RecommendActionManager whose package key matches. It then sets that recommendation's click state
 * to 7, notifies the callback stored for it and records an install-success report through
 * ReportManager. After that, it queues own-product packages in AppInstallChecker's installed list.
 * On removal, it takes the package back out of that list. The receiver keeps no state of its own;
 * all changes go to those shared singletons.
 */
package com.ralbetec.jalnoren.wmrecommend.core.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.ralbetec.jalnoren.wmrecommend.base.WMRLog;
import com.ralbetec.jalnoren.wmrecommend.base.utils.WMRCollectionUtil;
import com.ralbetec.jalnoren.wmrecommend.core.bean.RecommendsBean;
import com.ralbetec.jalnoren.wmrecommend.core.bean.StatsBean;
import com.ralbetec.jalnoren.wmrecommend.core.business.AppInstallChecker;
import com.ralbetec.jalnoren.wmrecommend.core.business.RecommendActionManager;
import com.ralbetec.jalnoren.wmrecommend.core.business.ReportManager;
import com.ralbetec.jalnoren.wmrecommend.core.interfaces.IClickActionCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public class SystemInstallOrRemoveReceiver extends BroadcastReceiver {


    @Override
    public final void onReceive(Context context, Intent intent) {
        switch (intent.getAction()) {
            case Intent.ACTION_PACKAGE_ADDED:
                // The data string has the form "package:com.example.app", so stripping the prefix
                // leaves "com.example.app".
                final String packageName = intent.getDataString().replace("package:", "");
                WMRLog.i("WMR_下载App", "安装完成: " + packageName);

                RecommendActionManager actionManager = RecommendActionManager.getInstance();
                // The lookup is skipped when nothing is pending or the name is empty, but the
                // installed-list update below still runs.
                if (!WMRCollectionUtil.isEmpty(actionManager.pendingBeans) && !TextUtils.isEmpty(packageName)) {
                    // find the clicked recommendation matching the installed package
                    RecommendsBean installedBean = null;
                    Iterator iterator = actionManager.pendingBeans.iterator();
                    while (iterator.hasNext()) {
                        RecommendsBean bean = (RecommendsBean) iterator.next();
                        // Null entries are skipped and the first match wins; the matched bean is
                        // not removed from pendingBeans here.
                        if (bean != null && TextUtils.equals(packageName, bean.getPackageNameKey())) {
                            installedBean = bean;
                            break;
                        }
                    }
                    if (installedBean == null) {
                        WMRLog.i("WMR_点击", "recordInstallSuccess recommendsBean == null");
                    } else {
                        // Callbacks are stored under the bean's toString; a missing key passes a
                        // null callback on to callbackActionState.
                        IClickActionCallback callback = actionManager.callbacks.containsKey(installedBean.toString())
                                ? (IClickActionCallback) actionManager.callbacks.get(installedBean.toString()) : null;
                        // The same state value, 7, is set on the bean and passed to the callback,
                        // so both record the same click state.
                        installedBean.setClickState(7);
                        HashMap map = new HashMap<>();
                        map.put("appName", installedBean.getAppName());
                        map.put("appKey", installedBean.getPackageNameKey());
                        RecommendActionManager.callbackActionState(7, callback, map);
                        ReportManager reportManager = ReportManager.getInstance();
                        StatsBean statsBean = new StatsBean();
                        StatsBean.InstallBean installBean = new StatsBean.InstallBean();
                        // The report carries only an install section with success set to 1.
                        installBean.setSuccess(1);
                        statsBean.setInstall(installBean);
                        reportManager.recordReport(installedBean, statsBean, false);
                    }
                }

                AppInstallChecker installChecker = AppInstallChecker.getInstance();
                // A package is queued only while the checker may use the installed list and it is an own product.
                // The list is created lazily and add does not skip duplicates.
                if (!TextUtils.isEmpty(packageName) && installChecker.allowInstalledList && AppInstallChecker.isOwnProduct(packageName)) {
                    if (installChecker.installedPackageList == null) {
                        installChecker.installedPackageList = new ArrayList<>();
                    }
                    // Because add does not skip duplicates, a package installed twice appears
                    // twice, and a single removal below removes only one copy.
                    installChecker.installedPackageList.add(packageName);
                }
                break;
            case Intent.ACTION_PACKAGE_REMOVED:
                final String removedPackageName = intent.getDataString().replace("package:", "");
                WMRLog.i("WMR_下载App", "卸载产品: " + removedPackageName);

                AppInstallChecker uninstallChecker = AppInstallChecker.getInstance();
                if (!TextUtils.isEmpty(removedPackageName) && uninstallChecker.allowInstalledList && AppInstallChecker.isOwnProduct(removedPackageName)) {
                    // The list is created even on removal, so the remove call never runs on null.
                    if (uninstallChecker.installedPackageList == null) {
                        uninstallChecker.installedPackageList = new ArrayList<>();
                    }
                    // List.remove(Object) removes only the first equal entry and does nothing when
                    // the name is absent.
                    uninstallChecker.installedPackageList.remove(removedPackageName);
                }
                break;
            default:
        }
    }
}
