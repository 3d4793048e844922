/*
 * Builds the device description for report payloads from Android identifiers, the build brand, the
 * locale tag and values held in ConfigManager2. init must store the context before getDevInfo
 * passes it to the DeviceInfo lookups.
 */
package com.jalnoren.aiolos.tracking;

import android.content.Context;
import android.os.Build;

import com.jalnoren.aiolos.pojo.DevBean;
import com.jalnoren.aiolos.session.ConfigManager2;
import com.jalnoren.aiolos.util.DeviceInfo;

/**
 * 描述：上报数据中的设备信息
 */
public class ReportManager {

    private static final ReportManager INSTANCE = new ReportManager();
    private Context context;

    private ReportManager() {
    }

    public static synchronized ReportManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context, String appKey, String channel) {
        this.context = context;
    }

    public DevBean getDevInfo() {
        DevBean bean = new DevBean();
        // The MAC field is always sent empty.
        bean.setMac("");
        bean.setAndroidid(DeviceInfo.getAndroidId(context));
        bean.setBitmapid(DeviceInfo.getSerialId(context));
        bean.setOaid(ConfigManager2.oaid);
        bean.setDevid(ConfigManager2.openId);
        bean.setBid(ConfigManager2.deviceId);
        bean.setDevType(ConfigManager2.deviceKey);
        bean.setBrand(Build.BRAND);
        bean.setLanguage(DeviceInfo.getLocaleTag());
        // The two values are joined with "*", so deviceMark "A" and extraInfo "B" give "A*B".
        bean.setResolution(ConfigManager2.deviceMark + "*" + ConfigManager2.extraInfo);
        bean.setSystemVersion(ConfigManager2.osVersion);
        bean.setSystemType("android");
        return bean;
    }
}
