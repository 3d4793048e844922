/*
 * Holds one process-wide queue of task chains and runs them in order. A chain can be added whole,
 * or addTask can wrap a single task in a new TaskChain, either at the end or at a given index.
 * next removes the head chain and calls its next. A TaskChain calls the manager's next when its
 * own queue empties, so the chains run one after another. When no chains remain, next notifies the
 * completion listener and resets both the list and the listener to null, so a listener must be set
 * again for a later batch.
 */
package com.ralbetec.android.base.chains;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class TaskChainManager implements IMultiTaskChain {
    private List<ITaskChain> chainList;
    private ITaskCompleteListener completeListener;

    private TaskChainManager() {
        ensureChainList();
    }

    /**
     * Holder idiom: the JVM creates INSTANCE once, when getInstance first touches InstanceHolder,
     * and class initialization keeps that creation free of races.
     */
    private static class InstanceHolder {
        private static final TaskChainManager INSTANCE = new TaskChainManager();
    }

    public static TaskChainManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    @Override
    public IMultiTaskChain addMultiTask(ITaskChain taskChain) {
        if (taskChain != null) {
            // The list is recreated here because resetChains sets it to null after each completed
            // run.
            ensureChainList();
            chainList.add(taskChain);
        }
        return this;
    }

    @Override
    public IMultiTaskChain addMultiTaskToLocation(int position, ITaskChain taskChain) {
        if (taskChain != null) {
            ensureChainList();
            // position must lie in 0..size; any other value makes List.add throw
            // IndexOutOfBoundsException.
            chainList.add(position, taskChain);
        }
        return this;
    }

    @Override
    public IMultiTaskChain addTask(ITask task) {
        if (task != null) {
            ensureChainList();
            chainList.add((new TaskChain()).addTask(task));
        }
        return this;
    }

    @Override
    public IMultiTaskChain addTaskToLocation(int position, ITask task) {
        if (task != null) {
            ensureChainList();
            chainList.add(position, (new TaskChain()).addTask(task));
        }
        return this;
    }

    private void ensureChainList() {
        if (chainList == null) {
            chainList = new CopyOnWriteArrayList<>();
        }
    }

    private ITaskChain getNextChain() {
        if (chainList == null || chainList.isEmpty()) {
            return null;
        }
        ITaskChain takeRemove = chainList.remove(0);
        return takeRemove == null ? null : takeRemove;
    }

    private void resetChains() {
        if (chainList != null) {
            chainList.clear();
            chainList = null;
        }
        completeListener = null;
    }

    @Override
    public void start() {
        next();
    }

    @Override
    public void next() {
        if (chainList == null || chainList.isEmpty()) {
            //回调各链任务全部完成
            if (completeListener != null) {
                completeListener.onCompleted();
            }
            //清理所有数据
            resetChains();
        } else {
            //执行下一条链中的任务
            ITaskChain nextChain = getNextChain();
            if (nextChain != null) {
                nextChain.next();
            } else {
                next();
            }
        }
    }

    @Override
    public IMultiTaskChain setTaskCompleteListener(ITaskCompleteListener listener) {
        this.completeListener = listener;
        return this;
    }

    public int chainCount() {
        return chainList != null ? chainList.size() : 0;
    }
}
