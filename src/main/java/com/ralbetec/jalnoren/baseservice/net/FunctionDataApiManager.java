/*
 * Shared, eagerly built BaseApiManager whose only own choice is its domain: createDomain returns
 * BBNetWorkHelper's FunctionData domain, and getInstance hands out the static instance.
 */
package com.ralbetec.jalnoren.baseservice.net;

import com.ralbetec.jalnoren.baseservice.template.BaseApiManager;

/**
 * description 方舟数据服务接口
 */
public class FunctionDataApiManager extends BaseApiManager {

    private static FunctionDataApiManager INSTANCE = new FunctionDataApiManager();

    public static FunctionDataApiManager getInstance() {
        return INSTANCE;
    }

    @Override
    protected BBDomain createDomain() {
        return BBNetWorkHelper.getDomain(BBNetWorkHelper.DomainType.FunctionData);
    }
}
