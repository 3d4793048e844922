/*
 * Provides one eagerly created shared API manager for package data, whose domain comes from
 * BBNetWorkHelper.getDomain(3) and whose only listed endpoint path is held in Url.
 */
package com.ralbetec.jalnoren.baseservice.net;

import com.ralbetec.jalnoren.baseservice.template.BaseApiManager;

/**
 * description 分包数据接口
 */
public class PackageDataApiManager extends BaseApiManager {

    private static PackageDataApiManager INSTANCE = new PackageDataApiManager();

    public static PackageDataApiManager getInstance() {
        return INSTANCE;
    }

    @Override
    protected BBDomain createDomain() {
        return BBNetWorkHelper.getDomain(3);
    }

    public static class Url {

        /**
         * 播放地址
         */
        public static final String VIDEO_PLAY = "Materials/GetMaterialsData";
    }
}
