package com.ralbetec.jalnoren.network;

import com.ralbetec.jalnoren.network.bean.NameValue;

/**
 * Receives a failed request mapped to a code, message and detail.
 */
public interface ErrorMapper {
    void onError(NameValue data);
}
