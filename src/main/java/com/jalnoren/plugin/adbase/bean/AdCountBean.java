/*
 * Holds two plain int counters, one for ad shows and one for ad clicks, read and written through
 * getters and setters that store any value as given, negatives included.
 */
package com.jalnoren.plugin.adbase.bean;

/**
 * 描述：广告展示和点击次数
 */
public final class AdCountBean {
    // 广告展示次数
    private int showCount;
    // 广告点击次数
    private int clickCount;

    public final void setShowCount(int showCount) {
        this.showCount = showCount;
    }

    public final int getShowCount() {
        return this.showCount;
    }

    public final int getClickCount() {
        return this.clickCount;
    }

    public final void setClickCount(int clickCount) {
        this.clickCount = clickCount;
    }
}
