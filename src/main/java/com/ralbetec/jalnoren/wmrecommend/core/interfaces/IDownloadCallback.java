/*
 * Follows one recommendation item's download: start, then success, or failure with the failing URL
 * and the error message.
 */
package com.ralbetec.jalnoren.wmrecommend.core.interfaces;

import com.ralbetec.jalnoren.wmrecommend.core.bean.RecommendsBean;

public interface IDownloadCallback {
    void start(RecommendsBean data);

    void success(RecommendsBean data);

    void fail(RecommendsBean data, String downloadUrl, String errorMsg);
}
