/*
 * Reads the device's installed packages while config.allowInstalledList is true. It keeps in
 * config.installedPackageList the names that AppInstallChecker.isOwnProduct accepts. A result with
 * fewer than two entries is treated as the device withholding the list. The flag is then turned
 * off, so later runs skip the query, and an analytics event is recorded.
 */
package com.ralbetec.jalnoren.wmrecommend.core.business;

import android.content.pm.PackageInfo;

import com.ralbetec.android.base.ModuleManager;
import com.ralbetec.jalnoren.wmrecommend.base.WMRLog;
import com.ralbetec.jalnoren.wmrecommend.base.utils.WMRApkUtil;
import com.ralbetec.jalnoren.wmrecommend.base.utils.WMRCollectionUtil;
import com.ralbetec.jalnoren.wmrecommend.core.WMRCoreImpl;

import java.util.List;

public final class InstalledAppsTask implements Runnable {

    /**
     * 已安装逻辑处理类
     */
    public final AppInstallChecker config;

    public InstalledAppsTask(AppInstallChecker config) {
        this.config = config;
    }

    @Override
    public final void run() {
        // 如果允许获取已安装列表的flag依旧为真
        if (config.allowInstalledList) {
            WMRLog.i("WMR_已安装逻辑", "config设置允许使用已安装列表");
            // 获取已安装应用列表
            List<PackageInfo> installPackageList = WMRApkUtil.getInstallPackageInfoList(ModuleManager.getContext());
            // A list with one entry is handled like an empty one: one package is taken as a sign
            // the real list is blocked.
            if (WMRCollectionUtil.isEmpty(installPackageList) || installPackageList.size() < 2) {
                // flag设为false
                config.allowInstalledList = false;
                WMRLog.i("WMR_已安装逻辑", "获取到的列表数量异常，怀疑是设备限制获取已安装列表！");
                WMRCoreImpl.getInstance().getConfig().getIAnalyticsInterface().recordEvent("ZACBE20D1_4534_E5CC_18FC_9E4685DD86D4");
            } else {
                // 存储已经安装的产品
                for (PackageInfo packageInfo : installPackageList) {
                    // Null entries are skipped rather than failing the whole scan.
                    if (packageInfo == null) {
                        continue;
                    }
                    String packageName = packageInfo.packageName;
                    // 是否为自家产品
                    if (AppInstallChecker.isOwnProduct(packageName)) {
                        // Only names accepted by isOwnProduct are kept; all other packages are
                        // dropped.
                        config.installedPackageList.add(packageName);
                    }
                }
                WMRLog.json("WMR_已安装逻辑", "已安装ExampleCo的产品:", config.installedPackageList);
            }
        } else {
            WMRLog.i("WMR_已安装逻辑", "不调用已安装列表方法");
        }
    }
}
