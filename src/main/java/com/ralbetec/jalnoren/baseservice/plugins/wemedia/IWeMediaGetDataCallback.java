/*
 * Result callback for recommendation loads: success receives the item list, and fail receives an
 * error code and message.
 */
package com.ralbetec.jalnoren.baseservice.plugins.wemedia;

import com.ralbetec.jalnoren.baseservice.bean.WeMediaData;

import java.util.List;

/**
 * 自媒体数据回调
 */
public interface IWeMediaGetDataCallback {

    void success(List<WeMediaData> data);

    void fail(int code, String msg);
}
