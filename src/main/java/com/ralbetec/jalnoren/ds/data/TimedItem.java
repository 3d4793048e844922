/*
 * A debug menu item that carries one timestamp as a long, which stays 0 until setTime is called.
 */
package com.ralbetec.jalnoren.ds.data;

import com.ralbetec.jalnoren.ds.base.base.DebugMenuItem;

public class TimedItem implements DebugMenuItem {
    private long time;

    public final void setTime(long time) {
        this.time = time;
    }

    public final long getTime() {
        return this.time;
    }
}
