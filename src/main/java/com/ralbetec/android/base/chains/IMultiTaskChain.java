package com.ralbetec.android.base.chains;

/** Chains run one after another. */
public interface IMultiTaskChain {
    IMultiTaskChain addMultiTask(ITaskChain taskChain);

    IMultiTaskChain addMultiTaskToLocation(int position, ITaskChain taskChain);

    IMultiTaskChain addTask(ITask task);

    IMultiTaskChain addTaskToLocation(int position, ITask task);

    void start();

    void next();

    IMultiTaskChain setTaskCompleteListener(ITaskCompleteListener listener);
}
