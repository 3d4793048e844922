package com.ralbetec.jalnoren.bbnetwork;

import java.util.Map;

/**
 * Creating one registers it at once with the default network.
 */
public class WebData {
    private String name;
    private Map<String, String> headers;

    public WebData(String name, Map<String, String> headers) {
        this.name = name;
        this.headers = headers;
        // Both fields are assigned before this call, so initWebData sees a fully set object. The
        // call may create the default network and run its one-time setup. Later setter calls are
        // not registered again.
        NetworkManager.getInstance().initWebData(this);
    }

    public String getName() {
        return name;
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    public void setHeaders(Map<String, String> headers) {
        this.headers = headers;
    }

    public void setName(String name) {
        this.name = name;
    }
}
