/*
 * Declares process-registry operations: snapshots of online processes and tags, name resolution,
 * online checks, tag registration, and sending messages that return string arrays.
 */
package com.ralbetec.jalnoren.ipc.aidl;

import java.util.Map;
import java.util.Set;

public interface IAidlBridge {
    Set<String> getOnlineProcessesSnapshot();
    Map<String, String>  getTagMapSnapshot();
    String resolveProcessName(String targetProcess);
    boolean isProcessOnline(String processName);
    void registerTag(String processName, String tag);
    void unregisterTag(String processName, String tag);
    String[] sendMessage(BBIPCMessage message);
}
