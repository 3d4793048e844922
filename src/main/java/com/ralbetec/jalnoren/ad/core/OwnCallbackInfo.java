/*
 * Mutable bean of eight fields, each with a plain getter and setter; nothing is checked or
 * defaulted, so the strings and provider start null, the two flags false and ownH5ShowTime 0.
 */
package com.ralbetec.jalnoren.ad.core;

/**
 * What the host needs to open an own ad's page (web view or mini program).
 */
public class OwnCallbackInfo {
    private String title;
    private String url;
    private String adID;
    private String placementId;
    /**
     * Holds an AdProviderType constant, or null when never set.
     */
    private AdProviderType provider;
    /**
     * The two flags are independent; setting one leaves the other unchanged.
     */
    private boolean landscape;
    private boolean showTitle;
    /**
     * Stored as the raw int passed in; the class applies no unit, range or default beyond 0.
     */
    private int ownH5ShowTime;

    public String getTitle() { return title; }

    public void setTitle(String title) { this.title = title; }

    public String getUrl() { return url; }

    public void setUrl(String url) { this.url = url; }

    public String getAdID() { return adID; }

    public void setAdID(String adID) { this.adID = adID; }

    public String getPlacementId() { return placementId; }

    public void setPlacementId(String placementId) { this.placementId = placementId; }

    public AdProviderType getProvider() { return provider; }

    public void setProvider(AdProviderType provider) { this.provider = provider; }

    public boolean isLandscape() { return landscape; }

    public void setLandscape(boolean landscape) { this.landscape = landscape; }

    public boolean isShowTitle() { return showTitle; }

    public void setShowTitle(boolean showTitle) { this.showTitle = showTitle; }

    public int getOwnH5ShowTime() { return ownH5ShowTime; }

    public void setOwnH5ShowTime(int ownH5ShowTime) { this.ownH5ShowTime = ownH5ShowTime; }
}
