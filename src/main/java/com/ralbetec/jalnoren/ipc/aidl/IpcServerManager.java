/*
 * Keeps one main-process registry of client processes and routes messages among them.
 * registerClient, unregisterClient, the death hook in MyRemoteCallbackList and a failed send in
 * sendToSpecificProcess change mCallbackMap and mOnlineProcesses while holding the mCallbackList
 * lock. registerTag, unregisterTag and syncTags maintain mTagMap, the latest process per tag, and
 * mAllProcessTagMap, every process seen for a tag. sendMessage takes the target from the message
 * or resolves it from its tag, then runs the content locally through BBIPCUtil.dealMethod,
 * broadcasts it, or forwards it to one client callback. After changes, copies of the online list
 * and tag map are pushed to each callback in mCallbackMap.
 */
package com.ralbetec.jalnoren.ipc.aidl;

import android.os.RemoteCallbackList;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;

import com.ralbetec.jalnoren.ipc.IPCHelper;
import com.ralbetec.jalnoren.ipc.core.BBIPCUtil;

import java.util.concurrent.ConcurrentHashMap;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 描述​：IPC框架的核心服务器管理类
 * 作用：负责客户端的注册管理、消息分发（单点/广播）以及主进程业务处理
 * 运行环境​：主进程
 */
public class IpcServerManager implements IAidlBridge {
    private static final String TAG = "BBIPC";
    /**
     * A target equal to this value turns sendMessage into a broadcast; broadcastToAll also stamps
     * it as the target of every copy it sends.
     */
    public static final String BROADCAST_FLAG_ALL = "ALL";
    private static IpcServerManager sInstance;

    /**
     * Tag to every process name registered for it, without duplicates; lists stay in place
     * (possibly empty) after removals and drive tagged broadcasts.
     */
    private final ConcurrentHashMap<String, List<String>> mAllProcessTagMap;
    /**
     * Tag to a single process, the last one written wins; used to resolve targets and pushed to
     * clients as a copy.
     */
    private final ConcurrentHashMap<String, String> mTagMap;
    private final Set<String> mOnlineProcesses;
    /**
     * Receives binder death notices through MyRemoteCallbackList and is also the monitor that
     * serializes changes to the callback map and online set.
     */
    private final RemoteCallbackList<IPCCallback> mCallbackList;
    /**
     * Process name to its current callback, one per process; every push and forward reads from
     * here.
     */
    private final ConcurrentHashMap<String, IPCCallback> mCallbackMap;

    private IpcServerManager() {
        mAllProcessTagMap = new ConcurrentHashMap<>();
        mTagMap = new ConcurrentHashMap<>();
        // A set view backed by a ConcurrentHashMap, so membership checks need no lock.
        mOnlineProcesses = Collections.newSetFromMap(new ConcurrentHashMap<>());
        // Must be the subclass, otherwise dead clients would never be removed from mCallbackMap or
        // mOnlineProcesses.
        mCallbackList = new MyRemoteCallbackList();
        mCallbackMap = new ConcurrentHashMap<>();
    }

    private class MyRemoteCallbackList extends RemoteCallbackList<IPCCallback> {
        @Override
        public void onCallbackDied(IPCCallback callback) {
            super.onCallbackDied(callback);
            synchronized (mCallbackList) {
                String lostProcess = null;
                Iterator<Map.Entry<String, IPCCallback>> it = mCallbackMap.entrySet().iterator();
                while (it.hasNext()) {
                    Map.Entry<String, IPCCallback> entry = it.next();
                    // Identity match: if the process has already re-registered, its entry holds
                    // the newer callback and is left alone, so lostProcess stays null.
                    if (entry.getValue() == callback) {
                        lostProcess = entry.getKey();
                        it.remove(); // 立即移除
                        break;
                    }
                }
                // Without a matching entry the online set is unchanged and no update is pushed.
                if (lostProcess != null) {
                    mOnlineProcesses.remove(lostProcess);
                    // 延迟推送列表更新
                    IPCHelper.delayInThread(new Runnable() {
                        @Override
                        public void run() {
                            notifyProcessListChanged();
                        }
                    }, 100);
                }
            }
        }
    }

    /**
     * 获取服务器管理类
     *
     * @return IpcServerManager
     */
    public static synchronized IpcServerManager getInstance() {
        // The synchronized method lets only one instance ever be created.
        if (sInstance == null) sInstance = new IpcServerManager();
        return sInstance;
    }

    // ================= IAidlBridge Implementation =================

    /**
     * 获取在线进程快照
     * @return Set<String>
     */
    @Override
    public Set<String> getOnlineProcessesSnapshot() {
        // A copy, so callers can neither change the registry nor see it change while iterating.
        return new HashSet<>(mOnlineProcesses);
    }

