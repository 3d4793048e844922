/*
 * Contract for server-fed place data: loading saved cache data, reprocessing local data and
 * requesting new data for a list of places, each ending through an IProcessData callback, plus one
 * place's data list and blacklist updates.
 */
package com.ralbetec.jalnoren.wmrecommend.core.interfaces;

import com.ralbetec.jalnoren.wmrecommend.core.bean.PlaceConfig;
import com.ralbetec.jalnoren.wmrecommend.core.bean.RecommendsBean;
import com.ralbetec.jalnoren.wmrecommend.core.bean.RecommendsData;

import java.util.List;

/** The server-fed (operational) data of the places. */
public interface IOperational extends IBaseWeMediaRecommend {
    List<RecommendsData> getDataList(PlaceConfig placeConfig);

    void prepareCacheData(List<PlaceConfig> placeConfigList, IProcessData callback);

    void processLocalData(List<PlaceConfig> placeList, IProcessData callback);

    void request(List<PlaceConfig> placeList, IProcessData callback);

    void updateBlackList(List<RecommendsBean> recommendsBeanList);
}
