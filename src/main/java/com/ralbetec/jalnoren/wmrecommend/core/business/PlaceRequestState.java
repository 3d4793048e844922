package com.ralbetec.jalnoren.wmrecommend.core.business;

import com.ralbetec.jalnoren.wmrecommend.core.bean.PlaceConfig;

import java.util.List;

/** A place's request state in this process: 0 not requested, 1 in flight, 2 done; and the config it asks with. */
public final class PlaceRequestState {

    public volatile int requestState;
    public List<PlaceConfig> requestPlaceConfig;
}
