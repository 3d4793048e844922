/*
 * Holds constants for the ad strategy code: operation type codes passed as operatingType to
 * recordOperatingProcessTime, a base URL, a header class name, and a gzip header line.
 */
package com.ralbetec.jalnoren.ad.core.internal.strategy.base;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class CoreConst {

    @Retention(RetentionPolicy.SOURCE)
    public @interface OperatingType {
        int AD_LOADED_TYPE = 1;
        int AD_SHOWED_TYPE = 2;
        int AD_CLICKED_TYPE = 3;
        int AD_CLOSED_TYPE = 4;
    }

    public static final String BASE_URL = "http://apishow.example";

    public static final String HEADER_CLASS_NAME = "com.ralbetec.jalnoren.ad.strategy.server.base.AdHeader";

    /**
     * Written as a full name:value header line, not just the value.
     */
    public static final String AD_HEADER_CONTENT_ENCODING = "Content-Encoding:gzip";
}
