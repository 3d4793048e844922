/*
 * Carries where an IPC call should go: a target process name, a process tag or a provider
 * authority, plus whether the call is async and whether IPC is needed at all. Each static factory
 * fills in one or two target fields and the async flag, and the constructor records the sender's
 * process name. CpIPCHelper.sendMessage reads authority and falls back to the main process
 * authority when it is empty.
 */
package com.ralbetec.jalnoren.ipc.bean;

import android.text.TextUtils;

import com.ralbetec.jalnoren.ipc.IPCHelper;

/**
 * Describe：IPC调用时的参数， 用于动态指定目标进程
 *
 **/
public class DynamicIPCParam {

    /**
     * target Process Name
     */
    public String targetProcessName;

    /**
     * target Process 's tag , help to use
     */
    public String processTag;

    /**
     * 目标进程的Authority
     */
    public String authority;

    /**
     * 目标实例名称
     */
    public String instance;

    /**
     * 是否使用异步调用，请注意，如果异步，则无返回值
     */
    public boolean async;

    /**
     * 当前进程名称
     */
    public String senderProcessName;

    /**
     * 是否需要ipc
     */
    public boolean needIPC = true;

    public DynamicIPCParam() {
        // Set at construction, so every factory-built param carries the calling process's name.
        senderProcessName = IPCHelper.getProcessName();
    }


    public static DynamicIPCParam toTargetProcessTag(String processTag, boolean async) {
        DynamicIPCParam param = new DynamicIPCParam();
        param.processTag = processTag;
        param.async = async;
        return param;
    }

    /**
     * Leaves tag, name and authority unset, so isEmpty() returns true and CpIPCHelper.sendMessage
     * falls back to the main process authority.
     */
    public static DynamicIPCParam toMainProcessParam(boolean async) {
        DynamicIPCParam param = new DynamicIPCParam();
        param.async = async;
        return param;
    }

    public static DynamicIPCParam toTargetProcess(String processName, boolean async) {
        DynamicIPCParam param = new DynamicIPCParam();
        param.targetProcessName = processName;
        param.async = async;
        return param;
    }

    /**
     * 向所有的进程进行IPC 调用
     * @return IPCParam
     */
    public static DynamicIPCParam toAllProcess(String processTag,boolean async) {
        DynamicIPCParam ipcParam = new DynamicIPCParam();
        ipcParam.async = async;
        // The literal "ALL" in the process-name field marks a call meant for all processes,
        // alongside the given tag.
        ipcParam.targetProcessName = "ALL";
        ipcParam.processTag = processTag;
        return ipcParam;
    }

    public boolean isEmpty() {
        // True only when tag, name and authority are all null or empty; async, instance and
        // needIPC are not checked.
        return TextUtils.isEmpty(processTag) && TextUtils.isEmpty(targetProcessName)
                && TextUtils.isEmpty(authority);
    }
}