    /**
     * 获取进程标签映射快照
     * @return Map<String, String>
     */
    @Override
    public Map<String, String> getTagMapSnapshot() {
        return new HashMap<>(mTagMap);
    }

    /**
     * 判断进程是否在线
     * @param processName 进程名
     * @return boolean
     */
    @Override
    public boolean isProcessOnline(String processName) {
        return mOnlineProcesses.contains(processName);
    }

    /**
     * 注册客户端
     * @param processName 进程名
     * @param callback 回调对象
     * @param remoteMap 远端进程映射数据
     */
    public void registerClient(String processName, IPCCallback callback, Map<String, String> remoteMap) {
        // Logged before validation, so rejected calls are logged too.
        IPCHelper.logMessage("registerClient: " + processName, remoteMap);
        // An empty process name or null callback is ignored without any effect.
        if (TextUtils.isEmpty(processName) || callback == null) return;

        synchronized (mCallbackList) {
            mCallbackList.register(callback);
            IPCCallback oldBinder = mCallbackMap.put(processName, callback);
            // Replacing an earlier, different callback drops it from the RemoteCallbackList so its
            // later death cannot remove the new registration; the same callback registered again
            // stays registered.
            if (oldBinder != null && oldBinder != callback) mCallbackList.unregister(oldBinder);

            // 同步标签
            boolean isSyncNewData = syncTags(remoteMap);

            // 有新数据或新进程上线时，广播给所有进程
            if (isSyncNewData == true || !mOnlineProcesses.contains(processName)) {
                // Added before the pushes so the list includes the newcomer, who also receives it
                // because its callback is already in mCallbackMap; e.g. a first registration with
                // an empty map still pushes both lists to everyone.
                mOnlineProcesses.add(processName);
                notifyProcessListChanged();
                notifyProcessTagsChanged();
            } else {
                // 如果没变化，只尝试给新进程补发一份
                try {
                    // Reached only when the process is already online and no tag changed, so only
                    // the caller gets fresh copies.
                    callback.updateProcessList(new ArrayList<>(mOnlineProcesses));
                    callback.updateProcessTags(new HashMap<>(mTagMap));
                } catch (RemoteException e) {
                    // A failed push is printed only; the registration stays in place.
                    e.printStackTrace();
                }
            }
            IPCHelper.log(TAG, "Client Online: " + processName);
        }
    }

    /**
     * 注册进程标签
     * @param pkgTag 包名标签
     * @param pName 进程名
     */
    @Override
    public void registerTag(String pkgTag, String pName) {
        Log.e(TAG, "registerClient: " + pkgTag + "/" + pName);
        if (TextUtils.isEmpty(pkgTag) || TextUtils.isEmpty(pName)) return;
        // Registering the same pair again sends nothing; registerTag("a","p2") after ("a","p1")
        // broadcasts and leaves mTagMap a->p2 while the list for "a" holds both p1 and p2.
        String pre = mTagMap.put(pkgTag, pName);
        if (pre == null || !pre.equals(pName)) {
            // 标签数据变化，直接进行广播
            notifyProcessTagsChanged();
        }

        // The list is created once per tag; a CopyOnWriteArrayList lets broadcastToAll iterate it
        // while entries are added or removed.
        List<String> processList = mAllProcessTagMap.computeIfAbsent(pkgTag, k -> new CopyOnWriteArrayList<>());
        if (!processList.contains(pName)) {
            processList.add(pName);
        }
    }

    /**
     * 根据标签解析进程名
     * @param tag 包名标签
     * @return String
     */
    @Override
    public String resolveProcessName(String tag) {
        if (TextUtils.isEmpty(tag)) return null;
        return mTagMap.get(tag);
    }

