package com.ralbetec.jalnoren.wmrecommend.base.bean;

/**
 * Permission names the SDK checks.
 */
public class PermissionBean {
    /** The permission some ROMs require before the installed-apps list may be read. */
    public static final String ALL_GET_INSTALLED_APPS = "com.android.permission.GET_INSTALLED_APPS";
}
