package com.ralbetec.android.config.library.bean;

/**
 * The data part of a config response: the configs by key (untyped until converted), their
 * version data and the stat codes of the keys whose use is reported.
 */
public class ServerData {

    private Object configData;
    private VerData verData;
    private StatData statData;

    public Object getConfigData() {
        return configData;
    }

    public VerData getVerData() {
        return verData;
    }

    public StatData getStatData() {
        return statData;
    }
}
