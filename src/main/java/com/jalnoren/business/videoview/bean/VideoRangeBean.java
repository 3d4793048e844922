/*
 * A plain holder that pairs a label with three android.util.Range<Integer> values. It does no
 * validation, and each field stays null until its setter is called.
 */
package com.jalnoren.business.videoview.bean;

import android.util.Range;

public class VideoRangeBean {

    private String label;
    /**
     * A Range cannot be built with a lower bound above its upper bound, so any range stored here
     * already satisfies lower ≤ upper.
     */
    private Range<Integer> timeRange;
    private Range<Integer> sizeRange;
    private Range<Integer> ageRange;

    public void setLabel(String label) {
        this.label = label;
    }

    public void setTimeRange(Range<Integer> timeRange) {
        this.timeRange = timeRange;
    }

    public Range<Integer> getTimeRange() {
        return timeRange;
    }

    public void setSizeRange(Range<Integer> sizeRange) {
        this.sizeRange = sizeRange;
    }

    public String getLabel() {
        return label;
    }

    public Range<Integer> getSizeRange() {
        return sizeRange;
    }

    public void setAgeRange(Range<Integer> ageRange) {
        this.ageRange = ageRange;
    }

    public Range<Integer> getAgeRange() {
        return ageRange;
    }
}
