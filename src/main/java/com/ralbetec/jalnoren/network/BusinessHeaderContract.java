package com.ralbetec.jalnoren.network;

import java.util.Map;

/**
 * A business header that adds its own fields to the header map a request is built from.
 */
public interface BusinessHeaderContract {
    void headerInject(Map<String, String> headerMap);
}
