/*
 * Keeps a flat set of app-wide boolean and numeric settings in one lazily created singleton,
 * stored in shared preferences as Gson JSON. get() builds the instance once from the stored string
 * and falls back to the field defaults when nothing is stored. The update methods change only the
 * in-memory fields, so a caller must invoke save() afterwards for the values to survive a restart.
 * The three update methods that take JSON overwrite only the keys present in it and leave every
 * other field as it was.
 */
package com.jalnoren.bean;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.jalnoren.utils.SharedPrefsHelper;
import com.google.gson.Gson;
import com.ralbetec.jalnoren.base.proxy.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 公用的配置文件
 */
public class CommonConfig {

    /**
     * Gson writes and restores these public fields under their Java names, so renaming one loses
     * the value already saved under the old name. Because the class has a no-argument constructor,
     * a key missing from the stored JSON keeps the initializer shown here.
     */
    public long interstitial_interval_seconds_show = 180L;//插屏广告展示的时间间隔
    public boolean switch_rate = false;//是否开启评分开关
    public boolean switch_bugly = true;//是否开启闪退统计
    public long force_update = 0;//强制升级时间
    public boolean wallViewLimitPage = true;//壁纸展示是否限制滑动
    public boolean wallViewHideSvga = true;//壁纸展示是否需要隐藏svga动画
    public boolean gameStartAdInterstitial = true;//游戏内开始广告是否需要展示插屏广告
    public long gameFirstInterstitialTimer =10;//游戏内第一次插屏展示的时间
    public int interstitialLoadingDisplayDays =-1;//Loading页插屏广告展示天数配置
    public boolean interstitialEnableLoadingEnd =false ;//Loading结束时是否展示插屏广告

    public boolean disable_ad_thread_handler = false;


    /**
     * An annotation type used here only to hold the preferences key that create() reads and save()
     * writes.
     */
    public @interface SpKey {
        String KEY_SP = "COMMON_CONFIG";
    }

    /**
     * If the stored string is empty, or Gson returns null for it (for example the literal text
     * null), the method falls back to a fresh instance with default values, so it never returns
     * null.
     */
    private static CommonConfig create() {
        String json = SharedPrefsHelper.getString(SpKey.KEY_SP, "");

        CommonConfig cc = null;
        if (!TextUtils.isEmpty(json)) {
            cc = new Gson().fromJson(json, CommonConfig.class);
        }

        if (cc == null) {
            cc = new CommonConfig();
        }

        return cc;
    }

    /**
     * volatile makes the fully built instance visible to other threads that pass the
     * unsynchronized first check in get().
     */
    private static volatile CommonConfig instance;

    public static CommonConfig get() {
        if (instance == null) {
            synchronized (CommonConfig.class) {
                if (instance == null) {
                    instance = create();
                }
            }
        }

        return instance;
    }

    /**
     * Writes every field as one JSON string under the key, including fields not changed since
     * loading, and replaces the previous copy; it then logs the values.
     */
    public void save() {
        SharedPrefsHelper.putString(SpKey.KEY_SP, new Gson().toJson(this));
        LogUtil.e("CommonConfig", toString());
    }

    @NonNull
    @Override
    public String toString() {
        return "CommonConfig{" +
                "interstitial_interval_seconds_show=" + interstitial_interval_seconds_show +
                ", switch_rate=" + switch_rate +
                ", force_update=" + force_update +
                ", switch_bugly=" + switch_bugly +
                ", wallViewLimitPage=" + wallViewLimitPage +
                ", wallViewHideSvga=" + wallViewHideSvga +
                ", gameStartAdInterstitial=" + gameStartAdInterstitial +
                ", gameFirstInterstitialTimer=" + gameFirstInterstitialTimer +
                ", disable_ad_thread_handler=" + disable_ad_thread_handler +
                ", interstitial_loadingDisplayDays=" + interstitialLoadingDisplayDays +
                ", interstitial_enableLoadingEnd=" + interstitialEnableLoadingEnd +
                '}';
    }

    /**
     * 更新插屏广告展示时间间隔
     */
    public void updateInterstitialInterval(long interval) {
        this.interstitial_interval_seconds_show = interval;
    }

    /**
     * 评分开关
     */
    public void updateSwitchRate(boolean value) {
        this.switch_rate = value;
    }

    /**
     * 更新是否开启闪退收集
     */
    public void updateSwitchBugly(boolean value) {
        this.switch_bugly = value;
    }

    /**
     * 更新强制升级标志
     */
    public void updateForceDate(long value) {
        this.force_update = value;
    }

    /**
     * 更新Disable是否使用ThreadHandler
     */
    public void updateDisableAdThreadHandler(boolean value) {
        this.disable_ad_thread_handler = value;
    }

    /**
     * 更新壁纸配置
     */
    public void updateWallViewConfig(String value) {
        // Only keys present in the JSON are applied: for {"isLimitPage":false} only
        // wallViewLimitPage changes. If hideSvga then fails to parse as a boolean, the earlier
        // assignment stays, because the catch does not undo it.
        try {
            if (!TextUtils.isEmpty(value)) {
                JSONObject configObject;
                try {
                    configObject = new JSONObject(value);
                    if (configObject.has("isLimitPage")) {
                        wallViewLimitPage = configObject.getBoolean("isLimitPage");
                    }
                    if (configObject.has("hideSvga")) {
                        wallViewHideSvga = configObject.getBoolean("hideSvga");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * gameStartAdInterstitial:true/false
     * gameFirstInterstitialTime:游戏内第一次展示插屏广告时的等待时间
     */
    public void updatePackInterstitialConfig(String value) {
        try {
            if (!TextUtils.isEmpty(value)) {
                JSONObject configObject;
                try {
                    configObject = new JSONObject(value);
                    if (configObject.has("gameStartAdInterstitial")) {
                        gameStartAdInterstitial = configObject.getBoolean("gameStartAdInterstitial");
                    }
                    // The JSON key gameFirstInterstitialTime is read into the field
                    // gameFirstInterstitialTimer. The names differ, so a key renamed to match the
                    // field would be ignored.
                    if (configObject.has("gameFirstInterstitialTime")) {
                        gameFirstInterstitialTimer = configObject.getLong("gameFirstInterstitialTime");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 更新App-Loading页面插屏广告展示属性设置
     */
    public void updateInterstitialConfig(String value) {
        // Follows the same present-keys-only rule: {"loadingDisplayDays":3} sets
        // interstitialLoadingDisplayDays to 3 and leaves interstitialEnableLoadingEnd unchanged.
        // Malformed JSON is printed and changes nothing.
        if (!TextUtils.isEmpty(value)) {
            JSONObject configObject;
            try {
                configObject = new JSONObject(value);
                if (configObject.has("loadingDisplayDays")) {
                    interstitialLoadingDisplayDays = configObject.getInt("loadingDisplayDays");
                }
                if (configObject.has("enableLoadingEnd")) {
                    interstitialEnableLoadingEnd = configObject.getBoolean("enableLoadingEnd");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
