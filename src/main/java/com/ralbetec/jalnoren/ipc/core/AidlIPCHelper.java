/*
 * Sends a message through the IPCProcessProvider singleton and hands back whatever string array it
 * returns, with no checks or logging of its own.
 */
package com.ralbetec.jalnoren.ipc.core;

import com.ralbetec.jalnoren.ipc.aidl.BBIPCMessage;
import com.ralbetec.jalnoren.ipc.aidl.IPCProcessProvider;
import com.ralbetec.jalnoren.ipc.bean.DynamicIPCParam;

/**
 * Describe：AIDL进程间通讯
 *
 **/
public class AidlIPCHelper {

    public static String[] sendMessage(DynamicIPCParam param, BBIPCMessage message) {
        IPCProcessProvider content = IPCProcessProvider.getInstance();
        return content.sendMessage(message);
    }

}
