/*
 * Startup wiring for the IPC layer: the context is stored first because writePidFile and the
 * process checks depend on it, then the pid file is written, the process provider instance
 * created, and foreground tracking started.
 */
package com.ralbetec.jalnoren.ipc;

import android.app.Application;
import android.content.Context;

import com.ralbetec.jalnoren.ipc.aidl.IPCProcessProvider;
import com.ralbetec.jalnoren.ipc.core.IThreadPool;

public class IPCInitHelper {

    public static void init(Context context) {
        IPCHelper.setContext(context);
        IPCHelper.writePidFile();
        // 提前创建进程提供者实例
        IPCProcessProvider.getInstance();
        // Only an Application context starts foreground tracking; other contexts skip it.
        if (context instanceof Application) {
            IPCProcessForegroundHelper.getInstance().init(((Application) context));
        }
    }

    public static void init(Context context, boolean debug) {
        IPCHelper.setContext(context);
        setDebug(debug);
        IPCHelper.writePidFile();
        IPCProcessProvider.getInstance();
        if (context instanceof Application) {
            IPCProcessForegroundHelper.getInstance().init(((Application) context));
        }
    }

    public static void setDebug(boolean enableLogging) {
        IPCHelper.setDebug(enableLogging);
    }

    public static void setThreadPool(IThreadPool worker) {
        IPCHelper.setThreadPool(worker);
    }

}
