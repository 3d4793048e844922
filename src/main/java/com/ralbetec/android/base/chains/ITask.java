package com.ralbetec.android.base.chains;

/** One step of a chain; it calls {@link ITaskChain#next()} when it is done. */
public interface ITask {
    void execute(ITaskChain chain);
}
