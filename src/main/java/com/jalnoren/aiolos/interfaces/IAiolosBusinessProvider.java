package com.jalnoren.aiolos.interfaces;

import androidx.annotation.Keep;

/**
 * 业务 sdk 实现该接口，用于向 Aiolos 提供数据
 */
@Keep
public interface IAiolosBusinessProvider {

    /**
     * Supplies the business track id that Aiolos asks the business SDK for.
     */
    String getTrackId();
}
