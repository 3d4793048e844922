package com.ralbetec.jalnoren.wmrecommend.core.operational.logic;

import com.ralbetec.jalnoren.wmrecommend.core.interfaces.IProcessData;

/** The end of a place's video download: the place goes on with what it waits for. */
public final class VideoProcessCallback implements IProcessData {

    public final IProcessData next;

    public VideoProcessCallback(IProcessData next) {
        this.next = next;
    }

    @Override
    public void end() {
        if (next != null) {
            next.end();
        }
    }
}
