/*
 * Prefixes each log tag with "EngineManager#", so flag "EngineHelper" becomes
 * "EngineManager#EngineHelper". The line goes to the IEngineLog set through setLogImpl, or to
 * LogUtil2 when none is set.
 */
package com.ralbetec.jalnoren.engine;

import com.ralbetec.android.base.util.LogUtil2;

public class EngineLogHelper {
    static final String LOT_HEAD = "EngineManager";
    static IEngineLog mLogImpl;

    public static void printLog(String flag, Object... message) {
        String lotHead = LOT_HEAD + "#" + flag;
        if (mLogImpl != null) {
            mLogImpl.printLog(lotHead, message);
        } else {
            LogUtil2.logFormatted(lotHead, message);
        }
    }

    public static void setLogImpl(IEngineLog logImpl) {
        mLogImpl = logImpl;
    }

    public interface IEngineLog {
        void printLog(String tag, Object... message);
    }

}
