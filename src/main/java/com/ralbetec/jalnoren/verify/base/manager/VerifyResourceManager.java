package com.ralbetec.jalnoren.verify.base.manager;

import com.ralbetec.jalnoren.verify.base.config.IVerifyResConfig;
import com.ralbetec.jalnoren.verify.base.config.age.IAgeVerifyConfig;

/**
 * Holds the injected skin: the resource config of the verify screens and the age check config.
 */
public class VerifyResourceManager {
    private static volatile IVerifyResConfig config;
    private static volatile IAgeVerifyConfig ageVerifyConfig;

    public static IVerifyResConfig getConfig() {
        return config;
    }

    public static void injectConfig(IVerifyResConfig resConfig) {
        config = resConfig;
    }

    public static IAgeVerifyConfig getAgeVerifyConfig() {
        return ageVerifyConfig;
    }

    public static void injectAgeVerifyConfig(IAgeVerifyConfig ageConfig) {
        ageVerifyConfig = ageConfig;
    }
}
