package com.ralbetec.jalnoren.ad.core.bean;

import com.google.gson.annotations.SerializedName;

/**
 * Answer of the placement config server (GetPlacesData): all placements under "data".
 */
public class AdPlacementResponse extends BaseResponseBean {
    @SerializedName(value = "data", alternate = {"Data"})
    private AdAllPlacement data;

    public AdAllPlacement getData() { return data; }
}
