/*
 * Fetches a typed config value by key, passing null as the default.
 */
package com.ralbetec.jalnoren.baseservice.module;

public final class ConfigUtil {
    public static Object getConfigValue(IConfigManager manager, String key, Class typeClass){
        return manager.getConfig(key, null, typeClass);
    }
}
