package com.ralbetec.jalnoren.baseservice.exposure;

/**
 * <p>
 * 曝光接口，嵌套items使用
 */
public interface NestVisibleAware {

    /**
     * 手动检测可见性，嵌套列表使用
     */
    void onDetectVisibleItems();
}
