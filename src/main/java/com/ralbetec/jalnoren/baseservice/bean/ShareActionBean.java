/*
 * Plain holder pairing a share action with a platform and a JavaScript-origin flag; each accessor
 * reads or writes just one field.
 */
package com.ralbetec.jalnoren.baseservice.bean;

public class ShareActionBean {
    private String action;
    private String platform;
    private boolean isShareFromJs;

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public String getPlatform() {
        return platform;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public boolean isShareFromJs() {
        return isShareFromJs;
    }

    public void setShareFromJs(boolean shareFromJs) {
        isShareFromJs = shareFromJs;
    }
}
