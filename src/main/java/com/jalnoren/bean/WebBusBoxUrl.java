package com.jalnoren.bean;

/**
 * The web box URLs of the remote config "matrix_Overseas_Bus_Box_Url", one per environment.
 */
public class WebBusBoxUrl {
    private String debug;
    private String pre;
    private String release;

    public String getDebug() {
        return debug;
    }

    public String getPre() {
        return pre;
    }

    public String getRelease() {
        return release;
    }

    @Override
    public String toString() {
        return "WebBusBoxUrl{debug=" + debug + ", pre=" + pre + ", release=" + release + "}";
    }
}
