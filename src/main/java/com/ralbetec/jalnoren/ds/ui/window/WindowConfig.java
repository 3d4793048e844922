/*
 * Plain settings holder for a popup window's animation, gravity, size and dismissal behavior,
 * filled by field assignment.
 */
package com.ralbetec.jalnoren.ds.ui.window;

public class WindowConfig {
    /**
     * 动画
     */
    public int animationStyle;
    /**
     * 弹窗位置
     */
    public int gravity;
    /**
     * 高
     */
    public int height;
    /**
     * 宽
     */
    public int width;
    /**
     * Defaults to 0.6.
     */
    public float widthRatio = 0.6f;
    /**
     * 是否全屏
     */
    public boolean fullScreen;
    /**
     * 是否外部关闭
     */
    public boolean cancelable;
}
