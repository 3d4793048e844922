/*
 * Keeps a persistent record of app launches, stored as JSON in default shared preferences and
 * loaded lazily into one instance. The first getAppStartInfo in a process loads the record and
 * runs update once. In the main process, update counts the launch, rolls the per-version data when
 * the version code has changed, and writes the record back. Start times for the current run live
 * in static fields that Gson does not serialize, so each process starts them at 0, and that 0
 * doubles as the not-yet-counted flag. Other processes only copy the stored times and never count
 * or save.
 */
package com.ralbetec.jalnoren.baseservice.bean;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.ralbetec.jalnoren.base.AppContextHolder;
import com.ralbetec.jalnoren.base.proxy.LogUtil;
import com.ralbetec.jalnoren.base.sp.DefaultSp;
import com.ralbetec.jalnoren.baseservice.BBAppHelper;

import java.text.Format;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 应用启动信息
 */
public class AppStartInfo {
    private static final String APP_INFO_KEY = "BB_AppStartInfo";
    private static AppStartInfo INSTANCE;
    //运行期间应用启动时间
    private static long APP_START_TIME;
    //运行期间应用上次启动时间
    private static long APP_LAST_START_TIME;

    //应用首次启动时间
    private long firstStartTime;
    //应用整个生命周期内的启动时间
    private long appStartTime;
    //应用整个生命周期内的首次安装的版本code
    private long firstStartVersionCode;
    //应用整个生命周期内的上次启动时间
    private long lastStartTime;
    //应用整个生命周期内的所有的启动次数
    private long appStartCount;
    //应用整个生命周期内的所有启动过的版本的versionCode
    private List<Long> versionCodeList;
    //应用整个生命周期内的所有的启动日期
    private List<Long> appStartDateList;
    //当前安装版本的第一次启动时间
    private long curVersionFirstStartTime;
    //当前安装版本的的总启动次数
    private int curVersionAppStartCount;

    /**
     * Loads once per process. A missing or empty stored string, or JSON that parses to null, falls
     * back to a fresh instance with every count at zero.
     */
    public static AppStartInfo getAppStartInfo() {
        if (INSTANCE == null) {
            String appStartInfo = DefaultSp.getInstance().getString(APP_INFO_KEY, "");
            if (!TextUtils.isEmpty(appStartInfo)) {
                INSTANCE = new Gson().fromJson(appStartInfo, AppStartInfo.class);
            }

            if (INSTANCE == null) {
                INSTANCE = new AppStartInfo();
            }

            INSTANCE.update();
        }

        return INSTANCE;
    }

