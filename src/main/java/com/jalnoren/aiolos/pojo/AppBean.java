/*
 * Plain holder for app key, package name, version and channel. CrashReporter.getAppInfo fills it,
 * and DataBean carries it as its app part.
 */
package com.jalnoren.aiolos.pojo;

public class AppBean {
    private String appkey;
    private String packagename;
    private String version;
    private String channel;

    public String getAppkey() {
        return appkey;
    }

    public void setAppkey(String appkey) {
        this.appkey = appkey;
    }

    public String getPackagename() {
        return packagename;
    }

    public void setPackagename(String packagename) {
        this.packagename = packagename;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }
}
