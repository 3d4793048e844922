/*
 * Keeps a child process bound to MainProcessService and mirrors the process list and tag map that
 * the main process pushes back. connect() leads to connectInternal, which calls bindService.
 * onServiceConnected stores the channel, then on a worker thread registers mLocalCallback together
 * with the locally cached tags, links to death and notifies the listener on the UI thread. The
 * callback receives list and tag updates and runs incoming messages through BBIPCUtil. Binder
 * death, service disconnect, a dead binding and failed calls all go through handleDisconnect. It
 * clears the mirrored state and reconnects: at once in foreground, after 3 s otherwise. The atomic
 * flags are shared between these threads.
 */
package com.ralbetec.jalnoren.ipc.aidl;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;
import android.text.TextUtils;

import com.ralbetec.android.base.util.LogUtil2;
import com.ralbetec.jalnoren.ipc.IPCHelper;
import com.ralbetec.jalnoren.ipc.core.BBIPCUtil;
import com.ralbetec.jalnoren.ipc.utils.ThreadUtil;

import java.util.concurrent.ConcurrentHashMap;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

public class IpcClientManager implements IAidlBridge {
    private static final String TAG = "BBIPC";
    private static final long RECONNECT_DELAY_MS = 3000; // 重连严格 3 秒
    public interface IpcStatusListener {
        void onConnected();
        void onDisconnected();
    }
    private static IpcClientManager sInstance;
    /**
     * Set in onServiceConnected and nulled by every disconnect path; callers copy it to a local
     * before a remote call so a concurrent clear cannot null it between check and call.
     */
    IPCChannel mChannelService;
    // 使用 ConcurrentHashMap 作为底层
    private final Set<String> mAvailableProcesses = Collections.newSetFromMap(new ConcurrentHashMap<>());
    private final Map<String, String> mProcessTags = new ConcurrentHashMap<>();
    IpcStatusListener mListener;
    // 本地 tag 快照，支持多线程访问
    final Map<String, String> mLocalTagSnapshot = new ConcurrentHashMap<>();
    /**
     * Taken by connect() through compareAndSet and released when binding succeeds, fails or
     * disconnects, so bind attempts never overlap.
     */
    final AtomicBoolean isConnecting = new AtomicBoolean(false);
    /**
     * Set only after registerCallback returns, so enable() stays false between onServiceConnected
     * and registration.
     */
    final AtomicBoolean isRegistered = new AtomicBoolean(false);
    /**
     * Read by scheduleReconnect and the retry task; reconnect() sets it back to false.
     */
    private final AtomicBoolean isStopped = new AtomicBoolean(false); // 标记是否被主动停止
    // isBound 标志位，用于管理 unbind
    private final AtomicBoolean isBound = new AtomicBoolean(false);

    /**
     * Runs after RECONNECT_DELAY_MS. It sets the connecting flag directly instead of going through
     * connect's compareAndSet, and passes singleAttempt false, so a missing context or a dead main
     * process ends the retry chain rather than rescheduling.
     */
    private final Runnable mReconnectRunnable = () -> {
        if (isStopped.get()) {
            return;
        }
        isConnecting.set(true);
        IPCHelper.log(TAG,"***再次尝试连接服务***");
        connectInternal(false);
    };

    private IpcClientManager() {
    }

