/*
 * Runs queued tasks one at a time: addTask wraps each non-null task and appends it, start calls
 * next, and next removes the head task and calls its execute with this chain. When the queue is
 * empty or null, next notifies the completion listener, nulls the list and listener, then calls
 * next on the TaskChainManager singleton so that the following chain runs.
 */
package com.ralbetec.android.base.chains;

import androidx.annotation.Keep;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

@Keep
public class TaskChain implements ITaskChain {
    /**
     * Nulled by release once the chain finishes; next and getNextTask treat a null list as empty.
     */
    private List<TaskWrapper> taskList = new CopyOnWriteArrayList<>();

    private ITaskCompleteListener callback;

    @Override
    public ITaskChain addTask(ITask task) {
        if (task != null) {
            taskList.add(new TaskWrapper(task));
        }
        return this;
    }

    @Override
    public void start() {
        next();
    }

    @Override
    public void next() {
        // 判断任务列表是否为空
        if (taskList == null || taskList.isEmpty()) {
            //回调各任务执行完成
            if (callback != null) {
                callback.onCompleted();
            }
            //清理所有数据
            release();
            //继续执行下一条链任务
            TaskChainManager.getInstance().next();
        } else {
            //执行当前链中的下一个任务
            ITask nextTask = getNextTask();
            if (nextTask != null) {
                // The chain advances only when next is called again, such as by the task that was
                // handed this chain.
                nextTask.execute(this);
            } else {
                // A null task is skipped by calling next again, which takes the following entry or
                // finishes the chain.
                next();
            }
        }
    }

    /**
     * 获取下一个任务
     */
    private ITask getNextTask() {
        if (taskList == null || taskList.isEmpty()) {
            return null;
        }
        TaskWrapper takeRemove = taskList.remove(0);
        return takeRemove == null ? null : takeRemove.getTask();
    }

    /**
     * 释放所有资源
     */
    private void release() {
        if (taskList != null) {
            taskList.clear();
            taskList = null;
        }
        callback = null;
    }

    @Override
    public ITaskChain setTaskCompleteListener(ITaskCompleteListener listener) {
        this.callback = listener;
        return this;
    }
}
