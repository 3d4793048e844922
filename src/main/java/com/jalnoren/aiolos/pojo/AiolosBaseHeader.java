/*
 * Builds the common request header, with the JSON key for each field set by its Gson
 * SerializedName. processBaseHeader fills the fields from the static fields of ConfigManager2 and
 * from the locale, network, time-zone and SIM helpers. The class has setters but no getters; Gson
 * reads private fields by reflection, so the values still reach the JSON. A header holds data only
 * after processBaseHeader or the setters have run, except headVerID, which has no setter and keeps
 * its initializer of "20".
 */
package com.jalnoren.aiolos.pojo;

import android.text.TextUtils;

import com.jalnoren.aiolos.session.SessionManager;
import com.jalnoren.aiolos.session.ConfigManager2;
import com.jalnoren.aiolos.util.DeviceInfo;
import com.jalnoren.aiolos.util.InstallTimeUtil;
import com.google.gson.annotations.SerializedName;
import com.ralbetec.android.base.util.ServiceLocaleUtil;
import com.ralbetec.android.util.NetworkUtils;

import java.util.Locale;

/**
 * @desc ：通用字段实体类
 */
public class AiolosBaseHeader {
    //项目ID
    @SerializedName("ProjectID")
    private String projectID;
    //应用id
    @SerializedName("ProductID")
    private String productID;
    //游戏Appkey
    @SerializedName("Appkey")
    private String appKey;
    //包名
    @SerializedName("PackageName")
    private String packageName;
    //渠道码
    @SerializedName("CHCode")
    private String chCode;
    //版本名 versionName
    @SerializedName("VerCode")
    private String verCode;
    //版本号 versionCode
    @SerializedName("VerID")
    private String verID;
    //是否是调试模式 1 开
    @SerializedName("IsDebug")
    private String isDebugModel;
    //sdk版本
    @SerializedName("SdkVer")
    private String sdkVer;
    //sdk版本ID
    @SerializedName("SdkVerID")
    private String sdkVerID;
    //机型
    @SerializedName("PlatForm")
    private String platform;
    //报文类型
    @SerializedName("PlatForm2")
    private String platform2;
    //操作系统 1 iOS 2安卓
    @SerializedName("OSType")
    private String osType;
    //屏幕宽高
    @SerializedName("Screen")
    private String screen;
    //设备语言代码
    @SerializedName("DeviceLang")
    private String deviceLang;
    //应用语言代码
    @SerializedName("AppLang")
    private String appLang;
    //本地化代码
    @SerializedName("Lang")
    private String lang;
    //系统版本
    @SerializedName("OSVer")
    private String osVer;
    //操作系统SDK版本
    @SerializedName("OSSdkVer")
    private String osSdkVer;
    //设备型号
    @SerializedName("DeviceModel")
    private String deviceModel;
    //设备类型
    @SerializedName("DeviceType")
    private String deviceType;
    //网络类型
    @SerializedName("Net")
    private String net;
    //国家地区
    @SerializedName("Country")
    private String country;
    //timezone
    @SerializedName("TimeZone")
    private String timeZone;
    //MCC(移动国家码)
    @SerializedName("MCC")
    private String mcc;
    //请求头版本号
    @SerializedName("HeadVerID")
    private String headVerID = "20";

