/*
 * Carries one deep-link ad entry as nullable fields with plain accessors and no logic.
 */
package com.ralbetec.jalnoren.baseservice.bean;

import org.jetbrains.annotations.Nullable;

public final class AdDeepLinkBean {
    @Nullable
    private String title;
    /**
     * Integer rather than int, so an ID that was never set reads back as null instead of 0;
     * unboxing that null into an int throws NullPointerException.
     */
    @Nullable
    private Integer adID;
    /**
     * Follows the same boxed rule as the ad ID, so null means not set.
     */
    @Nullable
    private Integer placementId;
    @Nullable
    private String deepLink;
    @Nullable
    private String dotTag;
    /**
     * Kept as a String, not a boolean, so it holds whatever text is set; nothing here interprets
     * it.
     */
    @Nullable
    private String deepLinkHandled;

    @Nullable
    public final String getTitle() {
        return this.title;
    }

    public final void setTitle(@Nullable String title) {
        this.title = title;
    }

    @Nullable
    public final Integer getAdID() {
        return this.adID;
    }

    public final void setAdID(@Nullable Integer adID) {
        this.adID = adID;
    }

    @Nullable
    public final Integer getPlacementId() {
        return this.placementId;
    }

    public final void setPlacementId(@Nullable Integer placementId) {
        this.placementId = placementId;
    }

    @Nullable
    public final String getDeepLink() {
        return this.deepLink;
    }

    public final void setDeepLink(@Nullable String deepLink) {
        this.deepLink = deepLink;
    }

    @Nullable
    public final String getDotTag() {
        return this.dotTag;
    }

    public final void setDotTag(@Nullable String dotTag) {
        this.dotTag = dotTag;
    }

    @Nullable
    public final String getDeepLinkHandled() {
        return this.deepLinkHandled;
    }

    public final void setDeepLinkHandled(@Nullable String deepLinkHandled) {
        this.deepLinkHandled = deepLinkHandled;
    }
}
