package com.ralbetec.jalnoren.ipc.aidl;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.os.RemoteException;

import com.ralbetec.jalnoren.ipc.IPCHelper;

import java.util.Map;

/**
 * 描述​：IPC框架在主进程的核心服务
 * 作用​：维护客户端注册信息，处理消息的分发逻辑（点对点或广播）
 * 运行环境​：主进程 
 */
public class MainProcessService extends Service {
    private static final String TAG = "BBIPC";

    /**
     * 绑定客户端
     * @param intent 意图对象，包含绑定服务的附加信息
     * @return IBinder IPC通道的IBinder实现
     */
    @Override
    public IBinder onBind(Intent intent) {
        IPCHelper.log(TAG, "Client binding...");
        return new IPCChannel.Stub() {

            /**
             * 注册客户端回调
             * @param processName 进程名
             * @param callback 回调对象
             * @param remoteMap 远端进程映射数据
             * @throws RemoteException 远程异常
             */
            @Override
            public void registerCallback(String processName, IPCCallback callback, Map<String, String> remoteMap) throws RemoteException {
                IpcServerManager.getInstance().registerClient(processName, callback, remoteMap);
            }

            /**
             * 设置进程标签
             * @param pkgTag 包名标签
             * @param pName 进程名
             * @throws RemoteException 远程异常
             */
            @Override
            public void setProcessTag(String pkgTag, String pName) throws RemoteException {
                IpcServerManager.getInstance().registerTag(pkgTag, pName);
            }

            /**
             * 发送消息
             * @param message 消息实体
             * @return String[] 返回结果
             * @throws RemoteException 远程异常
             */
            @Override
            public String[] sendMessage(BBIPCMessage message) throws RemoteException {
                IPCHelper.logMessage("MainProcessService.sendMessage111");
                // UID 安全校验
                if (Binder.getCallingUid() != android.os.Process.myUid()) {
                    throw new SecurityException("Invalid UID");
                }
                IPCHelper.logMessage("MainProcessService.sendMessage222");
                return IpcServerManager.getInstance().sendMessage(message);
            }

            /**
             * 移除客户端回调
             * @param processName 进程名
             */
            @Override
            public void unRegisterCallback(String processName) {
                IpcServerManager.getInstance().unregisterClient(processName);
            }

            @Override
            public void removeProcessTag(String pkgTag, String pName) throws RemoteException {
                IpcServerManager.getInstance().unregisterTag(pkgTag, pName);
            }
        };
    }

    /**
     * 服务创建回调
     */
    @Override
    public void onCreate() {
        super.onCreate();
        IPCHelper.log(TAG, "MainProcessService onCreate...");
    }

    /**
     * 服务销毁回调
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * 启动命令回调
     * @param intent 意图对象
     * @param flags 标志位
     * @param startId 启动ID
     * @return int 服务启动命令标志
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // 返回 START_NOT_STICKY，进程被杀后不由系统自动重启
        return START_NOT_STICKY;
    }
}
