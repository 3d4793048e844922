package com.ralbetec.jalnoren.wmrecommend.core.defaultdata.logic;

/** The default-data preparation of one recommend place. */
public class PlaceDefaultDataBo extends DefaultDataCommonBo {

    @Override
    public String getLogTag() {
        return "WMR_默认图_位置" + placeId;
    }
}
