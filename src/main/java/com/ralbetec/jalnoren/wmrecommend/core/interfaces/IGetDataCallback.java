/*
 * Delivers the result of a data fetch: the recommendation data list on success, or an int code and
 * a message.
 */
package com.ralbetec.jalnoren.wmrecommend.core.interfaces;

import com.ralbetec.jalnoren.wmrecommend.core.bean.RecommendsData;

import java.util.List;

public interface IGetDataCallback {
    void success(List<RecommendsData> data);

    void fail(int code, String msg);
}
