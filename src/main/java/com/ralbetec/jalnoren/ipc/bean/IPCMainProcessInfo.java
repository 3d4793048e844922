/*
 * Holds a main process's tag, name and provider authority as three public fields set in the
 * constructor.
 */
package com.ralbetec.jalnoren.ipc.bean;

/**
 * Describe：用于保存主进程的一些信息
 *
 **/
public class IPCMainProcessInfo {
    public String processTag;
    public String processName;
    public String authority;

    public IPCMainProcessInfo(String processTag, String processName, String authority) {
        this.processTag = processTag;
        this.processName = processName;
        this.authority = authority;
    }
}
