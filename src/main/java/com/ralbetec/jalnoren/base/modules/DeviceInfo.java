/*
 * Contract supplying device details and app details (version, package, name, channel, network
 * type) as strings.
 */
package com.ralbetec.jalnoren.base.modules;

public interface DeviceInfo {

    String getBrand();
    String getModel();
    String getDeviceId();
    String getManufacturer();
    String getOsVersion();

    //app 版本号
    String getAppVersion();
    //包名
    String getPackageName();
    //应用名称
    String getAppName();
    //渠道号
    String getChannelId();
    //网络类型
    String getNetworkType();
}