    /**
     * 发送消息
     * @param message 消息实体
     * @return String[]
     */
    @Override
    public String[] sendMessage(BBIPCMessage message) {
        if (message == null) return null;
        String pkgTag = message.getProcessTag();
        String sender = message.getSenderProcessName();
        String target = message.getTargetProcessName();
        String content = message.getContent();
        boolean isAsync = message.isAsync();

        // 1. 确定目标地址
        if (TextUtils.isEmpty(target)) {
            target = resolveProcessName(pkgTag);
        }

        String[] result = null;
        IPCHelper.logMessage("IpcServerManager.sendMessage :  sender = " + sender + " target = " + target + " processTag = " + pkgTag);

        // Proceeds when a target is known or no tag was given; a tag that resolves to nothing,
        // e.g. "x" with no mapping, is logged and yields null.
        if (!TextUtils.isEmpty(target) || TextUtils.isEmpty(pkgTag)) {
            // An empty target here means both target and tag were empty; that case and a target
            // naming this process run locally.
            if (TextUtils.isEmpty(target) || TextUtils.equals(target, IPCHelper.getProcessName())) {
                result = handleInMainProcess(sender, content);
            }else{
                // 2. 处理分发
                if (BROADCAST_FLAG_ALL.equals(target)) {
                    // A broadcast collects no replies, so result stays null.
                    broadcastToAll(sender, pkgTag, content, isAsync);
                } else {
                    IPCHelper.logMessage("IpcServerManager.sendMessage 去其他进程执行:" + target);
                    result = sendToSpecificProcess(sender, target, content, isAsync);
                }
            }
        } else {
            IPCHelper.logMessage("IpcServerManager.sendMessage CP2AIDL 失败: 对应进程未启动/未注册");
        }

        if (result == null) {
            IPCHelper.logMessage("IpcServerManager.sendMessage result:null");
        } else {
            // Only the first element, the JSON from handleInMainProcess or the remote reply, is
            // logged.
            IPCHelper.logMessage("IpcServerManager.sendMessage result:" + result[0]);
        }

        return result;
    }

    /**
     * 取消注册客户端
     * @param processName 进程名
     */
    public void unregisterClient(String processName) {
        if (TextUtils.isEmpty(processName)) return;

        synchronized (mCallbackList) {
            // 1. 从 Map 中移除对应的 Binder 对象
            IPCCallback callback = mCallbackMap.remove(processName);

            // An unknown name does nothing; tag mappings are not touched by unregistering a
            // client.
            if (callback != null) {
                // 2. 主动从 RemoteCallbackList 中反注册
                mCallbackList.unregister(callback);

                // 3. 更新进程列表并通知其他进程
                mOnlineProcesses.remove(processName);
                // The removed process is already out of mCallbackMap, so only remaining clients
                // receive the new list.
                notifyProcessListChanged();
            }
        }
    }

    /**
     * 取消注册进程标签
     * @param pkgTag 包名标签
     * @param pName 进程名
     */
    @Override
    public void unregisterTag(String pkgTag, String pName) {
        if (TextUtils.isEmpty(pkgTag)) return;

        // 1. 只有当前的标签包含该进程时才执行清理，防止误删其他进程存在的标签
        if (pName.equals(mTagMap.get(pkgTag))) {
            mTagMap.remove(pkgTag);
            // 通知所有客户端更新标签映射
            notifyProcessTagsChanged();
        }
        List<String> processList = mAllProcessTagMap.get(pkgTag);
        if (processList != null){
            processList.remove(pName);
        }
    }

    // ================= Internal Logic =================

