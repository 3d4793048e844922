/*
 * Keeps process-wide settings for the recommendation module in one lazily created shared instance,
 * whose public fields other classes read directly; for example, RecommendActionManager reads
 * runEnvironment and marketJson. applyConfig fills the fields from a WMRConfig and the module
 * context, and it stamps the start time. It then checks two stored values and may push an ad tag
 * text to the config callback as UI data. Until applyConfig runs, every field keeps its Java
 * default or its initializer.
 */
package com.ralbetec.jalnoren.wmrecommend.core.business;

import com.ralbetec.android.base.ModuleManager;
import com.ralbetec.jalnoren.wmrecommend.base.WMRLog;
import com.ralbetec.jalnoren.wmrecommend.base.utils.WMRMMKVUtil;
import com.ralbetec.jalnoren.wmrecommend.core.bean.WMRConfig;

import java.util.HashMap;

public final class BusinessConfig {
    public static BusinessConfig instance;

    /**
     * The outer null check skips locking once the instance exists. The inner check repeats the
     * test under the class lock, so a thread that waited on the lock reuses the instance the
     * earlier thread created.
     */
    public static BusinessConfig getInstance() {
        if (instance == null) {
            synchronized (BusinessConfig.class) {
                if (instance == null) {
                    instance = new BusinessConfig();
                }
            }
        }
        return instance;
    }

    /**
     * 源应用id
     */
    public int businessId;
    /**
     * 应用启动时间
     */
    public long startTime;
    /**
     * 运行环境
     */
    public int runEnvironment;
    /**
     * 包名
     */
    public String packageName;
    /**
     * 是否禁用个人数据
     */
    public boolean disablePersonalData = false;

    /**
     * 外部文件目录路径
     */
    public String externalFilesDirPath;

    public boolean silentMode = false;

    public int lastStatus;

    public int reportInterval = 0;

    public int retryCount;

    /**
     * 市场信息数据
     */
    public String marketJson;

    /**
     * 配置初始化
     */
    public void applyConfig(WMRConfig config) {
        this.businessId = config.getBusinessId();
        WMRLog.i("WMR_源数据", "sourceAppId:" + this.businessId);
        // Start time is the moment applyConfig runs, not when the process started.
        this.startTime = System.currentTimeMillis();
        this.runEnvironment = config.getRunEnvironment();
        // 渠道号暂未使用
        config.getChannel();
        this.packageName = ModuleManager.getContext().getPackageName();
        this.disablePersonalData = config.isDisablePersonalData();
        // A trailing slash is appended so callers can concatenate file names directly. If
        // getExternalFilesDir returns null, concatenation produces the text "null/".
        this.externalFilesDirPath = ModuleManager.getContext().getExternalFilesDir(null) + "/";
        WMRLog.i("WMR_源数据", "externalFilesDirPath:" + externalFilesDirPath);

        // getPackageInfo may throw NameNotFoundException. The catch also covers the ad tag step,
        // so a failure here leaves the fields already assigned above intact.
        try {
            int versionCode = ModuleManager.getContext().getPackageManager().getPackageInfo(this.packageName, 0).versionCode;
            String versionName = ModuleManager.getContext().getPackageManager().getPackageInfo(this.packageName, 0).versionName;

            // With no stored value the tag counts as enabled, so the callback is reached unless it
            // was explicitly disabled or no callback is set.
            boolean isShowAdTag = WMRMMKVUtil.getBoolean("bbs_wmrsdk_config", "WMR_IS_SHOW_AD_TAG", true);
            if (!isShowAdTag || config.getCallback() == null) {
                return;
            }
            // When nothing is stored under this key, the default label is sent as adTagText.
            String dataStr = WMRMMKVUtil.getString("bbs_wmrsdk_config", "WMR_AD_TAG_TEXT", "APP推荐");
            HashMap<String, String> updateUiData = new HashMap<>();
            updateUiData.put("adTagText", dataStr);
            config.getCallback().updateUiData(updateUiData);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
