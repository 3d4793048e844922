package com.ralbetec.jalnoren.ad.core.internal.strategy.bridge;

/**
 * Lets core code (tracking pings) reach the strategy's network manager, which registers itself here.
 */
public class NetManagerBridge {
    private static final NetManagerBridge INSTANCE = new NetManagerBridge();
    private volatile INetManager netManager;

    public interface INetManager {
        void getUrl(String url);
    }

    public static NetManagerBridge getInstance() {
        return INSTANCE;
    }

    public void setNetManager(INetManager netManager) {
        this.netManager = netManager;
    }

    /** Requests the url (a ping) when a network manager is registered. */
    public void getUrl(String url) {
        INetManager manager = netManager;
        if (manager != null) {
            manager.getUrl(url);
        }
    }
}