    /**
     * 广播消息给所有进程
     * @param sender 发送者进程
     * @param pkgTag 包名标签
     * @param content 消息内容
     * @param isAsync 是否异步
     */
    private void broadcastToAll(String sender, String pkgTag, String content, boolean isAsync) {
        Log.e(TAG, "IpcServerManager.broadcastToAll 全进程执行 processTag:" + pkgTag);
        List<String> processList;
        // With a tag, only processes listed for it are reached; without one, every callback plus
        // this process receives the content.
        if (!TextUtils.isEmpty(pkgTag)) {
            processList = mAllProcessTagMap.get(pkgTag);
            if (processList != null ){
                Log.e(TAG, "IpcServerManager.broadcastToAll 全进程执行 2 processTag:" + pkgTag + "process:" + processList);
                for(String name : processList){
                    IPCCallback callback = mCallbackMap.get(name);
                    if (callback != null) {
                        try {
                            Log.e(TAG, "IpcServerManager.broadcastToAll 全进程执行:" + name);
                            // Each recipient gets its own message carrying the sender, the
                            // broadcast target and the async flag.
                            BBIPCMessage message = new BBIPCMessage(sender, BROADCAST_FLAG_ALL, content);
                            message.setAsync(isAsync);
                            callback.sendMessage(message);
                        } catch (RemoteException e) {
                            // One unreachable client does not stop delivery to the rest.
                            e.printStackTrace();
                        }
                    } else {
                        // A listed name without a callback runs locally only when it equals
                        // IPCHelper.getPackageName(); its result is discarded.
                        if (TextUtils.equals(name, IPCHelper.getPackageName())){
                            handleInMainProcess(sender, content);
                        }
                    }
                }
            }
        } else {
            List<IPCCallback> targets = new ArrayList<>(mCallbackMap.values());
            for (IPCCallback callback : targets) {
                try {
                    BBIPCMessage message = new BBIPCMessage(sender, BROADCAST_FLAG_ALL, content);
                    message.setAsync(isAsync);
                    callback.sendMessage(message);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
            // Runs after the remote sends; the local result is discarded as well.
            handleInMainProcess(sender, content);
        }
    }

    /**
     * 发送消息给特定进程
     * @param sender 发送者进程
     * @param target 目标进程
     * @param content 消息内容
     * @param isAsync 是否异步
     * @return String[]
     */
    private String[] sendToSpecificProcess(String sender, final String target, String content, boolean isAsync) {
        IPCCallback targetCb = mCallbackMap.get(target);
        // No callback means null, without touching the online set.
        if (targetCb == null) {
            IPCHelper.logMessage("Error: Target not found");
            return null;
        }
        try {
            BBIPCMessage message = new BBIPCMessage(sender, target, content);
            message.setAsync(isAsync);
            String[] result = targetCb.sendMessage(message);
            return result;
        } catch (RemoteException e) {
            // 捕获到异常，说明该 Binder 已死，从 Map 中安全移除
            synchronized (mCallbackList) {
                // The two-argument remove succeeds only if the target still maps to this same
                // callback, so a re-registration made meanwhile survives and triggers no removal
                // or push.
                if (mCallbackMap.remove(target, targetCb)) {
                    mOnlineProcesses.remove(target);
                    IPCHelper.delayInThread(() -> notifyProcessListChanged(), 1);
                }
            }
            IPCHelper.logMessage("sendToSpecificProcess 异常：这里不应该走到！！！", e.getMessage());
            return null;
        }
    }

    /**
     * 主进程处理消息
     * @param sender 发送者进程
     * @param content 消息内容
     * @return String[]
     */
    private String[] handleInMainProcess(String sender, String content) {
        // 这里处理主进程逻辑（如工具类调用）
        IPCHelper.log(TAG, "Handled in MainProcess: " + content);
        // A null outcome from BBIPCUtil.dealMethod yields null rather than an array.
        Object result = BBIPCUtil.dealMethod(content);
        if (result == null) return null;
        String json = IPCHelper.toJson(result);
        String className = result.getClass().getName();
        // Element 0 is the JSON from IPCHelper.toJson, element 1 the runtime class name, e.g. a
        // String result gives the JSON and "java.lang.String".
        return new String[]{json, className};
    }


    /**
     * 同步标签
     * @param remoteMap 远端进程映射数据
     * @return boolean
     */
    private boolean syncTags(Map<String, String> remoteMap) {
        boolean changed = false;
        Log.e(TAG, "registerClient syncTags");
        // A null or empty map changes nothing and returns false.
        if (remoteMap != null && !remoteMap.isEmpty()) {
            for (Map.Entry<String, String> entry : remoteMap.entrySet()) {
                String currentTag = entry.getKey();
                String processName = entry.getValue();
                // Remote entries overwrite existing mappings; changed is set only for new tags or
                // tags now pointing elsewhere.
                String pre = mTagMap.put(currentTag, entry.getValue());
                if (pre == null || !pre.equals(entry.getValue())) {
                    changed = true;
                }

                List<String> processList = mAllProcessTagMap.computeIfAbsent(currentTag, k -> new CopyOnWriteArrayList<>());
                if (!processList.contains(processName)) {
                    processList.add(processName);
                }
            }
        }
        return changed;
    }

    /**
     * 通知进程列表变化
     */
    private void notifyProcessListChanged() {
        // 1. 创建数据快照
        final List<String> currentProcesses = new ArrayList<>(mOnlineProcesses);
        // Both copies are taken first so every recipient gets the same list and the loop is
        // unaffected by concurrent registrations.
        final List<IPCCallback> snapshot = new ArrayList<>(mCallbackMap.values());

        // 2. 逐个分发
        for (IPCCallback callback : snapshot) {
            try {
                // A failure is printed and the loop continues with the next callback.
                callback.updateProcessList(currentProcesses);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * 通知进程标签变化
     */
    private void notifyProcessTagsChanged() {
        // 1. 创建 Map 快照，确保数据在遍历过程中不乱
        final Map<String, String> currentTags = new HashMap<>(mTagMap);

        // 2. 获取 Binder 对象的快照列表
        final List<IPCCallback> snapshot = new ArrayList<>(mCallbackMap.values());

        // 3. 逐个分发
        for (IPCCallback callback : snapshot) {
            // Same delivery rules as notifyProcessListChanged: each failure is printed and the
            // remaining callbacks are still sent the tag copy.
            try {
                // 分发最新的 Tag 映射表
                callback.updateProcessTags(currentTags);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

}