    /**
     * 处理头字段
     */
    public void processBaseHeader() {
        //团队id
        setProjectID(ConfigManager2.projectId);
        //应用id
        setProductID(ConfigManager2.productId);
        //游戏Appkey
        setAppKey(ConfigManager2.appKey);
        //包名
        setPackageName(ConfigManager2.packageName);
        //渠道码
        setChCode(ConfigManager2.channel);
        //版本名 versionName
        setVerCode(ConfigManager2.appVersionName);
        //版本号 versionCode
        setVerID(ConfigManager2.versionCode);
        //是否是debug 模式
        if (ConfigManager2.debugForRequest) {
            // IsDebug is written only when the flag is on. Otherwise the field stays null, and
            // default Gson settings leave a null field out of the JSON. Nothing here resets it, so
            // a second call on the same object after the flag turns off keeps an earlier "1".
            setIsDebug("1");
        }
        //sdk版本名称
        setSdkVer("11.3.0.90");
        //sdk版本号
        setSdkVerID("113090");
        //机型
        setPlatform(ConfigManager2.platform);
        //报文类型
        setPlatform2(ConfigManager2.secondaryPlatform);
        //操作系统 1 iOS 2安卓
        setOsType("2");
        //屏幕宽高
        setScreen(ConfigManager2.deviceMark + "*" + ConfigManager2.extraInfo);
        //设备语言代码
        setDeviceLang(DeviceInfo.getLocaleTag());
        //应用语言代码
        String appLang = ServiceLocaleUtil.localeTag();
        // An empty or null locale tag is skipped rather than stored. AppLang then keeps whatever
        // it held before: null on a fresh object, or a value from an earlier call or setter.
        if (!TextUtils.isEmpty(appLang)) {
            setAppLang(appLang);
        }
        //本地化代码
        setLang(ServiceLocaleUtil.currentLanguageCode());
        //系统版本
        setOsVer(ConfigManager2.osVersion);
        //操作系统SDK版本
        setOsSdkVer(ConfigManager2.sdkLevel);
        //设备型号
        setDeviceModel(ConfigManager2.deviceKey);
        //设备类型
        setDeviceType(ConfigManager2.deviceType);
        //网络类型
        setNet(NetworkUtils.getNetworkCategory(SessionManager.getInstance().getApplication()));
        //国家地区
        setCountry(Locale.getDefault().getCountry());
        // By this point every field from ProjectID to Country is set. None of the calls above is
        // guarded, so an exception in any of them ends the method and leaves the later fields
        // unset.
        setTimeZone(InstallTimeUtil.getTimeZone());
        // Only the SIM operator lookup is guarded. If it throws, mcc keeps its previous value
        // (null on a fresh object), and the method still returns normally with every other field
        // filled.
        try {
            //运营商代码
            setMcc(ServiceLocaleUtil.simOperatorCode());
        } catch (Exception e) {
            // The failure is only printed, not rethrown, so callers cannot tell that MCC is
            // missing.
            e.printStackTrace();
        }
    }

    /**
     * Each setter stores its argument unchanged, with no null or empty check. A value passed here
     * is overwritten by the next processBaseHeader call.
     */
    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public void setAppLang(String appLang) {
        this.appLang = appLang;
    }

    public void setChCode(String chCode) {
        this.chCode = chCode;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setDeviceLang(String deviceLang) {
        this.deviceLang = deviceLang;
    }

    public void setDeviceModel(String deviceModel) {
        this.deviceModel = deviceModel;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    /**
     * This writes the field isDebugModel, which is serialized under the key IsDebug.
     * processBaseHeader passes only "1".
     */
    public void setIsDebug(String isDebugModel) {
        this.isDebugModel = isDebugModel;
    }

    public void setLang(String lang) {
        this.lang = lang;
    }

    public void setMcc(String mcc) {
        this.mcc = mcc;
    }

    public void setNet(String net) {
        this.net = net;
    }

    public void setOsSdkVer(String osSdkVer) {
        this.osSdkVer = osSdkVer;
    }

    public void setOsType(String osType) {
        this.osType = osType;
    }

    public void setOsVer(String osVer) {
        this.osVer = osVer;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public void setPlatform2(String platform2) {
        this.platform2 = platform2;
    }

    public void setProductID(String productID) {
        this.productID = productID;
    }

    public void setProjectID(String projectID) {
        this.projectID = projectID;
    }

    /**
     * processBaseHeader passes two ConfigManager2 values joined by "*". Java string concatenation
     * turns a null part into the text "null", for example "null*null".
     */
    public void setScreen(String screen) {
        this.screen = screen;
    }

    public void setSdkVer(String sdkVer) {
        this.sdkVer = sdkVer;
    }

    public void setSdkVerID(String sdkVerID) {
        this.sdkVerID = sdkVerID;
    }

    public void setTimeZone(String timeZone) {
        this.timeZone = timeZone;
    }

    /**
     * processBaseHeader passes the version name here and the version code to setVerID, so VerCode
     * carries the name and VerID the code.
     */
    public void setVerCode(String verCode) {
        this.verCode = verCode;
    }

    public void setVerID(String verID) {
        this.verID = verID;
    }
}
