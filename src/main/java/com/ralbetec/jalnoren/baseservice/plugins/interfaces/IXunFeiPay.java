package com.ralbetec.jalnoren.baseservice.plugins.interfaces;

/**
 * Does not extend IBasePlugin, so the module checks below do not apply to it.
 */
public interface IXunFeiPay {

    /**
     * 返回科大讯飞的DeviceId
     */
    String getDeviceId();
}
