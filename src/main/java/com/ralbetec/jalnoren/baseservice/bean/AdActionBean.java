/*
 * Groups the ad data from one response: a list of carousel entries, a message and one media slot,
 * any of which may be null. The list setter stores the given reference itself, so later changes to
 * that list are seen through the getter.
 */
package com.ralbetec.jalnoren.baseservice.bean;

import java.util.List;

import org.jetbrains.annotations.Nullable;

public final class AdActionBean {
    @Nullable
    private List<AdCarouselBean> carouselList;
    @Nullable
    private String msg;
    @Nullable
    private AdMediaBean weMedia;

    @Nullable
    public final List<AdCarouselBean> getCarouselList() {
        return this.carouselList;
    }

    public final void setCarouselList(@Nullable List<AdCarouselBean> carouselList) {
        this.carouselList = carouselList;
    }

    @Nullable
    public final String getMsg() {
        return this.msg;
    }

    public final void setMsg(@Nullable String msg) {
        this.msg = msg;
    }

    @Nullable
    public final AdMediaBean getWeMedia() {
        return this.weMedia;
    }

    public final void setWeMedia(@Nullable AdMediaBean weMedia) {
        this.weMedia = weMedia;
    }
}
