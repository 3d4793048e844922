/*
 * One playlist step: a start frame, an end frame (-1 for none) and remaining plays (-1 for
 * endless).
 */
package com.jalnoren.widgets.bbsvga;

public class Step {
    public String name;
    public int frame;
    public int endFrame;
    public int repeatCount;
    boolean needsCallback = true;

    public Step(String name, int frame, int endFrame, int repeatCount) {
        this.name = name;
        this.frame = frame;
        this.endFrame = endFrame;
        this.repeatCount = repeatCount;
    }
}
