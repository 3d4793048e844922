/*
 * Mutable bean with a getter and setter for each of seven strings, all null until set; toString
 * joins them into one line.
 */
package com.ralbetec.jalnoren.ad.core.bean;

/**
 * The host's current content at a placement (album, single, package), which own ads may target; given by
 * AdConfig.IApiClickCallBack.getAdMediaBean.
 */
public class AdMediaBean {
    /**
     * Stored as given: no field is trimmed, checked or tied to another, so an id may be set
     * without its name.
     */
    private String typeString;
    private String albumId;
    private String albumName;
    private String singleId;
    private String singleName;
    private String packageId;
    private String packageKey;

    public String getTypeString() { return typeString; }

    public void setTypeString(String typeString) { this.typeString = typeString; }

    public String getAlbumId() { return albumId; }

    public void setAlbumId(String albumId) { this.albumId = albumId; }

    public String getAlbumName() { return albumName; }

    public void setAlbumName(String albumName) { this.albumName = albumName; }

    public String getSingleId() { return singleId; }

    public void setSingleId(String singleId) { this.singleId = singleId; }

    public String getSingleName() { return singleName; }

    public void setSingleName(String singleName) { this.singleName = singleName; }

    public String getPackageId() { return packageId; }

    public void setPackageId(String packageId) { this.packageId = packageId; }

    public String getPackageKey() { return packageKey; }

    public void setPackageKey(String packageKey) { this.packageKey = packageKey; }

    @Override
    public String toString() {
        // String concatenation prints unset fields as "null", and typeString appears under the
        // label "type"; e.g. a bean with only albumId "12" set gives AdMediaBean{type=null,
        // albumId=12, albumName=null, ...}.
        return "AdMediaBean{type=" + typeString + ", albumId=" + albumId + ", albumName=" + albumName + ", singleId=" + singleId
                + ", singleName=" + singleName + ", packageId=" + packageId + ", packageKey=" + packageKey + "}";
    }
}
