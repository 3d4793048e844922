package com.jalnoren.aiolos.interfaces;

/**
 * 初始化报道成功后回调，data 为带 promoteUrl 的 JSON，服务端没有下发时为空串
 */
public interface IDeviceInitCallback {
    void onSuccess(String data);
}
