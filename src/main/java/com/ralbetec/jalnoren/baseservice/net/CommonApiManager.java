/*
 * Holds one eagerly built shared instance, returned by getInstance, of a BaseApiManager that
 * targets the Common domain type from BBNetWorkHelper.getDomain.
 */
package com.ralbetec.jalnoren.baseservice.net;

import com.ralbetec.jalnoren.baseservice.template.BaseApiManager;

/**
 * description 通用服务接口
 */
public class CommonApiManager extends BaseApiManager {

    private static CommonApiManager INSTANCE = new CommonApiManager();

    public static CommonApiManager getInstance() {
        return INSTANCE;
    }

    @Override
    protected BBDomain createDomain() {
        return BBNetWorkHelper.getDomain(BBNetWorkHelper.DomainType.Common);
    }
}
