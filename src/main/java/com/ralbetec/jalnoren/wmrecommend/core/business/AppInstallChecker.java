package com.ralbetec.jalnoren.wmrecommend.core.business;

import android.content.Context;
import android.text.TextUtils;

import com.ralbetec.jalnoren.wmrecommend.base.utils.WMRApkUtil;
import com.ralbetec.jalnoren.wmrecommend.core.WMRCoreImpl;
import com.ralbetec.jalnoren.wmrecommend.core.bean.WMRConfig;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Which recommended apps are installed. The installed-apps list is read only when the host allows it
 * (WMRConfig.setAllowToUseInstalledAppList); then it holds the host maker's own products, kept up to date by the
 * install/remove receiver.
 */
public final class AppInstallChecker {

    private static volatile AppInstallChecker instance;

    /** Whether the installed-apps list may be read and used. */
    public volatile boolean allowInstalledList;
    /** The installed own products, when allowInstalledList. */
    public List<String> installedPackageList = new CopyOnWriteArrayList<>();

    private AppInstallChecker() {
        WMRConfig config = WMRCoreImpl.getInstance().getConfig();
        allowInstalledList = config != null && config.isAllowToUseInstalledAppList();
    }

    public static AppInstallChecker getInstance() {
        if (instance == null) {
            synchronized (AppInstallChecker.class) {
                if (instance == null) {
                    instance = new AppInstallChecker();
                }
            }
        }
        return instance;
    }

    /** An own product shares the first two segments of the host's package name (its maker's domain). */
    public static boolean isOwnProduct(String packageName) {
        WMRConfig config = WMRCoreImpl.getInstance().getConfig();
        if (TextUtils.isEmpty(packageName) || config == null || config.getContext() == null) {
            return false;
        }
        String[] host = config.getContext().getPackageName().split("\\.");
        if (host.length < 2) {
            return false;
        }
        return packageName.startsWith(host[0] + "." + host[1] + ".");
    }

    public boolean isInstalled(Context context, String packageName) {
        if (TextUtils.isEmpty(packageName)) {
            return false;
        }
        if (allowInstalledList && installedPackageList != null && installedPackageList.contains(packageName)) {
            return true;
        }
        return WMRApkUtil.isInstalled(context, packageName);
    }
}
