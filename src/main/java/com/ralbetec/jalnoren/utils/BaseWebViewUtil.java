/*
 * Builds strings for WebView JavaScript bridging: a javascript: URL that calls a named function
 * with string arguments, the JS interface name, and a user-agent suffix made from package info and
 * the kernel version.
 */
package com.ralbetec.jalnoren.utils;

import android.content.pm.PackageInfo;

import com.ralbetec.jalnoren.baseservice.plugins.helper.BizBase;

public class BaseWebViewUtil {
    
    /**
     * Each argument is inserted verbatim between single quotes. Example: method "f" with args "a",
     * "b" gives javascript:f('a','b'); and no args gives javascript:f();.
     */
    public static String getJavascriptMethodStr(String method, String... args) {
        StringBuilder javascriptMethodStrBuilder = new StringBuilder();
        javascriptMethodStrBuilder.append("javascript:");
        javascriptMethodStrBuilder.append(method);
        javascriptMethodStrBuilder.append("(");

        int listSize = args.length;
        int index = 0;
        for (String string : args) {
            javascriptMethodStrBuilder.append("'");
            javascriptMethodStrBuilder.append(string);
            javascriptMethodStrBuilder.append("'");

            index++;
            // The comma goes only between arguments, never after the last one.
            if (listSize != index)
                javascriptMethodStrBuilder.append(",");

        }

        javascriptMethodStrBuilder.append(");");

        return javascriptMethodStrBuilder.toString();
    }

    public static final String JS_INTERFACE_NAME = "AndroidService";

    public static String getJsInterfaceName() {
        return JS_INTERFACE_NAME;
    }

    /**
     * 获取WebView的User-Agent
     *
     */
    public static String getWebViewUserAgent() {
        // Stays empty if the kernel version or package lookup throws.
        String userAgent = "";
        try {
            String version = BizBase.getInstance().getKernelVersion();
            PackageInfo packageInfo = BBUtilHelper.getContext()
                    .getPackageManager().getPackageInfo(BBUtilHelper.getContext().getPackageName(), 0);
            // Produces " <packageName>Leo/<versionCode>/Kernel<version>"; the leading space
            // separates it when it follows an existing agent string.
            userAgent = " " + packageInfo.packageName + "Leo" + "/" + packageInfo.versionCode +
                    "/" + "Kernel" + version;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return userAgent;
    }


}
