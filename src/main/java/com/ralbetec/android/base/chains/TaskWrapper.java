package com.ralbetec.android.base.chains;

/** A task as a chain holds it. */
public class TaskWrapper {
    private final ITask task;

    public TaskWrapper(ITask task) {
        this.task = task;
    }

    public ITask getTask() {
        return task;
    }
}
