/*
 * Keeps two flags, isAppForeground and isProcessForeground, and notifies registered StateListener
 * objects when they flip. onProcessForeground and onProcessBackground refresh isAppForeground from
 * AppContextHolder.isAppForeground; on a change they notify process listeners and call
 * checkAppForeground or checkAppBackground. Those two public methods only pass a closure to
 * IPCIntercept.around, and their Body methods set isProcessForeground and send the app-level
 * notifications. Every transition is skipped while AppContextHolder.isAgreement is false. The
 * isAppForeground field gates the process-level callbacks, and isProcessForeground gates the
 * app-level ones.
 */
package com.ralbetec.jalnoren.base.manager;

import com.ralbetec.android.ipc.annotation.IPCExport;
import com.ralbetec.jalnoren.base.AppContextHolder;
import com.ralbetec.jalnoren.base.proxy.LogUtil;
import com.ralbetec.jalnoren.ipc.intercept.IPCIntercept;
import com.ralbetec.jalnoren.utils.LanguageUtil;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class ForegroundStateManager {

    private static JoinPoint.StaticPart checkAppForegroundPart;
    private static JoinPoint.StaticPart checkAppBackgroundPart;
    /**
     * Set to the simple class name at class load; AppForegroundHelper also logs under this tag.
     */
    public static String TAG;
    private static ForegroundStateManager instance;
    private boolean isAppForeground = false;
    private boolean isProcessForeground = false;
    /**
     * Each notify loop walks a snapshot of this CopyOnWriteArrayList, so listeners can be added or
     * removed during a notification. Duplicates are allowed, each copy is notified, and
     * removeListener removes one copy per call.
     */
    private List<StateListener> listeners = new CopyOnWriteArrayList<>();

    static {
        initJoinPoints();
        TAG = ForegroundStateManager.class.getSimpleName();
        instance = new ForegroundStateManager();
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("ForegroundStateManager.java", ForegroundStateManager.class);
        checkAppForegroundPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "checkAppForeground",
                "com.ralbetec.jalnoren.base.manager.ForegroundStateManager", "", "", "", "void"), 126);
        checkAppBackgroundPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "checkAppBackground",
                "com.ralbetec.jalnoren.base.manager.ForegroundStateManager", "", "", "", "void"), 141);
    }

    public static ForegroundStateManager getInstance() {
        return instance;
    }

    //region 事件通知
    private void notifyAppForeground() {
        // Only the foreground transition refreshes the language and logs a clock check, and it
        // does both before any listener is called.
        LanguageUtil.refreshLanguage();
        TimeChecker.getInstance().logClockCheck();
        if (listeners != null && listeners.size() > 0) {
            for (StateListener listener : listeners) {
                // Each listener is wrapped, so one that throws does not stop the rest from being
                // notified.
                try {
                    listener.onAppForegroundStateChange(true);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private void notifyAppBackground() {
        if (listeners != null && listeners.size() > 0) {
            for (StateListener listener : listeners) {
                try {
                    listener.onAppForegroundStateChange(false);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private void notifyProcessForeground() {
        if (listeners != null && listeners.size() > 0) {
            for (StateListener listener : listeners) {
                try {
                    listener.onProcessForegroundStateChange(true);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private void notifyProcessBackground() {
        if (listeners != null && listeners.size() > 0) {
            for (StateListener listener : listeners) {
                try {
                    listener.onProcessForegroundStateChange(false);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
    //endregion
    //region 状态设置
    private void setProcessForeground(boolean foreground) {
        this.isProcessForeground = foreground;
    }

    private void setAppForeground(boolean appForeground) {
        this.isAppForeground = appForeground;
    }

    private boolean isAppForegroundState() {
        return isAppForeground;
    }
    //endregion

    public void addListener(StateListener listener) {
        listeners.add(listener);
    }

    public void removeListener(StateListener listener) {
        listeners.remove(listener);
    }

    @IPCExport(instance = "getInstance", processTag = "Main")
    public void checkAppBackground() {
        try {
            // AppForegroundHelper.removeActivityBody also reaches this after every activity
            // removal.
            JoinPoint point = Factory.makeJP(checkAppBackgroundPart, this, this);
            IPCIntercept intercept = IPCIntercept.aspectOf();
            Object[] args = {this, point};
            // the body runs through IPCIntercept
            intercept.around(new CheckBackgroundClosure(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    @IPCExport(instance = "getInstance", processTag = "Main")
    public void checkAppForeground() {
        try {
            JoinPoint point = Factory.makeJP(checkAppForegroundPart, this, this);
            IPCIntercept intercept = IPCIntercept.aspectOf();
            Object[] args = {this, point};
            intercept.around(new CheckForegroundClosure(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Acts only while isAppForeground is true. With agreement, it rereads the state from
     * AppContextHolder.isAppForeground; if that is now false, it notifies process-background and
     * then runs the app-level background check. Without agreement the flag stays unchanged, so a
     * later call tries again.
     */
    protected void onProcessBackground() {
        if (isAppForegroundState()) {
            boolean isAgreement = AppContextHolder.isAgreement();
            LogUtil.printBorder().logInfo(
                    "BBHelper",
                    AppContextHolder.getProcessName(),
                    "onProcessBackground isAgreement = " + isAgreement);
            if (!isAgreement) {
                return;
            }
            setAppForeground(AppContextHolder.isAppForeground());
            if (!isAppForegroundState()) {
                notifyProcessBackground();
                LogUtil.printBorder().logError(TAG, "进程切到后台", AppContextHolder.getProcessName());
                checkAppBackground();
            }
        }
    }

    /**
     * Mirror of onProcessBackground. It acts only while isAppForeground is false, and on a switch
     * to true it notifies process-foreground and then runs the app-level foreground check.
     */
    protected void onProcessForeground() {
        if (!isAppForegroundState()) {
            boolean isAgreement = AppContextHolder.isAgreement();
            LogUtil.printBorder().logInfo(
                    "BBHelper",
                    AppContextHolder.getProcessName(),
                    "onProcessForeground isAgreement = " + isAgreement);
            if (!isAgreement) {
                return;
            }
            setAppForeground(AppContextHolder.isAppForeground());
            if (isAppForegroundState()) {
                notifyProcessForeground();
                LogUtil.printBorder().logError(TAG, "进程切到前台", AppContextHolder.getProcessName());
                checkAppForeground();
            }
        }
    }

    /**
     * Runs only while isProcessForeground is true. It rereads the state from
     * AppContextHolder.isProcessForeground and notifies app-background only if the state has
     * become false.
     */
    static final void checkAppBackgroundBody(ForegroundStateManager manager, JoinPoint jp){
        if (manager.isProcessForeground) {
            boolean isAgreement = AppContextHolder.isAgreement();
            LogUtil.printBorder().logInfo(
                    "BBHelper",
                    AppContextHolder.getProcessName(),
                    "onAppBackground isAgreement = " + isAgreement);
            if (!isAgreement) {
                return;
            }
            manager.setProcessForeground(AppContextHolder.isProcessForeground());
            if (!manager.isProcessForeground) {
                manager.notifyAppBackground();
                LogUtil.printBorder().logError(TAG, "应用切到后台", AppContextHolder.getProcessName());
            }
        }
    }

    /**
     * Unlike the background check, this sets isProcessForeground to true directly without querying
     * AppContextHolder, then notifies app-foreground. Repeated calls while already true do
     * nothing, so listeners hear one foreground event per transition.
     */
    static final void checkAppForegroundBody(ForegroundStateManager manager, JoinPoint jp){
        if (!manager.isProcessForeground) {
            boolean isAgreement = AppContextHolder.isAgreement();
            LogUtil.printBorder().logInfo(
                    "BBHelper",
                    AppContextHolder.getProcessName(),
                    "onAppForeground isAgreement = " + isAgreement);
            if (!isAgreement) {
                return;
            }
            manager.setProcessForeground(true);
            manager.notifyAppForeground();
            LogUtil.printBorder().logError(TAG, "应用切到前台", AppContextHolder.getProcessName());
        }
    }

    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    //*******************************************************************************************
    //
    //                          Foreground State Interface
    //
    //*******************************************************************************************
    public interface StateListener {
        /**
         * Receives true on foreground and false on background; app-level and process-level changes
         * arrive on separate methods.
         */
        void onAppForegroundStateChange(boolean foreground);

        void onProcessForegroundStateChange(boolean foreground);
    }

}