    /**
     * Truncates a time to local midnight in the default time zone. A launch at 14:30:15 on some
     * day maps to 00:00:00.000 of that day, so all launches on one day share one key.
     */
    private long getDayTimestamp(long millisecond) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(millisecond);

        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);

        return calendar.getTimeInMillis();
    }

    /**
     * Runs when the recorded version differs from the current one. Clearing appStartTime here
     * means the next updateCurVersionData copies 0 into lastStartTime, so the first launch after a
     * version change reports no previous start. The list is created, and the first version noted,
     * only when no list exists yet, which is the very first launch.
     */
    private void resetCurVersionData(long versionCode) {
        curVersionAppStartCount = 0;
        curVersionFirstStartTime = 0;
        appStartTime = 0;

        if (versionCodeList == null) {
            versionCodeList = new ArrayList<>();

            firstStartVersionCode = versionCode;
        }

        // Appended on each version change, so going from 5 to 6 and back to 5 gives [5, 6, 5]; a
        // code can appear more than once.
        versionCodeList.add(versionCode);
    }

    private void updateCurVersionData() {
        // The previous start must be copied before appStartTime is overwritten with the new
        // timestamp.
        lastStartTime = appStartTime;
        APP_LAST_START_TIME = lastStartTime;

        //应用启动时间
        long timestamp = System.currentTimeMillis();
        appStartTime = timestamp;
        APP_START_TIME = timestamp;

        curVersionAppStartCount++;

        // Zero marks not yet set, so both first-start times keep the earliest launch; after a
        // reset the per-version one takes this launch's time.
        if (curVersionFirstStartTime == 0) {
            curVersionFirstStartTime = timestamp;
        }

        if (firstStartTime == 0) {
            firstStartTime = timestamp;
        }

        appStartCount++;

        if (appStartDateList == null) {
            appStartDateList = new ArrayList<>();
        }

        long dayTimestamp = getDayTimestamp(APP_START_TIME);
        // Adds each day once, so three launches on one day count as one active day.
        if (!appStartDateList.contains(dayTimestamp)) {
            appStartDateList.add(dayTimestamp);
        }
    }

    private void save() {
        // Gson skips static fields, so only the instance fields reach storage.
        String json = new Gson().toJson(this);
        DefaultSp.getInstance().putString(APP_INFO_KEY, json);
    }

    /**
     * 获取用户活跃的天数
     */
    public int getActiveDays() {
        if (appStartDateList == null) {
            return 0;
        } else {
            return appStartDateList.size();
        }
    }

    /**
     * 获取应用总启动次数
     */
    public long getAppStartCount() {
        return appStartCount;
    }

    /**
     * 获取运行时间启动时间
     */
    public long getAppStartTime() {
        return APP_START_TIME;
    }

    /**
     * 获取当前版本的总启动次数
     */
    public long getCurVersionAppStartCount() {
        return curVersionAppStartCount;
    }

    /**
     * 获取当前安装版本第一次启动时间
     */
    public long getCurVersionFirstStartTime() {
        return curVersionFirstStartTime;
    }

    /**
     * 获取首次启动时间
     */
    public long getFirstStartTime() {
        return firstStartTime;
    }

    /**
     * 获取首次启动的版本code
     */
    public long getFirstStartVersionCode() {
        return firstStartVersionCode;
    }

    /**
     * 获取运行时间上次启动时间
     */
    public long getLastStartTime() {
        return APP_LAST_START_TIME;
    }

    /**
     * 获取上一个版本code
     */
    public long getLastVersionCode() {
        // Returns the second-to-last recorded code: [3, 5] gives 3, while a list with one entry or
        // none gives 0.
        long lastVersion = 0;

        try {
            if (versionCodeList != null && versionCodeList.size() > 1) {
                lastVersion = versionCodeList.get(versionCodeList.size() - 2);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return lastVersion;
    }

    /**
     * 获取应用启动过的所有版本
     */
    public List<Long> getVersionCodeList() {
        return versionCodeList;
    }

    /**
     * 是否首次安装
     */
    public boolean isFirstInstall() {
        // Compares against the first recorded version, so it stays true for every launch of the
        // first installed version, not only the first launch.
        return getFirstStartVersionCode() == AppContextHolder.getVersionInfo().getVersionCode();
    }

    /**
     * 是否是当前版本首次启动时间
     */
    public boolean isFirstStartCurVersion() {
        // True only when this version's first start time equals this run's start time, meaning the
        // current launch set it in updateCurVersionData.
        return curVersionFirstStartTime == APP_START_TIME;
    }

    @Override
    public String toString() {
        try {
            // Any exception while formatting falls back to a plain listing of the fields.
            Format format = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");

            return "AppStartInfo\n" +
                    "\u250c\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\n" +
                    "\u2502         应用启动信息        \n" +
                    "\u251c\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\n" +
                    "│ 应用启动时间:" + format.format(getAppStartTime()) +
                    "\n│ 上一次启动时间：" + format.format(getLastStartTime()) +
                    "\n│ 首次启动时间:" + format.format(getFirstStartTime()) +
                    "\n│ 首次安装版本:" + getFirstStartVersionCode() +
                    "\n│ 上一个版本:" + getLastVersionCode() +
                    "\n│ 当前版本:" + BBAppHelper.getVersionCode() +
                    "\n│ 当前版本启动次数:" + getCurVersionAppStartCount() +
                    "\n│ 应用启动次数:" + getAppStartCount() +
                    "\n\u2514\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500";
        } catch (Exception e) {
            e.printStackTrace();

            return "AppStartInfo{" +
                    "firstStartTime=" + firstStartTime +
                    ", firstStartVersionCode=" + firstStartVersionCode +
                    ", appStartCount=" + appStartCount +
                    ", versionCodeList=" + versionCodeList +
                    ", curVersionFirstStartTime=" + curVersionFirstStartTime +
                    ", curVersionLastStartTime=" + lastStartTime +
                    ", appStartTime=" + appStartTime +
                    ", curVersionAppStartCount=" + curVersionAppStartCount +
                    '}';
        }
    }

    /**
     * Counts at most one launch per process: once APP_START_TIME is set, later calls return at
     * once. Without that guard each call would raise the counts again and shift lastStartTime.
     */
    public void update() {
        //防止重复统计
        if (APP_START_TIME != 0) {
            return;
        }

        // Non-main processes take the stored times as this run's values, so their getters show the
        // main process's last recorded launch; nothing is counted or saved here.
        if (!AppContextHolder.isMainProcess()) {
            APP_START_TIME = appStartTime;
            APP_LAST_START_TIME = lastStartTime;

            return;
        }

        // A missing or empty list leaves 0, which differs from any nonzero current code and so
        // triggers the reset that creates the list.
        long lastVersionCodeRecord = 0;
        if (versionCodeList != null && versionCodeList.size() != 0) {
            lastVersionCodeRecord = versionCodeList.get(versionCodeList.size() - 1);
        }

        //如果上个版本和当前版本不相等
        if (lastVersionCodeRecord != AppContextHolder.getVersionInfo().getVersionCode()) {
            resetCurVersionData(AppContextHolder.getVersionInfo().getVersionCode());
        }

        // The reset must come first so the per-version count restarts at 0 before this launch adds
        // 1, and save runs last to store the new totals.
        updateCurVersionData();
        save();

        LogUtil.d("AppHelper", BBAppHelper.getAppStartInfo());
    }
}
