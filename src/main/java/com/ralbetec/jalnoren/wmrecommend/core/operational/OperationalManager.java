/*
 * Caches one PlaceOperationalLogic per place id in a lazily created map, building it on the first
 * request from the given PlaceConfig and the shared OperationalImpl and PlaceConfigManager
 * singletons. Later requests for the same place id return the cached object unchanged, even when a
 * different PlaceConfig object is passed. The second map, requestHandlers, is filled by
 * PlaceDataProcessor.processResult.
 */
package com.ralbetec.jalnoren.wmrecommend.core.operational;

import com.ralbetec.jalnoren.wmrecommend.base.WMRLog;
import com.ralbetec.jalnoren.wmrecommend.core.bean.PlaceConfig;
import com.ralbetec.jalnoren.wmrecommend.core.business.PlaceConfigManager;
import com.ralbetec.jalnoren.wmrecommend.core.operational.logic.PlaceOperationalLogic;

import java.util.HashMap;

public final class OperationalManager {
    /**
     * Place id to PlaceOperationalLogic; created on first use, so readers such as LocalDataTask
     * create it before looking up.
     */
    public HashMap operationalBos;

    /**
     * Place id to the PlaceDataProcessor that last processed a result containing that place; a
     * newer one replaces the older.
     */
    public HashMap requestHandlers;

    /**
     * Eagerly created shared instance that LocalDataTask and PlaceDataProcessor use directly.
     */
    public static final OperationalManager instance = new OperationalManager();

    /**
     * Returns null only for a null config; otherwise returns the cached object for the place id,
     * creating and caching it on a miss.
     */
    public final PlaceOperationalLogic getOperationalBo(PlaceConfig placeConfig) {
        if (placeConfig == null) {
            WMRLog.i("WMR_在线数据_自媒体系统", "getOperationalCommonBo 返回空，placeConfig == null");
            return null;
        } else if (operationalBos == null) {
            operationalBos = new HashMap();
        }
        if (operationalBos.get(placeConfig.getPlaceId()) == null) {
            PlaceOperationalLogic operationalCommonBo = new PlaceOperationalLogic();

            // Fields are copied from the config; processNumber and hasImageTypes below are read
            // from PlaceConfigManager by place id, so that manager must already hold a config for
            // this id.
            operationalCommonBo.placeConfig = placeConfig;
            operationalCommonBo.pageCode = placeConfig.getPageCodeStr();
            // filePath below is the shared base path plus the place id and a slash, so place 7
            // gives base + "7/".
            operationalCommonBo.placeId = placeConfig.getPlaceId();

            // 缓存路径
            operationalCommonBo.filePath = OperationalImpl.getInstance().getFilePath()
                    + operationalCommonBo.placeId + "/";
            // 本地接口数据缓存文件名
            OperationalImpl.getInstance().getRequestDataFileName();
            // 要处理的位置数量
            operationalCommonBo.processNumber = PlaceConfigManager.getInstance().placeConfigs
                    .get(operationalCommonBo.placeId).getProcessNumber();
            // 是否有图片版位类型
            operationalCommonBo.hasImageTypes = PlaceConfigManager.getInstance().hasImageTypes(
                    operationalCommonBo.placeId);

            if (operationalBos == null) {
                operationalBos = new HashMap();
            }
            operationalBos.put(placeConfig.getPlaceId(), operationalCommonBo);

            return operationalCommonBo;
        } else {
            if (operationalBos == null) {
                operationalBos = new HashMap();
            }
            // Cache hit: the stored object is returned without refreshing any of its fields from
            // the passed config.
            return (PlaceOperationalLogic) operationalBos.get(placeConfig.getPlaceId());
        }
    }
}
