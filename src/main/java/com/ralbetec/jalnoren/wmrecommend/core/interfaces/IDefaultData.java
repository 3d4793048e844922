/*
 * Contract for the places' bundled data: reading a place's list by id, processing the current
 * place with a list of integers and an end callback, and updating the blacklist from
 * recommendation items.
 */
package com.ralbetec.jalnoren.wmrecommend.core.interfaces;

import com.ralbetec.jalnoren.wmrecommend.core.bean.PlaceConfig;
import com.ralbetec.jalnoren.wmrecommend.core.bean.RecommendsBean;
import com.ralbetec.jalnoren.wmrecommend.core.bean.RecommendsData;

import java.util.List;

/** The bundled (assets) default data of the places. */
public interface IDefaultData extends IBaseWeMediaRecommend {
    List<RecommendsData> getDataList(int placeId);

    void processData(PlaceConfig currentPlace, List<Integer> downloadList, IProcessData callback);

    void updateBlackList(List<RecommendsBean> recommendsData);
}
