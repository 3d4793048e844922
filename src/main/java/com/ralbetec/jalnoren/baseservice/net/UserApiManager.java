/*
 * Static shared BaseApiManager for the User domain type: getInstance returns the instance made at
 * class load, and createDomain looks the domain up through BBNetWorkHelper.
 */
package com.ralbetec.jalnoren.baseservice.net;

import com.ralbetec.jalnoren.baseservice.template.BaseApiManager;

/**
 * description 用户数据服务接口
 */
public class UserApiManager extends BaseApiManager {

    private static UserApiManager INSTANCE = new UserApiManager();

    public static UserApiManager getInstance() {
        return INSTANCE;
    }

    @Override
    protected BBDomain createDomain() {
        return BBNetWorkHelper.getDomain(BBNetWorkHelper.DomainType.User);
    }
}
