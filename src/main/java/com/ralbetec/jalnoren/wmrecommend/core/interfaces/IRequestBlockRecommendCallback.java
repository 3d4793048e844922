/*
 * Receives a block-recommend request's outcome: either the unwrapped result data or one failure
 * message string.
 */
package com.ralbetec.jalnoren.wmrecommend.core.interfaces;

import com.ralbetec.jalnoren.wmrecommend.core.bean.blockrecommend.BlockRecommendRequestResultBean;

public interface IRequestBlockRecommendCallback {
    void success(BlockRecommendRequestResultBean result);

    void fail(String msg);
}
