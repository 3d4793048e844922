package com.ralbetec.jalnoren.wmrecommend.core.network.bean;

/** Body of AppPromote/Recommends: the child's age, the places asked for, and the personal-data opt-out. */
public class RequestBean {

    private int adAge;
    private String placeIDs;
    private String excludeAlgo;

    public int getAdAge() {
        return adAge;
    }

    public void setAdAge(int adAge) {
        this.adAge = adAge;
    }

    public String getPlaceIDs() {
        return placeIDs;
    }

    public void setPlaceIDs(String placeIDs) {
        this.placeIDs = placeIDs;
    }

    public String getExcludeAlgo() {
        return excludeAlgo;
    }

    public void setExcludeAlgo(String excludeAlgo) {
        this.excludeAlgo = excludeAlgo;
    }
}
