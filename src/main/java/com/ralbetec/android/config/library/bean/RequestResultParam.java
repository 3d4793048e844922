/*
 * Result of one config request, made only through build, which sets the config name and whether
 * the request succeeded.
 */
package com.ralbetec.android.config.library.bean;

/**
 * Outcome of one config request, for RequestResultListener.
 */
public class RequestResultParam {

    /**
     * Stored by build as given, null included.
     */
    private String configName;
    private boolean success;

    public static RequestResultParam build(String configName, boolean success) {
        RequestResultParam param = new RequestResultParam();
        param.configName = configName;
        param.success = success;
        return param;
    }

    public String getConfigName() {
        return configName;
    }

    public boolean isSuccess() {
        return success;
    }
}
