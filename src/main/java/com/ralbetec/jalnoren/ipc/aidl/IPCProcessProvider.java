/*
 * Routes each IAidlBridge call to one of two managers: the server manager in the main process, or
 * IpcClientManager in child processes. The choice is made once, from IPCHelper.isMainProcess() at
 * construction. The instance is a lazily built singleton. In a child process its creation also
 * starts the connection to the main process. Lookups return false or null when the IPC mode is off
 * or the name is empty, and the tag methods fill in a default process name before forwarding.
 */
package com.ralbetec.jalnoren.ipc.aidl;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.ralbetec.jalnoren.ipc.IPCHelper;

import java.util.Map;
import java.util.Set;

public class IPCProcessProvider implements IAidlBridge {
    private static final String TAG = "BBIPC";

    private static final String BROADCAST_FLAG = "ALL";
    private static IPCProcessProvider sInstance;

    private final IpcClientManager clientManager;
    private final IAidlBridge serverManager;
    /**
     * Fixed at construction, so every routing branch below always sends a given process's calls to
     * the same manager.
     */
    private final boolean isMainProcess;
    /**
     * Read fresh on each call, so a mode change takes effect without rebuilding the singleton;
     * only isProcessOnline and resolveProcessName consult it.
     */
    private boolean enable() {
        return IPCHelper.getIPCMode() == 1
                || IPCHelper.getIPCMode() == 2;
    }
    private IPCProcessProvider() {
        isMainProcess = IPCHelper.isMainProcess();
        clientManager = IpcClientManager.getInstance();
        serverManager = IpcServerManager.getInstance();
        IPCHelper.log(TAG, "Initializing... IsMainProcess=" + isMainProcess);

        if (!isMainProcess) {
            // 子进程：切换到主线程发起连接
            new Handler(Looper.getMainLooper()).post(() -> {
                clientManager.connect();
                IPCHelper.log(TAG, IPCHelper.getProcessName() + " [Child] Provider initialized & connecting...");
            });
        } else {
            // 【Main Process 分支】作为服务端，静默启动。无需主动连接自身。
            IPCHelper.log(TAG, "[Main] Provider initialized (Server Mode).");
        }
    }

    /**
     * Synchronized so concurrent first calls build a single instance, which in a child process
     * means a single initial connect.
     */
    public static synchronized IPCProcessProvider getInstance() {
        if (sInstance == null) {
            sInstance = new IPCProcessProvider();
        }
        return sInstance;
    }
    /**
     * Only child processes keep the listener. IpcClientManager holds one at a time, so a later
     * call replaces the earlier one. In the main process the call has no effect.
     */
    public void addConnectionListener(IpcClientManager.IpcStatusListener listener) {
        if (isMainProcess){
            //当前是主进程
        }else {
            if (clientManager != null){
                clientManager.setListener(listener);
            }
        }
    }
    @Override
    public Set<String> getOnlineProcessesSnapshot() {
        // Unlike the lookups below, the snapshots are returned whatever the IPC mode is.
        if (isMainProcess) {
            return serverManager.getOnlineProcessesSnapshot();
        } else {
            return clientManager.getOnlineProcessesSnapshot();
        }
    }

    @Override
    public Map<String, String> getTagMapSnapshot() {
        if (isMainProcess) {
            return serverManager.getTagMapSnapshot();
        } else {
            return clientManager.getTagMapSnapshot();
        }
    }


    @Override
    public boolean isProcessOnline(String processName) {
        if (!enable()) {
            return false;
        }
        if (TextUtils.isEmpty(processName)) {
            return false;
        }
        if (isMainProcess) {
            return serverManager.isProcessOnline(processName);
        } else {
            return clientManager.isProcessOnline(processName);
        }
    }

    @Override
    public void registerTag(String tag, String processName) {
        if (TextUtils.isEmpty(tag)){
            return;
        }
        // An empty name falls back to this process's name, then to pid plus "_default" (pid 4321
        // gives "4321_default"), so the tag always has an owner.
        if (TextUtils.isEmpty(processName)) {
            processName = IPCHelper.getProcessName();
            if (TextUtils.isEmpty(processName)){
                processName = android.os.Process.myPid() + "_default";;
            }
        }
        Log.e(TAG, "registerClient 1 : " + tag + "/" + processName);

        if (isMainProcess) {
            serverManager.registerTag(tag, processName);
        } else {
            clientManager.registerTag(tag, processName);
        }
    }

    @Override
    public String resolveProcessName(String processName) {
        if (!enable()) {
            return null;
        }
        if (TextUtils.isEmpty(processName)) {
            return null;
        }
        if (isMainProcess) {
            return serverManager.resolveProcessName(processName);
        } else {
            return clientManager.resolveProcessName(processName);
        }
    }

    @Override
    public String[] sendMessage(BBIPCMessage message) {
        IPCHelper.logMessage("IPCProcessProvider.sendMessage111");
        if (message == null){
            IPCHelper.logMessage("IPCProcessProvider.sendMessage111 Message is null");
            return null;
        }
        // Only a null message is rejected here; any further checks are left to the manager that
        // handles it.
        if (isMainProcess) {
            return serverManager.sendMessage(message);
        } else {
            return clientManager.sendMessage(message);
        }
    }
    @Override
    public void unregisterTag(String tag, String processName) {
        if (TextUtils.isEmpty(tag)) {
            return;
        }
        // Same fallback as registerTag, so an unregister without a name matches a tag registered
        // without one.
        if (TextUtils.isEmpty(processName)) {
            processName = IPCHelper.getProcessName();
            if (TextUtils.isEmpty(processName)){
                processName = android.os.Process.myPid() + "_default";;
            }
        }

        if (isMainProcess) {
            serverManager.unregisterTag(tag, processName);
        } else {
            clientManager.unregisterTag(tag, processName);
        }
    }

}
