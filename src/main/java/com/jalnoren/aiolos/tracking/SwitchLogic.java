/*
 * Holds three switches, for page tracking, error collection and repeated crashes, both in memory
 * and in shared preferences. init loads them into a SwitchBean from preferences. Each setter
 * updates the bean and writes the same preference key it is loaded from, so the value survives a
 * restart. Getters fall back to false or 0 while init has not run, but the setters need init
 * first, because they write to switchBean directly.
 */
package com.jalnoren.aiolos.tracking;

import android.content.Context;

import com.jalnoren.aiolos.session.SessionManager;
import com.jalnoren.aiolos.util.LogUtil2;
import com.jalnoren.aiolos.util.PrefsUtil;

/**
 * 【开关逻辑】
 * 1、控制页面路径页
 * 2、error采集
 * 3、连续闪退
 */
public class SwitchLogic {

    private SwitchBean switchBean;
    private static final SwitchLogic instance = new SwitchLogic();

    private SwitchLogic() {
    }

    public static synchronized SwitchLogic getInstance() {
        return instance;
    }

    public void setErrorSwitch(int isError) {
        LogUtil2.errorTagged("【开关】:", "isError:" + isError);
        switchBean.errorSwitch = isError;
        // Saved through the application from SessionManager rather than through the context passed
        // to init.
        PrefsUtil.put(SessionManager.getInstance().getApplication(),
                "SwitchBean_isErrorSwitch", isError);
    }

    //判断页面路径是否打开->1代表true
    public void setPageTrackingSwitch(int isPathCollect) {
        LogUtil2.errorTagged("【开关】:", "pathCollect:" + isPathCollect);
        // Only 1 turns page tracking on, and 0, 2 or any other value turns it off;
        // PageTrackLogic.flushPageBeans checks this before writing its cache.
        if (1 == isPathCollect) {
            switchBean.pageTrackingEnabled = true;
            PrefsUtil.put(SessionManager.getInstance().getApplication(),
                    "SwitchBean_pageTrackingSwitch", Boolean.TRUE);
        } else {
            switchBean.pageTrackingEnabled = false;
            PrefsUtil.put(SessionManager.getInstance().getApplication(),
                    "SwitchBean_pageTrackingSwitch", Boolean.FALSE);
        }
    }

    public SwitchBean getSwitchBean() {
        return switchBean;
    }

    /**
     * 页面路径开关是否打开
     *
     * @return
     */
    public boolean isPageTrackingEnabled() {
        if (getSwitchBean() == null) {
            return false;
        }
        return getSwitchBean().pageTrackingEnabled;
    }

    public void init(Context context) {
        try {
            // A failure while reading preferences is printed and leaves switchBean as it was, null
            // on the first call.
            switchBean = new SwitchBean(context);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 记录连续闪退的开关状态
     */
    public void setCollapseSwitch(int isCollapse) {
        LogUtil2.errorTagged("【开关】:", "isCollapse:" + isCollapse);
        switchBean.collapseSwitch = isCollapse;
        PrefsUtil.put(SessionManager.getInstance().getApplication(),
                "SwitchBean_isCollapseSwitch", isCollapse);
    }

    public int getCollapseSwitch() {
        if (getSwitchBean() == null) {
            return 0;
        }
        return getSwitchBean().collapseSwitch;
    }

    public int getErrorSwitch() {
        if (getSwitchBean() == null) {
            return 0;
        }
        return getSwitchBean().errorSwitch;
    }

    public static class SwitchBean {
        public boolean pageTrackingEnabled;
        public int errorSwitch;
        public int collapseSwitch;

        public SwitchBean(Context context) {
            // When a key was never written, tracking defaults to off and both int switches default
            // to 0.
            pageTrackingEnabled = PrefsUtil.getBoolean(context,
                    "SwitchBean_pageTrackingSwitch", false);
            errorSwitch = PrefsUtil.getInt(context,
                    "SwitchBean_isErrorSwitch", 0);
            collapseSwitch = PrefsUtil.getInt(context,
                    "SwitchBean_isCollapseSwitch", 0);

        }
    }
}
