/*
 * Runs a count-up or count-down on a java.util.Timer thread, calling the listener once per
 * interval with the current time split into hours, minutes and seconds. A count-down decrements
 * the limit field itself, so limit holds the remaining time. A count-up adds to elapsed until it
 * passes the limit, or never stops when the limit is -1. Set the listener and the interval before
 * start(). Listener callbacks arrive on the Timer thread. cancel() discards the Timer for good, so
 * start() does nothing afterwards.
 */
package com.ralbetec.jalnoren.autolayout.extensions.utils;

import java.util.Timer;
import java.util.TimerTask;

public class CountDownHelper {
    private Timer timer;//定时器
    private TimerTask task;//每次运行的任务
    private long elapsed = 0;//流逝的时间
    private boolean isCountDown;//是否为倒计时
    private boolean finished = false;//是否结束
    private long limit;//限制时间，单位毫秒

    //每次运行任务的间隔时间，单位毫秒
    private long interval = 1000;//默认1s运行一次

    private CountDownListener listener;//计时监听

    /**
     * 定时器监听器
     */
    public interface CountDownListener {
        /**
         * 运行中/倒计时中
         *
         * @param millis  倒计时剩余时间/计时已过时间，单位毫秒
         * @param hour    倒计时剩余小时/计时已过小时
         * @param minute  倒计时剩余分钟/计时已过分钟
         * @param seconds 倒计时剩余秒/计时已过秒
         */
        void onCount(long millis, long hour, long minute, float seconds);

        /**
         * 结束
         */
        void onFinish();
    }

    /**
     * 创建一个倒计时，时间到了就结束
     *
     * @param limit 定时时间，单位毫秒
     * @return 倒计时
     */
    public static CountDownHelper newCountDown(long limit) {
        if (limit <= 0)
            throw new IllegalStateException("倒计时时间不能小于等于0");
        return new CountDownHelper(true, limit);
    }

    /**
     * 创建一个计时器，时间到了就结束
     *
     * @param limit 限制时间，单位毫秒
     * @return 计时器
     */
    public static CountDownHelper newCountUp(long limit) {
        if (limit <= 0)
            throw new IllegalStateException("计时时间不能小于等于0");
        return new CountDownHelper(false, limit);
    }

    /**
     * 创建一个计时器，一直计时不结束
     */
    public static CountDownHelper newUnlimitedCountUp() {
        // A limit of -1 is the marker onCountUpTick checks for to skip the finish test.
        return new CountDownHelper(false, -1);
    }

    private CountDownHelper(boolean isCountDown, long limit) {
        this.isCountDown = isCountDown;
        this.limit = limit;
        timer = new Timer();
    }

    /**
     * Reports before adding, so the first call, made at once because the delay is 0, reports 0.
     * With a limit of 3000 and an interval of 1000 it reports 0, 1000, 2000 and 3000, then elapsed
     * becomes 4000 and the count finishes.
     */
    private void onCountUpTick() {
        notifyCount(elapsed);//通知运行中
        elapsed += interval;//增加间隔
        //如果不是一直运行，并且超出限制时间
        if (limit != -1 && elapsed > limit) {
            cancelTask();//取消任务
            finished = true;
            if (listener != null) {
                listener.onFinish();//通知结束
            }
        }
    }

    /**
     * With a limit of 3000 and an interval of 1000 it reports 3000, 2000, 1000 and 0, then limit
     * drops to -1000 and onFinish fires.
     */
    private void onCountDownTick() {
        notifyCount(limit);//通知运行中
        limit -= interval;//减去间隔
        //如果倒计时为0 结束
        if (limit < 0) {
            cancelTask();
            finished = true;
            if (listener != null) {
                listener.onFinish();//通知结束
            }
        }
    }

    private void createTask() {
        task = new TimerTask() {
            @Override
            public void run() {
                if (isCountDown) {
                    onCountDownTick();
                } else {
                    onCountUpTick();
                }
            }
        };
    }

    private void notifyCount(long time) {
        if (listener != null) {
            // Example: 3725500 ms gives h = 3725/3600 = 1, m = 3725/60 % 60 = 2, and s = 3725.5 %
            // 60 = 5.5 seconds as a float.
            long h = time / 1000 / 3600;//总共多少小时
            long m = time / 1000 / 60 % 60;//多少分钟
            float s = (time / 1000F) % 60;//多少秒
            listener.onCount(time, h, m, s);
        }
    }

    /**
     * 重置倒计时时间，可以在运行的时候进行重置
     *
     * @param limit 限制时间，单位毫秒
     */
    public void reset(long limit) {
        if (limit <= 0)
            throw new IllegalStateException("倒计时时间不能小于等于0");
        finished = false;
        this.limit = limit;
        cancelTask();
    }

    /**
     * 设置定时器 每次运行的间隔时间，在运行前设置才有效
     *
     * @param interval 间隔时间，单位毫秒
     */
    public void setInterval(long interval) {
        // The timer period is fixed when start() schedules the task. A change while running alters
        // only the step that each tick adds or subtracts.
        if (interval <= 0)
            throw new IllegalStateException("间隔时间不能小于等于0");
        finished = false;
        this.interval = interval;
    }

    /**
     * Timer.cancel ends the timer thread. Nulling timer makes every later start() return early.
     */
    public void cancel() {
        cancelTask();
        if (timer != null) {
            timer.cancel();
        }
        timer = null;
    }

    public void setOnCountListener(CountDownListener listener) {
        this.listener = listener;
    }

    public void start() {
        //如果已经结束或者没有调度 直接结束
        if (finished || timer == null || task != null) {
            return;
        }

        //保证创建task时 没有其他线程交核
        synchronized (CountDownHelper.class) {
            if (timer == null || task != null) {
                return;
            }

            cancelTask();
            createTask();

            // Timer.schedule throws IllegalStateException when the timer is already cancelled. The
            // task field then stays set, so later start() calls return early.
            try {
                timer.schedule(task, 0, interval);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Stops ticking without marking the count finished or calling onFinish; start() can resume
     * from the current elapsed or limit.
     */
    public void cancelTask() {
        if (task != null) {
            task.cancel();
        }
        task = null;
    }
}
