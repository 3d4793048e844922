package com.ralbetec.jalnoren.network.cache.model;

/**
 * Cache modes. getClassName names the strategy class in the cache.stategy package that
 * CacheManager2 loads for the mode.
 */
public enum CacheMode {
    DEFAULT("NoStrategy"),
    NO_CACHE("NoStrategy"),
    FIRSTREMOTE("FirstRemoteStrategy"),
    FIRSTREMOTEWITHCACHECHECK("FirstRemoteWithCacheCheckStrategy"),
    FIRSTCACHE("FirstCacheStrategy"),
    ONLYREMOTE("OnlyRemoteStrategy"),
    ONLYCACHE("OnlyCacheStrategy"),
    CACHEANDREMOTE("CacheAndRemoteStrategy"),
    CACHEANDREMOTEDISTINCT("CacheAndRemoteDistinctStrategy"),
    SPECIALCACHE("SpecialCacheStrategy");

    private final String className;

    CacheMode(String className) {
        this.className = className;
    }

    public String getClassName() {
        return className;
    }
}
