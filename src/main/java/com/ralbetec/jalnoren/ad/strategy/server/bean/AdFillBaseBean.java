/*
 * Base settings inherited by every ad-fill config bean: a memory-read interval defaulting to 180
 * and a shared enable-flag value.
 */
package com.ralbetec.jalnoren.ad.strategy.server.bean;

public class AdFillBaseBean {
    
    /*
     * 能读取到手机可用内存大小时的时间间隔
     * */
    public int readAvailableMemoryTime = 180;
    
    /*
     * 设备可用内存阈值
     * */
    public int deviceAvailableMemoryThreshold;
    
    public static final int SWITCH_ENABLE = 1;
}
