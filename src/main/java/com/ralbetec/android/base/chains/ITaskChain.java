package com.ralbetec.android.base.chains;

/** Tasks run one after another. */
public interface ITaskChain {
    ITaskChain addTask(ITask task);

    void start();

    void next();

    ITaskChain setTaskCompleteListener(ITaskCompleteListener listener);
}
