/*
 * Eager singleton API manager whose createDomain() hook returns the audio-data entry from the
 * fixed type-to-domain switch in BBNetWorkHelper.
 */
package com.ralbetec.jalnoren.baseservice.net;

import com.ralbetec.jalnoren.baseservice.template.BaseApiManager;

/**
 * <b>创建描述：</b>音频服务api请求管理  <br>
 */
public class AudioDataApiManager extends BaseApiManager {
    private static AudioDataApiManager INSTANCE = new AudioDataApiManager();

    public static AudioDataApiManager getInstance() {
        return INSTANCE;
    }

    @Override
    protected BBDomain createDomain() {
        return BBNetWorkHelper.getDomain(BBNetWorkHelper.DomainType.AudioData);
    }
}
