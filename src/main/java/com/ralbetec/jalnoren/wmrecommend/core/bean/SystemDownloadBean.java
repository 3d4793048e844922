/*
 * Plain mutable holder for one app download: what to fetch and how to name and identify it, plus
 * whether to show a notification and whether to ask for confirmation under a given dialog title.
 * It has no logic; each getter returns what its setter last stored. Unset fields keep Java
 * defaults, so both flags start false and the strings start null.
 */
package com.ralbetec.jalnoren.wmrecommend.core.bean;

/** An app download handed to the system DownloadManager. */
public class SystemDownloadBean {

    /**
     * An int code that this class neither checks nor interprets.
     */
    private int type;
    private String uniqueId;
    private String name;
    private String desc;
    private String url;
    private boolean showNotification;
    /**
     * Defaults to false; its title field below is stored independently and can be set without it.
     */
    private boolean downloadConfirm;
    private String downloadDialogTitle;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getUniqueId() {
        return uniqueId;
    }

    public void setUniqueId(String uniqueId) {
        this.uniqueId = uniqueId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public boolean isShowNotification() {
        return showNotification;
    }

    public void setShowNotification(boolean showNotification) {
        this.showNotification = showNotification;
    }

    public boolean isDownloadConfirm() {
        return downloadConfirm;
    }

    public void setDownloadConfirm(boolean downloadConfirm) {
        this.downloadConfirm = downloadConfirm;
    }

    public String getDownloadDialogTitle() {
        return downloadDialogTitle;
    }

    public void setDownloadDialogTitle(String downloadDialogTitle) {
        this.downloadDialogTitle = downloadDialogTitle;
    }
}
