/*
 * Shared instance, built when the class loads, of a BaseApiManager whose createDomain asks
 * BBNetWorkHelper for the Account domain type; everything else is inherited.
 */
package com.ralbetec.jalnoren.baseservice.net;

import com.ralbetec.jalnoren.baseservice.template.BaseApiManager;

/**
 * description 账号服务接口
 */
public class AccountApiManager extends BaseApiManager {

    private static AccountApiManager INSTANCE = new AccountApiManager();

    public static AccountApiManager getInstance() {
        return INSTANCE;
    }

    @Override
    protected BBDomain createDomain() {
        return BBNetWorkHelper.getDomain(BBNetWorkHelper.DomainType.Account);
    }
}
