/*
 * Measures how long the app runs in the foreground while an activity identified by actSign is
 * tracked, keeping totals in an ActAppRunTimeBean saved as JSON under
 * KEY_ACTIVITY_SINGLE_RUN_TIME_DATA. singleRunTime holds the start timestamp of the current
 * segment; cumulativeRunTime adds the time since then to the bean, saves it and restarts the
 * segment. onCreate restores the bean and resets its counters, onBackground and onExit close a
 * segment, and onForeground opens a new one. The getters close the running segment first so their
 * result is current; stopToRecordAppRunTime discards the bean and the saved data.
 */
package com.ralbetec.jalnoren.baseservice.manager;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.ralbetec.jalnoren.base.proxy.LogUtil;
import com.ralbetec.jalnoren.baseservice.bean.ActAppRunTimeBean;
import com.ralbetec.jalnoren.utils.BBSpUtil;
import com.ralbetec.jalnoren.utils.DateUtil;
import com.ralbetec.jalnoren.utils.TimeUtil;

/**
 * 记录APP最近运行时长
 * 记录退出App时长的保存
 */
public class AppRunTimeManager {

    public static String KEY_ACTIVITY_SINGLE_RUN_TIME_DATA = "ACTIVITY_SINGLE_RUN_TIME_DATA";
    private static String TAG = "AppRunTimeManager:";
    private static AppRunTimeManager instance;
    /**
     * Holds a TimeUtil.getTimes timestamp marking where the current uncounted segment starts, not
     * a duration.
     */
    private long singleRunTime;
    /**
     * False until the first onForeground call, which only sets it.
     */
    private boolean isFirstFromBackground;
    private ActAppRunTimeBean mActAppRunTimeBean;

    private AppRunTimeManager() {
    }

    /**
     * 清空App运行时长数据
     */
    private void clearAppRunTime() {
        if (mActAppRunTimeBean != null) {
            mActAppRunTimeBean.clearSingleRunTime();
        }
    }

    /**
     * Expects mActAppRunTimeBean to be non-null; every caller checks first. Example: segment start
     * 1000, now 1600, so 600 is added and saved, and the start moves to 1600, so an immediate
     * second call adds about 0 instead of counting 600 twice.
     */
    private void cumulativeRunTime() {
        long curRunTime = TimeUtil.getTimes() - singleRunTime;
        LogUtil.e(TAG, "累计时长 = " + curRunTime);
        mActAppRunTimeBean.cumulativeRunTime(curRunTime);
        BBSpUtil.INSTANCE.putString(KEY_ACTIVITY_SINGLE_RUN_TIME_DATA, new Gson().toJson(mActAppRunTimeBean));
        singleRunTime = TimeUtil.getTimes();
    }

    public static AppRunTimeManager get() {
        if (instance == null) {
            instance = new AppRunTimeManager();
        }
        return instance;
    }

    private boolean isActRunning() {
        boolean isActiveRun = true;
        // Tracking counts as active only when a bean exists and carries a non-empty actSign.
        if (mActAppRunTimeBean == null || TextUtils.isEmpty(mActAppRunTimeBean.getActSign())) {
            isActiveRun = false;
        }
        if (isActiveRun) {
            LogUtil.e(TAG, "有活动在进行");
        } else {
            LogUtil.e(TAG, "无活动在进行");
        }
        return isActiveRun;
    }

    /**
     * 获取一天内运行总时长
     *
     * @return 运行时长
     */
    public long getSingleDayRunTime() {
        long singleDayRunTime = 0;
        if (mActAppRunTimeBean != null) {
            cumulativeRunTime();
            singleDayRunTime = mActAppRunTimeBean.getSingleDayRunTime();
        }
        LogUtil.e(TAG, "获取单日时长 =" + singleDayRunTime);
        return singleDayRunTime;
    }

    /**
     * 获取单次运行时长
     *
     * @return 时长数据
     */
    public long getSingleRunTime() {
        long singleRunTime = 0;
        if (mActAppRunTimeBean != null) {
            cumulativeRunTime();
            singleRunTime = mActAppRunTimeBean.getSingleRunTime();
        }
        LogUtil.e(TAG, "获取单次时长 =" + singleRunTime);
        return singleRunTime;
    }

    public void onBackground() {
        LogUtil.e(TAG, "退到后台");
        if (!isActRunning()) {
            return;
        }
        cumulativeRunTime();
    }

    public void onCreate() {
        String activityRunTimeDataStr = BBSpUtil.INSTANCE
                .getString(KEY_ACTIVITY_SINGLE_RUN_TIME_DATA, "");
        if (TextUtils.isEmpty(activityRunTimeDataStr)) return;
        mActAppRunTimeBean = new Gson()
                .fromJson(activityRunTimeDataStr, ActAppRunTimeBean.class);
        LogUtil.e(TAG, "mActAppRunTimeBean = " + activityRunTimeDataStr);
        // A saved bean from an earlier day has its run time cleared and its date moved to today;
        // one from today only has its single-run value zeroed, so the day's total carries over.
        String saveDate = DateUtil.getDateByTimeStamp(System.currentTimeMillis());
        if (!TextUtils.equals(saveDate, mActAppRunTimeBean.getSaveDate())) {
            mActAppRunTimeBean.clearSingleRunTime();
            mActAppRunTimeBean.setSaveDate(saveDate);
            LogUtil.e(TAG, "重置时长数据和日期数据");
        } else {
            mActAppRunTimeBean.setSingleRunTime(0);
            LogUtil.e(TAG, "重置单次时长数据");
        }
        // Starts the first segment at creation time.
        singleRunTime = TimeUtil.getTimes();
    }


    public void onExit() {
        LogUtil.e(TAG, "关闭App");
        if (!isActRunning()) {
            return;
        }
        cumulativeRunTime();
    }

    public void onForeground() {
        //防止首次启动App走这里
        if (!isFirstFromBackground) {
            isFirstFromBackground = true;
            return;
        }
        if (!isActRunning()) {
            return;
        }
        singleRunTime = TimeUtil.getTimes();
        LogUtil.e(TAG, "返回前台");
    }

    /**
     * 开始记录App运行时长
     *
     * @param actSign 活动标记
     */
    public void startToRecordAppRunTime(String actSign) {
        if (TextUtils.isEmpty(actSign)) {
            return;
        }
        // With no bean, one dated today is created; a different actSign clears the previous
        // activity's run time; the same actSign keeps its totals and only restarts the segment.
        // Nothing is saved here, only on the next cumulativeRunTime.
        if (mActAppRunTimeBean == null) {
            mActAppRunTimeBean = new ActAppRunTimeBean();
            String saveDate = DateUtil.getDateByTimeStamp(System.currentTimeMillis());
            mActAppRunTimeBean.setSaveDate(saveDate);
            LogUtil.e(TAG, "新活动，开始");
        } else if (!TextUtils.equals(actSign, mActAppRunTimeBean.getActSign())) {
            clearAppRunTime();
            LogUtil.e(TAG, "更换活动，开始");
        }
        mActAppRunTimeBean.setActSign(actSign);
        singleRunTime = TimeUtil.getTimes();
    }

    /**
     * 停止记录App运行时长积累
     */
    public void stopToRecordAppRunTime() {
        LogUtil.e(TAG, "清空数据");
        clearAppRunTime();
        mActAppRunTimeBean = null;
        // Writing an empty string makes the next onCreate return early without restoring a bean.
        BBSpUtil.INSTANCE.putString(KEY_ACTIVITY_SINGLE_RUN_TIME_DATA, "");
    }
}
