/*
 * Plain public-field holder for a web game's identity, version, path and screen orientation.
 */
package com.ralbetec.jalnoren.baseservice.bean;

public class WebGameConfigBean {

    public String gameId;
    public String gameName;
    public String appId;
    public String appVersion;
    public String path;
    public String orientation;

}