    /**
     * singleAttempt true comes from connect() and reschedules on a missing context or dead main
     * process; false comes from the retry task and gives up in those cases. A failed bindService
     * reschedules either way. After a successful bind, isConnecting stays set until
     * onServiceConnected or a disconnect clears it.
     */
    private void connectInternal(boolean singleAttempt) {
        if (mChannelService != null) {
            isConnecting.set(false);
            return;
        }
        Context context = IPCHelper.getAppContext();
        if (context == null) {
            isConnecting.set(false);
            if (singleAttempt) {
                scheduleReconnect();
            }
            return;
        }
        // Binding is skipped only when the check is enabled, the app is in background and both
        // liveness probes report the main process gone; any one failing lets the bind go ahead.
        if (IPCHelper.isCheckMainProcessAlive()
                && !IPCHelper.isAppInForeground()
                && !IPCHelper.isMainProcessAlive()
                && !IPCHelper.isMainProcessAliveStrict()) {
            IPCHelper.log(TAG,"***主进程不存在 不连接服务***");
            // Here isConnecting stays true while the retry is pending, so connect() calls in the
            // meantime return early.
            if (singleAttempt) {
                scheduleReconnect();
            } else {
                isConnecting.set(false);
            }
            return;
        }
        IPCHelper.log(TAG,"***开始连接服务***");

        Intent intent = new Intent(context, MainProcessService.class);
        boolean bindResult = context.bindService(intent, mConnection, Context.BIND_AUTO_CREATE);

        if (!bindResult) {
            IPCHelper.log(TAG,"***服务连接失败 等三秒重新尝试***");
            isConnecting.set(false);
            scheduleReconnect();
            return;
        }
        isBound.set(true);
    }
    public void setListener(IpcStatusListener listener) {
        this.mListener = listener;
    }
    public static synchronized IpcClientManager getInstance() {
        if (sInstance == null) {
            sInstance = new IpcClientManager();
        }
        return sInstance;
    }
    /**
     * Runs on a binder thread when the linked binder dies; clearing the channel first makes
     * enable() false before the rest of handleDisconnect runs.
     */
    final IBinder.DeathRecipient mDeathRecipient = () -> {
        IPCHelper.log(TAG, "Binder died.");
        mChannelService = null;
        handleDisconnect(true);
    };

    final void handleDisconnect() {
        handleDisconnect(true);
    }
    /**
     * In foreground the binding is kept, and only the state is reset. The listener is told here on
     * the calling thread, whereas onConnected is posted to the UI thread.
     */
    final void handleDisconnect(boolean shouldReconnect) {
        if (!IPCHelper.isAppInForeground()) {
            unbindIfNeeded();
        }
        mChannelService = null;
        isConnecting.set(false);
        isRegistered.set(false);
        //防止残留数据导致逻辑混乱
        mAvailableProcesses.clear();
        mProcessTags.clear();

        // 通知监听者连接已断开
        IPCHelper.setMainProcessAlive(false);
        if (mListener != null) {
            mListener.onDisconnected();
        }
        // False comes only from a failed sendMessage; the client then stays down until connect,
        // registerTag, unregisterTag or sendMessage triggers a new attempt.
        if (shouldReconnect) {
            // 前台立即重连；后台延迟重连
            if (IPCHelper.isAppInForeground()) {
                // isConnecting was cleared just above, so this connect's compareAndSet succeeds.
                connect();
            } else {
                scheduleReconnect();
            }
        }
    }
    /**
     * Cancelling first leaves at most one pending retry, so repeated failures do not stack timers;
     * the retry fires 3000 ms after the latest schedule.
     */
    private void scheduleReconnect() {
        if (isStopped.get()) return;
        IPCHelper.cancelDelayedTask(mReconnectRunnable);
        IPCHelper.delayInThread(mReconnectRunnable, RECONNECT_DELAY_MS);
    }

    private void unbindIfNeeded() {
        // 使用 CAS (CompareAndSet) 确保 unbind 只执行一次
        if (isBound.compareAndSet(true, false)) {
            Context ctx = IPCHelper.getAppContext();
            if (ctx != null) {
                try {
                    IPCHelper.log(TAG, "IPC unbindService");
                    ctx.unbindService(mConnection);
                } catch (Exception ignored) {}
            }
        }
    }
    /**
     * Entry point that other classes call; connectInternal is called with singleAttempt true.
     */
    public void connect() {
        // 防并发与重复 bind：已在连接中或已连接时直接返回
        if (!isConnecting.compareAndSet(false, true)) {
            return;
        }
        if  (mChannelService != null){
            isConnecting.set(false); // 连着的话直接放行解锁
            return;
        }
        connectInternal(true);
    }
    // 连接状态判定：已连接且已注册
    public boolean enable(){
        return mChannelService != null && isRegistered.get();
    }
    @Override
    public Set<String> getOnlineProcessesSnapshot() {
        return new HashSet<>(mAvailableProcesses);
    }
    @Override
    public Map<String, String> getTagMapSnapshot() {
        return new HashMap<>(mProcessTags);
    }
    @Override
    public boolean isProcessOnline(String processName) {
        if (!enable()) {
            return false;
        }
        if (TextUtils.isEmpty(processName)) {
            return false;
        }

        // 主进程（进程名等于包名）视为在线
        // getPackageName() 等于 processName 意味着：
        // 1. 如果你传 "com.xxx" -> 查的是主进程 -> true
        // 2. 如果你传 "com.xxx:adwarm" -> 查的是广告进程，PM 却是 "com.xxx" -> 走进程列表判断
        if (TextUtils.equals(IPCHelper.getPackageName(), processName)) {
            // Example: with the list ["com.x:a"], "com.x:a" gives true and "com.x:b" gives false;
            // an empty list always gives false.
            return true;
        }else {
            if (!mAvailableProcesses.isEmpty()){
                return mAvailableProcesses.contains(processName);
            }
        }
        return false;
    }

