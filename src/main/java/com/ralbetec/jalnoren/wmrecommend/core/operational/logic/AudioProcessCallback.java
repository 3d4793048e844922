package com.ralbetec.jalnoren.wmrecommend.core.operational.logic;

import com.ralbetec.jalnoren.wmrecommend.core.interfaces.IProcessData;

/** The end of a place's audio download: the place goes on with what it waits for. */
public final class AudioProcessCallback implements IProcessData {

    public final IProcessData next;

    public AudioProcessCallback(IProcessData next) {
        this.next = next;
    }

    @Override
    public void end() {
        if (next != null) {
            next.end();
        }
    }
}
