/*
 * Receives a request's outcome: the parsed result data, or a failure message such as code_message.
 */
package com.ralbetec.jalnoren.wmrecommend.core.interfaces;

import com.ralbetec.jalnoren.wmrecommend.core.bean.ResultDataBean;

public interface IRequestCallback {
    void success(ResultDataBean data);

    void fail(String msg);
}
