/*
 * Plain holder pairing a permission with the tip content shown for it.
 */
package com.ralbetec.jalnoren.baseservice.bean;

public class PermissionTipBean {
    public String simpleName;
    public String permission;
    public String content;
}