    // 手动拉起重连
    public void reconnect() {
        isStopped.set(false); // 重置停止标志位
        connect();
    }
    @Override
    public void registerTag(String tag, String processName) {
        if(TextUtils.isEmpty(tag)){
            return;
        }
        if (TextUtils.isEmpty(processName)) {
            processName = IPCHelper.getProcessName();
            if (TextUtils.isEmpty(processName)){
                processName = android.os.Process.myPid() + "_default";
            }
        }
        // 先缓存到本地快照，连接后随注册一起同步到服务端
        mLocalTagSnapshot.put(tag, processName);
        IPCChannel service = mChannelService;
        // When connected, the tag goes straight to the server. A RemoteException is only printed,
        // and the snapshot still holds the tag for the next registration.
        if (enable() && service != null) {
            try {
                service.setProcessTag(tag, processName);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
            return;
        }
        // 未连接时发起连接，连接成功后随注册同步本地快照
        if (!isConnecting.get()) {
            connect();
        }
    }
    @Override
    public String resolveProcessName(String processName) {
        if(!enable()){return null;}
        if(TextUtils.isEmpty(processName)){return null;}
        // 本地查表返回
        return mProcessTags.get(processName);
    }
    @Override
    public String[] sendMessage(BBIPCMessage message) {
        IPCChannel service = mChannelService;
        // The message is not queued; it is dropped and null is returned even when this starts a
        // new connection.
        if (!enable() || service == null) {
            IPCHelper.logE("BBIPC","IpcClientManager.sendMessage   disable  *******");

            // 尝试触发重连
            if (!isConnecting.get()) {
                connect();
            }
            return null;
        }
        if (message == null) {
            return null;
        }
        try {
            return service.sendMessage(message);
        } catch (RemoteException e) {
            IPCHelper.logE(TAG, "Call failed", e);
            handleDisconnect(false); // 异常发生，清理连接，不自动重连
            return null;
        }
    }
    @Override
    public void unregisterTag(String tag, String processName) {
        if (TextUtils.isEmpty(tag)) return;

        if (TextUtils.isEmpty(processName)) {
            processName = IPCHelper.getProcessName();
            if (TextUtils.isEmpty(processName)){
                processName = android.os.Process.myPid() + "_default";
            }
        }

        // 只有当传入的 processName 与本地快照中一致时，才移除该映射
        String currentMappedProcess = mLocalTagSnapshot.get(tag);
        // After the fallback processName is non-null, so a missing entry just compares unequal.
        // Example: with {t→p1}, unregisterTag(t, p2) keeps t→p1 locally but still asks the server
        // to remove t→p2.
        if (processName.equals(currentMappedProcess)) {
            mLocalTagSnapshot.remove(tag);
        }

        IPCChannel service = mChannelService;
        if (enable() && service != null) {
            try {
                service.removeProcessTag(tag, processName);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
            return;
        }

        if (!isConnecting.get()) {
            connect();
        }
    }
    /**
     * 内部类回调
     */
    final IPCCallback.Stub mLocalCallback = new IPCCallback.Stub() {
        @Override
        public String[] sendMessage(BBIPCMessage message) throws RemoteException {
            if (message == null) return null;
            // Async messages return null at once, and their result is discarded. Sync ones hold
            // the server's binder call until dealMethod returns.
            if (message.isAsync()) {
                // 【同步异步分离】异步走线程池，底层 Stub 线程立刻释放
                IPCHelper.runInThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            sendMessageImpl(message);
                        } catch (RemoteException e) {
                            e.printStackTrace();
                        }
                    }
                });
                return null;
            } else {
                // 同步执行，在 Binder 线程中等待结果
                return sendMessageImpl(message);
            }
        }
        // Returns two elements, IPCHelper.toJson of the result and its runtime class name (for
        // example java.lang.Integer for a boxed int), or null when dealMethod returns null.
        public  String[] sendMessageImpl(BBIPCMessage message) throws RemoteException {
            Object result = BBIPCUtil.dealMethod(message.getContent());
            if (result == null) {
                return null;
            }
            return new String[]{IPCHelper.toJson(result), result.getClass().getName()};
        }

        @Override
        public void updateProcessList(List<String> processList) throws RemoteException {
            LogUtil2.logArgs("IPCTest","IpcClientManager.updateProcessList:"+processList);
            // 防御 null，避免 ConcurrentHashMap 抛出空指针
            if (processList == null) {
                mAvailableProcesses.clear();
                return;
            }
            // Clear followed by addAll is two steps, so a concurrent isProcessOnline can briefly
            // see an empty or partial set.
            mAvailableProcesses.clear();
            mAvailableProcesses.addAll(processList);
        }

        @Override
        public void updateProcessTags(Map<String, String> tagMap) throws RemoteException {
            // 防御 null，避免 ConcurrentHashMap 抛出空指针
            if (tagMap == null) {
                mProcessTags.clear();
                return;
            }
            mProcessTags.clear();
            mProcessTags.putAll(tagMap);
        }
    };
    private final ServiceConnection mConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            IPCHelper.log(TAG, "Service connected");

            // 更新状态锁
            isConnecting.set(false);

            // 1. 安全获取实例
            IPCChannel tempService = IPCChannel.Stub.asInterface(service);

            // asInterface yields null only for a null binder; this path still reconnects through
            // handleDisconnect.
            if (tempService == null) {
                handleDisconnect();
                return;
            }

            mChannelService = tempService;

            // 2. 注册回调逻辑
            String myName = IPCHelper.getProcessName();
            if (TextUtils.isEmpty(myName)) {
                myName = android.os.Process.myPid() + "_default";
            }
            final String regName = myName;
            final IPCChannel specificService = tempService;
            final IBinder specificBinder = service;
            // Registration and linkToDeath are blocking binder calls, so they run off the main
            // thread that delivers this callback.
            IPCHelper.runInThread(()->{
                try{
                    //注册到服务端 同时把本地缓存拿过去
                    Map<String, String> sentTags = new HashMap<>(mLocalTagSnapshot);
                    specificService.registerCallback(regName, mLocalCallback, sentTags);
                    isRegistered.set(true);
                    for (Map.Entry<String, String> entry : mLocalTagSnapshot.entrySet()) {
                        if (!entry.getValue().equals(sentTags.get(entry.getKey()))) {
                            specificService.setProcessTag(entry.getKey(), entry.getValue());
                        }
                    }
                    // Linking after registration means a binder already dead throws here, and the
                    // catch below disconnects and retries.
                    specificBinder.linkToDeath(mDeathRecipient, 0);
                    IPCHelper.setMainProcessAlive(true);
                    ThreadUtil.runOnUiThread(() -> {
                        if (mListener != null) {
                            mListener.onConnected();
                        }
                    });
                } catch (Throwable e) {
                    e.printStackTrace();
                    handleDisconnect();
                }
            });
        }
        //对端干掉 单进程不会走这里
        @Override
        public void onServiceDisconnected(ComponentName name) {
            IPCHelper.log(TAG, "Service disconnected");
            // Reconnects through the same path as binder death.
            handleDisconnect(true);
        }
        @Override
        public void onBindingDied(android.content.ComponentName name) {
            IPCHelper.log(TAG, "Service onBindingDied");
            // handleDisconnect unbinds only in background, so a dead binding is unbound here
            // explicitly before rebinding; isBound keeps it to one unbind.
            unbindIfNeeded();
            handleDisconnect(true);
        }
    };
}
